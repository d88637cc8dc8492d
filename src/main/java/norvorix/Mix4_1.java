/*
 * Builds a year-by-year illustration for one plan and merges it into a shared map of PreviewModel
 * rows keyed by calendar year. calculatePlan copies the inputs from bimData into fields, then
 * walks term plus settlement years. For each row it computes surrender value, risk cover, premium,
 * payout and loan value, and adds them to any row already in the map or creates a new one. After
 * each row it posts progress to ComboActivity. At the end it adds the plan's totals to the last
 * row it handled, while stopCalculating sets a flag that ends the loop early.
 */
package norvorix;

import android.content.Context;

import com.ixtalix.tab_bimadeep.ComboActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import util.CustomMath;
import util.MaturitySettelmentCalculator;

public class Mix4_1 implements IMC {

    private BIMData bimData;
    double progress;

    /**
     * Rows are keyed by the Integer fpYear + i; a row may already exist from another calculation,
     * in which case this plan's values are added to it.
     */
    private Map linkedMap;
    private PreviewModel previewModel;
    private Context context;
    private RateDatabase adapter;
    private double surrenderValue;
    /**
     * mSettelmentAmount is set by getAmountRecieved in the maturity year and returned again in the
     * instalment years after it.
     */
    private int sumAssured, term, ppt, age, bonus, fab, encashmentYear, stallmentYears, mSettelmentAmount;
    private int riskCoverNormal;
    private int fpYear;
    private double mainProgress;
    private int rcaPPT;
    private String dbPath;
    private double incrementTerm;

    /**
     * Checked only at the top of each loop iteration, so a row already being filled is completed
     * before the loop ends.
     */
    private boolean isStopped;

    private List columnNames;

    private String FABColumn;

    private int plan = 0;

    private double advModeFactor = 1, advTFactor = 1;
    private int modeFactor = 1;

    private ArrayList yearList;

    public Mix4_1(Context _context, String dbPath, BIMData bimData, Map linkedMap) {
        this.context = _context;
        this.dbPath = dbPath;
        this.bimData = bimData;
        this.linkedMap = linkedMap;
    }


    /**
     * Calls must come in ascending year order, because the maturity-year call stores the
     * instalment amount that later years return.
     */
    private int getAmountRecieved(int year) {

        // after maturity the settlement amount is paid for the remaining instalment years
        if (bimData.getTerm() < year) {
            if (stallmentYears > 1) {
                // Example: term 20 and 5 instalment years give payouts in years 21 to 24, since (5
                // + 20) - 1 = 24; year 25 falls through and returns 0.
                if ((stallmentYears + bimData.getTerm()) - 1 >= year) {
                    return mSettelmentAmount;
                }
            }
        } else if (bimData.getTerm() == year) {

            // Lump sum is the sum assured plus bonus per thousand for every year plus fab per
            // thousand, less getSumTR(); e.g. 100000 + (100000 * 50 / 1000) * 20 = 200000 with no
            // fab or sumTR.
            if (stallmentYears == 1)
                return (int) (sumAssured + (sumAssured * bimData.getBonus() / 1000) * year + ((long) sumAssured * (long) fab / (long) 1000) - bimData.getSumTR());
            else if (stallmentYears > 1) {
                // The fab part is computed in long so that sumAssured * fab does not overflow int
                // before the division by 1000.
                long total = sumAssured + (sumAssured * bimData.getBonus() / 1000) * year + ((long) sumAssured * (long) fab / (long) 1000);
                MaturitySettelmentCalculator msc = new MaturitySettelmentCalculator(context);
                mSettelmentAmount = (int) Math.round(msc.getSettelmentAmount((int) total, stallmentYears));
                return mSettelmentAmount;
            }
        }
        return 0;

    }

    private int getLoanValue(int year)
    {
        RateDatabase adapter = RateDatabase.getInstance(context, dbPath);
        // Reads the surrenderValue field, so getSurrenderValue must already have run for this row;
        // calculatePlan keeps that order.
        return (int) CustomMath.round(adapter.getLoanRate817(year + "", term + "") * surrenderValue / 100, 0);
    }

    private int getNormalAnnualPremium(int year) {
        // The total premium counts only in policy years 0 and 1; every later year gives 0, and
        // modeFactor scales the result.
        return (year <= 1 ? bimData.getTotalPremium() : 0) * modeFactor;
    }

    private int getPremium(int year, int policyYear) {
        return (policyYear <= 1 ? bimData.getTotalPremium() : 0) * modeFactor;
    }

    /**
     * Example: fpYear 2020, ppt 5, advPreYr 2022, advPreCount 3 gives [2020, 2021, 2022, 2025];
     * after advPreYr each step skips advPreCount - 1 years.
     */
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


    private int getRiskCoverNormal(int year, int plan)
    {

        // Once age + year reaches 8 the cover is the sum assured plus bonus accrued per thousand
        // for each year.
        if (age + year >= 8) {
            double result = (sumAssured + (((double) sumAssured * bonus) / 1000.0) * year);
            return (int) CustomMath.round(result, 0);
        } else {
            // Below that age, the first two years cover only the rounded basic premium; from year
            // 3 the normal formula applies again.
            if (year <= 2) {
                double rc = CustomMath.round(bimData.getBasicPremium(), 0);
                return (int) rc;
            } else {
                double result = (sumAssured + (((double) sumAssured * bonus) / 1000.0) * year);
                return (int) CustomMath.round(result, 0);
            }
        }
    }


