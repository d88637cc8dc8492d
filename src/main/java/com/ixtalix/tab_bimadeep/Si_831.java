/*
 * Runs an Android form that collects a proposer's age, name and sum assured for a single-premium
 * plan, checks them against plan tables, and returns a computed premium summary to the activity
 * that launched it. onCreate builds a PlanModel and hands that same instance to the plan values,
 * the validator and the premium calculator; this activity also writes to it directly. It then
 * registers itself as listener for the spinners, the sum field's focus and the submit button.
 * Choosing an age installs the only term option, choosing a term fixes the paying term, and
 * leaving the sum field validates it and settles the rider fields. Submit packs everything into a
 * serializable BIMData inside the result intent and finishes.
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
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import default_values.DefaultValues;

import norvorix.BIMData;
import norvorix.PlanValidator;
import norvorix.ValuesPlan_14;
import norvorix.Si831SumAssuredFocusRunnable;
import norvorix.Si831CirFocusRunnable;
import norvorix.Si831DabFocusRunnable;
import norvorix.Si831TrFocusRunnable;
import norvorix.SiClearDateOnClickListener;
import norvorix.SiDateDialogOpenListener;
import norvorix.ProposalSaWatcher;
import norvorix.PremiumCalculator3;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

import fenbetec.PlanModel;

import sellaren.GetMaturity;
import sellaren.MedicalReq;

import util.CustomMath;

/**
 * Acts as its own click, focus, touch, spinner and editor listener, so each callback branches on
 * the id of the view that fired it.
 */
