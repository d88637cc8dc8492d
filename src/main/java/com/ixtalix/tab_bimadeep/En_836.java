/*
 * Collects the inputs for a premium quote on plan 836 and returns them to the caller as a
 * serialized BIMData record. onCreate builds a PlanModel, a ValuesPlan_14, a PlanValidator and a
 * PremiumCalculator3 in that order, and each of the later objects takes the ones built before it.
 * All four share the PlanModel as their common state. Spinner selections cascade: a new age resets
 * the rider amounts and refills the term list, a new term refills the premium-paying term list,
 * bonus and FAB, and a new mode sets the instalment factor. When the sum assured or a rider field
 * loses focus, the validator checks it and a runnable is posted on failure; the submit click then
 * reads the validated model and the calculator into the result.
 */
package com.ixtalix.tab_bimadeep;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import default_values.DefaultValues;

import norvorix.BIMData;
import norvorix.PlanValidator;
import norvorix.ValuesPlan_14;
import norvorix.FocusFirstRunnable;
import norvorix.FocusSecondRunnable;
import norvorix.FocusThirdRunnable;
import norvorix.ResetDateClickListener;
import norvorix.TabletPlan836DatePickerClickListener;
import norvorix.TabletPlan836ValidationWatcher;
import norvorix.TabletPlan836SumAssuredFocusRunnable;
import norvorix.PremiumCalculator3;

import java.util.Calendar;
import java.util.GregorianCalendar;

import fenbetec.PlanModel;

import util.CustomMath;

