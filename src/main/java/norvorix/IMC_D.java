/*
 * Projects one policy plan year by year and adds the results into a map, keyed by calendar year,
 * that may already hold other plans' figures. calculatePlan reads every input from BIMData and
 * loops from the first policy year until the insured reaches age 100. For each year it fills or
 * extends one PreviewModel with risk cover, premiums, loan and surrender values and the amount
 * received, using RateDatabase lookups. Progress is posted to MainActivity as it goes. The loop
 * order matters because later years reuse state set earlier: the settlement instalment is computed
 * in the maturity year, and surrenderValue is filled by the loan-value call.
 */
package norvorix;

import android.content.Context;

import com.ixtalix.tab_bimadeep.MainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import util.CustomMath;
import util.MaturitySettelmentCalculator;

public class IMC_D implements IMC {

    /**
     * surrenderValue is written by getLoanValue and read straight after it in calculatePlan, so
     * the loan value must be set before the surrender value; the advance factors stay 1.0 unless
     * an advance premium applies.
     */
    private double surrenderValue, advModeFactor = 1.0, advTFactor = 1.0;

    /**
     * mSettelmentAmount is computed in the maturity year and returned again for each later
     * instalment year, so those years depend on the maturity year being processed first.
     */
    private int encashmentYear, sumAssured, FP_year, bonus, term, premiumPayingTerm, mSettelmentAmount, age,
            modeFactor = 1, riskCoverNormal, plan = 0, fabRate, rcaPPT, stallmentYears;

    private String FABColumn;
    private List columnNames;

    private ArrayList yearList;
    /**
     * Static, so it is shared by all instances; it becomes true after any calculatePlan run and
     * only resetIMC149DAB clears it.
     */
    private static boolean isDABAdded = false;
    private BIMData bimData;

    private Context context;

    private RateDatabase adapter;
    /**
     * Keys are Integer calendar years; existing entries are added to rather than replaced.
     */
    private Map linkedMap;
    private PreviewModel previewModel;
    private boolean isStopped;
    private String dbPath;
    double progress, mainProgress;

    /**
     * Share of the 90 progress points after the initial 10 that each projected year advances.
     */
    private double incrementTerm;

    public IMC_D(Context context, String dbPath, BIMData data, Map linkedHashMap) {
        this.context = context;
        this.dbPath = dbPath;
        bimData = data;
        linkedMap = linkedHashMap;
    }

    /**
     * Picks the final-bonus rate column by sum-assured band, e.g. 30000 gives FAB2 and 200000
     * gives FAB4; the four bands cover every int value.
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

    /**
     * Loan is 90% of the next year's surrender value rounded, e.g. 10000 gives 9000, and the
     * surrender value is left in the field for the caller.
     */
    private int getLoanValue(int year) {
        surrenderValue = getSurrenderValue(year + 1);
        return (int) CustomMath.round((surrenderValue * 90 / 100), 0);
    }

