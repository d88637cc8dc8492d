/*
 * Builds a year-by-year illustration for one policy. calculatePlan reads the policy inputs from
 * BIMData into fields. For each year of term plus settlement years, it then creates or adds to the
 * PreviewModel that the shared map holds under that calendar year. Each row gets death cover,
 * premiums with tax, payouts, loan and surrender values, all computed by the private helpers from
 * the shared fields, so those fields must be set before the loop. getLoanValue stores
 * surrenderValue, and getAmountRecieved carries amountReceived and mSettelmentAmount from year to
 * year, so years must run in ascending order.
 */
package norvorix;

import android.content.Context;

import com.ixtalix.tab_bimadeep.MainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import util.CustomMath;
import util.MaturitySettelmentCalculator;

public class IMC_832 implements IMC {

    public IMC_832(Context context, String dbPath, BIMData data, Map linkedHashMap) {
        this.context = context;
        this.dbPath = dbPath;
        this.bimData = data;
        this.linkedMap = linkedHashMap;
    }
    private int stallmentYears;
    /**
     * Yearly instalment worked out in the term-year row and reused unchanged for every later
     * settlement row.
     */
    private int mSettelmentAmount;
    private RateDatabase adapter;
    private double advModeFactor = 1, advTFactor = 1;
    /**
     * amountReceived sums the 20% survival payouts so the single maturity payout can deduct them;
     * calculatePlan sets it back to zero at the start of each run.
     */
    private int age, plan = 0, term, ppt, encashmentYear, modeFactor = 1, fpYear, fab, riskCoverNormal, sumAssured, bonus, rcaPPT, amountReceived = 0;
    /**
     * Final-bonus rate column, chosen from the sum-assured band by getFABCount.
     */
    private String FABColumn;
    private List columnNames;
    private ArrayList yearList;
    private BIMData bimData;
    private Map linkedMap;
    /**
     * Percentage for the term bar: 10 after setup, rising to 100 at the last year.
     */
    double progress;
    private double mainProgress;
    private double incrementTerm;
    private Context context;
    private PreviewModel previewModel;
    /**
     * Written as a side effect of getLoanValue and read by calculatePlan straight after for the
     * surrender column.
     */
    private double surrenderValue;
    private String dbPath;
    /**
     * Set by stopCalculating and checked before each year, so a stop leaves the later years
     * unfilled.
     */
    private boolean isStopped;

    /**
     * Payout for the row whose zero-based index is support. Before the term it pays 20% of the sum
     * assured at ages 18, 20 and 22; age + support equals that row's age. At the term it pays the
     * maturity amount, and after it the instalment stored in the term row; other rows get 0.
     * Lump-sum example: sum assured 100000, bonus 40, fab 30, term 15, earlier payouts 60000, TR
     * sum 0 gives 100000 + 4000 × 15 + 3000 − 60000 = 103000.
     */
    private int getAmountRecieved(int support) {
        int amount = 0;
        if (bimData.getTerm() == support) {
            // Single settlement year: sum assured plus bonus and final bonus, less TR sum and amounts already paid
            if (stallmentYears == 1)
                amount = sumAssured + sumAssured * bimData.getBonus() / 1000 * support
                        + sumAssured * fab / 1000 - bimData.getSumTR() - amountReceived;

            else {
                // get the terminal bonus added to SB, and calculate yearly payouts
                double basicElement = (double) sumAssured + sumAssured * (double) bonus / 1000 * support
                        + sumAssured * (double) bimData.getFab() / 1000;
                // The gross maturity is rounded to whole units and split over stallmentYears
                // instalments; the result is kept for the later settlement rows handled by the
                // next branch.
                mSettelmentAmount = Math.round(new MaturitySettelmentCalculator(context).
                        getSettelmentAmount((int) CustomMath.round(basicElement, 0), stallmentYears));
                amount = mSettelmentAmount;
            }
        } else if (bimData.getTerm() < support) {
            // Relies on the term row having run earlier in the same pass; otherwise it is the
            // value left from a previous run, or 0.
            amount = mSettelmentAmount;
        } else
        {
            // Example: entry age 5 and sum assured 100000 pay 20000 at support 13, 15 and 17, so
            // amountReceived reaches 60000 before the term row.
            if(age + support ==18 || age + support ==20 || age + support ==22) {
                amountReceived += (int) Math.round((sumAssured * 0.20));
                amount = (int) Math.round((sumAssured * 0.20));
            }
        }
        return amount;
    }
    /**
     * The four bands cover every int value, so FABColumn is always set; for example 50000 gives
     * FAB2 and 50001 gives FAB3. The field is written as well as returned.
     */
    private String getFABCount() {
        if (sumAssured <= 25000) {
            FABColumn = "FAB1";
        } else if ((sumAssured >= 25001) && (sumAssured <= 50000)) {
            FABColumn = "FAB2";
        } else if ((sumAssured >= 50001) && (sumAssured <= 199999)) {
            FABColumn = "FAB3";
        } else if (sumAssured >= 200000) {
            FABColumn = "FAB4";
        }
        return FABColumn;
    }

