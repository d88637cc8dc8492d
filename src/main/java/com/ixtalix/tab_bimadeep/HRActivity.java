/*
 * Turns an entered age, pension age and yearly pension amount into a chain of policy records, and
 * hands them to ComboActivity when Calculate is pressed. onCreate builds one shared PlanModel and
 * passes it to the values, validator and calculator objects; every later step writes term, age and
 * sum assured into that model and then reads bonus, FAB and premiums back. The spinners keep the
 * model's age and term current, and populateTerms derives the pension ages and the upper bound
 * max. On Calculate, buildPlanList repeats computeUnits, findSumAssured and fillPlanData for each
 * later pension age, then ends with a single-premium annuity record. The steps pass results
 * through fields (sumAssured, bonus, fab, payInterval, stepTotal, dabTotal), so they must run in
 * that order.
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
import norvorix.PlanValidator;
import norvorix.ValuesPlan_14;
import norvorix.PremiumCalculator2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

import fenbetec.PlanModel;

import util.CustomMath;

public class HRActivity extends Activity implements View.OnClickListener, View.OnFocusChangeListener, View.OnTouchListener, AdapterView.OnItemSelectedListener, TextView.OnEditorActionListener {

	private Button calculateButton;
	private Bundle extraBundle;
	
	private EditText nameEditText, pensionAmountEditText;
	private Spinner pensionAgeSpinner, ageSpinner;
	private CheckBox dabCheckBox;
	private int planId;
	private PremiumCalculator2 pCal;
	private ArrayList bimList;
	private int bonus, fab;
	private View currentView;
	private PlanModel planModel;
	/**
	 * Set by findSumAssured and read afterwards by fillPlanData and computeDabSum, so a record
	 * must only be filled after the search for its sum has run.
	 */
	private long sumAssured;
	private DefaultValues planValues;
	private PlanValidator validator;
	private int premium;
	/**
	 * Running total of the sums assured counted toward the 5000000 DAB cap across one calculation;
	 * each Calculate click resets it.
	 */
	private long dabTotal = 0;
	/**
	 * Long.MIN_VALUE means the amount has not been read yet; getPensionValue parses the field once
	 * and returns the cached value from then on, including 0 after a failed parse.
	 */
	private long pension_val = Long.MIN_VALUE;
	/**
	 * Highest pension age offered minus one, set by populateTerms; buildPlanList stops chaining
	 * policies there.
	 */
	private int max = 0;
	private long pension_value=-1;
	private double totalBasic = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hr);

		extraBundle = getIntent().getBundleExtra("bundle");

		planId = 815;

		String dbPath = "/data/data/"+ getPackageName()+"/databases/";
		// Each object below takes the ones built before it, so the order is fixed, and all of them
		// share this PlanModel instance.
		planModel = new PlanModel("RATES_ENDW", "CRITICAL", "TR", "CRITICAL_PWB", "SLRIDERMAS", "PLANS", "REBATE", dbPath, planId);
		planValues = new ValuesPlan_14(getApplicationContext(), dbPath, planModel);
		validator = new PlanValidator(getApplicationContext(), planModel,planValues);
		pCal = new PremiumCalculator2(getApplicationContext(), planValues, planModel, validator);

		// Must run before the adapter below, because it fills ageTerm.
		createAgeList();

		dabCheckBox = (CheckBox) findViewById(R.id.chkDAB);
		ageSpinner = (Spinner) findViewById(R.id.age_spinner);
		pensionAgeSpinner = (Spinner) findViewById(R.id.pensionAge_spinner);
		
		ageSpinner.setOnItemSelectedListener(this);

		//Create ArrayAdapter using the ageTerm list and default spinner layout
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, ageTerm);


		//Specify the layout to use when the list of choices appears
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		ArrayAdapter<String> adapter_plans = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, planValues.getPlanModes());

		adapter_plans.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		//Apply the adapter to the spinner
		ageSpinner.setAdapter(adapter);


		// Needs the age spinner to have its adapter, since getAge reads its selected item.
		populateTerms();


		nameEditText = (EditText) findViewById(R.id.etName);

		pensionAmountEditText = (EditText) findViewById(R.id.etPensionAmount);

		calculateButton = (Button) findViewById(R.id.btnCalculate);

		pensionAgeSpinner.setOnItemSelectedListener(this);
		
		calculateButton.setOnClickListener(this);

	}


	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		return false;
	}

	@Override
	public boolean onTouch(View arg0, MotionEvent arg1) {
		return false;
	}

	/**
	 * Handle Focus Change
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (v.getId() == pensionAmountEditText.getId() && hasFocus == true) {
			if (hasFocus) 	
				currentView = pensionAmountEditText;
		} 

	}

	private int selected_term;
	private int payInterval;

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos,
			long id) {
		/*
		 * Called on selection of spinner items
		 */
		if (parent.getId() == pensionAgeSpinner.getId()) {
			
			// Term is the pension age minus the current age, with PPT equal to the term; FAB uses
			// whatever sum assured the last calculation left, which is 0 before the first one.
			selected_term = getTerm();
			planModel.setTerm(selected_term);
			planModel.setPpt(selected_term);
			updateBonus();
			updateFab(sumAssured);
			
		} else if (parent.getId() == ageSpinner.getId()) {
			// Pension ages are offsets from the age, so changing the age rebuilds that list and
			// recomputes max.
			int age_selected = getAge();
			planModel.setAge(age_selected);
			populateTerms();
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}


	@Override
	public void onClick(View v) {
		/*
		 * Called on click of any button
		 */
		if (v.getId() == calculateButton.getId()) {
			// Cleared so the interval from a previous click cannot leak into the loop bounds;
			// buildPlanList clears stepTotal.
			payInterval= 0;
			Intent comboIntent = new Intent(this, ComboActivity.class);
			Bundle premBundle = new Bundle();

			if (getPensionValue() >0) {
				// CIR and TR are zeroed and the DAB total restarts, so the cap counts only the
				// policies in this new list.
				planModel.setSumCIR(0);
				planModel.setSumTR(0);
				dabTotal =0;
				bimList = new ArrayList();
				buildPlanList();
				premBundle.putSerializable("bim",bimList);
				premBundle.putBoolean("isHR", true);
				
				comboIntent.putExtra("bundle", premBundle);
				startActivity(comboIntent);
			}
			else {
				Toast.makeText(getApplicationContext(), "Pension Value Should Not be Zero.", Toast.LENGTH_SHORT).show();
			}

		} else if (v.getId() == dabCheckBox.getId()) {
			if (dabCheckBox.isChecked())
				planModel.setAdvPreContinuation(true);
			else
				planModel.setAdvPreContinuation(false);
		}

	}

	private int modeFactor = 1;
	private int stepTotal = 0;

	private String[] ageTerm;

	private void createAgeList() {

		planValues.getAgeMin();
		int agemax = planValues.getAgeMax();

		// Sized from 18 up to getAgeMax; for example, a maximum of 60 gives 43 entries, "18" to
		// "60".
		ageTerm = new String[agemax-18+1]; 

		int i = 0;
		for (int age = 18; age <= agemax; i++,age++ ) {
			ageTerm[i] = String.valueOf(age);  
		}
	}

	private void updateFab(long sum) {
		// The FAB column depends on the sum, so the cached value is reset first and getFab reads
		// it again for the new sum.
		planValues.resetFab();
		planModel.setFABColumn(sum);
		this.fab = planValues.getFab("14");
	}

	private void fillPlanData(BIMData c) {
		// Cleared so the premiums below come from the model as findSumAssured just left it.
		pCal.resetCache();
		// Each call adds sumAssured to dabTotal, so filling a record counts its sum toward the
		// cap.
		planModel.setSumDAB(computeDabSum());
		c.setName(getName());
		c.setPlanName("815 (New Jeevan Anand)");
		Calendar cal = GregorianCalendar.getInstance();
		// Calendar months start at 0, hence the plus one in this day/month/year string.
		c.setStrDate(cal.get(Calendar.DAY_OF_MONTH) + "/" + (cal.get(Calendar.MONTH) + 1) + "/" + cal.get(Calendar.YEAR));			
		c.setAge(getAge());
		c.setPlan(planId);
		c.setTerm(planModel.getTerm());
		c.setPpt(planModel.getPpt());
		c.setMode("YEARLY");
		c.setSumAssured((int) sumAssured);
		c.setBasicPremium(pCal.getSumAssuredPremium()) ;
		c.setRiderPremium((int)Math.round(pCal.getTotalPremium()));
		// Tax is taken on basic plus rider premium, and the total adds all three.
		c.setServiceTax(pCal.getServiceTaxAmount(c.getRiderPremium()+c.getBasicPremium()));
		c.setTotalPremium(c.getBasicPremium() + c.getRiderPremium() + c.getServicetax());
		c.setAdvPreContinuation(planModel.isAdvPreContinuation());
		c.setAdvPreYr(planModel.getAdvPreYear());
		c.setAdvPreCount(planModel.getAdvPreCount());
		c.setBonus(bonus);
		c.setFab(fab);
		c.setSumDAB((int) planModel
				.getSumDAB());
		c.setSumTR(0);
		// Replaces the stored tax with the plan's value after the total above was already summed
		// from the calculator's figure.
		c.setServiceTax(planValues.getServiceTax());
		BIMData.setTax(10);
		c.setModeFactor(modeFactor);
		c.setDabPremium((int) CustomMath.round(
				pCal.getDabPremium(), 0));
		c.setCirPremium(0);
		c.setTrPremium(0);
		// Records the interval chosen by the latest computeUnits; buildPlanList sets the last
		// pension policy to 1 afterwards.
		c.setSettelmentYears(payInterval);
	}

	private int getPensionAge() {
		int pension_age = 0;
		try {
			// Falls back to 0 when nothing is selected or the text is not a number.
			pension_age = Integer.parseInt(pensionAgeSpinner.getSelectedItem().toString());
		} catch (Exception e) {

		}

		return pension_age;
	}

	private long getPensionValue() {
		if (pension_val == Long.MIN_VALUE)
			try {
				pension_val = Long.parseLong(pensionAmountEditText.getText().toString());
			} catch (Exception e) {
				pension_val = 0;
			} 
		return pension_val;

	}

	private void buildPlanList() {

		this.dabTotal = 0;
		int term;
		int age;
		int pension_age;

		term = getTerm();
		age = getAge();
		pension_age = getPensionAge();

		// computeUnits adds each chosen interval to this, so starting at zero makes the first
		// interval count from the selected pension age.
		this.stepTotal = 0;


		// The target maturity is 1.25 times the units; the call also sets payInterval, which the
		// loop below reads.
		premium = (int) Math.round(computeUnits()*1.25);

		this.planModel.setTerm(term);
		this.planModel.setPpt(term);
		this.planModel.setAge(age);
		this.planModel.setMode("YEARLY");

		updateBonus();

		findSumAssured(term, term, premium);

		BIMData probData = new BIMData();
		bimList.add(probData);
		fillPlanData(probData);
		this.sumAssured = 0;

		// Example: age 30, pension age 45, max 59 gives interval 7, so the age moves from 45 to
		// 52; the next computeUnits again picks 7, the loop ends, and the final branch covers 52
		// to 59.
		while (pension_age < (max - payInterval)) {
			pension_age = pension_age + payInterval;
			term = pension_age - getAge();
			this.planModel.setTerm(term);
			this.planModel.setPpt(term);
			updateBonus();
			premium = (int) Math.round(computeUnits()*1.25);
			findSumAssured(term, term, premium);

			BIMData probData1 = new BIMData();
			bimList.add(probData1);
			fillPlanData(probData1);
		}

		if (pension_age == (max - payInterval)) {

			// Example: an amount of 10000 gives 139665, which is cut down to a multiple of 5000 as
			// 135000 before tax is added.
			int s_premium = (int) Math.round(((int) getPensionValue()/(7.16))*100);
			s_premium = s_premium - (s_premium%5000);

			s_premium = s_premium + calculateServiceTax(s_premium);
			// The final policy matures at pension_age plus the interval, which equals max in the
			// matching case.
			term = (pension_age + payInterval) - getAge();
			this.planModel.setTerm(term);
			this.planModel.setPpt(term);

			findSumAssured(term, term, s_premium);
			// fillPlanData calls computeDabSum again, so this policy's sum is added to dabTotal
			// twice.
			this.planModel.setSumDAB(computeDabSum());
			updateBonus();

			BIMData probData1;

			probData1 = new BIMData();
			bimList.add(probData1);
			fillPlanData(probData1);
			probData1.setSettelmentYears(1);
			// This is the record just filled, read back to work out its maturity value.
			BIMData b = (BIMData) bimList.get(bimList.size()-1);
			long sa = b.getSumAssured();
			int term_info = b.getTerm();
			int fab_infor = b.getFab();
			// Bonus per thousand per year; for example, sum 200000 with bonus 40 over 25 years
			// gives 200000.
			long sumAmount = b.getBonus()*(term_info*sa);
			sumAmount = (sumAmount/1000);

			// Continuing the example with FAB 20: 200000 + 4000 + 200000 = 404000.
			long totalMaturityAmount = sa+(sa*fab_infor/1000)+sumAmount;


			// Single-premium annuity bought with the maturity amount
			BIMData probData2 =  new BIMData();
			Calendar cal = GregorianCalendar.getInstance() ;
			// The annuity starts when this last policy matures, term years from today.
			cal.add(Calendar.YEAR, term);
			probData2.setStrDate(cal.get(Calendar.DAY_OF_MONTH) + "/" + (cal.get(Calendar.MONTH) + 1) + "/" + cal.get(Calendar.YEAR));			

			probData2.setDate(cal.getTime());
			probData2.setName(getName());
			probData2.setAnnuity_mode("Yearly");



			// 404000 / 1.0309 is about 391890, and removing the remainder modulo 5000 leaves
			// 390000.
			double multi = (totalMaturityAmount/1.0309);

			double log_sum = multi-(multi%5000);

			probData2.setSumAssured((int)Math.round(log_sum));
			probData2.setPlanName("189 (Jeevan Akshay-VI)");
			probData2.setAge(term+getAge());
			probData2.setPlan(189);
			probData2.setMode("Single");
			probData2.setBasicPremium((int)Math.round(log_sum));
			probData2.setServiceTax(calculateServiceTax(log_sum));
			probData2.setTotalPremium(probData2.getBasicPremium()+probData2.getServicetax());
			probData2.setRiderPremium(0);

			bimList.add(probData2);

		}
	}

	/**
	 * Takes 3.09 percent; for example, 100000 gives 3090.
	 */
	private static int calculateServiceTax(double log_sum) {
		double serviceTax = 0;
		double educess= 3.09;
		serviceTax = (log_sum/100)*educess;

		return (int) CustomMath.round(serviceTax, 0);

	}

	/**
	 * Steps the sum assured until its maturity value (sum assured, bonus and FAB)
	 * comes within 10000 of the given amount.
	 */
	private long findSumAssured(int term, int ppt, long premium) {

		// Because the sum is reset to 0 here, the search always starts from 100000.
		this.sumAssured = 0;

		this.planModel.setSumAssured(this.sumAssured);
		this.planModel.setTerm(term);
		this.planModel.setPpt(ppt);
		this.planModel.setAge(getAge());

		if (this.sumAssured == 0)
			this.sumAssured = 100000;		
		else
			this.sumAssured += 50000;

		boolean first = false;

		while (!first) {

			this.planModel.setSumAssured(this.sumAssured);
			this.planModel.setTerm(term);
			this.planModel.setPpt(ppt);
			this.planModel.setAge(getAge());
			
			updateBonus();
			
			updateFab(this.sumAssured);
			
			this.planValues.resetBonus();
		
			int bonus = this.planValues.getBonus("149");
			
			int fab = this.fab;

			// Maturity is the sum plus bonus per thousand times term plus FAB per thousand; for
			// example, 100000 with bonus 45, term 20 and FAB 0 gives 190000.
			long amt_val = (this.sumAssured*bonus/1000);

			long amt = this.sumAssured+(amt_val*term);

			long fabrate = fab*this.sumAssured/1000;
			int totalamt =(int) (fabrate+amt);

			// A total within 10000 of the target, on either side, ends the search.
			if(Math.abs((totalamt)-premium)<=10000)
			{
				first = true;
			
			}
			else if (totalamt<=premium) {
				this.sumAssured =  this.sumAssured+50000;
			}
			
			else {

				// When the starting 100000 already overshoots, it is returned as is, even above
				// the target.
				if (this.sumAssured!=100000) {

					// Step back and approach the target in smaller increments
					this.sumAssured -= 50000;

					this.planModel.setSumAssured(this.sumAssured);
					this.planModel.setTerm(term);
					this.planModel.setPpt(ppt);
					this.planModel.setAge(getAge());

					int second = 0;
					do{
						this.sumAssured += 5000;

						this.planModel.setSumAssured(this.sumAssured);
						this.planModel.setTerm(term);
						this.planModel.setPpt(ppt);
						this.planModel.setAge(getAge());

						updateBonus();
						updateFab(this.sumAssured);

						int bonus1 = this.bonus;
						int fab1 = this.fab;

						long amt1 = (this.sumAssured*bonus1/1000);

						long amt_val2 = this.sumAssured+(amt1*term);

						long fabrate1 = fab1*this.sumAssured/1000;
						int totalamt1 =(int) (fabrate1+amt_val2);

						// The finer loop stops at the first sum that is within 10000 of the target
						// or above it.
						if(Math.abs((totalamt1)-premium)<=10000) {
							second = 1;
						}	
						else if(totalamt1>premium) {
							second = 1;
						}
					} while (second==0);

					this.planModel.setSumAssured(this.sumAssured);
					this.planModel.setTerm(term);
					this.planModel.setPpt(ppt);
					this.planModel.setAge(getAge());
					updateBonus();
					updateFab(this.sumAssured);

					return this.sumAssured;
				}
				return this.sumAssured;
			}

		}

		// Leaves the model, bonus and FAB matching the accepted sum for the fillPlanData call that
		// follows.
		this.planModel.setSumAssured(this.sumAssured);
		this.planModel.setTerm(term);
		this.planModel.setPpt(ppt);
		this.planModel.setAge(getAge());
		updateBonus();
		updateFab(this.sumAssured);

		return this.sumAssured;

	}

	private String getName() {
		if (this.nameEditText.getText() != null)
			return this.nameEditText.getText().toString();
		else 
			return "";
	}

	/**
	 * Picks the payment interval from the years left up to the last pension age
	 * and converts the pension amount into the required units.
	 */
	private int computeUnits() {

		int result = 0;
		int sum_assured = (int) getPensionValue();
		int ppt_val = 0;
		// ppt_val counts the years left between max and the selected pension age moved on by the
		// intervals already used.
		int ppt1 = (int) max-getAge();
		int ppt2 = getPensionAge()-getAge();
		ppt2 += stepTotal;
		ppt_val= (int) (ppt1-ppt2);

		// An exact divisor from 5 to 9 wins first; failing that, the first of 5 to 10 that ppt_val
		// comes within one of a multiple of; for example, 14 matches 7 exactly, while 11 is one
		// more than 10, a multiple of 5, so it gets 5.
		if ((ppt_val)%5==0) {
			payInterval = 5;
		}
		else if ((ppt_val)%6==0) {
			payInterval = 6;
		}
		else if ((ppt_val)%7==0) {
			payInterval = 7;
		}
		else if ((ppt_val)%8==0) {
			payInterval = 8;
		}
		else if ((ppt_val)%9==0) {
			payInterval = 9;
		}
		else if ((ppt_val)%5==0 || (ppt_val+1)%5==0 || (ppt_val-1)%5==0) {
			payInterval = 5;
		} 
		else if ((ppt_val)%6==0 || (ppt_val+1)%6==0 || (ppt_val-1)%6==0) {
			payInterval = 6;
		}
		else if ((ppt_val)%7==0 || (ppt_val+1)%7==0 || (ppt_val-1)%7==0) {
			payInterval = 7;
		}
		else if ((ppt_val)%8==0 || (ppt_val+1)%8==0 || (ppt_val-1)%8==0) {
			payInterval = 8;
		}
		else if ((ppt_val)%9==0 || (ppt_val+1)%9==0 || (ppt_val-1)%9==0) {
			payInterval = 9;
		}
		else if ((ppt_val)%10==0 || (ppt_val+1)%10==0 || (ppt_val-1)%10==0) {
			payInterval = 10;
		}
		else {
			payInterval = 0;
		}

		stepTotal = stepTotal + payInterval;

		float modFactor = 0;
		// Interval 0 matches no case, so modFactor stays 0 and the division below gives infinity,
		// which Math.round turns into Integer.MAX_VALUE.
		switch (payInterval) {
		case 2: modFactor = 512.2f;
		System.out.println("case2 selected");
		break;
		case 3: modFactor = 349.72f;
		break;
		case 4: modFactor = 268.58f;
		break;
		case 5: modFactor = 219.98f;
		break;
		case 6: modFactor = 187.64f;
		break;
		case 7: modFactor = 164.59f;
		break;
		case 8: modFactor = 147.35f;
		break;
		case 9: modFactor = 133.99f;
		break;
		case 10: modFactor = 123.34f;
		break;

		}

		float annuity = modFactor/1000f;


		// Example: amount 10000 with interval 7 divides by 0.16459, giving about 60757 units.
		result = Math.round(sum_assured/annuity);

		return result;
	}

	private int getTerm() {
		// Throws when the selected pension age is not numeric or nothing is selected.
		return Integer.parseInt(pensionAgeSpinner.getSelectedItem().toString())-getAge();
	}

	private int getAge() {
		return Integer.parseInt(ageSpinner.getSelectedItem().toString());
	}
	private void populateTerms() {

		planModel.setMode("YEARLY");

		planValues.setTerms();
		// Cloned so turning offsets into ages does not change the array held by planValues.
		String[] terms = planValues.getTerms().clone();

		int age = getAge();

		for (int i=0;i<terms.length;i++) {
			// Terms are offsets from the age; for example, offsets ending at 35 with age 30 give a
			// last pension age of 65 and max 64.
			terms[i] =  String.valueOf(Integer.parseInt(terms[i]) + age);
		}

		if (terms.length>0) {
			this.max = Integer.parseInt(terms[terms.length-1]);
			max--;
		}

		// Create ArrayAdapter using string array and default spinner layout
		ArrayAdapter<String> adp_terms = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, terms);
		// Specify layout to use when list of choices appear
		adp_terms.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// Apply adapter to spinner
		pensionAgeSpinner.setAdapter(adp_terms);

	}


	private void updateBonus() {
		// Reset first so getBonus reads the value for the term now set in the model.
		this.planValues.resetBonus();
		this.bonus = this.planValues.getBonus("149");
	}

	/**
	 * DAB sum for the current policy, keeping the running total at most 5000000.
	 */
	private long computeDabSum() {
		long result = 0;

		if (dabCheckBox.isChecked()) {
			long dabTotalOld = dabTotal;
			dabTotal += sumAssured;
			// Example: an old total of 4900000 plus a sum of 200000 gives 100000; any later call
			// gives 0, and a total of exactly 5000000 still counts the full sum.
			if (dabTotal > 5000000) {
				if (dabTotalOld < 5000000) {
					result = 5000000 - dabTotalOld;
				}
			} else {
				result = sumAssured;
			}
		}
		return result;
	}


	@Override
	protected void onRestart() {
		super.onRestart();

		// Rebuilds the pension ages so they match the age currently selected.
		populateTerms();
	}
}