    @Override
    public void calculatePlan() {
        age = bimData.getAge();
        plan = bimData.getPlan();
        bonus = bimData.getBonus();
        premiumPayingTerm = bimData.getPpt();
        rcaPPT = premiumPayingTerm;
        // Number of projected years so the last row reaches age 100, e.g. age 35 gives 66 rows for
        // ages 35 to 100.
        int dAge = 101 - age;
        if (plan == 162) {
            encashmentYear = 1;
        } else {
            encashmentYear = 2;
        }
        modeFactor = bimData.getModeFactor();
        FP_year = bimData.getYear(bimData.getDate());
        term = bimData.getTerm();
        stallmentYears = bimData.getSettelmentYears();

        MainActivity.postPlanUpdate(String.valueOf(plan), "0", "1/" + dAge);
        fabRate = bimData.getFab();
        sumAssured = bimData.getSumAssured();
        FABColumn = getFABCount();
        boolean isSinglePremium = bimData.getMode().equalsIgnoreCase("Single");
        // Advance mode factors and the premium year list are loaded only for non-single modes with
        // a positive advance year.
        if (bimData.getAdvPreYr() > 0 && !isSinglePremium) {
            adapter = RateDatabase.getInstance(context, dbPath);
            advModeFactor = RateDatabase.getModeFactor(bimData.getMode(), String.valueOf(bimData.getAdvPreCount()));
            advTFactor = RateDatabase.getTrModeFactor(bimData.getMode(),
                    String.valueOf(12));

            if (bimData.isAdvPreContinuation()) {
                yearList = getPremiumYears(bimData.getAdvPreYr(), bimData.getAdvPreCount(), bimData.getPpt(), FP_year);
            }
        }
        MainActivity.postPlanUpdate(String.valueOf(plan), "10", "1/" + dAge);
        // With 66 years each year adds about 1.36 points, so the last year reaches exactly 100.
        incrementTerm = 90.0 / dAge;
        progress = 0;

        for (int i = 0; i < dAge && !isStopped; i++) {
            previewModel = new PreviewModel();

            int normalAnnualPremium = 0, premium = 0;

            // A model already present for this year came from an earlier plan, so each figure is
            // summed into it; otherwise a new model is created and stored.
            if (linkedMap.get(FP_year + i) != null) {

                previewModel = (PreviewModel) linkedMap.get(FP_year + i);

                riskCoverNormal = getRiskCoverNormal(i + 1, plan);
                premium = getPremium(FP_year + i, i + 1);
                normalAnnualPremium = getNormalAnnualPremium(i + 1);
                previewModel.setRiskCoverNormal(previewModel.getRiskCoverNormal() + riskCoverNormal);
                previewModel.setRiskCoverAccidential(previewModel.getRiskCoverAccidential() + getRiskCoverAccidential(riskCoverNormal, i + 1));
                previewModel.setNormalAnnualPremium(normalAnnualPremium + previewModel.getNormalAnnualPremium());
                previewModel.setPremium(premium + previewModel.getPremium());
                previewModel.setLoanValue(previewModel.getLoanValue() + getLoanValue(i));
                previewModel.setSurrenderValue((int) CustomMath.round(previewModel.getSurrenderValue() + surrenderValue, 0));
                previewModel.setAmountRecieved((int) (previewModel.getAmountRecieved() + getAmountRecieved(i)));

            } else {

                previewModel = new PreviewModel();
                previewModel.setAge(age + i);
                previewModel.setYear(FP_year + i);
                linkedMap.put(FP_year + i, previewModel);

                riskCoverNormal = getRiskCoverNormal(i + 1, plan);
                premium = getPremium(FP_year + i, i + 1);
                normalAnnualPremium = getNormalAnnualPremium(i + 1);

                previewModel.setRiskCoverNormal(riskCoverNormal);
                previewModel.setRiskCoverAccidential(getRiskCoverAccidential(previewModel.getRiskCoverNormal(), i + 1));

                previewModel.setNormalAnnualPremium(normalAnnualPremium);
                previewModel.setPremium(premium);
                previewModel.setLoanValue(getLoanValue(i));
                previewModel.setSurrenderValue((int) CustomMath.round(surrenderValue, 0));
                previewModel.setAmountRecieved((int) getAmountRecieved(i));
            }

            // Progress starts at 10 because 10 is posted before the loop.
            progress = incrementTerm * (i + 1) + 10;
            mainProgress = MainActivity.pendingCount + (IdeaMixCalculator.incrementPlan * progress / 100);

            // The runnable reads the progress fields when it runs, so the bars may show a later
            // iteration's values.
            MainActivity.progressHandler.post(new Runnable() {
                @Override
                public void run() {
                    MainActivity.planProgressBar.setProgress((int) progress);
                    MainActivity.totalProgressBar.setProgress((int) mainProgress);
                }
            });
            MainActivity.postPlanUpdate(String.valueOf(plan), String.valueOf((int) progress), String.valueOf(i + 1) + "/" + dAge);
            MainActivity.postPlanProgress(String.valueOf((int) mainProgress), IdeaMixCalculator.calculatedPlans + "/" + BIMData.getTotalPlans());
        }

        isDABAdded = true;

        // After the loop previewModel is the last year's model, so plan totals are attached to the
        // final row.
        if (previewModel == null) return;
        // sumAssured / 1000 is integer division, e.g. 150500 gives 150 times the rate.
        previewModel.setTotalFab(previewModel.getTotalFab() + (sumAssured / 1000) * fabRate);
        previewModel.setTotalBonus(previewModel.getTotalBonus() + (sumAssured / 1000) * bonus * term);
        previewModel.setTotalSumAssured(previewModel.getTotalSumAssured() + bimData.getSumAssured());
    }