    /**
     * Loan value is 90% of the surrender value, rounded, so 15000 gives 13500. The call also
     * stores surrenderValue, which calculatePlan reads next, so it must run before the surrender
     * column is set.
     */
    private int getLoanValue(int i) {
        surrenderValue = getSurrenderValue(i);
        return (int) CustomMath.round((surrenderValue * 90) / 100, 0);
    }

    /**
     * Premium without rider or TR parts: basic plus DAB premium for years up to ppt, and 0 after
     * that. The DAB part is dropped once age + support passes the DAB maximum age, or 70 when none
     * is set. Tax is then added at rate [0] in the first year and [1] later. Example: basic 4000,
     * DAB 100, rate 0.045 gives 4100 × 1.045 = 4284.5, rounded to 4285, then multiplied by
     * modeFactor.
     */
    private int getNormalAnnualPremium(int support) {
        int annualPremium = 0;
        if (support <= ppt)
            if (support < 2) {
                annualPremium += bimData.getBasicPremium() + bimData.getDabPremium();
                if (bimData.getDabAgeMax() > 0) {
                    if (age + support > bimData.getDabAgeMax()) {
                        annualPremium = annualPremium - bimData.getDabPremium();
                    }
                } else {
                    if (age + support > 70) {
                        annualPremium = annualPremium - bimData.getDabPremium();
                    }
                }
                annualPremium = (int) Math.round(bimData.getServiceTax()[0] * annualPremium + annualPremium);
            } else {
                annualPremium += bimData.getBasicPremium() + bimData.getDabPremium();
                if (bimData.getDabAgeMax() > 0) {
                    if (age + support > bimData.getDabAgeMax()) {
                        annualPremium = annualPremium - bimData.getDabPremium();
                    }
                } else {
                    if (age + support > 70) {
                        annualPremium = annualPremium - bimData.getDabPremium();
                    }
                }
                annualPremium = (int) Math.round(annualPremium * bimData.getServiceTax()[1] + annualPremium);
            }
        return annualPremium * modeFactor;
    }

    /**
     * Total premium for years up to ppt: basic plus rider plus TR premium, taxed as in
     * getNormalAnnualPremium. At most one age cut applies. Past the DAB maximum age the DAB
     * premium comes off. With no DAB maximum, the TR premium comes off past the TR maximum. With
     * neither set, the DAB premium comes off past age 70.
     */
    private int getPremium(int year, int support) {
        int totalPremium = 0;
        if (support <= ppt) {
            if (support < 2) {
                totalPremium += bimData.getBasicPremium() + bimData.getRiderPremium() + bimData.getTrPremium();
                if (bimData.getDabAgeMax() > 0) {
                    if (age + support > bimData.getDabAgeMax()) {
                        totalPremium = totalPremium - bimData.getDabPremium();
                    }
                } else {
                    if (bimData.getTrAgeMax() > 0) {
                        if (age + support > bimData.getTrAgeMax()) {
                            totalPremium = totalPremium - bimData.getTrPremium();
                        }
                    } else {
                        if (age + support > 70) {
                            totalPremium = totalPremium - bimData.getDabPremium();
                        }
                    }
                }
                totalPremium = (int) Math.round(bimData.getServiceTax()[0] * totalPremium + totalPremium);
            } else {
                totalPremium += bimData.getBasicPremium() + bimData.getRiderPremium() + bimData.getTrPremium();
                if (bimData.getDabAgeMax() > 0) {
                    if (age + support > bimData.getDabAgeMax()) {
                        totalPremium = totalPremium - bimData.getDabPremium();
                    }
                } else {
                    if (bimData.getTrAgeMax() > 0) {
                        if (age + support > bimData.getTrAgeMax()) {
                            totalPremium = totalPremium - bimData.getTrPremium();
                        }
                    } else {
                        if (age + support > 70) {
                            totalPremium = totalPremium - bimData.getDabPremium();
                        }
                    }
                }
                totalPremium = (int) Math.round(totalPremium * bimData.getServiceTax()[1] + totalPremium);
            }
        }

        return totalPremium * modeFactor;
    }

