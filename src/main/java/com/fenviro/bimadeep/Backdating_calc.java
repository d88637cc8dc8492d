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
    private Double days;
    private int firstMonth;
    private int firstDay;
    private int firstYear;
    private int secondMonth;
    private int secondDay;
    private int secondYear;
    private DatePickerDialog.OnDateSetListener startDateListener = new StartDateSetListener(this);
    private DatePickerDialog.OnDateSetListener endDateListener = new EndDateSetListener(this);
    /**
     * Captured once when the activity object is created, so every "today" date below is that
     * moment, not the time a dialog opens.
     */
    final Calendar calendar = Calendar.getInstance();
    int backdateSrNo;
    public Button bocDateButton;
    Double interest;
    int mBackdateSrNo;
    public Double premium;
    int riskDay;
    int riskMonth;
    int riskYear;
    Double totalPremium;
    public int iplan;
    public int modeIndex;
    public String planText;
    public String allowedEndDate;
    /**
     * Compared case-insensitively with "P" in calculateBackdate, which picks rule 4 or 1 instead
     * of 6 for plans 45, 48, 147 and 148.
     */
    String mode = "s";
    /**
     * Spinner entries in display order; the adapter in onCreate shows exactly these four labels.
     */
    String[] tmpMode = {"Yearly", "Half-Yearly", "Quarterly", "Monthly"};
    private Double months;
    private Button backButton;
    public String riskDate;
    public String bocDate;
    public String modeName;
    public int allowedStartYear;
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
        // Both buttons start with the same date, so a back-dating span of zero days until one of
        // them is changed.
        this.riskDateButton.setText(String.valueOf(riskDay) + "-" + riskMonth + "-" + this.riskYear);
        this.bocDateButton.setText(String.valueOf(riskDay) + "-" + riskMonth + "-" + this.riskYear);
        this.secondYear = this.riskYear;
        this.firstYear = this.riskYear;
        this.secondMonth = this.riskMonth;
        this.firstMonth = this.riskMonth;
        this.secondDay = this.riskDay;
        this.firstDay = this.riskDay;
        String str = String.valueOf(this.iplan) + "iplan";
        System.out.println(str);
        this.backButton = (Button) findViewById(R.id.back_backdating);
        this.backButton.setOnClickListener(new BackdatingFinishListener(this));
        Button backbutton = (Button) findViewById(R.id.backdating_back);
        backbutton.setOnClickListener(new BackdatingFinishAltListener(this));
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, this.tmpMode);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mode_sp.setAdapter(dataAdapter);
        mode_sp.setOnItemSelectedListener(new InstallmentSelectedListener(this, mode_sp));
        // Moves the initial focus to textView1 so the plan-number field is not focused when the
        // screen opens.
        findViewById(R.id.textView1).setFocusableInTouchMode(true);
        findViewById(R.id.textView1).requestFocus();
        // Button ids here pair with the dialog ids in onCreateDialog: 0 opens the end-date picker,
        // 1 the start-date picker.
        this.riskDateButton.setOnClickListener(new BackdatingDialogZeroListener(this));
        this.bocDateButton.setOnClickListener(new BackdatingDialogOneListener(this));
        Button calculate = (Button) findViewById(R.id.calculate);
        calculate.setOnClickListener(new BackdatingCalcClickListener(this, et_iplan));
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        DatePickerDialog dialog = null;
        // A dialog built here is kept by the Activity and reused for later requests with the same
        // id, so its initial date is set only the first time.
        switch (id) {
            case 0:
                this.secondYear = this.calendar.get(Calendar.YEAR);
                // DatePickerDialog takes a 0-based month, so no +1 is added here, unlike in
                // onCreate.
                this.secondMonth = this.calendar.get(Calendar.MONTH);
                this.secondDay = this.calendar.get(Calendar.DAY_OF_MONTH);
                return new DatePickerDialog(this, this.endDateListener, this.secondYear, this.secondMonth, this.secondDay);
            case 1:
                this.firstYear = this.calendar.get(Calendar.YEAR);
                this.firstMonth = this.calendar.get(Calendar.MONTH);
                this.firstDay = this.calendar.get(Calendar.DAY_OF_MONTH);
                return new DatePickerDialog(this, this.startDateListener, this.firstYear, this.firstMonth, this.firstDay);
            default:
                return dialog;
        }
    }

    /**
     * Public static accessors expose the private date, day-count and month-count fields to code
     * outside this class.
     */
    public static void setFirstYear(Backdating_calc obj, int value) {
        obj.firstYear = value;
    }

    public static void setMonths(Backdating_calc obj, Double value) {
        obj.months = value;
    }

    public static int getFirstDay(Backdating_calc obj) {
        return obj.firstDay;
    }

    public static int getFirstMonth(Backdating_calc obj) {
        return obj.firstMonth;
    }

    public static Double getMonths(Backdating_calc obj) {
        return obj.months;
    }

    public static void setFirstMonth(Backdating_calc obj, int value) {
        obj.firstMonth = value;
    }

    public static void setDays(Backdating_calc obj, Double value) {
        obj.days = value;
    }

    public static int getFirstYear(Backdating_calc obj) {
        return obj.firstYear;
    }

    public static void setFirstDay(Backdating_calc obj, int value) {
        obj.firstDay = value;
    }

    public static int getSecondDay(Backdating_calc obj) {
        return obj.secondDay;
    }

    public static void setSecondYear(Backdating_calc obj, int value) {
        obj.secondYear = value;
    }

    public static int getSecondMonth(Backdating_calc obj) {
        return obj.secondMonth;
    }

    public static void setSecondMonth(Backdating_calc obj, int value) {
        obj.secondMonth = value;
    }

    public static Double getDays(Backdating_calc obj) {
        return obj.days;
    }

    public static int getSecondYear(Backdating_calc obj) {
        return obj.secondYear;
    }

    public static void setSecondDay(Backdating_calc obj, int value) {
        obj.secondDay = value;
    }

    /**
     * The "Ok" button is attached with the legacy setButton2 slot; the message is shown without a
     * title.
     */
    public final void showMessage(String message) {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setMessage(message);
        alertDialog.setButton2("Ok", new NoOpBackdatingDialogListener(this));
        alertDialog.show();
    }

    /**
     * Preconditions: monthDiff, premium and days are unboxed below without null checks, and mode
     * must be non-null for plans 45, 48, 147 and 148.
     */
    public static void calculateBackdate(Backdating_calc obj) {
        System.out.println("monthdiff" + obj.monthDiff);
        String ii = String.valueOf(obj.iplan) + "iplan 2";
        System.out.println(ii);
        // Back-dating rule number per plan
        switch (obj.iplan) {
            case 2:
                obj.mBackdateSrNo = 1;
                obj.backdateSrNo = obj.mBackdateSrNo;
                break;
            case 5:
                obj.mBackdateSrNo = 1;
                obj.backdateSrNo = obj.mBackdateSrNo;
                break;
            case 7:
                obj.mBackdateSrNo = 6;
                obj.backdateSrNo = obj.mBackdateSrNo;
                break;
            case 8:
                obj.mBackdateSrNo = 6;
                obj.backdateSrNo = obj.mBackdateSrNo;
                break;
            case 14:
            case 814:
                obj.mBackdateSrNo = 1;
                obj.backdateSrNo = obj.mBackdateSrNo;
                break;
            case 18:
                obj.mBackdateSrNo = 1;
                obj.backdateSrNo = obj.mBackdateSrNo;
                break;
            case 27:
                obj.mBackdateSrNo = 1;
                obj.backdateSrNo = obj.mBackdateSrNo;
                break;
            case 41:
                obj.mBackdateSrNo = 2;
                obj.backdateSrNo = obj.mBackdateSrNo;
                break;
            case 43:
                obj.mBackdateSrNo = 1;
                obj.backdateSrNo = obj.mBackdateSrNo;
                break;
            case 45:
                if (obj.mode.equalsIgnoreCase("P")) {
                    obj.mBackdateSrNo = 4;
                } else {
                    obj.mBackdateSrNo = 6;
                }
                obj.backdateSrNo = obj.mBackdateSrNo;
                break;
            case 48:
                if (obj.mode.equalsIgnoreCase("P")) {
                    obj.mBackdateSrNo = 1;
                } else {
                    obj.mBackdateSrNo = 6;
                }
                obj.backdateSrNo = obj.mBackdateSrNo;
                break;
            case 50:
                obj.mBackdateSrNo = 2;
                obj.backdateSrNo = obj.mBackdateSrNo;
                break;
            case 52:
                obj.mBackdateSrNo = 1;
                obj.backdateSrNo = obj.mBackdateSrNo;
                break;
            case 58:
                obj.mBackdateSrNo = 1;
                obj.backdateSrNo = obj.mBackdateSrNo;
                break;
            case 75:
                obj.mBackdateSrNo = 1;
                obj.backdateSrNo = obj.mBackdateSrNo;
                break;
            case 88:
                obj.mBackdateSrNo = 1;
                obj.backdateSrNo = obj.mBackdateSrNo;
                break;
            case 89:
                obj.mBackdateSrNo = 1;
                obj.backdateSrNo = obj.mBackdateSrNo;
                break;
            case 90:
                obj.mBackdateSrNo = 1;
                obj.backdateSrNo = obj.mBackdateSrNo;
                break;
            case 91:
                obj.mBackdateSrNo = 1;
                obj.backdateSrNo = obj.mBackdateSrNo;
                break;
            case 93:
                obj.mBackdateSrNo = 1;
                obj.backdateSrNo = obj.mBackdateSrNo;
                break;
            case 95:
                obj.mBackdateSrNo = 1;
                obj.backdateSrNo = obj.mBackdateSrNo;
                break;
            case 101:
                obj.mBackdateSrNo = 2;
                obj.backdateSrNo = obj.mBackdateSrNo;
                break;
            case 102:
                obj.mBackdateSrNo = 2;
                obj.backdateSrNo = obj.mBackdateSrNo;
                break;
            case 103:
                obj.mBackdateSrNo = 1;
                obj.backdateSrNo = obj.mBackdateSrNo;
                break;
            case 106:
                obj.mBackdateSrNo = 1;
                obj.backdateSrNo = obj.mBackdateSrNo;
                break;
            case 107:
                obj.mBackdateSrNo = 1;
                obj.backdateSrNo = obj.mBackdateSrNo;
                break;
            case 108:
                obj.mBackdateSrNo = 1;
                obj.backdateSrNo = obj.mBackdateSrNo;
                break;
            case 109:
                obj.mBackdateSrNo = 2;
                obj.backdateSrNo = obj.mBackdateSrNo;
                break;
            case 114:
                obj.mBackdateSrNo = 1;
                obj.backdateSrNo = obj.mBackdateSrNo;
                break;
            case 121:
                obj.mBackdateSrNo = 2;
                obj.backdateSrNo = obj.mBackdateSrNo;
                break;
            case 133:
                obj.mBackdateSrNo = 1;
                obj.backdateSrNo = obj.mBackdateSrNo;
                break;
            case 135:
                obj.mBackdateSrNo = 6;
                obj.backdateSrNo = obj.mBackdateSrNo;
                break;
            case 136:
                obj.mBackdateSrNo = 4;
                obj.backdateSrNo = obj.mBackdateSrNo;
                break;
            case 140:
                obj.mBackdateSrNo = 0;
                obj.backdateSrNo = obj.mBackdateSrNo;
                break;
            case 147:
                if (obj.mode.equalsIgnoreCase("P")) {
                    obj.mBackdateSrNo = 4;
                } else {
                    obj.mBackdateSrNo = 6;
                }
                obj.backdateSrNo = obj.mBackdateSrNo;
                break;
            case 148:
                if (obj.mode.equalsIgnoreCase("P")) {
                    obj.mBackdateSrNo = 4;
                } else {
                    obj.mBackdateSrNo = 6;
                }
                obj.backdateSrNo = obj.mBackdateSrNo;
                break;
            case 149:
                obj.mBackdateSrNo = 1;
                obj.backdateSrNo = obj.mBackdateSrNo;
                break;
            case 150:
                obj.mBackdateSrNo = 1;
                obj.backdateSrNo = obj.mBackdateSrNo;
                break;
            case 151:
                obj.mBackdateSrNo = 2;
                obj.backdateSrNo = obj.mBackdateSrNo;
                break;
            case 152:
                obj.mBackdateSrNo = 2;
                obj.backdateSrNo = obj.mBackdateSrNo;
                break;
            case 153:
                obj.mBackdateSrNo = 1;
                obj.backdateSrNo = obj.mBackdateSrNo;
                break;
            case 154:
                obj.mBackdateSrNo = 1;
                obj.backdateSrNo = obj.mBackdateSrNo;
                break;
            case 155:
                obj.mBackdateSrNo = 1;
                obj.backdateSrNo = obj.mBackdateSrNo;
                break;
            case 156:
                obj.mBackdateSrNo = 1;
                obj.backdateSrNo = obj.mBackdateSrNo;
                break;
            case 157:
                obj.mBackdateSrNo = 1;
                obj.backdateSrNo = obj.mBackdateSrNo;
                break;
            case 159:
                obj.mBackdateSrNo = 2;
                obj.backdateSrNo = obj.mBackdateSrNo;
                break;
            case 160:
                obj.mBackdateSrNo = 2;
                obj.backdateSrNo = obj.mBackdateSrNo;
                break;
            case 162:
                obj.mBackdateSrNo = 2;
                obj.backdateSrNo = obj.mBackdateSrNo;
                break;
            case 163:
                obj.mBackdateSrNo = 0;
                obj.backdateSrNo = obj.mBackdateSrNo;
                break;
            case 164:
                obj.mBackdateSrNo = 10;
                obj.backdateSrNo = obj.mBackdateSrNo;
                break;
            case 165:
                obj.mBackdateSrNo = 8;
                obj.backdateSrNo = obj.mBackdateSrNo;
                break;
            case 167:
                obj.mBackdateSrNo = 2;
                obj.backdateSrNo = obj.mBackdateSrNo;
                break;
            case 168:
                obj.mBackdateSrNo = 8;
                obj.backdateSrNo = obj.mBackdateSrNo;
                break;
            case 169:
                obj.mBackdateSrNo = 8;
                obj.backdateSrNo = obj.mBackdateSrNo;
                break;
            case 171:
                obj.mBackdateSrNo = 8;
                obj.backdateSrNo = obj.mBackdateSrNo;
                break;
            case 174:
                obj.mBackdateSrNo = 8;
                obj.backdateSrNo = obj.mBackdateSrNo;
                break;
            case 175:
                obj.mBackdateSrNo = 11;
                obj.backdateSrNo = obj.mBackdateSrNo;
                break;
            case 177:
                obj.mBackdateSrNo = 10;
                obj.backdateSrNo = obj.mBackdateSrNo;
                break;
            case 178:
                obj.mBackdateSrNo = 11;
                obj.backdateSrNo = obj.mBackdateSrNo;
                break;
            case 179:
                obj.mBackdateSrNo = 8;
                obj.backdateSrNo = obj.mBackdateSrNo;
                break;
            case 190:
                obj.mBackdateSrNo = 10;
                obj.backdateSrNo = obj.mBackdateSrNo;
                break;
            case 192:
                obj.mBackdateSrNo = 2;
                obj.backdateSrNo = obj.mBackdateSrNo;
                break;
            case 195:
                obj.mBackdateSrNo = 2;
                obj.backdateSrNo = obj.mBackdateSrNo;
                break;
            case 199:
                obj.mBackdateSrNo = 12;
                obj.backdateSrNo = obj.mBackdateSrNo;
                break;
        }
        obj.mBackdateSrNo = 1;
        obj.backdateSrNo = obj.mBackdateSrNo;
        System.out.println("iBackdateSrNo" + obj.backdateSrNo);
        if (obj.backdateSrNo == 0) {
            obj.backdateSrNo = 0;
            System.out.println("this plan cannot be back dated");
        } else if (obj.backdateSrNo == 1) {
            // Months 4, 5, 7 and 8 take three months off the count instead of one and round the
            // interest to a whole number. For example, with monthDiff 5 and premium 12000 the
            // result is (5 - 3) * 0.095 * 12000 / 12 = 190, while the other months give (5 - 1) *
            // 0.095 * 1000 = 380 without rounding.
            if (obj.secondMonth == 4 || obj.secondMonth == 5 || obj.secondMonth == 7 || obj.secondMonth == 8) {
                obj.interest = Double.valueOf(Math.round((obj.monthDiff.doubleValue() - 3.0d) * 0.095d * obj.premium.doubleValue() / 12.0d));
                obj.totalPremium = Double.valueOf(obj.interest.doubleValue() + obj.premium.doubleValue());
                System.out.println(String.valueOf(obj.totalPremium) + "if");
            } else {
                obj.interest = Double.valueOf((((obj.monthDiff.doubleValue() - 1.0d) * 0.095d) * obj.premium.doubleValue()) / 12.0d);
            }
            // Runs after both month branches, so totalPremium is always interest plus premium for
            // rule 1.
            obj.totalPremium = Double.valueOf(obj.interest.doubleValue() + obj.premium.doubleValue());
            System.out.println(String.valueOf(obj.totalPremium) + "else");
        } else if (obj.backdateSrNo == 2) {
            obj.interest = Double.valueOf((((obj.monthDiff.doubleValue() - 1.0d) * 0.095d) * obj.premium.doubleValue()) / 12.0d);
            obj.totalPremium = Double.valueOf(obj.interest.doubleValue() + obj.premium.doubleValue());
            System.out.println(obj.interest);
        } else if (obj.backdateSrNo == 3) {
            obj.interest = Double.valueOf((((obj.monthDiff.doubleValue() - 1.0d) * 0.095d) * obj.premium.doubleValue()) / 12.0d);
            obj.totalPremium = Double.valueOf(obj.interest.doubleValue() + obj.premium.doubleValue());
            System.out.println(obj.interest);
        } else if (obj.backdateSrNo == 4) {
            // The first 15 days carry no interest. For example, with 45 days and premium 10000 the
            // interest is 30 / 365 * 0.095 * 10000 ≈ 78.08; at 15 days or fewer it is 0.
            if (obj.days.doubleValue() > 15.0d) {
                obj.interest = Double.valueOf((obj.days.doubleValue() - 15.0d) / 365.0d * 0.095d * obj.premium.doubleValue());
                obj.totalPremium = Double.valueOf(obj.interest.doubleValue() + obj.premium.doubleValue());
                System.out.println(obj.interest);
            } else {
                obj.interest = Double.valueOf(0.0d);
            }
        } else if (obj.backdateSrNo == 6) {
            // Interest accrues on every day at 9.5% a year. For example, 73 days on 10000 gives
            // 0.2 * 950 = 190.
            obj.interest = Double.valueOf((obj.days.doubleValue() / 365.0d) * 0.095d * obj.premium.doubleValue());
            obj.totalPremium = Double.valueOf(obj.interest.doubleValue() + obj.premium.doubleValue());
            System.out.println(obj.interest);
        } else if (obj.backdateSrNo == 8) {
            obj.interest = Double.valueOf((((obj.monthDiff.doubleValue() - 1.0d) * 0.095d) * obj.premium.doubleValue()) / 12.0d);
            obj.totalPremium = Double.valueOf(obj.interest.doubleValue() + obj.premium.doubleValue());
            System.out.println(obj.interest);
        } else if (obj.backdateSrNo == 10) {
            obj.interest = Double.valueOf(0.0d);
            System.out.println(obj.interest);
        } else if (obj.backdateSrNo == 11) {
            obj.interest = Double.valueOf((((obj.monthDiff.doubleValue() - 1.0d) * 0.095d) * obj.premium.doubleValue()) / 12.0d);
            obj.totalPremium = Double.valueOf(obj.interest.doubleValue() + obj.premium.doubleValue());
            System.out.println(obj.interest);
        } else if (obj.backdateSrNo == 12) {
            // This rule uses 8.75% instead of 9.5%. For example, monthDiff 13 on premium 12000
            // gives 12 / 12 * 0.0875 * 12000 = 1050.
            obj.interest = Double.valueOf((obj.monthDiff.doubleValue() - 1.0d) / 12.0d * 0.0875d * obj.premium.doubleValue());
            obj.totalPremium = Double.valueOf(obj.interest.doubleValue() + obj.premium.doubleValue());
            System.out.println(obj.totalPremium);
        } else if (obj.interest.doubleValue() <= 0.0d) {
            obj.interest = Double.valueOf(0.0d);
            System.out.println(obj.interest);
        } else if (obj.interest.doubleValue() > 0.0d && obj.interest.doubleValue() < 5.0d) {
            obj.interest = Double.valueOf(5.0d);
            System.out.println(obj.interest);
        } else {
            System.out.println("invalid");
        }
        // The dialog is built on obj, so this static method must be called with a live activity
        // that can still show windows.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(obj);
        alertDialog.setTitle("Plan Features:");
        String mMessage = "Plan No:" + obj.iplan;
        String mMessage2 = String.valueOf(mMessage) + "\nBOC Date:" + obj.bocDate;
        String mMessage3 = String.valueOf(mMessage2) + "\nRisk Date:" + obj.riskDate;
        String mMessage4 = String.valueOf(mMessage3) + "\nMode:" + obj.modeName;
        String mMessage5 = String.valueOf(mMessage4) + "\n------------";
        // Interest and totalPremium are printed through string concatenation, so a value never
        // assigned appears as "null".
        String mMessage6 = String.valueOf(mMessage5) + "\nIntrest :" + obj.interest;
        alertDialog.setMessage(String.valueOf(mMessage6) + "\nTotal premium :" + obj.totalPremium);
        alertDialog.setPositiveButton("Ok", new NoOpBackdatingAltDialogListener(obj));
        alertDialog.show();
    }
}
