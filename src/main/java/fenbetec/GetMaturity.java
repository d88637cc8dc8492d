/*
 * Computes a projected maturity amount for an insurance plan identified by a numeric plan code.
 * maturitycalc is the entry point. It maps the code to a plan group. For mapped groups it combines
 * bonus rates looked up through RateDatabase (via getNB_Rate, DFirst, NewBonusRate and FBonus)
 * with the sum assured, and unmapped codes use fixed per-plan formulas instead. DFirst_min must
 * run before DFirst_max, because DFirst_min loads the MinMax_year array that DFirst_max reads.
 * Each call also leaves results in the ComDt, Amount and LAStr fields for callers to read.
 */
package fenbetec;

import android.content.Context;

import norvorix.RateDatabase;

import java.util.Calendar;

public class GetMaturity {

    /**
     * ComDt holds today's date as ddMMyyyy, set at the start of maturitycalc. LAStr is reset to
     * "Not Applicable" on each call and set to "Not Declared" when a plan code has no formula.
     */
    String ComDt, LAStr;
    /**
     * Set to sumAssu by maturitycalc and then scaled or zeroed for some plans (for example 0 for
     * plan 159 and the JS group), so its value after a call depends on the plan.
     */
    public Double Amount;
    private Context context;
    /**
     * Passed with context to RateDatabase.getInstance before every rate lookup.
     */
    private String dbPath;

    public GetMaturity(Context context, String dbPath) {
        this.context = context;
        this.dbPath = dbPath;
    }

    /**
     * Bonus years for the current plan group, as strings that must parse as ints. It is null until
     * getMinMaxYear runs, and only DFirst_min calls that, so calling DFirst_max first throws
     * NullPointerException.
     */
    private String[] MinMax_year;

    /**
     * Replaces MinMax_year with the years returned for planCode; the getInstance result is
     * discarded.
     */
    private void getMinMaxYear(String planCode) {
        RateDatabase.getInstance(context, dbPath);
        MinMax_year = RateDatabase.getBonusYears(planCode);
    }

