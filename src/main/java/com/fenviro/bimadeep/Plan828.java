/*
 * Takes a sum assured, an entry age of 60 to 99, an option and a payout mode for plan 828, checks
 * them, and computes periodic return amounts. The typed sum is parsed once and cached until
 * resetSumCache clears the cache. A validation flag kept on the PlanModel gates the Calculate
 * button. The first press with the flag unset only runs validation, and a press after a passing
 * check bundles the inputs and results into extras and opens Pres828. Spinner changes and focus
 * loss on the budget field re-run the sum or age checks, so the flag follows the current inputs.
 */
package com.fenviro.bimadeep;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtalix.tab_bimadeep.R;

import bellatra.DefaultValues;
import bellatra.ValuesPlan_14;

import norvorix.PlanFocusRunner;
import norvorix.PlanTextWatcher;

import sellaren.PlanModel;
import sellaren.PlanValidator;

public class Plan828 extends Activity implements View.OnClickListener,
        View.OnFocusChangeListener, View.OnTouchListener,
        AdapterView.OnItemSelectedListener, TextView.OnEditorActionListener {

    private EditText preBudgetEdit;
    private Spinner optionSpinner;
    private Spinner modeSpinner;
    private Spinner ageSpinner;
    /**
     * Long.MIN_VALUE marks "not yet parsed"; getSumAssured fills it and resetSumCache puts the
     * marker back.
     */
    private long cachedSum = Long.MIN_VALUE;
    private PlanModel planModel;
    private PlanValidator planValidator;
    private DefaultValues defaultValues;
    private Context appContext;
    private Button calculateButton;
    private View focusedView;
    private int planNumber;
    /**
     * Sum from the last check that passed; stays -1 until one passes.
     */
    private long lastValidSum = -1;
    private String[] ageOptions;
    private int selectedIndex = -1;
    private int retryCount = 0;
    private int errorCount = 0;
    private String lastInput = "";

    private String dbPath;
    private double rateFactor = 1;
    private String defaultPlanCode = "189";
    private Double yearlyRate = 0.0;
    private Double halfYearlyRate = 0.0;
    private Double quarterlyRate = 0.0;
    private Double monthlyRate = 0.0;
    private Double premiumYearly = 0.0;
    private Double premiumHalfYearly = 0.0;
    private Double premiumQuarterly = 0.0;
    private Double premiumMonthly = 0.0;
    private double minSumValue = Double.MIN_VALUE;
    int yearlyReturn;
    int halfYearlyReturn;
    int quarterlyReturn;
    int monthlyReturn;
    TextView planNoText;
    public boolean validated;

    /**
     * Parses the age spinner's text, which always comes from ageOptions, so it is a number from 60
     * to 99.
     */
    private int selectedAge() {
        return Integer.parseInt(ageSpinner.getSelectedItem().toString());
    }

    /**
     * Multiplies the sum by a fixed factor for the mode and rounds to int. An unknown mode returns
     * 0. At 100000 the results are Yearly 9381, Half-Yearly 9170, Quarterly 9068 and Monthly 9000.
     */
    private int calculateReturn(String mode) {
        long sumAssured = getSumAssured();
        int res = 0;
        if (mode.equalsIgnoreCase("Yearly")) {

            res = Math.round(sumAssured * 0.0938069f);

        } else if (mode.equalsIgnoreCase("Half-Yearly")) {

            res = Math.round(sumAssured * 0.091704495f);

        } else if (mode.equalsIgnoreCase("Quarterly")) {

            res = Math.round(sumAssured * 0.090676695f);

        } else if (mode.equalsIgnoreCase("Monthly")) {

            res = Math.round(sumAssured * 0.09f);

        }

        return res;
    }

    /**
     * Parses the edit text only while the cache holds the marker. Empty or non-numeric text is
     * stored as 0, so later edits are seen only after resetSumCache runs.
     */
    private long getSumAssured() {
        if (cachedSum == Long.MIN_VALUE) {
            try {
                cachedSum = Long.parseLong(preBudgetEdit.getText().toString());
            } catch (Exception ex) {
                cachedSum = 0;
            }
        }
        return cachedSum;
    }

    public static EditText getPreBudgetEdit(Plan828 activity) {
        return activity.preBudgetEdit;
    }

    private String getSelectedMode() {
        return modeSpinner.getSelectedItem().toString();
    }

    public static PlanModel getPlanModel(Plan828 activity) {
        return activity.planModel;
    }

    /**
     * Fills exactly 40 slots, "60" through "99", to match the array size; widening the range needs
     * a larger array.
     */
    private void initAgeOptions() {
        int opt = 0, id = 60;
        ageOptions = new String[40];
        while (id <= 99) {
            ageOptions[opt] = String.valueOf(id);
            id++;
            opt++;
        }
    }

    public static void resetSumCache(Plan828 activity) {
        activity.cachedSum = Long.MIN_VALUE;
    }

    /**
     * Divides each mode's amount by its payments per year. Sum 100000 with "All" gives 9381
     * yearly, 9170/2 = 4585 half-yearly, 9068/4 = 2267 quarterly and 9000/12 = 750 monthly. A
     * single mode zeroes the other three, so stale values from an earlier mode are not reported.
     */
    private void computeReturns() {
        String selected = getSelectedMode();

        if (selected.equals("All")) {
            yearlyReturn = calculateReturn("Yearly");
            halfYearlyReturn = calculateReturn("Half-Yearly") / 2;
            quarterlyReturn = calculateReturn("Quarterly") / 4;
            monthlyReturn = calculateReturn("Monthly") / 12;
        } else if (selected.equalsIgnoreCase("Yearly")) {
            yearlyReturn = calculateReturn("Yearly");
            monthlyReturn = halfYearlyReturn = quarterlyReturn = 0;
        } else if (selected.equalsIgnoreCase("Half-Yearly")) {
            halfYearlyReturn = calculateReturn("Half-Yearly") / 2;
            monthlyReturn = yearlyReturn = quarterlyReturn = 0;
        } else if (selected.equalsIgnoreCase("Quarterly")) {
            quarterlyReturn = calculateReturn("Quarterly") / 4;
            monthlyReturn = yearlyReturn = halfYearlyReturn = 0;
        } else if (selected.equalsIgnoreCase("Monthly")) {
            monthlyReturn = calculateReturn("Monthly") / 12;
            quarterlyReturn = yearlyReturn = halfYearlyReturn = 0;
        }
    }

    /**
     * Each mode has its own allowed range, and the sum must also be a multiple of 5. In Yearly
     * mode 63962 is within range but fails the multiple-of-5 check. For a mode outside the four
     * named ones both limits stay 0, so only a sum of 0 passes.
     */
    private void validateSumAssured() {
        long sum = getSumAssured();
        String currentMode = getSelectedMode();

        int upperLimit = 0;
        int lowerLimit = 0;
        if (currentMode.equalsIgnoreCase("Yearly")) {
            lowerLimit = 63960;
            upperLimit = 639610;
        } else if (currentMode.equalsIgnoreCase("Half-Yearly")) {
            lowerLimit = 65430;
            upperLimit = 654275;
        } else if (currentMode.equalsIgnoreCase("Quarterly")) {
            lowerLimit = 66170;
            upperLimit = 661690;
        } else if (currentMode.equalsIgnoreCase("Monthly")) {
            lowerLimit = 66665;
            upperLimit = 666665;
        }
        // The checks run in order and only the first failure is shown; each failure clears the
        // model flag.
        if (sum < lowerLimit) {
            planModel.setSAValidated(false);
            Toast.makeText(appContext, "Invalid Sum Asured value.Minimum Sum Assured is " + lowerLimit + ".",
                    Toast.LENGTH_SHORT).show();
        } else if (sum > upperLimit) {
            planModel.setSAValidated(false);
            Toast.makeText(appContext, "Invalid Sum Asured value.Maximum Sum Assured is " + upperLimit + ".",
                    Toast.LENGTH_SHORT).show();
        } else if (sum % 5 != 0) {
            planModel.setSAValidated(false);
            Toast.makeText(appContext,
                    "Invalid Sum Asured value.Sum Assured should be in multiple of 5.",
                    Toast.LENGTH_SHORT).show();
        } else {
            // The model only receives the sum once every check has passed.
            planModel.setSAValidated(true);
            planModel.setSumAssured(sum);
        }

        if (!planModel.isSAValidated()) {
            // On failure a PlanFocusRunner is posted to the edit field's queue, so it runs after
            // the current event finishes, not inside it.
            preBudgetEdit.post(new PlanFocusRunner(this));
        } else {
            lastValidSum = sum;
        }

    }

    @Override
    public void onClick(View v) {
        // Clearing focus first lets a pending focus-loss validation on the budget field run before
        // the flag is read.
        if (v.getId() == calculateButton.getId()) {
            if (focusedView != null) {
                focusedView.clearFocus();
            }
            // With the flag still unset the press only validates, so the user has to press again
            // after correcting the sum.
            if (planModel.isSAValidated()) {

                Intent pres828 = new Intent(getBaseContext(), Pres828.class);
                Bundle extras = new Bundle();

                int age = selectedAge();
                long sum = getSumAssured();
                String mode = getSelectedMode();

                computeReturns();

                // A zero sum, from empty or unparsable text, is refused here even though the sum
                // flag is set.
                if (planModel.isAgeValidated() && age != 0 && sum != 0) {
                    extras.putString("plan", "828 (Varishtha Pension Bima Yojana)");
                    EditText e = (EditText) findViewById(R.id.name_etxt);
                    String t = "";
                    // An empty name is passed on as "", not null.
                    if (e.getText() != null)
                        t = e.getText().toString();
                    extras.putString("name", t);
                    extras.putString("mode", "SINGLE");
                    extras.putString("plan_no", "828");
                    // The sum is narrowed to int here; all other values go as strings.
                    extras.putInt("sum", (int) getSumAssured());
                    extras.putInt("age", selectedAge());
                    extras.putString("option", optionSpinner.getSelectedItem().toString());
                    extras.putString("pre_budget", String.valueOf(getSumAssured()));
                    // These four keys carry the sum itself split by payments per year (100000
                    // gives 100000, 50000, 25000, 8333), while the return keys below carry the
                    // computed returns.
                    extras.putString("yearly", String.valueOf(getSumAssured()));
                    extras.putString("half_yearly", String.valueOf(getSumAssured() / 2));
                    extras.putString("quarterly", String.valueOf(getSumAssured() / 4));
                    extras.putString("monthly", String.valueOf(getSumAssured() / 12));
                    computeReturns();
                    extras.putString("returnY", String.valueOf(yearlyReturn));
                    extras.putString("returnF", String.valueOf(halfYearlyReturn));
                    extras.putString("returnQ", String.valueOf(quarterlyReturn));
                    extras.putString("returnM", String.valueOf(monthlyReturn));

                    pres828.putExtras(extras);
                    startActivity(pres828);
                } else {
                    Toast.makeText(getApplicationContext(), "Some values are Invalid." +
                                    "Enter right values.",
                            Toast.LENGTH_SHORT).show();
                }
            } else {
                // Runs the sum check from this button press; on success the model flag is set and
                // the next press proceeds.
                validateSumAssured();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.form28);

        appContext = getApplicationContext();

        planNumber = 828;
        planNoText = (TextView) findViewById(R.id.plan_no_txtv);
        planNoText.setText("828 (Varishtha Pension Bima Yojana)");

        // Builds the path of the app's private databases directory from the package name; the
        // model and the default-values helper both receive it.
        dbPath = "/data/data/" + this.getPackageName() + "/databases/";

        // planNumber must already be 828 here, because the model is built with it.
        planModel = new PlanModel("RATES_SINGLE", "CRITICAL", "TR", "CRITICAL_PWB", "SLRIDERMAS", "PLANS", "REBATE",
                dbPath, planNumber);

        defaultValues = new ValuesPlan_14(appContext, dbPath, planModel);

        planValidator = new PlanValidator(appContext, planModel, defaultValues);

        // A failure anywhere in this block is only printed, and every listener after the failing
        // line stays unattached.
        try {
            initAgeOptions();
            ageSpinner = (Spinner) findViewById(R.id.age_spinner);
            modeSpinner = (Spinner) findViewById(R.id.ann_mod_spinner);
            optionSpinner = (Spinner) findViewById(R.id.ann_opt_spinner);

            // The age spinner is the only one given an adapter here; mode and option spinners keep
            // whatever entries the layout gives them.
            ArrayAdapter<String> ageOptionsAdapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_item, ageOptions);

            ageOptionsAdapter
                    .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            ageSpinner.setAdapter(ageOptionsAdapter);

            preBudgetEdit = (EditText) findViewById(R.id.pre_bud_etxt);

            calculateButton = (Button) findViewById(R.id.button1);

            // The watcher receives both the activity and the field, so it can use the static
            // accessors above such as resetSumCache.
            preBudgetEdit.addTextChangedListener(new PlanTextWatcher(this, preBudgetEdit));
            ageSpinner.setOnItemSelectedListener(this);
            modeSpinner.setOnItemSelectedListener(this);
            optionSpinner.setOnItemSelectedListener(this);

            preBudgetEdit.setOnFocusChangeListener(this);
            calculateButton.setOnClickListener(this);
        } catch (Exception ex) {
            ex.printStackTrace();

        }

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning false leaves editor actions to the default handling.
        return false;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (v.getId() == preBudgetEdit.getId()) {
            // On focus loss the sum is checked only once the age has been validated; on focus gain
            // the field is remembered so onClick can clear it.
            if (!hasFocus && planModel.isAgeValidated()) {
                validateSumAssured();
            } else if (hasFocus) {
                focusedView = preBudgetEdit;
            }
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (parent.getId() == modeSpinner.getId()) {
            // A mode change re-checks the sum against the new mode's range, but only when a
            // positive sum has been entered.
            if (getSumAssured() > 0) {
                validateSumAssured();
            }
        } else if (parent.getId() == ageSpinner.getId()) {
            // The age goes to the model before validation, so the validator and the model see the
            // same value.
            planModel.setAge(selectedAge());
            planValidator.validateAge(selectedAge());
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false does not consume the touch, so normal handling continues.
        return false;
    }

}
