/*
 * Projects a policy year by year from the inputs in a BIMData object, writing premiums, normal and
 * accident cover, maturity and installment payouts, and loan and surrender values into
 * PreviewModel rows of a shared map keyed by calendar year. calculatePlan copies the inputs into
 * fields, picks the final-bonus column and any advance-premium factors, then loops over term plus
 * settlement years and calls the private helpers for each year. If a row already exists for a
 * year, the new values are added to it, so several plans can be summed into one table. Some
 * helpers pass values on through fields: getLoanValue stores the surrender value that the loop
 * then records, and the term-year payout kept in mSettelmentAmount is repeated in every later
 * year. Rates come from RateDatabase lookups, progress is pushed to MainActivity after each year,
 * and stopCalculating ends the loop early.
 */
package norvorix;

import android.content.Context;

import com.ixtalix.tab_bimadeep.MainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import util.CustomMath;
import util.MaturitySettelmentCalculator;

public class IMC_14 implements IMC {
    private Context context;
    private BIMData bimData;
    private int age, term, ppt, bonus, fab, sumAssured, plan = 0, fpYear,
            mSettelmentAmount, riskCoverNormal, rcaPPT, stallmentYears,
            encashmentYear;
    private int modeFactor = 1;
    private double advModeFactor = 1, advTFactor = 1;
    private RateDatabase adapter;
    /**
     * Maps a calendar year to its PreviewModel row. It is supplied by the caller and changed in
     * place, so rows put in by other calculators are added to rather than replaced.
     */
    private Map linkedMap;
    private String FABColumn;
    /**
     * surrenderValue is written as a side effect of getLoanValue and read afterwards by
     * calculatePlan, so getLoanValue must run first in each year.
     */
    private double incrementTerm, surrenderValue, mainProgress;
    /**
     * Kept as a field so the Runnable posted to the UI handler can read the latest value.
     */
    double progress;
    /**
     * Set by stopCalculating and checked only at the top of each year's iteration.
     */
    private boolean isStopped;
    private String dbPath;
    private ArrayList yearList;
    private List columnNames;
    private PreviewModel previewModel;

    /**
     * Only stores its arguments; no calculation happens until calculatePlan runs.
     */
    public IMC_14(Context context, String dbPath,
            BIMData bimData, Map linkedMap) {
        this.context = context;
        this.dbPath = dbPath;
        this.bimData = bimData;
        this.linkedMap = linkedMap;
    }

    /**
     * i is the zero-based loop index here, compared directly with the term. Plan 133 pays its
     * year-term risk cover minus the term-rider sum. Other plans pay sum assured plus accrued
     * bonus plus final bonus, e.g. SA 100000, bonus 50, i 20, fab 30 gives 100000 + 100000 + 3000
     * = 203000.
     */
    private int getAmountRecieved(int i) {
        int amountRecived = 0;
        if (plan == 133) {
            if (bimData.getTerm() == i)
                amountRecived = getRiskCoverNormal(i, plan)
                        - (int) bimData.getSumTR();
        } else {
            if (bimData.getTerm() == i) {
                if (stallmentYears == 1)
                    amountRecived = (int) CustomMath.round((sumAssured + (double) sumAssured
                            * bonus / 1000d * i + (double) sumAssured * bimData.getFab()
                            / 1000d), 0);
                else {
                    int amtRcv = (int) CustomMath.round(sumAssured + (double) sumAssured
                            * bonus / 1000d * i + (double) sumAssured * bimData.getFab()
                            / 1000d, 0);
                    // With more than one settlement year, the maturity amount is turned into an
                    // installment, and that amount is kept for the years after the term.
                    mSettelmentAmount = Math
                            .round(new MaturitySettelmentCalculator(context)
                                    .getSettelmentAmount(amtRcv,
                                            stallmentYears));
                    amountRecived = mSettelmentAmount;
                }
            } else if (i > term)
                amountRecived = mSettelmentAmount;
        }
        return amountRecived;
    }

