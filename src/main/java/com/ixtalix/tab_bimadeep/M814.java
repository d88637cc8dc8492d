/*
 * Runs the quote form for plan 814 and turns its inputs into one or two BIMData records. Spinner
 * picks feed the shared PlanModel through onItemSelected, and each amount field is checked by
 * PlanValidator when it loses focus, which sets validation flags on that model. The age must be
 * chosen before the term, because the term list is rebuilt from the age and the term is stored as
 * maturity age minus age. On submit, when every flag is set, PremiumCalculator fills a plan-814
 * record, and a second annuity record is sized from the estimated maturity value.
 */
package com.ixtalix.tab_bimadeep;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnTouchListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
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
import norvorix.PremiumCalculator;
import norvorix.ValuesPlan_14;
import norvorix.FormFocusRunnable;
import norvorix.FormFocusOtherRunnable;
import norvorix.ProposalFormOneFocusFirst;
import norvorix.ProposalFormOneFocusSecond;
import norvorix.ProposalFormOneWatcher;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

import fenbetec.PlanModel;

import util.CustomMath;

public class M814 extends Activity implements
OnClickListener, OnFocusChangeListener, OnTouchListener, OnItemSelectedListener, TextView.OnEditorActionListener {

	private String[] ages;
	
	/**
	 * Plan number 814, set in onCreate and copied into every submitted plan record.
	 */
	private int plan;
	
	TextView planNo;
	
	private EditText fabEditText;
	
	/**
	 * Bundle from the launching intent; when it is non-null, submit returns the plan record to the
	 * caller instead of opening ComboActivity.
	 */
	private Bundle bunIncome;
	private Spinner pwbCirSpinner;
	private EditText bonusEditText;

	private PlanModel planModel;
	public boolean enabled;
	private String selectedMode;
	
	/**
	 * These static accessors hand out private views and the model to code that holds an M814
	 * reference, such as the helpers built in onCreate with this.
	 */
	public static EditText getTrEditText(M814 activity) {
		return activity.trEditText;
	}

	public static EditText getCirEditText(M814 activity) {
		return activity.cirEditText;
	}

	public static EditText getDabEditText(M814 activity) {
		return activity.dabEditText;
	}

	public static EditText getSumEditText(M814 activity) {
		return activity.sumEditText;
	}

	public static PlanModel getPlanModel(M814 activity) {
		return activity.planModel;
	}

	private DefaultValues planValues;

	private PremiumCalculator premiumCalculator;
	private PlanValidator validator;

	private CheckBox continuationCheckBox;
	private EditText nameEditText;
	private EditText sumEditText;
	private EditText dabEditText;
	private EditText trEditText;
	private EditText cirEditText;
	private Spinner modeSpinner;
	private Spinner ageSpinner;
	private Spinner termSpinner;
	private Spinner yearSpinner;
	private Spinner pptSpinner;
	private Spinner nopSpinner;

	private Button submitButton;
	/**
	 * Last amount field that gained focus; submit clears its focus so a pending focus-loss
	 * validation runs before the flags are read.
	 */
	private View focusedView;

	/**
	 * Maturity age as picked on the term spinner, not the policy term; the policy term is this
	 * minus the age.
	 */
	private int term = 0;

	private ArrayList<BIMData> results;

	/**
	 * Last accepted values, used to skip revalidation when a field loses focus unchanged; -1 means
	 * nothing accepted yet.
	 */
	private long lastSumAssured = -1;
	private int lastTerm = -1;
	private long lastDab = -1;
	private long lastTr = -1;
	private long lastCir = -1;
	private String lastMode = "";

	/**
	 * Long.MIN_VALUE marks the sum assured as not yet parsed; any other value, including 0, is
	 * returned as is.
	 */
	private long cachedSumAssured = Long.MIN_VALUE;

	/**
	 * Default to yearly payment: a full year per instalment and one instalment per year.
	 */
	private double modeYears = 1;
	private int modeFactor = 1;

	private void refreshFab() {
		planValues.resetFab();
		int fab = planValues.getFab("14");
		fabEditText.setText(String.valueOf(fab));
	}

	private int getAge() {
		return Integer.parseInt(ageSpinner.getSelectedItem().toString());
	}

	/**
	 * Parses the field once and caches it, so resetSumCache must be called after the text changes
	 * or later calls keep returning the old number; unparsable or empty text is cached as 0.
	 */
	private long getSumAssured() {
		if (cachedSumAssured == Long.MIN_VALUE) {
			try {
				cachedSumAssured = Long.parseLong(sumEditText.getText()
						.toString());
			} catch (Exception e) {
				cachedSumAssured = 0;
			}
		}
		return cachedSumAssured;
	}

	/**
	 * Empty or non-numeric text gives 0; getCirSum, getTrSum, getBonus and getFab work the same
	 * way.
	 */
	private long getDabSum() {
		long sum = 0;
		try {
			sum = Long.parseLong(dabEditText.getText().toString());
		} catch (Exception e) {
		}
		return sum;
	}

	private long getCirSum() {
		long sum = 0;
		try {
			sum = Long.parseLong(cirEditText.getText().toString());
		} catch (Exception e) {
		}
		return sum;
	}

	private long getTrSum() {
		long sum = 0;
		try {
			sum = Long.parseLong(trEditText.getText().toString());
		} catch (Exception e) {
		}
		return sum;
	}

	private String getSelectedMode() {
		return modeSpinner.getSelectedItem().toString();
	}

	public static void resetSumCache(M814 activity) {
		activity.cachedSumAssured = Long.MIN_VALUE;
	}

	private int getBonus() {
		int bonus = 0;
		try {
			bonus = Integer.parseInt(bonusEditText.getText().toString());
		} catch (Exception e) {
		}
		return bonus;
	}

	private int getFab() {

		int fab = 0;
		try {
			fab = Integer.parseInt(fabEditText.getText().toString());
		} catch (Exception e) {
		}
		return fab;
	}

	/**
	 * Enabled, focusable and touch-focusable are switched together so a disabled field cannot take
	 * focus and fire a focus-loss validation.
	 */
	private void setDabEnabled(boolean enabled) {

		dabEditText.setEnabled(enabled);
		dabEditText.setFocusable(enabled);
		dabEditText.setFocusableInTouchMode(enabled);
	}

	private void disableTrInput() {
		trEditText.setEnabled(false);
		trEditText.setFocusable(false);
		trEditText.setFocusableInTouchMode(false);
	}

	private void disableCirInput() {
		cirEditText.setEnabled(false);
		cirEditText.setFocusable(false);
		cirEditText.setFocusableInTouchMode(false);
	}

	/**
	 * Fills ages with every age from 18 to the plan maximum inclusive, e.g. a maximum of 55 gives
	 * 38 entries, "18" to "55"; a maximum of 17 gives an empty list.
	 */
	private void loadAgeOptions() {

		planValues.getAgeMin();
		int ageMax = planValues.getAgeMax();

		// ages offered start at 18
		ages = new String[ageMax - 18 + 1];
		for (int i = 0, j = 18; j <= ageMax; i++, j++) {
			ages[i] = String.valueOf(j);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_m814);
		
		bunIncome=getIntent().getBundleExtra("bundle");

		planNo = (TextView) findViewById(R.id.plan_no_txtv);
		planNo.setText("814 (New Endowment Plan)");
		// declare values
		plan = 814;
		// Path to the app's databases folder, passed to the model and value loader.
		final String dbPath = "/data/data/" + this.getPackageName()
				+ "/databases/";

		planModel = new PlanModel("RATES_814", "CRITICAL", "TR",
									"CRITICAL_PWB", "SLRIDERMAS", "PLANS",
									"REBATE", dbPath, plan);

		// Built in this order because the validator needs the model and values, and the calculator
		// needs all three.
		planValues = new ValuesPlan_14(getApplicationContext(), dbPath,
				planModel);

		validator = new PlanValidator(getApplicationContext(), planModel, planValues);

		premiumCalculator = new PremiumCalculator(getApplicationContext(),
				planValues, planModel, validator);

		// Must run before the age adapter below, which reads the ages array.
		loadAgeOptions();

		// declare views
		continuationCheckBox = (CheckBox) findViewById(R.id.conti_cb);
		ageSpinner = (Spinner) findViewById(R.id.age_spinner);
		termSpinner = (Spinner) findViewById(R.id.term_spinner);
		pptSpinner = (Spinner) findViewById(R.id.ppt_spinner);
		nopSpinner = (Spinner) findViewById(R.id.nop_spin);
		modeSpinner = (Spinner) findViewById(R.id.mode_spinner);
		yearSpinner = (Spinner) findViewById(R.id.year_spin);
		pwbCirSpinner = (Spinner) findViewById(R.id.pwb_cir_spinner);

		ArrayAdapter<String> ageAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, ages);
		ageAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		ArrayAdapter<String> modeAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, planValues.getPlanModes());
		modeAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		ageSpinner.setAdapter(ageAdapter);
		modeSpinner.setAdapter(modeAdapter);

		nameEditText = (EditText) findViewById(R.id.name_etxt);
		sumEditText = (EditText) findViewById(R.id.sum_etxt);
		dabEditText = (EditText) findViewById(R.id.dab_etxt);
		dabEditText.setTextColor(Color.BLACK);
		cirEditText = (EditText) findViewById(R.id.cir_etxt);
		cirEditText.setTextColor(Color.BLACK);
		trEditText = (EditText) findViewById(R.id.tr_etxt);
		trEditText.setTextColor(Color.BLACK);
		bonusEditText = (EditText) findViewById(R.id.bonus_etxt);
		bonusEditText.setText("0");
		fabEditText = (EditText) findViewById(R.id.fab_etxt);
		fabEditText.setText("0");

		continuationCheckBox.setFocusable(false);
		continuationCheckBox.setFocusableInTouchMode(false);
		submitButton = (Button) findViewById(R.id.button1);

		// set listeners
		sumEditText.addTextChangedListener(new ProposalFormOneWatcher(this,
				sumEditText));
		dabEditText.addTextChangedListener(new ProposalFormOneWatcher(this,
				dabEditText));
		trEditText.addTextChangedListener(new ProposalFormOneWatcher(this,
				trEditText));
		cirEditText.addTextChangedListener(new ProposalFormOneWatcher(this,
				cirEditText));

		termSpinner.setOnItemSelectedListener(this);
		modeSpinner.setOnItemSelectedListener(this);
		yearSpinner.setOnItemSelectedListener(this);
		nopSpinner.setOnItemSelectedListener(this);
		pwbCirSpinner.setOnItemSelectedListener(this);
		ageSpinner.setOnItemSelectedListener(this);

		sumEditText.setOnFocusChangeListener(this);
		dabEditText.setOnFocusChangeListener(this);
		trEditText.setOnFocusChangeListener(this);
		cirEditText.setOnFocusChangeListener(this);

		submitButton.setOnClickListener(this);
		continuationCheckBox.setOnClickListener(this);
		
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		return false;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {

		// On focus loss an amount is validated and, if rejected, a runnable is posted to the
		// field's queue before returning, so the last* value stays unchanged and the next focus
		// loss validates again.
		if (v.getId() == sumEditText.getId()) {

			if (!hasFocus) {

				final long tmpSum = getSumAssured();

				// Validation only runs once a term is chosen and the sum differs from the last
				// accepted one.
				if (lastSumAssured != tmpSum
						&& termSpinner.getSelectedItem() != null) {

					// check sum against basic plan values
					validator.validateSumAssured(tmpSum);

					if (!planModel.isSAValidated()) {

						sumEditText.post(new FormFocusRunnable(this));
						return;
					}

						// set DAB and TR availability
						if (getSumAssured() < planValues.getTRMin()) {
							disableTrInput();
						}

						// After a valid sum, DAB input follows the model's flag while TR and CIR
						// input stay disabled.
						setDabEnabled(planModel.isEnableDAB());

						planModel.isEnableTR();
						disableTrInput();

						planModel.isEnableCIR();
						disableCirInput();
					
					// The FAB column is chosen from the new sum before refreshFab reloads the FAB
					// shown.
					planModel.setFABColumn(tmpSum);

					// refresh DAB, TR, CIR validation
					planModel.setDABValidated(true);
					planModel.setTRValidated(true);
					planModel.setCIRValidated(true);

					// Update FAB
					refreshFab();

					// cache the valid sum
					lastSumAssured = tmpSum;
				} else if (lastSumAssured == tmpSum) {
					// An unchanged sum that already passed is marked valid again without rerunning
					// the validator.
					planModel.setSAValidated(true);
				}

			} else if (hasFocus) {

				focusedView = sumEditText;
			}
		} else if (v.getId() == dabEditText.getId()) {

			if (!hasFocus) {

				final long tmpSum = getDabSum();

				validator.validateDAB(tmpSum);

				if (!planModel.isDABValidated()) {

					dabEditText.post(new FormFocusOtherRunnable(this));
					return;
				}

				if (lastDab != tmpSum && planModel.isDABValidated()) {

					lastDab = tmpSum;
				}

			} else if (hasFocus) {

				// On focus gain the field is refilled with the amount the model holds, if it is
				// valid; TR and CIR do the same.
				if (planModel.isDABValidated()) {
					String dab = String.valueOf(planModel.getSumDAB());
					dabEditText.setText(dab);
				}
				focusedView = dabEditText;
			}
		} else if (v.getId() == trEditText.getId()) {
			if (!hasFocus) {

				final long tmpSum = getTrSum();

				validator.validateTR(tmpSum);

				if (!planModel.isTRValidated()) {
					trEditText.post(new ProposalFormOneFocusSecond(this));
					return;
				}

				if (lastTr != tmpSum && planModel.isTRValidated()) {
					lastTr = tmpSum;
				}

			} else if (hasFocus) {
				if (planModel.isTRValidated()) {

					String tr = String.valueOf(planModel.getSumTR());
					trEditText.setText(tr);
				}
				focusedView = trEditText;
			}

		} else if (v.getId() == cirEditText.getId()) {
			if (!hasFocus) {

				final long tmpSum = getCirSum();

				validator.validateCIR(tmpSum);

				// Unlike DAB and TR, a rejected CIR does not return here, so the zero check below
				// still runs.
				if (!planModel.isCIRValidated()) {
					cirEditText.post(new ProposalFormOneFocusFirst(this));
				}

				if (lastCir != tmpSum && planModel.isCIRValidated()) {
					lastCir = tmpSum;
				}

				// With no CIR amount, the PWB-with-CIR spinner goes back to its first item.
				if (tmpSum == 0) {
					pwbCirSpinner.setSelection(0);
				}

			} else if (hasFocus) {
				if (planModel.isCIRValidated()) {

					String cir = String.valueOf(planModel.getSumCIR());
					cirEditText.setText(cir);
				}
				focusedView = cirEditText;
			}

		}
	}

	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {

		if (arg0.getId() == modeSpinner.getId()) {

			selectedMode = getSelectedMode();
			planModel.setMode(selectedMode);

			// Maps the mode label to the share of a year per instalment and instalments per year,
			// e.g. Quarterly gives 0.25 and 4; an unlisted label keeps the previous values.
			if (lastMode != selectedMode && termSpinner.getSelectedItem() != null) {

				String selectedMode = modeSpinner.getSelectedItem().toString();

				if (selectedMode.equalsIgnoreCase("Yearly")) {
					modeYears = 1;
					modeFactor = 1;
				} else if (selectedMode.equalsIgnoreCase("Half Yearly")) {
					modeYears = 1 / 2d;
					modeFactor = 2;
				} else if (selectedMode.equalsIgnoreCase("Quarterly")) {
					modeYears = 1 / 4d;
					modeFactor = 4;
				} else if (selectedMode.equalsIgnoreCase("Monthly")) {
					modeYears = 1 / 12d;
					modeFactor = 12;
				} else if (selectedMode.equalsIgnoreCase("MONTHLY (ECS)")) {
					modeYears = 1 / 12d;
					modeFactor = 12;
				} else if (selectedMode.equalsIgnoreCase("SSS")) {
					modeYears = 1 / 12d;
					modeFactor = 12;

				}

				planModel.setModeYears(modeYears);
				lastMode = this.selectedMode;
			}
		} else if (arg0.getId() == termSpinner.getId()) {

			// The spinner shows maturity ages, so the policy term is maturity age minus age, e.g.
			// age 30 and maturity 50 give 20; the paying term is set to the same value.
			term = Integer.parseInt(termSpinner.getSelectedItem().toString());

			planModel.setTerm(term - getAge());
			planModel.setPpt(term - getAge());

			/** BONUS AND FAB **/
			planValues.resetBonus();
			int bonus = planValues.getBonus("14");
			bonusEditText.setText(String.valueOf(bonus));
			refreshFab();

			// check TR validity
			if (validator.isTRApplicable()) {

				disableTrInput();
				sumEditText.clearFocus();
			} else {
				trEditText.setText("0");
				disableTrInput();
			}

			if (validator.isCIRApplicable()) {
				disableCirInput();
			} else {
				cirEditText.setText("0");
				disableCirInput();
			}

			if (lastTerm != term) {
				lastTerm = term;
			}
		} else if (arg0.getId() == pwbCirSpinner.getId()) {
			// YES is kept only when a CIR amount is entered; otherwise the spinner resets to its
			// first item and PWB stays off.
			boolean result = false;
			if (pwbCirSpinner.getSelectedItem().toString()
					.equalsIgnoreCase("YES")) {
				if (getCirSum() == 0) {
					pwbCirSpinner.setSelection(0);
				} else {
					result = true;
				}
			}

			planModel.setChkPWBSelected(result);

		} else if (arg0.getId() == ageSpinner.getId()) {
			// The age is stored before validateAge so the validator can read it from the model.
			planModel.setAge(getAge());

			validator.validateAge(getAge());
			setDabEnabled(planModel.isEnableDAB());
			boolean result = planModel.isDABValidated();
			planModel.setDABValidated(result);

			result = planModel.isTRValidated();
			planModel.isEnableTR();

			disableTrInput();

			planModel.setTRValidated(result);

			result = planModel.isCIRValidated();
			planModel.isEnableCIR();

			disableCirInput();

			planModel.setCIRValidated(result);

			planModel.setMode(getSelectedMode());

			/** TERM SPINNER **/
			planValues.setTerms();

			// Cloned so adding the age below does not change the offsets held by planValues; e.g.
			// offsets 12 and 20 at age 30 become 42 and 50.
			String terms[] = planValues.getTerms().clone();

			int tmpAge = getAge();

			// terms are offered as maturity ages
			for (int i = 0; i < terms.length; i++) {
				terms[i] = String.valueOf(Integer.parseInt(terms[i])
						+ tmpAge);
			}

			ArrayAdapter<String> termAdapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, terms);
			termAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			termSpinner.setAdapter(termAdapter);

			return;

		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

	@Override
	public void onClick(View v) {

		if (v.getId() == submitButton.getId()) {

			// Clearing focus first runs the pending focus-loss check for the edited field, so its
			// flag is current before the check below.
			if (focusedView != null) {
				focusedView.clearFocus();
			}

			Intent intent = new Intent(this, ComboActivity.class);
			Bundle bunIntent = new Bundle();
			BIMData data = new BIMData();
			
			// If any flag is false, submit does nothing and shows no message.
			if (planModel.isSAValidated() && planModel.isDABValidated()
					&& planModel.isTRValidated() && planModel.isCIRValidated()) {
				
				// The rider sums are copied from the fields into the model before the calculator
				// reads them.
				planModel.setSumDAB(getDabSum());
				planModel.setSumCIR(getCirSum());
				planModel.setSumTR(getTrSum());
				
				results = new ArrayList<BIMData>();
				results.add(data);
				
				// Returns before any record is filled or sent.
				if(getSumAssured()==0){
					Toast.makeText(getApplicationContext(), "Sum Assured Value Should Not be Zero.", Toast.LENGTH_SHORT).show();
					return;
				}
				
				// A CIR amount below the plan minimum resets the calculator before the premiums
				// are read.
				if(getCirSum() < planValues.getCIRMin()) {
					premiumCalculator.resetPremiumCalculator();
				}
				
				/** Set values in data **/
				
				data.setName(nameEditText.getText()!=null?nameEditText.getText().toString():"");			
				data.setPlanName("814 (New Endowment Plan)");
				Calendar c = GregorianCalendar
						.getInstance();
				// Calendar months start at 0, hence the +1; the date is day/month/year without
				// padding.
				data.setStrDate(c.get(Calendar.DATE) + "/" + (c.get(Calendar.MONTH) + 1) + "/"	+ c.get(Calendar.YEAR));
				data.setAge(getAge());
				data.setPlan(plan);
				data.setTerm(planModel.getTerm());
				data.setPpt(planModel.getPpt());
				data.setMode(getSelectedMode());
				data.setSumAssured((int) getSumAssured());
				
				data.setBasicPremium(premiumCalculator.getBasicPremium());
				data.setRiderPremium((int) Math.round(premiumCalculator.getRiderPremium()));
				data.setServiceTax(premiumCalculator.getServiceTax(data.getRiderPremium()+data.getBasicPremium()));
				// The total adds basic premium, rider premium and the tax computed from their sum.
				data.setTotalPremium(data.getBasicPremium()+data.getRiderPremium()+data.getServicetax());
				
				data.setAdvPreContinuation(planModel.isAdvPreContinuation());
				data.setAdvPreYr(planModel.getAdvPreYear());
				data.setAdvPreCount(planModel.getAdvPreCount());
				data.setBonus(getBonus());
				data.setFab(getFab());	
				
				data.setSumDAB((int) planModel.getSumDAB());
				data.setSumTR((int) planModel.getSumTR());
				data.setServiceTax(planValues.getServiceTax());
				BIMData.setTax(10);
				data.setModeFactor(modeFactor);
								
				data.setDabPremium((int) CustomMath.round(premiumCalculator.getPremiumDAB(), 0));
				data.setCirPremium((int) CustomMath.round(premiumCalculator.getPremiumCIR(), 0));
				data.setTrPremium((int) CustomMath.round(premiumCalculator.getPremiumTermRider(), 0));
				
//				Enter values for 189 Jeevan Akshay - VI

				BIMData result = results.get(0);

				// Maturity estimate in integer arithmetic: sum 100000, term 20 and bonus 40 per
				// thousand per year give 80000; FAB 30 per thousand gives 3000, so the maturity
				// value is 183000.
				long bp = result.getSumAssured(), maturityValue;
				// This local term is the policy term from the record, not the maturity-age field.
				int term = result.getTerm(), fab = result.getFab(), bonus = result.getBonus();

				long totalBonus  = bp  * term * bonus  / 1000;
				long totalFab = bp * fab / 1000;

				maturityValue = bp + totalBonus + totalFab;

				BIMData data2 = new BIMData();
				
				// The annuity record is dated the policy term in years after today.
				Calendar c1 = GregorianCalendar.getInstance();
				c1.add(Calendar.YEAR, result.getTerm());
				
				data2.setStrDate(c1.get(Calendar.DATE) + "/" + (c1.get(Calendar.MONTH) + 1) + "/"	+ c1.get(Calendar.YEAR));
				data2.setDate(c1.getTime());

				data2.setName(result.getName());
				data2.setAnnuity_mode("Yearly");
				// purchase amount rounded down to a multiple of 5000
				double purchase = maturityValue / 1.0309;
				// Dividing by 1.0309 and dropping the remainder mod 5000 gives the purchase
				// amount, e.g. 183000 / 1.0309 ≈ 177514.8, which becomes 175000.
				double roundedPurchase = purchase - purchase % 5000;
				data2.setSumAssured((int)Math.round(roundedPurchase));
				data2.setPlanName("189 (Jeevan Akshay-VI)");
				// The annuitant's age is the entry age plus the policy term.
				data2.setAge(result.getAge() + term);
				
				data2.setPlan(189);
				
				data2.setMode("Single");
				data2.setBasicPremium((int)Math.round(roundedPurchase));
				// Tax is 3.75 percent of the purchase amount, rounded by CustomMath to zero
				// decimals, e.g. 175000 gives about 6562.5 before rounding.
				data2.setServiceTax((int)CustomMath.round((roundedPurchase/100.0)*3.75, 0));
				data2.setTotalPremium(data2.getBasicPremium()+ data2.getServicetax());
				data2.setRiderPremium(0);
				results.add(data2);
				
				bunIntent.putSerializable("bim", results);

				intent.putExtra("bundle", bunIntent);
				// Opened by the Mix builder: the plan goes back to it, and it adds the annuity itself.
				if (bunIncome != null) {
					// Replaces the two-record list under "bim" with the plan record alone, then
					// returns it to the caller and closes the form.
					bunIntent.putSerializable("bim", results.get(0));
					setResult(RESULT_OK, new Intent().putExtra("bundle", bunIntent));
					finish();
					return;
				}
				// With no incoming bundle, ComboActivity receives both records.
				startActivity(intent);
			}
			
		}else if(v.getId()==continuationCheckBox.getId()){
			// The checkbox state is mirrored into the model, which submit reads for the
			// advance-premium continuation field.
			if (continuationCheckBox.isChecked()) {
				planModel.setAdvPreContinuation(true);
			} else {
				planModel.setAdvPreContinuation(false);
			}
		}
	}
}
