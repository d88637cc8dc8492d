package norvorix;

import android.content.Context;

import default_values.DefaultValues;

import fenbetec.PlanModel;
import fenbetec.riders.RiderCIR;
import fenbetec.riders.RiderDAB;
import fenbetec.riders.RiderPWB;
import fenbetec.riders.RiderTermRider;

/**
 * Premium calculation for the base plan and its riders
 */
public final class PremiumCalculator2 {

    private static int instanceCount = 0;
    private PlanModel planModel;
    private PlanValidator planValidator;

    /* to cache values */
    private double cachedBaseRate = Double.MIN_VALUE;
    private double cachedBase = Double.MIN_VALUE;
    /**
     * Double.MIN_VALUE is the smallest positive double and marks a value not yet computed. Each
     * cache field is filled on first use and kept until resetCache.
     */
    private double cachedTotal = Double.MIN_VALUE;
    private double cachedPwb = Double.MIN_VALUE;

    private Context appContext;
    private DefaultValues defaultValues;
    private RateDatabase rateDb;

    public PremiumCalculator2(Context context, DefaultValues defaultValues, PlanModel planModel, PlanValidator planValidator) {
        resetCache();
        this.appContext = context;
        this.defaultValues = defaultValues;
        this.planModel = planModel;
        this.planValidator = planValidator;
    }

    /**
     * Adjusts a premium by the plan's rebate factor for the mode, matched ignoring case. Yearly
     * uses index 0, Half Yearly index 1 and Monthly index 3; index 2 is never read. Any other mode
     * returns the value unchanged. With a factor of -0.02, 100 becomes 98.
     */
    private double applyModeRebate(String mode, double value) {

        /* apply modal subsidies */
        if (mode.equalsIgnoreCase("Yearly")) {
            value = value + (defaultValues.getModeRebate()[0] * value);
        } else if (mode.equalsIgnoreCase("Half Yearly")) {
            value = value + (defaultValues.getModeRebate()[1] * value);
        } else if (mode.equalsIgnoreCase("Quarterly")) {
            /* no rebate */
        } else if (mode.equalsIgnoreCase("Monthly")) {
            value = value + (defaultValues.getModeRebate()[3] * value);
        } else if (mode.equalsIgnoreCase("Monthly (ECS)")) {
            /* no rebate */
        } else if (mode.equalsIgnoreCase("SSS")) {
            /* no rebate */
        } else if (mode.equalsIgnoreCase("Single")) {
            /* no rebate */
        }
        return value;

    }

