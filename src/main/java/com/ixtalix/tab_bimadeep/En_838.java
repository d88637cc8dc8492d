/*
 * An Android form screen for a single plan: it collects the client's age or date of birth, term,
 * premium-paying term, payment mode, sum assured and rider amounts, and returns a premium
 * illustration to the screen that started it. onCreate builds the plan model first, then the
 * values provider, validator and premium calculator, all sharing that one model instance. The
 * validator records its verdicts as flags in the model, and the submit handler later reads them.
 * Selection callbacks form a chain: a new age rebuilds the term list, a new term rebuilds the
 * premium-paying term list, bonus and FAB, and leaving an amount field runs validation. Static
 * accessors let helper objects built with this activity read and write its private state.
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
import norvorix.TabletPlan838SumAssuredFocusRunnable;
import norvorix.TabletPlan838CirFocusRunnable;
import norvorix.TabletPlan838DabFocusRunnable;
import norvorix.FocusFourthRunnable;
import norvorix.TabletPlan838ResetDateClickListener;
import norvorix.TabletPlan838DatePickerClickListener;
import norvorix.TabletPlan838ValidationWatcher;
import norvorix.PremiumCalculator3;

import java.util.Calendar;
import java.util.GregorianCalendar;

import fenbetec.PlanModel;

import util.CustomMath;

/**
 * The activity is its own listener for clicks, focus changes, touches, spinner selections and
 * editor actions. The touch and editor callbacks return false, so those events keep their default
 * handling.
 */