    @Override
    public List getColumnNames() {
        return null;
    }

    /**
     * Premium without the TR part, zero after the paying term; year 1 uses tax rate index 0 and
     * later years index 1, e.g. 10000 with 0.045 gives 10450 before the mode factor.
     */
    private int getNormalAnnualPremium(int year) {
        int premium = 0;
        if (year <= premiumPayingTerm) {
            int bPremium = bimData.getBasicPremium() + bimData.getDabPremium();

            if (year < 2) {
                premium = (int) Math.round(bPremium + (bimData.getServiceTax()[0] * bPremium));
            } else {
                premium = (int) Math.round(bPremium + (bimData.getServiceTax()[1] * bPremium));
            }

        }
        return premium * modeFactor;
    }

    /**
     * Same as the normal premium but including the TR premium; year is unused and coveredYears
     * drives the result.
     */
    private int getPremium(int year, int coveredYears) {
        int premium = 0;

        if (coveredYears <= premiumPayingTerm) {
            int fPremium = bimData.getBasicPremium() + bimData.getDabPremium() + bimData.getTrPremium();

            if (coveredYears < 2) {
                premium = (int) Math.round(fPremium + (bimData.getServiceTax()[0] * fPremium));
            } else {
                premium = (int) Math.round(fPremium + (bimData.getServiceTax()[1] * fPremium));
            }

        }
        return premium * modeFactor;
    }

    /**
     * Trace with validity 2018, start 2020, count 3, term 10: 2018, 2019, 2020, then 2023, 2026
     * and 2029, since each skip also passes the loop increment.
     */
    private ArrayList getPremiumYears(int startYear, int advMode, int term, int validityStartYear) {

        ArrayList list = new ArrayList();
        for (int i = validityStartYear; i <= validityStartYear + term; i++) {

            if (i < startYear) {

                list.add(i);

            } else if (i == startYear) {

                list.add((i));

            } else {

                // after the advance start year, years are skipped in blocks of the advance premium count
                i = i + advMode - 1;
                list.add(i);
            }
        }

        return list;
    }

    /**
     * Adds the DAB sum during the paying term, and when a maximum DAB age is set only while age
     * plus year stays within it.
     */
    private int getRiskCoverAccidential(int riskCover, int year) {
        if (bimData.getDabAgeMax() > 0) {
            if ((age + year) <= bimData.getDabAgeMax() && year <= rcaPPT) {
                riskCover += bimData.getSumDAB();
            }
        } else {
            if (year <= rcaPPT) {
                riskCover += bimData.getSumDAB();
            }
        }
        return riskCover;
    }

    /**
     * Within the term the final bonus comes from fabRate in the last year, from the table from
     * year 15 on, and is zero before that; after the term cover is the sum assured, except zero in
     * the final age-100 year.
     */
    private int getRiskCoverNormal(int year, int plan) {
        int riskCover = 0;
        double fp = 0.0;

        if (year <= term) {
            if (year == term) {
                fp = sumAssured / 1000.0 * fabRate;

            } else if (year >= 15) {
                adapter = RateDatabase.getInstance(context, dbPath);
                fp = RateDatabase.getFinalBonus(String.valueOf(bimData.getPlan()), String.valueOf(year), FABColumn) * (sumAssured / 1000.0);
            }
            double rP = sumAssured * (1.25), rBP = bimData.getBasicPremium() * (10.0),
                    rBYP = bimData.getBasicPremium() * year * (1.05);
            // cover is the highest of 125% of sum assured, ten basic premiums and 105% of premiums paid
            if (rP <= rBP) {
                rP = rBP;
            }
            // Example with sumAssured 100000, basic premium 5000, year 3: 125000 beats 50000 and
            // 15750, then bonus per thousand times 3 and the TR sum are added.
            riskCover = (int) CustomMath.round(fp + ((rP < rBYP ? rBYP : rP) + (sumAssured * (double) bonus / 1000.0) * year) + bimData.getSumTR(), 0);

        } else {
            riskCover = year == (101 - age) ? 0 : sumAssured;
        }
        return riskCover;
    }