    /**
     * lookup bpremium and apply the mode rebate
     */
    private double lookupBaseRate(String policyNo, String age, String term, String ppt, String mode) {

        /* on the first pass check the tables for the value of this plan */
        if (cachedBaseRate == Double.MIN_VALUE) {
            // The table is read only while the marker is still in place. If the read throws, the
            // marker stays and the next call tries the table again.
            try {
                // rateDb is only assigned here, and getDabPremium hands this field to RiderDAB, so
                // that rider gets the database only after a base-rate lookup has run.
                rateDb = RateDatabase.getInstance(appContext, planModel.getDbPath());
                cachedBaseRate = rateDb.getPremiumForPlan(policyNo, age, term, ppt, planModel.getBPTableName());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /* apply modal subsidies */
        return applyModeRebate(mode, cachedBaseRate);

    }

    /**
     * Resets the counter shared by every instance, not just this one.
     */
    public static void resetInstanceCount() {
        instanceCount = 0;
    }

    /**
     * total premium with all riders
     */
    public final double getTotalPremium() {
        // Sum of the DAB, CIR and term rider premiums only; the base sum-assured premium is not
        // included. Below the minimum sum assured it returns 0 and leaves the cache empty.
        double l_TotalPremium = 0.0;

        /* if sum is greater than min */
        if (this.planModel.getSumAssured() >= defaultValues.getSumAssuredMin()) {

            if (cachedTotal == Double.MIN_VALUE) {
                cachedTotal = (getDabPremium() + getCirPremium() + getTermRiderPremium());
            }
            l_TotalPremium = cachedTotal;
        }
        return l_TotalPremium;

    }

    /**
     * premium for the sum assured of the plan
     */
    public final int getSumAssuredPremium() {

        // The rate is per 1000 of sum assured, so a rate of 45.5 on 200000 gives 9100. Returns 0
        // when the sum assured is below the plan minimum.
        int premiumValue = 0;
        double rebateAmount = 0.0;
        double premiumAmount = 0;

        String l_sAge = String.valueOf(this.planModel.getAge());
        String l_sTerm = String.valueOf(this.planModel.getTerm());
        String l_sPpt = String.valueOf(this.planModel.getPpt());
        String l_mode = this.planModel.getMode();
        String l_pNo = planModel.getPlanNo();

        if (this.planModel.getSumAssured() >= defaultValues.getSumAssuredMin()) {

            /* lookup base premium */
            premiumValue = (int) Math.round(lookupBaseRate(l_pNo, l_sAge, l_sTerm, l_sPpt, l_mode) * this.planModel.getSumAssured() / 1000.0);

            /* rebate and our yearly bpremium */
            long l_sumAssured = this.planModel.getSumAssured();
            // The sum rebate applies from 100005 up and between 50000 and 100000. Sums from 100001
            // to 100004 and below 50000 get none.
            rebateAmount = ((l_sumAssured >= 100005) ? l_sumAssured * defaultValues.getSumRebate() : ((l_sumAssured <= 100000)
                    && (l_sumAssured >= 50000) ? l_sumAssured * defaultValues.getSumRebate() : 0.0));

            // The rebated amount is scaled by the mode's year factor and rounded before the int
            // cast.
            premiumAmount = Math.round((premiumValue - rebateAmount) * this.planModel.getModeYears());

            if (l_pNo.equals("815")) {
                Integer.parseInt(l_sTerm);
            }
        }

        /* return our premium */
        return (int) premiumAmount;
    }

    /**
     * apply a given service tax
     *
     * @param doublePremiumOfAll premium to tax
     * @return service tax amount
     */
    public final int getServiceTaxAmount(double doublePremiumOfAll) {
        // Only the first service tax rate is used; at 0.145, 1000 gives 145.
        int premiumServiceTax = (int) Math.round(doublePremiumOfAll * defaultValues.getServiceTax()[0]);
        return premiumServiceTax;

    }

    /**
     * reset all cached values
     */
    public final void resetCache() {
        // Call this after changing the plan model, or the getters keep returning cached results.
        // It touches only cache fields, so the constructor can run it before the other fields are
        // set.
        cachedBaseRate = Double.MIN_VALUE;
        cachedTotal = Double.MIN_VALUE;
        cachedPwb = Double.MIN_VALUE;
    }

    /**
     * get premium for the dab rider
     */
    public final double getDabPremium() {

        // Not cached; each call builds a new RiderDAB.
        double premiumDAB = 0.0;

        /* check if we qualify for dab */
        if (planValidator.isDABApplicable()) {

            /* get our daab params */
            long sumDAB = this.planModel.getSumDAB();
            int iTerm = this.planModel.getTerm();
            int iPpt = this.planModel.getPpt();

            /* if all is good calculate the premium */
            if ((sumDAB > 0) && (iTerm > 0) && (iPpt > 0)) {
                RiderDAB oDAB = new RiderDAB(this.planModel.getAge(), sumDAB, iTerm, iPpt, this.planModel.getPlanNo(), rateDb);
                /* custom for 89 */
                if (this.planModel.getPlanNo().equalsIgnoreCase("89")) {
                    // Plan 89 doubles the rider premium and plan 807 halves it.
                    premiumDAB = oDAB.getPremium() * 2.0;
                } else if (this.planModel.getPlanNo().equalsIgnoreCase("807")) {
                    premiumDAB = oDAB.getPremium() / 2.0;
                } else {
                    premiumDAB = oDAB.getPremium();
                }
            }
        }

        /* yearly rate based on the mode of the premium */
        premiumDAB *= this.planModel.getModeYears();


        return premiumDAB;
    }

    /**
     * get premium for the cir rider
     */
    public final double getCirPremium() {

        // Not cached; each call rebuilds the rider and queries its table.
        double premiumCIR = 0.0;

        /* if we have support for cir */
        if (planValidator.isCIRApplicable()) {

            /* get our cir params */
            long sumCIR = this.planModel.getSumCIR();
            int iTerm = this.planModel.getTerm();
            int iPpt = this.planModel.getPpt();
            int iAge = this.planModel.getAge();
            String sMode = this.planModel.getMode();

            /* if parameters are valid calculate the premium */
            if ((sumCIR > 0) && (iTerm > 0) && (iPpt > 0)) {
                String l_CIRTableName = planModel.getCIRTableName();

                /* our cir rate */
                String l_dbPath = planModel.getDbPath();
                RiderCIR oCIR = new RiderCIR(this.appContext, iAge, iTerm, iPpt, sumCIR, sMode, l_dbPath, defaultValues, l_CIRTableName, planModel);
                // This also updates the plan model's CIR flag, which is true only for a positive
                // premium. When the rider is not applicable or a parameter is not positive, the
                // flag keeps its previous value.
                premiumCIR = oCIR.getPremium();

                /* mark whether the plan has a cir premium */
                this.planModel.setCIR(premiumCIR > 0);

            }
        }

        /* yearly rate based on the mode of the premium */
        premiumCIR *= this.planModel.getModeYears();


        return premiumCIR;
    }

    /**
     * premium waiver of benfit of the plan
     */
    public final double getPwbPremium() {

        // Returns 0 when PWB is not selected and leaves the cache untouched. Otherwise the first
        // result is reused until resetCache.
        double premiumPWB = 0.0;

        /* add the pwb as well */
        if (this.planModel.isChkPWBSelected()) {

            /* check cache for the value of pwb */
            if (cachedPwb == Double.MIN_VALUE) {

                /* our param and rate of pwb */
                int iTerm = this.planModel.getTerm();
                int iPpt = this.planModel.getPpt();
                int iAge = this.planModel.getAge();
                // The PWB rider is priced on the base premium plus the rider total, truncated to
                // int, not on the plan's sum assured. This call also fills the total cache.
                int sumAssured = (int) (getSumAssuredPremium() + getTotalPremium());
                String l_dbPath = planModel.getDbPath();
                RiderPWB oRiderPWB = new RiderPWB(this.appContext, iAge, iTerm, iPpt, sumAssured, l_dbPath, this.planModel);
                premiumPWB = oRiderPWB.getPremium();
                cachedPwb = premiumPWB;

            } else {
                premiumPWB = cachedPwb;
            }
        }
        return premiumPWB;
    }

    /**
     * get term rider premium
     */
    public final double getTermRiderPremium() {

        double premiumTR = 0.0;
        String l_pNo = this.planModel.getPlanNo();


        if (planValidator.isTRApplicable()) {

            /* get our tr params */
            long sumTR = this.planModel.getSumTR();
            int iTerm = this.planModel.getTerm();
            int iPpt = this.planModel.getPpt();
            int iAge = this.planModel.getAge();


            /* if all is good calculate term rider rate */
            if ((sumTR > 0) && (iTerm > 0) && (iPpt > 0)) {
                String l_dbPath = planModel.getDbPath();

                RiderTermRider oRiderTR = new RiderTermRider(this.appContext, iAge, sumTR, iTerm, iPpt, l_dbPath, planModel.getTRTableName(), planModel);

                /* for the term rider plan = 171 */
                if (l_pNo.equals("171")) {
                    // Plan 171 is priced with getPremium1; all other plans use getPremium.
                    premiumTR = oRiderTR.getPremium1();
                } else {
                    premiumTR = oRiderTR.getPremium();
                }
            }
        } /* term rider for plan 165 */
        else if (planModel.getPlanNo().equals("165")) {

            // Plan 165 gets a term rider even when the validator reports it as not applicable.
            long sumTR = this.planModel.getSumTR();
            int iTerm = this.planModel.getTerm();
            int iPpt = this.planModel.getPpt();
            int iAge = this.planModel.getAge();


            /* if all is good calculate term rider rate */
            if ((sumTR > 0) && (iTerm > 0) && (iPpt > 0)) {
                String l_dbPath = planModel.getDbPath();

                RiderTermRider oRiderTR = new RiderTermRider(this.appContext, iAge, sumTR, iTerm, iPpt, l_dbPath, planModel.getTRTableName(), planModel);
                premiumTR = oRiderTR.getPremium();

            }
        }


        /**
         * apply mode factor
         */
        premiumTR *= this.planModel.getModeYears();
        // Unlike the DAB and CIR premiums, the term rider gets both the mode year factor and the
        // mode rebate.
        double annualBonusTR = premiumTR;


        /**
         * apply mode rebate
         */
        annualBonusTR = this.applyModeRebate(this.planModel.getMode(), annualBonusTR);

        /* return our term rider rate */
        return annualBonusTR;

    }
}