    /**
     * Picks the final-bonus rate column by sum-assured band. The four bands together cover every
     * int value, e.g. 100000 falls in FAB3.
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
     * Calls getSurrenderValue and keeps the result in the surrenderValue field, then lends a share
     * that depends on the policy term: 90% up to 23, 80% for 24–27, 70% for 28–31, and 0 above 31
     * or after the term. For example, SV 10000 with term 20 gives 9000.
     */
    private int getLoanValue(int i) {
        int lValue = 0;
        surrenderValue = getSurrenderValue(i);
        if (i <= term) {
            if (term <= 23)
                lValue = (int) CustomMath.round(surrenderValue * 90 / 100, 0);
            else if (term >= 24 && term <= 27)
                lValue = (int) CustomMath.round(surrenderValue * 80 / 100, 0);
            else if (term >= 28 && term <= 31)
                lValue = (int) CustomMath.round(surrenderValue * 70 / 100, 0);
        }
        return lValue;
    }

    private int getNormalAnnualPremium(int i) {
        int premiumWithAdv = 0;
        if (i <= term) {
            if (i <= ppt) {
                // Basic plus accident-benefit premium. The accident part is dropped once attained
                // age passes the rider's maximum, or 70 when no maximum is set.
                int premiumDAB = bimData.getBasicPremium()
                        + bimData.getDabPremium();
                if (bimData.getDabAgeMax() > 0) {
                    if ((age + i) > bimData.getDabAgeMax())
                        premiumDAB -= bimData.getDabPremium();
                } else {
                    if ((age + i) > 70)
                        premiumDAB -= bimData.getDabPremium();
                }
                // The first policy year uses service-tax rate index 0 and later years use index 1.
                // For example, 10500 at 0.045 gives 10972.5, which rounds to 10973.
                if (i < 2)
                    premiumWithAdv = (int) Math.round((premiumDAB * bimData
                            .getServiceTax()[0] + premiumDAB));
                else
                    premiumWithAdv = (int) Math.round((premiumDAB * bimData
                            .getServiceTax()[1] + premiumDAB));
            }
            // After the premium-paying term but within the term, this multiplies zero, so those
            // years show no premium.
            premiumWithAdv = (int) (premiumWithAdv * modeFactor);
        }
        return premiumWithAdv;
    }

    /**
     * Computes the same amount as getNormalAnnualPremium; yr does not affect the result.
     */
    private int getPremium(int yr, int i) {
        int premiumWithAdv = 0;
        if (i <= term) {
            if (i <= ppt) {
                int premiumDAB = bimData.getBasicPremium()
                        + bimData.getDabPremium();
                if (bimData.getDabAgeMax() > 0) {
                    if ((age + i) > bimData.getDabAgeMax())
                        premiumDAB -= bimData.getDabPremium();
                } else {
                    if ((age + i) > 70)
                        premiumDAB -= bimData.getDabPremium();
                }
                if (i < 2)
                    premiumWithAdv = (int) Math.round((premiumDAB * bimData
                            .getServiceTax()[0] + premiumDAB));
                else
                    premiumWithAdv = (int) Math.round((premiumDAB * bimData
                            .getServiceTax()[1] + premiumDAB));
            }
            premiumWithAdv = (int) (premiumWithAdv * modeFactor);
        }
        return premiumWithAdv;
    }

    /**
     * Lists premium years from fpyear up to fpyear + py, one per year through the advance year,
     * then stepping advTr years at a time. For example, fpyear 1, py 5, advYr 2, advTr 2 gives [1,
     * 2, 4, 6]. Because the bound is checked before the jump, the last value added can exceed
     * fpyear + py.
     */
    private ArrayList getPremiumYears(int advYr, int advTr, int py, int fpyear) {
        ArrayList yearList = new ArrayList();
        for (int i = fpyear; i <= fpyear + py; i++) {
            if (i < advYr)
                yearList.add(i);
            else if (i == advYr)
                yearList.add(i);
            else {
                // past the advance year the loop jumps ahead by the advance count
                i = i + advTr - 1;
                yearList.add(i);
            }
        }
        return yearList;
    }

