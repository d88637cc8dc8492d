/*
 * Builds a year-by-year projection for one policy plan and merges it into a shared map of rows
 * keyed by calendar year, so several plans can add onto the same rows. calculatePlan copies the
 * policy inputs from BIMData into fields, then walks term plus settlement years, asking the
 * premium, risk cover, payout, loan and surrender helpers for each year and either adding to an
 * existing PreviewModel or creating one. The helpers share state through fields: getAmountRecieved
 * accumulates paid-out amounts and the maturity settlement, which getSurrenderValue subtracts, and
 * getLoanValue leaves its surrender figure in a field that calculatePlan then reads. Progress is
 * reported to MainActivity after each year, and stopCalculating ends the loop before the next
 * year.
 */
package norvorix;

import android.content.Context;

import com.ixtalix.tab_bimadeep.MainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import util.CustomMath;
import util.MaturitySettelmentCalculator;

public class IMC_826 implements IMC {
    private Context context;
    private BIMData bimData;
    /**
     * Rows keyed by calendar year (fpYear plus the loop offset), holding PreviewModel objects;
     * rows already present are added onto rather than replaced.
     */
    private Map linkedMap;
    private ArrayList yearList;
    private List columnNames;
    private boolean isStopped;
    private double advModeFactor = 1, advTFactor = 1;
    private String dbPath;
    private RateDatabase adapter;
    private PreviewModel previewModel;
    /**
     * Policy inputs copied from BIMData at the start of calculatePlan; mSettelmentAmount is set in
     * the maturity year and reused for each later settlement year.
     */
    private int age, plan, bonus, ppt, modeFactor = 1, fab, term, sumAssured, fpYear, mSettelmentAmount, stallmentYears,
            encashmentYear, riskCoverNormal, rcaPPT;
    /**
     * Running total of amounts paid out, added to by getAmountRecieved and subtracted in
     * getSurrenderValue; it only grows, so later surrender values reflect every earlier payout.
     */
    private int amountReceived;
    private String FABColumn;
    /**
     * Set by getLoanValue and read by calculatePlan right after it, so a row's surrender value
     * depends on getLoanValue having run for that year.
     */
    private double surrenderValue;
    double progress;
    private double mainProgress, incrementTerm;

    public IMC_826(Context context, String dbPath, BIMData bimData, Map linkedMap) {
        this.context = context;
        this.dbPath = dbPath;
        this.bimData = bimData;
        this.linkedMap = linkedMap;
    }

    /**
     * Returns the payout for policyYear and, for survival payouts, also adds to amountReceived.
     * Checks run in order: maturity year, then years after maturity, then years 10 to 12, which
     * therefore pay only when they fall before the term; any other year returns 0.
     */
    private int getAmountRecieved(int policyYear) {
        int amountRecieved = 0;
        if (bimData.getTerm() == policyYear) {
            if (stallmentYears == 1) {
                // Single settlement: 65% goes into the running total, while the row also shows
                // loyalty per thousand; sum assured 100000 with loyalty 40 gives 65000 + 4000 =
                // 69000.
                amountReceived += Math.round((double) sumAssured * 0.65);
                amountRecieved = (int) Math.round(((((double) sumAssured * 0.65) + ((double) bimData.getLoyality() / 1000.0) * sumAssured)));
            } else {
                // Maturity value is sum assured plus bonus per thousand for every year plus FAB
                // per thousand, e.g. 100000 + 5000*15 + 2000 = 177000 for bonus 50 and fab 20 at
                // year 15; the calculator splits it over stallmentYears and the result is kept for
                // later years.
                mSettelmentAmount = (int) Math.round(new MaturitySettelmentCalculator(context).getSettelmentAmount((int) CustomMath.round((sumAssured + (((double) sumAssured * bonus / 1000.0) * policyYear) + ((double) sumAssured * bimData.getFab() / 1000.0)), 0), stallmentYears));
                amountRecieved = mSettelmentAmount;
            }
        } else if (bimData.getTerm() < policyYear) {
            // Each settlement year after maturity repeats the stored amount, so the maturity year
            // must be processed first, as the ascending loop does.
            amountRecieved = mSettelmentAmount;
        } else if (policyYear == 10) {
            // Survival payouts of 15%, 20% and 65% in years 10, 11 and 12 feed the running total;
            // for 100000 it becomes 15000, then 35000, then 100000.
            amountReceived += Math.round(((double) sumAssured * 0.15));
            amountRecieved = (int) Math.round(( double) sumAssured * 0.15);
        } else if (policyYear == 11) {
            amountReceived += Math.round((double) sumAssured * 0.2);
            amountRecieved = (int) Math.round((double) sumAssured * 0.2);
        } else if (policyYear == 12) {
            amountReceived += Math.round((double) sumAssured * 0.65);
            amountRecieved = (int) Math.round( ((double) sumAssured * 0.65) + ((double) bimData.getLoyality() / 1000.0) * sumAssured);
        }

        return amountRecieved;
    }

