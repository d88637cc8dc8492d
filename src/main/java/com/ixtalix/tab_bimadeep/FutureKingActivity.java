/*
 * Takes an age, a pension age and a yearly pension amount, and builds a series of single-premium
 * plan rows, a settlement row and an annuity row, which it passes to ComboActivity. The objects
 * created in onCreate share one PlanModel, and every calculation step changes its term, age, sum
 * assured and DAB. On each calculate click, calculatePlan repeatedly calls calculateUnits to pick
 * a step in years and its gross premium, then findSumAssured to search for the matching sum
 * assured, then fillPlanData to copy the model into a BIMData row. The fields step, stepValue,
 * sumAssured, bonus and fab carry results from one call to the next, so the order of these calls
 * matters.
 */
package com.ixtalix.tab_bimadeep;

import android.app.Activity;
import android.content.Intent;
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
import norvorix.BasePremiumCalculator;
import norvorix.PlanValidator;
import norvorix.ValuesPlan_14;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

import fenbetec.PlanModel;

import util.CustomMath;

/**
 * Registered as the click listener for the calculate button and DAB checkbox, and as the item
 * listener for both spinners.
 */
public class FutureKingActivity extends Activity implements
		View.OnClickListener, View.OnFocusChangeListener, View.OnTouchListener,
		AdapterView.OnItemSelectedListener, TextView.OnEditorActionListener {

	/**
	 * The calculator, validator and values object all share planModel, so any setter called on
	 * planModel changes what each of them computes next.
	 */
	private BasePremiumCalculator premiumCalculator;
	private DefaultValues planValues;
	private PlanValidator planValidator;
	private PlanModel planModel;

	private Spinner ageSpinner;

	private CheckBox dabCheckBox;

	private EditText etName;

	private EditText etPensionAmount;
	private Button btnCalculate;

	private View fv;

	/**
	 * Highest pension age offered by loadTerms, minus one. calculateUnits and calculatePlan
	 * measure the remaining years against it.
	 */
	private int maxTerm = 0;
	private int fab;
	private long sumAssured;
	private int grossPremium;
	private int selectedTerm;
	private int bonus;
	private int planCode;

	/**
	 * Age strings for ageSpinner, built once by buildAgeList.
	 */
	private String[] ageItems;

	private Spinner pensionAgeSpinner;

	/**
	 * Running DAB sum used for the 5000000 cap. It is zeroed on each click and at the start of
	 * calculatePlan.
	 */
	private long totalDab = 0;

	private long lastValue = -1;

	/**
	 * Long.MIN_VALUE is the "not read yet" sentinel that getPensionAmount checks.
	 */
	private long pensionAmount = Long.MIN_VALUE;

	private double rateFactor = 1.0;
	private int modeFactor = 1;

	/**
	 * Years already covered by earlier steps in the current calculatePlan run. calculatePlan
	 * zeroes it, and each calculateUnits call adds the step it picked.
	 */
	private int stepValue = 0;

	/**
	 * Step in years last picked by calculateUnits. It drives the loop in calculatePlan and is
	 * stored as each row's settlement years.
	 */
	private int step;
	private Bundle extras;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_future_king);

		extras = getIntent().getBundleExtra("bundle");

		// Plan code used in the rates table name, in the bonus lookup and on every plan row.
		planCode = 817;

		String DB_SLRIDER = "SLRIDERMAS";
		String DB_PATH = "/data/data/" + this.getPackageName() + "/databases/";

		String DBTABLE = " RATES_" + planCode;
		String DBPLANSMAS = "PLANS";
		String DBTRBONUS = "TRNBN";
		String DBCIRBONUS = "CRITICAL";
		String DBCIRRELI = "CRITICAL_PWB";
		String DBREBATE = "REBATE";

		// The constructor receives the database path and table names, so the plan's rate, bonus
		// and rebate tables come from the app's own database directory.
		planModel = new PlanModel(DBTABLE, DBCIRBONUS, DBTRBONUS, DBCIRRELI,
				DB_SLRIDER, DBPLANSMAS, DBREBATE, DB_PATH, planCode);
		planValues = new ValuesPlan_14(getApplicationContext(), DB_PATH,
				planModel);

		planValidator = new PlanValidator(getApplicationContext(), planModel,
				planValues);
		premiumCalculator = new BasePremiumCalculator(getApplicationContext(),
				planValues, planModel, planValidator);

		// Must run after planValues exists, because the age limits come from it.
		buildAgeList();

		dabCheckBox = (CheckBox) findViewById(R.id.chkDAB);

		ageSpinner = (Spinner) findViewById(R.id.age_spinner);
		pensionAgeSpinner = (Spinner) findViewById(R.id.pensionAge_spinner);

		ageSpinner.setOnItemSelectedListener(this);

		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, ageItems);
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		ArrayAdapter<String> dataAdapterModes = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, planValues.getPlanModes());
		dataAdapterModes
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// The age adapter has to be set before loadTerms, because loadTerms calls getAge, which
		// parses the selected age item.
		ageSpinner.setAdapter(dataAdapter);

		loadTerms();

		etName = (EditText) findViewById(R.id.etName);
		etPensionAmount = (EditText) findViewById(R.id.etPensionAmount);

		btnCalculate = (Button) findViewById(R.id.btnCalculate);

		pensionAgeSpinner.setOnItemSelectedListener(this);
		btnCalculate.setOnClickListener(this);
		dabCheckBox.setOnClickListener(this);
	}

	// calculate total units
	private int calculateUnits() {

		// The step is picked from the years left after the current pension age, which is maxTerm
		// minus getPensionAge() minus stepValue. An exact multiple of 5 to 9 wins first. Failing
		// that, a value within one of a multiple of 5 to 10 is used, then 2 to 4 years left are
		// used as they are, and otherwise the step is 0.
		// For example, 15 gives 5, and 11 gives 5 because 11 - 1 = 10.
		int temp = 5, pensionAmount = (int) getPensionAmount(), Selectedterm = maxTerm
				- getAge();

		// X = maxTerm - getPensionAge() - stepValue. Since stepValue grows with each call,
		// repeated calls walk X down. As another trace, 13 matches no exact multiple of 5 to 9 and
		// is not within one of a multiple of 5, but 12 is a multiple of 6, so 13 gives 6. An X of
		// 0 gives 5.
		if (((Selectedterm) - (getPensionAge() - getAge() + this.stepValue)) % 5 == 0) {
			temp = 5;

		} else if (((Selectedterm) - (getPensionAge() - getAge() + this.stepValue)) % 6 == 0)
			temp = 6;
		else if (((Selectedterm) - (getPensionAge() - getAge() + this.stepValue)) % 7 == 0)
			temp = 7;
		else if (((Selectedterm) - (getPensionAge() - getAge() + this.stepValue)) % 8 == 0)
			temp = 8;
		else if (((Selectedterm) - (getPensionAge() - getAge() + this.stepValue)) % 9 == 0)
			temp = 9;
		else if ((((Selectedterm) - (getPensionAge() - getAge() + this.stepValue)) % 5 == 0)
				|| (((Selectedterm) - (getPensionAge() - getAge() + this.stepValue)) + 1) % 5 == 0
				|| (((Selectedterm) - (getPensionAge() - getAge() + this.stepValue)) - 1) % 5 == 0) {
			temp = 5;
		} else if ((((Selectedterm) - (getPensionAge() - getAge() + this.stepValue)) % 6 == 0)
				|| (((Selectedterm) - (getPensionAge() - getAge() + this.stepValue)) + 1) % 6 == 0
				|| (((Selectedterm) - (getPensionAge() - getAge() + this.stepValue)) - 1) % 6 == 0) {
			temp = 6;
		} else if ((((Selectedterm) - (getPensionAge() - getAge() + this.stepValue)) % 7 == 0)
				|| (((Selectedterm) - (getPensionAge() - getAge() + this.stepValue)) + 1) % 7 == 0
				|| (((Selectedterm) - (getPensionAge() - getAge() + this.stepValue)) - 1) % 7 == 0) {
			temp = 7;
		} else if ((((Selectedterm) - (getPensionAge() - getAge() + this.stepValue)) % 8 == 0)
				|| (((Selectedterm) - (getPensionAge() - getAge() + this.stepValue)) + 1) % 8 == 0
				|| (((Selectedterm) - (getPensionAge() - getAge() + this.stepValue)) - 1) % 8 == 0) {
			temp = 8;
		} else if ((((Selectedterm) - (getPensionAge() - getAge() + this.stepValue)) % 9 == 0)
				|| (((Selectedterm) - (getPensionAge() - getAge() + this.stepValue)) + 1) % 9 == 0
				|| (((Selectedterm) - (getPensionAge() - getAge() + this.stepValue)) - 1) % 9 == 0) {
			temp = 9;
		} else if ((((Selectedterm) - (getPensionAge() - getAge() + this.stepValue)) % 10 == 0)
				|| (((Selectedterm) - (getPensionAge() - getAge() + this.stepValue)) + 1) % 10 == 0
				|| (((Selectedterm) - (getPensionAge() - getAge() + this.stepValue)) - 1) % 10 == 0) {
			temp = 10;
		} else if (((Selectedterm) - (getPensionAge() - getAge() + this.stepValue)) >= 2
				&& ((Selectedterm) - (getPensionAge() - getAge() + this.stepValue)) <= 4) {
			// Two to four remaining years become the step itself, so for example 3 gives a 3-year
			// step.
			temp = (Selectedterm) - (getPensionAge() - getAge() + this.stepValue);
		} else {
			temp = 0;// error
		}

		// Storing the step and adding it to stepValue is what moves the next call on.
		// calculatePlan resets stepValue to 0 before the first call.
		step = temp;
		stepValue += step;

		// premium rate per 1000 of pension for the chosen step
		float rate = 0.0F;
		switch (step) {

		case 2:
			rate = (float) 512.20;
			System.out.println("case2 selected");
			break;

		case 3:
			rate = (float) 349.72;
			break;

		case 4:
			rate = (float) 268.58;
			break;

		case 5:
			rate = (float) 219.98;
			break;

		case 6:
			rate = (float) 187.64;
			break;

		case 7:
			rate = (float) 164.59;
			break;

		case 8:
			rate = (float) 147.35;
			break;

		case 9:
			rate = (float) 133.99;
			break;

		case 10:
			rate = (float) 123.34;
			break;

		}

		// Units are pension / (rate / 1000). For example, a 10000 pension with a 5-year step gives
		// 10000 / 0.21998, about 45459. The result is float arithmetic on the int copy of the
		// pension.
		return (int) Math.round((pensionAmount / (rate / 1000)));

	}

	/**
	 * Returns 3.09% of the amount, rounded to zero places by CustomMath.round. For example, 100000
	 * gives 3090.
	 */
	private static int calculateServiceTax(double serviceTax) {
		double figure = 3.09, temp;
		serviceTax = figure * (serviceTax / 100);

		temp = CustomMath.round(serviceTax, 0);

		return (int) (temp);
	}

	private long getPensionAmount() {
		// Long.MIN_VALUE marks "not yet read". Once read, the field is not parsed again until the
		// next calculate click, and empty or non-numeric text is cached as 0.
		if (pensionAmount == Long.MIN_VALUE) {
			try {
				pensionAmount = Long.parseLong(etPensionAmount.getText()
						.toString());
			} catch (Exception ex) {
				pensionAmount = 0;
			}
		}

		return pensionAmount;
	}

	/**
	 * 
	 * @param term
	 * @param premiumIncome
	 * @return returns perfect sum assured
	 */
	private long findSumAssured(int term, long premiumIncome) {
		// Searches for the sum assured whose value, SA + (SA*bonus/1000)*term + SA*fab/1000, lies
		// within appx of premiumIncome. It first moves up in 50000 steps from 100000, then, after
		// overshooting, steps back once and moves up in 5000 steps. The result is also left in the
		// field sumAssured, which is what fillPlanData reads.
		boolean b = false;
		int appx = 10000;// allowed approximation in premium from premiumIncome

		sumAssured = 0;

		planModel.setSumAssured(sumAssured);
		planModel.setTerm(term);
		planModel.setPpt(1);
		planModel.setAge(getAge());

		// coarse search starts at 100000 and moves in steps of 50000
		if (sumAssured == 0)
			sumAssured = 100000;
		else
			sumAssured += 50000;

		// Trace with bonus 40, fab 0, term 10 and target 300000: 100000 gives 140000, 150000 gives
		// 210000, 200000 gives 280000 and 250000 gives 350000, which is over. The search steps
		// back to 200000, then 205000 gives 287000 and 210000 gives 294000, which is within 10000,
		// so the result is 210000.
		while (!b) {

			planModel.setSumAssured(sumAssured);
			planModel.setTerm(term);
			planModel.setPpt(1);
			planModel.setAge(getAge());

			updateBonus();
			updateFab(sumAssured);

			planValues.resetBonus();
			// Re-reads the bonus into a local that hides the field. Here the local is used, while
			// the fine search below uses this.bonus set by updateBonus.
			int bonus = planValues.getBonus("817");

			// The bonus is per 1000 of sum assured for each year of term, and fab is per 1000 paid
			// once.
			long y = sumAssured + ((sumAssured * bonus) / 1000) * term;

			y = (int) (y + (sumAssured * fab) / 1000);

			if (Math.abs(y - premiumIncome) <= appx) {
				b = true;

			} else if (y <= premiumIncome) {
				sumAssured += 50000;
			} else {
				// If even the first 100000 trial overshoots by more than appx, 100000 is returned
				// unchanged.
				if (sumAssured != 100000) {
					// step back and search in steps of 5000
					sumAssured -= 50000;
					planModel.setSumAssured(sumAssured);
					planModel.setTerm(term);
					planModel.setPpt(1);
					planModel.setAge(getAge());

					b = false;

					// Stops at the first 5000 step that is within appx or above the target, so the
					// result can exceed premiumIncome by up to one step's worth of value.
					while (!b) {
						sumAssured += 5000;
						planModel.setSumAssured(sumAssured);
						planModel.setTerm(term);
						planModel.setPpt(1);
						planModel.setAge(getAge());

						updateBonus();
						updateFab(sumAssured);

						y = (int) (sumAssured
								+ ((sumAssured * this.bonus) / 1000)
								* term
								+ (sumAssured * fab) / 1000);

						if (Math.abs(y - premiumIncome) <= appx) {
							b = true;

							break;

						} else if (y > premiumIncome) {
							b = true;
						}
					}

					// Pushes the final sum assured into the model and refreshes bonus and fab, so
					// the row built next matches the returned value.
					planModel.setSumAssured(sumAssured);
					planModel.setTerm(term);
					planModel.setPpt(1);
					planModel.setAge(getAge());

					updateBonus();
					updateFab(sumAssured);

					return sumAssured;
				}
				return sumAssured;
			}

		}

		planModel.setSumAssured(sumAssured);
		planModel.setTerm(term);
		planModel.setPpt(1);
		planModel.setAge(getAge());

		updateBonus();
		updateFab(sumAssured);

		return sumAssured;
	}

	/**
	 * Returns an empty string when the field has no text object.
	 */
	private String getName() {

		return (etName.getText() != null) ? etName.getText().toString() : "";
	}

	@Override
	public void onClick(View v) {

		if (v.getId() == btnCalculate.getId()) {
			step = 0;
			// Clearing the cache makes getPensionAmount re-parse the field for this click.
			pensionAmount = Long.MIN_VALUE;
			Intent i = new Intent(this, ComboActivity.class);

			Bundle b = new Bundle();

			// Zero, empty or non-numeric input gives 0, so only a positive amount builds the
			// result list.
			if (getPensionAmount() > 0) {
				planModel.setSumCIR(0);
				planModel.setSumTR(0);
				totalDab = 0;
				bimResults = new ArrayList<BIMData>();
				calculatePlan();
				// ComboActivity receives the rows as a serialized "bim" list together with an
				// "isHR" flag.
				b.putSerializable("bim", bimResults);
				b.putBoolean("isHR", true);
				i.putExtra("bundle", b);
				startActivity(i);

			} else
				Toast.makeText(getApplicationContext(),
						"Pension Value Should Not be Zero.", Toast.LENGTH_SHORT)
						.show();
		}

		else if (v.getId() == dabCheckBox.getId()) {

			// The checkbox state is copied into the model's advance premium continuation flag. The
			// settlement step in calculatePlan also reads it to decide the DAB sum.
			if (dabCheckBox.isChecked())
				planModel.setAdvPreContinuation(true);
			else
				planModel.setAdvPreContinuation(false);

		}
	}

	private void fillPlanData(BIMData myDataObject) {

		// Clears the calculator's cached results so the premium is worked out afresh for this
		// row's sum assured and term.
		premiumCalculator.resetCache();

		planModel.setSumCIR(0);
		// Every row starts with zero CIR and DAB. The settlement row sets its DAB again after this
		// call.
		planModel.setSumDAB(0);

		myDataObject.setName(this.getName());

		Calendar calendar = GregorianCalendar.getInstance();

		// Today's date as day/month/year, without zero padding. The month is shifted because
		// Calendar months start at 0.
		myDataObject.setStrDate(calendar.get(Calendar.DAY_OF_MONTH) + "/"
				+ (calendar.get(Calendar.MONTH) + 1) + "/"
				+ calendar.get(Calendar.YEAR));
		myDataObject.setAge(getAge());
		myDataObject.setPlan(planCode);
		myDataObject.setPlanName("817 (SINGLE PREMIUM ENDOWMENT)");
		myDataObject.setTerm(planModel.getTerm());
		myDataObject.setPpt(planModel.getPpt());
		myDataObject.setMode("YEARLY");
		myDataObject.setSumAssured((int) sumAssured);

		myDataObject
				.setBasicPremium(premiumCalculator
						.calculateSumAssuredPremium(myDataObject.getSumAssured()));
		myDataObject.setRiderPremium(0);

		myDataObject.setServiceTax(premiumCalculator
				.applyServiceTax((double) (myDataObject.getBasicPremium())));

		myDataObject.setTotalPremium(myDataObject.getBasicPremium()
				+ myDataObject.getServicetax());

		myDataObject.setAdvPreContinuation(planModel.isAdvPreContinuation());
		myDataObject.setAdvPreYr(planModel.getAdvPreYear());
		myDataObject.setAdvPreCount(planModel.getAdvPreCount());

		// The bonus comes from the last updateBonus call, and fab is read again from planValues
		// rather than from the field.
		myDataObject.setBonus(this.bonus);
		myDataObject.setFab(planValues.getFab());
		myDataObject.setSumDAB(0);
		myDataObject.setSumTR(0);

		// Static setter, so the value applies across all BIMData instances.
		BIMData.setTax(10);
		myDataObject.setModeFactor(modeFactor);

		myDataObject.setDabAgeMax(planValues.getDABAgeMax());
		myDataObject.setDabAgeMin(planValues.getDABAgeMin());

		myDataObject.setCirAgeMax(planValues.getCIRAgeMax());
		myDataObject.setCirAgeMin(planValues.getCIRAgeMin());

		myDataObject.setTrAgeMax(planValues.getTRAgeMax());
		myDataObject.setTrAgeMin(planValues.getTRAgeMin());

		myDataObject.setDabPremium(0);
		myDataObject.setCirPremium(0);
		myDataObject.setTrPremium(0);

		// Takes the step picked by the most recent calculateUnits call. The settlement row
		// overwrites it with 1.
		myDataObject.setSettelmentYears(step);
	}

	private int getPensionAge() {
		// Returns 0 when nothing is selected or the item is not numeric.
		int age = 0;
		try {
			age = Integer
					.parseInt(pensionAgeSpinner.getSelectedItem().toString());
		} catch (Exception e) {
		}

		return age;
	}

	private void calculatePlan() {

		int payableAge, amount, term;

		totalDab = 0;

		term = getTerm();
		int age = getAge();

		payableAge = getPensionAge();
		// Must be zero before the first calculateUnits call, because that method measures the
		// remaining years from it.
		stepValue = 0;

		// The gross premium is the units plus 10%.
		grossPremium = (int) Math.round(((double) calculateUnits() * (double) 1.1));

		planModel.setTerm(term);
		planModel.setPpt(1);// Payment term is always 1 year in case of singPre

		planModel.setAge(age);
		planModel.setMode("YEARLY");

		updateBonus();

		findSumAssured(term, grossPremium);

		BIMData bim = new BIMData();
		bimResults.add(bim);
		fillPlanData(bim);

		// Resetting sumAssured does not affect findSumAssured, which sets it to 0 itself before
		// each search.
		sumAssured = 0;

		// Each pass moves payableAge by the previous step, then calls calculateUnits for the next
		// one. With age 30, pension age 35 and maxTerm 54, the steps are 5, then 7, then 7.
		// payableAge goes 35, 40, 47, and the loop ends at 47.
		while (payableAge < this.maxTerm - step) {

			payableAge += step;

			term = payableAge - getAge();

			planModel.setTerm(term);
			planModel.setPpt(1);// Payment term is always 1 year in case of
								// singPre

			// credit bonus
			updateBonus();

			// calculateUnits also advances stepValue, which changes the step the loop condition
			// sees next.
			grossPremium = (int) Math.round(((double) calculateUnits()) * (1.1));

			findSumAssured(term, grossPremium);

			bim = new BIMData();
			bimResults.add(bim);
			fillPlanData(bim);

		}
		// Settlement value code

		if (payableAge == (this.maxTerm - step)) {

			// Settlement only runs when payableAge lands exactly on maxTerm - step, as 47 does in
			// the trace above. The term then reaches maxTerm.
			amount = (int) Math.round(((int) getPensionAmount()) / 7.16
					* 100);// 7.16 is the settlement value

			// Rounds down to a multiple of 5000 before tax is added. For example, a 10000 pension
			// gives 139665, which becomes 135000, plus 3.09% of it (4171.5 before rounding).
			amount = amount - (amount % 5000);
			amount += calculateServiceTax(amount);
			term = (payableAge + step) - getAge();

			planModel.setTerm(term);
			planModel.setPpt(1);// Payment term is always 1 year in case of
								// singPre

			findSumAssured(term, amount);

			// DAB sum is capped so that the total stays within 5000000
			long dabSum;
			// totalDab is zeroed at the start of calculatePlan and only added to here, so temp is
			// 0 and dabSum ends up as sumAssured capped at 5000000.
			if (dabCheckBox.isChecked()) {
				long temp = totalDab;
				dabSum = sumAssured;
				totalDab += sumAssured;
				if (totalDab > 5000000) {
					dabSum = temp < 5000000 ? 5000000 - temp : 0;
				}
			} else {
				dabSum = 0;
			}

			planModel.setSumDAB(dabSum);

			updateBonus();

			bim = new BIMData();
			bimResults.add(bim);
			fillPlanData(bim);
			// fillPlanData sets the model's DAB and the row's DAB to 0, so both are set again
			// after it.
			planModel.setSumDAB(dabSum);
			bim.setSumDAB((int) dabSum);
			bim.setSettelmentYears(1);

			Calendar mCalander;

			// Calculating Annualy value sa+bonus+fab

			BIMData bimData = bimResults.get(bimResults.size() - 1);

			// The annuity base is SA + SA*term*bonus/1000 + SA*fab/1000 from the settlement row.
			// For example, SA 210000, term 10, bonus 40 and fab 0 give 294000.
			long value = bimData.getSumAssured();

			term = bimData.getTerm();

			value = term * value;

			int fab = 0;
			fab = bimData.getFab();

			value = bimData.getBonus() * value;

			value = value / 1000;

			value = value + bimData.getSumAssured();

			value = value + ((bimData.getSumAssured() * fab) / 1000);

			BIMData bimAnnuity = new BIMData();
			mCalander = GregorianCalendar.getInstance();
			mCalander.add(Calendar.YEAR, term);

			bimAnnuity
					.setStrDate(mCalander.get(Calendar.DAY_OF_MONTH)
							+ "/"
							+ (mCalander.get(Calendar.MONTH) + 1)
							+ "/"
							+ mCalander.get(Calendar.YEAR));
			bimAnnuity.setDate(mCalander.getTime());

			bimAnnuity.setName(getName());
			bimAnnuity.setAnnuity_mode("Yearly");

			// Removes the 3.09% tax from the value. For example, 294000 / 1.0309 is about 285188,
			// which rounds down to 285000.
			double d = (double) value / ((1.0 + (3.09 / 100)));

			d = d - (d % 5000);

			bimAnnuity.setSumAssured((int) (Math.round(d)));
			bimAnnuity.setPlanName("189 (Jeevan Akshay-VI)");

			term = bimData.getTerm();

			age = getAge();

			// The annuity starts at the age reached when the settlement row's term ends, and its
			// date is today plus that many years.
			bimAnnuity.setAge(age + term);

			bimAnnuity.setPlan(189);

			bimAnnuity.setMode("Single");

			bimAnnuity.setBasicPremium((int) (Math.round(d)));
			bimAnnuity.setServiceTax(calculateServiceTax(d));// tax
			bimAnnuity.setTotalPremium(bimAnnuity.getBasicPremium()
					+ bimAnnuity.getServicetax());
			bimAnnuity.setRiderPremium(0);

			bimResults.add(bimAnnuity);

		}
	}

	private int getAge() {

		// Unlike getPensionAge, this has no fallback and throws if the selection is missing or not
		// numeric.
		return Integer.parseInt(ageSpinner.getSelectedItem().toString());
	}

	private ArrayList<BIMData> bimResults;

	/**
	 * Turns each plan term into a pension age by adding the current age. For example, terms 5 to
	 * 25 at age 30 give 35 to 55, and maxTerm becomes 54.
	 */
	private void loadTerms() {
		planModel.setMode("YEARLY");
		planValues.setTerms();

		// Works on a clone so the term array held by planValues is left unchanged.
		String[] temp = planValues.getTerms().clone();

		int age = getAge();

		for (int i = 0; i < temp.length; i++) {
			temp[i] = Integer.parseInt(temp[i]) + age + "";
		}

		// When no terms come back, maxTerm keeps its previous value.
		if (temp.length > 0) {

			this.maxTerm = Integer.parseInt(temp[temp.length - 1]);
			maxTerm--;

		}

		ArrayAdapter<String> dataAdapterTerms = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, temp);
		dataAdapterTerms
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// Replacing the adapter refreshes the pension age choices after the age or terms change.
		pensionAgeSpinner.setAdapter(dataAdapterTerms);
	}

	/**
	 * Term in years from the selected pension age. It throws if the selection is missing or not
	 * numeric.
	 */
	private int getTerm() {
		return Integer.parseInt(pensionAgeSpinner.getSelectedItem().toString())
				- getAge();

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {

		// Records the pension amount field in fv when it gains focus.
		if (v.getId() == etPensionAmount.getId()) {
			if (hasFocus == true && hasFocus) {
				fv = etPensionAmount;
			}
		}

	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Rebuilds the pension age list when the activity comes back, so it reflects the current
		// age and terms.
		loadTerms();
	}

	@Override
	public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
		return false;
	}

	private void buildAgeList() {
		int minAge = planValues.getAgeMin();
		int maxAge = planValues.getAgeMax();

		// The list runs from 18 to maxAge inclusive. For example, maxAge 65 gives 48 entries.
		int size = maxAge - 18 + 1;
		int counter = 0;

		ageItems = new String[size];

		for (int i = 18; i <= maxAge; i++) {
			ageItems[counter] = i + "";
			counter++;
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view,
			int position, long id) {

		// A new pension age updates the model's term and refreshes bonus and fab, using whatever
		// sumAssured is currently held.
		if (parent.getId() == pensionAgeSpinner.getId()) {
			selectedTerm = getTerm();

			planModel.setTerm(selectedTerm);
			planModel.setPpt(1);

			updateBonus();
			updateFab(sumAssured);

		} else if (parent.getId() == ageSpinner.getId()) {
			// The model's age is updated before loadTerms, so the rebuilt pension ages use the new
			// age.
			planModel.setAge(getAge());
			loadTerms();
		}

	}

	/**
	 * Updates the FAB value on the basis of the sum assured, using the values
	 * of plan 14.
	 * 
	 * @param sa
	 */
	private void updateFab(long sa) {
		// Clears the cached fab so getFab looks it up again for the column chosen by this sum
		// assured.
		planValues.resetFab();

		planModel.setFABColumn(sa);// For only 14 plan
		int val = planValues.getFab("14");

		this.fab = val;

	}

	/**
	 * Updates the bonus value of the plan.
	 */
	private void updateBonus() {
		// Clears the cached bonus first, so a term change in the model produces a fresh lookup.
		planValues.resetBonus();
		this.bonus = planValues.getBonus(planCode + "");

	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

}