    private double getSurrenderValue(int year)
    {
        double ratio;

        RateDatabase adapter = RateDatabase.getInstance(context, dbPath);
        if (year == 1)
            ratio = 0.70;
        else
            ratio = 0.90;

        // The year-1 ratio of 0.70 (0.90 later) becomes a share of the basic premium, to which the
        // bonus factor from the "bsf817" table is added.
        ratio *= bimData.getBasicPremium();
        // The accrued bonus uses int arithmetic, and the product with the factor is truncated to
        // int before it is added.
        ratio += (int) (adapter.getBonusFactor(year + "", term + "", "bsf817") *
                (sumAssured * bonus / 1000 * year));

        return ratio;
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

        // The first postPlan reports 0 percent and row 1 of term + settlement years, before any
        // row is computed.
        ComboActivity.postPlan(plan + "", "0", "1/" + (term + stallmentYears));

        encashmentYear = 1;
        modeFactor = bimData.getModeFactor();
        fpYear = bimData.getYear(bimData.getDate());
        fab = bimData.getFab();

        sumAssured = bimData.getSumAssured();

        FABColumn = getFABCount();

        // Advance-premium factors are only looked up for a positive advance year and a mode other
        // than "Single" (any case); otherwise both stay 1.
        boolean single = bimData.getMode().equalsIgnoreCase("Single") ? true : false;
        if (bimData.getAdvPreYr() > 0 && !single) {
            adapter = RateDatabase.getInstance(context, dbPath);
            advModeFactor = adapter.getModeFactor(bimData.getMode(), String.valueOf(bimData.getAdvPreCount()));
            advTFactor = adapter.getTrModeFactor(bimData.getMode(), String.valueOf(12));
            if (bimData.isAdvPreContinuation())
                yearList = getPremiumYears(bimData.getAdvPreYr(), bimData.getAdvPreCount(), bimData.getPpt(), fpYear);
        }

        ComboActivity.postPlan(plan + "", "10", "1/" + (term + stallmentYears));

        // The loop spreads 90 points after the initial 10; e.g. 20 + 5 rows give 3.6 per row, so
        // progress reaches 100 at the last row.
        incrementTerm = 90.0 / (term + stallmentYears);

        progress = 0;

        for (int i = 0; i < (term + stallmentYears); i++) {

            if (isStopped)
                break;

            previewModel = new PreviewModel();
            if (linkedMap.get(fpYear + i) != null) {
                previewModel = (PreviewModel) linkedMap.get(fpYear + i);
                // The surrender value goes into the field before getLoanValue runs a few lines
                // later, which reads it.
                surrenderValue = getSurrenderValue(i + 1);
                riskCoverNormal = getRiskCoverNormal(i + 1, plan);
                int premium = getPremium(fpYear + i, i + 1);
                int npremium = getNormalAnnualPremium(i + 1);
                previewModel.setRiskCoverNormal(previewModel.getRiskCoverNormal() + riskCoverNormal);
                // Accidental cover in this plan is the same figure as normal cover.
                previewModel.setRiskCoverAccidential(previewModel.getRiskCoverAccidential() + riskCoverNormal);
                previewModel.setNormalAnnualPremium(npremium + previewModel.getNormalAnnualPremium());
                previewModel.setPremium(premium + previewModel.getPremium());
                // getAmountRecieved gets the zero-based index i, while the other helpers get i +
                // 1.
                previewModel.setAmountRecieved(previewModel.getAmountRecieved() + getAmountRecieved(i));
                previewModel.setLoanValue(previewModel.getLoanValue() + getLoanValue(i + 1));
                previewModel.setSurrenderValue((int) CustomMath.round(previewModel.getSurrenderValue() + surrenderValue, 0));

            } else {

                // A new row gets the age and calendar year only here; existing rows keep the age
                // and year they were created with.
                previewModel = new PreviewModel();
                previewModel.setAge(age + i);
                previewModel.setYear((fpYear + i));

                // The row is stored before its values are set; the same object is filled
                // afterwards, so the map sees the values.
                linkedMap.put(fpYear + i, previewModel);
                surrenderValue = getSurrenderValue(i + 1);
                riskCoverNormal = getRiskCoverNormal(i + 1, plan);

                int premium = getPremium(fpYear + i, i + 1);
                int npremium = getNormalAnnualPremium(i + 1);

                previewModel.setRiskCoverNormal(riskCoverNormal);
                previewModel.setRiskCoverAccidential(riskCoverNormal);
                previewModel.setNormalAnnualPremium(npremium);
                previewModel.setPremium(premium);
                previewModel.setAmountRecieved(getAmountRecieved(i));
                previewModel.setLoanValue(getLoanValue(i + 1));
                previewModel.setSurrenderValue((int) CustomMath.round(surrenderValue, 0));
            }

            progress = (10 + (incrementTerm * (i + 1)));
            // The runnable reads the progress field when it runs on the handler's thread, so it
            // may show a later value than the one just computed.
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

            ComboActivity.postPlan(plan + "", (int) progress + "", (i + 1) + "/" + (term + stallmentYears));
            ComboActivity.postPercent((int) mainProgress + "", IdeaMixCalculator.calculatedPlans + "/" + BIMData.getTotalPlans());

        }

        // previewModel stays null only if no iteration got past the stop check, e.g. zero rows or
        // a stop before the first row.
        if (previewModel == null)
            return;
        // Totals use int division by 1000 first, so 150500 / 1000 * fab counts 150 thousands, and
        // they go onto the last row the loop handled.
        previewModel.setTotalFab(previewModel.getTotalFab() + ((sumAssured / 1000) * fab));
        previewModel.setTotalBonus(previewModel.getTotalBonus() + ((sumAssured / 1000) * bonus * term));
        previewModel.setTotalSumAssured(previewModel.getTotalSumAssured() + bimData.getSumAssured());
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
     * 200000 FAB4; e.g. 150000 gives "FAB3".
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
