/*
 * An Android form screen gathers a proposer's age, term, premium paying term, payment mode, sum
 * assured and rider amounts for plan 827 and hands the computed premium figures back to the
 * calling screen. onCreate builds one PlanModel from a database path and table names, then builds
 * the default values, the validator and the premium calculator on top of that shared model.
 * Spinner selections and focus changes push each input into the model and run the validator, which
 * sets the validation flags that the submit step reads later. On submit, a valid date of birth,
 * all four validation flags and a non-zero sum assured lead to a BIMData object being filled,
 * placed in the result Intent, and the screen closing. Public static accessors let the
 * date-picker, clear-button, text-watcher and focus helper classes read and write this activity's
 * private state.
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
import norvorix.FocusRunnable827A;
import norvorix.FocusRunnable827B;
import norvorix.FocusRunnable827C;
import norvorix.FocusRunnable827D;
import norvorix.ClearDateClickListener827;
import norvorix.DatePickerClickListener827;
import norvorix.DateFieldWatcher827;
import norvorix.PremiumCalculator3;

import java.util.Calendar;
import java.util.GregorianCalendar;

import fenbetec.PlanModel;

import util.CustomMath;

/**
 * The activity is its own listener for clicks, focus changes, spinner selections, touches and
 * editor actions; the touch and editor callbacks return false, so the views still handle those
 * events themselves.
 */
