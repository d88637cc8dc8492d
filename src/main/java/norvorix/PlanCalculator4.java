/*
 * Projects one plan's yearly figures into a shared map of PreviewModel rows keyed by calendar
 * year, so several plans can add into the same rows. calculatePlan reads the inputs from BIMData
 * and walks the policy years in order. normalRiskCover must see years in sequence because it
 * appends each year's closing fund value to the list and carries the charge amount in a field.
 * Risk covers, premiums and surrender values are added into an existing row, or fill a new one.
 * Progress goes to MainActivity through ProgressUpdater, and stopCalculating ends the loop early.
 */
package norvorix;

import android.content.Context;

import com.ixtalix.tab_bimadeep.MainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import util.CustomMath;

public final class PlanCalculator4 implements IMC {

    private int age;
    private int dabPeriod;

    private int riskCover;
    private PreviewModel preview;
    private int ppt;

    private  String fabGroup;
    private int sumAssured;
    private int fab;
    private int plan;
    private int bonus;
    private Map previews;
    private int term;
    private double fundValue;
    private double surrenderValue;
    /**
     * Despite its name, this holds the closing fund value of each policy year, with index year-1,
     * appended by normalRiskCover.
     */
    private ArrayList premiums;
    /**
     * Carries the previous year's charge amount from normalRiskCover into the next year, not a
     * premium.
     */
    private double basicPremium;
    private int startYear;
    private int modeFactor=1;
    private Context context;
    private BIMData data;

    private String dbName;
    private boolean stopped;
    private double progressStep;
    /**
     * Read by ProgressUpdater on the UI handler, which also writes progressPercent back here.
     */
    double progress;
    private double growthRate;
    /**
     * Policy years below this have no surrender value.
     */
    private int minYear;

    private RateDatabase planDatabase;
    private float tax;

    private double riskFactor=1;
    private double bonusFactor=1;
    double progressPercent;


    public PlanCalculator4(Context context, String dbName, BIMData data, Map previews)
    {
        this.context=context;
        this.dbName=dbName;
        this.data=data;
        this.previews=previews;
        plan=0;
    }

