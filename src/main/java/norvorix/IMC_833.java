/*
 * Builds the year-by-year illustration for one policy of this type. calculatePlan loads the policy
 * inputs from BIMData into fields. For each year of term plus settlement years, it then creates or
 * adds to the PreviewModel kept in the shared map under that calendar year. Here normal cover is
 * the TR sum within the premium term, accidental cover adds the DAB sum, and surrender value
 * builds on premiums paid plus a share of bonus. getLoanValue stores surrenderValue and the
 * term-year payout stores mSettelmentAmount, so later steps depend on the order of calls and of
 * years.
 */
package norvorix;

import android.content.Context;

import com.ixtalix.tab_bimadeep.MainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import util.CustomMath;
import util.MaturitySettelmentCalculator;

public class IMC_833 implements IMC {

    private int stallmentYears;
    private RateDatabase adapter;
    private double advModeFactor = 1, advTFactor = 1;
    private int age, plan = 0, term, ppt, encashmentYear, modeFactor = 1, fpYear, fab, riskCoverNormal, sumAssured, bonus, rcaPPT;
    private String FABColumn;
    private List columnNames;
    private ArrayList yearList;
    /**
     * A single flag shared by every instance of the class; resetIMC149DAB clears it.
     */
    private static boolean isDABAdded = false;
    private BIMData bimData;
    private Map linkedMap;
    double progress;
    private double mainProgress;
    private double incrementTerm;
    private Context context;
    private PreviewModel previewModel;
    private double surrenderValue;
    private String dbPath;
    private boolean isStopped;
    private int mSettelmentAmount; // yearly payouts

    public IMC_833(Context context, String dbPath, BIMData data, Map linkedHashMap) {
        this.context = context;
        this.dbPath = dbPath;
        this.bimData = data;
        this.linkedMap = linkedHashMap;
    }

    /**
     * Payout for the row with zero-based index support: the maturity amount when it equals the
     * term, and the stored instalment in the remaining settlement rows after it. The row where age
     * + support is 100 pays the full sum assured; other rows pay 0. Lump-sum example: sum assured
     * 100000, bonus 40, fab 30, term 15 gives 100000 + 60000 + 3000 = 163000, with no deduction.
     */
    private long getAmountRecieved(int support) {

        long amount = 0;
        if (bimData.getTerm() < support) {
            if (stallmentYears > 1) {
                // Example: term 20 with 5 settlement years pays the instalment at support 21 to
                // 24; the term row itself pays the first of the five.
                if (stallmentYears + bimData.getTerm() - 1 >= support) {
                    amount = mSettelmentAmount;
                }
            }
        } else if (bimData.getTerm() == support) {
            // Single settlement year: sum assured plus bonus and final bonus at once
            if (stallmentYears == 1)
                amount = sumAssured + sumAssured * bimData.getBonus() / 1000 * support
                        + ((long)sumAssured * fab / 1000);

            else if (stallmentYears > 1) {
                // get the terminal bonus added to SB, and calculate yearly payouts
                long basicElement = sumAssured + sumAssured * bimData.getBonus() / 1000 * support
                        + ((long)sumAssured * fab / 1000);
                // The total is cast to int for the calculator, which splits it over
                // stallmentYears; the rounded instalment is kept for the later settlement rows.
                mSettelmentAmount = Math.round(new MaturitySettelmentCalculator(context).
                        getSettelmentAmount((int) basicElement, stallmentYears));
                amount = mSettelmentAmount;
            }
        } else if((age+ support) == 100) {
            amount = sumAssured;
        }
        return amount;
    }
    /**
     * Maps the sum assured to one of four bands that cover every int: up to 25000 gives FAB1, up
     * to 50000 FAB2, up to 199999 FAB3, and 200000 or more FAB4.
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
     * 90% of the surrender value for policy year i, rounded; it also stores surrenderValue, which
     * calculatePlan reads right after.
     */
    private int getLoanValue(int i) {
        surrenderValue = getSurrenderValue(i);
        return (int) CustomMath.round((surrenderValue * 90) / 100, 0);
    }

