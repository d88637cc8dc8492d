/*
 * Holds the limits, payment modes, rebates, taxes and bonus figures for one plan, backing the
 * DefaultValues interface for the calculator that reads them. The constructor reads the plan's
 * definition row from RateDatabase once and fills the age, sum-assured, term, mode, rebate and tax
 * fields from it. Bonus and final bonus are worked out lazily on first request and cached until
 * resetBonus or resetFab clears them. Terms and premium-paying terms are built on demand from the
 * current PlanModel, and setTerms must run before setPpt for plan 2. The sum rebate is queried
 * afresh on every getSumRebate call.
 */
package norvorix;

import android.content.Context;
import android.util.Log;

import default_values.DefaultValues;

import java.util.ArrayList;
import java.util.Map;

import fenbetec.PlanModel;

public final class PlanDefaults implements DefaultValues {
    /**
     * Cached bonus percentage; Integer.MIN_VALUE marks it as not yet computed, so getBonus
     * recomputes only while it holds that sentinel.
     */
    private int bonus;
    private int cirAgeMax;
    private int cirAgeMin;
    private int cirAgeTerm;
    private int cirMax;
    private int cirMin;
    private int cirTermMax;
    private int cirTermMin;
    private Context context;
    private String dbName;
    private int dabAgeMax;
    private int dabAgeMin;
    private int dabMax;
    private int dabMin;
    /**
     * Cached final bonus, using the same Integer.MIN_VALUE sentinel as bonus; getFab fills it and
     * resetFab clears it.
     */
    private int fab;
    /**
     * Mode labels in a fixed order (yearly, half yearly, quarterly, monthly, the two "P" entries,
     * single), holding only those whose letter appears in the definition row.
     */
    private String[] planModes;
    /**
     * Four rebate factors by mode slot, negative for a discount; the last two slots are fixed at
     * 0.0 and 0.05 by the constructor.
     */
    private double[] modeRebate;
    private double[] modeRebateCIR;
    private PlanModel planModel;
    /**
     * Premium-paying term options as strings, filled by setPpt from the terms, the database or a
     * caller.
     */
    private String[] ppt;
    /**
     * Last sum rebate as a fraction, written by getSumRebate and setSumRebate.
     */
    private double sumRebate;
    /**
     * Two tax rates as fractions, parsed from the two halves of a "first/second" string in the
     * definition row.
     */
    private double[] serviceTax;
    private int sumAssuredMax;
    private int sumAssuredMin;
    private int sumAssuredMultiple;
    private int trAgeMax;
    private int trAgeMin;
    private int trAgeTerm;
    private int trMax;
    private int trMin;
    private int trMultiple;
    private int trTermMax;
    private int trTermMin;
    private int ageMax;
    private int ageMin;
    /**
     * Term options as strings, built by setTerms from the insured's age or from the database.
     */
    private String[] terms;
    private int minTerm;
    private int maxTerm;
    private int usageCount;
    private String rateTableName;
    private String rateColumnName;