    /**
     * Picks the final-bonus rate column from the sum-assured band and stores it in FABColumn for
     * getRiskCoverNormal1; the bands cover every int, e.g. 125000 falls in FAB3.
     */
    private String getFABCount() {
        if (sumAssured <= 25000)
            FABColumn = "FAB1";
        else if (sumAssured >= 25001 && sumAssured <= 50000)
            FABColumn = "FAB2";
        else if (sumAssured >= 50001 && sumAssured <= 199999)
            FABColumn = "FAB3";
        else if (sumAssured >= 200000)
            FABColumn = "FAB4";
        return FABColumn;
    }

    /**
     * Loan value is a share of the surrender value: 50% in years 2-3, 60% in 4-6, 70% in 7-9, 90%
     * in 10-12, otherwise 0; a surrender value of 9000 in year 5 gives 5400.
     */
    private int getLoanValue(int policyYear) {
        int loanValue = 0;
        // Computed before the range checks so the field is refreshed for every year, including
        // years with no loan.
        surrenderValue = getSurrenderValue(policyYear);
        if (policyYear > 1 && policyYear < 4) {
            loanValue = (int) Math.round(surrenderValue * 0.5);
        } else if (policyYear > 3 && policyYear < 7) {
            loanValue = (int) Math.round(surrenderValue * 0.6);
        } else if (policyYear > 6 && policyYear < 10) {
            loanValue = (int) Math.round(surrenderValue * 0.7);
        } else if (policyYear > 9 && policyYear < 13) {
            loanValue = (int) Math.round(surrenderValue * 0.9);
        }
        return loanValue;
    }

    /**
     * Premium without the term-rider part: basic plus DAB premium within both term and
     * premium-paying years, dropping the DAB part once age plus policy year passes the DAB age
     * limit, or 70 when no limit is set.
     */
    private int getNormalAnnualPremium(int policyYear) {
        int premium = 0;
        if (policyYear <= term) {
            if (policyYear <= ppt) {
                int basicPremium = bimData.getBasicPremium() + bimData.getDabPremium();
                if (bimData.getDabAgeMax() > 0) {
                    if (age + policyYear > bimData.getDabAgeMax())
                        basicPremium -= bimData.getDabPremium();
                } else if ((age + policyYear) > 70) {
                    basicPremium -= bimData.getDabPremium();
                }

                // First year uses the first service-tax rate and later years the second; basic
                // 10500 at a rate of 0.045 gives 10500 + 472.5, rounded to 10973.
                if (policyYear < 2)
                    premium = (int) Math.round(basicPremium + (basicPremium * bimData.getServiceTax()[0]));
                else
                    premium = (int) Math.round(basicPremium + (basicPremium * bimData.getServiceTax()[1]));
            }
            // Applied to every in-term year, so years past ppt stay 0.
            premium = premium * modeFactor;
        }
        return premium;
    }

    private int getPremium(int startYear, int policyYear) {
        int premium = 0;
        if (policyYear <= term) {
            if (policyYear <= ppt) {
                int basicPremium = bimData.getBasicPremium() + bimData.getDabPremium() + bimData.getTrPremium();
                // Only one age limit applies: the DAB limit when set, else the term-rider limit,
                // and only when neither is set is the DAB part dropped after age 70.
                if (bimData.getDabAgeMax() > 0) {
                    if (age + policyYear > bimData.getDabAgeMax())
                        basicPremium -= bimData.getDabPremium();
                } else if (bimData.getTrAgeMax() > 0) {
                    if (age + policyYear > bimData.getTrAgeMax())
                        basicPremium -= bimData.getTrPremium();
                } else if ((age + policyYear) > 70) {
                    basicPremium -= bimData.getDabPremium();
                }
                if (policyYear < 2)
                    premium = (int) Math.round(basicPremium + (basicPremium * bimData.getServiceTax()[0]));
                else
                    premium = (int) Math.round(basicPremium + (basicPremium * bimData.getServiceTax()[1]));
            }

            premium = premium * modeFactor;
        }
        return premium;
    }

    /**
     * Lists years from startYear to startYear + term: each year up to advYr as is, then jumps by
     * advCount so each later entry stands for a block of advance-paid years. With startYear 2020,
     * term 5, advYr 2022 and advCount 3 the list is 2020, 2021, 2022, 2025.
     */
    private ArrayList getPremiumYears(int advYr, int advCount, int term, int startYear) {
        ArrayList yearList = new ArrayList();
        for (int i = startYear; i <= startYear + term; i++) {
            if (i < advYr) {
                yearList.add(i);
            } else if (i == advYr) {
                yearList.add(i);
            } else {
                i += advCount - 1;
                yearList.add(i);
            }
        }
        return yearList;
    }

