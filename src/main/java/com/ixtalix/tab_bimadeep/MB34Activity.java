/*
 * Gathers inputs for one fixed plan through spinners and text fields, checks them with
 * PlanValidator against limits from planValues, and on submit packs them with premiums from
 * PremiumCalculator3 into a BIMData returned to the caller. planModel is the shared state: the
 * selection and focus callbacks write to it, and the validator and calculator read it and set its
 * validated flags. Selections cascade. Choosing an age rebuilds the term spinner, and choosing a
 * term rebuilds the ppt spinner and refreshes bonus and fab. Public static accessors let helper
 * listener classes reach this activity's private fields.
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
import norvorix.FocusFirstFieldMB34;
import norvorix.FocusSecondFieldMB34;
import norvorix.FocusThirdFieldMB34;
import norvorix.FocusFourthFieldMB34;
import norvorix.ClearDateOnClick;
import norvorix.DatePickerOnClick;
import norvorix.FieldWatcherMB34;
import norvorix.PremiumCalculator3;

import java.util.Calendar;
import java.util.GregorianCalendar;

import fenbetec.PlanModel;

import util.CustomMath;

public class MB34Activity extends Activity implements View.OnClickListener,
		View.OnFocusChangeListener, View.OnTouchListener,
		AdapterView.OnItemSelectedListener, TextView.OnEditorActionListener {

	/**
	 * Last of the sum, dab, tr or cir fields to take focus. On submit, clearing its focus runs
	 * that field's focus-loss validation before any values are read.
	 */
	private View currentView;
	/**
	 * Filled by loadAgeOptions with one string per allowed age. It must be filled before the age
	 * adapter is built in onCreate.
	 */
	private String[] ageData;
	private Button submitBtn;
	private long dobMillis;
	private String selectedMode;
	private long currentTimeMillis;
	private DefaultValues planValues;
	private EditText sum_etxt;
	private EditText dab_etxt, tr_etxt, cir_etxt, bonus_etxt, fab_etxt;
	private Spinner age_spinner, term_spin, ppt_spin, mode_spinner, year_spin,
			nop_spin, option_spinner, pwb_cir_spinner;
	private PlanModel planModel;
	private CheckBox conti_cb;
	private PremiumCalculator3 premiumCalculator;
	private PlanValidator planValidator;
	private TextView plan_no_txtv;
	private EditText name_etxt;
	private int planNo;
	private DatePickerDialog datePicker = null;
	private int currentYear;
	private int birthMonth;
	private String dobDate;
	private boolean isDobValid = true;
	private Bundle bundle;
	/**
	 * Last sum assured that passed validation. The initial -1 means none yet, so the first entry
	 * is always validated.
	 */
	private long sumStoredEntered = -1;
	private int termStored = -1;
	private int term = 0;
	/**
	 * Last accepted rider amounts. The initial -1 means none has been accepted yet.
	 */
	private long enteredDABStored = -1;
	private long enteredTRStored = -1;
	private long enteredCIRStored = -1;
	/**
	 * Last payment mode handled by onItemSelected. It starts empty, before any mode is chosen.
	 */
	private String selectedMode_Stored = "";
	private int birthDay;
	public boolean isPending;
	/**
	 * Long.MIN_VALUE marks the sum assured as not yet parsed. getSumAssured fills it and keeps it
	 * until resetSumCache is called.
	 */
	private long cachedSumAssuredValue = Long.MIN_VALUE;

	/**
	 * Static, so one value is shared by every instance. It holds the 1-based position of the
	 * option spinner as text.
	 */
	public static String optionNumber = "1";

	/**
	 * Fraction of a year per instalment, and instalments per year. Both are set from the mode
	 * spinner and start as yearly.
	 */
	private double dbl_ModeYears = 1;
	private int int_ModeFactor = 1;

	/**
	 * Parses the settlement-years spinner. Both no selection (null item) and non-numeric text fall
	 * into the catch and give 1.
	 */
	private int getSettlementYears() {
		Spinner SettlementYears = (Spinner) findViewById(R.id.settelmentYears);
		int int_Result = 1;
		try {
			int_Result = Integer.parseInt(SettlementYears.getSelectedItem()
					.toString());
		} catch (Exception ex) {

		}
		return int_Result;
	}

	@Override
	public void onClick(View v) {
		// The same handler serves both the submit button and the continuation checkbox.
		if (v.getId() == submitBtn.getId()) {
			// isDobValid becomes false only when applyAge receives an age outside the plan limits.
			if (isDobValid) {

				if (currentView != null) {
					currentView.clearFocus();
				}
				// Reads the single ppt option that was set when the term was chosen.
				planModel.setPpt(Integer.parseInt(ppt_spin.getSelectedItem()
						.toString()));
				Intent resultIntent = new Intent();
				Bundle bundle = new Bundle();

				BIMData bimData = new BIMData();

				boolean allOk = true;

				// The parent age is required only when the PWB spinner is on YES. It is stored on
				// the model before the 18 to 55 inclusive range check, so 17 is kept but shows a
				// toast and blocks submit. Empty or non-numeric text blocks submit without a
				// message.
				if (planModel.isChkPWBSelected()) {
					EditText et_ParentAge = (EditText) findViewById(R.id.et_ParentAge);
					try {
						int temp = Integer.parseInt(et_ParentAge.getText()
								.toString());
						planModel.setParentAge(temp);
						allOk = true;
						if (temp < 18 || temp > 55) {
							Toast.makeText(
									getApplicationContext(),
									""
											+ "Proposer age should be in between 18 years and 55 year.",
									Toast.LENGTH_SHORT).show();
							allOk = false;
						}
					} catch (Exception ex) {
						allOk = false;
					}
				}
				if (allOk) {
					// If any of the four validated flags is false, submit does nothing and shows
					// no message.
					if (planModel.isSAValidated() && planModel.isDABValidated()
							&& planModel.isTRValidated()
							&& planModel.isCIRValidated()) {
						planModel.setSumDAB(readDabValue());
						planModel.setSumCIR(readCirValue());
						planModel.setSumTR(readTrValue());

						// getSumAssured returns the cached parse, so zero here also covers empty
						// or unparseable text.
						if (getSumAssured() != 0) {
							// A CIR amount below the plan minimum resets the calculator before any
							// premium is read from it.
							if (readCirValue() < planValues.getCIRMin()) {
								premiumCalculator.reset();
							}

							bimData.setPlanName("834 (Jeevan Tarun)");
							bimData.setName(name_etxt.getText() != null ? name_etxt
									.getText().toString() : "");
							Calendar calendar = GregorianCalendar
									.getInstance();

							// Calendar months are zero-based, hence the +1. Day and month are not
							// zero-padded.
							bimData.setStrDate(calendar.get(Calendar.DATE) + "/"
									+ (calendar.get(Calendar.MONTH) + 1) + "/"
									+ calendar.get(Calendar.YEAR));

							bimData.setAge(getSelectedAge());
							bimData.setPlan(planNo);
							bimData.setTerm(readTerm());
							bimData.setPpt(readPpt());
							bimData.setMode(getSelectedMode());
							bimData.setSumAssured((int) getSumAssured());
							bimData.setBasicPremium(premiumCalculator
									.calculateBasePremium());

							bimData.setRiderPremium((int) Math
									.round(premiumCalculator.getTotalPremium()));
							// Service tax is computed on rider plus basic premium. The total adds
							// basic, rider and that tax.
							bimData.setServiceTax(premiumCalculator
									.calculateServiceTax(bimData
											.getRiderPremium()
											+ bimData.getBasicPremium()));
							bimData.setTotalPremium(bimData.getBasicPremium()
									+ bimData.getRiderPremium()
									+ bimData.getServicetax());
							bimData.setAdvPreContinuation(planModel
									.isAdvPreContinuation());
							bimData.setAdvPreYr(planModel.getAdvPreYear());
							bimData.setAdvPreCount(planModel.getAdvPreCount());
							bimData.setBonus(readBonus());

							bimData.setFab(readFabValue());
							bimData.setSumDAB((int) planModel.getSumDAB());
							bimData.setSumTR((int) planModel.getSumTR());

							// This runs after the total is computed, so the total keeps the
							// calculated tax while BIMData stores the plan's service tax value.
							bimData.setServiceTax(planValues.getServiceTax());
							// setTax is static, so the value applies to every BIMData.
							BIMData.setTax(10);

							bimData.setModeFactor(int_ModeFactor);

							bimData.setDabPremium((int) CustomMath.round(
									premiumCalculator.calculateDabPremium(), 0));
							bimData.setCirPremium((int) CustomMath.round(
									premiumCalculator.calculateCirPremium(), 0));
							bimData.setTrPremium((int) CustomMath.round(
									premiumCalculator.calculateTermRiderPremium(),
									0));

							bimData.setSettelmentYears(getSettlementYears());

							// The caller finds the data under "bundle" then "bim". The result code
							// is RESULT_CANCELED, so the caller must read the extras whatever the
							// code is.
							bundle.putSerializable("bim", bimData);
							resultIntent.putExtra("bundle", bundle);

							setResult(RESULT_CANCELED, resultIntent);
							finish();
						} else {
							Toast.makeText(
									getApplicationContext(),
									""
											+ "Sum Assured Value Should Not be Zero.",
									Toast.LENGTH_SHORT).show();
						}
					}
				}
			} else {
				Toast.makeText(getApplicationContext(),
						"Invalid Date Of Birth.", Toast.LENGTH_SHORT).show();
			}
		} else if (v.getId() == conti_cb.getId()) {
			if (conti_cb.isChecked()) {
				planModel.setAdvPreContinuation(true);
			} else {
				planModel.setAdvPreContinuation(false);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mb34);
		Intent intent = getIntent();
		// The caller's "bundle" extra supplies PLAN_ADDED, and when that is set, also AGE and
		// NAME.
		bundle = intent.getBundleExtra("bundle");

		final String DB_DIRECTORY = "/data/data/" + this.getPackageName()
				+ "/databases/";
		plan_no_txtv = (TextView) findViewById(R.id.plan_no_txtv);
		plan_no_txtv.setText("834 (Jeevan Tarun)");

		planNo = 834;

		// planModel must exist before planValues. The validator and calculator share the same
		// three objects, so every write to planModel is seen by all of them.
		planModel = new PlanModel("rates34", "CRITICAL", "TR2", "PWB34",
				"SLRIDERMAS", "PLANS", "REBATE", DB_DIRECTORY, planNo);

		planValues = new ValuesPlan_14(getApplicationContext(), DB_DIRECTORY,
				planModel);

		planValidator = new PlanValidator(getApplicationContext(), planModel,
				planValues);
		premiumCalculator = new PremiumCalculator3(getApplicationContext(),
				planValues, planModel, planValidator);

		// Birth month and day default to today. The month is made 1-based.
		final Calendar calendar = GregorianCalendar.getInstance();
		currentTimeMillis = calendar.getTimeInMillis();
		currentYear = calendar.get(Calendar.YEAR);
		birthMonth = calendar.get(Calendar.MONTH) + 1;
		birthDay = calendar.get(Calendar.DAY_OF_MONTH);

		Button btnClearDate = (Button) findViewById(R.id.btnClear);
		final EditText etDate = (EditText) findViewById(R.id.edDOB);

		btnClearDate.setOnClickListener(new ClearDateOnClick(MB34Activity.this, etDate));
		etDate.setOnClickListener(new DatePickerOnClick(MB34Activity.this));

		// Must run before the age adapter is created, because it fills ageData.
		loadAgeOptions();

		conti_cb = (CheckBox) findViewById(R.id.conti_cb);

		age_spinner = (Spinner) findViewById(R.id.age_spinner);
		term_spin = (Spinner) findViewById(R.id.term_spinner);
		ppt_spin = (Spinner) findViewById(R.id.ppt_spinner);
		nop_spin = (Spinner) findViewById(R.id.nop_spin);
		mode_spinner = (Spinner) findViewById(R.id.mode_spinner);
		year_spin = (Spinner) findViewById(R.id.year_spin);
		option_spinner = (Spinner) findViewById(R.id.spn_Option);
		pwb_cir_spinner = (Spinner) findViewById(R.id.pwb_cir_spinner);

		ArrayAdapter<String> spinAdap = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, ageData);
		spinAdap.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		ArrayAdapter<String> modes = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, planValues.getPlanModes());
		modes.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		age_spinner.setAdapter(spinAdap);
		mode_spinner.setAdapter(modes);

		name_etxt = (EditText) findViewById(R.id.name_etxt);
		sum_etxt = (EditText) findViewById(R.id.sum_etxt);
		dab_etxt = (EditText) findViewById(R.id.dab_etxt);
		dab_etxt.setTextColor(Color.BLACK);
		cir_etxt = (EditText) findViewById(R.id.cir_etxt);
		cir_etxt.setTextColor(Color.BLACK);
		tr_etxt = (EditText) findViewById(R.id.tr_etxt);
		tr_etxt.setTextColor(Color.BLACK);
		bonus_etxt = (EditText) findViewById(R.id.bonus_etxt);
		bonus_etxt.setText("0");
		fab_etxt = (EditText) findViewById(R.id.fab_etxt);
		fab_etxt.setText("0");

		// Tapping the checkbox does not take focus, so it does not trigger focus-loss validation
		// in an edit field.
		conti_cb.setFocusable(false);
		conti_cb.setFocusableInTouchMode(false);

		submitBtn = (Button) findViewById(R.id.button1);

		// Each of the four money fields gets its own FieldWatcherMB34 bound to that field.
		sum_etxt.addTextChangedListener(new FieldWatcherMB34(MB34Activity.this,
				sum_etxt));
		dab_etxt.addTextChangedListener(new FieldWatcherMB34(MB34Activity.this,
				dab_etxt));
		tr_etxt.addTextChangedListener(new FieldWatcherMB34(MB34Activity.this,
				tr_etxt));
		cir_etxt.addTextChangedListener(new FieldWatcherMB34(MB34Activity.this,
				cir_etxt));

		term_spin.setOnItemSelectedListener(this);

		mode_spinner.setOnItemSelectedListener(this);
		year_spin.setOnItemSelectedListener(this);
		nop_spin.setOnItemSelectedListener(this);
		pwb_cir_spinner.setOnItemSelectedListener(this);

		// When the age spinner fires its first selection, it rebuilds the term spinner, whose
		// selection in turn rebuilds the ppt spinner.
		age_spinner.setOnItemSelectedListener(this);
		option_spinner.setOnItemSelectedListener(this);

		sum_etxt.setOnFocusChangeListener(this);
		dab_etxt.setOnFocusChangeListener(this);
		tr_etxt.setOnFocusChangeListener(this);
		cir_etxt.setOnFocusChangeListener(this);

		submitBtn.setOnClickListener(this);
		conti_cb.setOnClickListener(this);

		boolean isPlanAdded = bundle.getBoolean("PLAN_ADDED");
		// For an already added plan, age and name are restored and then locked. If the age is not
		// in the list, or the bundle data is bad, the exception is only printed.
		if (isPlanAdded) {
			try {

				int age = bundle.getInt("AGE");

				ArrayAdapter<String> array_spinner = (ArrayAdapter<String>) age_spinner
						.getAdapter();
				int spinnerPosition = array_spinner.getPosition(String
						.valueOf(age));

				age_spinner.setSelection(spinnerPosition);
				name_etxt.setText(bundle.getString("NAME"));
			} catch (Exception exp) {
				exp.printStackTrace();
			}
		}
		age_spinner.setEnabled(!isPlanAdded);
		name_etxt.setEnabled(!isPlanAdded);
		name_etxt.setFocusable(!isPlanAdded);
		name_etxt.setFocusableInTouchMode(!isPlanAdded);
	}

	/**
	 * Fills ageData with every age from the plan minimum to the maximum inclusive. For example, 5
	 * and 8 give "5","6","7","8". A maximum below the minimum gives a negative array size and
	 * throws.
	 */
	private void loadAgeOptions() {
		final int minAge = planValues.getAgeMin();
		final int maxAge = planValues.getAgeMax();

		ageData = new String[(maxAge - minAge) + 1];

		for (int i = minAge, j = 0; i <= maxAge; i++) {
			ageData[j++] = String.valueOf(i);
		}
	}

	/**
	 * These parsers throw if the spinner has no selection or its item is not numeric.
	 */
	private int getSelectedAge() {
		return Integer.parseInt(age_spinner.getSelectedItem().toString());
	}

	private int readPpt() {
		return Integer.parseInt(ppt_spin.getSelectedItem().toString());
	}

	private int readTerm() {
		return Integer.parseInt(term_spin.getSelectedItem().toString());
	}

	private String getSelectedMode() {
		return mode_spinner.getSelectedItem().toString();
	}

	/**
	 * Resets the fab lookup, then shows the value fetched for key "14".
	 */
	private void refreshFab() {
		planValues.resetFab();
		int fab_valueStored = planValues.getFab("14");
		fab_etxt.setText(String.valueOf(fab_valueStored));
	}

	/**
	 * On focus loss, each field is validated through planValidator, which sets the matching flag
	 * on planModel. On failure, a helper runnable is posted so it runs after the current focus
	 * change finishes.
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {

		if (v.getId() == sum_etxt.getId()) {
			if (!hasFocus) {

				long sumEntered = getSumAssured();

				// Validation is skipped when the sum is unchanged or no term is selected yet. An
				// unchanged sum is marked valid again. With no term, the flags are left as they
				// were.
				if (sumStoredEntered == sumEntered
						|| (term_spin.getSelectedItem() == null)) {
					if (sumStoredEntered == sumEntered) {
						planModel.setSAValidated(true);
					}
				} else {
					planValidator.validateSumAssured(sumEntered);

					if (!planModel.isSAValidated()) {
						sum_etxt.post(new FocusFirstFieldMB34(MB34Activity.this));

					} else {
						// A sum below the TR minimum disables the TR field.
						if (getSumAssured() < planValues.getTRMin()) {
							disableTrField();
						}

						// rider fields stay disabled whatever the plan flags say
						planModel.isEnableDAB();
						disableDabField();
						planModel.isEnableTR();
						disableTrField();
						planModel.isEnableCIR();
						disableCirField();

						// After a valid sum, the FAB column is set from it, all rider flags are
						// marked valid, fab is refreshed, and the sum is remembered so the next
						// unchanged focus loss skips validation.
						planModel.setFABColumn(sumEntered);
						planModel.setDABValidated(true);
						planModel.setTRValidated(true);
						planModel.setCIRValidated(true);
						refreshFab();
						sumStoredEntered = sumEntered;
					}
				}
			} else {
				if (hasFocus) {
					currentView = sum_etxt;
				}
			}

		} else if (v.getId() == dab_etxt.getId()) {
			if (!hasFocus) {

				long enteredvalue = readDabValue();

				planValidator.validateDAB(enteredvalue);

				if (!planModel.isDABValidated()) {
					dab_etxt.post(new FocusThirdFieldMB34(MB34Activity.this));
				} else {

					if (enteredDABStored != enteredvalue
							&& planModel.isDABValidated()) {
						enteredDABStored = enteredvalue;
					}
				}
			} else {
				// When the field gains focus with a valid DAB, its text is reset to "0" whether or
				// not a DAB amount is stored.
				if (hasFocus) {
					if (planModel.isDABValidated()) {
						if (planModel.getSumDAB() == 0) {
							final long dabMax = planValues.getDABMax(planModel
									.getSumAssured());
							String.valueOf(dabMax);
							resetDabText();
						} else {
							String.valueOf(planModel.getSumDAB());
							resetDabText();
						}
					}
					currentView = dab_etxt;
				}
			}
		}

		else if (v.getId() == tr_etxt.getId()) {
			if (!hasFocus) {
				long enteredvalue = readTrValue();
				planValidator.validateTR(enteredvalue);

				if (!planModel.isTRValidated()) {
					tr_etxt.post(new FocusFourthFieldMB34(MB34Activity.this));
				} else {

					if (enteredTRStored != enteredvalue
							&& planModel.isTRValidated()) {
						enteredTRStored = enteredvalue;
					}
				}

			} else {
				if (hasFocus) {
					if (planModel.isTRValidated()) {
						if (planModel.getSumTR() == 0) {
							final long trMax = planValues.getTRMax(planModel
									.getSumAssured());
							String.valueOf(trMax);
							resetTrText();
						} else {
							String.valueOf(planModel.getSumTR());
							resetTrText();
						}
						// Unlike the DAB branch, currentView is updated here only when TR is
						// validated.
						currentView = tr_etxt;
					}
				}
			}

		} else if (v.getId() == cir_etxt.getId()) {
			if (!hasFocus) {
				long enteredvalue = readCirValue();
				planValidator.validateCIR(enteredvalue);

				if (!planModel.isCIRValidated()) {
					cir_etxt.post(new FocusSecondFieldMB34(MB34Activity.this));
				} else {
					if (enteredCIRStored != enteredvalue
							&& planModel.isCIRValidated()) {
						enteredCIRStored = enteredvalue;
					}
				}

				// A zero CIR puts the PWB spinner back on its first entry. onItemSelected then
				// sets the PWB flag and the parent-age row from that entry.
				if (enteredvalue == 0) {
					pwb_cir_spinner.setSelection(0);
				}
			} else {
				if (hasFocus) {
					if (planModel.isCIRValidated()) {
						// When the field gains focus, it shows the CIR amount stored on the model.
						setCirText(String.valueOf(planModel.getSumCIR()));
					}
					currentView = cir_etxt;
				}
			}
		}
	}

	private void resetTrText() {
		tr_etxt.setText("0");
	}

	private void resetDabText() {
		dab_etxt.setText("0");
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// Returning false leaves the touch to default handling.
		return false;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos,
			long id) {

		if (parent.getId() == mode_spinner.getId()) {
			selectedMode = getSelectedMode();
			planModel.setMode(selectedMode);

			// Runs only when a term is selected. Mode names match case-insensitively. Yearly gives
			// 1 and 1, Half Yearly gives 0.5 and 2, Quarterly gives 0.25 and 4, and the three
			// monthly modes give 1/12 and 12. An unrecognised mode keeps the previous values.
			if (selectedMode_Stored != selectedMode
					&& (term_spin.getSelectedItem() != null)) {
				String paymentMode = mode_spinner.getSelectedItem().toString();

				if (paymentMode.equalsIgnoreCase("Yearly")) {
					dbl_ModeYears = (double) 1;
					int_ModeFactor = 1;
				} else if (paymentMode
						.equalsIgnoreCase("Half Yearly")) {
					dbl_ModeYears = (double) 1 / 2;
					int_ModeFactor = 2;
				} else if (paymentMode
						.equalsIgnoreCase("Quarterly")) {
					dbl_ModeYears = (double) 1 / 4;
					int_ModeFactor = 4;
				} else if (paymentMode.equalsIgnoreCase("Monthly")) {
					dbl_ModeYears = (double) 1 / 12;
					int_ModeFactor = 12;
				} else if (paymentMode
						.equalsIgnoreCase("MONTHLY (ECS)")) {
					dbl_ModeYears = (double) 1 / 12;
					int_ModeFactor = 12;
				} else if (paymentMode.equalsIgnoreCase("SSS")) {
					dbl_ModeYears = (double) 1 / 12;
					int_ModeFactor = 12;
				}

				planModel.setModeYears(dbl_ModeYears);
				selectedMode_Stored = selectedMode;
			}

		}

		else if (parent.getId() == term_spin.getId()) {
			term = readTerm();

			planModel.setTerm(term);

			// The ppt spinner gets one option, 20 minus the age. For example, age 8 gives "12".
			final String[] pptData = new String[] { String.valueOf((20 - getSelectedAge())) };

			ArrayAdapter<String> pptAdap = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, pptData);
			pptAdap.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

			ppt_spin.setAdapter(pptAdap);
			// The bonus field shows the value fetched for key "14", after a reset.
			planValues.resetBonus();
			int fab_valueStored = planValues.getBonus("14");
			bonus_etxt.setText(String.valueOf(fab_valueStored));

			refreshFab();

			// TR and CIR end up disabled either way. When a rider does not apply, its text is also
			// zeroed. When TR applies, clearing the sum field's focus runs that field's focus-loss
			// validation.
			if (planValidator.isTRApplicable()) {
				disableTrField();
				sum_etxt.clearFocus();
			} else {
				tr_etxt.setText("0");
				disableTrField();
			}
			if (planValidator.isCIRApplicable()) {
				disableCirField();
			} else {
				cir_etxt.setText("0");
				disableCirField();
			}

			if (termStored != term) {
				termStored = term;
			}

		} else if (parent.getId() == pwb_cir_spinner.getId()) {
			boolean chkPWBSelected = false;

			TableRow tr_parentAge = (TableRow) findViewById(R.id.tr_parentAge);
			String PWB_CIR_value = pwb_cir_spinner.getSelectedItem().toString();
			// YES, in any case, shows the parent-age row and sets the PWB flag. Any other entry
			// hides the row and clears the flag.
			if (PWB_CIR_value.equalsIgnoreCase("YES")) {
				chkPWBSelected = true;
				tr_parentAge.setVisibility(View.VISIBLE);
			} else {
				chkPWBSelected = false;
				tr_parentAge.setVisibility(View.GONE);
			}

			planModel.setChkPWBSelected(chkPWBSelected);

		} else if (parent.getId() == age_spinner.getId()) {
			planModel.setAge(getSelectedAge());
			planValidator.validateAge(getSelectedAge());

			planModel.isEnableDAB();
			disableDabField();

			// Each rider flag is captured before its amount is zeroed and written back after, so a
			// new age clears the amounts but keeps the flags.
			boolean dabCheck = planModel.isDABValidated();
			resetDabText();
			String.valueOf(0);
			planModel.setSumDAB(0);
			planModel.setDABValidated(dabCheck);

			boolean trCheck = planModel.isTRValidated();

			planModel.isEnableTR();
			disableTrField();

			resetTrText();
			String.valueOf(0);
			planModel.setSumTR(0);
			planModel.setTRValidated(trCheck);

			boolean cirCheck = planModel.isCIRValidated();

			planModel.isEnableCIR();
			disableCirField();

			setCirText(String.valueOf(0));
			planModel.setSumCIR(0);
			planModel.setCIRValidated(cirCheck);

			// The term spinner gets one option, 25 minus the age. For example, age 8 gives "17".
			// Setting the adapter fires the term selection, which rebuilds ppt.
			final String[] termData = new String[] { String
					.valueOf((25 - getSelectedAge())) };

			ArrayAdapter<String> termAdap = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, termData);
			termAdap.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

			term_spin.setAdapter(termAdap);

		} else if (parent.getId() == option_spinner.getId()) {
			// The option number is 1-based, so position 0 stores "1".
			optionNumber = String.valueOf(option_spinner.getSelectedItemPosition() + 1);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	/**
	 * These disable helpers stop the user from focusing or typing in the field. Code can still set
	 * its text.
	 */
	private void disableDabField() {
		dab_etxt.setEnabled(false);
		dab_etxt.setFocusable(false);
		dab_etxt.setFocusableInTouchMode(false);
	}

	private void disableCirField() {
		cir_etxt.setEnabled(false);
		cir_etxt.setFocusable(false);
		cir_etxt.setFocusableInTouchMode(false);
	}

	private void disableTrField() {
		tr_etxt.setEnabled(false);
		tr_etxt.setFocusable(false);
		tr_etxt.setFocusableInTouchMode(false);
	}

	private void setCirText(String string) {
		cir_etxt.setText(string);
	}

	/**
	 * These readers return 0 for empty or non-numeric text.
	 */
	private long readCirValue() {

		long value = 0;
		try {
			value = Long.parseLong(cir_etxt.getText().toString());
		} catch (Exception ex) {
		}
		return value;
	}

	private long readTrValue() {
		long value = 0;
		try {
			value = Long.parseLong(tr_etxt.getText().toString());
		} catch (Exception ex) {
		}
		return value;
	}

	private int readBonus() {
		int value = 0;
		try {
			value = Integer.parseInt(bonus_etxt.getText().toString());
		} catch (Exception ex) {
		}
		return value;
	}

	private int readFabValue() {
		int value = 0;
		try {
			value = Integer.parseInt(fab_etxt.getText().toString());
		} catch (Exception ex) {

		}
		return value;
	}

	private long readDabValue() {
		long value = 0;
		try {
			value = Long.parseLong(dab_etxt.getText().toString());
		} catch (Exception ex) {
		}
		return value;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

		// Returning false leaves the editor action to default handling.
		return false;
	}

	/**
	 * These static accessors take the activity so that helper listener classes can read and write
	 * its private fields.
	 */
	public static int getBirthMonth(MB34Activity activity) {
		return activity.birthMonth;
	}

	/**
	 * Left-pads numbers below 10 with '0', so "7" becomes "07" while "12" is unchanged.
	 * Non-numeric text throws NumberFormatException.
	 */
	public static String formatTwoDigits(String string) {
		return Integer.parseInt(string) < 10 ? '0' + string : string;
	}

	public static PlanModel getPlanModel(MB34Activity activity) {
		return activity.planModel;
	}

	public static EditText getSumAssuredEditText(MB34Activity activity) {
		return activity.sum_etxt;
	}

	public static EditText getDabEditText(MB34Activity activity) {
		return activity.dab_etxt;
	}

	public static EditText getTrEditText(MB34Activity activity) {
		return activity.tr_etxt;
	}

	public static EditText getCirEditText(MB34Activity activity) {
		return activity.cir_etxt;
	}

	public static DatePickerDialog getDatePicker(MB34Activity activity) {
		return activity.datePicker;
	}

	public static long getCurrentTimeMillis(MB34Activity activity) {
		return activity.currentTimeMillis;
	}

	public static int getCurrentYear(MB34Activity activity) {
		return activity.currentYear;
	}

	public static void setDatePicker(MB34Activity activity, DatePickerDialog dpd) {
		activity.datePicker = dpd;
	}

	public static void markDobValid(MB34Activity activity) {
		activity.isDobValid = true;
	}

	/**
	 * Parses the sum field only on the first call after a cache reset. Unparseable text is cached
	 * as 0.
	 */
	private long getSumAssured() {
		if (cachedSumAssuredValue == Long.MIN_VALUE) {
			try {
				cachedSumAssuredValue = Long.parseLong(sum_etxt.getText()
						.toString());
			} catch (Exception ex) {
				cachedSumAssuredValue = 0;
			}
		}
		return cachedSumAssuredValue;
	}

	/**
	 * The next getSumAssured call parses the field again.
	 */
	public static void resetSumCache(MB34Activity activity) {
		activity.cachedSumAssuredValue = Long.MIN_VALUE;
	}

	public static long getDobMillis(MB34Activity activity) {
		return activity.dobMillis;
	}

	public static void setDobMillis(MB34Activity activity, long dobMillis) {
		activity.dobMillis = dobMillis;
	}

	public static void setDobText(MB34Activity activity, String dobDate) {
		activity.dobDate = dobDate;
	}

	public static void setBirthMonth(MB34Activity activity, int month) {
		activity.birthMonth = month;
	}

	public static void setBirthDay(MB34Activity activity, int day) {
		activity.birthDay = day;
	}

	public static int getBirthDay(MB34Activity activity) {
		return activity.birthDay;
	}

	public static void setCurrentYear(MB34Activity activity, int y) {
		activity.currentYear = y;
	}

	/**
	 * Writes the stored date text into the DOB field, then checks the age against the plan limits
	 * inclusive. Out of range marks the date invalid and leaves the spinner alone. In range
	 * selects that age, which runs the age selection cascade.
	 */
	public static void applyAge(MB34Activity activity, long age) {

		EditText txtDob = (EditText) activity.findViewById(R.id.edDOB);
		txtDob.setText(activity.dobDate);

		int int_Age = (int) age;
		final int nLowerAlimit = activity.planValues.getAgeMin();
		final int nHigherAlimit = activity.planValues.getAgeMax();
		if (int_Age < nLowerAlimit || int_Age > nHigherAlimit) {
			activity.isDobValid = false;
			Toast.makeText(activity.getApplicationContext(),
					"This Age is Not Applicable For This Plan.",
					Toast.LENGTH_LONG).show();
		} else {
			activity.isDobValid = true;

			ArrayAdapter<String> spinAdap = (ArrayAdapter<String>) activity.age_spinner
					.getAdapter();
			int spinnerPosition = spinAdap.getPosition(int_Age + "");
			activity.age_spinner.setSelection(spinnerPosition);
		}
	}
}