    /**
     * Basic plus DAB premium for years up to ppt, with no age cut. It is taxed at rate [0] in year
     * 1 and [1] after, then multiplied by modeFactor; years after ppt give 0.
     */
    private int getNormalAnnualPremium(int support) {
        int annualPremium = 0;
        if (support <= ppt)
            if (support < 2) {
                annualPremium = bimData.getBasicPremium() + bimData.getDabPremium();

                annualPremium = (int) Math.round(bimData.getServiceTax()[0] * annualPremium + annualPremium);
            } else {
                annualPremium += bimData.getBasicPremium() + bimData.getDabPremium();

                annualPremium = (int) Math.round(annualPremium * bimData.getServiceTax()[1] + annualPremium);
            }
        return annualPremium * modeFactor;
    }

    /**
     * As getNormalAnnualPremium with the TR premium added. Example: basic 5000, DAB 200, TR 300,
     * rate 0.018 in year 2 gives 5500 × 1.018 = 5599, times modeFactor.
     */
    private int getPremium(int year, int support) {
        int totalPremium = 0;
        if (support <= ppt) {
            if (support < 2) {

                totalPremium = bimData.getBasicPremium() + bimData.getDabPremium() + bimData.getTrPremium();

                totalPremium = (int) Math.round(bimData.getServiceTax()[0] * totalPremium + totalPremium);

            } else {
                totalPremium = bimData.getBasicPremium() + bimData.getDabPremium() + bimData.getTrPremium();

                totalPremium = (int) Math.round(totalPremium * bimData.getServiceTax()[1] + totalPremium);
            }
        }
        return totalPremium * modeFactor;
    }

    /**
     * Year list from strtYr: every year up to advPreYr, then one year in every totalYears. For
     * example, advPreYr 2021, totalYears 3 and term 5 give 2020, 2021, 2024, 2027.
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
     * Adds the DAB sum to the given cover within the term. When a DAB maximum age is set, it also
     * requires age + support to be at most that age. Example: cover 50000, DAB sum 100000, age 30,
     * maximum 70: year 40 gives 150000 and year 41 gives 50000.
     */
    private int getRiskCoverAccidential(int rca, int support) {
        if (bimData.getDabAgeMax() > 0) {
            if ((age + support <= bimData.getDabAgeMax()) && (support <= term)) {
                rca += bimData.getSumDAB();
            }
        } else {
            if (support <= term) {
                rca += bimData.getSumDAB();
            }
        }
        return rca;
    }

    private int getRiskCoverNormal(int support, int plan) {

        // The TR sum assured through the premium term, and 0 after it.
        return (support > ppt) ? 0 : bimData.getSumTR();
    }

    /**
     * Nonzero only for years 2 to term. It is the SV833 rate percent of basic premiums paid, plus
     * a BSF rate times accrued bonus truncated to int. Example: basic 5000, year 5, rate 30 gives
     * 7500. Sum assured 100000 and bonus 40 give 20000 of bonus, × 0.2 = 4000, so the total is
     * 11500.
     */
    private double getSurrenderValue(int year) {
        double surrenderValue = 0;
        if ((year >= encashmentYear) && (year <= term)) {
            RateDatabase.getInstance(context, dbPath);


            double row1 = RateDatabase.getRateByTermAndPpt(year, term, "SV833");

            double row2 = (bimData.getBasicPremium() * year);

            // sumAssured × bonus / 1000 is int arithmetic, so any fraction of the yearly bonus is
            // dropped before the rate is applied.
            int row3 = (int) (RateDatabase.getBsf833Rate(String.valueOf(year), String.valueOf(term)) * ((sumAssured * bonus / 1000) * year));

            surrenderValue = ((row1 * row2) / 100) + row3;
        }
        return surrenderValue;
    }

