/*
 * An Android screen that works out interest on a back-dated policy premium. onCreate sets both
 * date buttons to today's date as dd-MM-yyyy, fills the mode spinner and gives each button a
 * listener object built on this activity. Those listeners reach the private date, day and month
 * fields through the static get/set pairs, and onCreateDialog supplies the two date pickers for
 * dialog ids 0 and 1. calculateBackdate reads the shared fields iplan, mode, monthDiff, days,
 * premium and secondMonth and picks a formula by rule number. It stores interest and totalPremium
 * on the activity and shows them with the plan details in an alert, so the fields it reads must be
 * filled before it runs.
 */
package com.fenviro.bimadeep;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.ixtalix.tab_bimadeep.R;

import norvorix.StartDateSetListener;
import norvorix.NoOpBackdatingDialogListener;
import norvorix.EndDateSetListener;
import norvorix.BackdatingFinishListener;
import norvorix.BackdatingFinishAltListener;
import norvorix.InstallmentSelectedListener;
import norvorix.BackdatingDialogZeroListener;
import norvorix.BackdatingDialogOneListener;
import norvorix.BackdatingCalcClickListener;
import norvorix.NoOpBackdatingAltDialogListener;

import java.util.Calendar;

public class Backdating_calc extends Activity {
    /**
     * Day count read by the rule 4 and rule 6 formulas in calculateBackdate; it is null until a
     * setter fills it, and those formulas unbox it.
     */
    private Double days;
    private int firstMonth;
    private int firstDay;
    private int firstYear;
    private int secondMonth;
    private int secondDay;
    private int secondYear;
    /**
     * Both date listeners are built at construction with a reference to this activity;
     * onCreateDialog pairs endDateListener with the second* fields and startDateListener with the
     * first* fields.
     */
    private DatePickerDialog.OnDateSetListener startDateListener = new StartDateSetListener(this);
    private DatePickerDialog.OnDateSetListener endDateListener = new EndDateSetListener(this);
    /**
     * Captured once when the activity object is built, so every "today" value read in onCreate and
     * onCreateDialog comes from this one snapshot, not from the clock at the moment of use.
     */
    final Calendar calendar = Calendar.getInstance();
    int backdateSrNo;
    public Button bocDateButton;
    Double interest;
    int mBackdateSrNo;
    /**
     * Base amount the interest formulas scale; wherever totalPremium is set it equals this plus
     * interest.
     */
    public Double premium;
    int riskDay;
    int riskMonth;
    int riskYear;
    Double totalPremium;
    /**
     * Plan number that selects the case in calculateBackdate's switch; no code in this class
     * assigns it.
     */
    public int iplan;
    public int modeIndex;
    public String planText;
    public String allowedEndDate;
    /**
     * Starts as "s"; calculateBackdate compares it case-insensitively with "P" for plans 45, 48,
     * 147 and 148.
     */
    String mode = "s";
    /**
     * Spinner labels in display order, so position 0 is Yearly and position 3 is Monthly.
     */
    String[] tmpMode = {"Yearly", "Half-Yearly", "Quarterly", "Monthly"};
    private Double months;
    private Button backButton;
    public String riskDate;
    public String bocDate;
    public String modeName;
    public int allowedStartYear;
    /**
     * Month count read by rules 1, 2, 3, 8, 11 and 12; it must be non-null before
     * calculateBackdate reaches those branches, because they unbox it.
     */
    public Double monthDiff;
    public String allowedStartDate;
    public int allowedEndYear;
    public Button riskDateButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.backdating_calculator);
        EditText et_iplan = (EditText) findViewById(R.id.new_plan_no);
        Spinner mode_sp = (Spinner) findViewById(R.id.mode);
        this.riskDateButton = (Button) findViewById(R.id.risk_date);
        this.bocDateButton = (Button) findViewById(R.id.boc_date);
        // MONTH is 0-based, hence the +1.
        this.firstYear = this.calendar.get(Calendar.YEAR);
        this.firstMonth = this.calendar.get(Calendar.MONTH) + 1;
        this.firstDay = this.calendar.get(Calendar.DAY_OF_MONTH);
        this.secondYear = this.calendar.get(Calendar.YEAR);
        this.secondMonth = this.calendar.get(Calendar.MONTH) + 1;
        this.secondDay = this.calendar.get(Calendar.DAY_OF_MONTH);
        this.riskYear = this.calendar.get(Calendar.YEAR);
        this.riskMonth = this.calendar.get(Calendar.MONTH) + 1;
        this.riskDay = this.calendar.get(Calendar.DAY_OF_MONTH);
        // Zero-pad day and month for the dd-MM-yyyy button labels
        String riskDay = "" + this.riskDay;
        if (riskDay.length() == 1) {
            riskDay = "0" + riskDay;
        }
        String riskMonth = "" + this.riskMonth;
        if (riskMonth.length() == 1) {
            riskMonth = "0" + riskMonth;
        }
        // Both buttons start with the same label; with day 7 and month 3 the text reads "07-03-"
        // followed by the year.
        this.riskDateButton.setText(String.valueOf(riskDay) + "-" + riskMonth + "-" + this.riskYear);
        this.bocDateButton.setText(String.valueOf(riskDay) + "-" + riskMonth + "-" + this.riskYear);
        // Copies the risk date into both the first* and second* fields, so before any picker is
        // used the two dates are equal.
        this.secondYear = this.riskYear;
        this.firstYear = this.riskYear;
        this.secondMonth = this.riskMonth;
        this.firstMonth = this.riskMonth;
        this.secondDay = this.riskDay;
        this.firstDay = this.riskDay;
        // iplan has not been assigned at this point, so this prints its int default 0.
        String str = String.valueOf(this.iplan) + "iplan";
        System.out.println(str);
        this.backButton = (Button) findViewById(R.id.back_backdating);
        this.backButton.setOnClickListener(new BackdatingFinishListener(this));
        Button backbutton = (Button) findViewById(R.id.backdating_back);
        backbutton.setOnClickListener(new BackdatingFinishAltListener(this));
        // The adapter takes its items straight from tmpMode, so spinner positions match that
        // array's indexes.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, this.tmpMode);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mode_sp.setAdapter(dataAdapter);
        mode_sp.setOnItemSelectedListener(new InstallmentSelectedListener(this, mode_sp));
        // Moves the starting focus to textView1, so the plan number EditText does not take focus
        // when the screen opens.
        findViewById(R.id.textView1).setFocusableInTouchMode(true);
        findViewById(R.id.textView1).requestFocus();
        // These two buttons lead to the dialog ids that onCreateDialog answers, 0 and 1.
        this.riskDateButton.setOnClickListener(new BackdatingDialogZeroListener(this));
        this.bocDateButton.setOnClickListener(new BackdatingDialogOneListener(this));
        Button calculate = (Button) findViewById(R.id.calculate);
        // The calculate listener receives the plan number EditText, which is held only in a local
        // variable here and kept nowhere else.
        calculate.setOnClickListener(new BackdatingCalcClickListener(this, et_iplan));
    }

    /**
     * Android's managed-dialog mechanism calls this the first time an id is shown and reuses the
     * returned dialog after that, so the field resets below run once per id. Each case resets its
     * date fields from the calendar snapshot and keeps the 0-based month that DatePickerDialog
     * expects.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        DatePickerDialog dialog = null;
        switch (id) {
            // Id 0 resets the second* fields and opens on them with endDateListener.
            case 0:
                this.secondYear = this.calendar.get(Calendar.YEAR);
                this.secondMonth = this.calendar.get(Calendar.MONTH);
                this.secondDay = this.calendar.get(Calendar.DAY_OF_MONTH);
                return new DatePickerDialog(this, this.endDateListener, this.secondYear, this.secondMonth, this.secondDay);
            // Id 1 resets the first* fields and opens on them with startDateListener.
            case 1:
                this.firstYear = this.calendar.get(Calendar.YEAR);
                this.firstMonth = this.calendar.get(Calendar.MONTH);
                this.firstDay = this.calendar.get(Calendar.DAY_OF_MONTH);
                return new DatePickerDialog(this, this.startDateListener, this.firstYear, this.firstMonth, this.firstDay);
            // Any other id returns null.
            default:
                return dialog;
        }
    }

    /**
     * Public static accessors expose the private date, day-count and month-count fields to code
     * outside this class.
     */
    public static void setFirstYear(Backdating_calc activity, int value) {
        activity.firstYear = value;
    }

    /**
     * Stores into months, which calculateBackdate does not read; its month-based formulas use
     * monthDiff.
     */
    public static void setMonths(Backdating_calc activity, Double value) {
        activity.months = value;
    }

    /**
     * Getters return the stored ints as they are, so whether a month is 0- or 1-based depends on
     * whether onCreate, onCreateDialog or a setter wrote it last.
     */
    public static int getFirstDay(Backdating_calc activity) {
        return activity.firstDay;
    }

    public static int getFirstMonth(Backdating_calc activity) {
        return activity.firstMonth;
    }

    public static Double getMonths(Backdating_calc activity) {
        return activity.months;
    }

    public static void setFirstMonth(Backdating_calc activity, int value) {
        activity.firstMonth = value;
    }

    /**
     * The value stored here is what the rule 4 and rule 6 branches of calculateBackdate divide by
     * 365.
     */
    public static void setDays(Backdating_calc activity, Double value) {
        activity.days = value;
    }

    public static int getFirstYear(Backdating_calc activity) {
        return activity.firstYear;
    }

    public static void setFirstDay(Backdating_calc activity, int value) {
        activity.firstDay = value;
    }

    public static int getSecondDay(Backdating_calc activity) {
        return activity.secondDay;
    }

    public static void setSecondYear(Backdating_calc activity, int value) {
        activity.secondYear = value;
    }

    public static int getSecondMonth(Backdating_calc activity) {
        return activity.secondMonth;
    }

    public static void setSecondMonth(Backdating_calc activity, int value) {
        activity.secondMonth = value;
    }

    public static Double getDays(Backdating_calc activity) {
        return activity.days;
    }

    public static int getSecondYear(Backdating_calc activity) {
        return activity.secondYear;
    }

    public static void setSecondDay(Backdating_calc activity, int value) {
        activity.secondDay = value;
    }

    /**
     * Builds a one-button alert on this activity; setButton2 places "Ok" in the second (negative)
     * button slot, and the dialog is shown at once.
     */
    public final void showMessage(String message) {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setMessage(message);
        alertDialog.setButton2("Ok", new NoOpBackdatingDialogListener(this));
        alertDialog.show();
    }

    /**
     * Static, so a listener holding only the activity can run it; every input it uses and every
     * result it writes lives on that activity. The switch maps iplan to a rule number, then the
     * if-chain picks a formula by backdateSrNo and stores interest and, in the branches that
     * compute a charge, totalPremium. Last, it shows both in an alert.
     */
    public static void calculateBackdate(Backdating_calc activity) {
        System.out.println("monthdiff" + activity.monthDiff);
        String ii = String.valueOf(activity.iplan) + "iplan 2";
        System.out.println(ii);
        // Back-dating rule number per plan
        switch (activity.iplan) {
            // Each case writes the same number to mBackdateSrNo and backdateSrNo; an iplan not
            // listed leaves both as they were.
            case 2:
                activity.mBackdateSrNo = 1;
                activity.backdateSrNo = activity.mBackdateSrNo;
                break;
            case 5:
                activity.mBackdateSrNo = 1;
                activity.backdateSrNo = activity.mBackdateSrNo;
                break;
            case 7:
                activity.mBackdateSrNo = 6;
                activity.backdateSrNo = activity.mBackdateSrNo;
                break;
            case 8:
                activity.mBackdateSrNo = 6;
                activity.backdateSrNo = activity.mBackdateSrNo;
                break;
            case 14:
            // 814 shares rule 1 with 14 through case fall-through.
            case 814:
                activity.mBackdateSrNo = 1;
                activity.backdateSrNo = activity.mBackdateSrNo;
                break;
            case 18:
                activity.mBackdateSrNo = 1;
                activity.backdateSrNo = activity.mBackdateSrNo;
                break;
            case 27:
                activity.mBackdateSrNo = 1;
                activity.backdateSrNo = activity.mBackdateSrNo;
                break;
            case 41:
                activity.mBackdateSrNo = 2;
                activity.backdateSrNo = activity.mBackdateSrNo;
                break;
            case 43:
                activity.mBackdateSrNo = 1;
                activity.backdateSrNo = activity.mBackdateSrNo;
                break;
            // Plans 45, 147 and 148 take rule 4 when mode is "P" in any letter case and rule 6
            // otherwise; plan 48 takes rule 1 or rule 6 by the same test.
            case 45:
                if (activity.mode.equalsIgnoreCase("P")) {
                    activity.mBackdateSrNo = 4;
                } else {
                    activity.mBackdateSrNo = 6;
                }
                activity.backdateSrNo = activity.mBackdateSrNo;
                break;
            case 48:
                if (activity.mode.equalsIgnoreCase("P")) {
                    activity.mBackdateSrNo = 1;
                } else {
                    activity.mBackdateSrNo = 6;
                }
                activity.backdateSrNo = activity.mBackdateSrNo;
                break;
            case 50:
                activity.mBackdateSrNo = 2;
                activity.backdateSrNo = activity.mBackdateSrNo;
                break;
            case 52:
                activity.mBackdateSrNo = 1;
                activity.backdateSrNo = activity.mBackdateSrNo;
                break;
            case 58:
                activity.mBackdateSrNo = 1;
                activity.backdateSrNo = activity.mBackdateSrNo;
                break;
            case 75:
                activity.mBackdateSrNo = 1;
                activity.backdateSrNo = activity.mBackdateSrNo;
                break;
            case 88:
                activity.mBackdateSrNo = 1;
                activity.backdateSrNo = activity.mBackdateSrNo;
                break;
            case 89:
                activity.mBackdateSrNo = 1;
                activity.backdateSrNo = activity.mBackdateSrNo;
                break;
            case 90:
                activity.mBackdateSrNo = 1;
                activity.backdateSrNo = activity.mBackdateSrNo;
                break;
            case 91:
                activity.mBackdateSrNo = 1;
                activity.backdateSrNo = activity.mBackdateSrNo;
                break;
            case 93:
                activity.mBackdateSrNo = 1;
                activity.backdateSrNo = activity.mBackdateSrNo;
                break;
            case 95:
                activity.mBackdateSrNo = 1;
                activity.backdateSrNo = activity.mBackdateSrNo;
                break;
            case 101:
                activity.mBackdateSrNo = 2;
                activity.backdateSrNo = activity.mBackdateSrNo;
                break;
            case 102:
                activity.mBackdateSrNo = 2;
                activity.backdateSrNo = activity.mBackdateSrNo;
                break;
            case 103:
                activity.mBackdateSrNo = 1;
                activity.backdateSrNo = activity.mBackdateSrNo;
                break;
            case 106:
                activity.mBackdateSrNo = 1;
                activity.backdateSrNo = activity.mBackdateSrNo;
                break;
            case 107:
                activity.mBackdateSrNo = 1;
                activity.backdateSrNo = activity.mBackdateSrNo;
                break;
            case 108:
                activity.mBackdateSrNo = 1;
                activity.backdateSrNo = activity.mBackdateSrNo;
                break;
            case 109:
                activity.mBackdateSrNo = 2;
                activity.backdateSrNo = activity.mBackdateSrNo;
                break;
            case 114:
                activity.mBackdateSrNo = 1;
                activity.backdateSrNo = activity.mBackdateSrNo;
                break;
            case 121:
                activity.mBackdateSrNo = 2;
                activity.backdateSrNo = activity.mBackdateSrNo;
                break;
            case 133:
                activity.mBackdateSrNo = 1;
                activity.backdateSrNo = activity.mBackdateSrNo;
                break;
            case 135:
                activity.mBackdateSrNo = 6;
                activity.backdateSrNo = activity.mBackdateSrNo;
                break;
            case 136:
                activity.mBackdateSrNo = 4;
                activity.backdateSrNo = activity.mBackdateSrNo;
                break;
            case 140:
                activity.mBackdateSrNo = 0;
                activity.backdateSrNo = activity.mBackdateSrNo;
                break;
            case 147:
                if (activity.mode.equalsIgnoreCase("P")) {
                    activity.mBackdateSrNo = 4;
                } else {
                    activity.mBackdateSrNo = 6;
                }
                activity.backdateSrNo = activity.mBackdateSrNo;
                break;
            case 148:
                if (activity.mode.equalsIgnoreCase("P")) {
                    activity.mBackdateSrNo = 4;
                } else {
                    activity.mBackdateSrNo = 6;
                }
                activity.backdateSrNo = activity.mBackdateSrNo;
                break;
            case 149:
                activity.mBackdateSrNo = 1;
                activity.backdateSrNo = activity.mBackdateSrNo;
                break;
            case 150:
                activity.mBackdateSrNo = 1;
                activity.backdateSrNo = activity.mBackdateSrNo;
                break;
            case 151:
                activity.mBackdateSrNo = 2;
                activity.backdateSrNo = activity.mBackdateSrNo;
                break;
            case 152:
                activity.mBackdateSrNo = 2;
                activity.backdateSrNo = activity.mBackdateSrNo;
                break;
            case 153:
                activity.mBackdateSrNo = 1;
                activity.backdateSrNo = activity.mBackdateSrNo;
                break;
            case 154:
                activity.mBackdateSrNo = 1;
                activity.backdateSrNo = activity.mBackdateSrNo;
                break;
            case 155:
                activity.mBackdateSrNo = 1;
                activity.backdateSrNo = activity.mBackdateSrNo;
                break;
            case 156:
                activity.mBackdateSrNo = 1;
                activity.backdateSrNo = activity.mBackdateSrNo;
                break;
            case 157:
                activity.mBackdateSrNo = 1;
                activity.backdateSrNo = activity.mBackdateSrNo;
                break;
            case 159:
                activity.mBackdateSrNo = 2;
                activity.backdateSrNo = activity.mBackdateSrNo;
                break;
            case 160:
                activity.mBackdateSrNo = 2;
                activity.backdateSrNo = activity.mBackdateSrNo;
                break;
            case 162:
                activity.mBackdateSrNo = 2;
                activity.backdateSrNo = activity.mBackdateSrNo;
                break;
            case 163:
                activity.mBackdateSrNo = 0;
                activity.backdateSrNo = activity.mBackdateSrNo;
                break;
            case 164:
                activity.mBackdateSrNo = 10;
                activity.backdateSrNo = activity.mBackdateSrNo;
                break;
            case 165:
                activity.mBackdateSrNo = 8;
                activity.backdateSrNo = activity.mBackdateSrNo;
                break;
            case 167:
                activity.mBackdateSrNo = 2;
                activity.backdateSrNo = activity.mBackdateSrNo;
                break;
            case 168:
                activity.mBackdateSrNo = 8;
                activity.backdateSrNo = activity.mBackdateSrNo;
                break;
            case 169:
                activity.mBackdateSrNo = 8;
                activity.backdateSrNo = activity.mBackdateSrNo;
                break;
            case 171:
                activity.mBackdateSrNo = 8;
                activity.backdateSrNo = activity.mBackdateSrNo;
                break;
            case 174:
                activity.mBackdateSrNo = 8;
                activity.backdateSrNo = activity.mBackdateSrNo;
                break;
            case 175:
                activity.mBackdateSrNo = 11;
                activity.backdateSrNo = activity.mBackdateSrNo;
                break;
            case 177:
                activity.mBackdateSrNo = 10;
                activity.backdateSrNo = activity.mBackdateSrNo;
                break;
            case 178:
                activity.mBackdateSrNo = 11;
                activity.backdateSrNo = activity.mBackdateSrNo;
                break;
            case 179:
                activity.mBackdateSrNo = 8;
                activity.backdateSrNo = activity.mBackdateSrNo;
                break;
            case 190:
                activity.mBackdateSrNo = 10;
                activity.backdateSrNo = activity.mBackdateSrNo;
                break;
            case 192:
                activity.mBackdateSrNo = 2;
                activity.backdateSrNo = activity.mBackdateSrNo;
                break;
            case 195:
                activity.mBackdateSrNo = 2;
                activity.backdateSrNo = activity.mBackdateSrNo;
                break;
            case 199:
                activity.mBackdateSrNo = 12;
                activity.backdateSrNo = activity.mBackdateSrNo;
                break;
        }
        activity.mBackdateSrNo = 1;
        activity.backdateSrNo = activity.mBackdateSrNo;
        System.out.println("iBackdateSrNo" + activity.backdateSrNo);
        // Rule 0 computes nothing, so interest and totalPremium keep whatever values they already
        // held.
        if (activity.backdateSrNo == 0) {
            activity.backdateSrNo = 0;
            System.out.println("this plan cannot be back dated");
        } else if (activity.backdateSrNo == 1) {
            // For secondMonth 4, 5, 7 or 8 three months are dropped instead of one and the result
            // is rounded: monthDiff 5 and premium 12000 give round(2 × 0.095 × 12000 / 12) = 190,
            // for a total of 12190.
            if (activity.secondMonth == 4 || activity.secondMonth == 5 || activity.secondMonth == 7 || activity.secondMonth == 8) {
                activity.interest = Double.valueOf(Math.round((activity.monthDiff.doubleValue() - 3.0d) * 0.095d * activity.premium.doubleValue() / 12.0d));
                activity.totalPremium = Double.valueOf(activity.interest.doubleValue() + activity.premium.doubleValue());
                System.out.println(String.valueOf(activity.totalPremium) + "if");
            } else {
                // Other months drop one month and keep fractions: monthDiff 5 and premium 12000
                // give 4 × 0.095 × 12000 / 12, about 380.
                activity.interest = Double.valueOf((((activity.monthDiff.doubleValue() - 1.0d) * 0.095d) * activity.premium.doubleValue()) / 12.0d);
            }
            // Runs after both month groups, so the total set in the if branch is set again here to
            // the same sum.
            activity.totalPremium = Double.valueOf(activity.interest.doubleValue() + activity.premium.doubleValue());
            System.out.println(String.valueOf(activity.totalPremium) + "else");
        } else if (activity.backdateSrNo == 2) {
            // Rules 2, 3, 8 and 11 share this monthly formula: the first month is waived and the
            // remaining months are charged at 0.095 of premium a year, one twelfth per month.
            activity.interest = Double.valueOf((((activity.monthDiff.doubleValue() - 1.0d) * 0.095d) * activity.premium.doubleValue()) / 12.0d);
            activity.totalPremium = Double.valueOf(activity.interest.doubleValue() + activity.premium.doubleValue());
            System.out.println(activity.interest);
        } else if (activity.backdateSrNo == 3) {
            activity.interest = Double.valueOf((((activity.monthDiff.doubleValue() - 1.0d) * 0.095d) * activity.premium.doubleValue()) / 12.0d);
            activity.totalPremium = Double.valueOf(activity.interest.doubleValue() + activity.premium.doubleValue());
            System.out.println(activity.interest);
        } else if (activity.backdateSrNo == 4) {
            // Only days beyond 15 bear interest: days 88 and premium 10000 give 73 / 365 × 0.095 ×
            // 10000, about 190; 15 days or fewer give 0.
            if (activity.days.doubleValue() > 15.0d) {
                activity.interest = Double.valueOf((activity.days.doubleValue() - 15.0d) / 365.0d * 0.095d * activity.premium.doubleValue());
                activity.totalPremium = Double.valueOf(activity.interest.doubleValue() + activity.premium.doubleValue());
                System.out.println(activity.interest);
            } else {
                activity.interest = Double.valueOf(0.0d);
            }
        } else if (activity.backdateSrNo == 6) {
            // Every day counts here: days 73 and premium 10000 give 73 / 365 × 0.095 × 10000,
            // about 190.
            activity.interest = Double.valueOf((activity.days.doubleValue() / 365.0d) * 0.095d * activity.premium.doubleValue());
            activity.totalPremium = Double.valueOf(activity.interest.doubleValue() + activity.premium.doubleValue());
            System.out.println(activity.interest);
        } else if (activity.backdateSrNo == 8) {
            activity.interest = Double.valueOf((((activity.monthDiff.doubleValue() - 1.0d) * 0.095d) * activity.premium.doubleValue()) / 12.0d);
            activity.totalPremium = Double.valueOf(activity.interest.doubleValue() + activity.premium.doubleValue());
            System.out.println(activity.interest);
        } else if (activity.backdateSrNo == 10) {
            // Rule 10 sets interest to zero and leaves totalPremium as it was.
            activity.interest = Double.valueOf(0.0d);
            System.out.println(activity.interest);
        } else if (activity.backdateSrNo == 11) {
            activity.interest = Double.valueOf((((activity.monthDiff.doubleValue() - 1.0d) * 0.095d) * activity.premium.doubleValue()) / 12.0d);
            activity.totalPremium = Double.valueOf(activity.interest.doubleValue() + activity.premium.doubleValue());
            System.out.println(activity.interest);
        } else if (activity.backdateSrNo == 12) {
            // Same monthly shape at 0.0875 a year: monthDiff 13 and premium 1000 give 12 / 12 ×
            // 0.0875 × 1000 = 87.5.
            activity.interest = Double.valueOf((activity.monthDiff.doubleValue() - 1.0d) / 12.0d * 0.0875d * activity.premium.doubleValue());
            activity.totalPremium = Double.valueOf(activity.interest.doubleValue() + activity.premium.doubleValue());
            System.out.println(activity.totalPremium);
        } else if (activity.interest.doubleValue() <= 0.0d) {
            activity.interest = Double.valueOf(0.0d);
            System.out.println(activity.interest);
        } else if (activity.interest.doubleValue() > 0.0d && activity.interest.doubleValue() < 5.0d) {
            activity.interest = Double.valueOf(5.0d);
            System.out.println(activity.interest);
        } else {
            System.out.println("invalid");
        }
        // The dialog is built on activity, so this static method must be called with a live activity
        // that can still show windows.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
        alertDialog.setTitle("Plan Features:");
        // Any of bocDate, riskDate or modeName that is still null shows as "null" through string
        // concatenation; interest and totalPremium print in Double's default form, such as 380.0.
        String mMessage = "Plan No:" + activity.iplan;
        String mMessage2 = String.valueOf(mMessage) + "\nBOC Date:" + activity.bocDate;
        String mMessage3 = String.valueOf(mMessage2) + "\nRisk Date:" + activity.riskDate;
        String mMessage4 = String.valueOf(mMessage3) + "\nMode:" + activity.modeName;
        String mMessage5 = String.valueOf(mMessage4) + "\n------------";
        String mMessage6 = String.valueOf(mMessage5) + "\nIntrest :" + activity.interest;
        alertDialog.setMessage(String.valueOf(mMessage6) + "\nTotal premium :" + activity.totalPremium);
        // The Ok listener is built on the same activity the dialog belongs to.
        alertDialog.setPositiveButton("Ok", new NoOpBackdatingAltDialogListener(activity));
        alertDialog.show();
    }
}
