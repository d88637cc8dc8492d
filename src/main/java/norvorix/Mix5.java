/*
 * Builds a year-by-year illustration for one plan and merges it into a shared map of PreviewModel
 * rows keyed by calendar year. calculatePlan copies the inputs from bimData into fields and walks
 * the policy term; each row gets risk cover, accidental cover, premiums, payouts, loan value and
 * surrender value. A payout of 20% of the sum assured falls in every fifth year, and the running
 * amountReceived total lowers both the surrender value and the final maturity payout. After the
 * loop, unless stopped, the maturity payout is written to the row for fpYear + term, and the
 * totals go onto the row last handled.
 */
package norvorix;

import android.content.Context;

import com.ixtalix.tab_bimadeep.ComboActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import util.CustomMath;

public class Mix5 implements IMC {

    private BIMData bimData;
    double progress;

    private Map linkedMap;
    private PreviewModel previewModel;
    private Context context;
    private RateDatabase adapter;
    private double surrenderValue;
    /**
     * amountReceived is set to 0 only in the constructor and grows with each fifth-year payout, so
     * it carries over if calculatePlan runs twice on one instance.
     */
    private int sumAssured, term, ppt, age, bonus, fab, encashmentYear, amountReceived;
    private int riskCoverNormal;

    private int fpYear;
    private double mainProgress;
    private int rcaPPT;

    private String dbPath;

    private double incrementTerm;

    /**
     * Checked only at the top of each loop iteration and before the maturity row, so a row already
     * started is completed.
     */
    private boolean isStopped;

    private List columnNames;

    private String FABColumn;

    private int plan = 0;

    private double advModeFactor = 1, advTFactor = 1;
    private int modeFactor = 1;

    private ArrayList yearList;

    public Mix5(Context _context, String dbPath, BIMData bimData, Map linkedMap) {
        context = _context;
        this.dbPath = dbPath;
        this.bimData = bimData;
        this.linkedMap = linkedMap;
        amountReceived = 0;
    }


    /**
     * Because it updates amountReceived, each year must be asked once and in ascending order;
     * calculatePlan does this and asks for term last.
     */
    private int getAmountRecieved(int year) {

        int returnValue;

        // every fifth year 20% of the sum assured is paid out; maturity pays the rest
        if (bimData.getTerm() == year) {
            // The term check comes first, so a term that is a multiple of 5 pays the maturity
            // amount instead of another 20%.
            returnValue = (int) (sumAssured + (sumAssured * bimData.getBonus() / 1000) * year + (sumAssured * fab / 1000) - bimData.getSumTR() - amountReceived);
        } else if (year % 5 == 0 && year != 0) {
            // Example: sum assured 100000 and term 20 pay 20000 in years 5, 10 and 15, leaving
            // amountReceived at 60000 to subtract at maturity.
            amountReceived += (int) Math.round(sumAssured * 0.2);
            returnValue = (int) Math.round((sumAssured * 0.2));
        } else {
            returnValue = 0;
        }
        return returnValue;

    }

    private int getLoanValue(int year)
    {
        // Also sets the surrenderValue field for year + 1, which calculatePlan then writes into
        // the row, so this call must come before setSurrenderValue.
        surrenderValue = getSurrenderValue(year + 1);
        return (int) CustomMath.round(surrenderValue * 90 / 100, 0);
    }

    private int getNormalAnnualPremium(int year) {
        int tempPremium = 0, dabPremium;
        // Premiums run only through ppt; after that the year gives 0.
        if (year <= ppt) {
            tempPremium += bimData.getBasicPremium() + bimData.getDabPremium();
            // The accidental-benefit part is dropped once age + year passes getDabAgeMax(), or 70
            // when no positive maximum is set.
            if (bimData.getDabAgeMax() > 0) {
                if ((age + year) > bimData.getDabAgeMax()) {
                    tempPremium -= bimData.getDabPremium();
                }
            } else {
                if ((age + year) > 70) {
                    tempPremium -= bimData.getDabPremium();
                }
            }

            // Tax is added as rate * premium + premium, with rate index 0 for the first year and 1
            // after; e.g. 5100 at 0.045 gives 5329.5, rounded to 5330.
            dabPremium = year < 2 ? (int) Math.round((bimData.getServiceTax()[0] * tempPremium + tempPremium))
                    : (int) Math.round((bimData.getServiceTax()[1] * tempPremium + tempPremium));
            tempPremium = dabPremium;
        }
        return tempPremium * modeFactor;
    }