    /**
     * Starts from the normal risk cover passed in and adds the accident sum while the year is
     * within rcaPPT and, if a rider maximum age is set, while attained age is at or below it. For
     * example, 200000 + 100000 = 300000. The result is 0 after the term.
     */
    private int getRiskCoverAccidential(int sumDab, int i) {
        int rcAccident = sumDab;
        if (i > term)
            rcAccident = 0;
        else {
            if (bimData.getDabAgeMax() > 0) {
                if ((age + i) <= bimData.getDabAgeMax() && i <= rcaPPT)
                    rcAccident += bimData.getSumDAB();
            } else {
                if (i <= rcaPPT)
                    rcAccident += bimData.getSumDAB();
            }
        }
        return rcAccident;
    }

    /**
     * Plan 41 skips the term cutoff and the final bonus, so it always returns sum assured plus
     * accrued bonus plus the term-rider sum. For other plans, the full fab applies in the term
     * year, and from year 15 on the database final-bonus rate applies, per 1000 of sum assured.
     */
    private int getRiskCoverNormal(int i, int plan) {
        double sumFab = 0;
        if (plan != 41) {
            if (i > term)
                return 0;
            if (i == term)
                sumFab = (sumAssured / 1000d * fab);
            else if (i >= 15) {
                adapter = RateDatabase.getInstance(context, dbPath);
                sumFab = adapter.getFinalBonus(String.valueOf(bimData
                        .getPlan()), String.valueOf(i), FABColumn)
                        * (sumAssured / 1000d);
            }
        }
        // For example, SA 100000, bonus 50, i 10, no final bonus and no rider gives 100000 + 50000
        // = 150000.
        return (int) CustomMath.round((sumFab + (sumAssured + (double) sumAssured
                * bonus / 1000d * i) + bimData.getSumTR()), 0);
    }

    /**
     * Used for plan 133. It follows the same final-bonus rules as getRiskCoverNormal but counts
     * three times the sum assured, so SA 100000, bonus 50, i 10 gives 300000 + 50000 = 350000.
     */
    private int getRiskCoverNormal1(int i, int plan) {
        int riskCover = 0;
        double sumFab = 0;
        if (i > term)
            riskCover = 0;
        else {
            if (i == term)
                sumFab = (sumAssured / 1000d * fab);
            else if (i >= 15) {
                adapter = RateDatabase.getInstance(context, dbPath);
                sumFab = adapter.getFinalBonus(String
                        .valueOf(bimData.getPlan()), String.valueOf(i),
                        FABColumn)
                        * (sumAssured / 1000d);
            }
            riskCover = (int) CustomMath.round(
                    (sumFab + ((sumAssured * 3) + (double) sumAssured * bonus / 1000d * i) + bimData
                            .getSumTR()), 0);
        }

        return riskCover;
    }