    /**
     * year is the zero-based loop index, unlike the other per-year methods, which receive i + 1.
     */
    private long getAmountRecieved(int year) {

        if (bimData.getTerm() < year) {

            // At age 100 the sum assured is paid out.
            if ((age + year) == 100) {
                return sumAssured;

            }

            if ((stallmentYears > 1)) {

                // Instalments continue through policy year term + stallmentYears - 1.
                if (stallmentYears + bimData.getTerm() - 1 >= year) {
                    return mSettelmentAmount;
                }
            }

        } else if (bimData.getTerm() == year) {

            if (stallmentYears == 1) {
                // Lump sum at maturity, e.g. 100000 with bonus 40, year 20 and fabRate 50 gives
                // 100000 + 80000 + 5000 = 185000.
                return sumAssured + ((sumAssured * (bimData.getBonus())) / 1000) * year + (long) sumAssured * fabRate / 1000;
            } else if (stallmentYears > 1) {
                long amt = sumAssured + ((sumAssured * (bimData.getBonus())) / 1000) * year + (long) sumAssured * fabRate / 1000L;

                MaturitySettelmentCalculator calculator = new MaturitySettelmentCalculator(context);
                // The maturity total is converted to a per-instalment amount, which is kept for
                // the following years.
                mSettelmentAmount = Math.round(calculator.getSettelmentAmount((int) amt, stallmentYears));

                return mSettelmentAmount;
            }

        } else {

            if ((age + year) == 100) {
                return sumAssured;
            }
        }

        return 0;
    }


    /**
     * Before encashmentYear the value is zero; within the paying term it is premiums paid times
     * the SV815 rate plus bonus scaled by the bsf815 factor, e.g. year 5, premium 10000, rate 30
     * gives 15000 before bonus.
     */
    private double getSurrenderValue(int year) {
        double SurrenderValue = 0;
        int totalBonus = 0;

        if (year >= encashmentYear && year <= premiumPayingTerm) {

            RateDatabase.getInstance(context, dbPath);
            double rate = RateDatabase.getRateByTermAndPpt(year, premiumPayingTerm, "SV815");
            int sv;
            int pp = bimData.getBasicPremium();

            if (year <= bimData.getPpt()) {
                sv = (int) Math.round((year * pp * rate) / 100);
            } else {
                sv = (int) Math.round((bimData.getPpt() * pp * rate) / 100);
            }


            double factor = RateDatabase.getBonusFactor(String.valueOf(year), String.valueOf(term), "bsf815");
            totalBonus = (int) (factor * ((sumAssured * (bonus)) / 1000 * year));

            SurrenderValue = sv + totalBonus;

        } else if (year > premiumPayingTerm) {

            // Attained age shadows the field and selects the SurVal2a row, whose value is a
            // percentage of sum assured.
            int age = bimData.getAge() + year;

            RateDatabase.getInstance(context, dbPath);
            SurrenderValue = RateDatabase.getColumnValue("d06", "SurVal2a", age) * sumAssured / 100.0;
        }

        return SurrenderValue;
    }

    /**
     * The loop checks this flag before each year, so rows already written stay in the map.
     */
    @Override
    public void stopCalculating() {
        isStopped = true;
    }

    /**
     * Clears the shared flag so a fresh calculation starts without it set.
     */
    public static void resetIMC149DAB() {
        isDABAdded = false;
    }
}