    // risk cover on normal death; also advances the fund value for the year
    private  int normalRiskCover(int year){
        double au=0;
        float epf=0;
        double gLocal=0;
        double govTax2=0;
        float commision=0;

        // The mode multiplier epf is 1 for yearly, 1.6 half yearly, 2.6 quarterly and 7 for either
        // monthly mode; any other mode leaves it 0, so the charge is 0.
        if(year<=term)
        {
            String mode=data.getMode();

            if(mode.equalsIgnoreCase("Yearly"))
                epf=1f;
            else if (mode.equalsIgnoreCase("Half Yearly"))
                epf=1.6f;
            else if (mode.equalsIgnoreCase("Quarterly"))
                epf=2.6f;
            else if (mode.equalsIgnoreCase("Monthly"))
                epf=7.0f;
            else if(mode.equalsIgnoreCase("MONTHLY (ECS)"))
                epf=7.0f;



            if(year==1)
            {
                // Example: yearly mode with basic premium 20000 gives 1 × 0.35 × 20000 / 100 = 70,
                // under the cap of 100.
                au=epf*(0.35*data.getBasicPremium()/100);
                if(au>100)
                    au=100;
                this.basicPremium=au;

            }
            else
            {
                if(year==2)
                {
                    // Year two uses 0.25% with a cap of 70; the same 20000 premium gives 50. Years
                    // three to five then grow it by 3% a year.
                    au=epf*(0.25*data.getBasicPremium()/100);
                    if(au>70)
                        au=70;

                    this.basicPremium=au;
                }
                else if(year>2)
                {

                    if(year==3){

                        au=1.03*this.basicPremium;

                        this.basicPremium=au;

                    }
                    else if(year==4){

                        au=1.03*this.basicPremium;

                        this.basicPremium=au;

                    }
                    else if(year==5){

                        au=1.03*this.basicPremium;

                        this.basicPremium=au;

                    }
                    else if(year==6){

                        au=52.17;

                        this.basicPremium=au;

                    }
                    else{
                        // From year seven the charge grows 3% a year from the previous year's
                        // amount.
                        au= basicPremium;
                        au=au+au*3.0/100.0;

                        this.basicPremium=au;
                    }
                }
            }


            // Commission rate on the basic premium: 7.5% in year one, 5% in years two to five, 3%
            // after that.
            if(year==1)
                commision=7.5f;
            else if(year<=5)
                commision=5f;
            else
                commision=3f;

            double commissionAmt=commision*data.getBasicPremium()/100;
            // Net amount invested this year. Example year one: 20000 − 1500 − 70 = 18430.
            double sf=data.getBasicPremium()-commissionAmt-au;
            if(year==1)
            {

                // Year one deducts 0.70% of the net amount, then adds growthRate percent of what
                // is left.
                gLocal=sf-(double)0.70*sf/100d;
                fundValue=gLocal+(double)growthRate*gLocal/100;
            }
            else
            {

                // Later years charge 0.70% on last year's fund plus the new net amount, then add
                // growth on last year's fund plus the net remainder.
                gLocal=sf-(double)0.70*((double)premiums.get(year-2)+sf)/100d;
                govTax2=(double)growthRate*((double)premiums.get(year-2)+gLocal)/100;
                fundValue=(double)premiums.get(year-2)+govTax2+gLocal;
            }

            // Sum at risk, floored at 0 once the fund exceeds the sum assured.
            double sft=data.getSumAssured()-fundValue;
            if(sft<0)
                sft=0;
            // gLocal is reused here as the rider charge of 0.4 per 1000 of the accidental death
            // sum.
            gLocal=(double)data.getSumDAB()*0.4d/1000d;
            RateDatabase.getInstance(context,dbName);
            double mortality=sft*(double)RateDatabase.getMortalityRate(age+year-1)/(double)(1000);

            // mortality and rider charges plus 14% on them
            fundValue=fundValue-(mortality+(mortality+gLocal)*14.0/100.0+gLocal);
            premiums.add(fundValue);
        }

        // Years past the term add nothing to the fund list and have no cover.
        if(year>term)
        {
            return 0;
        }
        if(year!=term)
        {
            // From year 15, except the final year, the final-bonus lookup runs and the
            // minimum-cover rule below still applies.
            if(year>=15){
                planDatabase= RateDatabase.getInstance(context,dbName);
                RateDatabase.getFinalBonus(String.valueOf(data.getPlan()),String.valueOf(year),fabGroup);
            }
            else if(age<8)
            {
                if(age==7 && year<2)
                    return (int)Math.round((double)premiums.get(year-1));
                if(age <=6 && year<3)
                {
                    return (int)Math.round((double)premiums.get(year-1));
                }
            }
        }

        // Minimum cover is the larger of 10 times the premium and 105% of the premiums so far,
        // raised to at least the sum assured. The cover is the larger of that and the fund.
        // Example: premium 20000, year 3, sum assured 100000 gives max(200000, 63000) = 200000.
        double minRiskcover=0;
        minRiskcover=1d*sumAssured;
        double min=10.0*data.getBasicPremium();
        double basic=(1.05*(data.getBasicPremium()*year));

        min=(min>basic?min:basic);


        min=(min<minRiskcover?minRiskcover:min);
        return (int)Math.round((double)premiums.get(year-1) > min? (double)premiums.get(year-1):min);
    }

    // adds the accidental death benefit while it applies
    private int accidentalRiskCover(int nrc,int year){

        // A positive maximum age also limits the extra to years where entry age plus year stays
        // within it; otherwise only the period, set to the premium paying term, applies.
        if(data.getDabAgeMax()>0) {
            if (age+year<=data.getDabAgeMax() && year<=dabPeriod)
                nrc = nrc + data.getSumDAB();
        }
        else {
            if (year <= dabPeriod)
                nrc = nrc + data.getSumDAB();
        }

        return nrc;
    }

    // annual premium during the premium paying term
    private int normalAnnualPremium(int year){
        // Same rule as premiumPaid: the total premium in years up to the premium paying term, and
        // 0 after.
        int ann=0;
        if(year<=ppt)
        {
            ann=data.getTotalPremium();
        }
        return ann;
    }


    // premium paid in the year
    private int premiumPaid(int year){
        int ann=0;
        if(year<=ppt)
        {
            ann=data.getTotalPremium();
        }
        return ann;
    }
    //maturity benefit: fund value at the end of the term
    private int amountReceived(int year){
        int maturity=0;
        // Only the term year pays out, as its rounded closing fund value.
        if(data.getTerm()==year)
        {
            maturity=(int)(Math.round((double)premiums.get(year-1)));

        }
        return maturity;
    }

    // stores the surrender value for the year; the loan value itself is always 0
    private int loanValue(int year){
        // Called with the 0-based loop index, so index year holds the fund at the end of policy
        // year year+1, just appended by normalRiskCover. The surrender value is kept in the field
        // that calculatePlan reads next.
        if(year==term || year<minYear)
            surrenderValue=0;
        else
            surrenderValue=(Double)premiums.get(year);

        return 0;
    }