public class En_838 extends Activity implements View.OnClickListener, 
															   View.OnFocusChangeListener, 
															   View.OnTouchListener, 
															   AdapterView.OnItemSelectedListener,
															   TextView.OnEditorActionListener {

	private EditText nameField;
	private EditText sumAssuredField;
	private EditText dabField;
	private EditText cirField;
	private EditText trField;
	private EditText bonusField;
	private EditText fabField;
	private Spinner pwbCirSpinner;
	private Spinner modeSpinner;
	private Spinner termSpinner;
	private Spinner numberOfPolicySpinner;
	private Spinner pptSpinner;
	private Spinner ageSpinner;
	private Spinner yearSpinner;
	private Button submitButton;
	private CheckBox continuationCheckBox;
	
	/**
	 * The extras bundle from the launching intent. onCreate reads PLAN_ADDED, AGE and NAME from it
	 * without a null check, so the starting intent is expected to carry a "bundle" extra.
	 */
	private Bundle inputBundle = null;
	
	private String selectedMode;
	/**
	 * Holds the mode for which modeYears and modeFactorInit were last pushed into the plan model.
	 */
	private String lastMode = "";
	private String[] ageOptions;
	private DefaultValues planValues;
	private PlanModel planModel;
	private PlanValidator planValidator;
	private PremiumCalculator3 premiumCalculator;
	 
	/**
	 * Set once in onCreate from the clock. currentMonth is stored 1-based, because onCreate adds 1
	 * to Calendar.MONTH.
	 */
	private long todayMillis;
	private long dobMillis;
	private int currentYear;
	private int currentMonth;
	private int currentDay;
	/**
	 * Gates submission. applyAge sets it to false when the date of birth gives an age outside the
	 * plan's range, and markAgeValid sets it back to true.
	 */
	private boolean ageValid = true;
	/**
	 * Holds the last sum assured that passed validation, with -1 meaning none yet. Losing focus
	 * revalidates only when the field's value differs from it.
	 */
	private long lastValidatedSumAssured = -1;
	/**
	 * Hold the last accepted term and rider amounts, with -1 meaning none recorded yet.
	 */
	private int lastSelectedTerm = -1;
	private int selectedTermInit = 0;
	private long lastValidatedDab = -1;
	private long lastValidatedTr = -1;
	private long lastValidatedCir = -1;
	  
	private DatePickerDialog dobPickerDialog = null;
    private String dateOfBirth; 
    private TextView planNoText;
    private int planNumber;
    /**
     * Long.MIN_VALUE is the sentinel for "not parsed yet". getSumAssured fills the cache on first
     * use, and invalidateSumAssuredCache clears it so the next call reparses the field.
     */
    private long cachedSumAssured = Long.MIN_VALUE;
	/**
	 * modeYears is the fraction of a year per instalment, and modeFactorInit is the number of
	 * instalments per year. Both start at the yearly values.
	 */
	private double modeYears = 1;
	private int modeFactorInit = 1;
	
	/**
	 * Holds the amount field that last gained focus. Submit clears its focus so that field's
	 * focus-loss validation runs before the model flags are checked.
	 */
	private View focusedView;
	public boolean isDOBValid;

	/**
	 * Left-pads a numeric string to two digits, so "7" becomes "07" and "12" is unchanged. A
	 * non-numeric input throws NumberFormatException from parseInt.
	 */
	public static String formatTwoDigits(final String szDateVal) {
		String tempDate = szDateVal;
		if (Integer.parseInt(szDateVal) < 10) {
			tempDate = "0" + szDateVal;
		}
		return tempDate;
	}

	/**
	 * These static accessors take the activity as an argument and expose its private fields to
	 * code outside the class, such as the helper listeners and runnables that onCreate constructs
	 * with this activity.
	 */
	public static int getCurrentMonth(En_838 activity) {
		return activity.currentMonth;
	}

	public static void setCurrentMonth(En_838 activity, int month) {
		activity.currentMonth = month;
	}

	public static int getCurrentYear(En_838 activity) {
		return activity.currentYear;
	}

	public static void setCurrentYear(En_838 activity, int year) {
		activity.currentYear = year;
	}

	public static int getCurrentDay(En_838 activity) {
		return activity.currentDay;
	}

	public static void setCurrentDay(En_838 activity, int day) {
		activity.currentDay = day;
	}

	public static long getTodayMillis(En_838 activity) {
		return activity.todayMillis;
	}

	public static long getDobMillis(En_838 activity) {
		return activity.dobMillis;
	}

	public static void setDobMillis(En_838 activity, long timestamp) {
		activity.dobMillis = timestamp;
	}

	public static DatePickerDialog getDobPickerDialog(En_838 activity) {
		return activity.dobPickerDialog;
	}

	public static void setDobPickerDialog(En_838 activity, DatePickerDialog dialog) {
		activity.dobPickerDialog = dialog;
	}

	public static void setDateOfBirth(En_838 activity, String dob) {
		activity.dateOfBirth = dob;
	}

	public static PlanModel getPlanModel(En_838 activity) {
		return activity.planModel;
	}

	public static EditText getSumAssuredField(En_838 activity) {
		return activity.sumAssuredField;
	}

	public static EditText getDabField(En_838 activity) {
		return activity.dabField;
	}

	public static EditText getTrField(En_838 activity) {
		return activity.trField;
	}

	public static EditText getCirField(En_838 activity) {
		return activity.cirField;
	}

	public static void markAgeValid(En_838 activity) {
		activity.ageValid = true;
	}

	public static void invalidateSumAssuredCache(En_838 activity) {
		activity.cachedSumAssured = Long.MIN_VALUE;
	}

	/**
	 * Shows the date of birth and selects the matching age, if the plan allows it.
	 */
	public static void applyAge(En_838 activity, long years, long months, long days) {
		((EditText) activity.findViewById(R.id.edDOB)).setText(activity.dateOfBirth);
		// Whole years are compared with the plan's minimum age, and the rounded age with its
		// maximum.
		int age = (int) years;
		// Whole years are checked against the minimum. The maximum is checked against the age
		// rounded up when at least six months and a day have passed since the birthday.
		int minAge = activity.planValues.getAgeMin();
		int maxAge = activity.planValues.getAgeMax();
		// Example with a maximum of 50: 50 years, 7 months and 3 days rounds to 51 and is
		// rejected, while 50 years, 6 months and 0 days stays at 50 and is accepted, because both
		// months >= 6 and days > 0 are needed to round up.
		if (age >= minAge && ((months >= 6 && days > 0) ? age + 1 : age) <= maxAge) {
			activity.ageValid = true;
			ArrayAdapter adapter = (ArrayAdapter) activity.ageSpinner.getAdapter();
			// The age spinner holds ages as strings, so the lookup is by the string form of the
			// computed age.
			int position = adapter.getPosition(String.valueOf(age));
			// more than six months past the birthday counts as the next age
			if (months >= 6 && days > 0) {
				position = adapter.getPosition(String.valueOf(age + 1));
			}
			activity.ageSpinner.setSelection(position);
		} else {
			activity.ageValid = false;
			Toast.makeText(activity.getApplicationContext(), "This Age is Not Applicable For This Plan.",
					Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * Reads the current spinner choice as an integer, so the selected item must be a numeric
	 * string.
	 */
	private int getAge() {
		return Integer.parseInt(ageSpinner.getSelectedItem().toString());
	}
	
	private int getTerm() {
		return Integer.parseInt(termSpinner.getSelectedItem().toString());
	}
	
	private int getPpt() {
		return Integer.parseInt(pptSpinner.getSelectedItem().toString());
	}
	
	/**
	 * An empty or non-numeric field yields 0 instead of an error. The FAB, TR, DAB and CIR readers
	 * below behave the same way.
	 */
	private int getBonus() {
		int bonus = 0;
		try {
			bonus = Integer.parseInt(bonusField.getText().toString());
		} catch (Exception e) {
		}
		return bonus;
	}

	private int getFab() {
		int fab = 0;
		try {
			fab = Integer.parseInt(fabField.getText().toString());
		} catch (Exception e) {
		}
		return fab;
	}
	private long getTrSum() {
        long trSum = 0;
		try {
            trSum = Long.parseLong(trField.getText().toString());
		} catch (Exception e) {
		}
		return trSum;
	}

    private long getDabSum() {
        long addSum = 0;
        try {
            addSum = Long.parseLong(dabField.getText().toString());
        } catch (Exception e) {
        }
        return addSum;
    }

	/**
	 * Turns off editing and both kinds of focusability, so the field cannot receive focus and its
	 * focus-change validation is not reached from user input.
	 */
	private void disableTrField() {
		trField.setEnabled(false);
		trField.setFocusable(false);
		trField.setFocusableInTouchMode(false);
	}
private void setDabText(final String dabSum) {
	dabField.setText(dabSum);
	}	
	
	private void setTrText(final String trSum) {
		trField.setText(trSum);
	}

    /**
     * Applies one flag to editing and both kinds of focusability, so a DAB field that is turned
     * off also cannot take focus.
     */
    private void setDabEnabled(final boolean enable) {
        dabField.setEnabled(enable);
        dabField.setFocusable(enable);
        dabField.setFocusableInTouchMode(enable);
    }

	private void disableCirField() {
		cirField.setEnabled(false);
		cirField.setFocusable(false);
		cirField.setFocusableInTouchMode(false);
	}
	
	
	private void setCirText(final String cirSum) {
		cirField.setText(cirSum);
	}
	
	/**
	 * Parses at most once per cache reset. Empty or non-numeric text caches 0, and later edits are
	 * not seen until invalidateSumAssuredCache resets the sentinel.
	 */
	private long getSumAssured() {
		if (cachedSumAssured == Long.MIN_VALUE) {
			try {
				cachedSumAssured = Long.parseLong(sumAssuredField.getText()
						.toString());
			} catch (Exception e) {
				cachedSumAssured = 0;
			}
		}
		return cachedSumAssured;
	}

    private long getCirSum() {
        long cirSum = 0;
        try {
            cirSum = Long.parseLong(cirField.getText().toString());
        } catch (Exception e) {
        }
        return cirSum;
    }

	private String getSelectedMode() {
		return modeSpinner.getSelectedItem().toString();
	}
	
	/**
	 * Builds one string per age from min to max inclusive. For example, min 18 and max 20 give
	 * ["18","19","20"], with a length of max - min + 1.
	 */
	private void loadAgeOptions() {
        int minAge = planValues.getAgeMin();
        int maxAge = planValues.getAgeMax();
        ageOptions = new String[maxAge - minAge + 1];
		for (int index = 0, age = minAge; age <= maxAge; age++, index++) {
			ageOptions[index] = String.valueOf(age);
		}
	}

	/**
	 * Asks the values provider to recompute FAB, then shows the figure stored under key "14".
	 */
	private void refreshFab() {
		planValues.resetFab();
		int fab = planValues.getFab("14");
		fabField.setText(String.valueOf(fab));
	}

	/**
	 * Falls back to 1 year when the spinner has no selection or its item is not a number, since
	 * any exception, including a null selection, is caught.
	 */
	private int getSettlementYears() {
		Spinner yrSpinner = (Spinner) findViewById(R.id.settelmentYears);
		int settlementYears = 1;
		try {
			settlementYears = Integer.parseInt(yrSpinner.getSelectedItem().toString());
		} catch (Exception e) {
		}
		return settlementYears;
	}

	@Override
	public void onClick(View view) {
			// Submit path. Nothing is built unless the age is valid and all four amount flags in
			// the model are set.
			if (view.getId() == submitButton.getId()) {//R.id.button1
				if (ageValid) {
					// Clearing focus fires onFocusChange with isFocused false, so an amount still
					// being edited is validated before the flags are read below.
					if (focusedView != null) {
						focusedView.clearFocus();
					}
					planModel.setPpt(getPpt());
					Intent returnIntent = new Intent();
					Bundle bundle = new Bundle();
					BIMData bim = new BIMData();
					// If any flag is false, the handler returns without a message, relying on the
					// message already given at validation time.
					if (planModel.isSAValidated() && planModel.isDABValidated() && planModel.isTRValidated() && planModel.isCIRValidated()) {
						planModel.setSumDAB(getDabSum());
						planModel.setSumCIR(getCirSum());
						planModel.setSumTR(getTrSum());
						// An empty or unparsable sum assured is cached as 0, so it also stops
						// here.
						if (getSumAssured() == 0) {
							Toast.makeText(getApplicationContext(), "Sum Assured Value Should Not be Zero.", Toast.LENGTH_SHORT).show();
						} else {
							// A CIR amount below the plan minimum resets the calculator before any
							// premium is computed from it.
							if (getCirSum() < planValues.getCIRMin()) {
								premiumCalculator.reset();
							}
							
							bim.setPlanName("838 (Jeevan Pragati)"); 
							bim.setName(nameField.getText() != null ? nameField.getText().toString() : "");
							Calendar gc = GregorianCalendar.getInstance();
							// Today's date is written as day/month/year without zero padding, so
							// the 5th of March gives "5/3/" followed by the year.
							bim.setStrDate(gc.get(Calendar.DATE) + "/" + (gc.get(Calendar.MONTH) + 1) + "/" + gc.get(Calendar.YEAR));
							
							bim.setAge(getAge());
							bim.setPlan(planNumber);
							bim.setTerm(getTerm());
							bim.setPpt(getPpt());
							bim.setMode(getSelectedMode());
							bim.setSumAssured((int) getSumAssured());
							// Rider premium is rounded to a whole number, tax is computed on basic
							// plus rider, and the total is the sum of all three.
							bim.setBasicPremium(premiumCalculator.calculateBasePremium());
							int totalRiderPrem=(int) Math.round(premiumCalculator.getTotalPremium());
							bim.setRiderPremium(totalRiderPrem);
							bim.setServiceTax(premiumCalculator.calculateServiceTax(bim.getRiderPremium() + bim.getBasicPremium()));
							bim.setTotalPremium(bim.getBasicPremium() + bim.getRiderPremium() + bim.getServicetax());
							bim.setAdvPreContinuation(planModel.isAdvPreContinuation());
							bim.setAdvPreYr(planModel.getAdvPreYear());
							bim.setAdvPreCount(planModel.getAdvPreCount());
							bim.setBonus(getBonus());
							bim.setFab(getFab());
							bim.setSumDAB((int) planModel.getSumDAB());
							bim.setSumTR((int) planModel.getSumTR());
							bim.setServiceTax(planValues.getServiceTax());
							BIMData.setTax(10);
							bim.setModeFactor(modeFactorInit);
							bim.setDabPremium((int) CustomMath.round(premiumCalculator.calculateDabPremium(), 0));
							bim.setCirPremium((int) CustomMath.round(premiumCalculator.calculateCirPremium(), 0));
							bim.setTrPremium((int) CustomMath.round(premiumCalculator.calculateTermRiderPremium(), 0));
							bim.setSettelmentYears(getSettlementYears());
							// The result travels back to the caller as the serializable "bim"
							// entry inside a bundle stored under the extra "bundle", and finish
							// closes the form.
							bundle.putSerializable("bim", bim);
							returnIntent.putExtra("bundle", bundle);
							setResult(RESULT_CANCELED, returnIntent);
							finish();
						}
					}
				} else {
					Toast.makeText(getApplicationContext(),
							"Invalid Date Of Birth.", Toast.LENGTH_SHORT).show();
				}
			} else if (view.getId() == continuationCheckBox.getId()) {//R.id.conti_cb
				// Mirrors the checkbox state into the model, which submit copies into the result
				// as the continuation option.
				if (continuationCheckBox.isChecked()) {
					planModel.setAdvPreContinuation(true);
				} else {
					planModel.setAdvPreContinuation(false);
				}
			}
		}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be inflated before any findViewById call below.
		setContentView(R.layout.form);
		inputBundle = getIntent().getBundleExtra("bundle");
		planNoText = (TextView) findViewById(R.id.plan_no_txtv);
        planNoText.setText("838 (Jeevan Pragati)");
        planNumber = 838;

		// The database directory is derived from the package name and passed to both the model and
		// the values provider.
		String dbpath = "/data/data/" + getPackageName() + "/databases/";
		// Construction order matters: the model is created first because the values provider,
		// validator and calculator each receive this same instance, so flags set by the validator
		// are what the calculator and submit see.
		planModel = new PlanModel("RATES" + planNumber, "CRITICAL", "TR2",
				"CRITICAL_PWB", "SLRIDERMAS", "PLANS", "REBATE",dbpath, planNumber);		 
		planValues = new ValuesPlan_14(getApplicationContext(), dbpath, planModel);
		planValidator = new PlanValidator(getApplicationContext(), planModel, planValues); 
		premiumCalculator = new PremiumCalculator3(getApplicationContext(), planValues, planModel,
				planValidator);
		Calendar gc = GregorianCalendar.getInstance();
		todayMillis = gc.getTimeInMillis();
		currentYear = gc.get(Calendar.YEAR);
		currentMonth = gc.get(Calendar.MONTH) + 1;
		currentDay = gc.get(Calendar.DAY_OF_MONTH);
		// Tapping the date-of-birth field opens the picker helper, and the clear button resets the
		// date through its own helper, both bound to this activity.
		EditText dobField = (EditText) findViewById(R.id.edDOB);
		Button btnClr = (Button) findViewById(R.id.btnClear);
		btnClr.setOnClickListener(new TabletPlan838ResetDateClickListener(this, dobField));
		dobField.setOnClickListener(new TabletPlan838DatePickerClickListener(this));
		
		// Must run before the age adapter is created below, because it fills ageOptions.
		loadAgeOptions();
		
		continuationCheckBox = (CheckBox) findViewById(R.id.conti_cb);
		
		ageSpinner = (Spinner) findViewById(R.id.age_spinner); 

		termSpinner = (Spinner) findViewById(R.id.term_spinner);
		pptSpinner = (Spinner) findViewById(R.id.ppt_spinner);
		numberOfPolicySpinner = (Spinner) findViewById(R.id.nop_spin);
		modeSpinner = (Spinner) findViewById(R.id.mode_spinner);
		yearSpinner = (Spinner) findViewById(R.id.year_spin);
		pwbCirSpinner = (Spinner) findViewById(R.id.pwb_cir_spinner);

		ArrayAdapter tempAdapter;

		tempAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, ageOptions);
		tempAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		ageSpinner.setAdapter(tempAdapter);
		
		tempAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, planValues.getPlanModes());
		tempAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		modeSpinner.setAdapter(tempAdapter);
		 
		nameField = (EditText) findViewById(R.id.name_etxt);
		sumAssuredField = (EditText) findViewById(R.id.sum_etxt);
        dabField = (EditText) findViewById(R.id.dab_etxt);
        dabField.setTextColor(Color.BLACK);
        cirField = (EditText) findViewById(R.id.cir_etxt);
        cirField.setTextColor(Color.BLACK);
        trField = (EditText) findViewById(R.id.tr_etxt);
        trField.setTextColor(Color.BLACK);
        bonusField = (EditText) findViewById(R.id.bonus_etxt);
        // Bonus and FAB start at "0" until a term selection fills them from the plan values.
        bonusField.setText("0");
        fabField = (EditText) findViewById(R.id.fab_etxt);
        fabField.setText("0");
		continuationCheckBox.setFocusable(false);
		continuationCheckBox.setFocusableInTouchMode(false);
		submitButton = (Button) findViewById(R.id.button1);
		
		// Each amount field gets a watcher bound to this activity and to that field, so the
		// watcher knows which amount changed.
		sumAssuredField.addTextChangedListener(new TabletPlan838ValidationWatcher(this, sumAssuredField));
        dabField.addTextChangedListener(new TabletPlan838ValidationWatcher(this, dabField));
        trField.addTextChangedListener(new TabletPlan838ValidationWatcher(this, trField));
        cirField.addTextChangedListener(new TabletPlan838ValidationWatcher(this, cirField));
		
		// Spinner selection callbacks are also delivered for the initial item after layout. The
		// age spinner's first callback therefore starts the chain that fills the term list and
		// then the premium-paying term list.
		termSpinner.setOnItemSelectedListener(this);
		modeSpinner.setOnItemSelectedListener(this);
		yearSpinner.setOnItemSelectedListener(this);
		numberOfPolicySpinner.setOnItemSelectedListener(this);
		pwbCirSpinner.setOnItemSelectedListener(this);
		ageSpinner.setOnItemSelectedListener(this);

		sumAssuredField.setOnFocusChangeListener(this);
        dabField.setOnFocusChangeListener(this);
        trField.setOnFocusChangeListener(this);
        cirField.setOnFocusChangeListener(this);
		
		submitButton.setOnClickListener(this);
		continuationCheckBox.setOnClickListener(this);
		
        // When a plan is being added for an existing client, the passed age and name are
        // preselected, and both controls are then locked against editing.
        boolean isPlan2Add = inputBundle.getBoolean("PLAN_ADDED");
        if (isPlan2Add) {
            try {
                int inputAge = inputBundle.getInt("AGE");
                int position = ((ArrayAdapter<String>) ageSpinner.getAdapter()).getPosition(String.valueOf(inputAge));
                ageSpinner.setSelection(position);
                nameField.setText(inputBundle.getString("NAME"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ageSpinner.setEnabled(!isPlan2Add);
        nameField.setEnabled(!isPlan2Add);
        nameField.setFocusable(!isPlan2Add);
        nameField.setFocusableInTouchMode(!isPlan2Add);

	}
	 

	@Override
	public boolean onEditorAction(TextView textView, int actionId, KeyEvent key) {
		return false;
	}
	
	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		return false;
	}


	@Override 
	public void onFocusChange(View view, boolean isFocused) {
		if (view.getId() == sumAssuredField.getId()) {
			if (!isFocused) { 
				// Revalidates only when the value changed since the last success and a term is
				// chosen, since the sum assured rules depend on the term.
				long sumAssured = getSumAssured();
				if (lastValidatedSumAssured != sumAssured && termSpinner.getSelectedItem() != null) {
					planValidator.validateSumAssured(sumAssured);
					if (!planModel.isSAValidated()) {
						// Posting defers the runnable until the current focus change has finished,
						// so it does not run in the middle of the focus transition.
						sumAssuredField.post(new TabletPlan838SumAssuredFocusRunnable(this));
					} else {
						if (getSumAssured() < planValues.getTRMin()) {
							disableTrField();
						}
                        setDabEnabled(planModel.isEnableDAB());
                        if (planModel.isEnableTR()) {
                            disableTrField();
                        } else {
                            disableTrField();
                        }
						if (planModel.isEnableCIR()) {
							disableCirField();
						}else {
							disableCirField();
						}

						// On success, the FAB column is chosen from the sum assured, the rider
						// flags are set so stale rider checks cannot block submit, and FAB is
						// refreshed before the value is recorded.
						planModel.setFABColumn(sumAssured);
                        planModel.setDABValidated(true);
                        planModel.setTRValidated(true);
                        planModel.setCIRValidated(true);
						refreshFab();
						lastValidatedSumAssured = sumAssured;
					}
				} else if (lastValidatedSumAssured == sumAssured) {
					planModel.setSAValidated(true);
				}
			} else if (isFocused) {
				focusedView = sumAssuredField;
			}
		} else if (view.getId() == dabField.getId()) {
			if (!isFocused) {
                long changedSumDab = getDabSum();
                // Unlike the sum assured, DAB is revalidated on every focus loss, and the value is
                // recorded only after it passes.
                planValidator.validateDAB(changedSumDab);
                if (!planModel.isDABValidated()) {
                    dabField.post(new TabletPlan838DabFocusRunnable(this));
                } else {
                    if (lastValidatedDab != changedSumDab && planModel.isDABValidated()) {
                        lastValidatedDab = changedSumDab;
                    }
                }
			} else if (isFocused) {
				// On focus, an empty DAB of 0 is prefilled with the plan's maximum DAB for the
				// current sum assured, and otherwise the model's stored amount is shown.
				if (planModel.isDABValidated()) {
					if (planModel.getSumDAB() == 0) {
						setDabText(String.valueOf(planValues.getDABMax(planModel.getSumAssured())));
					} else {
						setDabText(String.valueOf(planModel.getSumDAB()));
					}
				}
				focusedView = dabField;
			}
		} else if (view.getId() == trField.getId()) {
			if (!isFocused) {
                long changedTrValue = getTrSum();
                planValidator.validateTR(changedTrValue);
                if (!planModel.isTRValidated()) {
                    trField.post(new FocusFourthRunnable(this));
                } else {
                    if (lastValidatedTr != changedTrValue && planModel.isTRValidated()) {
                        lastValidatedTr = changedTrValue;
                    }
                }
			} else if (isFocused && planModel.isTRValidated()) {
				if (planModel.getSumTR() == 0) {
					setTrText(String.valueOf(planValues.getTRMax(planModel.getSumAssured())));
				} else {
					setTrText(String.valueOf(planModel.getSumTR()));
				}
				focusedView = trField;
			}
		} else if (view.getId() == cirField.getId()) {
			if (!isFocused) {
                long changedCirValue = getCirSum();
                planValidator.validateCIR(changedCirValue);
                if (!planModel.isCIRValidated()) {
                    cirField.post(new TabletPlan838CirFocusRunnable(this));
                } else {
                    if (lastValidatedCir != changedCirValue && planModel.isCIRValidated()) {
                        lastValidatedCir = changedCirValue;
                    }
                }
				// A CIR of 0 forces the PWB spinner back to its first item, matching the rule in
				// onItemSelected that "YES" needs a nonzero CIR.
				if (changedCirValue == 0) {
					pwbCirSpinner.setSelection(0);
				}
			} else if (isFocused) {
				if (planModel.isCIRValidated()) {
					setCirText(String.valueOf(planModel.getSumCIR()));
				}
				focusedView = cirField;
			}
		}
	}
	

	@Override
	public void onNothingSelected(AdapterView<?> adapterView) {
	}

	@Override
	public void onItemSelected(AdapterView<?> adapterView, View view,
			int position, long id) {
		// The model always receives the selected mode. The per-mode factors are recomputed only
		// when the mode differs from lastMode and a term is selected.
		if (adapterView.getId() == modeSpinner.getId()) {
			selectedMode = getSelectedMode();
			planModel.setMode(selectedMode);
			if (lastMode != selectedMode && termSpinner.getSelectedItem() != null) {
				String modeStr = modeSpinner.getSelectedItem().toString();
				// In every branch modeYears times modeFactorInit is 1, so Quarterly gives 0.25 and
				// 4, and Monthly gives 1/12 and 12. An unlisted mode keeps the previous pair.
				if (modeStr.equalsIgnoreCase("Yearly")) {
					modeYears = 1.0;
					modeFactorInit=1;

                } else if (modeStr.equalsIgnoreCase("Half Yearly")) {
                    modeYears = 0.5;
                    modeFactorInit=2;
                } else if (modeStr.equalsIgnoreCase("Quarterly")) {
					modeYears = 0.25;
                    modeFactorInit=4;
				} else if (modeStr.equalsIgnoreCase("Monthly")) {
					modeYears = 0.0833333333333333333333333333333333333333;
                    modeFactorInit=12;
				} else if (modeStr.equalsIgnoreCase("MONTHLY (ECS)")) {
					modeYears = 0.0833333333333333333333333333333333333333;
                    modeFactorInit=12;
				} else if (modeStr.equalsIgnoreCase("SSS")) {
					modeYears = 1/12.0;
                    modeFactorInit=12;
				}


				planModel.setModeYears(modeYears);

				
				lastMode = selectedMode;
			}
		} else if (adapterView.getId() == termSpinner.getId()) {
			// A new term makes the values provider rebuild the premium-paying term choices. The
			// ppt spinner gets a fresh adapter, so its previous choice is discarded.
			selectedTermInit = getTerm();
			planModel.setTerm(selectedTermInit);

			planValues.setPpt();
			String[] pptOptions = planValues.getPpt();
			
			ArrayAdapter<String> pptAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, pptOptions);

			pptAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

			pptSpinner.setAdapter(pptAdapter);
			// Bonus and FAB are recomputed for the new term and shown from key "14".
			planValues.resetBonus();
			int bonus = planValues.getBonus("14");
			bonusField.setText(String.valueOf(bonus));

			refreshFab();

			// The TR field stays disabled either way. When TR is not applicable for the term, its
			// text is also forced to "0", and the same happens for CIR below.
			if (planValidator.isTRApplicable()) {
				disableTrField();
				sumAssuredField.clearFocus();
			} else {
				trField.setText("0");
				disableTrField();
			}
			if (planValidator.isCIRApplicable()) {
				disableCirField();
			} else {
				cirField.setText("0");
				disableCirField();
			}
			if (lastSelectedTerm != selectedTermInit) {
				lastSelectedTerm = selectedTermInit;
			}
		} else if (adapterView.getId() == pwbCirSpinner.getId()) {
			// "YES" is accepted only when a CIR amount exists. Otherwise the spinner is sent back
			// to position 0, which fires this callback again with isSelected left false.
			boolean isSelected = false;
			if (pwbCirSpinner.getSelectedItem().toString().equalsIgnoreCase("YES")) {
				if (getCirSum() == 0) {
					pwbCirSpinner.setSelection(0);
				} else {
					isSelected = true;
				}
			}
			planModel.setChkPWBSelected(isSelected);
		} else if (adapterView.getId() == ageSpinner.getId()) {
			// A new age is validated first, because the rider enable flags set by the validator
			// decide which fields are usable.
			planModel.setAge(getAge());
			planValidator.validateAge(getAge());
            setDabEnabled(planModel.isEnableDAB());

			// Each rider sum is zeroed, and its validated flag is saved beforehand and restored
			// afterwards, so zeroing the amount leaves the validation state as it was.
			boolean validatedDAB = planModel.isDABValidated();
            setDabText(String.valueOf(0));
			planModel.setSumDAB(0);
			planModel.setDABValidated(validatedDAB);

			boolean validatedTR = planModel.isTRValidated();
			if (planModel.isEnableTR()) {
                disableTrField();
			} else {
				disableTrField();
			}
            setTrText(String.valueOf(0));
			planModel.setSumTR(0);
			planModel.setTRValidated(validatedTR);

			boolean validatedCIR = planModel.isCIRValidated();
			if (planModel.isEnableCIR()) {
				disableCirField();
			} else {
				disableCirField();
			}
            setCirText(String.valueOf(0));
            planModel.setSumCIR(0);
			planModel.setCIRValidated(validatedCIR);

			planModel.setMode(getSelectedMode());

			// The values provider rebuilds the term list for the new age. Installing a new adapter
			// triggers the term spinner's selection callback, which in turn refreshes the
			// premium-paying term, bonus and FAB.
			planValues.setTerms();
			String[] terms = planValues.getTerms();

			ArrayAdapter<String> termAdapter;

			termAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, terms);
			termAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

			termSpinner.setAdapter(termAdapter);
		}

		}

}