    private double getSurrenderValue(int j) {
        double surrenderValue = 0;
        // Zero before encashmentYear, which calculatePlan sets to 2, and after the term.
        if (j <= term && j >= encashmentYear) {
            double basicTerm = sumAssured;
            int year = j <= ppt ? j : ppt;
            // Paid-up share of the basic sum, capped at the premium-paying term. For example, SA
            // 100000, ppt 10, j 4 gives 40000.
            double partBasic = ((basicTerm * year) / ppt);
            RateDatabase adapter = RateDatabase.getInstance(context, dbPath);
            double sv = 0, sv1;
            if (bimData.getPlan() == 2 || bimData.getPlan() == 5
                    || bimData.getPlan() == 8) {
                int p = 0;
                // Plans 2, 5 and 8 look up the rate by attained age and by year, capped at 6.
                p = (j < 7) ? j : 6;
                // sumAssured * bonus / 1000 * j is integer arithmetic, so the per-year bonus is
                // truncated before it is multiplied. For example, 40000 + 20000 at a rate of 30
                // gives 18000.
                sv = adapter
                        .queryDouble(
                                "select RATE from SVW where age = ? and ppt = ?",
                                new String[] { String.valueOf((age + j)),
                                        String.valueOf(p) })
                        * ((partBasic + sumAssured * bonus / 1000 * j)) / 100;
            } else {
                if (bimData.getPlan() == 162)
                    sv = adapter.getRateByTermAndPpt(j, term, "SV")
                            * ((partBasic + sumAssured * bonus / 1000 * j)) / 100;
                else
                    sv = adapter.getRateByTermAndPpt(j, ppt, "SV")
                            * ((partBasic + sumAssured * bonus / 1000 * j)) / 100;
            }

            // Adds the accrued bonus scaled by a factor looked up by year and term, truncated to a
            // whole number.
            sv1 = (int) (adapter.getBonusFactor(String.valueOf(j), String
                    .valueOf(term), "bsf814")
                    * (sumAssured * bonus / 1000 * j));
            surrenderValue = sv + sv1;
        }

        return surrenderValue;
    }