    @Override
    public final void calculatePlan() {
        age=data.getAge();
        plan=data.getPlan();

        bonus=data.getBonus();
        ppt=data.getPpt();
        dabPeriod=ppt;
        minYear=5;

        growthRate=data.getGrowthRate();
        premiums=new ArrayList();
        this.modeFactor=data.getModeFactor();

        this.startYear=data.getYear(data.getDate());
        term=data.getTerm();


        MainActivity.postPlanUpdate(
                String.valueOf(plan)
                , "0", "1/" + term);

        fab=data.getFab();
        sumAssured=data.getSumAssured();
        tax=BIMData.getTax()/100.0F;
        // Band by sum assured: up to 25000 FAB1, up to 50000 FAB2, up to 199999 FAB3, else FAB4.
        // normalRiskCover passes the band to the final-bonus lookup.
        if(sumAssured<=25000)
            fabGroup="FAB1";
        else if(sumAssured>=25001 && sumAssured<=50000)
            fabGroup="FAB2";
        else if(sumAssured>=50001 && sumAssured<=199999)
            fabGroup="FAB3";
        else if(sumAssured>=200000)
            fabGroup="FAB4";
        fabGroup=fabGroup;


        MainActivity.postPlanUpdate(String.valueOf(plan), "10",
                "1/" + term);


        // Spreads 90 points over the term on top of the initial 10. Example: term 10 gives step 9,
        // so progress is 19 after the first year and 100 after year 10.
        progressStep =(double)90 / (double) term;
        progress =(double)0;
        // Runs term+1 times. The last pass, year term+1, gets 0 cover, and its row later receives
        // the maturity amount.
        for (int i = 0; i < term + 1 && !stopped; i++) {
            preview = new PreviewModel();
            // A row already made for this calendar year by another plan gets this plan's values
            // added to it; only new rows get age, year and the year-end fund.
            if (previews.get(startYear + i)!= null) {
                preview = (PreviewModel) previews.get(startYear + i);

                riskCover = normalRiskCover(i+1);

                preview.setRiskCoverNormal(preview.getRiskCoverNormal() + riskCover);

                preview.setRiskCoverAccidential(preview.getRiskCoverAccidential() + accidentalRiskCover(riskCover,i+1));
                preview.setNormalAnnualPremium(normalAnnualPremium(i+1) + preview.getNormalAnnualPremium());
                preview.setPremium(premiumPaid(i+1) + preview.getPremium());

                preview.setLoanValue(preview.getLoanValue() + loanValue(i));
                preview.setSurrenderValue((int) CustomMath.round(preview.getSurrenderValue() + surrenderValue, 0));

            } else {

                preview = new PreviewModel();
                preview.setAge(age + i);
                preview.setYear(startYear + i );

                previews.put(startYear + i, preview);

                riskCover = normalRiskCover(i+1);

                preview.setRiskCoverNormal(riskCover);
                preview.setRiskCoverAccidential(accidentalRiskCover(preview.getRiskCoverNormal(), i+1));
                preview.setNormalAnnualPremium(normalAnnualPremium(i+1));
                preview.setPremium(premiumPaid(i+1));

                preview.setLoanValue(loanValue(i));
                preview.setSurrenderValue((int) CustomMath.round(this.surrenderValue, 0));
                preview.setFundAtYrEnd(i<term?(int)Math.round(fundValue):0);

            }


            progress =progressStep*(i+1)+10;

            // The updater runs later on the handler's thread and sets progressPercent, so the
            // value posted two lines on may be from an earlier year.
            MainActivity.uiHandler.post(new ProgressUpdater(this));
            MainActivity.postPlanUpdate(String.valueOf(plan), String.valueOf((int)progress),
                    (i+1) + "/" + term);
            MainActivity.postPlanProgress(
                    String.valueOf((int) progressPercent), IdeaMixCalculator.calculatedPlans
                            + "/" + BIMData.getTotalPlans());

        }
        // Stopping skips the maturity amount. The totals below are still added to the last row
        // handled, if any.
        if(!stopped) {
            if (previews.get(startYear + term) == null) {
                preview = new PreviewModel();
                previews.put(startYear + term, preview);
                preview.setAmountRecieved(amountReceived(term));
            } else {
                preview = (PreviewModel) previews.get(startYear + term);
                preview.setAmountRecieved(preview.getAmountRecieved() + amountReceived(term));
            }
        }
        if (preview == null)
            return;
        // Integer division drops any remainder under 1000. Example: sum assured 100000, fab 20,
        // bonus 40 and term 15 add 2000 to FAB and 60000 to bonus.
        preview.setTotalFab(preview.getTotalFab()+(sumAssured/1000)*fab);
        preview.setTotalBonus(preview.getTotalBonus()+((sumAssured/1000)*(bonus)*term));

        preview.setTotalSumAssured(preview.getTotalSumAssured()+(data.getSumAssured()));

    }

    @Override
    public final List getColumnNames() {
        return null;
    }
    @Override
    public final void stopCalculating() {
        // The loop checks this before each year, so a running calculation ends after its current
        // year.
        this.stopped = true;
    }
}
