/*
 * Collects the inputs for one insurance plan (age, term, paying term, mode, sum assured and rider
 * amounts) and returns them to the caller as a priced BIMData record. onCreate builds a PlanModel,
 * a ValuesPlan_14 over the app's databases folder, a PlanValidator and a PremiumCalculator3, all
 * sharing the same model. Spinner selections and focus changes push each value into the PlanModel
 * and run the validator, which sets the model's validated flags. Selecting an age fills the term
 * spinner with one entry, 25 minus the age, and the term selection then fills the paying-term
 * spinner the same way. Submit checks those flags, prices the plan and finishes with the record in
 * the result intent. Static accessors give code outside the class access to its private date,
 * field and model state.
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
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import default_values.DefaultValues;

import norvorix.BIMData;
import norvorix.PlanValidator;
import norvorix.ValuesPlan_14;
import norvorix.FocusBirthFieldTask;
import norvorix.FocusAgeFieldTask;
import norvorix.FocusPolicyFieldTask;
import norvorix.FocusTermFieldTask;
import norvorix.Mb832ClearDateClickListener;
import norvorix.DatePickerOpenClickListener;
import norvorix.FieldChangeWatcher;
import norvorix.PremiumCalculator3;

import java.util.Calendar;
import java.util.GregorianCalendar;

import fenbetec.PlanModel;

import util.CustomMath;

public class Mb_832 extends Activity implements
		View.OnClickListener, View.OnFocusChangeListener, View.OnTouchListener,
		AdapterView.OnItemSelectedListener, TextView.OnEditorActionListener {
	private int planNumber;
	private EditText nameField;
	private Spinner ageSpinner;
	private Spinner termSpinner;
	private String[] ageItems;
	private Spinner modeSpinner;
	private Button submitButton;
	public boolean planReady;
	private DefaultValues planValues;
	private PlanModel planModel;
	private PremiumCalculator3 premiumCalculator;
	private EditText bonusField;
	private EditText fabField;
	private Spinner yearSpinner;
	private TextView planNoText;
	private PlanValidator planValidator;
	private CheckBox contiCheckBox;
	/**
	 * Extras bundle from the launching intent; onCreate reads it without a null check, so the
	 * caller must always supply the "bundle" extra.
	 */
	private Bundle planBundle;
	private String selectedMode;
	private int currentYear;
	private int currentMonth;
	private int currentDay;
	private long currentTimeMillis;
	private String dobText;
	private long dobMillis;
	private DatePickerDialog datePicker = null;
	/**
	 * Starts true, so a form with no date of birth picked can still be submitted; only
	 * applyAgeFromDob sets it false.
	 */
	private boolean dobValid = true;
	
	/**
	 * Sum assured last accepted by the validator; -1 means none yet, so the first focus loss on
	 * sumField always validates.
	 */
	private long lastValidatedSum = -1;
	private int lastTerm = -1, term = 0;
	private long lastDab = -1, lastTr = -1, lastCir = -1;
	private String lastMode = "";
	/**
	 * Last of the sum or rider fields to gain focus; submit clears its focus so that field's
	 * pending focus-loss check runs first.
	 */
	private View focusedView;

	private Spinner nopSpinner;

	private Spinner cirSpinner;

	private Spinner pptSpinner;

	private EditText sumField;

	private EditText trField;
	private EditText cirField;
	private EditText dabField;

	/**
	 * Long.MIN_VALUE means the sum field has not been parsed since the last reset; any other value
	 * is returned as is.
	 */
	private long sumAssuredCache = Long.MIN_VALUE;

	/**
	 * Falls back to 1 when no settlement year is selected (the null item throws and is caught) or
	 * the item is not a number.
	 */
	private int getSettlementYears() {
		Spinner s = (Spinner) findViewById(R.id.settelmentYears);

		int val = 1;
		try {
			val = Integer.parseInt(s.getSelectedItem().toString());
		} catch (Exception e) {

		}

		return val;
	}

	/**
	 * Parses sumField once and keeps the result, so later edits are not seen until
	 * resetSumAssuredCache runs. Empty or non-numeric text caches 0, which submit then rejects.
	 */
	private long getSumAssured() {
		if (sumAssuredCache == Long.MIN_VALUE) {
			try {
				sumAssuredCache = Long.parseLong(sumField.getText().toString());

			} catch (Exception e) {
				sumAssuredCache = 0;
			}
		}
		return sumAssuredCache;
	}

	private String getSelectedMode() {
		return modeSpinner.getSelectedItem().toString();
	}

	/**
	 * Values below 10 get a leading zero, so "7" becomes "07" and "12" stays "12"; non-numeric
	 * input throws NumberFormatException.
	 */
	public static String padTwoDigits(String s) {
		int a = Integer.parseInt(s);
		if (a < 10)
			return "0" + s;
		return s;
	}

	/**
	 * Share of a year per instalment and instalments per year for the chosen mode; both start at
	 * the yearly values 1 and 1.
	 */
	private double modeYears = 1;
	private int modeFactor = 1;



	/**
	 * Lists every age from min to max inclusive, so a min of 0 and a max of 12 give 13 entries,
	 * "0" to "12". It must run before the age adapter is built in onCreate.
	 */
	private void buildAgeItems() {
		int min = planValues.getAgeMin();
		int max = planValues.getAgeMax();

		ageItems = new String[(max - min) + 1];

		for (int i = 0, age = min; age <= max; age++, i++)
			ageItems[i] = String.valueOf(age);

	}

	/**
	 * Puts back the unparsed sentinel so the next getSumAssured reads sumField again.
	 */
	public static void resetSumAssuredCache(Mb_832 formActivity) {
		formActivity.sumAssuredCache = Long.MIN_VALUE;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.formcld);

		planBundle = this.getIntent().getBundleExtra("bundle");

		planNoText = (TextView) findViewById(R.id.plan_no_txtv);
		planNoText.setText("832 (New Childrens Money Back)");
		planNumber = 832;
		// Database folder for this package; the model, value source, validator and calculator are
		// built in this order because each one takes the ones before it.
		String dbPath = "/data/data/" + getPackageName() + "/databases/";
		planModel = new PlanModel("RATES" + 832, "CRITICAL", "TR2",
				"pwb832", "SLRIDERMAS", "PLANS", "REBATE", dbPath, planNumber);
		planValues = new ValuesPlan_14(getApplicationContext(), dbPath,
				planModel);
		planValidator = new PlanValidator(getApplicationContext(), planModel,
				planValues);
		premiumCalculator = new PremiumCalculator3(getApplicationContext(),
				planValues, planModel, planValidator);

		Calendar c = GregorianCalendar.getInstance();
		currentTimeMillis = c.getTimeInMillis();
		currentYear = c.get(Calendar.YEAR);
		// Calendar.MONTH counts from 0, so one is added to store a month from 1 to 12.
		currentMonth = c.get(Calendar.MONTH) + 1;
		currentDay = c.get(Calendar.DATE);

		final EditText edDOB = (EditText) findViewById(R.id.edDOB);
		Button btnClear = (Button) findViewById(R.id.btnClear);
		btnClear.setOnClickListener(new Mb832ClearDateClickListener(this, edDOB));
		edDOB.setOnClickListener(new DatePickerOpenClickListener(this));

		buildAgeItems();
		contiCheckBox = (CheckBox) findViewById(R.id.conti_cb);
		ageSpinner = (Spinner) findViewById(R.id.age_spinner);
		termSpinner = (Spinner) findViewById(R.id.term_spinner);
		modeSpinner = (Spinner) findViewById(R.id.mode_spinner);
		yearSpinner = (Spinner) findViewById(R.id.year_spin);
		pptSpinner = (Spinner) findViewById(R.id.ppt_spinner);
		nopSpinner = (Spinner) findViewById(R.id.nop_spin);
		cirSpinner = (Spinner) findViewById(R.id.pwb_cir_spinner);

		ArrayAdapter<String> ageAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, ageItems);
		ageAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		ArrayAdapter<String> modeAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item,
				planValues.getPlanModes());
		modeAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		ageSpinner.setAdapter(ageAdapter);
		modeSpinner.setAdapter(modeAdapter);

		nameField = (EditText) findViewById(R.id.name_etxt);

		 sumField = (EditText) findViewById(R.id.sum_etxt);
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
		contiCheckBox.setFocusable(false);
		contiCheckBox.setFocusableInTouchMode(false);
		submitButton = (Button) findViewById(R.id.button1);

		// All four sum and rider fields share one watcher type, each bound to its own field.
		sumField.addTextChangedListener(new FieldChangeWatcher(this, sumField));
		dabField.addTextChangedListener(new FieldChangeWatcher(this, dabField));
		trField.addTextChangedListener(new FieldChangeWatcher(this, trField));
		cirField.addTextChangedListener(new FieldChangeWatcher(this, cirField));

		termSpinner.setOnItemSelectedListener(this);
		modeSpinner.setOnItemSelectedListener(this);
		yearSpinner.setOnItemSelectedListener(this);
		nopSpinner.setOnItemSelectedListener(this);
		cirSpinner.setOnItemSelectedListener(this);
		ageSpinner.setOnItemSelectedListener(this);

		sumField.setOnFocusChangeListener(this);
		dabField.setOnFocusChangeListener(this);
		trField.setOnFocusChangeListener(this);
		cirField.setOnFocusChangeListener(this);

		submitButton.setOnClickListener(this);
		contiCheckBox.setOnClickListener(this);

		Bundle extras = planBundle;
		// When the plan was already added, the stored age and name are restored and both fields
		// are then locked. A missing "AGE" key reads as 0, and getPosition returns -1 when that
		// age is not in the list.
		boolean planAlreadyAdded = extras.getBoolean("PLAN_ADDED");

		if (planAlreadyAdded) {
			int age;
			try {
				age = extras.getInt("AGE");
				int index = ((ArrayAdapter) ageSpinner.getAdapter())
						.getPosition(String.valueOf(age));
				ageSpinner.setSelection(index);
				nameField.setText(extras.getString("NAME"));
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		// Locking comes after the age selection is restored, so the restore still applies to a
		// spinner that is then disabled.
		ageSpinner.setEnabled(!planAlreadyAdded);

		nameField.setEnabled(!planAlreadyAdded);
		nameField.setFocusable(!planAlreadyAdded);
		nameField.setFocusableInTouchMode(!planAlreadyAdded);
	}

	/**
	 * Clears the value source's cached FAB and reads it again for key "14", so a changed term or
	 * sum assured is shown in fabField.
	 */
	private void refreshFab() {
		planValues.resetFab();
		int x = planValues.getFab("14");
		fabField.setText(String.valueOf(x));
	}

	/**
	 * Returning false leaves any editor action to the platform's default handling.
	 */
	@Override
	public boolean onEditorAction(TextView v, int arg1, KeyEvent arg2) {
		return false;
	}

	/**
	 * Validates a sum or rider field when it loses focus; when it gains focus, the field is
	 * recorded and its text may be reset first.
	 */
	@Override
	public void onFocusChange(View view, boolean gotFocus) {


		if (view.getId() == sumField.getId()) {
			if (!gotFocus) {
				// The check runs only when the sum differs from the last accepted one and a term
				// is selected; otherwise the model's earlier result stands.
				long sa = getSumAssured();
				if (lastValidatedSum != sa
						&& termSpinner.getSelectedItem() != null) {

					planValidator.validateSumAssured(sa);

					// The refocus task is posted rather than run now, so it executes after the
					// current focus change has finished.
					if (!planModel.isSAValidated())
						sumField.post(new FocusBirthFieldTask(this));

					else {
						// When the sum passes, all three rider fields are locked and marked
						// validated, the FAB column is set from the sum, and the sum is recorded
						// as accepted.
						if (getSumAssured() < planValues.getTRMin())
							disableTr();
						
						// rider fields are disabled whatever the enable flags return
						planModel.isEnableDAB();
						disableDab();
						planModel.isEnableTR();
						disableTr();
						planModel.isEnableCIR();
						disableCir();
						planModel.setFABColumn(sa);
						planModel.setDABValidated(true);
						planModel.setTRValidated(true);
						planModel.setCIRValidated(true);
						refreshFab();
						lastValidatedSum = sa;
					}
				} else if (lastValidatedSum == sa) {
					planModel.setSAValidated(true);
				}
			} else if (gotFocus) {
				focusedView = sumField;
			}
		} else if (view.getId() == dabField.getId()) {
			if (!gotFocus) {
				// Empty or non-numeric text reads as 0 and is validated as 0.
				long dab = getDabValue();
				planValidator.validateDAB(dab);
				if (!planModel.isDABValidated()) {
					dabField.post(new FocusPolicyFieldTask(this));
				} else if (lastDab != dab && planModel.isDABValidated()) {
					lastDab = dab;
				}
			} else if (gotFocus) {
				if (planModel.isDABValidated()) {
					// Both branches write "0" to the field whenever the model says DAB already
					// passed.
					if (planModel.getSumDAB() == 0) {
						String s = String.valueOf(planValues
								.getDABMax(planModel.getSumAssured()));
						resetDabText();
					} else {
						String s = String.valueOf(planModel.getSumDAB());
						resetDabText();
					}
				}
				focusedView = dabField;
			}
		} else if (view.getId() == trField.getId()) {
			if (!gotFocus) {
				// TR is read from trField through getFabValue; a failed check posts
				// FocusTermFieldTask after the focus change completes.
				long tr = getFabValue();
				planValidator.validateTR(tr);
				if (!planModel.isTRValidated()) {
					trField.post(new FocusTermFieldTask(this));
				} else if (lastTr != tr && planModel.isTRValidated()) {
					lastTr = tr;
				}
			} else if (gotFocus && planModel.isTRValidated()) {
				if (planModel.getSumTR() == 0) {
					String s = String.valueOf(planValues
							.getTRMax(planModel.getSumAssured()));
					resetTrText();
				} else {
					String s = String.valueOf(planModel.getSumTR());
					resetTrText();
				}
				focusedView = trField;
			}
		} else if (view.getId() == cirField.getId()) {
			if (!gotFocus) {
				long cir = getCirValue();
				planValidator.validateCIR(cir);
				if (!planModel.isCIRValidated()) {
					cirField.post(new FocusAgeFieldTask(this));
				} else if (lastCir != cir && planModel.isCIRValidated()) {
					lastCir = cir;
				}
				
				// A CIR of 0 moves cirSpinner to its first item; this runs the cirSpinner branch
				// of onItemSelected when the position actually changes.
				if (cir == 0) {
					cirSpinner.setSelection(0);
				}
			} else if (gotFocus) {
				if (planModel.isCIRValidated()) {
					String s = String.valueOf(planModel.getSumCIR());
					setCirText(s);
				}
				focusedView = cirField;
			}
		}
	}

	/**
	 * Static accessors let code outside the class read and write the form's date state and widgets
	 * without public fields.
	 */
	public static int getCurrentYear(Mb_832 form) {
		return form.currentYear;
	}

	public static long getCurrentTimeMillis(Mb_832 form) {
		return form.currentTimeMillis;
	}

	public static void setCurrentYear(Mb_832 form, int y) {
		form.currentYear = y;
	}

	public static int getCurrentMonth(Mb_832 form) {
		return form.currentMonth;
	}

	public static void setCurrentMonth(Mb_832 form, int m) {
		form.currentMonth = m;
	}

	public static int getCurrentDay(Mb_832 form) {
		return form.currentDay;
	}

	public static void setCurrentDay(Mb_832 form, int d) {
		form.currentDay = d;
	}

	public static void setDobText(Mb_832 form, String dob) {
		form.dobText = dob;
	}

	public static long getDobMillis(Mb_832 form) {
		return form.dobMillis;
	}

	public static void setDobMillis(Mb_832 form, long dob) {
		form.dobMillis = dob;
	}

	public static DatePickerDialog getDatePicker(Mb_832 form) {
		return form.datePicker;
	}

	public static void setDatePicker(Mb_832 form, DatePickerDialog dp) {
		form.datePicker = dp;
	}

	public static PlanModel getPlanModel(Mb_832 form) {
		return form.planModel;
	}

	/**
	 * Shows dobText in the date field and checks the computed age against the plan's range. If the
	 * age is in range, it selects that age, which runs the age branch of onItemSelected when the
	 * position changes.
	 */
	public static void applyAgeFromDob(Mb_832 form, long age) {
		EditText edDOB = (EditText) form.findViewById(R.id.edDOB);

		edDOB.setText(form.dobText);

		int ageFromDOB = (int) age;
		int min = form.planValues.getAgeMin();
		int max = form.planValues.getAgeMax();

		// With an age range of 0 to 12, an age of 13 fails here; dobValid becomes false and submit
		// then shows the invalid-date message.
		if (ageFromDOB >= min && ageFromDOB <= max) {
			form.dobValid = true;
			int ageIndex = ((ArrayAdapter) form.ageSpinner.getAdapter())
					.getPosition(ageFromDOB + "");

			form.ageSpinner.setSelection(ageIndex);
		}

		else {
			form.dobValid = false;
			Toast.makeText(form.getApplicationContext(),
					"This Age is Not Applicable For This Plan.",
					Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * Only sets the flag to true; clearing a date through this path lets submit proceed again.
	 */
	public static void setDobValid(Mb_832 form) {
		form.dobValid = true;
	}

	private void resetTrText() {
		String s = "0";

		trField.setText(s);
	}

	private void resetDabText() {
		String s = "0";

		dabField.setText(s);
	}

	private void setCirText(String s) {
		cirField.setText(s);
	}

	/**
	 * Each of these three readers returns 0 for empty or unparseable text instead of throwing.
	 */
	private long getDabValue() {
		long sum = 0L;
		try {
			sum = Long.parseLong(dabField.getText().toString());
		} catch (Exception e) {
		}

		return sum;
	}

	private long getFabValue() {
		long sum = 0L;
		try {
			sum = Long.parseLong(trField.getText().toString());
		} catch (Exception e) {
		}

		return sum;
	}

	private long getCirValue() {
		long sum = 0L;
		try {
			sum = Long.parseLong(cirField.getText().toString());
		} catch (Exception e) {
		}

		return sum;
	}

	public static EditText getCirField(Mb_832 form) {
		return form.cirField;
	}

	public static EditText getDabField(Mb_832 form) {
		return form.dabField;
	}

	public static EditText getTrField(Mb_832 form) {
		return form.trField;
	}

	public static EditText getSumField(Mb_832 form) {
		return form.sumField;
	}



	/**
	 * All three calls are needed to lock a field: disabling stops editing, and the two focusable
	 * flags stop it taking focus by key or by touch.
	 */
	private void disableDab() {


			dabField.setEnabled(false);
			dabField.setFocusable(false);
			dabField.setFocusableInTouchMode(false);

	}

	private void disableTr() {

	
			trField.setEnabled(false);
			trField.setFocusable(false);
			trField.setFocusableInTouchMode(false);

	}

	private void disableCir() {
	
			cirField.setEnabled(false);
			cirField.setFocusable(false);
			cirField.setFocusableInTouchMode(false);

	}

	/**
	 * These throw if the spinner has no selection or its item is not a number, so they rely on the
	 * adapters already being filled.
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

	private int getBonus() {
		int bonus = 0;

		try {
			bonus = Integer.parseInt(bonusField.getText().toString());
		} catch (Exception e) {
		}

		return bonus;
	}

	private int getFab() {
		int fabValue = 0;

		try {
			fabValue = Integer.parseInt(fabField.getText().toString());
		} catch (Exception e) {
		}

		return fabValue;
	}

	/**
	 * Dispatches by spinner id; each branch updates the PlanModel and may refill dependent
	 * spinners.
	 */
	@Override
	public void onItemSelected(AdapterView<?> adapter, View v, int position,
			long id) {

		if (adapter.getId() == modeSpinner.getId()) {

			selectedMode = getSelectedMode();
			planModel.setMode(this.selectedMode);

			// Mode factors are updated only while a term is selected; setMode above still runs in
			// every case.
			if (lastMode != selectedMode && termSpinner.getSelectedItem() != null) {

				String se = modeSpinner.getSelectedItem().toString();
				// Yearly gives 1.0 and 1, half yearly 0.5 and 2, quarterly 0.25 and 4, and the
				// three monthly labels 1/12 and 12. Any other label keeps the previous values.
				if (se.equalsIgnoreCase("Yearly")) {
					modeYears = 1.0;
					modeFactor = 1;

				} else if (se.equalsIgnoreCase("Half Yearly")) {
					modeYears = 0.5;
					modeFactor = 2;

				} else if (se.equalsIgnoreCase("Quarterly")) {
					modeYears = 0.25;
					modeFactor = 4;

				} else if (se.equalsIgnoreCase("Monthly")) {
					modeYears = 0.08333333333333333;
					modeFactor = 12;

				}
				else if (se.equalsIgnoreCase("MONTHLY (ECS)")) {
					modeYears = 0.08333333333333333;
					modeFactor = 12;
				}
				else if (se.equalsIgnoreCase("SSS")) {
					modeYears = 0.08333333333333333;
					modeFactor = 12;
				}

				// Only modeYears goes to the model here; modeFactor is read at submit and put into
				// the BIMData record.
				planModel.setModeYears(modeYears);

				lastMode = selectedMode;
			}

		} else if (adapter.getId() == termSpinner.getId()) {
			term = getTerm();
			planModel.setTerm(term);
			
		
		
			 // The paying term is derived from the selected age, not from the term, so age 5 gives
			 // a single choice of "20".
			 String[] ptps = new String[]{ String.valueOf(25-getAge())};

         ArrayAdapter pptAdapter = new ArrayAdapter<String>(this,
                 android.R.layout.simple_spinner_item, ptps);
         pptAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
         pptSpinner.setAdapter(pptAdapter);
			

			planValues.resetBonus();
			int bonus = planValues.getBonus("14");
			bonusField.setText(String.valueOf(bonus));

			refreshFab();

			// TR and CIR end up locked either way; when they are not applicable, the text is also
			// set to "0". Clearing sumField's focus triggers its focus-loss validation.
			if (planValidator.isTRApplicable()) {
				
			
				disableTr();
				sumField.clearFocus();
			} else {
				trField.setText("0");
				disableTr();
			}

			if (planValidator.isCIRApplicable()) {
				disableCir();
			} else {
				cirField.setText("0");
				disableCir();
			}

			if (lastTerm != term) {
				lastTerm = term;
			}
		}
		
		else if (adapter.getId() == cirSpinner.getId()) {
			// Choosing "YES" shows the parent-age row and flags the model, so submit will then
			// require a parent age from 18 to 55.
			TableRow tr=(TableRow) findViewById(R.id.tr_parentAge);
			
			
			boolean chkPWBSelected=false;
			if (cirSpinner.getSelectedItem().toString().equalsIgnoreCase("YES")) {
				tr.setVisibility(TableRow.VISIBLE);
				
				chkPWBSelected=true;
			}else{
				tr.setVisibility(TableRow.GONE);
				chkPWBSelected=false;
			}
			
			planModel.setChkPWBSelected(chkPWBSelected);
		}else if (adapter.getId() == ageSpinner.getId()) {
			// After an age change, every rider sum is zeroed and its field locked and set to "0".
			planModel.setAge(getAge());
			planValidator.validateAge(getAge());
			
			// rider fields are disabled whatever the enable flags return
			planModel.isEnableDAB();
			disableDab();
			// Each validated flag is saved before its sum is zeroed and restored afterwards, so
			// the zeroing leaves that flag as it was.
			boolean tempDAB = planModel.isDABValidated();
			resetDabText();
			planModel.setSumDAB(0);
			planModel.setDABValidated(tempDAB);
				
			boolean tempTR = planModel.isTRValidated();
			planModel.isEnableTR();
			disableTr();
			resetTrText();
			planModel.setSumTR(0);
			planModel.setTRValidated(tempTR);
				
			boolean tempCIR = planModel.isCIRValidated();
			planModel.isEnableCIR();
			disableCir();
			setCirText("0");
			planModel.setSumCIR(0);
			planModel.setCIRValidated(tempCIR);
			 
			 // Term choices are rebuilt as a single value, 25 minus the age; setting the adapter
			 // fires the term branch, which rebuilds the paying-term spinner.
			 String[] ptps = new String[]{ String.valueOf(25-getAge())};

	         ArrayAdapter pptAdapter = new ArrayAdapter<String>(this,
	                 android.R.layout.simple_spinner_item, ptps);
	         pptAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	         termSpinner.setAdapter(pptAdapter);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {

	}

	@Override
	public void onClick(View view) {
		if (view.getId() == submitButton.getId()) {
			
			if (dobValid) {

				// Clearing focus runs the focused field's onFocusChange check, so the validated
				// flags read below are current.
				if (focusedView != null)
					focusedView.clearFocus();

				
				planModel.setPpt(getPpt());
				
				 Intent resultIntent = new Intent();
				 Bundle resultExtras = new Bundle();
				 
				 BIMData bim = new BIMData();
				 
				 // an unreadable proposer age also blocks the submit
				 boolean okparent;
				 // With the parent option set, the age must parse and fall between 18 and 55;
				 // without it, this check passes.
				 if (planModel.isChkPWBSelected()) {
					 EditText et=(EditText) findViewById(R.id.et_ParentAge);
					 
					 okparent=false;
					 try {
						int age_parent=Integer.parseInt(et.getText().toString());
						planModel.setParentAge(age_parent);
						if (age_parent<18||age_parent>55) {
							
							Toast toast = Toast.makeText(getApplicationContext(), 
		                            "Proposer age should be in between 18 years and 55 year.",
		                            Toast.LENGTH_SHORT);
					                 toast.show();
					                 okparent=false;
						} else {
							okparent=true;
						}
					} catch (Exception e) {
					}
					
				 } else {
					 okparent=true;
				 }
					
					
				// Submit proceeds only if the parent check passed and the sum and all three rider
				// checks are validated; otherwise nothing happens and no message is shown.
				if (okparent&&planModel.isSAValidated() && planModel.isDABValidated()
						&& planModel.isTRValidated() && planModel.isCIRValidated()) {
				
				
				
					// Rider sums are taken from the field text at submit time, so values typed
					// since the last focus change are included.
					planModel.setSumDAB(getDabValue());
					planModel.setSumCIR(getCirValue());
					planModel.setSumTR(getFabValue());

					if (getSumAssured() != 0) {
						
						// When CIR is below the plan's minimum, the calculator is reset before any
						// premium is computed.
						if (getCirValue() < planValues.getCIRMin()) {
							premiumCalculator.reset();
						} 
						
						bim.setPlanName("832 (New Childrens Money Back)");
						bim.setName(nameField.getText()!=null?nameField.getText().toString():"");
						
						Calendar c = GregorianCalendar.getInstance();
				      	
					    	           // The quote date is day/month/year with no zero padding.
					    	           bim.setStrDate(c.get(Calendar.DATE)+"/"+(c.get(Calendar.MONTH)+1)+"/"+c.get(Calendar.YEAR));
					    	           
					    	
						bim.setAge(getAge());
						bim.setPlan(planNumber);
						bim.setTerm(getTerm());
						bim.setPpt(getPpt());
						bim.setMode(getSelectedMode());
						bim.setSumAssured((int) getSumAssured());
						
						// The service tax is computed on the rounded rider premium plus the basic
						// premium, and the total is the sum of all three.
						bim.setBasicPremium(premiumCalculator.calculateBasePremium());
						bim.setRiderPremium((int)Math.round(premiumCalculator.getTotalPremium()));
						bim.setServiceTax(premiumCalculator.calculateServiceTax(bim.getRiderPremium()+bim.getBasicPremium()));
						bim.setTotalPremium((bim.getBasicPremium() + bim.getRiderPremium()+ bim.getServicetax()));
						
						bim.setAdvPreContinuation(planModel.isAdvPreContinuation());
						bim.setAdvPreYr(planModel.getAdvPreYear());
						bim.setAdvPreCount(planModel.getAdvPreCount());
						bim.setBonus(getBonus());
						bim.setFab(getFab());
						bim.setSumDAB((int) planModel.getSumDAB());
						bim.setSumTR((int) planModel.getSumTR());
					    bim.setServiceTax(planValues.getServiceTax());
						BIMData.setTax(10);
						bim.setModeFactor(modeFactor);
						bim.setDabPremium((int) CustomMath.round(premiumCalculator.calculateDabPremium(),0));
						bim.setCirPremium((int) CustomMath.round(premiumCalculator.calculateCirPremium(),0));
						bim.setTrPremium((int)CustomMath.round(premiumCalculator.calculateTermRiderPremium(),0));
						bim.setSettelmentYears(getSettlementYears());
						resultExtras.putSerializable("bim", bim);
						
						resultIntent.putExtra("bundle", resultExtras);
						// Result code 0 is the value of RESULT_CANCELED, so the caller has to read
						// the "bundle" extra rather than test for RESULT_OK.
						setResult(0, resultIntent);
						finish();
						
						
						
						
					} else {
						Toast.makeText(getApplicationContext(),
								"Sum Assured Value Should Not be Zero.",
								Toast.LENGTH_SHORT).show();
					}
				} } else {
					Toast.makeText(getApplicationContext(),
							"Invalid Date Of Birth.",
							Toast.LENGTH_SHORT).show();
				} 
		}
		else if (view.getId() == contiCheckBox.getId()) {
			// The checkbox is not focusable (set in onCreate), so tapping it only copies its
			// checked state into the model and leaves focus where it is.
			if (contiCheckBox.isChecked())
				planModel.setAdvPreContinuation(true);
			else
				planModel.setAdvPreContinuation(false);
	}
	}

	/**
	 * Returning false lets touch events continue to the view's normal handling.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}
}
