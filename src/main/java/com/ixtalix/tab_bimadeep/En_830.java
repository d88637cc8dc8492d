/*
 * Collects the inputs for plan 830 (age, term, premium-paying term, payment mode, sum assured and
 * the DAB, TR and CIR rider amounts), validates them against one shared PlanModel and returns a
 * BIMData result to the calling activity. onCreate builds the model, values provider, validator
 * and premium calculator around that single model. Choosing an age reloads the term list, and
 * choosing a term reloads the premium-paying term list, bonus, FAB and rider enablement. When an
 * amount field loses focus, the validator sets flags on the model, and a runnable is posted if
 * validation fails. Submit reads those flags before it computes premiums, packs the BIMData and
 * finishes. The static accessors at the end expose private state to helper classes.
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
import norvorix.ClearDateClickListener830;
import norvorix.DateFieldWatcher830;
import norvorix.DatePickerClickListener830;
import norvorix.FocusRunnable830A;
import norvorix.FocusRunnable830B;
import norvorix.FocusRunnable830C;
import norvorix.FocusRunnable830D;
import norvorix.PlanValidator;
import norvorix.PremiumCalculator3;
import norvorix.ValuesPlan_14;

import java.util.Calendar;
import java.util.GregorianCalendar;

import fenbetec.PlanModel;

import util.CustomMath;

/**
 * The activity is itself the focus, item-selection and click listener for its widgets. Each
 * callback first tells the widgets apart by comparing view ids.
 */