    private int getPremium(int year, int policyYear) {
        int tempPremium = 0, dabPremium;
        // Uses the same rules as getNormalAnnualPremium, keyed on the policy year.
        if (policyYear <= ppt) {
            tempPremium += bimData.getBasicPremium() + bimData.getDabPremium();
            if (bimData.getDabAgeMax() > 0) {
                if ((age + policyYear) > bimData.getDabAgeMax()) {
                    tempPremium -= bimData.getDabPremium();
                }
            } else {
                if ((age + policyYear) > 70) {
                    tempPremium -= bimData.getDabPremium();
                }
            }
            dabPremium = policyYear < 2 ? (int) Math.round((bimData.getServiceTax()[0] * tempPremium + tempPremium))
                    : (int) Math.round((bimData.getServiceTax()[1] * tempPremium + tempPremium));
            tempPremium = dabPremium;
        }
        return tempPremium * modeFactor;
    }

    private ArrayList getPremiumYears(int advPreYr, int advPreCount, int ppt, int fpYear) {
        ArrayList al = new ArrayList();
        for (int i = fpYear; i <= fpYear + ppt; i++) {
            if (i < advPreYr) al.add(i);
            else if (i == advPreYr) al.add(i);
            else {
                i += (advPreCount - 1);
                al.add(i);
            }
        }
        return al;
    }

    /**
     * Adds getSumDAB() only through rcaPPT and, when a positive maximum age is set, only while age
     * + year stays within it; with no maximum, only the paying-term check applies.
     */
    private int getRiskCoverAccidential(int commonRiskCover, int year) {
        int returnRiskCoverAccidential = commonRiskCover;
        if (bimData.getDabAgeMax() > 0) {
            if ((age + year) <= bimData.getDabAgeMax()) {
                if (year <= rcaPPT) {
                    returnRiskCoverAccidential += bimData.getSumDAB();
                }
            }
        } else {
            if (year <= rcaPPT) {
                returnRiskCoverAccidential += bimData.getSumDAB();
            }
        }
        return returnRiskCoverAccidential;
    }

    private int getRiskCoverNormal(int year, int plan) {

        double fabAmount = 0;


        // The fab amount is the full per-thousand fab in the term year, a final-bonus table rate
        // from year 15 on, and 0 before that.
        if (year == term) {
            fabAmount = sumAssured / 1000.0 * fab;
        } else if (year >= 15) {
            adapter = RateDatabase.getInstance(context, dbPath);
            // The final-bonus rate is looked up by plan, policy year and the FAB column band
            // picked for the sum assured.
            fabAmount = adapter.getFinalBonus(String.valueOf(bimData.getPlan()), String.valueOf(year), FABColumn) * (sumAssured / 1000.0);
        }


        // the cover is the highest of 1.25 x sum assured, 10 x basic premium and 1.05 x basic premiums paid
        double lact = (sumAssured * 1.25);
        double act = (bimData.getBasicPremium() * 10.0);
        double tvioc = (bimData.getBasicPremium() * year) * 1.05;

        // Example: sum assured 100000 and basic premium 5000 in year 10 give 125000, 50000 and
        // 52500, so the cover base is 125000.
        if (lact > act) {
            act = lact;
        }
        if (act < tvioc) {
            act = tvioc;
        }

        // Both branches add the accrued bonus and getSumTR() and round to a whole number; they
        // differ only in how fabAmount is added, depending on LicenseChecker.isExpired().
        LicenseChecker.getInstance(context, "Data", null);
        if (LicenseChecker.isExpired()) {
            double result = act + (((double) sumAssured * bonus) / 1000.0 * year) + (fabAmount * year);
            return (int) CustomMath.round(result + bimData.getSumTR(), 0);
        } else {
            double result = act + (((double) sumAssured * bonus) / 1000.0 * year)  + (fabAmount);
            return (int) CustomMath.round(result + bimData.getSumTR(), 0);
        }
    }