    /**
     * Lists years from strtYr: each year up to advPreYr, then one in every totalYears, since i
     * gains totalYears − 1 plus the loop step. Example: strtYr 2020, advPreYr 2021, totalYears 3,
     * term 5 gives 2020, 2021, 2024, 2027; the last entry can pass strtYr + term.
     */
    private ArrayList getPremiumYears(int advPreYr, int totalYears, int term, int strtYr) {

        ArrayList yearList = new ArrayList();

        for (int i = strtYr; i <= strtYr + term; i++) {
            if (i < advPreYr) {
                yearList.add(i);
            } else if (i == advPreYr) {
                yearList.add(i);
            } else {
                i += totalYears - 1;
                yearList.add(i);
            }
        }
        return yearList;
    }

    /**
     * Returns the riskCoverNormal field that calculatePlan sets just before the call, so the
     * accidental column equals the normal cover for this plan.
     */
    private int getRiskCoverAccidential(int rca, int support) {

        return riskCoverNormal;
    }

    /**
     * Death cover for 1-based policy year support, and 0 after the term. Within the term it takes
     * the largest of sum assured, 10 × basic premium and 105% of premiums paid. It then adds the
     * accrued bonus, the final-bonus part row3 and the TR sum assured.
     */
    private int getRiskCoverNormal(int support, int plan) {

        double row3 =0;
        int year = 0;
        if (support > term) {
            year = 0;
        } else {
            // row3 is the final bonus: the fab rate per 1000 in the term year, a database rate for
            // this plan, year and FABColumn from year 15, and 0 in earlier years.
            if (support == term) {
                row3 = ((double) sumAssured / 1000) * fab;
            } else if (support >= 15) {
                adapter = RateDatabase.getInstance(context, dbPath);
                row3 = ((double) sumAssured / 1000) * RateDatabase
                        .getFinalBonus(String.valueOf(bimData.getPlan()), String.valueOf(support), FABColumn);
            } else if (age < 6 && support < 3) {
                // A child under 6 in the first two years gets only the basic premiums paid so far,
                // such as 5000 × 2 = 10000 in year 2, with no bonus or TR part.
                return bimData.getBasicPremium() * support;
            }
            double row0 = 10 * (double) bimData.getBasicPremium();
            double row1 = 1.05 * ((double) bimData.getBasicPremium() * (double) support);
            double row6 = sumAssured;

            if (row0 > row1) {
                row1 = row0;
            }

            // take the highest of sum assured, 10x premium and 105% of premiums paid
            if (row1 > row6) {
                row6 = row1;
            }

            // Example: sum assured 100000, basic 5000, bonus 50, support 5, row3 0. The highest of
            // 50000, 26250 and 100000 is 100000, and bonus is 5000000 / 1000 × 5 = 25000, so cover
            // is 125000 plus the TR sum.
            double val7 = (double) sumAssured * bonus;

            year = (int) CustomMath.round(row3 + (row6 + val7 / 1000 * ((double) support))
                            + (double) bimData.getSumTR(),
                    0);


        }
        return year;
    }