    // ===================================================================
    private double getNB_Rate(String planID, long year, long policyTerm, double Amount,
                              String TableName) {
        // Looks up one bonus rate, passing year, term and amount as their String.valueOf text, so
        // a double amount becomes text such as "100000.0". Any exception in the lookup is printed
        // and yields 0, so callers cannot tell a failed lookup from a zero rate.
        double NB_Rate = 0D;

        try {
            RateDatabase.getInstance(context, dbPath);
            NB_Rate = RateDatabase.getNewBonusValue(planID, String.valueOf( year ), String.valueOf( policyTerm ), String.valueOf( Amount ), TableName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return NB_Rate;
    }

    /**
     * Returns the BonusJM rate for a year and term. The first argument is forwarded as the plan
     * id, not as a table name, and this catch only covers what getNB_Rate itself lets through.
     */
    public double DFirst(String TableName, long year, long policyTerm, double sumAssu) {
        double ret = 0D;
        try {
            ret = getNB_Rate(TableName, year, policyTerm, sumAssu, "BonusJM");
        } catch (Exception e) {
            System.out.println(e.getMessage());
            ret = 0;
        }
        return ret;
    }

    /**
     * Returns the first entry of MinMax_year that is not below its last entry, or 0 when the array
     * is empty. With {"2021","2023","2022"} the last entry is 2022, so 2023 is returned.
     */
    public int DFirst_max(double Amount, String planid) {
        int ret = 0;
        String Max = "0";
        for (int j = 0; j < MinMax_year.length; j++)
            Max = MinMax_year[j];
        for (int j = 0; j < MinMax_year.length; j++) {
            if (Integer.parseInt( MinMax_year[j] ) >= Integer.parseInt( Max )) {
                ret = Integer.parseInt( MinMax_year[j] );
                break;
            }
        }
        return ret;
    }

    /**
     * Reloads MinMax_year for planid and returns its first entry as an int, whatever order the
     * entries are in, or 0 when the array is empty.
     */
    public int DFirst_min(double Amount, String planid) {
        int ret = 0;
        getMinMaxYear(planid);
        String Min = "0";
        for (int j = 0; j < MinMax_year.length; j++)
            Min = MinMax_year[0];
        for (int j = 0; j < MinMax_year.length; j++) {
            if (Integer.parseInt( MinMax_year[0] ) <= Integer.parseInt( Min )) {
                ret = Integer.parseInt( MinMax_year[0] );
                break;
            }
        }
        return ret;
    }

    /**
     * Multiplies the looked-up rate by sumAssu per thousand: a rate of 25 with sumAssu 200000
     * gives 25 × 200 = 5000. The lookup keys are the String.valueOf text of the term and amount.
     */
    public double FBonus(long PolicyTerm, double sumAssu) {
        RateDatabase.getInstance(context, dbPath);
        return RateDatabase.getFabBonus(String.valueOf( PolicyTerm ), String.valueOf( sumAssu )) * (sumAssu / 1000);
    }

    /**
     * Adds 20 per thousand only for plan id "159", so 100000 gives 2000; every other id gives 0.
     */
    public double LOYALTY(long ppt, double sumAssu, String planid) {
        double loyal = 0D;
        if (planid.equals( "159" )) {
            loyal += 20 * sumAssu / 1000;
        }
        return loyal;
    }

    /**
     * risc_date must be ddMMyyyy as built by gettodaydate: characters 2–4 give the month and 4–8
     * the rate year. For "15062024" the month 6 is at least 4, so 2024 is first checked in
     * BonusAD; for "15022024" BonusJM is read straight away. Both planID branches make the same
     * calls. A shorter or non-numeric date throws out of this method.
     */
    public double NewBonusRate(String risc_date, String planID, long policyTerm, double Amount) {
        double newBonus = 0;
        String tableName = "";

        if (Integer.parseInt( risc_date.substring( 2, 4 ) ) >= 4) {
            // the BonusJM rate is used only when there is no BonusAD rate; otherwise the result stays 0
            if (planID.equals( "WL" )) {
                if (getNB_Rate(planID, Long.parseLong( risc_date.substring( 4, 8 ) ),
                        policyTerm, Amount, "BonusAD") == 0 && Integer.parseInt( risc_date.substring( 2, 4 ) ) >= 4) {
                    tableName = "BonusJM";
                    newBonus = getNB_Rate(planID, Long.parseLong( risc_date.substring( 4, 8 ) ),
                            policyTerm, Amount, tableName);
                }
            } else {
                if (getNB_Rate(planID, Long.parseLong( risc_date.substring( 4, 8 ) ),
                        policyTerm, Amount, "BonusAD") == 0 && Integer.parseInt( risc_date.substring( 2, 4 ) ) >= 4) {
                    tableName = "BonusJM";
                    newBonus = getNB_Rate(planID, Long.parseLong( risc_date.substring( 4, 8 ) ),
                            policyTerm, Amount, tableName);
                }
            }
        } else {
            if (planID.equals( "WL" )) {
                newBonus = getNB_Rate(planID, Long.parseLong( risc_date.substring( 4, 8 ) ), policyTerm, Amount, "BonusJM");
            } else {
                newBonus = getNB_Rate(planID, Long.parseLong( risc_date.substring( 4, 8 ) ), policyTerm, Amount, "BonusJM");
            }


        }

        return newBonus;
    }

    public String gettodaydate() {

        int day;
        int m1;
        int y1;
        String month = "";
        String date1 = "";
        String year = "";

        Calendar cal = Calendar.getInstance();
        day = cal.get( Calendar.DATE );
        m1 = cal.get( Calendar.MONTH );
        // Calendar.MONTH is zero-based (January is 0), so 1 is added before padding; 5 March 2024
        // gives "05032024".
        m1 = m1 + 1;
        y1 = cal.get( Calendar.YEAR );
        if (m1 < 10) {
            month = "0" + String.valueOf( m1 );

        } else {
            month = String.valueOf( m1 );
        }
        if (day < 10) {
            date1 = "0" + String.valueOf( day );
        } else {
            date1 = String.valueOf( day );
        }
        year = String.valueOf( y1 );

        // ddMMyyyy
        return date1 + month + year;

    }

    /**
     * Returns the projected maturity for the plan code in planName. It returns 0 when planName is
     * not an integer, the current year is before the plan's first bonus year, no bonus applies, or
     * any exception is thrown. ComDt, Amount and LAStr are rewritten on each call, and ppt is
     * replaced for plan 5.
     */
    public double maturitycalc(String planName, double sumAssu, int age, int ppt,
                               String mode, double ecsAmount, double pensionAmount,
                               int pensionYear, double premiumWithoutMode, int rebate) {

        double tmp = 0D;

        ComDt = gettodaydate();

        String planid = "";
        try {

            double EcsAmt = 0;
            double otherAmt = 0;

            double maturity = 0;
            Amount = sumAssu;
            LAStr = "Not Applicable";

            // Groups plan codes that share bonus tables; codes not listed leave planid empty and
            // take the fixed formulas further down.
            switch (Integer.parseInt( planName )) {
                case 2:
                case 5:
                    planid = "WL";// !--- Whole Life
                    break;

                case 14:
                case 41:
                case 90:
                case 91:
                case 102:
                case 103:
                    planid = "EN";// !--- Endowment
                    break;

                case 48:
                case 88:
                case 89:
                    planid = "JMJS";
                    break;

                case 93:
                case 75:
                    planid = "MB";// !--- Money Back
                    break;

                case 106:
                case 107:
                case 108:
                    planid = "JS";
                    break;

                case 133:
                    planid = "JMTC";
                    break;

                case 147:
                    planid = "JSRK";
                    break;

                case 148:
                    planid = "JD";
                    break;

                case 149:
                    planid = "JA";
                    break;

                case 168:
                    planid = "JANU";
                    break;

                case 184:
                    planid = "CC";
                    break;
                case 185:
                    planid = "CF";
                    break;

                case 186:
                    planid = "JA186";
                    break;

                case 192:
                    planid = "JB1";
            }


            // Plan 5 runs to age 80, so the caller's ppt is replaced: age 35 gives ppt 45.
            if (planName.equals( "5" )) {
                ppt = 80 - age;
            }

            if (!planid.equals( "" )) {

                // The current year, taken from ComDt.
                long currentYear = Integer.parseInt( ComDt.substring( 4, 8 ) );

                // DFirst_min also loads MinMax_year, which DFirst_max below needs; plans whose
                // first bonus year is after the current year get 0.
                if (currentYear >= DFirst_min(sumAssu, planid)) {
                    double newBonus = NewBonusRate(ComDt, planid, ppt, Amount);

                    // A nonzero rebate replaces any nonzero looked-up rate, so the caller can
                    // supply its own rate; a zero lookup stays zero.
                    if (newBonus != 0 && rebate != 0) {
                        newBonus = rebate;
                    }

                    long year = DFirst_max(sumAssu, planid);

                    long policyTerm;

                    // Whole Life with age 0 runs for 80 years; other Whole Life cases and the
                    // remaining groups use ppt.
                    if (planid.equals( "WL" ) && age == 0) {
                        policyTerm = 80 - age;
                    } else if (planid.equals( "WL" ) && age != 0) {
                        policyTerm = ppt;
                    } else if (planid.equals( "JR" )) {
                        policyTerm = 100 - age;
                    } else {
                        policyTerm = ppt;
                    }

                    long policyExisting;
                    // Derives how many years the DFirst rate is applied, one fewer before April:
                    // with currentYear 2024 in February, policyTerm 10 and year 2030, 2024 + 10 −
                    // 2030 − 1 = 3.
                    if (Integer.parseInt( ComDt.substring( 2, 4 ) ) >= 4) {
                        policyExisting = (currentYear + policyTerm) - year;
                    } else {
                        policyExisting = (currentYear + policyTerm) - year - 1;
                    }

                    // Clamps policyExisting into 0..policyTerm, so 22 with a 20-year term becomes
                    // 20.
                    if (policyExisting < 0) {
                        policyExisting = 0;
                    } else if (policyExisting > policyTerm) {
                        policyExisting = policyTerm;
                    }

                    double DFirst = 0D;

                    if (policyExisting != 0) {

                        // Whole Life rates are looked up with term 0, other groups with ppt.
                        if (planid.equals( "WL" )) {

                            DFirst = DFirst(planid, year, 0, sumAssu);

                        } else {
                            DFirst = DFirst(planid, year, ppt, sumAssu);
                        }

                        if (DFirst != 0 && rebate != 0)
                            DFirst = rebate;

                    }

                    // With neither a new bonus nor any DFirst years the result is 0. tmp takes the
                    // new-bonus rate only while policyExisting is below the full term.
                    if (newBonus == 0 && policyExisting == 0) {
                        return 0;
                    } else {
                        if (policyExisting != policyTerm) {
                            tmp = (Amount / 1000) * newBonus;
                        }
                    }

                    // Applies the DFirst rate per thousand for each existing year: Amount 100000,
                    // DFirst 45 and 3 years give 3 × 100 × 45 = 13500.
                    double OneBonus = (policyExisting * ((Amount / 1000) * DFirst));
                    double FinalBonus = 0;

                    // Terms of 15 years or more earn the looked-up final bonus for the listed
                    // groups. The slab table below replaces it for plans 75, 93, 106, 107 and 108
                    // when a slab matches.
                    if (ppt >= 15) {
                        if (planid.equals( "WL" ) || planid.equals( "EN" ) || planid.equals( "JMJS" ) || planid.equals( "JMTC" )
                                || planid.equals( "JA" ) || planid.equals( "JANU" ) || planid.equals( "JT" ) || planid.equals( "JB1" )) {
                            FinalBonus = FBonus(ppt, Amount);
                        }
                    }
                    // Slabs by term and Amount, per thousand of Amount: ppt 20 with Amount 100000
                    // gives 100 × 75 = 7500. Amounts no slab covers, such as 50000 or less at
                    // terms 15–19, keep the earlier value.
                    if (planName.equals( "75" ) || planName.equals( "93" ) || planName.equals( "106" ) || planName.equals( "107" ) || planName.equals( "108" )) {
                        if (ppt >= 15 && ppt < 20) {
                            if ((Amount > 50000) && (Amount < 200000)) {
                                FinalBonus = ((Amount / 1000) * 20);
                            } else if (Amount >= 200000) {
                                FinalBonus = ((Amount / 1000) * 30);
                            }
                        } else if (ppt >= 20 && ppt < 25) {
                            if ((Amount <= 25000)) {
                                FinalBonus = ((Amount / 1000) * 40);
                            } else if ((Amount > 25000) && (Amount <= 50000)) {
                                FinalBonus = ((Amount / 1000) * 50);
                            } else if ((Amount > 50000) && (Amount < 200000)) {
                                FinalBonus = ((Amount / 1000) * 75);
                            } else if (Amount >= 200000) {
                                FinalBonus = ((Amount / 1000) * 100);
                            }
                        } else if (ppt == 25) {
                            if ((Amount <= 25000)) {
                                FinalBonus = ((Amount / 1000) * 60);
                            } else if ((Amount > 25000) && (Amount <= 50000)) {
                                FinalBonus = ((Amount / 1000) * 100);
                            } else if ((Amount > 50000) && (Amount < 200000)) {
                                FinalBonus = ((Amount / 1000) * 150);
                            } else if (Amount >= 200000) {
                                FinalBonus = ((Amount / 1000) * 200);
                            }
                        }
                    }

                    // Scales Amount, the guaranteed part added at the end, by a per-plan fraction;
                    // JS adds none.
                    if (planid.equals( "EN" )) {
                        if (planName.equals( "103" )) {
                            Amount = Amount * 0.25;
                        } else if (planName.equals( "168" )) {
                            Amount = Amount * 0.4;
                        } else if (planName.equals( "184" )) {
                            Amount = Amount * 0.15;
                        } else if (planName.equals( "185" )) {
                            Amount = Amount * 0.5;
                        }
                    } else if (planid.equals( "MB" )) {
                        Amount = Amount * 0.4;
                    } else if (planid.equals( "JS" )) {
                        Amount = 0D;
                    } else if (planid.equals( "JB1" )) {

                        // JB1 recomputes OneBonus with rebate as the per-thousand rate in place of
                        // DFirst.
                        OneBonus = ((Amount / 1000) * rebate) * policyExisting;

                        if (ppt == 15)

                        {
                            Amount = Amount * 0.6;
                        } else {
                            Amount = Amount * 0.4;
                        }

                    } else if (planid.equals( "JA186" )) {
                        // rebate serves as the per-thousand rate on each year's premium.
                        // Non-yearly modes double the given premium, and each year's premium earns
                        // that rate for the years left in ppt.
                        double sumFirstYr = rebate;
                        double premFirstYr;
                        if (mode.equals( "Yearly" )) {
                            premFirstYr = ecsAmount;
                        } else {
                            premFirstYr = ecsAmount * 2;
                        }

                        double premSecondYr;
                        if (mode.equals( "Yearly" )) {
                            premSecondYr = premiumWithoutMode;
                        } else {
                            premSecondYr = premiumWithoutMode * 2;
                        }

                        // Example: Yearly, ecsAmount 10000, premiumWithoutMode 9000, pensionYear
                        // 3, rebate 50, ppt 10. Then totalPrem = 10000 + 2 × 9000 = 28000, and the
                        // loop adds 5000, 4050 and 3600, giving 40650.
                        double totalPrem = premFirstYr + (premSecondYr * (pensionYear - 1));

                        double Totsum = totalPrem;

                        for (int w = 1; w <= pensionYear; w++) {

                            if (w == 1) {
                                Totsum += (premFirstYr / 1000) * sumFirstYr * ppt;
                            } else {

                                Totsum += (premSecondYr / 1000) * sumFirstYr * (ppt - w + 1);

                            }
                        }
                        tmp = Totsum;
                    }

                    // Plans 184, 185 and 186 use their own totals. 184 and 185 call FBonus again
                    // with the current Amount, and 186 returns the rounded JA186 sum.
                    if (planName.equals( "184" )) {
                        maturity = Math.round(0.15 * Amount + FBonus( ppt, Amount ));
                    } else if (planName.equals( "185" )) {
                        maturity = Math.round(FBonus( ppt, Amount ) + (0.5 * Amount + ((Amount * rebate) / 1000) * ppt));
                    } else if (planName.equals( "186" )) {

                        maturity = Math.round( tmp );

                    } else {
                        // Otherwise maturity is the accumulated bonus plus the scaled Amount, the
                        // new-bonus part in tmp and the final bonus.
                        maturity = OneBonus + (Amount + tmp) + FinalBonus;
                    }
                } else {
                    return 0;
                }
            } else {
                // Plans without a bonus group use fixed formulas on Amount, which still equals
                // sumAssu here.
                switch (Integer.parseInt( planName )) {
                    case 162:
                    case 167:
                    case 169:
                        // 50 per thousand per year on top of Amount: 100000 over 10 years gives
                        // 150000.
                        maturity = Amount + ((Amount / 1000) * 50) * ppt;
                        break;
                    case 159:
                        // Plan 159 pays only the yearly 75 per thousand plus loyalty; Amount is
                        // then zeroed, so callers reading the field see 0.
                        maturity = ((Amount / 1000) * 75) * ppt
                                + LOYALTY( ppt, Amount, "159" );
                        Amount = 0D;

                        break;
                    case 171:
                        double maturityTriumph = Amount; // grows by the rounded addition each year
                        double totBonus = 0;
                        double roundedValue;
                        double bonusGTI = 0;

                        // Amount 100000 at the 55 rate over 2 years: year 1 adds 5500 (base
                        // 105500), and year 2 computes 5802.5 and adds 5803. totBonus is then
                        // 11302.5 and maturity 111302.5, because only the base uses rounded
                        // values.
                        for (long i = 1; i <= ppt; i++) {

                            if (ppt == 5) {
                                bonusGTI = (maturityTriumph / 1000) * 50;
                                roundedValue = Math.round( bonusGTI );
                                maturityTriumph += roundedValue;
                                totBonus += bonusGTI;
                            } else {
                                bonusGTI = (maturityTriumph / 1000) * 55;
                                roundedValue = Math.round( bonusGTI );
                                maturityTriumph += roundedValue;
                                totBonus += bonusGTI;
                            }

                        }
                        maturity = +Amount + totBonus;
                        break;
                    case 175:
                        maturity = ecsAmount;
                        break;

                    case 178:
                        maturity = Amount;
                        break;
                    case 179:

                        double LEcsAmt = 0;

                        // LEcsAmt is the total paid over ppt years at the mode's instalment count,
                        // and EcsAmt is a per-mode factor on sumAssu. An unknown mode leaves both
                        // at 0.
                        if (mode.equals( "Yearly" )) {
                            LEcsAmt = ecsAmount * ppt;
                            EcsAmt = 0.001;
                        } else if (mode.equals( "HalfYearly" )) {
                            LEcsAmt = (ppt * ecsAmount) * 2.0;
                            EcsAmt = 0.0005;
                        } else if (mode.equals( "Quarterly" )) {
                            LEcsAmt = (ppt * ecsAmount) * 4;
                            EcsAmt = 0.00025;
                        } else if (mode.equals( "Monthly" )) {
                            LEcsAmt = (ppt * ecsAmount) * 12;
                            EcsAmt = 0.000083;
                        } else if (mode.equals( "SSS" )) {
                            LEcsAmt = (ppt * ecsAmount) * 12;
                            EcsAmt = 0.000083;
                        } else if (mode.equals( "Single" )) {
                            LEcsAmt = ecsAmount;
                            EcsAmt = 0;
                        }

                        // The sumAssu-based charge applies only from age 18 and only up to a
                        // sumAssu of 5000000.
                        if (age >= 18 && sumAssu <= 5000000) {
                            otherAmt = Math.round( sumAssu * EcsAmt );
                        } else {
                            otherAmt = 0;
                        }

                        // rebate / 1000.0 forces floating division; int division would truncate
                        // rebates below 1000 to 0. Example: Yearly, ecsAmount 20000, ppt 12,
                        // sumAssu 200000, age 30, rebate 0 gives 240000 − 60000 − 200 × 12 =
                        // 177600. Terms other than 12, 16 and 20 return ecsAmount.
                        if (ppt == 12) {
                            maturity = LEcsAmt - (Amount * 0.3) - (otherAmt * ppt) - ((rebate / 1000.0) * (ppt * Amount));
                        } else if (ppt == 16) {
                            maturity = (LEcsAmt) - ((Amount * 0.45)) - (otherAmt * ppt) - ((rebate / 1000.0) * (ppt * Amount));
                        } else if (ppt == 20) {
                            maturity = (LEcsAmt) - ((Amount * 0.4)) - (otherAmt * ppt) - ((rebate / 1000.0) * (ppt * Amount));
                        } else {
                            maturity = ecsAmount;
                        }

                        break;

                    case 195:

                        double maturity195 = 0;
                        double riderSumAssu = 0;


                        // A sixth of sumAssu, plus 90 (ppt 5) or 100 per thousand of that sixth
                        // per year: sumAssu 600000 with ppt 5 gives 100000 + 45000 = 145000.
                        if (ppt == 5) {
                            riderSumAssu = ((sumAssu / 6) / 1000) * 90 * ppt;
                            maturity195 = (sumAssu / 6) + riderSumAssu;

                        } else {
                            riderSumAssu = ((sumAssu / 6) / 1000) * 100 * ppt;
                            maturity195 = (sumAssu / 6) + riderSumAssu;
                        }
                        maturity = maturity195;
                        break;
                    case 196:
                        double maturity196 = 0;

                        // ppt 9 pays 65 per thousand a year plus 60% of Amount; other terms pay 70
                        // plus 40%. sumAssu 100000 with ppt 9 gives 58500 + 60000 = 118500. Amount
                        // keeps the reduced value.
                        if (ppt == 9) {
                            maturity196 = ((sumAssu / 1000) * 65) * ppt;
                            Amount = Amount * 0.6;
                            maturity196 = Amount + maturity196;
                        } else {
                            maturity196 = ((sumAssu / 1000) * 70) * ppt;
                            Amount = Amount * 0.4;
                            maturity196 = Amount + maturity196;

                        }
                        maturity = maturity196;
                        break;
                    case 807:
                        // Amount plus rebate per thousand once: 100000 with rebate 50 gives
                        // 105000.
                        maturity = (Amount + (rebate * Amount / 1000));
                        break;
                    case 809:
                        maturity = Amount * 1.0;
                        break;
                    case 812:
                        // 50 per thousand for the first 5 years and rebate per thousand for the
                        // remaining ppt − 5: 100000, rebate 60, ppt 10 gives 100000 + 25000 +
                        // 30000 = 155000.
                        maturity = Amount + ((50 * ((Amount / 1000))) * 5
                                + rebate * (Amount / 1000)
                                * (ppt - 5));
                        break;
                    case 813:
                        double survival_benefit = sumAssu;
                        // Up to 150000 pays sumAssu alone. Above that a rounded 3.5% is added, or
                        // 4.5% beyond 399999, so 200000 gives 207000.
                        if (survival_benefit <= 150000) {
                            maturity = sumAssu;
                        } else if (150000 < survival_benefit && survival_benefit <= 399999) {

                            double surVBonus = Math.round(survival_benefit * 0.035);
                            maturity = (sumAssu + surVBonus);

                        } else if (399999 < survival_benefit) {

                            double surVBonus = Math.round(survival_benefit * 0.045);
                            maturity = sumAssu + surVBonus;

                        }
                        break;
                    default:
                        // maturity stays 0 here, so unknown plan codes return 0 with LAStr marking
                        // them.
                        LAStr = "Not Declared";
                        break;

                }
            }
            return maturity;

        } catch (Exception ex) {

        }
        // Reached only when an exception was swallowed above.
        return 0;
    }

}