    @Override
    public void calculatePlan() {
        age = bimData.getAge();
        plan = bimData.getPlan();
        bonus = bimData.getBonus();
        ppt = bimData.getPpt();
        // Accident cover normally runs for the premium-paying term. Plan 8 instead runs it until
        // age 70.
        rcaPPT = ppt;
        term = bimData.getTerm();
        stallmentYears = bimData.getSettelmentYears();
        MainActivity.postPlanUpdate(String.valueOf(plan), "0", "1/"
                + (term + stallmentYears));
        encashmentYear = 2;
        if (plan == 8)
            rcaPPT = (70 - age);
        modeFactor = bimData.getModeFactor();
        fpYear = bimData.getYear(bimData.getDate());
        fab = bimData.getFab();
        sumAssured = bimData.getSumAssured();
        // Must run after sumAssured is set, because the column depends on it, and before the
        // loop's final-bonus lookups use it.
        FABColumn = getFABCount();
        boolean wholeSingle = false;
        if (bimData.getMode().equalsIgnoreCase("Single"))
            wholeSingle = true;

        // Advance-premium factors are loaded only when an advance year is given and the mode is
        // not Single.
        if (bimData.getAdvPreYr() > 0 && !wholeSingle) {
            adapter = RateDatabase.getInstance(context, dbPath);
            advModeFactor = adapter.getModeFactor(bimData.getMode(),
                    String.valueOf(bimData.getAdvPreCount()));
            advTFactor = adapter.getTrModeFactor(bimData.getMode(),
                    String.valueOf(12));
            if (bimData.isAdvPreContinuation()) {
                yearList = getPremiumYears(bimData.getAdvPreYr(), bimData
                        .getAdvPreCount(), bimData.getPpt(), fpYear);
            }
        }

        MainActivity.postPlanUpdate(String.valueOf(plan), "10", "1/"
                + (term + stallmentYears));

        // The loop spreads 90 progress points over the years after the first 10. For example, 25
        // years gives 3.6 per year, reaching 100 on the last year.
        incrementTerm = 90d / (term + stallmentYears);
        progress = 0;
        for (int i = 0; i < (term + stallmentYears); i++) {
            if (isStopped)
                break;

            previewModel = new PreviewModel();
            // If another plan already wrote this year's row, the values are summed into it.
            // Otherwise a new row is created and registered under the year.
            if (linkedMap.get(fpYear + (i)) != null) {
                previewModel = (PreviewModel) linkedMap.get(fpYear + (i));
                if (plan == 133)
                    riskCoverNormal = getRiskCoverNormal1(i + 1, plan);
                else
                    riskCoverNormal = getRiskCoverNormal(i + 1, plan);
                int premium = getPremium(fpYear + (i), (i + 1));
                int normalPremium = getNormalAnnualPremium((i + 1));
                previewModel.setRiskCoverNormal(previewModel
                        .getRiskCoverNormal()
                        + riskCoverNormal);
                previewModel.setRiskCoverAccidential(previewModel
                        .getRiskCoverAccidential()
                        + getRiskCoverAccidential(riskCoverNormal, (i + 1)));
                previewModel.setNormalAnnualPremium(normalPremium
                        + previewModel.getNormalAnnualPremium());
                previewModel.setPremium(premium + previewModel.getPremium());
                previewModel.setAmountRecieved(previewModel
                        .getAmountRecieved()
                        + getAmountRecieved(i));
                // getLoanValue must run before the next line, because it sets the surrenderValue
                // field read there.
                previewModel.setLoanValue(previewModel.getLoanValue()
                        + getLoanValue((i)));
                previewModel.setSurrenderValue((int) CustomMath.round(previewModel
                        .getSurrenderValue() + surrenderValue, 0));
            } else {
                previewModel = new PreviewModel();
                previewModel.setAge((age + i));
                previewModel.setYear(fpYear + (i));
                linkedMap.put(fpYear + (i), previewModel);
                if (plan == 133)
                    riskCoverNormal = getRiskCoverNormal1(i + 1, plan);
                else
                    riskCoverNormal = getRiskCoverNormal(i + 1, plan);
                int premium = getPremium(fpYear + (i), (i + 1));
                int normalPremium = getNormalAnnualPremium((i + 1));
                previewModel.setRiskCoverNormal(riskCoverNormal);
                previewModel
                        .setRiskCoverAccidential(getRiskCoverAccidential(
                                previewModel.getRiskCoverNormal(), (i + 1)));
                previewModel.setNormalAnnualPremium(normalPremium);
                previewModel.setPremium(premium);
                previewModel.setAmountRecieved(getAmountRecieved(i));
                // Same ordering as above: this call refreshes surrenderValue for the following
                // line.
                previewModel.setLoanValue(getLoanValue((i)));
                previewModel.setSurrenderValue((int) CustomMath.round(
                        surrenderValue, 0));
            }

            progress = 10 + ((incrementTerm) * (i + 1));
            MainActivity.uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    MainActivity.termProgressBar.setProgress((int) progress);
                }
            });

            // Scales this plan's percentage into its share of the overall bar, on top of the count
            // already pending.
            mainProgress = MainActivity.pendingCount
                    + (IdeaMixCalculator.incrementPlan * progress) / 100;

            MainActivity.planProgressBar.setProgress((int) mainProgress);
            MainActivity.postPlanUpdate(String.valueOf(plan), String
                    .valueOf((int) progress), String.valueOf((i + 1)) + "/"
                    + (term + stallmentYears));
            MainActivity.postPlanProgress(String.valueOf((int) mainProgress),
                    String.valueOf(IdeaMixCalculator.calculatedPlans) + "/"
                            + BIMData.getTotalPlans());
        }

        // previewModel is null only if no row was ever built, for example when term plus
        // settlement years is zero.
        if (previewModel == null)
            return;
        // Totals go onto the last row processed, which is also the case after a stop request.
        // sumAssured / 1000 is integer division, so for example 25500 counts as 25 thousands.
        previewModel.setTotalFab(previewModel.getTotalFab()
                + (sumAssured / 1000 * fab));
        previewModel.setTotalBonus(previewModel.getTotalBonus()
                + (sumAssured / 1000 * bonus * term));
        previewModel.setTotalSumAssured(previewModel.getTotalSumAssured()
                + bimData.getSumAssured());
    }

    @Override
    public List getColumnNames() {
        return null;
    }

    @Override
    public void stopCalculating() {
        isStopped = true;
    }
}