    /**
     * Cover used for plan 133: three times the sum assured plus accrued bonus, the same
     * final-bonus part and the TR sum, with no cut after the term. Example: sum assured 100000,
     * bonus 40, support 10 gives 300000 + 40000 = 340000 plus the TR sum.
     */
    private int getRiskCoverNormal1(int support, int plan) {

        double row3 = 0;
        if (support == term) {
            row3 = ((double) sumAssured / 1000) * fab;
        } else if (support >= 15) {
            adapter = RateDatabase.getInstance(context, dbPath);
            row3 = ((double) sumAssured / 1000) * RateDatabase
                    .getFinalBonus(String.valueOf(bimData.getPlan()), String.valueOf(support), FABColumn);
        }
        return (int) CustomMath.round(row3
                        + (sumAssured * 3 + (double) sumAssured * bonus / 1000 * support)
                        + bimData.getSumTR(),
                0);
    }
    /**
     * Zero before encashmentYear, which is 2. From then it is the paid-up share sumAssured ×
     * min(year, term) / term plus accrued bonus, times the SV rate percent for this year and term.
     * Example: sum assured 100000, term 20, year 5, bonus 50, rate 30 gives (25000 + 25000) × 30 /
     * 100 = 15000.
     */
    private double getSurrenderValue(int year) {
        double surrenderValue = 0;
        if (year >= encashmentYear) {
            RateDatabase.getInstance(context, dbPath);
            int numer = year > term ? term : year;

            double row0 = (sumAssured * (double) numer) / term;

            double row1 = RateDatabase.getRateByTermAndPpt(year, term, "SV");

            double row21 = sumAssured * bonus / 1000 * year;
            surrenderValue = ((row0 + row21) * row1) / 100;
        }
        return surrenderValue;
    }