public class Si_831 extends Activity implements View.OnClickListener, View.OnFocusChangeListener, View.OnTouchListener,
		AdapterView.OnItemSelectedListener, TextView.OnEditorActionListener {
	private Button submitButton;
	private Spinner ageSpinner, termSpinner, pptSpinner, modeSpinner;
	private EditText nameField, sumField, dabField, cirField, trField, bonusField;
	private PlanModel planModel;
	private DefaultValues planValues;
	private String[] ageOptions;
	private TextView planNoView;
	private int planNo;
	private Bundle savedBundle;
	private int currentYear, currentMonth, currentDay;
	private String dateOfBirth;
	/**
	 * Null until set; other code reaches it only through setDobPicker and getDobPicker.
	 */
	private DatePickerDialog dobPicker = null;
	private MedicalReq medicalReq;
	private View focusedView;
	/**
	 * Set false by updateAgeFromDob when the birth date gives an age outside the list; while
	 * false, submit is refused with a toast.
	 */
	private boolean ageValid = true;
	private PlanValidator planValidator;
	private PremiumCalculator3 premiumCalculator;
	/**
	 * Captured once in onCreate and never refreshed, so getCurrentTimeMillis reports the moment
	 * the form opened.
	 */
	private long currentTimeMillis;
	private GetMaturity maturityCalc;
	public boolean validFlag;
	private long dobMillis;
	/**
	 * The lastValidated fields and lastTerm start at -1 to mean nothing recorded yet, so the first
	 * real amount, even 0, differs from them.
	 */
	private long lastValidatedSum = -1l;
	private String selectedMode;
	private int selectedTerm;
	private int lastTerm = -1;
	private long lastValidatedDab = -1l;
	private long lastValidatedTr = -1l;
	private long lastValidatedCir = -1l;
	private String lastMode = "";
	/**
	 * Long.MIN_VALUE marks the cache as empty; getSumAssured fills it on first read and
	 * resetSumAssured empties it again.
	 */
	private long cachedSumAssured = Long.MIN_VALUE;
	/**
	 * Defaults to one year per instalment and one instalment per year; onItemSelected overwrites
	 * them only when a listed mode name is picked.
	 */
	private double modeYears = 1.0;
	private int modeFactor = 1;
	private int spareH = 0, spareI = 0, spareJ = 0, spareK = 0, spareL = 0;
	private String planCode = "827";

	@Override
	public void onClick(View v) {

		if (v.getId() == submitButton.getId()) {
			if(ageValid){
				// Clearing focus runs that field's onFocusChange first, so the last edited value
				// is validated before the flags below are read.
				if (focusedView != null) {
					focusedView.clearFocus();
				}
				// The plan is single premium, so the paying term is forced to 1 again at submit.
				planModel.setPpt(1);
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				BIMData bimData = new BIMData();
				// If any of the four validated flags is false, the click does nothing and shows no
				// message.
				if (planModel.isSAValidated() && planModel.isDABValidated() && planModel.isTRValidated() && planModel.isCIRValidated()) {
					// Rider amounts are read from the text fields at submit time; an empty or
					// non-numeric field counts as 0.
					planModel.setSumDAB(this.getDabAmount());
					planModel.setSumCIR(this.getCirAmount());
					planModel.setSumTR(this.getTrAmount());

					// Because unparseable text is cached as 0, both an empty sum field and a typed
					// 0 stop here.
					if(this.getSumAssured()== 0){
						Toast.makeText(getApplicationContext(), "Sum Assured Value Should Not be Zero.", Toast.LENGTH_SHORT).show();
						return;
					}
					// A CIR amount below the plan minimum, including 0 from an empty field, resets
					// the calculator before any premium is read from it.
					if (this.getCirAmount() < planValues.getCIRMin()) {
						premiumCalculator.reset();
					}

					// Saving Data in Bundle
					bimData.setPlanName("831 (Jeevan Sangam)");
					bimData.setName(nameField.getText() != null ? nameField.getText().toString() : "");
					Calendar calendar = GregorianCalendar.getInstance();
					// Day/month/year with a 1-based month and no zero padding; for example, the
					// fifth of March gives 5/3/ followed by the year.
					bimData.setStrDate(calendar.get(Calendar.DAY_OF_MONTH) + "/" + (calendar.get(Calendar.MONTH) + 1) + "/" + calendar.get(Calendar.YEAR));

					bimData.setAge(getSelectedAge());
					bimData.setPlan(planNo);
					bimData.setTerm(this.getSelectedTerm());
					bimData.setPpt(1);
					bimData.setMode(this.getSelectedMode());
					bimData.setLoyality(this.getLoyalty());
					bimData.setSumAssured((int) this.getSumAssured());

					bimData.setBasicPremium(premiumCalculator.calculateBasePremium());
					// Math.round rounds half up to a whole unit; for example, 1234.5 becomes 1235.
					bimData.setRiderPremium((int) Math.round(premiumCalculator.getTotalPremium()));
					bimData.setServiceTax(premiumCalculator.calculateServiceTax(bimData.getRiderPremium() + bimData.getBasicPremium()));
					// Total adds basic, rider and the tax just computed on their sum; for example,
					// 10000 + 500 + 315 gives 10815.
					bimData.setTotalPremium(bimData.getBasicPremium() + bimData.getRiderPremium() + bimData.getServicetax());	

					// Advance BIM Continuation Details
					bimData.setAdvPreContinuation(planModel.isAdvPreContinuation());
					bimData.setAdvPreYr(planModel.getAdvPreYear());
					bimData.setAdvPreCount(planModel.getAdvPreCount());

					// Other Data
					bimData.setBonus(this.getBonus());
					bimData.setFab(0);
					bimData.setSumDAB((int) planModel.getSumDAB());
					bimData.setSumTR((int) planModel.getSumTR());

					// Replaces the stored service tax with the plan's configured value after the
					// total above was already built from the calculated one.
					bimData.setServiceTax(planValues.getServiceTax());
					// setTax is static, so the value 10 is set on BIMData as a class rather than
					// on this instance.
					BIMData.setTax(10);
					bimData.setModeFactor(modeFactor);
					bimData.setDabPremium((int) CustomMath.round(premiumCalculator.calculateDabPremium(), 0));
					bimData.setCirPremium((int) CustomMath.round(premiumCalculator.calculateCirPremium(), 0));
					bimData.setTrPremium((int) CustomMath.round(premiumCalculator.calculateTermRiderPremium(), 0));
					bimData.setSettelmentYears(1);

					// The caller finds the summary under extra "bundle", key "bim".
					bundle.putSerializable("bim", bimData);
					intent.putExtra("bundle", bundle);

					// Result code 0 equals Activity.RESULT_CANCELED; the data travels in the
					// intent either way.
					this.setResult(0, intent);
					this.finish();
				}
			}
			else{
				Toast.makeText(getApplicationContext(), "Invalid Date Of Birth.", Toast.LENGTH_SHORT).show();
			}

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// Every later findViewById call depends on this layout being set first.
		setContentView(R.layout.loyality_form);
		// Extras from the launching intent; its PLAN_ADDED, AGE and NAME entries drive the prefill
		// below.
		savedBundle = getIntent().getBundleExtra("bundle");

		planNoView = (TextView) findViewById(R.id.plan_no_txtv);
		planNoView.setText("831 (Jeevan Sangam)");
		planNo = 831;

		// Database directory built from the package name; every table-backed helper below receives
		// this same path.
		String dbFilePath = "/data/data/" + this.getPackageName() + "/databases/";
		planModel = new PlanModel("RATES831", "CRITICAL", "TR2", "CRITICAL_PWB", "SLRIDERMAS", "PLANS", "REBATE", dbFilePath, this.planNo);
		planValues = new ValuesPlan_14(getApplicationContext(), dbFilePath, planModel);
		planValidator = new PlanValidator(getApplicationContext(), planModel, planValues);
		premiumCalculator = new PremiumCalculator3(getApplicationContext(), planValues, planModel, planValidator);
		medicalReq = new MedicalReq();
		maturityCalc = new GetMaturity(getApplicationContext(), dbFilePath);

		Calendar calendar = GregorianCalendar.getInstance();
		currentTimeMillis = calendar.getTimeInMillis();
		currentYear = calendar.get(Calendar.YEAR);
		// Stored 1-based, unlike Calendar.MONTH.
		currentMonth = calendar.get(Calendar.MONTH) + 1;
		currentDay = calendar.get(Calendar.DATE);

		EditText dateEditText = (EditText) findViewById(R.id.edDOB);
		Button clearBtn = (Button) findViewById(R.id.btnClear);
		clearBtn.setOnClickListener(new SiClearDateOnClickListener(Si_831.this, dateEditText));

		dateEditText.setOnClickListener(new SiDateDialogOpenListener(Si_831.this));

		// Needs planValues for the age limits, and must run before the age adapter is built from
		// ageOptions.
		this.buildAgeOptions();
		ageSpinner = (Spinner) findViewById(R.id.age_spinner);
		termSpinner = (Spinner) findViewById(R.id.term_spinner);
		pptSpinner = (Spinner) findViewById(R.id.ppt_spinner);
		modeSpinner = (Spinner) findViewById(R.id.mode_spinner);

		ArrayAdapter<String> ageAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, ageOptions);
		ageAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		ArrayList<String> pptData = new ArrayList<String>();
		pptData.add("SINGLE");
		ArrayAdapter<String> pptAdaper = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, pptData);
		pptAdaper.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		ageSpinner.setAdapter(ageAdapter);
		// The mode spinner, not the ppt spinner, receives the SINGLE list; the term spinner has no
		// adapter until an age is selected, so its selected item is null until then.
		modeSpinner.setAdapter(pptAdaper);

		nameField = (EditText) findViewById(R.id.name_etxt);
		sumField = (EditText) findViewById(R.id.sum_etxt);
		dabField = (EditText) findViewById(R.id.dab_etxt);
		dabField.setTextColor(Color.BLACK);
		cirField = (EditText) findViewById(R.id.cir_etxt);
		cirField.setTextColor(Color.BLACK);
		trField = (EditText) findViewById(R.id.tr_etxt);
		trField.setTextColor(Color.BLACK);
		bonusField = (EditText) findViewById(R.id.bonus_etxt);
		// Bonus starts at 0 and is reset to 0 on every term change.
		bonusField.setText("0");
		submitButton = (Button) findViewById(R.id.button1);

		sumField.addTextChangedListener(new ProposalSaWatcher(this, sumField));

		termSpinner.setOnItemSelectedListener(this);
		modeSpinner.setOnItemSelectedListener(this);
		ageSpinner.setOnItemSelectedListener(this);

		// Here only the sum field gets this activity as its focus listener.
		sumField.setOnFocusChangeListener(this);
		submitButton.setOnClickListener(this);

		// getBoolean returns false when the key is absent, which leaves the form editable.
		boolean isDataPrefilled = savedBundle.getBoolean("PLAN_ADDED");
		if (isDataPrefilled) {
			try {
				int age = savedBundle.getInt("AGE");
				String _age = String.valueOf(age);

				// getPosition returns -1 for an age not in the list; any exception here is printed
				// and setup continues.
				ArrayAdapter<String> ageAdaptor = (ArrayAdapter<String>) ageSpinner.getAdapter();
				int position = ageAdaptor.getPosition(_age);
				ageSpinner.setSelection(position);
				nameField.setText(savedBundle.getString("NAME"));

			} catch (Exception exception) {
				exception.printStackTrace();
			}
		}

		// When prefilled, the age and name can no longer be changed or focused.
		ageSpinner.setEnabled(!isDataPrefilled);
		nameField.setEnabled(!isDataPrefilled);
		nameField.setFocusable(!isDataPrefilled);
		nameField.setFocusableInTouchMode(!isDataPrefilled);
	}

	/**
	 * These static accessors take the activity as an argument so code outside the class can reach
	 * its private fields.
	 */
	public static void setDobPicker(Si_831 si_831, DatePickerDialog dobPicker) {
		si_831.dobPicker = dobPicker;
	}

	public static DatePickerDialog getDobPicker(Si_831 si_831) {
		return si_831.dobPicker;
	}

	public static long getCurrentTimeMillis(Si_831 si_831) {
		return si_831.currentTimeMillis;
	}

	/**
	 * Sets ageValid back to true; updateAgeFromDob is the other writer.
	 */
	public static void markAgeValid(Si_831 si_831) {
		si_831.ageValid = true;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {

		if (v.getId() == sumField.getId()) {
			if (!hasFocus) {
				long sumAssured = this.getSumAssured();
				// Skips revalidation when the sum equals the last accepted one, and waits while
				// the term spinner has no item. For example, a first blur with 100000 differs from
				// -1, so the validator runs; a second blur with 100000 takes the else branch
				// instead.
				if (lastValidatedSum != sumAssured && termSpinner.getSelectedItem() != null) {
					planValidator.validateSumAssured(sumAssured);

					// On rejection a runnable is posted to run after this focus change completes,
					// and lastValidatedSum is left unchanged, so the next blur validates again.
					if (!planModel.isSAValidated()) {
						sumField.post(new Si831SumAssuredFocusRunnable(this));
						return;
					}

					if (this.getSumAssured() < planValues.getTRMin()) {
						this.disableTrField();
					}

					// Each enable flag leads to the same disable call, so all three rider fields
					// end up disabled after a valid sum.
					if (planModel.isEnableDAB()) {
						this.disableDabField();
					}
					else {
						this.disableDabField();
					}

					if (planModel.isEnableTR()) {
						this.disableTrField();
					} else {
						this.disableTrField();
					}

					if (planModel.isEnableCIR()) {
						this.disableCirField();
					} else {
						this.disableCirField();
					}

					planModel.setFABColumn(sumAssured);

					// With the rider fields disabled, these flags are set true so the submit check
					// depends only on the sum assured.
					planModel.setDABValidated(true);
					planModel.setTRValidated(true);
					planModel.setCIRValidated(true);

					lastValidatedSum = sumAssured;
				} else if (lastValidatedSum == sumAssured) {
					planModel.setSAValidated(true);
				}

			} else if (hasFocus) {
				// Remembered so onClick can clear it and force this validation before submit.
				focusedView = sumField;
			}
		}

		else if (v.getId() == dabField.getId()) {
			if (!hasFocus) {
				long sumDab = this.getDabAmount();
				planValidator.validateDAB(sumDab);

				// As with the sum, a rejected DAB posts a runnable and returns without updating
				// lastValidatedDab.
				if (!planModel.isDABValidated()) {
					dabField.post(new Si831DabFocusRunnable(this));
					return;
				}
				else if (lastValidatedDab != sumDab && planModel.isDABValidated()) {
					lastValidatedDab = sumDab;
				}
			}
			else if (hasFocus) {
				// On focus, a validated DAB field shows the stored amount, or the plan maximum for
				// the current sum assured when the stored amount is 0.
				if (planModel.isDABValidated()) {
					if (planModel.getSumDAB() == 0) {
						this.setDabText(String.valueOf(planValues.getDABMax(planModel.getSumAssured())));
					}
					else {
						this.setDabText(String.valueOf(planModel.getSumDAB()));
					}
				}
				focusedView = dabField;
			}
		}

		else if (v.getId() == trField.getId()) {
			if (!hasFocus) {
				long sumTr = this.getTrAmount();
				planValidator.validateTR(sumTr);

				if (!planModel.isTRValidated()) {
					trField.post(new Si831TrFocusRunnable(this));
					return;
				}
				else if (lastValidatedTr != sumTr && planModel.isTRValidated()) {
					lastValidatedTr = sumTr;
				}
			}
			else if (hasFocus) {
				// Unlike the DAB and CIR branches, focusedView is recorded here only when TR is
				// already validated.
				if (planModel.isTRValidated()) {
					if (planModel.getSumTR() == 0) {
						this.setTrText(String.valueOf(planValues.getTRMax(planModel.getSumAssured())));
					}
					else {
						this.setTrText(String.valueOf(planModel.getSumTR()));
					}
					focusedView = trField;
				}
			}
		}

		else if (v.getId() == cirField.getId()) {
			if (!hasFocus) {
				long sumCir = this.getCirAmount();
				planValidator.validateCIR(sumCir);

				if (!planModel.isCIRValidated()) {
					cirField.post(new Si831CirFocusRunnable(this));
					return;
				}
				else if (lastValidatedCir != sumCir && planModel.isCIRValidated()) {
					lastValidatedCir = sumCir;
				}
			}
			else if (hasFocus) {
				if (planModel.isCIRValidated()) {
					// CIR has no maximum prefill; the stored amount, possibly 0, is shown.
					this.setCirText(String.valueOf(planModel.getSumCIR()));
				}
				focusedView = cirField;
			}
		}
	}

	@Override
	public boolean onEditorAction(TextView arg0, int arg1, KeyEvent arg2) {
		// Returning false leaves the editor action to default handling.
		return false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false does not consume the touch, so the view handles it normally.
		return false;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
		if (parent.getId() == modeSpinner.getId()) {
			selectedMode = this.getSelectedMode();

			planModel.setMode(selectedMode);

			// Runs only once the term spinner has an item. With SINGLE as the only option, no
			// branch below matches, so modeYears and modeFactor keep 1.0 and 1.
			if (lastMode != selectedMode && termSpinner.getSelectedItem() != null) {
				String mode = modeSpinner.getSelectedItem().toString();
				// modeYears is the fraction of a year per instalment and modeFactor the
				// instalments per year; for example, Quarterly gives 0.25 and 4. Only modeYears
				// goes to the model here, and modeFactor reaches BIMData at submit.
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
					// All three monthly variants share 1/12 of a year and 12 instalments.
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

		else if (parent.getId() == termSpinner.getId()) {
			selectedTerm = this.getSelectedTerm();
			planModel.setTerm(selectedTerm);

			// Storing the suggested ppt value
			planModel.setPpt(1);

			String[] pptData = { "1" }; // 1 - single
			ArrayAdapter<String> ag = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, pptData);
			ag.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			pptSpinner.setAdapter(ag);

			bonusField.setText("0");

			// TR and CIR end up disabled in every case; when a rider does not apply its text is
			// also set to 0. When TR applies, clearing the sum field's focus runs its blur
			// validation if it held focus.
			if (planValidator.isTRApplicable()) {
				this.disableTrField();
				sumField.clearFocus();
			}
			else {
				trField.setText("0");
				this.disableTrField();
			}

			if (planValidator.isCIRApplicable()) {
				this.disableCirField();
			}
			else {
				cirField.setText("0");
				this.disableCirField();
			}

			if (lastTerm != selectedTerm) {
				lastTerm = selectedTerm;
			}
		}

		else if (parent.getId() == ageSpinner.getId()) {
			// Parsing is safe because every spinner entry comes from buildAgeOptions.
			planModel.setAge(this.getSelectedAge());

			// Validating the selected age
			planValidator.validateAge(this.getSelectedAge());
			boolean flag = false;

			if (planModel.isEnableDAB()) {
				this.disableDabField();
			} else {
				this.disableDabField();
			}

			// Each validated flag is read before the rider field and model amount are zeroed and
			// written back afterwards, so zeroing does not change whether the rider counts as
			// validated.
			flag = planModel.isDABValidated();
			this.setDabText(String.valueOf(0));
			planModel.setSumDAB(0);
			planModel.setDABValidated(flag);

			flag = planModel.isTRValidated();

			if (planModel.isEnableTR()) {
				this.disableTrField();
			}
			else {
				this.disableTrField();
			}

			this.setTrText(String.valueOf(0));
			planModel.setSumTR(0);
			planModel.setTRValidated(flag);

			flag = planModel.isCIRValidated();

			if (planModel.isEnableCIR()) {
				this.disableCirField();
			}
			else {
				this.disableCirField();
			}

			this.setCirText(String.valueOf(0));
			planModel.setSumCIR(0);
			planModel.setCIRValidated(flag);

			// The single term 12 replaces the term adapter on every age change, and this is what
			// first gives the term spinner an item.
			String[] termData = { "12" };
			ArrayAdapter<String> ag = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, termData);
			ag.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			termSpinner.setAdapter(ag);
		}

		// onItemSelected for parent is END here
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}

	private String getSelectedMode() {
		return modeSpinner.getSelectedItem().toString();
	}

	private void setCirText(String valueOf) {
		cirField.setText(valueOf);
	}

	private void setTrText(String valueOf) {
		trField.setText(valueOf);
	}

	private void setDabText(String valueOf) {
		dabField.setText(valueOf);
	}

	private int getLoyalty() {
		// Looks up its field on each call; empty, non-numeric or out-of-range text yields 0.
		EditText et = (EditText) findViewById(R.id.Loyality_etxt);
		int loy = 0;
		try {
			loy = Integer.parseInt(et.getText().toString());
		} catch (Exception ex) {
			return 0;
		}
		return loy;
	}

	private int getBonus() {
		int bonus = 0;
		try {
			// Same parsing rule as getLoyalty, applied to the bonus field.
			bonus = Integer.parseInt(bonusField.getText().toString());
		} catch (Exception ex) {
			return 0;
		}
		return bonus;
	}

	private int getSelectedAge() {
		return Integer.parseInt(ageSpinner.getSelectedItem().toString());
	}

	public static void setCurrentYear(Si_831 si_831, int currentYear) {
		si_831.currentYear = currentYear;
	}

	public static void setCurrentMonth(Si_831 si_831, int currentMonth) {
		si_831.currentMonth = currentMonth;
	}

	public static void setCurrentDay(Si_831 si_831, int currentDay) {
		si_831.currentDay = currentDay;
	}

	public static String padTwoDigits(String digit) {
		// Pads numbers below 10; for example, "7" becomes "07" while "12" stays, and non-numeric
		// text throws NumberFormatException.
		return (Integer.parseInt(digit) < 10) ? "0" + digit : digit;
	}

	private int getSelectedTerm() {
		// Throws NullPointerException while the term spinner has no adapter, that is, before any
		// age selection installs one.
		return Integer.parseInt(termSpinner.getSelectedItem().toString());
	}

	/**
	 * Shows the stored dateOfBirth text, then checks only the completed years against the plan
	 * limits. Six months or more plus at least one day rounds up; for example, 29 years 6 months 3
	 * days selects 30, while 29 years 6 months 0 days selects 29.
	 */
	public static void updateAgeFromDob(Si_831 si_831, long noOfYears, long noOfMonths, long noOfDays) {
		EditText dobTextView = (EditText) si_831.findViewById(R.id.edDOB);
		dobTextView.setText(si_831.dateOfBirth);

		int age = (int) noOfYears;
		int minAge = si_831.planValues.getAgeMin();
		int maxAge = si_831.planValues.getAgeMax();

		if (age >= minAge && age <= maxAge) {
			si_831.ageValid = true;
			ArrayAdapter<String> ageAdapter = (ArrayAdapter<String>) si_831.ageSpinner.getAdapter();
			int position = ageAdapter.getPosition(String.valueOf(age));
			// Six months or more past the birthday counts as the next age
			if (noOfMonths >= 6 && noOfDays > 0) {
				position = ageAdapter.getPosition(String.valueOf(age + 1));
				// When age + 1 is not listed, as at the maximum age, the date is rejected and the
				// selection is left as it was.
				if (position < 0) {
					si_831.ageValid = false;
					Toast.makeText(si_831.getApplicationContext(), "This Age is Not Applicable For This Plan.", Toast.LENGTH_LONG).show();
					return;
				}
			}
			si_831.ageSpinner.setSelection(position);

		}
		else {
			// ageValid stays false, so onClick refuses submit until a later valid date or
			// markAgeValid resets it.
			si_831.ageValid = false;
			Toast.makeText(si_831.getApplicationContext(), "This Age is Not Applicable For This Plan.", Toast.LENGTH_LONG).show();

		}
	}

	private void buildAgeOptions() {

		int minAge = planValues.getAgeMin();
		int maxAge = planValues.getAgeMax();
		// One string per whole age; for example, limits 18 and 65 give 48 entries, "18" to "65".
		int noOfAgeOptions = maxAge - minAge + 1;
		int index = 0;

		ageOptions = new String[noOfAgeOptions];
		for (int age = minAge; age <= maxAge; age++) {
			ageOptions[index++] = String.valueOf(age);
		}
	}

	public static EditText getDabField(Si_831 si_831) {
		return si_831.dabField;
	}

	private long getDabAmount() {
		long dabAmount = 0;
		try {
			// Empty, non-numeric or overflowing text counts as 0; getTrAmount and getCirAmount
			// follow the same rule.
			dabAmount = Long.parseLong(dabField.getText().toString());
		} catch (Exception ex) {
			return 0;
		}
		return dabAmount;
	}

	private long getTrAmount() {
		long trAmount = 0;
		try {
			trAmount = Long.parseLong(trField.getText().toString());
		} catch (Exception ex) {
			return 0;
		}
		return trAmount;
	}

	private long getCirAmount() {
		long cirAmount = 0;
		try {
			cirAmount = Long.parseLong(cirField.getText().toString());
		} catch (Exception ex) {
			return 0;
		}
		return cirAmount;
	}

	private long getSumAssured() {
		// Parses only when the cache is empty, so text typed after the first read is ignored until
		// resetSumAssured runs; unparseable text is cached as 0.
		if (cachedSumAssured == Long.MIN_VALUE) {
			try {
				cachedSumAssured = Long.parseLong(sumField.getText().toString());
			} catch (Exception ex) {
				cachedSumAssured = 0;
			}
		}
		return cachedSumAssured;

	}

	private void disableDabField() {
		// Removing focusability in both modes keeps the field from gaining focus by touch or
		// keyboard, so its branch in onFocusChange cannot be reached through focus.
		dabField.setEnabled(false);
		dabField.setFocusable(false);
		dabField.setFocusableInTouchMode(false);
	}

	private void disableCirField() {
		cirField.setEnabled(false);
		cirField.setFocusable(false);
		cirField.setFocusableInTouchMode(false);
	}

	private void disableTrField() {
		trField.setEnabled(false);
		trField.setFocusable(false);
		trField.setFocusableInTouchMode(false);
	}

	public static void setDobMillis(Si_831 si_831, long dobMillis) {
		si_831.dobMillis = dobMillis;
	}

	public static long getDobMillis(Si_831 si_831) {
		return si_831.dobMillis;
	}

	public static PlanModel getPlanModel(Si_831 si_831) {
		return si_831.planModel;
	}

	public static EditText getSumField(Si_831 si_831) {
		return si_831.sumField;
	}

	public static EditText getCirField(Si_831 si_831) {
		return si_831.cirField;
	}

	public static EditText getTrField(Si_831 si_831) {
		return si_831.trField;
	}

	public static void resetSumAssured(Si_831 si_831) {
		// Empties the cache so the next getSumAssured parses the sum field again.
		si_831.cachedSumAssured = Long.MIN_VALUE;
	}

	public static int getCurrentDay(Si_831 si_831) {
		return si_831.currentDay;
	}

	public static int getCurrentYear(Si_831 si_831) {
		return si_831.currentYear;
	}

	public static int getCurrentMonth(Si_831 si_831) {
		return si_831.currentMonth;
	}

	public static void setDateOfBirth(Si_831 si_831, String dateOfBirth) {
		// This is the text that updateAgeFromDob writes into the date field.
		si_831.dateOfBirth = dateOfBirth;
	}
}
