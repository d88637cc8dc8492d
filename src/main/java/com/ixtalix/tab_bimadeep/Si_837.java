/*
 * Runs the quote form for one insurance plan. The user enters age, term, premium-paying term,
 * payment mode, sum assured and the DAB, TR and CIR rider sums, and the form returns a filled
 * BIMData to the caller. Spinner selections and focus changes write into one shared PlanModel.
 * PlanValidator checks values and sets the model's validated flags, PlanDefaults supplies limits
 * and defaults, and PremiumCalculator3 computes premiums from that same model. onCreate must build
 * these objects and attach the listeners before any handler runs. The static accessors let helper
 * classes such as the focus tasks, the date-picker click and the field watchers read and change
 * this activity's private state.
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
import norvorix.FocusSaFieldTask;
import norvorix.FocusDabFieldTask;
import norvorix.FocusTrFieldTask;
import norvorix.FocusCirFieldTask;
import norvorix.ClearDateFieldClick;
import norvorix.ProposalDatePickerClick;
import norvorix.ProposalFieldWatcher;
import norvorix.PlanDefaults;
import norvorix.PremiumCalculator3;

import java.util.Calendar;
import java.util.GregorianCalendar;

import fenbetec.PlanModel;

import util.CustomMath;

/**
 * Serves as its own listener for spinners, focus, clicks, touch and editor actions, and tells the
 * sources apart by comparing view ids.
 */