public class En_836 extends Activity implements View.OnClickListener,
        View.OnFocusChangeListener, View.OnTouchListener, AdapterView.OnItemSelectedListener,
        TextView.OnEditorActionListener {
    /**
     * The sum assured or rider field that last gained focus. Submit clears its focus so that this
     * field's blur validation runs before the validation flags are read.
     */
    private View focusedView;
    private int planNumber;
    private PlanModel planModel;
    private PlanValidator validator;
    private PremiumCalculator3 premiumCalculator;
    /**
     * Instalments per year for the chosen mode: 1, 2, 4 or 12. modeYears holds the matching share
     * of a year, for example 0.25 for Quarterly.
     */
    private int modeFactor = 1;
    private double modeYears = 1.0;
    private Button submitButton;
    private DefaultValues planValues;
    private String[] ageOptions;
    private EditText nameField, sumAssuredField, bonusField, fabField;
    private Spinner termSpinner, pptSpinner, nopSpinner, modeSpinner;
    private Spinner yearSpinner, ageSpinner, pwbCirSpinner;
    private CheckBox continuationCheckBox;
    private TextView planNumberView;
    private EditText dabField, cirField, trField;
    private String dateOfBirth;
    /**
     * Null until a dialog is stored through setDatePicker.
     */
    private DatePickerDialog datePicker = null;
    /**
     * Taken once in onCreate. currentYear, currentMonth (1 to 12) and currentDay come from the
     * same Calendar reading.
     */
    private long todayMillis;
    /**
     * Starts true, so a form submitted without picking a date of birth passes this check. Only
     * applyAge sets it false, and only for an age outside the plan range.
     */
    private boolean dobValid = true;
    /**
     * Last sum assured that passed validation on blur. The initial -1 makes the first blur
     * validate.
     */
    private long lastSumAssured = -1;
    private String selectedMode;
    private int lastTerm = -1;
    private int selectedTerm = 0;
    private Bundle extras;
    /**
     * Last accepted DAB, TR and CIR amounts. Each stays -1 until a value passes validation.
     */
    private long lastDab = -1;
    private long lastTr = -1;
    private long lastCir = -1;
    private String lastMode = "";
    /**
     * Long.MIN_VALUE means no parsed value is held. parseSumAssured fills it, and
     * resetCachedSumAssured clears it.
     */
    private long cachedSumAssured = Long.MIN_VALUE;
    public boolean isReady;
    private int currentYear;
    private int currentMonth;
    private int currentDay;
    private long dobMillis;

    /**
     * Builds one string per whole age from the plan minimum to the maximum, both included; for
     * example, 18 and 55 give 38 entries, "18" to "55". A maximum below the minimum gives a
     * negative array size and throws. This must run before the age adapter is built.
     */
    private void loadAgeOptions() {
        int min = planValues.getAgeMin();
        int max = planValues.getAgeMax();
        ageOptions = new String[max - min + 1];
        for (int i = 0, age = min; age <= max; i++, age++) ageOptions[i] = String.valueOf(age);
    }

    private String getSelectedMode() {
        return modeSpinner.getSelectedItem().toString();
    }

    private int getAge() {
        return Integer.parseInt(ageSpinner.getSelectedItem().toString());
    }

    /**
     * Reads the field only while the cache holds the sentinel, so later edits are not seen until
     * resetCachedSumAssured runs. Empty or non-numeric text is cached as 0.
     */
    private long parseSumAssured() {
        if (cachedSumAssured == Long.MIN_VALUE) {
            try {
                cachedSumAssured = Long.parseLong(sumAssuredField.getText().toString());
            } catch (Exception e) {
                cachedSumAssured = 0L;
            }
        }
        return cachedSumAssured;
    }

    /**
     * Empty or non-numeric text reads as 0, and the validators then receive it as a zero amount.
     * The CIR and TR readers below follow the same rule.
     */
    private long parseDabField() {
        try {
            return Long.parseLong(dabField.getText().toString());
        } catch (Exception e) {
            return 0;
        }
    }

    private long parseCirField() {
        try {
            return Long.parseLong(cirField.getText().toString());
        } catch (Exception e) {
            return 0;
        }
    }

    private long parseTrField() {
        try {
            return Long.parseLong(trField.getText().toString());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Unlike the field readers, the spinner readers have no fallback: an empty spinner or a
     * non-numeric item throws.
     */
    private int getPpt() {
        return Integer.parseInt(pptSpinner.getSelectedItem().toString());
    }

    private int getTerm() {
        return Integer.parseInt(termSpinner.getSelectedItem().toString());
    }

    private int parseFab() {
        try {
            return Integer.parseInt(fabField.getText().toString());
        } catch (Exception e) {
            return 0;
        }
    }

    private int parseBonus() {
        try {
            return Integer.parseInt(bonusField.getText().toString());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Looks the spinner up by id on each call. A missing, empty or non-numeric selection falls
     * back to one year.
     */
    private int getSettlementYears() {
        Spinner sp = (Spinner) findViewById(R.id.settelmentYears);
        try {
            return Integer.parseInt(sp.getSelectedItem().toString());
        } catch (Exception e) {
            return 1;
        }
    }

    /**
     * Turns off editing and both kinds of focus. Every caller in this class disables the field, so
     * its text changes only through setCirText.
     */
    private void disableCirField() {
        cirField.setEnabled(false);
        cirField.setFocusable(false);
        cirField.setFocusableInTouchMode(false);
    }

    /**
     * Enabled state and focusability change together, so a disabled field also can't be reached by
     * focus traversal.
     */
    private void setTrEnabled(boolean enabled) {
        trField.setEnabled(enabled);
        trField.setFocusable(enabled);
        trField.setFocusableInTouchMode(enabled);
    }

    private void setTrText(String text) {
        trField.setText(text);
    }

    private void setDabEnabled(boolean enabled) {
        dabField.setEnabled(enabled);
        dabField.setFocusable(enabled);
        dabField.setFocusableInTouchMode(enabled);
    }

    private void setDabText(String text) {
        dabField.setText(text);
    }

    /**
     * Recomputes the FAB by calling resetFab and then getFab with key "14", and shows the result.
     * Called after a term change and after a new sum assured sets the FAB column.
     */
    private void updateFab() {
        planValues.resetFab();
        int fab = planValues.getFab("14");
        fabField.setText(String.valueOf(fab));
    }

    private void setCirText(String text) {
        cirField.setText(text);
    }

    /**
     * Left-pads single-digit numbers: "7" gives "07" and "12" stays "12". Non-numeric input throws
     * NumberFormatException.
     */
    public static String padTwoDigits(String value) {
        return Integer.parseInt(value) < 10 ? "0" + value : value;
    }

    /**
     * These static accessors read and write private state from outside the class, and each takes
     * the activity as its first argument.
     */
    public static int getCurrentYear(En_836 activity) {
        return activity.currentYear;
    }

    public static void setCurrentYear(En_836 activity, int year) {
        activity.currentYear = year;
    }

    public static int getCurrentMonth(En_836 activity) {
        return activity.currentMonth;
    }

    public static void setCurrentMonth(En_836 activity, int month) {
        activity.currentMonth = month;
    }

    public static int getCurrentDay(En_836 activity) {
        return activity.currentDay;
    }

    public static void setCurrentDay(En_836 activity, int day) {
        activity.currentDay = day;
    }

    public static long getTodayMillis(En_836 activity) {
        return activity.todayMillis;
    }

    public static long getDobMillis(En_836 activity) {
        return activity.dobMillis;
    }

    public static void setDobMillis(En_836 activity, long value) {
        activity.dobMillis = value;
    }

    public static DatePickerDialog getDatePicker(En_836 activity) {
        return activity.datePicker;
    }

    public static void setDatePicker(En_836 activity, DatePickerDialog dialog) {
        activity.datePicker = dialog;
    }

    public static void setDateOfBirth(En_836 activity, String dob) {
        activity.dateOfBirth = dob;
    }

    public static EditText getSumAssuredField(En_836 activity) {
        return activity.sumAssuredField;
    }

    public static EditText getDabField(En_836 activity) {
        return activity.dabField;
    }

    public static EditText getTrField(En_836 activity) {
        return activity.trField;
    }

    public static EditText getCirField(En_836 activity) {
        return activity.cirField;
    }

    public static PlanModel getPlanModel(En_836 activity) {
        return activity.planModel;
    }

    /**
     * Puts the sentinel back so the next parseSumAssured reads the field again.
     */
    public static void resetCachedSumAssured(En_836 activity) {
        activity.cachedSumAssured = Long.MIN_VALUE;
    }

    public static void markDobValid(En_836 activity) {
        activity.dobValid = true;
    }

    /**
     * Shows the stored date of birth, then checks the age against the plan range. Six or more
     * months plus at least one day counts as the next age, but only for the upper bound. For a
     * range of 18 to 60: 60 years 5 months passes and selects 60; 60 years 6 months 0 days also
     * selects 60; 60 years 6 months 1 day counts as 61 and fails; 17 years 11 months fails the
     * lower bound.
     */
    public static void applyAge(En_836 activity, long years, long months, long days) {
        ((EditText) activity.findViewById(R.id.edDOB)).setText(activity.dateOfBirth);
        int age = (int) years;
        int ageMin = activity.planValues.getAgeMin();
        int ageMax = activity.planValues.getAgeMax();
        if (age >= ageMin && age + (months >= 6 && days > 0 ? 1 : 0) <= ageMax) {
            activity.dobValid = true;
            ArrayAdapter<String> adapter = (ArrayAdapter<String>) activity.ageSpinner.getAdapter();
            int position = adapter.getPosition(String.valueOf(age));
            // six or more months past the last birthday select the next age
            int selection = months >= 6 && days > 0 ? adapter.getPosition(String.valueOf(++age)) : position;
            activity.ageSpinner.setSelection(selection);
        } else {
            // The age spinner keeps its previous selection, and submit is refused until a valid
            // date is applied.
            activity.dobValid = false;
            Toast.makeText(activity.getApplicationContext(), "This Age is Not Applicable For This Plan.", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onClick(View view) {
        // Submission needs, in order, a valid date of birth, all four validation flags and a
        // non-zero sum assured. A failed flag check returns silently, while the other two failures
        // show a toast.
        if (view.getId() == submitButton.getId()) {
            if (dobValid) {
                // Clearing focus fires the blur handler of the field being edited, so its amount
                // is validated before the flags below are read.
                if (focusedView != null) focusedView.clearFocus();
                planModel.setPpt(getPpt());
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                BIMData bimData = new BIMData();
                if (planModel.isSAValidated() && planModel.isDABValidated() &&
                        planModel.isTRValidated() && planModel.isCIRValidated()) {
                    // Rider amounts are taken from the field text, with 0 for empty text.
                    planModel.setSumDAB(parseDabField());
                    planModel.setSumCIR(parseCirField());
                    planModel.setSumTR(parseTrField());
                    if (parseSumAssured() != 0) {
                        // When the CIR amount is under the plan's CIR minimum, the calculator is
                        // reset before any premium is read from it.
                        if (parseCirField() < planValues.getCIRMin()) {
                            premiumCalculator.reset();
                        }
                        bimData.setPlanName("836 (Jeevan Labh)");
                        bimData.setName(nameField.getText() != null ? nameField.getText().toString() : "");
                        Calendar calendar = GregorianCalendar.getInstance();
                        bimData.setStrDate("" + calendar.get(Calendar.DATE) + "/" + (calendar.get(Calendar.MONTH) + 1) + "/" + calendar.get(Calendar.YEAR));
                        bimData.setAge(getAge());
                        bimData.setPlan(planNumber);
                        bimData.setTerm(getTerm());
                        bimData.setPpt(getPpt());
                        bimData.setMode(getSelectedMode());
                        bimData.setSumAssured((int) parseSumAssured());
                        // The premium parts are: basic from the calculator, rider as the
                        // calculator total rounded to a whole number, tax on their sum, and the
                        // total as all three added; for example, basic 10000, rider 500 and tax
                        // 225 give 10725.
                        bimData.setBasicPremium(premiumCalculator.calculateBasePremium());
                        bimData.setRiderPremium((int) Math.round(premiumCalculator.getTotalPremium()));
                        bimData.setServiceTax(premiumCalculator.calculateServiceTax(bimData.getRiderPremium() + bimData.getBasicPremium()));
                        bimData.setTotalPremium(bimData.getBasicPremium() + bimData.getRiderPremium() + bimData.getServicetax());
                        bimData.setAdvPreContinuation(planModel.isAdvPreContinuation());
                        bimData.setAdvPreYr(planModel.getAdvPreYear());
                        bimData.setAdvPreCount(planModel.getAdvPreCount());
                        bimData.setBonus(parseBonus());
                        bimData.setFab(parseFab());
                        bimData.setSumDAB((int) planModel.getSumDAB());
                        bimData.setSumTR((int) planModel.getSumTR());
                        bimData.setServiceTax(planValues.getServiceTax());
                        BIMData.setTax(10);
                        bimData.setModeFactor(modeFactor);
                        // Each rider premium is rounded to zero decimals and then narrowed to int.
                        bimData.setDabPremium((int) CustomMath.round(premiumCalculator.calculateDabPremium(), 0));
                        bimData.setCirPremium((int) CustomMath.round(premiumCalculator.calculateCirPremium(), 0));
                        bimData.setTrPremium((int) CustomMath.round(premiumCalculator.calculateTermRiderPremium(), 0));
                        bimData.setSettelmentYears(getSettlementYears());
                        // The record travels under key "bim" inside a Bundle stored as the
                        // "bundle" extra, the same key onCreate reads its own input from.
                        bundle.putSerializable("bim", bimData);
                        intent.putExtra("bundle", bundle);
                        setResult(Activity.RESULT_CANCELED, intent);
                        finish();
                    } else {
                        Toast.makeText(getApplicationContext(), "Sum Assured Value Should Not be Zero.", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                Toast.makeText(getApplicationContext(), "Invalid Date Of Birth.", Toast.LENGTH_SHORT).show();
            }
        } else if (view.getId() == continuationCheckBox.getId()) {
            // Copies the checked state into the model's advance premium continuation flag.
            if (continuationCheckBox.isChecked()) planModel.setAdvPreContinuation(true);
            else planModel.setAdvPreContinuation(false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.form);
        // The launching intent must carry a "bundle" extra. Without it, extras is null and the
        // PLAN_ADDED read below throws.
        extras = getIntent().getBundleExtra("bundle");
        planNumberView = (TextView) findViewById(R.id.plan_no_txtv);
        planNumberView.setText("836 (Jeevan Labh)");
        planNumber = 836;
        // The database folder inside the app's private data directory, shared by the model and the
        // values object.
        String dbPath = "/data/data/" + getPackageName() + "/databases/";
        planModel = new PlanModel("RATES_836", "CRITICAL", "TR_836", "CRITICAL_PWB", "SLRIDERMAS", "PLANS", "REBATE", dbPath, planNumber);
        // Order matters: the values object needs the model, the validator needs both, and the
        // calculator needs all three.
        planValues = new ValuesPlan_14(getApplicationContext(), dbPath, planModel);
        validator = new PlanValidator(getApplicationContext(), planModel, planValues);
        premiumCalculator = new PremiumCalculator3(getApplicationContext(), planValues, planModel, validator);
        // One Calendar reading fixes today's date, and the month is stored 1-based.
        Calendar cal = GregorianCalendar.getInstance();
        todayMillis = cal.getTimeInMillis();
        currentYear = cal.get(Calendar.YEAR);
        currentMonth = cal.get(Calendar.MONTH) + 1;
        currentDay = cal.get(Calendar.DATE);
        EditText dobField = (EditText) findViewById(R.id.edDOB);
        Button clearButton = (Button) findViewById(R.id.btnClear);
        clearButton.setOnClickListener(new ResetDateClickListener(this, dobField));
        dobField.setOnClickListener(new TabletPlan836DatePickerClickListener(this));
        // The age strings must exist before ageAdapter is built below.
        loadAgeOptions();
        continuationCheckBox = (CheckBox) findViewById(R.id.conti_cb);
        ageSpinner = (Spinner) findViewById(R.id.age_spinner);
        termSpinner = (Spinner) findViewById(R.id.term_spinner);
        pptSpinner = (Spinner) findViewById(R.id.ppt_spinner);
        nopSpinner = (Spinner) findViewById(R.id.nop_spin);
        modeSpinner = (Spinner) findViewById(R.id.mode_spinner);
        yearSpinner = (Spinner) findViewById(R.id.year_spin);
        pwbCirSpinner = (Spinner) findViewById(R.id.pwb_cir_spinner);
        // Only age and mode get adapters here. The term and ppt spinners are filled later from
        // onItemSelected.
        ArrayAdapter<String> ageAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, ageOptions);
        ageAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        ArrayAdapter<String> modeAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, planValues.getPlanModes());
        modeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        ageSpinner.setAdapter(ageAdapter);
        modeSpinner.setAdapter(modeAdapter);
        nameField = (EditText) findViewById(R.id.name_etxt);
        sumAssuredField = (EditText) findViewById(R.id.sum_etxt);
        dabField = (EditText) findViewById(R.id.dab_etxt);
        dabField.setTextColor(Color.BLACK);
        cirField = (EditText) findViewById(R.id.cir_etxt);
        cirField.setTextColor(Color.BLACK);
        trField = (EditText) findViewById(R.id.tr_etxt);
        trField.setTextColor(Color.BLACK);
        bonusField = (EditText) findViewById(R.id.bonus_etxt);
        bonusField.setText("0");
        fabField = (EditText) findViewById(R.id.fab_etxt);
        fabField.setText("0");
        continuationCheckBox.setFocusable(false);
        continuationCheckBox.setFocusableInTouchMode(false);
        submitButton = (Button) findViewById(R.id.button1);
        // Each of the four amount fields gets its own watcher bound to that field.
        sumAssuredField.addTextChangedListener(new TabletPlan836ValidationWatcher(this, sumAssuredField));
        dabField.addTextChangedListener(new TabletPlan836ValidationWatcher(this, dabField));
        trField.addTextChangedListener(new TabletPlan836ValidationWatcher(this, trField));
        cirField.addTextChangedListener(new TabletPlan836ValidationWatcher(this, cirField));
        termSpinner.setOnItemSelectedListener(this);
        modeSpinner.setOnItemSelectedListener(this);
        yearSpinner.setOnItemSelectedListener(this);
        nopSpinner.setOnItemSelectedListener(this);
        pwbCirSpinner.setOnItemSelectedListener(this);
        ageSpinner.setOnItemSelectedListener(this);
        sumAssuredField.setOnFocusChangeListener(this);
        dabField.setOnFocusChangeListener(this);
        trField.setOnFocusChangeListener(this);
        cirField.setOnFocusChangeListener(this);
        submitButton.setOnClickListener(this);
        continuationCheckBox.setOnClickListener(this);
        Bundle extras = this.extras;
        boolean planAdded = extras.getBoolean("PLAN_ADDED");
        // For a plan added to an existing proposal, age and name come from the extras. A failure
        // while filling them is printed and the form stays open.
        if (planAdded) {
            try {
                int age = extras.getInt("AGE");
                ArrayAdapter<String> adapter = (ArrayAdapter<String>) ageSpinner.getAdapter();
                int position = adapter.getPosition(String.valueOf(age));
                ageSpinner.setSelection(position);
                nameField.setText(extras.getString("NAME"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A prefilled age and name are locked against change, while a new proposal leaves both
        // editable.
        ageSpinner.setEnabled(!planAdded);
        nameField.setEnabled(!planAdded);
        nameField.setFocusable(!planAdded);
        nameField.setFocusableInTouchMode(!planAdded);
    }

    /**
     * Returning false leaves every touch unconsumed, so the view's own handling goes on.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return false;
    }

    @Override
    public void onItemSelected(AdapterView p1, View p2, int p3, long p4) {
        // Mode labels map to payments per year and share of a year: Yearly 1 and 1.0, Half Yearly
        // 2 and 0.5, Quarterly 4 and 0.25, and Monthly, MONTHLY (ECS) or SSS 12 and 1/12. Any
        // other label keeps the previous pair, and the mapping waits until a term is selected.
        if (p1.getId() == modeSpinner.getId()) {
            selectedMode = getSelectedMode();
            planModel.setMode(selectedMode);
            if (lastMode != selectedMode && termSpinner.getSelectedItem() != null) {
                String mode = modeSpinner.getSelectedItem().toString();
                if (mode.equalsIgnoreCase("Yearly")) {
                    modeYears = 1;
                    modeFactor = 1;
                } else if (mode.equalsIgnoreCase("Half Yearly")) {
                    modeYears = 0.5;
                    modeFactor = 2;
                } else if (mode.equalsIgnoreCase("Quarterly")) {
                    modeYears = 0.25;
                    modeFactor = 4;
                } else if (mode.equalsIgnoreCase("Monthly")) {
                    modeYears = (double) 1 / 12;
                    modeFactor = 12;
                } else if (mode.equalsIgnoreCase("MONTHLY (ECS)")) {
                    modeYears = (double) 1 / 12;
                    modeFactor = 12;
                } else if (mode.equalsIgnoreCase("SSS")) {
                    modeYears = (double) 1 / 12;
                    modeFactor = 12;
                }
                planModel.setModeYears(modeYears);
                lastMode = selectedMode;
            }
        } else if (p1.getId() == termSpinner.getId()) {
            selectedTerm = getTerm();
            planModel.setTerm(selectedTerm);
            planValues.setPpt();
            String[] ppts = planValues.getPpt();
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, ppts);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            pptSpinner.setAdapter(adapter);
            planValues.resetBonus();
            int bonus = planValues.getBonus("14");
            bonusField.setText(String.valueOf(bonus));
            updateFab();
            if (validator.isTRApplicable()) {
                setTrEnabled(true);
                // Clearing focus here lets the sum assured field run its blur validation, which
                // needs a selected term.
                sumAssuredField.clearFocus();
            } else {
                setTrText("0");
                setTrEnabled(false);
            }
            if (validator.isCIRApplicable()) {
                disableCirField();
            } else {
                setCirText("0");
                disableCirField();
            }
            if (lastTerm != selectedTerm) {
                lastTerm = selectedTerm;
            }
        } else if (p1.getId() == pwbCirSpinner.getId()) {
            // PWB can be set to YES only with a non-zero CIR amount. Otherwise the spinner returns
            // to its first item and the flag stays false.
            boolean chkSelected = false;
            String selected = pwbCirSpinner.getSelectedItem().toString();
            if (selected.equalsIgnoreCase("YES")) {
                long cirValue = parseCirField();
                if (cirValue == 0) {
                    pwbCirSpinner.setSelection(0);
                } else {
                    chkSelected = true;
                }
            }
            planModel.setChkPWBSelected(chkSelected);
        } else if (p1.getId() == ageSpinner.getId()) {
            // A new age revalidates eligibility, turns DAB and TR on or off as the model now
            // allows, zeroes all three rider amounts and refills the term list. Setting the term
            // adapter makes the spinner report a selection again, which runs the term branch
            // above.
            planModel.setAge(getAge());
            validator.validateAge(getAge());
            setDabEnabled(planModel.isEnableDAB());
            boolean dabValid = planModel.isDABValidated();
            setDabText(String.valueOf(0));
            planModel.setSumDAB(0);
            // Each validation flag read before zeroing is written back afterwards, so the reset
            // amounts keep the flag that validateAge left.
            planModel.setDABValidated(dabValid);
            boolean trValid = planModel.isTRValidated();
            setTrEnabled(planModel.isEnableTR());
            setTrText(String.valueOf(0));
            planModel.setSumTR(0);
            planModel.setTRValidated(trValid);
            boolean cirValid = planModel.isCIRValidated();
            planModel.isEnableCIR();
            disableCirField();
            setCirText(String.valueOf(0));
            planModel.setSumCIR(0);
            planModel.setCIRValidated(cirValid);
            // The mode is stored before setTerms so the term list is worked out with the current
            // mode.
            planModel.setMode(getSelectedMode());
            planValues.setTerms();
            String[] terms = planValues.getTerms();
            ArrayAdapter<String> termAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, terms);
            termAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            termSpinner.setAdapter(termAdapter);
        }
    }
    @Override
    public void onNothingSelected(AdapterView p1) {
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (v.getId() == sumAssuredField.getId()) {
            if (!hasFocus) {
                long sumAssured = parseSumAssured();
                // Validation runs only when the value differs from the last accepted one and a
                // term is chosen. An unchanged value just marks the sum assured valid again.
                if (lastSumAssured != sumAssured && termSpinner.getSelectedItem() != null) {
                    validator.validateSumAssured(sumAssured);
                    if (!planModel.isSAValidated()) {
                        // On failure, FocusFirstRunnable is posted to run after this event, and
                        // the method returns before lastSumAssured is updated, so the next blur
                        // checks the same value again.
                        sumAssuredField.post(new FocusFirstRunnable(this));
                        return;
                    }
                    setDabEnabled(planModel.isEnableDAB());
                    setTrEnabled(planModel.isEnableTR());
                    // A sum assured below the plan's TR minimum switches TR off even when the
                    // model allows it; for example, with a minimum of 100000, a sum of 50000
                    // leaves TR disabled.
                    if (parseSumAssured() < planValues.getTRMin()) {
                        setTrEnabled(false);
                    }
                    planModel.isEnableCIR();
                    disableCirField();
                    // A valid sum assured picks the FAB column and marks all three rider flags
                    // valid before the FAB is reread.
                    planModel.setFABColumn(sumAssured);
                    planModel.setDABValidated(true);
                    planModel.setTRValidated(true);
                    planModel.setCIRValidated(true);
                    updateFab();
                    lastSumAssured = sumAssured;
                } else if (lastSumAssured == sumAssured) {
                    planModel.setSAValidated(true);
                }
            } else if (hasFocus) focusedView = sumAssuredField;
        } else if (v.getId() == dabField.getId()) {
            if (!hasFocus) {
                long dabValue = parseDabField();
                validator.validateDAB(dabValue);
                if (!planModel.isDABValidated()) {
                    // A failed DAB check posts FocusSecondRunnable and returns before lastDab
                    // changes.
                    dabField.post(new FocusSecondRunnable(this));
                    return;
                }
                if (lastDab != dabValue && planModel.isDABValidated()) {
                    lastDab = dabValue;
                }
            } else if (hasFocus) {
                // On focus, a valid DAB of 0 is replaced by the maximum DAB for the current sum
                // assured. A non-zero amount is shown as stored.
                if (planModel.isDABValidated()) {
                    long dabAmount = planModel.getSumDAB();
                    if ( dabAmount == 0) {
                        setDabText(new StringBuilder(String.valueOf(planValues.getDABMax(planModel.getSumAssured()))).toString());
                    } else {
                        setDabText(String.valueOf(dabAmount));
                    }
                }
                focusedView = dabField;
            }
        } else if (v.getId() == trField.getId()) {
            if (!hasFocus) {
                long trValue = parseTrField();
                validator.validateTR(trValue);
                if (!planModel.isTRValidated()) {
                    // A failed TR check posts FocusThirdRunnable and returns before lastTr
                    // changes.
                    trField.post(new FocusThirdRunnable(this));
                    return;
                }
                if (lastTr != trValue && planModel.isTRValidated()) {
                    lastTr = trValue;
                }
            } else if (hasFocus) {
                // On focus, a valid TR of 0 is replaced by the TR maximum for the current sum
                // assured, in the same way as for DAB.
                if (planModel.isTRValidated()) {
                    long trAmount = planModel.getSumTR();
                    if (trAmount == 0) {
                        setTrText(new StringBuilder(String.valueOf(planValues.getTRMax(planModel.getSumAssured()))).toString());
                    } else {
                        setTrText(String.valueOf(trAmount));
                    }
                }
                focusedView = trField;
            }
        } else if (v.getId() == cirField.getId()) {
            if (!hasFocus) {
                long cirValue = parseCirField();
                validator.validateCIR(cirValue);
                // Unlike DAB and TR, a failed CIR check does not return. The zero check below
                // still runs, and a zero CIR puts the PWB spinner back on its first item.
                if (!planModel.isCIRValidated()) {
                    cirField.post(new TabletPlan836SumAssuredFocusRunnable(this));
                } else if (lastCir != cirValue && planModel.isCIRValidated()) {
                    lastCir = cirValue;
                }
                if (cirValue == 0) {
                    pwbCirSpinner.setSelection(0);
                }
            } else if (hasFocus) {
                // On focus, the stored CIR is shown as it is, with no maximum prefilled.
                if (planModel.isCIRValidated()) {
                    String cirAmount = String.valueOf(planModel.getSumCIR());
                    setCirText(cirAmount);
                }
                focusedView = cirField;
            }
        }
    }
    /**
     * Returning false leaves every editor action to the default handling.
     */
    @Override
    public boolean onEditorAction(TextView p1, int p2, KeyEvent p3) {
            return false;
    }
}