    /**
     * Used instead of getRiskCoverNormal when the plan is 133: the base is three times the sum
     * assured, with the same bonus, fab and sumTR additions.
     */
    private int getRiskCoverNormal1(int year, int plan)
    {

        double fabAmount = 0;


        if (year == term) {
            fabAmount = sumAssured / 1000.0 * fab;
        } else if (year >= 15) {
            adapter = RateDatabase.getInstance(context, dbPath);
            fabAmount = adapter.getFinalBonus(String.valueOf(bimData.getPlan()), String.valueOf(year), FABColumn)
                    * (sumAssured / 1000.0);
        }
        double result = ((sumAssured * 3) + (((double) sumAssured * bonus) / 1000.0) * year)
                + fabAmount;
        return (int) CustomMath.round(result + bimData.getSumTR(), 0);
    }

    private double getSurrenderValue(int year) {
        double result = 0;
        double ratio;
        // Before encashmentYear (2 here) the value is 0, so the first policy year has no surrender
        // value.
        if (year >= encashmentYear) {
            RateDatabase adapter = RateDatabase.getInstance(context, dbPath);
            ratio = adapter.getRateByTermAndPpt(year, term, "SV820");
            int tempPremium = bimData.getBasicPremium();
            // Premiums paid count up to ppt only, less payouts already received, times the "SV820"
            // rate per hundred; e.g. year 3, basic 5000, no payouts, rate 30 gives 4500.
            result += (int) Math.round(((year > bimData.getPpt() ? bimData.getPpt() : year) * tempPremium - amountReceived) * ratio / 100.0);
            // The accrued bonus is computed in int arithmetic and the product with the "bsf820"
            // factor is truncated before it is added.
            result += (int) (adapter.getBonusFactor(year + "", term + "", "bsf820") * (sumAssured * bonus / 1000 * year));
        }

        return result;
    }