public class Si_837 extends Activity implements View.OnClickListener, View.OnFocusChangeListener,
		View.OnTouchListener, AdapterView.OnItemSelectedListener, TextView.OnEditorActionListener {

	private EditText sumAssuredField;
	private TextView planNoView;
	/**
	 * The mode text last read from the mode spinner; it is also pushed into the plan model.
	 */
	private String selectedMode;
	private String dobText;
	private long nowMillis;
	private View focusedView;
	private int currentYear;
	/**
	 * Decides whether the submit button may build a result; selectAge and markDobValid set it.
	 */
	private boolean dobValid;
	/**
	 * Long.MIN_VALUE means "not parsed yet"; getSumAssured fills it and resetSumAssuredCache
	 * restores the sentinel.
	 */
	private long cachedSumAssured;
	/**
	 * Fraction of a year covered by one installment, e.g. 0.25 for Quarterly, paired with
	 * modeFactor 4 installments per year.
	 */
	private double modeYears;
	private EditText nameField, dabField, trField, cirField;
	private EditText fabField, bonusField;
	private Button submitButton;
	private DatePickerDialog dobPicker = null;
	private CheckBox continuationCheckBox;
	private Spinner ageSpinner, termSpinner, pptSpinner, modeSpinner,
			yearSpinner, extraSpinner, pwbCirSpinner;
	private int currentMonth;
	private int currentDay;
	private int planNumber;
	/**
	 * Last rider sums that passed validation; -1 means none recorded yet.
	 */
	private long lastDab, lastTr, lastCir;
	private int lastTerm;
	private int selectedTerm, modeFactor;
	private String lastMode;
	public boolean extraFlag;
	/**
	 * Sum assured that last passed validation; -1 until the first success, so onFocusChange can
	 * skip re-validating an unchanged value.
	 */
	private long lastValidatedSum;
	private long dobMillis;
	private Bundle inputBundle;
	private DefaultValues defaultValues;
	private PlanValidator planValidator;
	private PremiumCalculator3 premiumCalculator;
	private PlanModel planModel;
	private String[] ageOptions;

	/**
	 * Sets the sentinels the handlers compare against and starts the mode values at Yearly (1
	 * year, factor 1).
	 */
	public Si_837() {
		lastValidatedSum = -1;
		lastTerm = -1;
		selectedTerm = 0;
		lastDab = -1;
		lastTr = -1;
		lastCir = -1;
		lastMode = "";
		cachedSumAssured = Long.MIN_VALUE;
		modeYears = 1;
		modeFactor = 1;
		dobValid = true;

	}

	/**
	 * Needs defaultValues to exist already. The range is inclusive, so a minimum of 18 and a
	 * maximum of 50 give 33 entries, "18" through "50".
	 */
	private void buildAgeOptions() {
		int start = defaultValues.getAgeMin();
		int end = defaultValues.getAgeMax();
		ageOptions = new String[end - start + 1];
		int idx = 0;
		for (int age = start; age <= end; age++) {
			ageOptions[idx++] = String.valueOf(age);
		}
	}

	private void setDabText(String d) {
		dabField.setText(d);
	}

	private void setTrText(String t) {
		trField.setText(t);
	}

	private void setCirText(String c) {
		cirField.setText(c);
	}

	private void disableDabField() {
		dabField.setEnabled(false);
		dabField.setFocusable(false);
		dabField.setFocusableInTouchMode(false);
	}

	private void disableTrField() {
		trField.setEnabled(false);
		trField.setFocusable(false);
		trField.setFocusableInTouchMode(false);
	}

	private void disableCirField() {
		cirField.setEnabled(false);
		cirField.setFocusable(false);
		cirField.setFocusableInTouchMode(false);
	}

	/**
	 * Parses the field only when the cache holds the sentinel; empty or non-numeric text caches 0.
	 * Later edits are not seen until resetSumAssuredCache runs.
	 */
	private long getSumAssured() {
		if (cachedSumAssured == Long.MIN_VALUE) {
			try {
				cachedSumAssured = Long
						.parseLong(sumAssuredField.getText().toString());
			} catch (Exception e) {
				cachedSumAssured = 0;
			}
		}
		return cachedSumAssured;
	}

	/**
	 * Static so that classes outside the activity can force the next getSumAssured call to re-read
	 * the field.
	 */
	public static void resetSumAssuredCache(Si_837 activity) {
		activity.cachedSumAssured = Long.MIN_VALUE;
	}

	/**
	 * Dispatches on the id of the spinner that changed; year and extra spinner selections match no
	 * branch and do nothing here.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {

		if (parent.getId() == modeSpinner.getId()) {
			selectedMode = getSelectedMode();
			planModel.setMode(selectedMode);
			if (lastMode != selectedMode) {
				// Mode factors are recomputed only when a term is selected; mode text matching
				// none of the cases keeps the previous values.
				if (termSpinner.getSelectedItem() != null) {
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
						// One twelfth of a year; the two monthly variants and SSS use the same
						// value with 12 installments.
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

					lastMode = selectedMode;
				}
			}
		} else if (parent.getId() == termSpinner.getId()) {
			// A new term resets dependent inputs: sum assured goes back to "0", the premium-paying
			// term list becomes the single option "1", and bonus and FAB are reloaded from
			// defaults.
			selectedTerm = getTerm();
			planModel.setTerm(selectedTerm);

			sumAssuredField.setText("0");

			defaultValues.setPpt(new String[] { "1" });
			String[] pptArr = defaultValues.getPpt();
			ArrayAdapter<String> pptAdapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, pptArr);
			pptAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			pptSpinner.setAdapter(pptAdapter);

			defaultValues.resetBonus();
			int bonus = defaultValues.getBonus();
			bonusField.setText(String.valueOf(bonus));

			refreshFab();

			// The TR field is disabled either way; only when TR does not apply is its value forced
			// to "0".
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

			if (lastTerm != selectedTerm) {
				lastTerm = selectedTerm;
			}
		} else if (parent.getId() == pwbCirSpinner.getId()) {
			if (pwbCirSpinner.getSelectedItem().toString()
					.equalsIgnoreCase("YES")) {
				// Choosing YES with no CIR sum reverts the spinner to its first entry and clears
				// the PWB flag; otherwise the flag follows the choice.
				long cir = getCirValue();

				if (cir == 0) {
					pwbCirSpinner.setSelection(0);
					planModel.setChkPWBSelected(false);
				} else {
					planModel.setChkPWBSelected(true);
				}
			} else {
				planModel.setChkPWBSelected(false);
			}
		} else if (parent.getId() == ageSpinner.getId()) {
			// The age is validated, then each rider is disabled and its sum zeroed. The isEnable*
			// results are discarded.
			planModel.setAge(getAge());
			planValidator.validateAge(getAge());

			planModel.isEnableDAB();
			disableDabField();
			// Each rider's validated flag is saved before its sum is zeroed and restored
			// afterwards, so the reset does not change validation state.
			boolean b = planModel.isDABValidated();
			setDabText(String.valueOf(0));
			planModel.setSumDAB(0);
			planModel.setDABValidated(b);

			b = planModel.isTRValidated();
			planModel.isEnableTR();
			disableTrField();
			setTrText(String.valueOf(0));
			planModel.setSumTR(0);
			planModel.setTRValidated(b);

			b = planModel.isCIRValidated();
			planModel.isEnableCIR();
			disableCirField();
			setCirText(String.valueOf(0));
			planModel.setSumCIR(0);
			planModel.setCIRValidated(b);

			planModel.setMode(getSelectedMode());

			// Term choices depend on the new age, so the term spinner gets a fresh adapter built
			// from the regenerated list.
			defaultValues.setTerms();
			String[] termsArr = defaultValues.getTerms();
			ArrayAdapter<String> termAdapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, termsArr);
			termAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			termSpinner.setAdapter(termAdapter);
		}

	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	private String getSelectedMode() {
		return modeSpinner.getSelectedItem().toString();
	}

	/**
	 * The submit path needs a valid date of birth and all four validated flags. If any flag is
	 * false, nothing happens and no message is shown.
	 */
	@Override
	public void onClick(View v) {
		int btnId = submitButton.getId();
		if (v.getId() == btnId) {
			if (dobValid) {
				if (focusedView != null) {
					// Clearing focus first runs the focused field's focus-loss validation, so the
					// flags read below reflect its latest text.
					focusedView.clearFocus();
				}
				planModel.setPpt(getPpt());
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				BIMData bim = new BIMData();

				if (planModel.isSAValidated() && planModel.isDABValidated()
						&& planModel.isTRValidated()
						&& planModel.isCIRValidated()) {
					planModel.setSumDAB(getDabValue());
					planModel.setSumCIR(getCirValue());
					planModel.setSumTR(getTrValue());

					if (getSumAssured() != 0) {

						// A CIR sum below the plan's minimum resets the calculator before any
						// premium is read from it.
						if (getCirValue() < defaultValues.getCIRMin()) {
							premiumCalculator.reset();
						}
						bim.setPlanName("837 (JEEVAN SHIKHAR)");
						bim.setName(nameField.getText() != null ? nameField
								.getText().toString() : "");
						Calendar cal = GregorianCalendar.getInstance();
						bim.setStrDate(cal.get(Calendar.DATE) + "/"
								+ (cal.get(Calendar.MONTH) + 1) + "/"
								+ cal.get(Calendar.YEAR));
						bim.setAge(getAge());
						bim.setPlan(planNumber);
						bim.setTerm(getTerm());
						bim.setPpt(getPpt());
						bim.setMode(getSelectedMode());
						bim.setLoyality(getLoyalty());
						// Long sums are narrowed to int for BIMData.
						bim.setSumAssured((int) getSumAssured());
						bim.setBasicPremium(premiumCalculator
								.calculateBasePremium());
						// The rider premium is rounded to the nearest whole unit. Service tax is
						// computed on basic plus rider, and the total adds all three.
						bim.setRiderPremium((int) Math
								.round(premiumCalculator.getTotalPremium()));
						bim.setServiceTax(premiumCalculator
								.calculateServiceTax(bim
										.getRiderPremium() + bim
										.getBasicPremium()));
						bim.setTotalPremium(bim.getBasicPremium()
								+ bim.getRiderPremium() + bim.getServicetax());
						bim.setAdvPreContinuation(planModel
								.isAdvPreContinuation());
						bim.setAdvPreYr(planModel.getAdvPreYear());
						bim.setAdvPreCount(planModel.getAdvPreCount());
						bim.setBonus(getBonus());
						bim.setFab(getFab());
						bim.setSumDAB((int) planModel.getSumDAB());
						bim.setSumTR((int) planModel.getSumTR());

						bim.setServiceTax(defaultValues.getServiceTax());
						// Static setter, so it applies to the BIMData class as a whole and not
						// just this instance.
						BIMData.setTax(10);
						bim.setModeFactor(modeFactor);
						bim.setDabPremium((int) CustomMath
								.round(premiumCalculator
										.calculateDabPremium(), 0));
						bim.setCirPremium((int) CustomMath.round(
								premiumCalculator.calculateCirPremium(), 0));
						bim.setTrPremium((int) CustomMath.round(
								premiumCalculator.calculateTermRiderPremium(),
								0));

						// The result travels as a serializable "bim" inside a bundle stored under
						// the "bundle" extra; the activity then closes.
						bundle.putSerializable("bim", bim);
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
		} else if (v.getId() == continuationCheckBox.getId()) {
			if (continuationCheckBox.isChecked()) {
				planModel.setAdvPreContinuation(true);
			} else {
				planModel.setAdvPreContinuation(false);

			}
		}

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false leaves the touch event unconsumed, so the view's normal handling still
		// runs.
		return false;
	}

	/**
	 * On focus loss a field's value is validated through PlanValidator, which updates the model's
	 * flag; a failed check posts a focus task to run after the current focus change. On focus gain
	 * the field remembers itself in focusedView, and some fields reload their text from the model.
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (v.getId() == sumAssuredField.getId()) {
			if (!hasFocus) {
				long sumAssured = getSumAssured();

				// An unchanged sum is marked valid again without calling the validator. When no
				// term is selected, validation is skipped entirely.
				if (lastValidatedSum == sumAssured
						|| termSpinner.getSelectedItem() == null) {
					if (lastValidatedSum == sumAssured) {
						planModel.setSAValidated(true);
					}
				} else {
					planValidator.validateSumAssured(sumAssured);

					if (!planModel.isSAValidated()) {
						sumAssuredField.post(new FocusSaFieldTask(this));
					} else {
						// After a valid sum, the rider fields are disabled, the FAB column is set
						// from the sum, all rider flags are forced true and FAB is refreshed.
						if (getSumAssured() < defaultValues.getTRMin()) {
							disableTrField();
						}

						planModel.isEnableDAB();
						disableDabField();

						planModel.isEnableTR();
						disableTrField();

						planModel.isEnableCIR();
						disableCirField();

						planModel.setFABColumn(sumAssured);

						planModel.setDABValidated(true);
						planModel.setTRValidated(true);
						planModel.setCIRValidated(true);

						refreshFab();

						// Remembered so that leaving the field again without an edit takes the
						// shortcut above.
						lastValidatedSum = sumAssured;
					}
				}
			} else if (hasFocus) {
				focusedView = sumAssuredField;
			}
		} else if (v.getId() == dabField.getId()) {
			if (!hasFocus) {
				long dab = getDabValue();

				planValidator.validateDAB(dab);

				if (!planModel.isDABValidated()) {
					dabField.post(new FocusTrFieldTask(this));
				} else if (lastDab != dab && planModel.isDABValidated()) {
					lastDab = dab;
				}
			} else if (hasFocus) {
				if (planModel.isDABValidated()) {
					// Shows the model's DAB sum when it is validated, which replaces whatever text
					// the field held.
					setDabText(String.valueOf(planModel.getSumDAB()));
				}

				focusedView = dabField;
			}
		} else if (v.getId() == trField.getId()) {
			if (!hasFocus) {
				long tr = getTrValue();

				planValidator.validateTR(tr);

				if (!planModel.isTRValidated()) {
					trField.post(new FocusCirFieldTask(this));
				} else if (lastTr != tr && planModel.isTRValidated()) {
					lastTr = tr;
				}
			} else if (hasFocus) {
				if (planModel.isTRValidated()) {
					// A zero TR sum is replaced by the TR maximum that defaults allow for the
					// current sum assured. focusedView is recorded here only when TR is validated.
					if (planModel.getSumTR() == 0) {
						setTrText(new StringBuilder().append(
								defaultValues.getTRMax(planModel.getSumAssured()))
								.toString());
					} else {
						setTrText(String.valueOf(planModel.getSumTR()));
					}

					focusedView = trField;
				}
			}
		} else if (v.getId() == cirField.getId()) {
			if (!hasFocus) {
				long cir = getCirValue();

				planValidator.validateCIR(cir);

				if (!planModel.isCIRValidated()) {
					cirField.post(new FocusDabFieldTask(this));
				} else if (lastCir != cir && planModel.isCIRValidated()) {
					lastCir = cir;
				}

				// A zero CIR cannot carry the PWB option, so the PWB spinner returns to its first
				// entry whether or not validation passed.
				if (cir == 0) {
					pwbCirSpinner.setSelection(0);
				}
			} else if (hasFocus) {
				if (planModel.isCIRValidated()) {
					setCirText(String.valueOf(planModel.getSumCIR()));
				}

				focusedView = cirField;
			}
		}

	}

	/**
	 * Order matters: the plan model comes first, because defaults, validator and calculator each
	 * receive it. Age options are built before the age adapter, and the listeners are attached
	 * only after every view is found.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loyality_form);

		inputBundle = getIntent().getBundleExtra("bundle");

		planNoView = (TextView) findViewById(R.id.plan_no_txtv);
		planNoView.setText("837 (JEEVAN SHIKHAR)");
		planNumber = 837;

		// Points at the app's private databases directory, derived from the package name; the
		// table names passed to PlanModel are looked up there.
		String path = "/data/data/" + getPackageName() + "/databases/";
		planModel = new PlanModel("RATES837", "CRITICAL", "TR186",
				"CRITICAL_PWB", "SLRIDERMAS", "PLANS", "REBATE", path,
				planNumber);
		defaultValues = new PlanDefaults(getApplicationContext(), path,
				planModel);
		planValidator = new PlanValidator(getApplicationContext(), planModel,
				defaultValues);
		premiumCalculator = new PremiumCalculator3(getApplicationContext(),
				defaultValues, planModel, planValidator);

		Calendar cal = GregorianCalendar.getInstance();
		// Today's date is captured once; the static getters and setters expose it to the
		// date-picker helper.
		nowMillis = cal.getTimeInMillis();
		currentYear = cal.get(Calendar.YEAR);
		currentMonth = cal.get(Calendar.MONTH) + 1;
		currentDay = cal.get(Calendar.DATE);
		EditText dobInput = (EditText) findViewById(R.id.edDOB);

		Button clearDobBtn = (Button) findViewById(R.id.btnClear);
		clearDobBtn.setOnClickListener(new ClearDateFieldClick(this, dobInput));

		dobInput.setOnClickListener(new ProposalDatePickerClick(this));

		buildAgeOptions();

		continuationCheckBox = (CheckBox) findViewById(R.id.conti_cb);
		ageSpinner = (Spinner) findViewById(R.id.age_spinner);
		termSpinner = (Spinner) findViewById(R.id.term_spinner);
		pptSpinner = (Spinner) findViewById(R.id.ppt_spinner);
		extraSpinner = (Spinner) findViewById(R.id.nop_spin);
		modeSpinner = (Spinner) findViewById(R.id.mode_spinner);
		yearSpinner = (Spinner) findViewById(R.id.year_spin);

		pwbCirSpinner = (Spinner) findViewById(R.id.pwb_cir_spinner);

		ArrayAdapter<String> ageAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, ageOptions);
		ageAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		ArrayAdapter<String> modeAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item,
				defaultValues.getPlanModes());
		modeAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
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

		sumAssuredField
				.addTextChangedListener(new ProposalFieldWatcher(this,
						sumAssuredField));
		dabField.addTextChangedListener(new ProposalFieldWatcher(this, dabField));
		trField.addTextChangedListener(new ProposalFieldWatcher(this, trField));
		cirField.addTextChangedListener(new ProposalFieldWatcher(this, cirField));

		termSpinner.setOnItemSelectedListener(this);
		modeSpinner.setOnItemSelectedListener(this);
		yearSpinner.setOnItemSelectedListener(this);
		extraSpinner.setOnItemSelectedListener(this);
		pwbCirSpinner.setOnItemSelectedListener(this);

		ageSpinner.setOnItemSelectedListener(this);
		sumAssuredField.setOnFocusChangeListener(this);
		dabField.setOnFocusChangeListener(this);
		trField.setOnFocusChangeListener(this);
		cirField.setOnFocusChangeListener(this);

		submitButton.setOnClickListener(this);
		continuationCheckBox.setOnClickListener(this);

		Bundle bundle = inputBundle;
		// The launching intent must carry the "bundle" extra. When PLAN_ADDED is set, age and name
		// come from it and both inputs are then locked.
		boolean isPlanAdded = bundle.getBoolean("PLAN_ADDED");

		if (isPlanAdded) {
			try {
				int age = bundle.getInt("AGE");
				ArrayAdapter<String> adapter = (ArrayAdapter<String>) ageSpinner
						.getAdapter();
				// The stored age is matched by its text against the age list built earlier.
				int position = adapter.getPosition(String.valueOf(age));
				ageSpinner.setSelection(position);

				String nameStr = bundle.getString("NAME");
				nameField.setText(nameStr);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		ageSpinner.setEnabled(! isPlanAdded);
		nameField.setEnabled(! isPlanAdded);
		nameField.setFocusable(! isPlanAdded);
		nameField.setFocusableInTouchMode(! isPlanAdded);

	}

	/**
	 * Empty or non-numeric text counts as 0, so an untouched field reads as no DAB cover.
	 */
	private long getDabValue() {
		long dab;
		try {
			dab = Long.parseLong(dabField.getText().toString());
		} catch (Exception e) {
			dab = 0;
		}

		return dab;
	}

	/**
	 * Same fallback as getDabValue: unparsable text gives 0.
	 */
	private long getTrValue() {
		long tr;

		try {
			tr = Long.parseLong(trField.getText().toString());
		} catch (Exception e) {
			tr = 0;
		}

		return tr;
	}

	/**
	 * Unparsable text gives 0, which the PWB logic treats as "no CIR".
	 */
	private long getCirValue() {
		long cir;

		try {
			cir = Long.parseLong(cirField.getText().toString());
		} catch (Exception e) {
			cir = 0;
		}

		return cir;
	}

	/**
	 * Reads the FAB value that refreshFab last wrote; bad text gives 0.
	 */
	private int getFab() {
		int fab;

		try {
			fab = Integer.parseInt(fabField.getText().toString());
		} catch (Exception e) {
			fab = 0;
		}

		return fab;

	}

	/**
	 * Reads the bonus that the term handler filled from defaults; bad text gives 0.
	 */
	private int getBonus() {
		int bonus;

		try {
			bonus = Integer.parseInt(bonusField.getText().toString());
		} catch (Exception e) {
			bonus = 0;
		}

		return bonus;

	}

	/**
	 * Unlike the field readers these three have no fallback: a missing selection or non-numeric
	 * item throws.
	 */
	private int getPpt() {
		return Integer.parseInt(pptSpinner.getSelectedItem().toString());
	}

	private int getAge() {
		return Integer.parseInt(ageSpinner.getSelectedItem().toString());
	}

	private int getTerm() {
		return Integer.parseInt(termSpinner.getSelectedItem().toString());
	}

	/**
	 * Looks the field up on every call rather than keeping a reference; empty or bad text gives 0.
	 */
	private int getLoyalty() {
		int loyalty;

		EditText co = (EditText) findViewById(R.id.Loyality_etxt);

		try {
			loyalty = Integer.parseInt(co.getText().toString());
		} catch (Exception e) {
			loyalty = 0;
		}

		return loyalty;
	}

	/**
	 * Prefixes a zero below ten, so "7" becomes "07" while "12" is unchanged; non-numeric input
	 * throws NumberFormatException.
	 */
	public static String padTwoDigits(String str) {
		String tmp = str;
		int st = Integer.parseInt(str);

		if (st < 10) {
			tmp = "0" + str;
		}

		return tmp;
	}

	/**
	 * Has defaults recompute FAB from the current model state, then displays it.
	 */
	private void refreshFab() {
		defaultValues.resetFab();
		int fab = defaultValues.getFab();
		fabField.setText(String.valueOf(fab));

	}

	@Override
	public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
		return false;
	}

	/**
	 * These static accessors give helper classes outside the activity read and write access to its
	 * private state, keyed by the instance passed in.
	 */
	public static long getNowMillis(Si_837 activity) {
		return activity.nowMillis;
	}

	public static int getCurrentYear(Si_837 activity) {
		return activity.currentYear;
	}

	public static int getCurrentMonth(Si_837 activity) {
		return activity.currentMonth;
	}

	public static int getCurrentDay(Si_837 activity) {
		return activity.currentDay;
	}

	public static long getDobMillis(Si_837 activity) {
		return activity.dobMillis;
	}

	public static void setDobMillis(Si_837 activity, long dobMillis) {
		activity.dobMillis = dobMillis;
	}

	public static void setCurrentYear(Si_837 activity, int currentYear) {
		activity.currentYear = currentYear;
	}

	public static void setCurrentMonth(Si_837 activity, int currentMonth) {
		activity.currentMonth = currentMonth;
	}

	public static void setCurrentDay(Si_837 activity, int currentDay) {
		activity.currentDay = currentDay;
	}

	public static PlanModel getPlanModel(Si_837 activity) {
		return activity.planModel;
	}

	public static DatePickerDialog getDobPicker(Si_837 activity) {
		return activity.dobPicker;
	}

	public static void setDobPicker(Si_837 activity, DatePickerDialog dobPicker) {
		activity.dobPicker = dobPicker;
	}

	public static EditText getSumAssuredField(Si_837 activity) {
		return activity.sumAssuredField;
	}

	public static EditText getDabField(Si_837 activity) {
		return activity.dabField;
	}

	public static EditText getTrField(Si_837 activity) {
		return activity.trField;
	}

	public static EditText getCirField(Si_837 activity) {
		return activity.cirField;
	}

	/**
	 * Text stored here is shown in the date field by selectAge.
	 */
	public static void setDobText(Si_837 activity, String dobText) {
		activity.dobText = dobText;
	}

	public static void markDobValid(Si_837 activity) {
		activity.dobValid = true;
	}

	// Shows the chosen date of birth and selects the matching age, or marks
	// the date invalid when the age is outside the plan's limits.
	public static void selectAge(Si_837 activity, long age, long term, long ppt) {
		EditText edDOB = (EditText) activity.findViewById(R.id.edDOB);
		edDOB.setText(activity.dobText);

		int intAge = (int) age;
		int ageMin = activity.defaultValues.getAgeMin();
		int ageMax = activity.defaultValues.getAgeMax();

		// With term at least 6 and ppt positive, the age is raised by one before the limit check.
		// For limits 18–50, an age of 50 with term 10 and ppt 1 gives 51 and is rejected, while
		// term 5 keeps 50 and selects it.
		if (intAge >= ageMin && intAge + (term >= 6 && ppt > 0 ? 1 : 0) <= ageMax) {
			activity.dobValid = true;
			ArrayAdapter<String> adapter = (ArrayAdapter<String>) activity.ageSpinner
					.getAdapter();
			// The unadjusted position is used only when no age bump applies.
			int prevPos = adapter.getPosition(intAge+"");
			int currPos;
			if(term >= 6 && ppt>0)
			{
				intAge++;
				currPos = adapter.getPosition(intAge+"");
			}
			else
				currPos = prevPos;
			activity.ageSpinner.setSelection(currPos);
		} else {
			activity.dobValid = false;
			Toast.makeText(activity.getApplicationContext(),
					"This Age is Not Applicable For This Plan.",
					Toast.LENGTH_LONG).show();
		}

	}
}