public class En_827 extends Activity implements
		View.OnClickListener, View.OnFocusChangeListener,
		AdapterView.OnItemSelectedListener, View.OnTouchListener, TextView.OnEditorActionListener{
	/**
	 * Shared with the validator and the calculator, so all three see the same sums, term, mode and
	 * validation flags; onClick reads the flags from here.
	 */
	private PlanModel planModel;

	// Layout Controls
	private TextView planNoText;
	private EditText nameField;
	private EditText sumAssuredField;
	private EditText trField; // Term Rider
	private EditText fabField; // Future Advance Bonus
	private EditText dabField; // Double Accident Benefit
	private EditText cirField;
	private CheckBox continuationCheckBox;
	private EditText bonusField;
	private Spinner ageSpinner;
	private Spinner pwbCirSpinner, nopSpinner;
	private Spinner modeSpinner;
	private Spinner termSpinner;
	private Spinner pptSpinner;
	private Spinner yearSpinner;
	private DatePickerDialog dobPicker = null;
	private Button submitButton;

	private int currentDay;
	private int currentYear;
	private int currentMonth;
	private long currentTimeMillis;
	private long selectedDateMillis;

	private DefaultValues defaultValues;
	private PremiumCalculator3 premiumCalculator;
	private PlanValidator planValidator;

	private String[] ageOptions;
	public boolean formReady;

	// CacheVariable
	private String dateOfBirth;
	/**
	 * The last* fields hold the last value accepted for each input. Their -1 and empty starting
	 * values make the first real reading count as a change.
	 */
	private long lastSumAssured = -1l;
	private int lastTermIndex = -1;
	private int termYears = 0;
	private long lastDab = -1l;
	private long lastTr = -1l;
	private long lastCir = -1l;
	private String lastMode = "";
	/**
	 * Long.MIN_VALUE means not parsed yet. parseSumAssured fills it once and keeps returning it
	 * until resetSumAssuredCache runs, so the cache has to be reset whenever the field's text
	 * changes or a stale amount is returned.
	 */
	private long sumAssuredCache = Long.MIN_VALUE;
	/**
	 * Fraction of a year covered by one instalment, paired with modeFactor as the instalments per
	 * year; Quarterly gives 0.25 and 4.
	 */
	private double modeYears = 1d;
	private int modeFactor = 1;

	private int planNumber;
	/**
	 * Starts true, so a form whose date of birth was never picked can still be submitted; only
	 * applyAgeFromDob turns it false.
	 */
	private boolean dobValid = true;
	private String selectedMode;

	private Bundle inputBundle;
	
	/**
	 * The last amount field that gained focus. onClick clears its focus so that field's focus-loss
	 * validation runs before the values are read.
	 */
	private View focusedView;

	/**
	 * These static getters and setters are the only route the helper classes have to the
	 * activity's private date, picker, field and cache state.
	 */
	public static int getCurrentYear(En_827 activity) {
		return activity.currentYear;
	}

	public static void setCurrentYear(En_827 activity, int year) {
		activity.currentYear = year;
	}

	public static int getCurrentMonth(En_827 activity) {
		return activity.currentMonth;
	}

	public static void setCurrentMonth(En_827 activity, int month) {
		activity.currentMonth = month;
	}

	public static int getCurrentDay(En_827 activity) {
		return activity.currentDay;
	}

	public static void setCurrentDay(En_827 activity, int day) {
		activity.currentDay = day;
	}

	public static long getCurrentTimeMillis(En_827 activity) {
		return activity.currentTimeMillis;
	}

	public static long getSelectedDateMillis(En_827 activity) {
		return activity.selectedDateMillis;
	}

	public static void setSelectedDateMillis(En_827 activity, long millis) {
		activity.selectedDateMillis = millis;
	}

	public static DatePickerDialog getDobPicker(En_827 activity) {
		return activity.dobPicker;
	}

	public static void setDobPicker(En_827 activity, DatePickerDialog picker) {
		activity.dobPicker = picker;
	}

	public static void setDateOfBirth(En_827 activity, String dob) {
		activity.dateOfBirth = dob;
	}

	public static PlanModel getPlanModel(En_827 activity) {
		return activity.planModel;
	}

	public static EditText getSumAssuredField(En_827 activity) {
		return activity.sumAssuredField;
	}

	public static EditText getDabField(En_827 activity) {
		return activity.dabField;
	}

	public static EditText getTrField(En_827 activity) {
		return activity.trField;
	}

	public static EditText getCirField(En_827 activity) {
		return activity.cirField;
	}

	/**
	 * Forces the next parseSumAssured call to read the field again instead of returning the cached
	 * amount.
	 */
	public static void resetSumAssuredCache(En_827 activity) {
		activity.sumAssuredCache = Long.MIN_VALUE;
	}

	public static void markDobValid(En_827 activity) {
		activity.dobValid = true;
	}

	// Shows the chosen date of birth and selects the matching age
	public static void applyAgeFromDob(En_827 activity, long years, long months, long days) {
		((EditText) activity.findViewById(R.id.edDOB)).setText(activity.dateOfBirth);
		// Years are cut to an int. The minimum uses completed years, the maximum the rounded age.
		int age = (int) years;
		int min = activity.defaultValues.getAgeMin();
		int max = activity.defaultValues.getAgeMax();

		// With limits 18 to 60, an input of 59 years, 7 months and 3 days rounds to 60, passes and
		// selects "60". An input of 60 years, 6 months and 1 day rounds to 61 and is rejected.
		// Exactly 6 months with 0 days does not round up.
		if (age >= min && ((months >= 6 && days > 0) ? age + 1 : age) <= max) {
			activity.dobValid = true;
			ArrayAdapter<String> spinnerAdapter = (ArrayAdapter<String>) activity.ageSpinner
					.getAdapter();
			// The check above keeps the selected age inside min..max, and loadAgeOptions filled
			// the adapter with exactly that range, so as long as the limits have not changed the
			// lookup finds an entry.
			int spinnerPosition = spinnerAdapter.getPosition(String
					.valueOf(age));
			// More than six months past the birthday counts as the next age
			if (months >= 6 && days > 0) {
				spinnerPosition = spinnerAdapter.getPosition(String
						.valueOf(age + 1));
			}
			activity.ageSpinner.setSelection(spinnerPosition);
		} else {
			// The failed date blocks submission: onClick shows "Invalid Date Of Birth." until a
			// valid date sets the flag back to true.
			activity.dobValid = false;
			Toast.makeText(activity.getApplicationContext(),
					"This Age is Not Applicable For This Plan.",
					Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * Reads the loyalty field on every call. A missing view, empty text or non-numeric text all
	 * give 0.
	 */
	private int getLoyaltyValue() {
		int loyality = 0;
		try {
			EditText etLoyal = (EditText) findViewById(R.id.Loyality_etxt);
			loyality = Integer.parseInt(etLoyal.getText().toString());
		    

		} catch (Exception ex) {

		}
		return loyality;
	}

	/**
	 * Empty or non-numeric text is cached as 0, which onClick then rejects with the "Should Not be
	 * Zero" message.
	 */
	private long parseSumAssured() {
		if (sumAssuredCache == Long.MIN_VALUE) {
			try {
				sumAssuredCache = Long.parseLong(sumAssuredField.getText()
						.toString());
			} catch (Exception e) {
				sumAssuredCache = 0l;
			}
		}
		return sumAssuredCache;
	}

	private String getSelectedMode() {
		return modeSpinner.getSelectedItem().toString();
	}

	private void loadAgeOptions() {
		int min = defaultValues.getAgeMin();
		int max = defaultValues.getAgeMax();

		// Limits 18 and 50 give 33 strings, "18" through "50". If max were below min, the array
		// size would be negative and creating it would throw.
		ageOptions = new String[max - min + 1];

		for (int i = 0; i < ageOptions.length; i++, min++) {
			ageOptions[i] = String.valueOf(min);
		}
	}

	/**
	 * Parses the text first, so non-numeric input throws NumberFormatException. "7" becomes "07"
	 * and "12" is returned unchanged.
	 */
	public static String padTwoDigits(String s) {
		int sz = Integer.parseInt(s);

		if (sz < 10) {
			s = "0" + s;
		}

		return s;
	}

		/**
		 * Enabled and both focus modes change together, so a disabled field cannot be reached by
		 * keyboard or by touch.
		 */
		private void setDabEnabled(boolean flag) {
		dabField.setEnabled(flag);
		dabField.setFocusable(flag);
		dabField.setFocusableInTouchMode(flag);
	}

		private void setDabText(String text) {
		dabField.setText(text);
	}

		/**
		 * Empty or unparseable text reads as 0. The CIR and TR readers below follow the same rule.
		 */
		private long getDabValue() {
		long lDab = 0l;
		try {
			lDab = Long.parseLong(dabField.getText().toString());
		} catch (Exception e) {

		}
		return lDab;
	}

		private void disableTrField() {
		trField.setEnabled(false);
		trField.setFocusable(false);
		trField.setFocusableInTouchMode(false);
	}

			private void setTrText(String text) {
		trField.setText(text);
	}

		private void disableCirField() {
		cirField.setEnabled(false);
		cirField.setFocusable(false);
		cirField.setFocusableInTouchMode(false);
	}

		private long getCirValue() {
		long lCir = 0l;
		try {
			lCir = Long.parseLong(cirField.getText().toString());
		} catch (Exception e) {

		}
		return lCir;
	}

		private long getTrValue() {
		long lTr = 0l;
		try {
			lTr = Long.parseLong(trField.getText().toString());
		} catch (Exception e) {

		}
		return lTr;
	}

		private void setCirText(String text) {
		cirField.setText(text);
	}

		/**
		 * Parsed as an int, so text beyond the int range, like empty text, yields 0.
		 */
		private int getFab() {
		int fab = 0;
		try {
			fab = Integer.parseInt(fabField.getText().toString());
		} catch (Exception e) {
		}

		return fab;
	}

		private int getBonus() {
		int bonus = 0;
		try {
			bonus = Integer.parseInt(bonusField.getText().toString());
		} catch (Exception e) {
		}
		return bonus;
	}

		private void clearFab() {
		fabField.setText("0");
	}

	/**
	 * Needs a selected term; with no selection getSelectedItem returns null and toString throws.
	 * getPpt and getAge have the same requirement.
	 */
	private int getTerm() {

		return Integer.parseInt(termSpinner.getSelectedItem().toString());
	}

	private int getPpt() {
		return Integer.parseInt(pptSpinner.getSelectedItem().toString());
	}

	private int getAge() {
		return Integer.parseInt(ageSpinner.getSelectedItem().toString());
	}

	/**
	 * Defaults to 1 years whenever the spinner is missing, has no selection or holds non-numeric
	 * text, because every exception is caught.
	 */
	private int getSettlementYears()
	{
		Spinner spinner = (Spinner)findViewById(R.id.settelmentYears);
		int setelment = 1;
		try {
			setelment=Integer.parseInt(spinner.getSelectedItem().toString());
		} catch (Exception e) {
			
		}
		return setelment;
	}

	// This Method is Called When Button Clicked
	@Override
	public void onClick(View btn) {

		if (btn.getId() == submitButton.getId()) {

			if (dobValid) {
				// Clearing focus first runs the edited field's focus-loss validation, so the flags
				// checked below reflect its latest text.
				if (focusedView!=null) {
					focusedView.clearFocus();
				}
				// The PPT is stored before the calculator is asked for any premium.
				planModel.setPpt(getPpt());
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				BIMData bimData = new BIMData();

				// If any flag is false, the click does nothing and shows no message.
				if (planModel.isSAValidated() && planModel.isDABValidated()
						&& planModel.isTRValidated()
						&& planModel.isCIRValidated()) {
					// Copies the current rider amounts into the model so the calculator and the
					// BIMData fields below use what is on screen.
					planModel.setSumDAB(getDabValue());
					planModel.setSumCIR(getCirValue());
					planModel.setSumTR(getTrValue());

					if (parseSumAssured() != 0) {

						if (getCirValue() < defaultValues.getCIRMin()) {
							premiumCalculator.reset();
						}

						bimData.setPlanName("827 (Jeevan Rakshak)");
						bimData.setName(nameField.getText() != null ? nameField
								.getText().toString() : "");
						Calendar calendar = GregorianCalendar.getInstance();
						// Written as day/month/year without zero padding; one is added to the
						// month because Calendar months start at 0.
						bimData.setStrDate(calendar.get(Calendar.DATE) + "/"
								+ (calendar.get(Calendar.MONTH) + 1) + "/"
								+ calendar.get(Calendar.YEAR));
						bimData.setAge(getAge());
						bimData.setPlan(planNumber);
						bimData.setTerm(getTerm());
						bimData.setPpt(getPpt());
						bimData.setMode(getSelectedMode());

						bimData.setLoyality(getLoyaltyValue());
						bimData.setSumAssured((int) parseSumAssured());

						// The total adds basic, rider and service tax, where the tax is computed
						// on basic plus rider. For example, basic 5000 and rider 300 give a tax on
						// 5300.
						bimData.setBasicPremium(premiumCalculator
								.calculateBasePremium());
						bimData.setRiderPremium((int) Math
								.round(premiumCalculator.getTotalPremium()));
						bimData.setServiceTax(premiumCalculator
								.calculateServiceTax(bimData.getRiderPremium()
										+ bimData.getBasicPremium()));
						bimData.setTotalPremium(bimData.getBasicPremium()
								+ bimData.getRiderPremium()
								+ bimData.getServicetax());

						bimData.setAdvPreContinuation(planModel.isAdvPreContinuation());
						bimData.setAdvPreYr(planModel.getAdvPreYear());
						bimData.setAdvPreCount(planModel.getAdvPreCount());
						bimData.setBonus(getBonus());
						bimData.setFab(getFab());
						bimData.setSumDAB((int) planModel.getSumDAB());
						bimData.setSumTR((int) planModel.getSumTR());
						bimData.setServiceTax(defaultValues.getServiceTax());
						BIMData.setTax(10);
						bimData.setModeFactor(modeFactor);
						// Each rider premium is rounded to zero decimal places by CustomMath and
						// then cut to an int.
						bimData.setDabPremium((int) CustomMath
								.round(premiumCalculator.calculateDabPremium(), 0));
						bimData.setCirPremium((int) CustomMath
								.round(premiumCalculator.calculateCirPremium(), 0));
						bimData.setTrPremium((int) CustomMath
								.round(premiumCalculator
										.calculateTermRiderPremium(), 0));
						bimData.setSettelmentYears(getSettlementYears());

						// The caller finds the result as the serializable "bim" entry inside the
						// "bundle" extra; finish closes this screen.
						bundle.putSerializable("bim", bimData);
						intent.putExtra("bundle", bundle);
						setResult(RESULT_CANCELED, intent);
						finish();
					} else {
						Toast.makeText(getApplicationContext(),
								"Sum Assured Value Should Not be Zero.",
								Toast.LENGTH_SHORT).show();
					}
				}
			} else {
				Toast.makeText(getApplicationContext(),
						"Invalid Date Of Birth.", Toast.LENGTH_SHORT).show();

			}
		} else if (btn.getId() == continuationCheckBox.getId()) {

			// Mirrors the checkbox state into the model, which onClick later copies to BIMData.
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
		setContentView(R.layout.loyality_form);

		// The caller must supply a "bundle" extra; without it the PLAN_ADDED lookup below fails on
		// null.
		inputBundle = getIntent().getBundleExtra("bundle");

		planNoText = (TextView) findViewById(R.id.plan_no_txtv);
		planNoText.setText("827 (Jeevan Rakshak)");
		planNumber = (int) 827;

		// The same database directory, built from the package name, is passed to both the model
		// and the default values.
		String db_path = "/data/data/" + this.getPackageName() + "/databases/";

	    planModel = new PlanModel("RATES_ENDW", 
				"CRITICAL", 
				"TR", 
				"CRITICAL_PWB", 
				"SLRIDERMAS", 
				"PLANS", 
				"REBATE", 
				db_path, 
				planNumber);

		// The order matters: the validator needs the model and the defaults, and the calculator
		// needs all three, so each is built after what it uses.
		defaultValues = new ValuesPlan_14(getApplicationContext(), db_path, planModel);

		planValidator = new PlanValidator(getApplicationContext(), planModel,
				defaultValues);

		premiumCalculator = new PremiumCalculator3(getApplicationContext(),
				defaultValues, planModel, planValidator);

		Calendar calendar = GregorianCalendar.getInstance();
		currentTimeMillis = calendar.getTimeInMillis();
		currentYear = calendar.get(Calendar.YEAR);
		// Stored as a 1-based month, unlike Calendar's own 0-based value.
		currentMonth = calendar.get(Calendar.MONTH) + 1;
		currentDay = calendar.get(Calendar.DATE);

		// initialize layout control
		final EditText edtDOB = (EditText) findViewById(R.id.edDOB);
		Button btnClear = (Button) findViewById(R.id.btnClear);
		// The clear button and the date field get this activity, and those helpers work on its
		// date state through the static accessors.
		btnClear.setOnClickListener(new ClearDateClickListener827(this,edtDOB));

		edtDOB.setOnClickListener(new DatePickerClickListener827(this));

		// Must run before the age adapter is created, because that adapter is built from
		// ageOptions.
		loadAgeOptions();

		continuationCheckBox = (CheckBox) findViewById(R.id.conti_cb);

		ageSpinner = (Spinner) findViewById(R.id.age_spinner);
		termSpinner = (Spinner) findViewById(R.id.term_spinner);
		pptSpinner = (Spinner) findViewById(R.id.ppt_spinner);
		nopSpinner = (Spinner) findViewById(R.id.nop_spin);
		modeSpinner = (Spinner) findViewById(R.id.mode_spinner);
		yearSpinner = (Spinner) findViewById(R.id.year_spin);
		pwbCirSpinner = (Spinner) findViewById(R.id.pwb_cir_spinner);

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, ageOptions);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		ArrayAdapter<String> adapterMode = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item,
				defaultValues.getPlanModes());
		adapterMode
		.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		ageSpinner.setAdapter(adapter);
		modeSpinner.setAdapter(adapterMode);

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

		// Checkbox Set Focusable False
		continuationCheckBox.setFocusable(false);
		continuationCheckBox.setFocusableInTouchMode(false);

		submitButton = (Button) findViewById(R.id.button1);
		
		// The same watcher class is attached to all four amount fields, each with its own field.
		sumAssuredField.addTextChangedListener(new DateFieldWatcher827(this,sumAssuredField));
		dabField.addTextChangedListener(new DateFieldWatcher827(this,dabField));
		trField.addTextChangedListener(new DateFieldWatcher827(this,trField));
		cirField.addTextChangedListener(new DateFieldWatcher827(this,cirField));

		// When an adapter is set, the spinner's initial selection reaches onItemSelected. The age
		// selection fills the term spinner, and the term selection then fills the PPT spinner.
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

		// Call Click Event which Defined in OnClick Function
		submitButton.setOnClickListener(this);
		continuationCheckBox.setOnClickListener(this);

		// When PLAN_ADDED is true, the age and name come from the caller and are locked below so
		// they cannot be edited.
		boolean flag = inputBundle.getBoolean("PLAN_ADDED");

		if (flag) {
			try {
				int age = inputBundle.getInt("AGE");
				ArrayAdapter<String> spinnerAdapter = (ArrayAdapter<String>) ageSpinner
						.getAdapter();
				int spinnerPosition = spinnerAdapter.getPosition(String
						.valueOf(age));
				ageSpinner.setSelection(spinnerPosition);
				nameField.setText(inputBundle.getString("NAME"));

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		ageSpinner.setEnabled(!flag);
		nameField.setEnabled(!flag);
		nameField.setFocusable(!flag);
		nameField.setFocusableInTouchMode(!flag);
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Returning false leaves the editor action to the view's default handling.
		return false;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {

		if (view.getId() == sumAssuredField.getId()) {
			if (!hasFocus) {

				// The amount is validated only when it differs from the last accepted amount and a
				// term has been chosen.
				long curSumAssured = parseSumAssured();

				if (lastSumAssured != curSumAssured) {
					if (termSpinner.getSelectedItem() != null) {
						planValidator.validateSumAssured(curSumAssured);

						if (!planModel.isSAValidated()) {
							// On an invalid amount, FocusRunnable827A is posted so it runs after
							// this focus change finishes.
							sumAssuredField.post(new FocusRunnable827A(this));
						} else {

							if (parseSumAssured() < defaultValues
									.getTRMin()) {
								// Whatever the sum assured and the model's enable flags, the TR
								// and CIR fields end up disabled; only DAB follows the model.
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
							} else {
								disableCirField();
							}

							planModel.setFABColumn(curSumAssured);

							// A new valid sum assured marks all three riders valid and clears FAB.
							// lastSumAssured updates only here, so an invalid amount is checked
							// again on the next focus loss.
							planModel.setDABValidated(true);
							planModel.setTRValidated(true);
							planModel.setCIRValidated(true);

							clearFab();

							lastSumAssured = curSumAssured;
						}
					}
				} else {
					// An unchanged amount is marked valid without running the validator again.
					planModel.setSAValidated(true);
				}
			} else {
				if (hasFocus) {
					focusedView = sumAssuredField;
				}
			}
		} else if (view.getId() == dabField.getId()) {
			if (!hasFocus) {
				// Save Locally
				long checkDAB = getDabValue();

				// DAB is validated on every focus loss, not only when it changes; lastDab moves
				// only when the result is valid.
				planValidator.validateDAB(checkDAB);

				if (!planModel.isDABValidated()) {
					dabField.post(new FocusRunnable827C(this));
				} else if (lastDab != checkDAB) {
					if (planModel.isDABValidated()) {
						lastDab = checkDAB;
					}
				}
			} else if (hasFocus) {
				if ((planModel.isDABValidated())) {

					// A zero stored DAB prefills the field with the maximum DAB for the model's
					// sum assured; otherwise the stored amount is shown.
					if (planModel.getSumDAB() == 0) {
						setDabText(defaultValues.getDABMax(
								planModel.getSumAssured())+"");
					}else {

						setDabText(String.valueOf(planModel.getSumDAB()));
						
						}
					
				}
				focusedView = dabField;

			}
		} else if (view.getId() == trField.getId()) {
			if (!hasFocus) {
				// Save Locally
				long checkTR = getTrValue();

				planValidator.validateTR(checkTR);

				if (!planModel.isTRValidated()) {
					trField.post(new FocusRunnable827D(this));
				} else if (lastTr != checkTR) {
					if (planModel.isTRValidated()) {
						lastTr = checkTR;
					}
				}
			} else {
				if (hasFocus) {
					if ((planModel.isTRValidated())) {

						if (planModel.getSumTR() == 0) {
							setTrText(defaultValues.getTRMax(
									planModel.getSumAssured())+"");
						}else {
							
							setTrText(String.valueOf(planModel.getSumTR()));
						}
						// Unlike the DAB branch, the field is recorded as focused only when the TR
						// flag is valid.
						focusedView = trField;
					}
				}
			}
		} else if (view.getId() == cirField.getId()) {
			if (!hasFocus) {
				// Save Locally
				long checkCIR = getCirValue();

				planValidator.validateCIR(checkCIR);

				if (!planModel.isCIRValidated()) {
					cirField.post(new FocusRunnable827B(this));
				} else if (lastCir != checkCIR) {
					if (planModel.isCIRValidated()) {
						lastCir = checkCIR;
					}
				}
				// A zero CIR puts the PWB spinner back on its first entry.
				if (checkCIR == 0l) {
					pwbCirSpinner.setSelection(0);
				}
			} else {
				if (hasFocus) {
					if ((planModel.isCIRValidated())) {
						setCirText(String.valueOf(planModel.getSumCIR()));
					}
					focusedView = cirField;
				}
			}
		}

	}

	@Override
	public void onItemSelected(AdapterView<?> spin, View view, int position,
			long id) {
		// Stays false unless the PWB spinner reads YES with a non-zero CIR.
		boolean chkSelected = false;

		if (spin.getId() == modeSpinner.getId()) {
			selectedMode = getSelectedMode();
			planModel.setMode(selectedMode);

			if (lastMode != selectedMode) {
				if (termSpinner.getSelectedItem() != null) {

					String strMode = modeSpinner.getSelectedItem().toString();

					// Half Yearly gives 0.5 and 2. The three monthly variants all give 1/12 and
					// 12. A mode not listed keeps the previous values.
					if (strMode.equalsIgnoreCase("Yearly")) {
						modeYears = 1d;
						modeFactor = 1;
					} else if (strMode.equalsIgnoreCase("Half Yearly")) {
						modeYears = 0.5d;
						modeFactor = 2;
					} else if (strMode.equalsIgnoreCase("Quarterly")) {
						modeYears = 0.25d;
						modeFactor = 4;
					} else if (strMode.equalsIgnoreCase("Monthly")) {
						modeYears = (double) 1 / 12;
						modeFactor = 12;
					} else if (strMode.equalsIgnoreCase("MONTHLY (ECS)")) {
						modeYears = (double) 1 / 12;
						modeFactor = 12;
					} else if (strMode.equalsIgnoreCase("SSS")) {
						modeYears = (double) 1 / 12;
						modeFactor = 12;
					}

					planModel.setModeYears(modeYears);

					lastMode = selectedMode;

				}
			}

		} else if (spin.getId() == termSpinner.getId()) {
			// The term goes into the model before setPpt runs, because the PPT options are
			// computed for the term just chosen.
			termYears = getTerm();
			planModel.setTerm(termYears);

			defaultValues.setPpt();
			String[] options = defaultValues.getPpt();

			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, options);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

			pptSpinner.setAdapter(adapter);

			// A new term clears bonus and FAB. The TR and CIR fields stay disabled, and when a
			// rider is not applicable its text is also set to "0".
			bonusField.setText("0");
			clearFab();

			if (planValidator.isTRApplicable()) {
				disableTrField();
				sumAssuredField.clearFocus();
			}else {
				trField.setText("0");
				disableTrField();
			}

			if (planValidator.isCIRApplicable()) {

				disableCirField();
			}else {

				cirField.setText("0");
				disableCirField();
			}

			if (lastTermIndex != termYears) {
				lastTermIndex = termYears;
			}

		}
		else if (spin.getId() == pwbCirSpinner.getId()) {

			if (pwbCirSpinner.getSelectedItem().toString()
					.equalsIgnoreCase("YES")) {

				// Choosing YES with no CIR amount puts the spinner back on its first entry and
				// keeps the PWB flag false.
				if (getCirValue() == 0l) {
					pwbCirSpinner.setSelection(0);
					chkSelected = false;
				} else {
					chkSelected = true;
				}
			}
			planModel.setChkPWBSelected(chkSelected);
		} else if (spin.getId() == ageSpinner.getId()) {
			planModel.setAge(getAge());
			// The age is stored and validated first, because the enable flags and term options
			// read below depend on it.
			planValidator.validateAge(getAge());

			boolean flag;

			setDabEnabled(planModel.isEnableDAB());

			// DAB
			flag = planModel.isDABValidated();

			setDabText(String.valueOf(0));
			planModel.setSumDAB(0l);
			planModel.setDABValidated(flag);

			// TR
			flag = planModel.isTRValidated();

			if (planModel.isEnableTR()) {
				disableTrField();
			} else {
				disableTrField();
			}

			setTrText(String.valueOf(0));
			planModel.setSumTR(0l);
			planModel.setTRValidated(flag);

			// CIR
			flag = planModel.isCIRValidated();

			if (planModel.isEnableCIR()) {
				disableCirField();
			} else {
				disableCirField();
			}

			setCirText(String.valueOf(0));
			planModel.setSumCIR(0l);
			planModel.setCIRValidated(flag);

			planModel.setMode(getSelectedMode());

			// Term options are recomputed for the new age. The new adapter's selection then runs
			// the term branch, which refills the PPT spinner.
			defaultValues.setTerms();
			String[] options = defaultValues.getTerms();

			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, options);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

			termSpinner.setAdapter(adapter);

		}

	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false lets the touched view process the event as usual.
		return false;
	}

}
