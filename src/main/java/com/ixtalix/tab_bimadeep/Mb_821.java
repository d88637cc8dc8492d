/*
 * Collects and checks the inputs for premium plan 821, then returns the computed premiums to the
 * activity that launched it. onCreate builds a PlanModel, a values provider, a PlanValidator and a
 * PremiumCalculator3 that all share the one model. The validator writes pass/fail flags into that
 * model, and the calculator reads its sums and mode. Picking an age rebuilds the term list, and
 * picking a term rebuilds the payment-term list and resets bonus and FAB. Leaving a money field
 * runs its validator. Submit succeeds only when the date of birth is valid and all four validation
 * flags are set, and static accessors let the date-picker and watcher helpers reach the activity's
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
import norvorix.Mb821DateResetClickListener;
import norvorix.Mb821DatePickerClickListener;
import norvorix.FocusEighthRunnable;
import norvorix.FocusFifthRunnable;
import norvorix.FocusSeventhRunnable;
import norvorix.FocusSixthRunnable;
import norvorix.PlanValidator;
import norvorix.PremiumCalculator3;
import norvorix.Mb821ValidationWatcher;
import norvorix.ValuesPlan_14;

import java.util.Calendar;
import java.util.GregorianCalendar;

import fenbetec.PlanModel;

import util.CustomMath;

/**
 * Premium calculator activity for Plan 821 (New Money Back 25-Year).
 */