    /**
     * Accidental cover equals the normal cover passed in.
     */
    private int getRiskCoverAccidential(int normalCover, int j) {
        return normalCover;
    }

    /**
     * Ten times the basic premium, plus loyalty per thousand of sum assured from year 6; basic
     * 10000, sum assured 100000 and loyalty 40 give 100000 up to year 5, 104000 after, and 0 past
     * the term.
     */
    private int getRiskCoverNormal(int policyYear, int plan) {
        int riskCover = 0;

        double multiplyFactor =  10.0 * bimData.getBasicPremium();
        if (policyYear <= term) {

            if (policyYear > 5) {
                riskCover = (int) CustomMath.round((multiplyFactor + (sumAssured * (bimData.getLoyality() / 1000.0))), 0);
            } else {
                riskCover = (int) CustomMath.round((multiplyFactor), 0);
            }
        }
        return riskCover;
    }

    /**
     * Cover for plan 133: three times sum assured plus bonus per thousand for each year so far
     * plus sumTR, plus a final bonus from fab in the last year or from the FABColumn rate from
     * year 15; FABColumn must be set first. Sum assured 100000 and bonus 50 give 350000 + sumTR in
     * year 10.
     */
    private int getRiskCoverNormal1(int policyYear, int plan) {
        int riskCover = 0;
        if (policyYear <= term) {

            double fabAmount = 0;
            if (policyYear == term) {
                fabAmount = (sumAssured / 1000.0) * fab;
            } else if (policyYear >= 15){
                adapter = RateDatabase.getInstance(context, dbPath);
                fabAmount = adapter.getFinalBonus(String.valueOf(bimData.getPlan()), String.valueOf(policyYear), FABColumn) * (sumAssured / 1000.0);
            }
            riskCover = (int) CustomMath.round(fabAmount + (sumAssured * 3 + (double) sumAssured * bonus / 1000.0 * policyYear) + bimData.getSumTR(), 0);
        }
        return riskCover;
    }
    /**
     * Adds one because callers pass the zero-based loop index; yields 70% of basic premium in the
     * encashment year, 90% afterwards, less amountReceived, floored at 0, and 0 past the term.
     * Basic 10000 with nothing received gives 7000 for index 0 and 9000 for index 1.
     */
    private double getSurrenderValue(int policyYear) {
        double surrenderValue = 0;
        int startYear = 1;
        policyYear += 1;
        if (policyYear <= term) {
            if (policyYear == encashmentYear)
                surrenderValue = (bimData.getBasicPremium() * 70.0) / 100.0;
            else if (policyYear >= startYear + 1) {
                surrenderValue = (bimData.getBasicPremium() * 90.0) / 100.0;
            }
            surrenderValue = surrenderValue - amountReceived;
            if (surrenderValue < 0)
                surrenderValue = 0;
        }
        return surrenderValue;
    }

    @Override
    public List getColumnNames() {
        return null;
    }

