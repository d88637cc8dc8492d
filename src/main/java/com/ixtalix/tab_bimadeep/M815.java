/*
 * Collects a proposal for one endowment-style plan (entry age, maturity age, payment mode, sum
 * assured and rider sums), checks each amount when its field loses focus, and on submit builds a
 * premium illustration record plus a derived single-premium annuity record. One PlanModel is built
 * in onCreate and handed to DefaultValues, PlanValidator and PremiumCalculator2, so the handlers
 * write age, term, mode and sums into it and read the validator's verdicts back through its
 * *Validated flags. An age must be chosen before a term, because choosing an age rebuilds the term
 * spinner and the term handler subtracts that age. Submit goes on only when all four flags hold,
 * then either starts ComboActivity with both records or, when launched with a "bundle" extra,
 * returns the first record as its result and finishes.
 */
package com.ixtalix.tab_bimadeep;

import android.app.Activity;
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
import norvorix.ProposalFormTwoFocusFirst;
import norvorix.ProposalFormTwoFocusSecond;
import norvorix.ProposalFormTwoFocusThird;
import norvorix.ProposalFormTwoFocusFourth;
import norvorix.ProposalFormTwoWatcher;
import norvorix.PremiumCalculator2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

import fenbetec.PlanModel;

import util.CustomMath;

/**
 * The activity is itself the listener for every spinner, for focus changes on the four amount
 * fields, and for the submit button and the check box. Each callback tells the views apart by
 * comparing view ids.
 */