public class En_830 extends Activity implements View.OnFocusChangeListener, View.OnTouchListener,
		AdapterView.OnItemSelectedListener, View.OnClickListener, TextView.OnEditorActionListener {

	private EditText nameField;
	private EditText sumAssuredField;
	private EditText dabField;
	private EditText cirField;
	private EditText trField;
	private EditText bonusField;
	private EditText fabField;

	private CheckBox advPreCheckBox;

	/**
	 * Only the term, mode, year, premium-paying-term count, PWB and age spinners get this activity
	 * as their selection listener. The ppt spinner is read only at submit time.
	 */
	private Spinner ageSpinner, termSpinner, pptSpinner, nopSpinner, modeSpinner, yearSpinner, cirPwbSpinner;

	private PremiumCalculator3 premiumCalculator;

	/**
	 * Holds the amount field that most recently gained focus. Submit clears its focus so that the
	 * field's focus-loss validation runs before the validated flags are read.
	 */
	private View focusedView;
	private Button submitButton;

	private DatePickerDialog datePicker = null;
	public boolean dataReady;
	/**
	 * Starts true. applyAge sets it false when the chosen birth date gives an age outside the
	 * plan's range, and submit only shows a toast while it is false.
	 */
	private boolean dobValid = true;

	/**
	 * The month is stored 1-based because onCreate adds 1 to Calendar.MONTH. Helper classes can
	 * overwrite all three values through the static setters.
	 */
	private int currentYear;
	private int currentMonth;
	private int currentDay;

	private String dobText;

	private long todayMillis;

	/**
	 * The -1 and 0 starting values never equal a real entry, so the first comparison against a
	 * typed amount always counts as a change.
	 */
	private long lastValidatedSum = -1;
	private int lastTerm = -1;
	private int termYears = 0;
	private long lastDabValue = -1;
	private long lastTrValue = -1;
	private long lastCirValue = -1;

	/**
	 * Holds the mode text last applied. The mode branch of onItemSelected compares against it
	 * before recomputing modeYears and modeFactor.
	 */
	private String lastMode = "";
	private String modeText;
	private long dobMillis;
	/**
	 * Long.MIN_VALUE means the text has not been parsed yet. getSumAssured fills this value, and
	 * only resetCachedSumAssured brings the sentinel back.
	 */
	private long cachedSumAssured = Long.MIN_VALUE;
	/**
	 * These give the fraction of a year per installment and the installments per year. For
	 * example, Quarterly gives 0.25 and 4. Both default to the yearly values until a mode is
	 * handled.
	 */
	private double modeYears = 1;
	private int modeFactor = 1;

	private DefaultValues valuesProvider;
	private PlanValidator planValidator;
	private PlanModel planModel;

	private String[] ageOptions;

	private int planNumber;

	private TextView planNoView;
	/**
	 * onCreate needs the launching intent to carry this "bundle" extra, because
	 * planBundle.getBoolean is called on it without a null check.
	 */
	private Bundle planBundle;

	/**
	 * Reads the settlement spinner fresh on each call. If nothing is selected or the item does not
	 * parse as a number, the exception is swallowed and 1 is returned.
	 */
	private int getSettlementYears() {
		Spinner settlementSpinner = (Spinner) findViewById(R.id.settelmentYears);
		int settlementValue = 1;
		try {
			settlementValue = Integer.parseInt(settlementSpinner.getSelectedItem().toString());
		} catch (Exception e) {
		}
		return settlementValue;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.form);

		// The PLAN_ADDED, AGE and NAME entries of this bundle decide below whether age and name
		// are prefilled and locked.
		planBundle = getIntent().getBundleExtra("bundle");
		
		planNoView = (TextView) findViewById(R.id.plan_no_txtv);
		planNoView.setText("830 (LIMITED PREMIUM ENDOWMENT)");

		planNumber = 830;

		String dbPath = "/data/data/" + this.getPackageName() + "/databases/";
		// The provider, validator and calculator built next all receive this one instance.
		// Validation results are read back from its flags, for example isSAValidated after
		// validateSumAssured.
		planModel = new PlanModel("RATES_ENDW", "CRITICAL", "TERM_830", "CRITICAL_PWB", "SLRIDERMAS", "PLANS",
				"REBATE", dbPath, planNumber);

		valuesProvider = new ValuesPlan_14(getApplicationContext(), dbPath, planModel);

		planValidator = new PlanValidator(getApplicationContext(), planModel, valuesProvider);

		premiumCalculator = new PremiumCalculator3(getApplicationContext(), valuesProvider, planModel, planValidator);

		// todayMillis is captured once here and is not refreshed later in this class.
		Calendar calendar = Calendar.getInstance();
		todayMillis = calendar.getTimeInMillis();
		currentYear = calendar.get(Calendar.YEAR);
		currentMonth = calendar.get(Calendar.MONTH) + 1;
		currentDay = calendar.get(Calendar.DAY_OF_MONTH);

		EditText dateOfBirthEditText = (EditText) findViewById(R.id.edDOB);

		Button btnResetDate = (Button) findViewById(R.id.btnClear);
		btnResetDate.setOnClickListener(new ClearDateClickListener830(this, dateOfBirthEditText));

		dateOfBirthEditText.setOnClickListener(new DatePickerClickListener830(this));

		// This must run after valuesProvider is built, because it reads the age limits, and before
		// the age adapter below, which uses ageOptions.
		buildAgeOptions();

		advPreCheckBox = (CheckBox) findViewById(R.id.conti_cb);

		ageSpinner = (Spinner) findViewById(R.id.age_spinner);
		termSpinner = (Spinner) findViewById(R.id.term_spinner);
		pptSpinner = (Spinner) findViewById(R.id.ppt_spinner);

		nopSpinner = (Spinner) findViewById(R.id.nop_spin);
		modeSpinner = (Spinner) findViewById(R.id.mode_spinner);
		yearSpinner = (Spinner) findViewById(R.id.year_spin);
		cirPwbSpinner = (Spinner) findViewById(R.id.pwb_cir_spinner);

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, ageOptions);

		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		ArrayAdapter<String> modeAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,
				valuesProvider.getPlanModes());
		modeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		ageSpinner.setAdapter(adapter);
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

		// The checkbox cannot take focus, so tapping it leaves the focused amount field focused
		// and does not trigger that field's focus-loss validation.
		advPreCheckBox.setFocusable(false);
		advPreCheckBox.setFocusableInTouchMode(false);

		submitButton = (Button) findViewById(R.id.button1);

		// The same watcher class is attached to the sum assured field and to the three rider
		// amount fields, each with its own field as argument.
		sumAssuredField.addTextChangedListener(new DateFieldWatcher830(this, sumAssuredField));
		dabField.addTextChangedListener(new DateFieldWatcher830(this, dabField));
		trField.addTextChangedListener(new DateFieldWatcher830(this, trField));
		cirField.addTextChangedListener(new DateFieldWatcher830(this, cirField));

		termSpinner.setOnItemSelectedListener(this);
		modeSpinner.setOnItemSelectedListener(this);
		yearSpinner.setOnItemSelectedListener(this);
		nopSpinner.setOnItemSelectedListener(this);
		cirPwbSpinner.setOnItemSelectedListener(this);
		ageSpinner.setOnItemSelectedListener(this);
		sumAssuredField.setOnFocusChangeListener(this);
		dabField.setOnFocusChangeListener(this);
		trField.setOnFocusChangeListener(this);
		cirField.setOnFocusChangeListener(this);
		submitButton.setOnClickListener(this);
		advPreCheckBox.setOnClickListener(this);

		// For a plan already added, age and name are copied from the bundle and then locked. Any
		// exception during the prefill is printed and skipped, so the lock still applies.
		boolean planAdded = planBundle.getBoolean("PLAN_ADDED");

		if (planAdded) {
			try {
				int planAge = planBundle.getInt("AGE");
				ArrayAdapter<String> ageSpinnerAdapter = (ArrayAdapter<String>) ageSpinner.getAdapter();
				int spinnerPosition = ageSpinnerAdapter.getPosition(String.valueOf(planAge));
				ageSpinner.setSelection(spinnerPosition);

				nameField.setText(planBundle.getString("NAME"));

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		ageSpinner.setEnabled(!planAdded);
		nameField.setEnabled(!planAdded);
		nameField.setFocusable(!planAdded);
		nameField.setFocusableInTouchMode(!planAdded);
	}

	/**
	 * Pads single-digit numbers, so "7" becomes "07" and "12" stays "12". Text that is not a
	 * number throws NumberFormatException.
	 */
	public static String padZero(String str) {
		return Integer.parseInt(str) < 10 ? "0" + str : str;
	}

	/**
	 * No path in this class enables the CIR field again, so its text changes only through
	 * setCirText and the term handler.
	 */
	private void disableCirField() {
		cirField.setEnabled(false);
		cirField.setFocusable(false);
		cirField.setFocusableInTouchMode(false);
	}

	/**
	 * Empty or non-numeric text, and any other parse failure, yields 0. The same holds for
	 * readCirValue and readTrValue.
	 */
	private long readDabValue() {
		long sumDab = 0;
		try {
			sumDab = Long.parseLong(dabField.getText().toString());
		} catch (Exception e) {
		}
		return sumDab;
	}

	private long readCirValue() {
		long sumCIR = 0;
		try {
			sumCIR = Long.parseLong(cirField.getText().toString());
		} catch (Exception e) {
		}
		return sumCIR;
	}

	private long readTrValue() {
		long sumTR = 0;
		try {
			sumTR = Long.parseLong(trField.getText().toString());
		} catch (Exception e) {
		}
		return sumTR;
	}

	/**
	 * resetFab runs before getFab on each refresh. Both callers run right after the term changes
	 * or a new sum assured passes validation.
	 */
	private void refreshFab() {
		valuesProvider.resetFab();
		int fab = valuesProvider.getFab("14");
		fabField.setText(String.valueOf(fab));
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (v.getId() == sumAssuredField.getId()) {
			if (!hasFocus) {
				// getSumAssured returns the cached value until resetCachedSumAssured clears it, so
				// this compares the last parsed amount, not necessarily the current text.
				long sumAssured = getSumAssured();
				// Validation is skipped while no term is selected. lastValidatedSum changes only
				// on success, so a rejected amount is checked again the next time the field loses
				// focus.
				if (lastValidatedSum != sumAssured) {
					if (termSpinner.getSelectedItem() != null) {
						planValidator.validateSumAssured(sumAssured);
						// On failure a runnable is posted to the field's message queue, so it runs
						// after this focus change has finished.
						if (!planModel.isSAValidated()) {
							sumAssuredField.post(new FocusRunnable830A(this));
						} else {
							setDabEnabled(planModel.isEnableDAB());
							setTrEnabled(planModel.isEnableTR());
							// TR stays disabled when the sum assured is below the provider's TR
							// minimum, even if the model allows TR. For example, with a TR minimum
							// of 100000, an amount of 50000 leaves the field locked.
							if (getSumAssured() < valuesProvider.getTRMin()) {
								setTrEnabled(false);
							}
							planModel.isEnableCIR();
							disableCirField();
							planModel.setFABColumn(sumAssured);
							// A new valid sum assured checks the DAB and TR amounts again and marks
							// CIR validated. Each rider is also checked when its own field loses focus.
							planValidator.validateDAB(readDabValue());
							planValidator.validateTR(readTrValue());
							planModel.setCIRValidated(true);
							refreshFab();
							lastValidatedSum = sumAssured;
						}
					}
				} else if (lastValidatedSum == sumAssured) {
					// If the amount equals the last validated one, the validator is not run again
					// and the sum assured flag is simply set back to true.
					planModel.setSAValidated(true);
				}
			} else if (hasFocus) {
				focusedView = sumAssuredField;
			}
		} else if (v.getId() == dabField.getId()) {
			if (!hasFocus) {
				long sumDab = readDabValue();
				planValidator.validateDAB(sumDab);
				if (!planModel.isDABValidated()) {
					dabField.post(new FocusRunnable830C(this));
				} else if (lastDabValue != sumDab) {
					if (planModel.isDABValidated()) {
						lastDabValue = sumDab;
					}
				}
			} else if (hasFocus) {
				// On gaining focus, a validated DAB of 0 is replaced by the provider's maximum for
				// the model's sum assured; otherwise the stored amount is shown. The TR branch
				// below follows the same rule.
				if (planModel.isDABValidated()) {
					if (planModel.getSumDAB() == 0) {
						long maxDAB = valuesProvider.getDABMax(planModel.getSumAssured());
						setDabText(maxDAB + "");
					} else {
						setDabText(planModel.getSumDAB() + "");
					}
				}
				focusedView = dabField;
			}
		} else if (v.getId() == trField.getId()) {
			if (!hasFocus) {
				long termRider = readTrValue();
				planValidator.validateTR(termRider);
				if (!planModel.isTRValidated()) {
					trField.post(new FocusRunnable830D(this));
				} else if (lastTrValue != termRider) {
					if (planModel.isTRValidated()) {
						lastTrValue = termRider;
					}
				}
			} else if (hasFocus) {
				if (planModel.isTRValidated()) {
					if (planModel.getSumTR() == 0) {
						long maxTR = valuesProvider.getTRMax(planModel.getSumAssured());
						setTrText(maxTR + "");
					} else {
						setTrText(planModel.getSumTR() + "");
					}
				}
				focusedView = trField;
			}
		} else if (v.getId() == cirField.getId()) {
			if (!hasFocus) {
				long cirSum = readCirValue();
				planValidator.validateCIR(cirSum);
				if (!planModel.isCIRValidated()) {
					cirField.post(new FocusRunnable830B(this));
				} else if (lastCirValue != cirSum) {
					if (planModel.isCIRValidated()) {
						lastCirValue = cirSum;
					}
				}
				// A CIR of 0 always moves the PWB spinner back to its first item, whether
				// validation passed or failed.
				if (cirSum == 0) {
					cirPwbSpinner.setSelection(0);
				}
			} else if (hasFocus) {
				if (planModel.isCIRValidated()) {
					setCirText(planModel.getSumCIR() + "");
				}
				focusedView = cirField;
			}
		}
	}

	private String getMode() {
		return modeSpinner.getSelectedItem().toString();
	}

	private int getBonus() {
		int b = 0;
		try {
			b = Integer.parseInt(bonusField.getText().toString());
		} catch (Exception e) {
		}

		return b;
	}

	private int getFab() {
		int fab = 0;
		try {
			fab = Integer.parseInt(fabField.getText().toString());
		} catch (Exception e) {
		}

		return fab;
	}

	private void setDabText(String sumDab) {
		dabField.setText(sumDab);
	}

	private void setCirText(String sumCIR) {
		cirField.setText(sumCIR);
	}

	private void setTrText(String sumTR) {
		trField.setText(sumTR);
	}

	private int getPpt() {
		return Integer.parseInt(pptSpinner.getSelectedItem().toString());
	}

	@Override
	public void onItemSelected(AdapterView parent, View view, int position, long id) {
		// planModel.setMode runs on every mode selection. The mode factors are recomputed only
		// when the text differs from lastMode and a term is selected.
		if (parent.getId() == modeSpinner.getId()) {
			modeText = getMode();
			planModel.setMode(modeText);
			if (lastMode != modeText) {
				if (termSpinner.getSelectedItem() != null) {

					String mode = modeSpinner.getSelectedItem().toString();

					// Mode text is matched case-insensitively. Monthly, MONTHLY (ECS) and SSS all
					// give 1/12 and 12. Any other text keeps the previous modeYears and
					// modeFactor.
					if (mode.equalsIgnoreCase("Yearly")) {
						modeYears = 1d;
						modeFactor = 1;
					} else if (mode.equalsIgnoreCase("Half Yearly")) {
						modeYears = 0.5;
						modeFactor = 2;
					} else if (mode.equalsIgnoreCase("Quarterly")) {
						modeYears = 0.25;
						modeFactor = 4;
					} else if (mode.equalsIgnoreCase("Monthly")) {
						modeYears = 1d / 12d;
						modeFactor = 12;
					} else if (mode.equalsIgnoreCase("MONTHLY (ECS)")) {
						modeYears = 1d / 12d;
						modeFactor = 12;
					} else if (mode.equalsIgnoreCase("SSS")) {
						modeYears = 1d / 12d;
						modeFactor = 12;
					}

					planModel.setModeYears(modeYears);

					lastMode = modeText;
				}
			}
		} else if (parent.getId() == termSpinner.getId()) {
			// getTerm parses the selected item. planModel.setTerm runs before setPpt and getPpt,
			// and the new ppt list is installed as a fresh adapter.
			termYears = getTerm();

			planModel.setTerm(termYears);

			valuesProvider.setPpt();

			String[] ppts = valuesProvider.getPpt();
			ArrayAdapter<String> pptAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,
					ppts);
			pptAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			pptSpinner.setAdapter(pptAdapter);

			valuesProvider.resetBonus();
			int bonusValue = valuesProvider.getBonus("830");
			bonusField.setText(String.valueOf(bonusValue));

			refreshFab();

			// When TR is applicable the field is unlocked and the sum assured field loses focus,
			// which runs its focus-loss validation. When it is not applicable, TR is forced to 0
			// and locked.
			if (planValidator.isTRApplicable()) {
				setTrEnabled(true);
				sumAssuredField.clearFocus();
			} else {
				trField.setText("0");
				setTrEnabled(false);
			}

			// Both branches lock the CIR field. Only the not-applicable branch also forces its
			// text to 0.
			if (planValidator.isCIRApplicable()) {
				disableCirField();
			} else {
				cirField.setText("0");
				disableCirField();
			}

			if (lastTerm != termYears) {
				lastTerm = termYears;
			}
		} else if (parent.getId() == cirPwbSpinner.getId()) {
			// PWB counts as selected only when the item is YES and the CIR amount is nonzero. YES
			// with a CIR of 0 is moved back to the first item and stored as false.
			boolean chkPWBSelected = false;
			if (cirPwbSpinner.getSelectedItem().toString().equalsIgnoreCase("YES")) {
				long cirValue = readCirValue();
				if (cirValue == 0) {
					cirPwbSpinner.setSelection(0);
				} else {
					chkPWBSelected = true;
				}
			}
			planModel.setChkPWBSelected(chkPWBSelected);
		} else if (parent.getId() == ageSpinner.getId()) {

			// Changing the age zeroes all three rider amounts in the fields and the model.
			// Installing a new term adapter then changes the term selection, which leads to the
			// term branch above running.
			planModel.setAge(getAge());

			planValidator.validateAge(getAge());

			setDabEnabled(planModel.isEnableDAB());
			// Each validated flag is read before its amount is zeroed and written back afterwards,
			// so zeroing the amount leaves the flag as it was.
			boolean dabValidated = planModel.isDABValidated();
			setDabText(String.valueOf(0));
			planModel.setSumDAB(0);
			planModel.setDABValidated(dabValidated);

			boolean trValidated = planModel.isTRValidated();
			setTrEnabled(planModel.isEnableTR());
			setTrText(String.valueOf(0));
			planModel.setSumTR(0);
			planModel.setTRValidated(trValidated);

			boolean cirValidated = planModel.isCIRValidated();
			planModel.isEnableCIR();
			disableCirField();
			setCirText(String.valueOf(0));
			planModel.setSumCIR(0);
			planModel.setCIRValidated(cirValidated);

			planModel.setMode(getMode());

			valuesProvider.setTerms();
			String[] terms = valuesProvider.getTerms();
			ArrayAdapter<String> termAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,
					terms);
			termAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			termSpinner.setAdapter(termAdapter);
		}
	}

	/**
	 * All three properties are set together, so a disabled field also cannot be reached by focus.
	 * setDabEnabled works the same way.
	 */
	private void setTrEnabled(boolean b) {
		trField.setEnabled(b);
		trField.setFocusable(b);
		trField.setFocusableInTouchMode(b);
	}

	private void setDabEnabled(boolean b) {
		dabField.setEnabled(b);
		dabField.setFocusable(b);
		dabField.setFocusableInTouchMode(b);
	}

	@Override
	public void onNothingSelected(AdapterView parent) {
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

	private int getAge() {
		return Integer.parseInt(ageSpinner.getSelectedItem().toString());
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		return false;
	}

	@Override
	public void onClick(View v) {

		// A submit with all four flags not true does nothing and shows no message. A sum assured
		// of 0 shows a toast instead.
		if (v.getId() == submitButton.getId()) {
			if (dobValid) {
				if (focusedView != null)
					focusedView.clearFocus();

				// Clearing focus first lets the last edited field validate. The ppt is then stored
				// in the model before the flags are read and the calculator runs.
				planModel.setPpt(getPpt());

				Intent i = new Intent();
				Bundle bundle = new Bundle();
				BIMData data = new BIMData();

				boolean fieldsValidated = planModel.isSAValidated() && planModel.isDABValidated()
						&& planModel.isTRValidated() && planModel.isCIRValidated();

				if (fieldsValidated) {

					planModel.setSumDAB(readDabValue());
					planModel.setSumCIR(readCirValue());
					planModel.setSumTR(readTrValue());

					long sumAssured = getSumAssured();
					if (sumAssured != 0) {
						// When the CIR amount is below the provider's minimum, the calculator is
						// reset before any premium is computed from it.
						if (readCirValue() < valuesProvider.getCIRMin()) {
							premiumCalculator.reset();
						}
						data.setPlanName("830 (LIMITED PREMIUM ENDOWMENT)");
						data.setName(nameField.getText() != null ? nameField.getText().toString() : "");
						Calendar calendar = GregorianCalendar.getInstance();
						// Day and month are written without zero padding. The month gets 1 added
						// because Calendar.MONTH counts from 0.
						data.setStrDate(calendar.get(Calendar.DAY_OF_MONTH) + "/" + (calendar.get(Calendar.MONTH) + 1)
								+ "/" + calendar.get(Calendar.YEAR));

						data.setAge(getAge());
						data.setPlan(planNumber);
						data.setTerm(getTerm());
						data.setPpt(getPpt());
						data.setMode(getMode());
						// The casts to int keep only the low 32 bits, so an amount above
						// 2147483647 would not be stored unchanged. The same applies to the DAB
						// and TR amounts below.
						data.setSumAssured((int) getSumAssured());

						// The rider premium is the calculator's total premium rounded to a whole
						// number. Tax is computed on the base plus rider sum.
						data.setBasicPremium(premiumCalculator.calculateBasePremium());
						data.setRiderPremium((int) Math.round(premiumCalculator.getTotalPremium()));
						data.setServiceTax(premiumCalculator
								.calculateServiceTax(data.getRiderPremium() + data.getBasicPremium()));
						// The total is taken here from the calculated tax. The setServiceTax call
						// further down stores the plan's tax rates, a separate field.
						data.setTotalPremium(data.getBasicPremium() + data.getRiderPremium() + data.getServicetax());

						data.setAdvPreContinuation(planModel.isAdvPreContinuation());
						data.setAdvPreYr(planModel.getAdvPreYear());
						data.setAdvPreCount(planModel.getAdvPreCount());

						data.setBonus(getBonus());
						data.setFab(getFab());
						data.setSumDAB((int) planModel.getSumDAB());
						data.setSumTR((int) planModel.getSumTR());
						data.setServiceTax(valuesProvider.getServiceTax());
						// setTax is called on the class itself, so it sets a class-wide value
						// rather than a field of this data object.
						BIMData.setTax(10);
						data.setModeFactor(modeFactor);

						// Each rider premium is rounded to 0 decimals with CustomMath before the
						// cast to int.
						data.setDabPremium((int) CustomMath.round(premiumCalculator.calculateDabPremium(), 0));
						data.setCirPremium((int) CustomMath.round(premiumCalculator.calculateCirPremium(), 0));
						data.setTrPremium((int) CustomMath.round(premiumCalculator.calculateTermRiderPremium(), 0));

						data.setSettelmentYears(getSettlementYears());

						bundle.putSerializable("bim", data);

						i.putExtra("bundle", bundle);

						// The caller has to look for the "bim" entry in the bundle rather than test for RESULT_OK.
						setResult(RESULT_CANCELED, i);

						finish();
					} else {
						Toast.makeText(getApplicationContext(), "Sum Assured Value Should Not be Zero.",
								Toast.LENGTH_SHORT).show();
					}
				}
			} else {
				Toast.makeText(getApplicationContext(), "Invalid Date Of Birth.", Toast.LENGTH_SHORT).show();
			}
		} else if (v.getId() == advPreCheckBox.getId()) {
			// The model's continuation flag mirrors the checkbox on every click. It is read later
			// when BIMData is filled at submit.
			if (advPreCheckBox.isChecked()) {
				planModel.setAdvPreContinuation(true);
			} else {
				planModel.setAdvPreContinuation(false);
			}
		}
	}

	private int getTerm() {
		return Integer.parseInt(termSpinner.getSelectedItem().toString());
	}

	/**
	 * The field text is parsed once and the result is cached. Empty or invalid text caches 0, so 0
	 * is returned until resetCachedSumAssured is called.
	 */
	private long getSumAssured() {
		if (cachedSumAssured == Long.MIN_VALUE) {
			try {
				cachedSumAssured = Long.parseLong(sumAssuredField.getText().toString());
			} catch (Exception e) {
				cachedSumAssured = 0;
			}
		}
		return cachedSumAssured;
	}

	/**
	 * Builds one string per age from the minimum to the maximum inclusive. For example, limits 18
	 * and 20 give "18", "19" and "20". A maximum below the minimum gives a negative array size and
	 * throws.
	 */
	private void buildAgeOptions() {
		int minAge = valuesProvider.getAgeMin();
		int maxAge = valuesProvider.getAgeMax();
		ageOptions = new String[maxAge - minAge + 1];

		for (int i = 0, k = minAge; k <= maxAge; k++, i++) {
			ageOptions[i] = String.valueOf(k);
		}
	}

	// Accessors used by the listeners and runnables in norvorix.

	public static int getCurrentMonth(En_830 activity) {
		return activity.currentMonth;
	}

	/**
	 * The value returned is the one captured in onCreate.
	 */
	public static long getTodayMillis(En_830 activity) {
		return activity.todayMillis;
	}

	public static DatePickerDialog getDatePicker(En_830 activity) {
		return activity.datePicker;
	}

	public static EditText getSumAssuredField(En_830 activity) {
		return activity.sumAssuredField;
	}

	public static PlanModel getPlanModel(En_830 activity) {
		return activity.planModel;
	}

	/**
	 * Restores the sentinel so that the next getSumAssured call parses the field text again.
	 */
	public static void resetCachedSumAssured(En_830 activity) {
		activity.cachedSumAssured = Long.MIN_VALUE;
	}

	public static void setCurrentYear(En_830 activity, int year) {
		activity.currentYear = year;
	}

	public static void setDobMillis(En_830 activity, long value) {
		activity.dobMillis = value;
	}

	/**
	 * Writes dobText into the birth-date field, then checks the computed age against the
	 * provider's limits. Extra months of 6 or more together with at least one day select the next
	 * age. For example, 30 years, 6 months and 1 day selects 31, while 30 years, 6 months and 0
	 * days selects 30. With an age maximum of 30, the first case is rejected, dobValid becomes
	 * false and a toast is shown.
	 */
	public static void applyAge(En_830 activity, long years, long months, long days) {
		((EditText) activity.findViewById(R.id.edDOB)).setText(activity.dobText);
		int age = (int) years;
		int ageMin = activity.valuesProvider.getAgeMin();
		int ageMax = activity.valuesProvider.getAgeMax();
		// The minimum uses completed years; the maximum applies to the age after the rounding below,
		// which may select one year higher.
		if (age >= ageMin && (months >= 6 && days > 0 ? age + 1 : age) <= ageMax) {
			activity.dobValid = true;
			ArrayAdapter<String> ageAdapter = (ArrayAdapter<String>) activity.ageSpinner.getAdapter();
			int position = ageAdapter.getPosition(String.valueOf(age));
			// Select the next age when the extra months and days round it up.
			int selection = months >= 6 && days > 0 ? ageAdapter.getPosition(String.valueOf(age + 1)) : position;
			activity.ageSpinner.setSelection(selection);
		} else {
			activity.dobValid = false;
			Toast.makeText(activity.getApplicationContext(), "This Age is Not Applicable For This Plan.",
					Toast.LENGTH_LONG).show();
		}
	}

	public static void setDatePicker(En_830 activity, DatePickerDialog dialog) {
		activity.datePicker = dialog;
	}

	public static void setDobText(En_830 activity, String text) {
		activity.dobText = text;
	}

	public static int getCurrentYear(En_830 activity) {
		return activity.currentYear;
	}

	public static long getDobMillis(En_830 activity) {
		return activity.dobMillis;
	}

	public static EditText getDabField(En_830 activity) {
		return activity.dabField;
	}

	/**
	 * Sets dobValid back to true without checking any age, which lets submit proceed.
	 */
	public static void markDobValid(En_830 activity) {
		activity.dobValid = true;
	}

	public static void setCurrentMonth(En_830 activity, int month) {
		activity.currentMonth = month;
	}

	public static int getCurrentDay(En_830 activity) {
		return activity.currentDay;
	}

	public static EditText getTrField(En_830 activity) {
		return activity.trField;
	}

	public static void setCurrentDay(En_830 activity, int day) {
		activity.currentDay = day;
	}

	public static EditText getCirField(En_830 activity) {
		return activity.cirField;
	}

}