    @Override
    public void calculatePlan() {
        // Reset so payouts counted in an earlier run are not deducted again at maturity.
        amountReceived = 0;
        age = bimData.getAge();
        plan = bimData.getPlan();
        bonus = bimData.getBonus();
        ppt = bimData.getPpt();
        rcaPPT = ppt;
        term = bimData.getTerm();
        stallmentYears = bimData.getSettelmentYears();
        // Progress 0 and year 1 of term + settlement years are posted before setup; 10 is posted
        // after it, and the loop fills from 10 to 100.
        MainActivity.postPlanUpdate(String.valueOf(plan), "0", "1/" + (term + stallmentYears));

        encashmentYear = 2;
        modeFactor = bimData.getModeFactor();
        fpYear = bimData.getYear(bimData.getDate());
        fab = bimData.getFab();
        sumAssured = bimData.getSumAssured();
        FABColumn = getFABCount();
        boolean isSingle = (bimData.getMode().equalsIgnoreCase("Single")) ? true : false;

        // Advance-premium mode factors and the year list are loaded only when an advance premium
        // year is set and the mode is not Single.
        if ((bimData.getAdvPreYr() > 0) && (isSingle == false)) {
            adapter = RateDatabase.getInstance(context, dbPath);
            advModeFactor = adapter.getModeFactor(bimData.getMode(), String.valueOf(bimData.getAdvPreCount()));
            advTFactor = adapter.getTrModeFactor(bimData.getMode(), String.valueOf(12));

            if (bimData.isAdvPreContinuation() == true) {
                yearList = getPremiumYears(bimData.getAdvPreYr(), bimData.getAdvPreCount(), bimData.getPpt(), fpYear);
            }
        }
        MainActivity.postPlanUpdate(String.valueOf(plan), "10", "1/" + (term + stallmentYears));

        // Each year adds an equal share of the remaining 90. Term 20 with 5 settlement years gives
        // 3.6 per year, so year 1 shows 13.6 and year 25 shows 100.
        incrementTerm = (double) 90 / (double) (term + stallmentYears);
        progress = 0;
        for (int i = 0; (i < term + stallmentYears) && (!(isStopped)); i++) {
            previewModel = new PreviewModel();

            // Map keys are calendar years; when another plan already filled this year, each value
            // is added to the existing row rather than replacing it.
            if (linkedMap.get(fpYear + i) != null) {
                previewModel = (PreviewModel) linkedMap.get(fpYear + i);

                if (plan == 133) {
                    riskCoverNormal = getRiskCoverNormal1(i + 1, plan);
                } else {
                    riskCoverNormal = getRiskCoverNormal(i + 1, plan);
                }
                int premium = getPremium(fpYear + i, i + 1);
                int npremium = getNormalAnnualPremium(i + 1);

                previewModel.setRiskCoverNormal(previewModel.getRiskCoverNormal() + riskCoverNormal);
                previewModel.setRiskCoverAccidential(previewModel.getRiskCoverAccidential() +
                        getRiskCoverAccidential(riskCoverNormal, i + 1));

                previewModel.setNormalAnnualPremium(npremium + previewModel.getNormalAnnualPremium());
                previewModel.setPremium(premium + previewModel.getPremium());
                // Payout, loan and surrender use the zero-based index i, while cover and premiums
                // use i + 1. So the first two rows have no surrender value and the maturity amount
                // lands in the row where i equals term.
                previewModel.setAmountRecieved(previewModel.getAmountRecieved() + getAmountRecieved(i));
                // Must run before the next line, since it sets surrenderValue.
                previewModel.setLoanValue(previewModel.getLoanValue() + getLoanValue(i));

                previewModel.setSurrenderValue((int) CustomMath.round(previewModel.getSurrenderValue() + surrenderValue, 0));

            } else {
                previewModel = new PreviewModel();
                previewModel.setAge(age + i);
                previewModel.setYear(fpYear + i);
                // The row is stored before it is filled; the map holds the same object, so the
                // setters below update the stored row.
                linkedMap.put(fpYear + i, previewModel);
                if (plan == 133) {
                    riskCoverNormal = getRiskCoverNormal1(i + 1, plan);
                } else {
                    riskCoverNormal = getRiskCoverNormal(i + 1, plan);
                }
                int premium = getPremium(fpYear + i, i + 1);
                int npremium = getNormalAnnualPremium(i + 1);

                previewModel.setRiskCoverNormal(riskCoverNormal);

                previewModel.setRiskCoverAccidential(getRiskCoverAccidential(previewModel.getRiskCoverNormal(), i + 1));
                previewModel.setNormalAnnualPremium(npremium);
                previewModel.setPremium(premium);
                previewModel.setAmountRecieved(getAmountRecieved(i));
                previewModel.setLoanValue(getLoanValue(i));
                previewModel.setSurrenderValue((int) CustomMath.round(surrenderValue, 0));
            }
            progress = (incrementTerm * (i + 1)) + 10;
            MainActivity.uiHandler.post(new Runnable() {

                @Override
                public void run() {
                    MainActivity.termProgressBar.setProgress((int) progress);
                }
            });

            // Overall progress is the plans already done plus this plan's share scaled by
            // progress. For example, pendingCount 20, incrementPlan 10 and progress 50 give 25.
            mainProgress = MainActivity.pendingCount + ((IdeaMixCalculator.incrementPlan * progress) / 100);
            MainActivity.planProgressBar
                    .setProgress((int) mainProgress);
            // Update progress
            MainActivity.postPlanUpdate(String.valueOf(plan), String.valueOf((int) progress),
                    String.valueOf(i + 1) + "/" + String.valueOf(term + stallmentYears));

            MainActivity.postPlanProgress(String.valueOf((int) mainProgress),
                    String.valueOf(IdeaMixCalculator.calculatedPlans) + "/"
                            + String.valueOf(BIMData.getTotalPlans()));
        }
        // The totals go on the last row handled, which is the final year unless a stop came
        // earlier.
        if (previewModel == null) return;
        // Division by 1000 happens first in int arithmetic: sum assured 125500 gives 125, so fab
        // 30 adds 3750.
        previewModel.setTotalFab(previewModel.getTotalFab() + (sumAssured / 1000 * fab));
        previewModel.setTotalBonus(previewModel.getTotalBonus() + (sumAssured / 1000 * bonus * term));
        previewModel.setTotalSumAssured(previewModel.getTotalSumAssured() + bimData.getSumAssured());
        // Adds only the 20% payouts made before the term.
        previewModel.setTotalMaturity(previewModel.getTotalMaturity() + amountReceived);
    }

    @Override
    public List getColumnNames() {
        return null;
    }

    @Override
    public void stopCalculating() {
        // Checked only at the start of each year, so the year in progress is finished first.
        isStopped = true;
    }
}