public class M815 extends Activity implements View.OnClickListener,
		View.OnFocusChangeListener, View.OnTouchListener,
		AdapterView.OnItemSelectedListener, TextView.OnEditorActionListener {

	private EditText nameEditText;
	private Spinner ageSpinner;
	private EditText sumEditText;
	private Spinner modeSpinner, pwbCirSpinner;
	private Spinner pptSpinner;
	private Spinner termSpinner;
	private CheckBox continuationCheckBox;
	private Spinner yearSpinner, nopSpinner;
	private EditText bonusEditText, fabEditText;
	private Button submitButton;

	private PlanValidator planValidator;
	private PremiumCalculator2 premiumCalculator;
	private DefaultValues defaultValues;

	private String mode;
	private String[] ageOptions = null;
	private EditText dabEditText;
	private EditText cirEditText;
	private EditText trEditText;

	private View focusedView;

	/**
	 * The lastValidated* fields start at -1, meaning nothing has passed yet. Only
	 * lastValidatedSumAssured is read back, to skip validating an unchanged sum assured again. The
	 * others are only recorded.
	 */
	private long lastValidatedSumAssured = -1;
	private int lastTermSelected = -1;
	private int term = 0;
	private long lastValidatedDab = -1;
	private long lastValidatedTr = -1;
	private long lastValidatedCir = -1;
	private ArrayList bimList;
	private String lastMode = "";
	/**
	 * Long.MIN_VALUE marks the cache as empty. A new value typed into sumEditText is seen by
	 * getSumAssured only after resetSumAssuredCache restores this marker.
	 */
	private long sumAssuredCache = Long.MIN_VALUE;
	/**
	 * Holds the launching intent's "bundle" extra. When it is non-null, onClick returns the plan
	 * record to the caller instead of opening ComboActivity.
	 */
	private Bundle intentBundle;
	/**
	 * modeYears is the fraction of a year one instalment covers and modeFactor is the number of
	 * instalments per year. Both stay at the yearly values until the mode handler changes them.
	 */
	private double modeYears = 1d;
	private int modeFactor = 1;
	private PlanModel planModel;
	private int planNumber;
	TextView planNoTextView;
	public boolean dirty;

	/**
	 * The spinner items come from ageOptions, which holds only digit strings, so the parse
	 * succeeds once an item is selected.
	 */
	private int getAge() {
		return Integer.parseInt(ageSpinner.getSelectedItem().toString());
	}

	/**
	 * The field is parsed once and the result is cached. Empty, non-numeric or out-of-range text
	 * becomes 0, and that 0 is cached too. Submit treats 0 as a missing sum assured.
	 */
	private long getSumAssured() {
		if (sumAssuredCache == Long.MIN_VALUE) {
			try {
				sumAssuredCache = Long.parseLong(sumEditText.getText()
						.toString());
			} catch (Exception e) {
				sumAssuredCache = 0;
			}
		}

		return sumAssuredCache;
	}

	/**
	 * These static accessors let other classes that hold this activity reach its private fields.
	 */
	public static EditText getSumEditText(M815 activity) {
		return activity.sumEditText;
	}

	private String getMode() {
		return modeSpinner.getSelectedItem().toString();
	}

	public static PlanModel getPlanModel(M815 activity) {
		return activity.planModel;
	}

	/**
	 * Builds one string for each whole age from 18 to getAgeMax inclusive. For example, a maximum
	 * of 65 gives 48 entries, "18" through "65".
	 */
	private void initAgeOptions() {
		defaultValues.getAgeMin();
		int max = defaultValues.getAgeMax();

		ageOptions = new String[max - 18 + 1];

		for (int i = 0, ageOption = 18; i < ageOptions.length; i++, ageOption++) {
			ageOptions[i] = String.valueOf(ageOption);
		}

	}

	/** Forces the sum assured to be parsed again from its field on next read. */
	public static void resetSumAssuredCache(M815 activity) {
		activity.sumAssuredCache = Long.MIN_VALUE;
	}

	public static EditText getDabEditText(M815 activity) {
		return activity.dabEditText;
	}

	public static EditText getTrEditText(M815 activity) {
		return activity.trEditText;
	}

	public static EditText getCirEditText(M815 activity) {
		return activity.cirEditText;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The order matters here. PlanModel is created first, and each of the next three objects
		// receives the ones built before it. initAgeOptions needs defaultValues, and it must run
		// before the age adapter is created.
		setContentView(R.layout.activity_m814);

		intentBundle = getIntent().getBundleExtra("bundle");
		planNoTextView = (TextView) findViewById(R.id.plan_no_txtv);

		planNoTextView.setText("815 (New Jeevan Anand)");
		planNumber = 815;

		// The app's private database directory, passed to both PlanModel and ValuesPlan_14
		// together with the table names and the plan number.
		String dbPath = "/data/data/" + getPackageName() + "/databases/";
		planModel = new PlanModel("RATES_ENDW", "CRITICAL", "TR",
				"CRITICAL_PWB", "SLRIDERMAS", "PLANS", "REBATE", dbPath,
				planNumber);
		defaultValues = new ValuesPlan_14(getApplicationContext(), dbPath,
				planModel);
		planValidator = new PlanValidator(getApplicationContext(), planModel,
				defaultValues);
		premiumCalculator = new PremiumCalculator2(getApplicationContext(),
				defaultValues, planModel, planValidator);

		initAgeOptions();

		continuationCheckBox = (CheckBox) findViewById(R.id.conti_cb);
		ageSpinner = (Spinner) findViewById(R.id.age_spinner);
		termSpinner = (Spinner) findViewById(R.id.term_spinner);
		pptSpinner = (Spinner) findViewById(R.id.ppt_spinner);
		nopSpinner = (Spinner) findViewById(R.id.nop_spin);
		modeSpinner = (Spinner) findViewById(R.id.mode_spinner);
		yearSpinner = (Spinner) findViewById(R.id.year_spin);
		pwbCirSpinner = (Spinner) findViewById(R.id.pwb_cir_spinner);

		ArrayAdapter ageadapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, ageOptions);
		ageadapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		ArrayAdapter modeadapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item,
				defaultValues.getPlanModes());
		modeadapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		ageSpinner.setAdapter(ageadapter);
		modeSpinner.setAdapter(modeadapter);

		nameEditText = (EditText) findViewById(R.id.name_etxt);
		sumEditText = (EditText) findViewById(R.id.sum_etxt);

		dabEditText = (EditText) findViewById(R.id.dab_etxt);
		dabEditText.setTextColor(Color.BLACK);
		cirEditText = (EditText) findViewById(R.id.cir_etxt);
		cirEditText.setTextColor(Color.BLACK);
		trEditText = (EditText) findViewById(R.id.tr_etxt);
		trEditText.setTextColor(Color.BLACK);

		bonusEditText = (EditText) findViewById(R.id.bonus_etxt);
		// Bonus and FAB start at "0", so getBonus and getFab return 0 until a term is picked.
		bonusEditText.setText("0");
		fabEditText = (EditText) findViewById(R.id.fab_etxt);
		fabEditText.setText("0");
		// The check box cannot take focus. Tapping it therefore leaves an amount field's focus in
		// place instead of setting off that field's focus-loss validation.
		continuationCheckBox.setFocusable(false);
		continuationCheckBox.setFocusableInTouchMode(false);
		submitButton = (Button) findViewById(R.id.button1);

		// Each amount field gets its own watcher, built with this activity and that field.
		sumEditText.addTextChangedListener(new ProposalFormTwoWatcher(this,
				sumEditText));
		dabEditText.addTextChangedListener(new ProposalFormTwoWatcher(this,
				dabEditText));
		trEditText.addTextChangedListener(new ProposalFormTwoWatcher(this,
				trEditText));
		cirEditText.addTextChangedListener(new ProposalFormTwoWatcher(this,
				cirEditText));

		termSpinner.setOnItemSelectedListener(this);
		modeSpinner.setOnItemSelectedListener(this);
		yearSpinner.setOnItemSelectedListener(this);
		nopSpinner.setOnItemSelectedListener(this);
		pwbCirSpinner.setOnItemSelectedListener(this);
		// The listeners are added after the adapters. Android still reports the initial selections
		// once the layout is shown, so the age handler runs and fills the term spinner before any
		// user input.
		ageSpinner.setOnItemSelectedListener(this);

		sumEditText.setOnFocusChangeListener(this);
		dabEditText.setOnFocusChangeListener(this);
		trEditText.setOnFocusChangeListener(this);
		cirEditText.setOnFocusChangeListener(this);

		submitButton.setOnClickListener(this);
		continuationCheckBox.setOnClickListener(this);

		Bundle bundle = intentBundle;
	}

	@Override
	public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
		// Returning false leaves the event to the default handling.
		return false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

	@Override
	public void onItemSelected(AdapterView spinner, View parent, int position,
			long id) {
		// Each branch handles one spinner, matched by its id. Selections on the year and count
		// spinners fall through all the branches unchanged.
		if (spinner.getId() == modeSpinner.getId()) {
			mode = getMode();
			planModel.setMode(mode);

			// Mode factors are updated only once the term spinner has an item. For example,
			// "Quarterly" gives 0.25 and 4, and all three monthly variants give 1/12 and 12. A
			// mode not listed here keeps the previous values.
			if (lastMode != mode && termSpinner.getSelectedItem() != null) {
				String mod = modeSpinner.getSelectedItem().toString();
				if (mod.equalsIgnoreCase("Yearly")) {
					modeYears = 1;
					modeFactor = 1;
				}

				else if (mod.equalsIgnoreCase("Half Yearly")) {
					modeYears = 0.5;
					modeFactor = 2;
				}

				else if (mod.equalsIgnoreCase("Quarterly")) {
					modeYears = 0.25;
					modeFactor = 4;
				}

				else if (mod.equalsIgnoreCase("Monthly")) {
					modeYears = 1 / 12d;
					modeFactor = 12;
				}

				else if (mod.equalsIgnoreCase("MONTHLY (ECS)")) {
					modeYears = 1 / 12d;
					modeFactor = 12;
				}

				else if (mod.equalsIgnoreCase("SSS")) {
					modeYears = 1 / 12d;
					modeFactor = 12;
				}
				planModel.setModeYears(modeYears);

				lastMode = mode;
			}
		}

		else if (spinner.getId() == termSpinner.getId()) {
			term = Integer.parseInt(termSpinner.getSelectedItem().toString());

			// The term spinner shows maturity ages, so entry age is subtracted for both term and
			// paying term. For example, age 30 with 51 selected stores 21 for both.
			planModel.setTerm(term - (int) getAge());
			planModel.setPpt(term - (int) getAge());

			// bonus
			defaultValues.resetBonus();
			int bonus = defaultValues.getBonus("149");
			bonusEditText.setText(String.valueOf(bonus));
			// fab
			updateFabField();
			// The TR field ends up disabled in both outcomes. When TR does not apply, it is also
			// set to "0", so getTrSum returns 0.
			if (planValidator.isTRApplicable()) {
				disableTrField();
				sumEditText.clearFocus();
			} else {
				trEditText.setText("0");
				disableTrField();
			}

			if (planValidator.isCIRApplicable()) {
				disableCirField();
			} else {
				cirEditText.setText("0");
				disableCirField();
			}

			if (lastTermSelected != term) {
				lastTermSelected = term;
			}

		} else if (spinner.getId() == pwbCirSpinner.getId()) {
			// "YES" is kept only when the CIR field holds a nonzero amount. Otherwise the spinner
			// goes back to position 0, which raises this callback again with the first item.
			boolean val = false;

			if (pwbCirSpinner.getSelectedItem().toString()
					.equalsIgnoreCase("YES")) {
				if (getCirSum() == 0) {
					pwbCirSpinner.setSelection(0);
					val = false;
				} else {
					val = true;
				}
			}
			planModel.setChkPWBSelected(val);
		} else if (spinner.getId() == ageSpinner.getId()) {
			planModel.setAge(getAge());
			planValidator.validateAge(getAge());

			// Disabling a focused field can make it lose focus and run its validation in
			// onFocusChange. Saving the flag first and restoring it afterwards keeps the verdict
			// that was set before the field state changed.
			boolean isDABValidated = planModel.isDABValidated();
			setDabFieldsEnabled(planModel.isEnableDAB());
			planModel.setDABValidated(isDABValidated);

			boolean isTRValidated = planModel.isTRValidated();
			if (planModel.isEnableTR()) {
				disableTrField();
			} else {
				disableTrField();
			}
			planModel.setTRValidated(isTRValidated);

			boolean isCIRValidated = planModel.isCIRValidated();
			if (planModel.isEnableCIR()) {
				disableCirField();
			} else {
				disableCirField();
			}
			planModel.setCIRValidated(isCIRValidated);

			planModel.setMode(getMode());

			// Terms are recomputed for the current age and mode. The array is cloned because the
			// loop below writes into it.
			defaultValues.setTerms();
			String[] terms = defaultValues.getTerms();
			terms = terms.clone();

			// the term spinner shows maturity ages: policy term plus entry age
			int age = getAge();
			for (int i = 0; i < terms.length; i++) {
				// Each policy term becomes a maturity age. For example, terms 12, 15 and 21 at age
				// 30 show as 42, 45 and 51.
				terms[i] = String.valueOf((Integer.parseInt(terms[i]) + age));
			}

			ArrayAdapter termadapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, terms);
			termadapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

			// The new adapter makes the term spinner report a selection, so the term handler runs
			// again with the new age.
			termSpinner.setAdapter(termadapter);
		}

	}

	@Override
	public void onNothingSelected(AdapterView arg0) {
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		// A field that loses focus is validated, and its result is read from the model. On failure
		// a runnable is posted to the field, so it runs after this focus change has finished
		// rather than inside it.
		if (view.getId() == sumEditText.getId()) {
			if (!hasFocus) {
				long sumAssured = getSumAssured();

				// Sum assured is validated only when it differs from the last value that passed
				// and a term exists. The same value as before is simply marked valid again.
				if (lastValidatedSumAssured != sumAssured
						&& termSpinner.getSelectedItem() != null) {
					planValidator.validateSumAssured(sumAssured);
					if (!planModel.isSAValidated()) {
						sumEditText.post(new ProposalFormTwoFocusFirst(this));
						return;
					} else {
						if (getSumAssured() < defaultValues.getTRMin()) {
							disableTrField();
						}

						setDabFieldsEnabled(planModel.isEnableDAB());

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

						// The FAB column follows the sum assured. updateFabField then reads the
						// FAB again for that column.
						planModel.setFABColumn(sumAssured);

						// A newly accepted sum assured marks all three riders valid.
						planModel.setDABValidated(true);
						planModel.setTRValidated(true);
						planModel.setCIRValidated(true);

						updateFabField();
						lastValidatedSumAssured = sumAssured;
					}
				} else if (lastValidatedSumAssured == sumAssured) {
					planModel.setSAValidated(true);
				}

			} else {
				if (hasFocus) {
					// focusedView remembers the last amount field that gained focus, so submit can
					// clear its focus and force its validation first.
					focusedView = sumEditText;
				}
			}
		} else if (view.getId() == dabEditText.getId()) {
			if (!hasFocus) {
				long sumDAB = getDabSum();

				planValidator.validateDAB(sumDAB);

				if (!planModel.isDABValidated()) {
					dabEditText.post(new ProposalFormTwoFocusThird(this));
					return;
				} else if (lastValidatedDab != sumDAB
						&& planModel.isDABValidated()) {

					lastValidatedDab = sumDAB;
				}

			} else {
				if (hasFocus) {

					// When the field regains focus after passing validation, it is refilled from
					// the DAB sum stored in the model.
					if (planModel.isDABValidated()) {
						String val = String.valueOf(planModel.getSumDAB());
						dabEditText.setText(val);
					}
					focusedView = dabEditText;
				}
			}
		} else if (view.getId() == trEditText.getId()) {
			if (!hasFocus) {
				long sumTR = getTrSum();
				planValidator.validateTR(sumTR);

				if (!planModel.isTRValidated()) {
					trEditText.post(new ProposalFormTwoFocusFourth(this));
					return;
				} else if (lastValidatedTr != sumTR
						&& planModel.isTRValidated()) {

					lastValidatedTr = sumTR;

				}

			} else {
				if (hasFocus) {
					if (planModel.isTRValidated()) {
						String val = String.valueOf(planModel.getSumTR());
						trEditText.setText(val);
					}

					focusedView = trEditText;
				}
			}
		} else if (view.getId() == cirEditText.getId()) {
			if (!hasFocus) {
				long sumCIR = getCirSum();

				planValidator.validateCIR(sumCIR);

				if (!planModel.isCIRValidated()) {
					// Unlike the other fields, a CIR failure does not return, so the zero check
					// below still runs.
					cirEditText.post(new ProposalFormTwoFocusSecond(this));
				} else if (lastValidatedCir != sumCIR
						&& planModel.isCIRValidated()) {

					lastValidatedCir = sumCIR;
				}

				// A zero CIR sum resets the PWB spinner, which is the same rule the spinner
				// handler applies.
				if (sumCIR == 0) {
					pwbCirSpinner.setSelection(0);
				}

			} else {
				if (hasFocus) {
					if (planModel.isCIRValidated()) {
						String val = String.valueOf(planModel.getSumCIR());
						cirEditText.setText(val);
					}
					focusedView = cirEditText;
				}
			}
		}

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == submitButton.getId()) {
			// Clearing focus runs onFocusChange for the field being edited, so its validation flag
			// is current before the checks below.
			if (focusedView != null) {
				focusedView.clearFocus();
			}

			Intent intent = new Intent(this, ComboActivity.class);
			Bundle bundle = new Bundle();
			BIMData details = new BIMData();

			// If any flag is false, the method returns without any message.
			if (planModel.isSAValidated()) {

				if (planModel.isDABValidated()) {

					if (planModel.isTRValidated()) {

						if (planModel.isCIRValidated()) {
							// The three rider sums are copied from their fields into the model
							// before the calculator is asked for premiums.
							planModel.setSumDAB(getDabSum());
							planModel.setSumCIR(getCirSum());
							planModel.setSumTR(getTrSum());
							bimList = new ArrayList();
							bimList.add(details);
							if (getSumAssured() != 0) {
								if (getCirSum() < defaultValues.getCIRMin()) {
									premiumCalculator.resetCache();

								}

								details.setName(nameEditText.getText() != null ? nameEditText
										.getText().toString() : "");
								details.setPlanName("815 (New Jeevan Anand)");

								Calendar cal = GregorianCalendar.getInstance();
								// Day/month/year with no zero padding. One is added to the month
								// because Calendar counts months from 0.
								String strDate = "" + cal.get(Calendar.DATE)
										+ "/" + (cal.get(Calendar.MONTH) + 1)
										+ "/" + cal.get(Calendar.YEAR);
								details.setStrDate(strDate);

								details.setAge(getAge());
								details.setPlan(planNumber);
								details.setTerm(planModel.getTerm());
								details.setPpt(planModel.getPpt());
								details.setMode(getMode());
								details.setSumAssured((int) getSumAssured());
								details.setBasicPremium(premiumCalculator
										.getSumAssuredPremium());
								// The calculator's total premium is rounded to the nearest whole
								// number and stored as the rider premium.
								details.setRiderPremium((int) Math
										.round(premiumCalculator
												.getTotalPremium()));
								details.setServiceTax(premiumCalculator
										.getServiceTaxAmount(details
												.getRiderPremium()
												+ details.getBasicPremium()));
								// The total uses the tax amount set just above. The later
								// setServiceTax call stores the plan's tax rates, a separate field.
								details.setTotalPremium(details
										.getBasicPremium()
										+ details.getRiderPremium()
										+ details.getServicetax());
								details.setAdvPreContinuation(planModel
										.isAdvPreContinuation());
								details.setAdvPreYr(planModel.getAdvPreYear());
								details.setAdvPreCount(planModel
										.getAdvPreCount());
								details.setBonus(getBonus());
								details.setFab(getFab());

								details.setSumDAB((int) planModel.getSumDAB());
								details.setSumTR((int) planModel.getSumTR());
								details.setServiceTax(defaultValues
										.getServiceTax());
								BIMData.setTax(10);
								details.setModeFactor(modeFactor);
								details.setDabPremium((int) CustomMath.round(
										premiumCalculator.getDabPremium(), 0));
								details.setCirPremium((int) CustomMath.round(
										premiumCalculator.getCirPremium(), 0));
								details.setTrPremium((int) CustomMath.round(
										premiumCalculator
												.getTermRiderPremium(), 0));

								// Combo plan

								/* Calculations */

								BIMData mdetails = (BIMData) bimList.get(0);
								long sumAssured = mdetails.getSumAssured();
								int term = mdetails.getTerm();
								int fab = mdetails.getFab();
								int bonus = mdetails.getBonus();

								// Integer arithmetic, so the division truncates. For example, sum
								// assured 500000, term 21 and bonus 49 give totalBonus 514500.
								// With fab 20 the FAB part is 10000, so annuity is 1024500.
								long totalBonus = (sumAssured * term * bonus) / 1000;
								long annuity = (sumAssured + totalBonus)
										+ (sumAssured * fab) / 1000;

								BIMData btData = new BIMData();
								Calendar cal2 = Calendar.getInstance();
								// The annuity record is dated term years from today and uses the
								// maturity age, entry age plus term.
								cal2.add(Calendar.YEAR, mdetails.getTerm());
								btData.setStrDate(cal2.get(Calendar.DATE) + "/"
										+ (cal2.get(Calendar.MONTH) + 1) + "/"
										+ cal2.get(Calendar.YEAR));
								btData.setDate(cal2.getTime());
								btData.setName(mdetails.getName());
								btData.setAnnuity_mode("Yearly");
								double fact = 1.0309;
								double comboSumAssured = annuity / fact;
								// Rounds down to a multiple of 5000. Continuing the example,
								// 1024500 / 1.0309 is about 993791.8, which becomes 990000.
								comboSumAssured = comboSumAssured
										- (comboSumAssured % 5000);
								btData.setSumAssured((int) Math
										.round(comboSumAssured));
								btData.setPlanName("189 (Jeevan Akshay-VI)");
								btData.setAge(mdetails.getAge()
										+ mdetails.getTerm());
								btData.setPlan(189);
								btData.setMode("Single");
								btData.setBasicPremium((int) Math
										.round(comboSumAssured));
								// In the example, 990000 / 100 * 3.75 gives a tax of 37125 and a
								// total of 1027125.
								btData.setServiceTax((int) CustomMath.round(
										(comboSumAssured / 100) * 3.75, 0));
								btData.setTotalPremium(btData
										.getBasicPremium()
										+ btData.getServicetax());
								btData.setRiderPremium(0);

								bimList.add(btData);

								// Both records go to ComboActivity in one list under "bim".
								bundle.putSerializable("bim", bimList);
								intent.putExtra("bundle", bundle);

								// Opened by the Mix builder: the plan goes back to it, and it adds the annuity itself.
								if (intentBundle != null) {
									// The "bim" entry is overwritten with the first record alone,
									// so the caller receives a single BIMData rather than the
									// list.
									bundle.putSerializable("bim", (BIMData) bimList.get(0));
									setResult(RESULT_OK, new Intent().putExtra("bundle", bundle));
									finish();
									return;
								}
								startActivity(intent);
							} else {
								Toast.makeText(
										getApplicationContext(),
										"Sum Assured Value Should Not be Zero.",
										Toast.LENGTH_SHORT).show();
							}

						} else {
							return;
						}
					} else {
						return;
					}

				} else {
					return;
				}
			} else {
				return;
			}

		} else if (v.getId() == continuationCheckBox.getId()) {
			// The check box state is copied straight into the model's continuation flag.
			if (continuationCheckBox.isChecked()) {

				planModel.setAdvPreContinuation(true);

			} else {

				planModel.setAdvPreContinuation(false);
			}
		}

	}

	/**
	 * Enabled state and both focus settings move together, so a disabled field cannot be focused
	 * by touch either.
	 */
	private void setDabFieldsEnabled(boolean enabled) {
		dabEditText.setEnabled(enabled);
		dabEditText.setFocusable(enabled);
		dabEditText.setFocusableInTouchMode(enabled);
	}

	/**
	 * This getter and the other amount getters below return 0 when the field's text does not
	 * parse.
	 */
	private int getBonus() {
		int bonus = 0;
		try {
			bonus = Integer.parseInt(bonusEditText.getText().toString());
		} catch (Exception e) {
		}

		return bonus;
	}

	private long getDabSum() {
		long dabSum = 0;
		try {
			dabSum = Long.parseLong(dabEditText.getText().toString());
		} catch (Exception e) {
		}

		return dabSum;
	}

	private void disableCirField() {
		cirEditText.setEnabled(false);
		cirEditText.setFocusable(false);
		cirEditText.setFocusableInTouchMode(false);
	}

	private int getFab() {
		int fab = 0;
		try {
			fab = Integer.parseInt(fabEditText.getText().toString());

		} catch (Exception e) {
		}

		return fab;
	}

	private long getTrSum() {
		long trSum = 0;
		try {
			trSum = Long.parseLong(trEditText.getText().toString());

		} catch (Exception e) {
		}

		return trSum;
	}

	private void disableTrField() {
		trEditText.setEnabled(false);
		trEditText.setFocusable(false);
		trEditText.setFocusableInTouchMode(false);
	}

	private long getCirSum() {
		long cirSum = 0;
		try {
			cirSum = Long.parseLong(cirEditText.getText().toString());
		} catch (Exception e) {
		}

		return cirSum;
	}

	/**
	 * FAB is reset and read again after the term or FAB column changes, and the result is shown in
	 * its field.
	 */
	private void updateFabField() {
		defaultValues.resetFab();
		int fab = defaultValues.getFab("14");
		fabEditText.setText(String.valueOf(fab));
	}

}