    /**
     * Reads the definition row into fields; any parse or lookup failure is caught and printed, so
     * fields assigned after the failing step keep their Java defaults (0 or null).
     */
    public PlanDefaults(Context context, String dbName, PlanModel planModel) {
        // Upper sum-assured bound used when the definition row gives zero or a negative maximum.
        this.sumAssuredMax = 1999999999;
        this.sumAssuredMultiple = 5000;
        // Double.MIN_VALUE is the smallest positive double, not a negative one; getSumRebate
        // overwrites it before use.
        this.sumRebate = Double.MIN_VALUE;
        this.usageCount = 0;
        // Both caches start at the sentinel so the first getBonus and getFab calls compute their
        // values.
        this.bonus = Integer.MIN_VALUE;
        this.fab = Integer.MIN_VALUE;

        // Fixed rebate factors for CIR modes, returned as they stand by getModeRebateCIR.
        this.modeRebateCIR = new double[]{-0.02, -0.01, 0.00, 0.05};
        this.context = context;
        this.dbName = dbName;
        this.planModel = planModel;
        try {
            // RateDatabase keeps its own state, so it is prepared with the context and database
            // name before each static query.
            RateDatabase.getInstance(this.context, this.dbName);
            // The row arrives as a map from column index to text, keyed 0 to 13 in the steps
            // below.
            Map<Integer, String> planDefAll = RateDatabase.getPlanInfo(this.planModel.getPlanDefTableName(),
                    this.planModel.getPlanNo());
            // With no row, only the values set above are in place and every other field stays at
            // its default.
            if (planDefAll != null) {
                // Integer.parseInt throws NumberFormatException on a null or non-numeric column,
                // which the outer catch swallows.
                this.ageMin = Integer.parseInt(planDefAll.get(Integer.valueOf(2)));
                this.ageMax = Integer.parseInt(planDefAll.get(Integer.valueOf(3)));

                this.sumAssuredMin = Integer.parseInt(planDefAll.get(Integer.valueOf(0)));
                int parsedMax = Integer.parseInt(planDefAll.get(Integer.valueOf(1)));
                // A stored maximum of 0 or less means no plan-specific cap, so the 1999999999
                // default stays.
                sumAssuredMax = parsedMax > 0 ? parsedMax : sumAssuredMax;
                this.minTerm = Integer.parseInt(planDefAll.get(Integer.valueOf(5)));
                this.maxTerm = Integer.parseInt(planDefAll.get(Integer.valueOf(6)));
                this.rateTableName = planDefAll.get(9);
                this.rateColumnName = planDefAll.get(10);
                // Blank or malformed rebate columns become 0.0 through parseRateSilent instead of
                // aborting the constructor.
                double rebate1 = parseRateSilent(planDefAll.get(11));
                double rebate2 = parseRateSilent(planDefAll.get(12));
                // The slots are filled in reverse column order: column 12 goes to slot 0 and
                // column 11 to slot 1. For example column 11 = "2" and column 12 = "3" give
                // {-0.03, -0.02, 0.0, 0.05}.
                this.modeRebate = new double[]{-rebate2 / 100.0,
                        -rebate1 / 100.0, 0.0, 0.05};

                // Column 8 is a string of mode letters; each letter is tested case-insensitively,
                // so "yhqm" and "MQHY" both yield the same four modes in the same order.
                String modeAvl = planDefAll.get(8);
                ArrayList<String> mode = new ArrayList<String>();
                if (modeAvl.toUpperCase().contains("Y")) mode.add("YEARLY");
                if (modeAvl.toUpperCase().contains("H")) mode.add("HALF YEARLY");
                if (modeAvl.toUpperCase().contains("Q")) mode.add("QUARTERLY");
                if (modeAvl.toUpperCase().contains("M")) mode.add("MONTHLY");
                // The letter "P" adds two entries at once, so planModes can be longer than the
                // number of letters.
                if (modeAvl.toUpperCase().contains("P")) {
                    mode.add("MONTHLY (ECS)");
                    mode.add("SSS");
                }
                if (modeAvl.toUpperCase().contains("S")) mode.add("SINGLE");

                // The sized array is passed to toArray so the result is a String[] of exactly the
                // collected length.
                this.planModes = new String[mode.size()];
                this.planModes = mode.toArray(this.planModes);
                String taxstr = planDefAll.get(13);
                // The array is allocated before parsing, so a failure in either half leaves zeros
                // rather than null.
                this.serviceTax = new double[2];
                // Text before the "/" is the first rate and text after it the second; "10/5" gives
                // {0.10, 0.05}. With no "/", indexOf returns -1 and substring throws, which the
                // outer catch absorbs.
                serviceTax[0] = parseRateLogged(taxstr.substring(0, taxstr.indexOf("/"))) / 100.0;
                serviceTax[1] = parseRateLogged(taxstr.substring(taxstr.indexOf("/")+1)) / 100.0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses a rate, returning 0.0 and writing the exception message to the Android log when the
     * text is not a number.
     */
    private static double parseRateLogged(String srate) {
        double temp = 0.0;
        try {
            temp = Double.parseDouble(srate);
        } catch (Exception e) {
            Log.e("Exception", e.getMessage());
        }
        return temp;
    }

    /**
     * Looks up a bonus rate by table letter and duration code. For the chosen table it takes rows
     * in order, skips any whose flag column is not "True", and returns the column whose index is
     * the duration code minus one. The flag column index equals the number of duration columns in
     * that table (3, 4 or 5). Letters are case-sensitive. When no flagged row exists, or the code
     * is beyond what the table supports, it returns an empty string.
     */
    private static String lookupRate(String pTable, String pDuration) {
        // A fresh BonusRates is built for every lookup, and only the getter for the requested
        // table is called.
        BonusRates brates = new BonusRates();
        if (pTable.equals("b")) {
            String[][] rates = brates.getbRates();
            for (int i = 0; i < rates.length; i++) {
                // Table "b" has four duration columns, so its flag sits at index 4; a code of "5"
                // finds nothing and the loop runs on.
                if (rates[i][4].equals("True")) {
                    if (pDuration.equals("1"))
                        return rates[i][0];
                    else if (pDuration.equals("2"))
                        return rates[i][1];
                    else if (pDuration.equals("3"))
                        return rates[i][2];
                    else if (pDuration.equals("4"))
                        return rates[i][3];
                }
            }
        } else if (pTable.equals("c")) {
            String[][] rates = brates.getcRates();
            for (int i = 0; i < rates.length; i++) {
                if (rates[i][4].equals("True")) {
                    if (pDuration.equals("1"))
                        return rates[i][0];
                    else if (pDuration.equals("2"))
                        return rates[i][1];
                    else if (pDuration.equals("3"))
                        return rates[i][2];
                }
            }
        } else if (pTable.equals("d")) {
            String[][] rates = brates.getdRates();
            for (int i = 0; i < rates.length; i++) {
                // Table "d" has three duration columns and keeps its flag at index 3.
                if (rates[i][3].equals("True")) {
                    if (pDuration.equals("1"))
                        return rates[i][0];
                    else if (pDuration.equals("2"))
                        return rates[i][1];
                    else if (pDuration.equals("3"))
                        return rates[i][2];
                }
            }
        } else if (pTable.equals("e")) {
            String[][] rates = brates.geteRates();
            for (int i = 0; i < rates.length; i++) {
                if (rates[i][3].equals("True")) {
                    if (pDuration.equals("1"))
                        return rates[i][0];
                    else if (pDuration.equals("2"))
                        return rates[i][1];
                    else if (pDuration.equals("3"))
                        return rates[i][2];
                }
            }
        } else if (pTable.equals("F")) {
            String[][] rates = brates.getfRates();
            for (int i = 0; i < rates.length; i++) {
                // Table "F" is the widest, with five duration columns and the flag at index 5.
                if (rates[i][5].equals("True")) {
                    if (pDuration.equals("1"))
                        return rates[i][0];
                    else if (pDuration.equals("2"))
                        return rates[i][1];
                    else if (pDuration.equals("3"))
                        return rates[i][2];
                    else if (pDuration.equals("4"))
                        return rates[i][3];
                    else if (pDuration.equals("5"))
                        return rates[i][4];
                }
            }
        } else if (pTable.equals("H")) {
            String[][] rates = brates.gethRates();
            for (int i = 0; i < rates.length; i++) {
                if (rates[i][4].equals("True")) {
                    if (pDuration.equals("1"))
                        return rates[i][0];
                    else if (pDuration.equals("2"))
                        return rates[i][1];
                    else if (pDuration.equals("3"))
                        return rates[i][2];
                    else if (pDuration.equals("4"))
                        return rates[i][3];
                }
            }
        } else if (pTable.equals("I")) {
            String[][] rates = brates.getiRates();
            for (int i = 0; i < rates.length; i++) {
                if (rates[i][4].equals("True")) {
                    if (pDuration.equals("1"))
                        return rates[i][0];
                    else if (pDuration.equals("2"))
                        return rates[i][1];
                    else if (pDuration.equals("3"))
                        return rates[i][2];
                    else if (pDuration.equals("4"))
                        return rates[i][3];
                }
            }
        } else if (pTable.equals("n")) {
            String[][] rates = brates.getnRates();
            for (int i = 0; i < rates.length; i++) {
                // Table "n" has only two duration columns; codes above "2" fall through to the
                // empty-string return.
                if (rates[i][3].equals("True")) {
                    if (pDuration.equals("1"))
                        return rates[i][0];
                    else if (pDuration.equals("2"))
                        return rates[i][1];
                }
            }
        } else if (pTable.equals("M")) {
            String[][] rates = brates.getmRates();
            for (int i = 0; i < rates.length; i++) {
                if (rates[i][3].equals("True")) {
                    if (pDuration.equals("1"))
                        return rates[i][0];
                    else if (pDuration.equals("2"))
                        return rates[i][1];
                    else if (pDuration.equals("3"))
                        return rates[i][2];
                }
            }
        } else if (pTable.equals("j")) {
            String[][] rates = brates.getjRates();
            for (int i = 0; i < rates.length; i++) {
                if (rates[i][4].equals("True")) {
                    if (pDuration.equals("1"))
                        return rates[i][0];
                    else if (pDuration.equals("2"))
                        return rates[i][1];
                    else if (pDuration.equals("3"))
                        return rates[i][2];
                    else if (pDuration.equals("4"))
                        return rates[i][3];
                }
            }
        } else if (pTable.equals("k")) {
            String[][] rates = brates.getkRates();
            for (int i = 0; i < rates.length; i++) {
                if (rates[i][3].equals("True")) {
                    if (pDuration.equals("1"))
                        return rates[i][0];
                    else if (pDuration.equals("2"))
                        return rates[i][1];
                    else if (pDuration.equals("3"))
                        return rates[i][2];
                }
            }
        } else if (pTable.equals("L")) {
            String[][] rates = brates.getlRates();
            for (int i = 0; i < rates.length; i++) {
                if (rates[i][3].equals("True")) {
                    if (pDuration.equals("1"))
                        return rates[i][0];
                    else if (pDuration.equals("2"))
                        return rates[i][1];
                    else if (pDuration.equals("3"))
                        return rates[i][2];
                }
            }
        } else if (pTable.equals("o")) {
            String[][] rates = brates.getoRates();
            for (int i = 0; i < rates.length; i++) {
                if (rates[i][3].equals("True")) {
                    if (pDuration.equals("1"))
                        return rates[i][0];
                    else if (pDuration.equals("2"))
                        return rates[i][1];
                    else if (pDuration.equals("3"))
                        return rates[i][2];
                }
            }
        } else if (pTable.equals("p")) {
            String[][] rates = brates.getpRates();
            for (int i = 0; i < rates.length; i++) {
                if (rates[i][3].equals("True")) {
                    if (pDuration.equals("1"))
                        return rates[i][0];
                    else if (pDuration.equals("2"))
                        return rates[i][1];
                    else if (pDuration.equals("3"))
                        return rates[i][2];
                }
            }
        } else if (pTable.equals("Q")) {
            String[][] rates = brates.getqRates();
            for (int i = 0; i < rates.length; i++) {
                if (rates[i][4].equals("True")) {
                    if (pDuration.equals("1"))
                        return rates[i][0];
                    else if (pDuration.equals("2"))
                        return rates[i][1];
                    else if (pDuration.equals("3"))
                        return rates[i][2];
                    else if (pDuration.equals("4"))
                        return rates[i][3];
                }
            }
        } else if (pTable.equals("R")) {
            String[][] rates = brates.getrRates();
            for (int i = 0; i < rates.length; i++) {
                if (rates[i][3].equals("True")) {
                    if (pDuration.equals("1"))
                        return rates[i][0];
                    else if (pDuration.equals("2"))
                        return rates[i][1];
                    else if (pDuration.equals("3"))
                        return rates[i][2];
                }
            }
        } else if (pTable.equals("s")) {
            String[][] rates = brates.getsRates();
            for (int i = 0; i < rates.length; i++) {
                if (rates[i][3].equals("True")) {
                    if (pDuration.equals("1"))
                        return rates[i][0];
                    else if (pDuration.equals("2"))
                        return rates[i][1];
                    else if (pDuration.equals("3"))
                        return rates[i][2];
                }
            }
        }
        // Reached for an unknown table letter or when no flagged row answers the duration code.
        return "";
    }

    /**
     * Same parse as parseRateLogged but with nothing logged; used for the optional rebate columns.
     */
    private static double parseRateSilent(String srate) {
        double temp = 0.0;
        try {
            temp = Double.parseDouble(srate);
        } catch (Exception e) {
            // unparsable values count as zero
        }
        return temp;
    }

    @Override
    public final int getAgeMax() {
        return this.ageMax;
    }

    @Override
    public final int getAgeMin() {
        return this.ageMin;
    }

    @Override
    public final int getBonus() {
        // Computed once per cache cycle; after that the stored value is returned until resetBonus
        // runs.
        if (bonus == Integer.MIN_VALUE) {
            int term = this.planModel.getTerm();
            // The plan number must be numeric text; Integer.parseInt throws otherwise, and nothing
            // here catches it.
            int pno = Integer.parseInt(this.planModel.getPlanNo());
            // a case whose terms match no rule falls through to the rules of the next case
            switch (pno) {
                // Plans 2 and 5 have a fixed bonus, independent of term.
                case 2:
                case 5:
                    bonus = 70;
                    break;
                case 14:
                case 41:
                case 90:
                case 91:
                case 102:
                case 103:
                    // Tests run in order, and the first matching range reads its column, e.g. plan
                    // 14 with term 12 skips the first two tests and takes column 3 of table b.
                    if (term > 20) {
                        bonus = Integer.parseInt(lookupRate("b", "1"));
                        break;
                    }
                    if (term >= 16 && term <= 20) {
                        bonus = Integer.parseInt(lookupRate("b", "2"));
                        break;
                    }
                    if (term >= 11 && term <= 15) {
                        bonus = Integer.parseInt(lookupRate("b", "3"));
                        break;
                    }
                    // term < 11 closes the ranges above, so every term for these plans meets one
                    // of the four tests.
                    if (term < 11) {
                        bonus = Integer.parseInt(lookupRate("b", "4"));
                        break;
                    }
                case 48:
                case 88:
                case 89:
                    if (term > 20) {
                        bonus = Integer.parseInt(lookupRate("e", "1"));
                        break;
                    }
                    if (term >= 16 && term <= 20) {
                        bonus = Integer.parseInt(lookupRate("e", "2"));
                        break;
                    }
                    // Only terms 5, 10 and 15 hit column 3 here; a term such as 12 matches no
                    // test.
                    if (term == 5 || term == 10 || term == 15) {
                        bonus = Integer.parseInt(lookupRate("e", "3"));
                        break;
                    }
                case 75:
                case 93:
                    // These plans match on exact terms 25, 20, 12 and 15 only.
                    if (term == 25) {
                        bonus = Integer.parseInt(lookupRate("c", "1"));
                        break;
                    }
                    if (term == 20) {
                        bonus = Integer.parseInt(lookupRate("c", "2"));
                        break;
                    }
                    if (term == 12 || term == 15) {
                        bonus = Integer.parseInt(lookupRate("c", "3"));
                        break;
                    }
                case 106:
                case 107:
                case 108:
                    if (term == 25) {
                        bonus = Integer.parseInt(lookupRate("d", "1"));
                        break;
                    }
                    if (term == 20) {
                        bonus = Integer.parseInt(lookupRate("d", "2"));
                        break;
                    }
                    if (term == 15) {
                        bonus = Integer.parseInt(lookupRate("d", "3"));
                        break;
                    }
                case 133:
                    if (term > 20) {
                        bonus = Integer.parseInt(lookupRate("L", "1"));
                        break;
                    }
                    if (term >= 16 && term <= 20) {
                        bonus = Integer.parseInt(lookupRate("L", "2"));
                        break;
                    }
                    // term <= 15 closes the ranges, so every term for plan 133 matches one of the
                    // three tests.
                    if (term <= 15) {
                        bonus = Integer.parseInt(lookupRate("L", "3"));
                        break;
                    }
                // Plan 136 has a fixed bonus.
                case 136:
                    bonus = 60;
                    break;
                case 149:
                    if (term > 20) {
                        bonus = Integer.parseInt(lookupRate("F", "1"));
                        break;
                    }
                    if (term >= 16 && term <= 20) {
                        bonus = Integer.parseInt(lookupRate("F", "2"));
                        break;
                    }
                    if (term >= 11 && term <= 15) {
                        bonus = Integer.parseInt(lookupRate("F", "3"));
                        break;
                    }
                    if (term >= 6 && term <= 10) {
                        bonus = Integer.parseInt(lookupRate("F", "4"));
                        break;
                    }
                    // Plan 149 is the only user of the fifth column of table F, for a term of
                    // exactly 5.
                    if (term == 5) {
                        bonus = Integer.parseInt(lookupRate("F", "5"));
                        break;
                    }
                case 147:
                    if (term > 15) {
                        bonus = Integer.parseInt(lookupRate("H", "1"));
                        break;
                    }
                    if (term >= 11 && term <= 15) {
                        bonus = Integer.parseInt(lookupRate("H", "2"));
                        break;
                    }
                    if (term >= 6 && term <= 10) {
                        bonus = Integer.parseInt(lookupRate("H", "3"));
                        break;
                    }
                    // A term of 5 reads the same column 3 as terms 6 to 10.
                    if (term == 5) {
                        bonus = Integer.parseInt(lookupRate("H", "3"));
                        break;
                    }
                case 148:
                    if (term > 15) {
                        bonus = Integer.parseInt(lookupRate("I", "1"));
                        break;
                    }
                    if (term >= 11 && term <= 15) {
                        bonus = Integer.parseInt(lookupRate("I", "2"));
                        break;
                    }
                    if (term >= 6 && term <= 10) {
                        bonus = Integer.parseInt(lookupRate("I", "3"));
                        break;
                    }
                    if (term == 5) {
                        bonus = Integer.parseInt(lookupRate("I", "3"));
                        break;
                    }
                // Plan 159 has a fixed bonus.
                case 159:
                    bonus = 75;
                    break;
                case 162:
                    if (term == 25) {
                        bonus = Integer.parseInt(lookupRate("M", "1"));
                        break;
                    }
                    if (term == 20) {
                        bonus = Integer.parseInt(lookupRate("M", "2"));
                        break;
                    }
                    // Terms 10 and 15 share column 3 of table M.
                    if (term == 10 || term == 15) {
                        bonus = Integer.parseInt(lookupRate("M", "3"));
                        break;
                    }
                case 167:
                    if (term == 25) {
                        bonus = Integer.parseInt(lookupRate("R", "1"));
                        break;
                    }
                    if (term == 20) {
                        bonus = Integer.parseInt(lookupRate("R", "2"));
                        break;
                    }
                    if (term == 10 || term == 15) {
                        bonus = Integer.parseInt(lookupRate("R", "3"));
                        break;
                    }
                case 168:
                    // term >= 20 catches a term of 20 first, so the next test only sees terms 16
                    // to 19.
                    if (term >= 20) {
                        bonus = Integer.parseInt(lookupRate("j", "1"));
                        break;
                    }
                    if (term >= 16 && term <= 20) {
                        bonus = Integer.parseInt(lookupRate("j", "2"));
                        break;
                    }
                    if (term >= 11 && term <= 15) {
                        bonus = Integer.parseInt(lookupRate("j", "3"));
                        break;
                    }
                    // term < 11 closes the ranges, so every term for plan 168 matches one of the
                    // four tests.
                    if (term < 11) {
                        bonus = Integer.parseInt(lookupRate("j", "4"));
                        break;
                    }
                case 169:
                    if (term >= 20) {
                        bonus = Integer.parseInt(lookupRate("Q", "1"));
                        break;
                    }
                    if (term >= 16 && term <= 20) {
                        bonus = Integer.parseInt(lookupRate("Q", "2"));
                        break;
                    }
                    if (term >= 11 && term <= 15) {
                        bonus = Integer.parseInt(lookupRate("Q", "3"));
                        break;
                    }
                    // term < 11 closes the ranges, so every term for plan 169 matches one of the
                    // four tests.
                    if (term < 11) {
                        bonus = Integer.parseInt(lookupRate("Q", "4"));
                        break;
                    }
                // Plan 171 uses literal percentages for terms 5 and 10 instead of a table.
                case 171:
                    if (term == 5) {
                        bonus = 50;
                        break;
                    }
                    if (term == 10) {
                        bonus = 55;
                        break;
                    }
                case 178:
                    // The codes run opposite to the terms: term 10 reads column 3, 15 reads column
                    // 2 and 20 reads column 1 of table k.
                    if (term == 10) {
                        bonus = Integer.parseInt(lookupRate("k", "3"));
                        break;
                    }
                    if (term == 15) {
                        bonus = Integer.parseInt(lookupRate("k", "2"));
                        break;
                    }
                    if (term == 20) {
                        bonus = Integer.parseInt(lookupRate("k", "1"));
                        break;
                    }
                case 184:
                    if (term > 20) {
                        bonus = Integer.parseInt(lookupRate("o", "1"));
                        break;
                    }
                    if (term >= 16 && term <= 20) {
                        bonus = Integer.parseInt(lookupRate("o", "2"));
                        break;
                    }
                    if (term >= 11 && term <= 15) {
                        bonus = Integer.parseInt(lookupRate("o", "3"));
                        break;
                    }
                case 185:
                    if (term > 20) {
                        bonus = Integer.parseInt(lookupRate("p", "1"));
                        break;
                    }
                    if (term >= 16 && term <= 20) {
                        bonus = Integer.parseInt(lookupRate("p", "2"));
                        break;
                    }
                    if (term >= 11 && term <= 15) {
                        bonus = Integer.parseInt(lookupRate("p", "3"));
                        break;
                    }
                case 186:
                    if (term > 20) {
                        bonus = Integer.parseInt(lookupRate("s", "1"));
                        break;
                    }
                    if (term >= 16 && term <= 20) {
                        bonus = Integer.parseInt(lookupRate("s", "2"));
                        break;
                    }
                    // Unlike the neighbouring plans, this lowest range starts at 10, so a term of
                    // 10 also reads column 3 of table s.
                    if (term >= 10 && term <= 15) {
                        bonus = Integer.parseInt(lookupRate("s", "3"));
                        break;
                    }
                case 192:
                    // Terms 15 and 20 both read column 1 of table n.
                    if (term == 15) {
                        bonus = Integer.parseInt(lookupRate("n", "1"));
                        break;
                    }
                    if (term == 20) {
                        bonus = Integer.parseInt(lookupRate("n", "1"));
                        break;
                    }
                // Plan numbers with no case get a bonus of 0.
                default:
                    bonus = 0;
                    break;
            }
        }
        return bonus;
    }

    @Override
    public final int getBonus(String key) {
        return 0;
    }

    @Override
    public final int getBonus(String key, int tableIndex) {
        return 0;
    }

    @Override
    public final int getCIRAgeMax() {
        return this.cirAgeMax;
    }

    @Override
    public final int getCIRAgeMin() {
        return this.cirAgeMin;
    }

    @Override
    public final int getCIRAgeTerm() {
        return this.cirAgeTerm;
    }

    @Override
    public final long getCIRMax(long amount) {
        return (this.cirMax == 0) ? amount : ((amount > this.cirMax)
                ? this.cirMax : amount);
    }

    @Override
    public final int getCIRMin() {
        return this.cirMin;
    }

    @Override
    public final int getCIRTermMax() {
        return this.cirTermMax;
    }

    @Override
    public final int getCIRTermMin() {
        return this.cirTermMin;
    }

    @Override
    public final int getDABAgeMax() {
        return this.dabAgeMax;
    }

    @Override
    public final int getDABAgeMin() {
        return this.dabAgeMin;
    }

    @Override
    public final long getDABMax(long amount) {
        return (amount > this.dabMax) ? this.dabMax : amount;
    }

    @Override
    public final int getDABMin() {
        return this.dabMin;
    }

    @Override
    public final int getDABMultiple() {
        return 0;
    }

    @Override
    public final int getFab() {
        // Read from the database once per cache cycle, keyed on plan number, term and the
        // PlanModel's final-bonus column; resetFab forces a fresh read.
        if (this.fab == Integer.MIN_VALUE) {
            // RateDatabase.getInstance runs before every RateDatabase query in this class.
            RateDatabase.getInstance(this.context, this.dbName);
            this.fab = RateDatabase.getFinalBonus(planModel.getPlanNo(), String.valueOf(planModel.getTerm()), planModel.getFABColumn());
        }
        return fab;
    }

    @Override
    public final int getFab(String key) {
        return 0;
    }

    @Override
    public final int getMaxTerm() {
        return this.maxTerm;
    }

    @Override
    public final int getMinTerm() {
        return this.minTerm;
    }

    /**
     * Returns the internal array itself, so changes a caller makes to its elements change this
     * object's rebates too.
     */
    @Override
    public final double[] getModeRebate() {
        return this.modeRebate;
    }

    @Override
    public final double[] getModeRebateCIR() {
        return this.modeRebateCIR;
    }

    /**
     * Empty when the definition row has no known mode letters, and null if the constructor never
     * reached the mode step.
     */
    @Override
    public final String[] getPlanModes() {
        return this.planModes;
    }

    /**
     * Null until setPpt or setPpt(String[]) has run.
     */
    @Override
    public final String[] getPpt() {
        return this.ppt;
    }

    @Override
    public final double[] getServiceTax() {
        // Null when the constructor failed before allocating it.
        return this.serviceTax;
    }

    @Override
    public final int getSumAssuredMax() {
        return this.sumAssuredMax;
    }

    @Override
    public final int getSumAssuredMin() {
        return this.sumAssuredMin;
    }

    @Override
    public final int getSumAssuredMultiple() {
        return this.sumAssuredMultiple;
    }

    @Override
    public final double getSumRebate() {
        RateDatabase.getInstance(this.context, this.dbName);
        String sumTable = this.planModel.getSumRebateTableName();
        String plan = this.planModel.getPlanNo();
        // The sum assured is cast to int, dropping any fraction before the lookup.
        int sumAssured = (int) this.planModel.getSumAssured();
        this.planModel.getMode();
        String term = String.valueOf(this.planModel.getTerm());
        this.sumRebate = RateDatabase.getRebateByPpt(sumTable, plan, sumAssured, term);
        // The table holds percentages, so a stored 2 becomes 0.02.
        this.sumRebate = this.sumRebate / 100.0;
        return this.sumRebate;
    }

    @Override
    public final double getSumRebate(boolean isPPT) {
        return 0;
    }

    @Override
    public final double getSumRebate(boolean isPPT, int PPT) {
        return 0;
    }

    @Override
    public final int getTRAgeMax() {
        return this.trAgeMax;
    }

    @Override
    public final int getTRAgeMin() {
        return this.trAgeMin;
    }

    @Override
    public final int getTRAgeTerm() {
        return this.trAgeTerm;
    }

    @Override
    public final long getTRMax(long amount) {
        return (amount > this.trMax) ? this.trMax : amount;
    }

    @Override
    public final int getTRMin() {
        return this.trMin;
    }

    @Override
    public final int getTRMultiple() {
        return this.trMultiple;
    }

    @Override
    public final int getTRTermMax() {
        return this.trTermMax;
    }

    @Override
    public final int getTRTermMin() {
        return this.trTermMin;
    }

    @Override
    public final String[] getTerms() {
        return this.terms;
    }

    @Override
    public final void resetBonus() {
        this.bonus = Integer.MIN_VALUE;
    }

    @Override
    public final void resetFab() {
        this.fab = Integer.MIN_VALUE;
    }

    @Override
    public final void setPpt() {
        ArrayList<String> ppt = new ArrayList<String>();
        int planNo = Integer.parseInt(this.planModel.getPlanNo());
        if (planNo == 2) {
            // Plan 2 reads the first term built by setTerms, so setTerms must run first or terms
            // is null and this throws NullPointerException.
            ppt.add(this.getTerms()[0]);
            this.ppt = ppt.toArray(new String[ppt.size()]);
        } else if (planNo == 5) {
            RateDatabase.getInstance(context, this.dbName);
            // Plan 5 options depend only on age and the premium table, not on the chosen term or
            // mode.
            this.ppt = RateDatabase.getPptOptions(
                    "5",
                    String.valueOf(this.planModel.getAge()),
                    this.planModel.getBPTableName());
        } else {
            RateDatabase.getInstance(context, this.dbName);
            this.ppt = RateDatabase.getPptOptionsByTerm(this.planModel.getPlanNo(),
                    String.valueOf(this.planModel.getAge()),
                    String.valueOf(this.planModel.getTerm()),
                    this.planModel.getBPTableName(),
                    this.planModel.getMode());
        }
    }

    @Override
    public final void setPpt(String[] ppt) {
        this.ppt = ppt;
    }

    @Override
    public final void setRebateValues(boolean values) {
    }

    @Override
    public final void setSumAssuredMin(int sum) {
        this.sumAssuredMin = sum;
    }

    @Override
    public final void setSumRebate(double rebate) {
        this.sumRebate = rebate;
    }

    @Override
    public final void setTerms() {
        ArrayList<String> terms = new ArrayList<String>();
        int planNo = Integer.parseInt(this.planModel.getPlanNo());
        int age = this.planModel.getAge();
        if (planNo == 2) {
            // Plan 2 has one term: 80 minus age, but never less than 40. Age 30 gives "50" and age
            // 45 gives "40".
            int tempTerm = 80 - age;
            if (tempTerm > 40) {
                terms.add(String.valueOf(80 - age));
            } else {
                terms.add(String.valueOf(40));
            }
            this.terms = terms.toArray(new String[terms.size()]);
        } else if (planNo == 5) {
            // Plan 5 lists every term from 80 minus age to 100 minus age inclusive, so age 30
            // gives 21 options from 50 to 70.
            for (int i = 80 - age; i <= 100 - age; i++) {
                terms.add(String.valueOf(i));
            }
            this.terms = terms.toArray(new String[terms.size()]);
        } else if (planNo == 8) {
            // Plan 8 has a single term of 80 minus age, with no lower bound applied.
            terms.add(String.valueOf(80 - age));
            this.terms = terms.toArray(new String[terms.size()]);
        } else {
            RateDatabase.getInstance(context, this.dbName);
            this.terms = RateDatabase.getTermOptions(this.planModel.getPlanNo(),
                    String.valueOf(this.planModel.getAge()),
                    this.planModel.getBPTableName(),
                    this.planModel.getMode());
        }
    }
}