    /**
     * Clears the shared flag for all instances at once.
     */
    public static void resetIMC149DAB() {
        isDABAdded = false;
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

        encashmentYear = 2;
        // For plan 8, rcaPPT becomes the years left to age 70, such as 45 at entry age 25.
        if (plan == 8) {
            rcaPPT = 70 - age;
        }
        modeFactor = bimData.getModeFactor();
        fpYear = bimData.getYear(bimData.getDate());
        fab = bimData.getFab();
        sumAssured = bimData.getSumAssured();
        FABColumn = getFABCount();
        boolean isSingle = (bimData.getMode().equalsIgnoreCase("Single")) ? true : false;

        if ((bimData.getAdvPreYr() > 0) && (isSingle == false)) {
            adapter = RateDatabase.getInstance(context, dbPath);
            advModeFactor = adapter.getModeFactor(bimData.getMode(), String.valueOf(bimData.getAdvPreCount()));
            advTFactor = adapter.getTrModeFactor(bimData.getMode(), String.valueOf(12));

            if (bimData.isAdvPreContinuation() == true) {
                yearList = getPremiumYears(bimData.getAdvPreYr(), bimData.getAdvPreCount(), bimData.getPpt(), fpYear);
            }
        }
        MainActivity.postPlanUpdate(String.valueOf(plan), "10", "1/" + (term + stallmentYears));

        // Each of the term + settlement years adds an equal share of 90 to the initial 10, ending
        // at 100.
        incrementTerm = (double) 90 / (double) (term + stallmentYears);
        progress = 0;
        for (int i = 0; (i < term + stallmentYears) && (!(isStopped)); i++) {
            previewModel = new PreviewModel();
            // Years already in the shared map get this plan's values added; otherwise a new row is
            // created and stored under the calendar year.
            if (linkedMap.get(fpYear + i) != null) {
                previewModel = (PreviewModel) linkedMap.get(fpYear + i);

                // riskCoverNormal is recomputed only for plans other than 133; otherwise the field
                // keeps its earlier value, which is zero on a new instance.
                if (plan != 133) {
                    riskCoverNormal = getRiskCoverNormal(i + 1, plan);
                }
                int premium = getPremium(fpYear + i, i + 1);
                int npremium = getNormalAnnualPremium(i + 1);

                previewModel.setRiskCoverNormal(previewModel.getRiskCoverNormal() + riskCoverNormal);
                previewModel.setRiskCoverAccidential(previewModel.getRiskCoverAccidential() +
                        getRiskCoverAccidential(riskCoverNormal, i + 1));

                previewModel.setNormalAnnualPremium(npremium + previewModel.getNormalAnnualPremium());
                previewModel.setPremium(premium + previewModel.getPremium());
                // Payout uses the zero-based index i, while loan and surrender use i + 1, so
                // surrender values start at the second row. getLoanValue has to run before the
                // surrender value is set.
                previewModel.setAmountRecieved((int)(previewModel.getAmountRecieved() + getAmountRecieved(i)));
                previewModel.setLoanValue(previewModel.getLoanValue() + getLoanValue(i + 1));
                previewModel.setSurrenderValue((int) CustomMath.round(previewModel.getSurrenderValue() + surrenderValue, 0));
            } else {
                previewModel = new PreviewModel();
                previewModel.setAge(age + i);
                previewModel.setYear(fpYear + i);
                linkedMap.put(fpYear + i, previewModel);
                if (plan != 133) {
                    riskCoverNormal = getRiskCoverNormal(i + 1, plan);
                }
                int premium = getPremium(fpYear + i, i + 1);
                int npremium = getNormalAnnualPremium(i + 1);

                previewModel.setRiskCoverNormal(riskCoverNormal);

                previewModel.setRiskCoverAccidential(getRiskCoverAccidential(previewModel.getRiskCoverNormal(), i + 1));
                previewModel.setNormalAnnualPremium(npremium);
                previewModel.setPremium(premium);
                previewModel.setAmountRecieved((int)getAmountRecieved(i));
                previewModel.setLoanValue(getLoanValue(i + 1));
                previewModel.setSurrenderValue((int) CustomMath.round(surrenderValue, 0));
            }
            progress = (incrementTerm * (i + 1)) + 10;
            MainActivity.uiHandler.post(new Runnable() {

                @Override
                public void run() {
                    MainActivity.termProgressBar.setProgress((int) progress);
                }
            });

            // Overall bar: the count of finished plans plus this plan's share in proportion to
            // progress.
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

        // Totals go on the last row processed. Sum assured is divided by 1000 first, so 125500
        // with fab 30 adds 3750.
        if (previewModel == null) return;
        previewModel.setTotalFab(previewModel.getTotalFab() + (sumAssured / 1000 * fab));
        previewModel.setTotalBonus(previewModel.getTotalBonus() + (sumAssured / 1000 * bonus * term));
        previewModel.setTotalSumAssured(previewModel.getTotalSumAssured() + bimData.getSumAssured());
    }

    @Override
    public List getColumnNames() {
        return null;
    }

    @Override
    public void stopCalculating() {
        // Ends the loop before its next year starts.
        isStopped = true;
    }
}