    @Override
    public void calculatePlan() {
        age = bimData.getAge();
        plan = bimData.getPlan();
        bonus = bimData.getBonus();
        ppt = bimData.getPpt();
        rcaPPT = ppt;
        term = bimData.getTerm();
        stallmentYears = bimData.getSettelmentYears();
        MainActivity.postPlanUpdate(String.valueOf(plan), "0", "1/" + (term + stallmentYears));
        encashmentYear = 1;
        if (plan == 8) {
            rcaPPT = 70 - age;
        }
        modeFactor = bimData.getModeFactor();

        fpYear = bimData.getYear(bimData.getDate());
        fab = bimData.getFab();
        sumAssured = bimData.getSumAssured();
        FABColumn = getFABCount();
        // Advance-premium factors are looked up only for non-single modes with an advance year
        // set; otherwise they keep their values, 1 by default.
        boolean modeCode = bimData.getMode().equalsIgnoreCase("Single") ? true : false;
        if (bimData.getAdvPreYr() > 0 && modeCode == false) {
            adapter = RateDatabase.getInstance(context, dbPath);
            advModeFactor = adapter.getModeFactor(bimData.getMode(), String.valueOf(bimData.getAdvPreCount()));
            advTFactor = adapter.getTrModeFactor(bimData.getMode(), String.valueOf(12));
            if (bimData.isAdvPreContinuation())
                yearList = getPremiumYears(bimData.getAdvPreYr(), bimData.getAdvPreCount(), bimData.getPpt(), fpYear);

        }
        MainActivity.postPlanUpdate(String.valueOf(plan), "10", "1/" + (term + stallmentYears));
        // The remaining 90% of term progress is shared among term plus settlement years; with 12
        // and 3 each year adds 6, ending at 100.
        incrementTerm = 90.0 / (term + stallmentYears);

        progress = 0;
        for (int j = 0; j < (term + stallmentYears) && !isStopped; j++) {

            previewModel = new PreviewModel();

            // An existing row for this calendar year gets these values summed in; otherwise a new
            // row is created and registered before filling.
            if(linkedMap.get(fpYear + j) != null) {
                // add this plan's values onto the existing row for that year
                previewModel = (PreviewModel) linkedMap.get(fpYear + j);
                if(plan == 133) {
                    riskCoverNormal = getRiskCoverNormal1(j + 1, plan);
                }else {
                    riskCoverNormal = getRiskCoverNormal(j + 1, plan);
                }

                // Premium and cover helpers take j + 1 as policy year, while payout, loan and
                // surrender take j.
                int premiumAnnual = getPremium(fpYear + j, j+ 1);
                int annualNormalPremium = getNormalAnnualPremium(j+ 1);
                previewModel.setRiskCoverNormal((int)(previewModel.getRiskCoverNormal() + riskCoverNormal));
                previewModel.setRiskCoverAccidential((int)(previewModel.getRiskCoverAccidential() + getRiskCoverAccidential(riskCoverNormal, j + 1)));
                previewModel.setNormalAnnualPremium(annualNormalPremium + previewModel.getNormalAnnualPremium());
                previewModel.setPremium(premiumAnnual + previewModel.getPremium());

                // Runs before getLoanValue so this year's payout is already in amountReceived when
                // the surrender value is taken.
                previewModel.setAmountRecieved(previewModel.getAmountRecieved() + getAmountRecieved(j));
                previewModel.setLoanValue(previewModel.getLoanValue() + getLoanValue(j));
                previewModel.setSurrenderValue((int) CustomMath.round(previewModel.getSurrenderValue() + surrenderValue, 0));
            }else {
                previewModel = new PreviewModel();
                previewModel.setAge(age + j);
                previewModel.setYear(fpYear + j);

                linkedMap.put((fpYear + j), previewModel);
                if(plan == 133) {
                    riskCoverNormal = getRiskCoverNormal1(j + 1, plan);
                }else {
                    riskCoverNormal = getRiskCoverNormal(j + 1, plan);
                }
                int premiumAnnual = getPremium(fpYear + j, j+ 1);
                int annualNormalPremium = getNormalAnnualPremium(j+ 1);
                previewModel.setRiskCoverNormal((int)(riskCoverNormal));
                previewModel.setRiskCoverAccidential((int)(getRiskCoverAccidential(previewModel.getRiskCoverNormal(), j + 1)));
                previewModel.setNormalAnnualPremium(annualNormalPremium);
                previewModel.setPremium(premiumAnnual);
                previewModel.setAmountRecieved(getAmountRecieved(j));
                previewModel.setLoanValue(getLoanValue(j));
                previewModel.setSurrenderValue((int) CustomMath.round(surrenderValue, 0));
            }

            progress = (incrementTerm * (j + 1)) + 10;
            // The runnable reads progress when it runs on the UI thread, not when posted.
            MainActivity.uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    MainActivity.termProgressBar.setProgress((int) progress);
                }
            });

            // Overall progress is the pending count plus this plan's share scaled by its term
            // progress.
            mainProgress = ((MainActivity.pendingCount) + ((IdeaMixCalculator.incrementPlan * progress) / 100));
            MainActivity.planProgressBar.setProgress((int) mainProgress);

            MainActivity.postPlanUpdate(String.valueOf(plan), String.valueOf((int) progress), (j + 1) + "/" + (term + stallmentYears));
            MainActivity.postPlanProgress(String.valueOf((int) mainProgress), IdeaMixCalculator.calculatedPlans + "/" + bimData.getTotalPlans());
        }

        // Totals go onto the last row touched in the loop, also when a stop ended it early.
        if (previewModel == null)
            return;
        // Integer division drops the part below a thousand: sum assured 125500 with fab 20 adds
        // 125 * 20 = 2500.
        previewModel.setTotalFab(previewModel.getTotalFab() + (sumAssured / 1000) * fab);
        previewModel.setTotalBonus(previewModel.getTotalBonus() + (sumAssured / 1000) * bonus * (term));
        previewModel.setTotalSumAssured(previewModel.getTotalSumAssured() + bimData.getSumAssured());
        previewModel.setTotalLoyality(previewModel.getTotalLoyality() + (long) ((double) bimData.getSumAssured() * bimData.getLoyality() / 1000.0));
    }

    @Override
    public void stopCalculating() {
        // Checked at the start of each loop year, so the current year finishes and the totals are
        // still added.
        isStopped = true;
    }
}