    @Override
    public void calculatePlan() {
        age = bimData.getAge();
        plan = bimData.getPlan();
        bonus = bimData.getBonus();
        ppt = bimData.getPpt();
        rcaPPT = ppt;
        term = bimData.getTerm();

        ComboActivity.postPlan(plan + "", "0", "1/" + term);

        // Setting encashmentYear here, before the loop, is what switches on the surrender-value
        // rule in getSurrenderValue.
        encashmentYear = 2;
        modeFactor = bimData.getModeFactor();
        fpYear = bimData.getYear(bimData.getDate());
        fab = bimData.getFab();

        sumAssured = bimData.getSumAssured();

        FABColumn = getFABCount();

        boolean single = bimData.getMode().equalsIgnoreCase("Single") ? true : false;
        if (bimData.getAdvPreYr() > 0 && !single) {
            adapter = RateDatabase.getInstance(context, dbPath);
            advModeFactor = adapter.getModeFactor(bimData.getMode(), String.valueOf(bimData.getAdvPreCount()));
            advTFactor = adapter.getTrModeFactor(bimData.getMode(), String.valueOf(12));
            if (bimData.isAdvPreContinuation())
                yearList = getPremiumYears(bimData.getAdvPreYr(), bimData.getAdvPreCount(), bimData.getPpt(), fpYear);
        }

        ComboActivity.postPlan(plan + "", "10", "1/" + term);

        // The remaining 90 points are spread over the term; e.g. term 20 adds 4.5 per row,
        // reaching 100 at the last row.
        incrementTerm = 90.0 / term;

        progress = 0;

        for (int i = 0; i < term; i++) {

            if (isStopped)
                break;

            previewModel = new PreviewModel();
            if (linkedMap.get(fpYear + i) != null) {
                previewModel = (PreviewModel) linkedMap.get(fpYear + i);
                // Plan 133 takes its cover from getRiskCoverNormal1; every other plan uses
                // getRiskCoverNormal.
                if (plan == 133) {
                    riskCoverNormal = getRiskCoverNormal1(i + 1, plan);
                } else {
                    riskCoverNormal = getRiskCoverNormal(i + 1, plan);
                }

                int premium = getPremium(fpYear + i, i + 1);
                int npremium = getNormalAnnualPremium(i + 1);
                previewModel.setRiskCoverNormal(previewModel.getRiskCoverNormal() + riskCoverNormal);
                // Accidental cover starts from this plan's normal cover only, not from the merged
                // row total, and adds the accidental sum assured when it applies.
                previewModel.setRiskCoverAccidential(previewModel.getRiskCoverAccidential() + getRiskCoverAccidential(riskCoverNormal, i + 1));
                previewModel.setNormalAnnualPremium(npremium + previewModel.getNormalAnnualPremium());
                previewModel.setPremium(premium + previewModel.getPremium());
                // The payout for year i is taken before getLoanValue, so the surrender value for
                // this row already reflects a fifth-year payout made in it.
                previewModel.setAmountRecieved(previewModel.getAmountRecieved() + getAmountRecieved(i));
                previewModel.setLoanValue(previewModel.getLoanValue() + getLoanValue(i));
                // surrenderValue here is the value that getLoanValue set on the line above.
                previewModel.setSurrenderValue((int) CustomMath.round(previewModel.getSurrenderValue() + surrenderValue, 0));

            } else {

                previewModel = new PreviewModel();
                previewModel.setAge(age + i);
                previewModel.setYear((fpYear + i));

                // The row is stored first and filled afterwards; the map holds the same object, so
                // it sees the values.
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

            progress = (10 + (incrementTerm * (i + 1)));
            // The runnable reads the progress field when it runs, so it may show a later value
            // than the one just computed.
            ComboActivity.handler.post(new Runnable() {
                @Override
                public void run() {
                    ComboActivity.termProgressBar.setProgress((int) progress);
                }
            });

            // Overall progress is rowCount plus this plan's planShare scaled by its own
            // percentage.
            mainProgress = ComboActivity.rowCount + ((ComboPlanCalculator.planShare * progress / 100d));
            ComboActivity.planProgressBar.setProgress((int) mainProgress);

            ComboActivity.postPlan(plan + "", (int) progress + "", (i + 1) + "/" + term);
            ComboActivity.postPercent(((int) mainProgress) + "", ComboPlanCalculator.completedCount + "/" + BIMData.getTotalPlans());

        }

        // the maturity payout falls in the year after the last policy year
        if (!isStopped) {
            // A row created here for fpYear + term gets only the amount received, with no age or
            // year set.
            if (linkedMap.get(fpYear + term) == null) {
                previewModel = new PreviewModel();
                linkedMap.put(fpYear + term, previewModel);
                previewModel.setAmountRecieved(getAmountRecieved(term));
            } else {
                previewModel = (PreviewModel) linkedMap.get(fpYear + term);
                previewModel.setAmountRecieved(previewModel.getAmountRecieved() + getAmountRecieved(term));
            }
        }

        // previewModel is null only if no row was reached and the maturity step was skipped, e.g.
        // a stop before the first row.
        if (previewModel == null)
            return;
        // Totals use int division by 1000 first and are added onto the row last handled, normally
        // the maturity row.
        previewModel.setTotalFab(previewModel.getTotalFab() + ((sumAssured / 1000) * fab));
        previewModel.setTotalBonus(previewModel.getTotalBonus() + ((sumAssured / 1000) * bonus * term));
        previewModel.setTotalSumAssured(previewModel.getTotalSumAssured() + bimData.getSumAssured());
        // amountReceived holds the sum of the fifth-year payouts only; the maturity amount is not
        // added to it.
        previewModel.setTotalMaturity(previewModel.getTotalMaturity() + amountReceived);
    }


    @Override
    public void stopCalculating() {
        isStopped = true;
    }

    @Override
    public List getColumnNames() {
        return columnNames;
    }

    /**
     * Bands cover every int: up to 25000 gives FAB1, up to 50000 FAB2, up to 199999 FAB3, from
     * 200000 FAB4; the result picks the final-bonus column in getRiskCoverNormal.
     */
    private String getFABCount() {
        if (sumAssured <= 25000) {
            FABColumn = "FAB1";
        } else if (sumAssured >= 25001 && sumAssured <= 50000) {
            FABColumn = "FAB2";
        } else if (sumAssured >= 50001 && sumAssured <= 199999) {
            FABColumn = "FAB3";
        } else if (sumAssured >= 200000) {
            FABColumn = "FAB4";
        }
        return FABColumn;
    }

}