public class Mb_821 extends Activity implements
		View.OnClickListener, View.OnFocusChangeListener, View.OnTouchListener,
		AdapterView.OnItemSelectedListener, TextView.OnEditorActionListener {

	/**
	 * Extras bundle from the launching intent, and it must be present. onCreate reads PLAN_ADDED,
	 * AGE and NAME from it without a null check.
	 */
	private Bundle planBundle;
	/**
	 * Shared state: the validator sets flags on it and the calculator reads sums, mode and term
	 * from it.
	 */
	private PlanModel planModel;
	private DefaultValues planValues;                // engine (Plan 821)
	private PremiumCalculator3 premiumCalculator;    // engine
	private PlanValidator planValidator;

	/**
	 * Money field that last gained focus. Submit clears its focus so that field loses focus before
	 * the validation flags are read.
	 */
	private View focusedView;

	// ── UI field references ──────────────────────────────────────────────────────
	private EditText nameField, sumAssuredField, cirField, trField, dabField;
	private EditText bonusField, fabField;
	private Spinner ageSpinner;
	private Spinner modeSpinner;
	private Spinner termSpinner;
	private Spinner pptSpinner;
	private Spinner nopSpinner;
	private Spinner yearSpinner;
	private Spinner pwbCirSpinner;   // YES/NO picker for PWB on CIR
	private CheckBox contiCheckBox;

	// ── Submit button and plan label ─────────────────────────────────────────────
	private Button submitButton;
	private TextView planNoTextView;

	// ── Age spinner data ────────────────────────────────────────────────────────
	private String[] ageOptions;

	// ── Validation state ─────────────────────────────────────────────────────────
	private long lastValidatedSum = -1;
	/**
	 * Last term handled by the term spinner. Stays -1 until the first term selection.
	 */
	private int lastTerm = -1;
	private long lastDab = -1;
	private long lastTr = -1;
	private long lastCir = -1;
	private String lastMode = "";
	/**
	 * Long.MIN_VALUE means not parsed yet. getSumAssured fills it and resetSumAssuredCache clears
	 * it.
	 */
	private long sumAssuredCache = Long.MIN_VALUE;

	public boolean sumAssuredEdited;
	/**
	 * Starts true, so submit works without a date being picked. applyDobSelection sets it false
	 * when the picked age is outside the plan range.
	 */
	private boolean dobValid = true;

	/**
	 * Today's date at creation, with a 1-based month. The date helpers overwrite these through the
	 * static setters.
	 */
	private int currentYear, month, day;

	private int term;
	private String dobText;

	/**
	 * startTimeMillis is the creation instant. lastDobMillis is only stored and read through the
	 * static accessors.
	 */
	private long startTimeMillis, lastDobMillis;
	private DatePickerDialog datePicker = null;

	private String modeSelected;

	private int planNumber;

	/**
	 * Derived mode years for the engine.  1.0 = Yearly premium,
	 * 0.5 = half-yearly, 0.25 = quarterly, 1/12 = monthly.
	 */
	private double modeYears = 1.0;
	/**
	 * Instalments per year matching modeYears: 1, 2, 4 or 12. It is copied onto the submitted
	 * record.
	 */
	private int modeFactor = 1;

	// ── Helpers ─────────────────────────────────────────────────────────────────

	private long getSumAssured() {
		// Parses once and then serves the cached value. Empty or non-numeric text caches 0, so
		// "50000" gives 50000 and "" gives 0. Later edits are not seen until resetSumAssuredCache
		// runs.
		if (sumAssuredCache == Long.MIN_VALUE) {
			try {
				sumAssuredCache = Long.parseLong(sumAssuredField.getText().toString());
			} catch (Exception e) {
				sumAssuredCache = 0;
			}
		}
		return sumAssuredCache;
	}

	private int getAge() {
		// Items come from buildAgeOptions, so they are always numeric strings. A spinner with no
		// selection would throw here.
		return Integer.parseInt(ageSpinner.getSelectedItem().toString());
	}

	private int getBonus() {
		// Empty or non-numeric bonus text counts as 0.
		try {
			return Integer.parseInt(bonusField.getText().toString());
		} catch (Exception e) {
			return 0;
		}
	}

	private int getFab() {
		// Empty or non-numeric FAB text counts as 0.
		try {
			return Integer.parseInt(fabField.getText().toString());
		} catch (Exception e) {
			return 0;
		}
	}

	private long getDabValue() {
		// Empty text, non-digits or a value beyond long range leave the default 0.
		long dab = 0;
		try {
			dab = Long.parseLong(dabField.getText().toString());
		} catch (Exception e) {
		}
		return dab;
	}

	private long getCirValue() {
		// Same parsing rule as DAB: anything unparseable gives 0.
		long cir = 0;
		try {
			cir = Long.parseLong(cirField.getText().toString());
		} catch (Exception e) {
		}
		return cir;
	}

	private long getTrValue() {
		// Same parsing rule as DAB: anything unparseable gives 0.
		long tr = 0;
		try {
			tr = Long.parseLong(trField.getText().toString());
		} catch (Exception e) {
		}
		return tr;
	}

	private int getTerm() {
		// Precondition: the term spinner has a selection. Callers elsewhere check
		// getSelectedItem() for null before relying on terms.
		return Integer.parseInt(termSpinner.getSelectedItem().toString());
	}

	private int getPpt() {
		// Precondition: the payment-term spinner has been filled by a term selection.
		return Integer.parseInt(pptSpinner.getSelectedItem().toString());
	}

	/** Settlement years from the spinner; 1 when none can be read. */
	private int getSettlementYears() {
		// Looked up on every call rather than held in a field. A missing selection or a
		// non-numeric item leaves the default 1.
		Spinner spnSettelmentYears = (Spinner) findViewById(R.id.settelmentYears);
		int years = 1;
		try {
			years = Integer.parseInt(spnSettelmentYears.getSelectedItem()
					.toString());
		} catch (Exception ex) {
		}
		return years;
	}

	private String getSelectedMode() {
		return modeSpinner.getSelectedItem().toString();
	}

	private void disableCir() {
		// Disabling editing plus both focus modes stops the field from being typed into, tapped
		// into or reached by keyboard navigation.
		cirField.setEnabled(false);
		cirField.setFocusable(false);
		cirField.setFocusableInTouchMode(false);
	}

	private void setDabText(String t) {
		dabField.setText(t);
	}

	private void setTrText(String t) {
		trField.setText(t);
	}

	private void setDabEnabled(boolean enabled) {
		// Enabled state and both focus modes are switched together, so a disabled field can't take
		// focus and trigger its focus-loss validation.
		dabField.setEnabled(enabled);
		dabField.setFocusable(enabled);
		dabField.setFocusableInTouchMode(enabled);
	}

	private void setTrEnabled(boolean enabled) {
		trField.setEnabled(enabled);
		trField.setFocusable(enabled);
		trField.setFocusableInTouchMode(enabled);
	}

	private void buildAgeOptions() {
		// One string per whole age, inclusive at both ends. For example, min 12 and max 50 gives
		// 39 entries "12".."50". It must run before the age adapter is built.
		int ageMin = planValues.getAgeMin();
		int ageMax = planValues.getAgeMax();
		int idx = 0;
		ageOptions = new String[ageMax - ageMin + 1];
		for (int i = ageMin; i <= ageMax; i++) {
			ageOptions[idx++] = String.valueOf(i);
		}
	}

	private void resetFab() {
		// Resets the FAB inside the values provider first, then mirrors the new value into the
		// field.
		planValues.resetFab();
		int fab = planValues.getFab();
		fabField.setText(String.valueOf(fab));
	}

	public static String padTwoDigits(String ageDays) {
		// Pads single-digit numbers, so "7" becomes "07" and "12" stays "12". Non-numeric input
		// throws NumberFormatException.
		return Integer.parseInt(ageDays) < 10 ? "0" + ageDays : ageDays;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Mb821DatePickerClickListener datePickerClickListener;
		Mb821DateResetClickListener dateResetClickListener;

		super.onCreate(savedInstanceState);
		// The layout must be set before any findViewById call below.
		setContentView(R.layout.form);

		Intent intent = getIntent();
		planBundle = intent.getBundleExtra("bundle");

		planNoTextView = (TextView) findViewById(R.id.plan_no_txtv);
		planNoTextView.setText("821 (New Money Back-25Year)");
		planNumber = 821;

		// Database directory inside the app's private data area, shared by the model and the
		// values provider.
		String dbPath = "/data/data/" + getPackageName() + "/databases/";

		// ── Engine init (Plan 821) ────────────────────────────────────────────
		planModel = new PlanModel(
				"RATES_MB",
				"CRITICAL",
				"TR821",
				"CRITICAL_PWB",
				"SLRIDERMAS",
				"PLANS",
				"REBATE",
				dbPath,
				planNumber);
		// Construction order matters: values needs the model, the validator needs both, and the
		// calculator needs all three.
		planValues = new ValuesPlan_14(getApplicationContext(), dbPath, planModel);
		planValidator = new PlanValidator(getApplicationContext(), planModel, planValues);
		premiumCalculator = new PremiumCalculator3(getApplicationContext(), planValues, planModel, planValidator);

		Calendar calendar = GregorianCalendar.getInstance();
		startTimeMillis = calendar.getTimeInMillis();

		currentYear = calendar.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, so +1 gives 1..12.
		month = calendar.get(Calendar.MONTH) + 1;
		day = calendar.get(Calendar.DAY_OF_MONTH);

		EditText editTextDOB = (EditText) findViewById(R.id.edDOB);
		Button clearDOBButton = (Button) findViewById(R.id.btnClear);

		dateResetClickListener = new Mb821DateResetClickListener(
				Mb_821.this, editTextDOB);
		// The clear button resets the date-of-birth field through its own listener.
		clearDOBButton.setOnClickListener(dateResetClickListener);

		datePickerClickListener = new Mb821DatePickerClickListener(
				Mb_821.this);

		// Tapping the date field opens the picker through the helper listener, which writes back
		// through the static setters.
		editTextDOB.setOnClickListener(datePickerClickListener);

		buildAgeOptions();   // ← populate ageOptions before spinners use it

		contiCheckBox = (CheckBox) findViewById(R.id.conti_cb);
		ageSpinner = (Spinner) findViewById(R.id.age_spinner);
		termSpinner = (Spinner) findViewById(R.id.term_spinner);
		pptSpinner = (Spinner) findViewById(R.id.ppt_spinner);
		nopSpinner = (Spinner) findViewById(R.id.nop_spin);
		modeSpinner = (Spinner) findViewById(R.id.mode_spinner);
		yearSpinner = (Spinner) findViewById(R.id.year_spin);
		pwbCirSpinner = (Spinner) findViewById(R.id.pwb_cir_spinner);

		// ── Spinner adapters ──────────────────────────────────────────────────
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, ageOptions);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		ArrayAdapter<String> modeAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, planValues.getPlanModes());
		modeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		ageSpinner.setAdapter(adapter);
		modeSpinner.setAdapter(modeAdapter);

		nameField = (EditText) findViewById(R.id.name_etxt);
		sumAssuredField = (EditText) findViewById(R.id.sum_etxt);

		dabField = (EditText) findViewById(R.id.dab_etxt);
		// Rider fields are forced to black text so they stay readable when disabled.
		dabField.setTextColor(Color.BLACK);
		cirField = (EditText) findViewById(R.id.cir_etxt);
		cirField.setTextColor(Color.BLACK);
		trField = (EditText) findViewById(R.id.tr_etxt);
		trField.setTextColor(Color.BLACK);
		bonusField = (EditText) findViewById(R.id.bonus_etxt);
		// Placeholder zeros until the first term selection resets bonus and FAB from the values
		// provider.
		bonusField.setText("0");
		fabField = (EditText) findViewById(R.id.fab_etxt);
		fabField.setText("0");

		// Not focusable in touch mode, so tapping the checkbox does not take focus from the
		// current money field.
		contiCheckBox.setFocusable(false);
		contiCheckBox.setFocusableInTouchMode(false);

		submitButton = (Button) findViewById(R.id.button1);

		// Each watcher gets this activity and its own field, so it can reach the model and cache
		// through the static accessors.
		sumAssuredField.addTextChangedListener(new Mb821ValidationWatcher(
				Mb_821.this, sumAssuredField));
		dabField.addTextChangedListener(new Mb821ValidationWatcher(
				Mb_821.this, dabField));
		trField.addTextChangedListener(new Mb821ValidationWatcher(
				Mb_821.this, trField));
		cirField.addTextChangedListener(new Mb821ValidationWatcher(
				Mb_821.this, cirField));

		// Android delivers each spinner's initial selection after layout. The age listener
		// therefore starts the age → term → payment-term cascade on first display.
		termSpinner.setOnItemSelectedListener(Mb_821.this);
		modeSpinner.setOnItemSelectedListener(Mb_821.this);
		yearSpinner.setOnItemSelectedListener(Mb_821.this);
		nopSpinner.setOnItemSelectedListener(Mb_821.this);
		pwbCirSpinner.setOnItemSelectedListener(Mb_821.this);
		ageSpinner.setOnItemSelectedListener(Mb_821.this);

		// Money fields validate on focus loss in onFocusChange.
		sumAssuredField.setOnFocusChangeListener(Mb_821.this);
		dabField.setOnFocusChangeListener(Mb_821.this);
		trField.setOnFocusChangeListener(Mb_821.this);
		cirField.setOnFocusChangeListener(Mb_821.this);

		submitButton.setOnClickListener(Mb_821.this);
		contiCheckBox.setOnClickListener(Mb_821.this);

		// ── Age + Name pre-fill ───────────────────────────────────────────────
		boolean isEdit = planBundle.getBoolean("PLAN_ADDED");
		// In edit mode the saved age and name are restored, then both are locked below.
		if (isEdit) {
			try {
				int age = planBundle.getInt("AGE");
				ArrayAdapter<String> ageAdapter = (ArrayAdapter<String>) ageSpinner
						.getAdapter();
				int spinnerPosition = ageAdapter.getPosition(String
						.valueOf(age));
				ageSpinner.setSelection(spinnerPosition);
				String name = planBundle.getString("NAME");
				nameField.setText(name);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		// Age and name stay editable only for a new entry.
		ageSpinner.setEnabled(!isEdit);
		nameField.setEnabled(!isEdit);
		nameField.setFocusable(!isEdit);
		nameField.setFocusableInTouchMode(!isEdit);
	}

	@Override
	public void onClick(View v) {
		BIMData b;
		// Submit path: build a BIMData from the form and return it. Otherwise this is the checkbox
		// toggle.
		if (v.getId() == submitButton.getId()) {
			if (dobValid) {
				if (focusedView != null) {
					focusedView.clearFocus();
				}

				// Payment term is pushed into the model before the flag checks, even if submit is
				// then rejected.
				planModel.setPpt(getPpt());
				Intent i = new Intent();
				Bundle bundle = new Bundle();
				b = new BIMData();

				// Any failed field blocks submit silently, with no toast. The focus-loss handler
				// has already reacted to the failure.
				if (!planModel.isSAValidated() || !planModel.isDABValidated() ||
						!planModel.isTRValidated() || !planModel.isCIRValidated()) {
					return;
				}

				// Rider sums are copied into the model before the calculator reads them.
				planModel.setSumDAB(getDabValue());
				planModel.setSumCIR(getCirValue());
				planModel.setSumTR(getTrValue());

				// Also catches unparseable text, because getSumAssured caches 0 for it.
				if (getSumAssured() == 0) {
					Toast.makeText(getApplicationContext(),
							"Sum Assured Value Should Not be Zero.",
							Toast.LENGTH_SHORT).show();
					return;
				}

				if (getCirValue() < planValues.getCIRMin()) {
					premiumCalculator.reset();
				}

				b.setPlanName("821 (New Money Back-25Year)");
				b.setName(nameField.getText() != null ? nameField.getText().toString() : "");

				Calendar cal = GregorianCalendar.getInstance();
				// Day and month are not zero-padded: the fifth of March gives "5/3/" followed by
				// the year.
				String s = String.valueOf(cal.get(Calendar.DAY_OF_MONTH)) + "/"
						+ (cal.get(Calendar.MONTH) + 1) + "/" + cal.get(Calendar.YEAR);
				b.setStrDate(s);
				b.setAge(getAge());
				b.setPlan(planNumber);
				b.setTerm(getTerm());
				b.setPpt(getPpt());
				b.setMode(getSelectedMode());
				// The long sum is narrowed to int, so values above Integer.MAX_VALUE wrap.
				b.setSumAssured((int) getSumAssured());

				b.setBasicPremium(premiumCalculator.calculateBasePremium());
				b.setRiderPremium((int) Math.round(premiumCalculator.getTotalPremium()));

				// Tax is computed on basic plus rider premium.
				int tempstax = premiumCalculator.calculateServiceTax(
						b.getRiderPremium() + b.getBasicPremium());
				b.setServiceTax(tempstax);
				// For example, basic 10000, rider 500 and tax 300 give a total of 10800.
				int totalPremium = b.getBasicPremium() + b.getRiderPremium() + b.getServicetax();
				b.setTotalPremium(totalPremium);

				b.setAdvPreContinuation(planModel.isAdvPreContinuation());
				b.setAdvPreYr(planModel.getAdvPreYear());
				b.setAdvPreCount(planModel.getAdvPreCount());
				b.setBonus(getBonus());
				b.setFab(getFab());

				b.setSumDAB((int) planModel.getSumDAB());
				b.setSumTR((int) planModel.getSumTR());

				b.setServiceTax(planValues.getServiceTax());
				BIMData.setTax(10);
				b.setModeFactor(modeFactor);

				// Each rider premium is rounded to zero decimals before being narrowed to int.
				b.setDabPremium((int) CustomMath.round(premiumCalculator.calculateDabPremium(), 0));
				b.setCirPremium((int) CustomMath.round(premiumCalculator.calculateCirPremium(), 0));
				b.setTrPremium((int) CustomMath.round(premiumCalculator.calculateTermRiderPremium(), 0));

				b.setSettelmentYears(getSettlementYears());

				bundle.putSerializable("bim", b);
				i.putExtra("bundle", bundle);
				// Result code 0 with the record under "bim" inside the "bundle" extra, then the
				// activity closes.
				setResult(0, i);
				finish();
			} else {
				// A date of birth outside the plan's age range blocks submit until a valid date is
				// picked or markDobValid runs.
				Toast.makeText(getApplicationContext(),
						"Invalid Date Of Birth.",
						Toast.LENGTH_SHORT).show();
				return;
			}
		} else if (v.getId() == contiCheckBox.getId()) {
			// Mirrors the checkbox into the model's advance-premium continuation flag, which is
			// read back on submit.
			if (contiCheckBox.isChecked()) {
				planModel.setAdvPreContinuation(true);
			} else {
				planModel.setAdvPreContinuation(false);
			}
		}
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Returns false, so the key action is not consumed and default handling applies.
		return false;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (v.getId() == sumAssuredField.getId()) {
			if (!hasFocus) {
				long sumAssured = getSumAssured();

				// Revalidates only when the value changed since the last success and terms are
				// loaded. An unchanged value just re-marks the flag as validated.
				if (lastValidatedSum != sumAssured && termSpinner.getSelectedItem() != null) {
					planValidator.validateSumAssured(sumAssured);
					if (planModel.isSAValidated()) {
						if (getSumAssured() < planValues.getTRMin()) {
							setTrEnabled(false);
						}
						setDabEnabled(planModel.isEnableDAB());
						setTrEnabled(planModel.isEnableTR());
						// CIR stays disabled whatever the model allows
						planModel.isEnableCIR();
						disableCir();
						// After a passing sum, the FAB column follows the new sum and the rider
						// flags are set true. FAB is reset and the sum is remembered, so the same
						// sum is not revalidated.
						planModel.setFABColumn(sumAssured);

						planModel.setDABValidated(true);
						planModel.setTRValidated(true);
						planModel.setCIRValidated(true);
						resetFab();
						lastValidatedSum = sumAssured;
					} else {
						// Posted, so it runs after the current focus change has finished.
						sumAssuredField.post(new FocusFifthRunnable(
								Mb_821.this));
					}
				} else if (lastValidatedSum == sumAssured) {
					planModel.setSAValidated(true);
				}
			} else if (hasFocus) {
				focusedView = sumAssuredField;
			}
		} else if (v.getId() == dabField.getId()) {
			if (!hasFocus) {
				long dab = getDabValue();
				// DAB is revalidated on every focus loss. lastDab only records the latest passing
				// value.
				planValidator.validateDAB(dab);
				if (!planModel.isDABValidated()) {
					dabField.post(new FocusSeventhRunnable(
							Mb_821.this));
				} else if (lastDab != dab && planModel.isDABValidated()) {
					lastDab = dab;
				}
			} else if (hasFocus) {
				// On entry, a stored DAB of 0 is replaced by the plan maximum for the current sum
				// assured. Any other value shows the model's stored sum.
				if (planModel.isDABValidated()) {
					if (planModel.getSumDAB() == 0) {
						setDabText(String.valueOf(planValues.getDABMax(planModel.getSumAssured())));
					} else {
						setDabText(String.valueOf(planModel.getSumDAB()));
					}
				}
				focusedView = dabField;
			}
		} else if (v.getId() == trField.getId()) {
			if (!hasFocus) {
				long tr = getTrValue();
				planValidator.validateTR(tr);
				if (!planModel.isTRValidated()) {
					trField.post(new FocusEighthRunnable(
							Mb_821.this));
				} else if (lastTr != tr && planModel.isTRValidated()) {
					lastTr = tr;
				}
			} else if (hasFocus && planModel.isTRValidated()) {
				// Same prefill rule as DAB, using the TR maximum. Focus is recorded whether or not
				// TR is validated.
				if (planModel.getSumTR() == 0) {
					setTrText(String.valueOf(planValues.getTRMax(planModel.getSumAssured())));
				} else {
					setTrText(String.valueOf(planModel.getSumTR()));
				}
				focusedView = trField;
			} else if (hasFocus) {
				focusedView = trField;
			}
		} else if (v.getId() == cirField.getId()) {
			if (!hasFocus) {
				long cir = getCirValue();

				planValidator.validateCIR(cir);
				if (!planModel.isCIRValidated()) {
					cirField.post(new FocusSixthRunnable(
							Mb_821.this));
				} else if (lastCir != cir && planModel.isCIRValidated()) {
					lastCir = cir;
				}
				// With no CIR amount, the PWB spinner is forced back to its first entry.
				if (cir == 0) {
					pwbCirSpinner.setSelection(0);
				}
			} else if (hasFocus) {

				// On entry, a validated field shows the model's stored CIR sum.
				if (planModel.isCIRValidated()) {
					String text = String.valueOf(planModel.getSumCIR());
					cirField.setText(text);
				}
				focusedView = cirField;
			}
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {

		if (parent.getId() == modeSpinner.getId()) {
			modeSelected = getSelectedMode();
			planModel.setMode(modeSelected);
			if ((lastMode != modeSelected) && (termSpinner.getSelectedItem() != null)) {
				String mode = modeSpinner.getSelectedItem().toString();
				// Mapping example: "Quarterly" gives 0.25 years and factor 4. An unrecognised name
				// keeps the previous values. The mapping runs only once terms are loaded.
				if (mode.equalsIgnoreCase("Yearly")) {
					modeYears = 1.0;
					modeFactor = 1;
				} else if (mode.equalsIgnoreCase("Half Yearly")) {
					modeYears = 0.5;
					modeFactor = 2;
				} else if (mode.equalsIgnoreCase("Quarterly")) {
					modeYears = 0.25;
					modeFactor = 4;
				} else if (mode.equalsIgnoreCase("Monthly")) {
					modeYears = 0.08333333333333333;
					modeFactor = 12;
				} else if (mode.equalsIgnoreCase("MONTHLY (ECS)")) {
					modeYears = 0.08333333333333333;
					modeFactor = 12;
				} else if (mode.equalsIgnoreCase("SSS")) {
					modeYears = 0.08333333333333333;
					modeFactor = 12;
				}
				planModel.setModeYears(modeYears);
				lastMode = modeSelected;
			}

		} else if (parent.getId() == termSpinner.getId()) {
			// Term drives the payment-term list. Replacing its adapter changes the payment-term
			// choices getPpt reads on submit.
			term = getTerm();
			planModel.setTerm(term);
			planValues.setPpt();
			String[] ppt = planValues.getPpt();
			ArrayAdapter<String> adapterPpt = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, ppt);
			adapterPpt.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

			pptSpinner.setAdapter(adapterPpt);

			// Bonus and FAB are reset from the values provider for each new term.
			planValues.resetBonus();
			int bonus = planValues.getBonus();
			bonusField.setText(String.valueOf(bonus));

			resetFab();

			// An applicable TR is enabled. Otherwise it is zeroed and locked, so the submitted TR
			// sum is 0.
			if (planValidator.isTRApplicable()) {
				setTrEnabled(true);
				sumAssuredField.clearFocus();
			} else {
				trField.setText("0");
				setTrEnabled(false);
			}
			// CIR is disabled either way. It is only zeroed when not applicable.
			if (planValidator.isCIRApplicable()) {
				disableCir();

			} else {
				cirField.setText("0");
				disableCir();
			}
			if (lastTerm != term) {
				lastTerm = term;
			}
		} else if (parent.getId() == pwbCirSpinner.getId()) {
			boolean pwb = false;
			// YES is accepted only with a non-zero CIR. Otherwise the spinner is pushed back to
			// its first entry and PWB stays false.
			if (pwbCirSpinner.getSelectedItem().toString().equalsIgnoreCase("YES")) {
				if (getCirValue() == 0) {
					pwbCirSpinner.setSelection(0);
					pwb = false;
				} else {
					pwb = true;
				}
			}
			planModel.setChkPWBSelected(pwb);
		} else if (parent.getId() == ageSpinner.getId()) {
			planModel.setAge(getAge());
			// Each flag is captured after validateAge and written back after its field's enabled
			// state changes, so the toggle cannot alter it.
			planValidator.validateAge(getAge());
			boolean daV = planModel.isDABValidated();
			setDabEnabled(planModel.isEnableDAB());
			planModel.setDABValidated(daV);
			boolean taV = planModel.isTRValidated();
			setTrEnabled(planModel.isEnableTR());
			planModel.setTRValidated(taV);
			boolean caV = planModel.isCIRValidated();
			planModel.isEnableCIR();
			disableCir();
			planModel.setCIRValidated(caV);
			planModel.setMode(getSelectedMode());
			// A new term adapter fires a term selection, which in turn rebuilds payment terms,
			// bonus and FAB.
			planValues.setTerms();
			String[] terms = planValues.getTerms();
			ArrayAdapter<String> adapterTerm = new ArrayAdapter<String>(
					this, android.R.layout.simple_spinner_item,
					terms);
			adapterTerm
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

			termSpinner.setAdapter(adapterTerm);
		}

	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returns false, so touches are not consumed.
		return false;
	}

	/**
	 * The static setters and getters below take the activity instance. They let the date helper
	 * classes read and write its private date state.
	 */
	public static void setYear(Mb_821 form, int year) {
		form.currentYear = year;
	}

	public static void setDay(Mb_821 form, int day) {
		form.day = day;
	}

	public static void setMonth(Mb_821 form, int month) {
		form.month = month;
	}

	public static void setDobText(Mb_821 form, String updatedText) {
		form.dobText = updatedText;
	}

	/**
	 * Sets the date text, then checks the picked age against the plan range. Six or more months
	 * plus extra days rounds the age up by one.
	 */
	public static void applyDobSelection(Mb_821 form, long selectedAgeYears,
										 long monthDifference, long dayDifference) {
		EditText editTextDOB = (EditText) form.findViewById(R.id.edDOB);
		editTextDOB.setText(form.dobText);
		int selectedAge = (int) selectedAgeYears;
		int acceptableAgeMin = form.planValues.getAgeMin();
		int acceptableAgeMax = form.planValues.getAgeMax();

		// The lower bound uses completed years and the upper bound uses the rounded age. For
		// example, with max 50, age 50 with 7 months and 2 days gives 51 and is rejected, while
		// age 50 with 6 months and 0 days stays 50 and passes.
		if (selectedAge >= acceptableAgeMin && selectedAge + (monthDifference >= 6 && dayDifference > 0 ? 1 : 0) <= acceptableAgeMax) {
			form.dobValid = true;
			ArrayAdapter<String> ageAdapter = (ArrayAdapter<String>) form.ageSpinner.getAdapter();
			int defaultAgeSelection = ageAdapter.getPosition(String.valueOf(selectedAge));
			int selectedAgePosition;

			if (monthDifference >= 6 && dayDifference > 0) {
				selectedAgePosition = ageAdapter.getPosition(String.valueOf(selectedAge + 1));
			} else {
				selectedAgePosition = defaultAgeSelection;
			}
			form.ageSpinner.setSelection(selectedAgePosition);
		} else {
			// An out-of-range age marks the date of birth invalid, which blocks submit, and leaves
			// the age spinner as it was.
			form.dobValid = false;
			Toast.makeText(form.getApplicationContext(), "This Age is Not Applicable For This Plan.", Toast.LENGTH_LONG).show();
		}
	}

	public static int getYear(Mb_821 form) {
		return form.currentYear;
	}

	public static int getMonth(Mb_821 form) {
		return form.month;
	}

	public static int getDay(Mb_821 form) {
		return form.day;
	}

	public static long getStartTimeMillis(Mb_821 form) {
		return form.startTimeMillis;
	}

	/**
	 * Held so the date helpers can reuse one dialog across taps.
	 */
	public static DatePickerDialog getDatePicker(Mb_821 form) {
		return form.datePicker;
	}

	public static void setDatePicker(Mb_821 form, DatePickerDialog datePickerDialog) {
		form.datePicker = datePickerDialog;
	}

	// ── Resets/caches for date handling ────────────────────────────────────────
	public static long getLastDobMillisValue(Mb_821 form) {
		return form.lastDobMillis;
	}

	public static void setLastDobMillis(Mb_821 form, long lastDobMillis) {
		form.lastDobMillis = lastDobMillis;
	}

	public static EditText getSumAssuredField(Mb_821 form) {
		return form.sumAssuredField;
	}

	public static EditText getDabField(Mb_821 form) {
		return form.dabField;
	}

	public static EditText getCirField(Mb_821 form) {
		return form.cirField;
	}

	public static EditText getTrField(Mb_821 form) {
		return form.trField;
	}

	public static void markDobValid(Mb_821 form) {
		form.dobValid = true;
	}

	/**
	 * Forces the next getSumAssured call to reparse the field text.
	 */
	public static void resetSumAssuredCache(Mb_821 form) {
		form.sumAssuredCache = Long.MIN_VALUE;
	}

	public static PlanModel getPlanModel(Mb_821 form) {
		return form.planModel;
	}
}
