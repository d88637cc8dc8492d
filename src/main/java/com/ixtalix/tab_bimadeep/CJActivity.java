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

import default_values.DefaultValues;

import norvorix.BIMData;
import norvorix.PlanValidator;
import norvorix.PremiumCalculator2;
import norvorix.PremiumCalculator3;
import norvorix.ValuesPlan_14;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

import fenbetec.PlanModel;

import util.CustomMath;

/**
 * Sizes plan 815 so its maturity reaches about 10,000,000, covers part of the rest with plan 823,
 * and sends both BIMData records to ComboActivity.
 */
public class CJActivity extends Activity implements View.OnClickListener, View.OnFocusChangeListener, View.OnTouchListener, AdapterView.OnItemSelectedListener, TextView.OnEditorActionListener {


	private PlanModel planModel;
	private PremiumCalculator2 premiumCalculator;
	private DefaultValues planValues;
	private PlanValidator planValidator;
	private EditText pensionAmountInput;
	private CheckBox dabCheckBox;
	private String[] ageOptions;
	private Spinner ageSpinner;
	private Button calculateButton;
	private double modeYears = 1d;
	private Spinner pensionAgeSpinner;
	private int ridersCount = 0;
	private int term;
	private int bonus;
	private int fab;
	private long sumAssured;
	private int targetSum;
	private int modeFactor = 1;
	private int settlementYears;
	private EditText nameInput;
	private View focusedView;
	private long cumulativeDAB =0;
	private ArrayList results;
	private Bundle receivedBundle;
	private int planNumber;
	private long lastRunTime  = -1;
	private int lastTerm= 0;
	private long minValue = Long.MIN_VALUE;
	private int minimumSum = 2500000;
	private int roundingUnit = 100000;
	private int stepSize=5000;

	/**
	 * Returns 0 when the pension age spinner has no selection or a non-numeric item.
	 */
	private int getPensionAge() {
		String spinnerSelectedAge = "";
		int selectedAge = 0;
		try {
			spinnerSelectedAge = pensionAgeSpinner.getSelectedItem().toString();
			selectedAge =  Integer.parseInt(spinnerSelectedAge);
			
		}
		catch (Exception ex) {
			selectedAge = 0;
		}
		return selectedAge;
	}

	// Steps the sum assured until sum assured plus bonuses and FAB lies within 10000 of the target
	private long searchSumAssured(final int term, final int ppt, final long target)
	{
		// sumAssured was just set to 0, so the search always starts at 100000.
		sumAssured = 0;
		planModel.setSumAssured(sumAssured);
		planModel.setTerm(term);
		planModel.setPpt(ppt);
		planModel.setAge(getSelectedAge());
		boolean found = false;
		if(sumAssured == 0)
			sumAssured = 100000;
		else
			sumAssured += 50000;
		// Coarse pass in 50000 steps. Estimate = SA + (SA*bonus/1000)*term + fab*SA/1000 with
		// integer division. Example: SA 1,000,000, bonus 40, term 20, fab 0 gives 1,800,000.
		while(!found)
		{
			planModel.setSumAssured(sumAssured);
			planModel.setTerm(term);
			planModel.setPpt(ppt);
			planModel.setAge(getSelectedAge());
			refreshBonus();
			updateFabForSum(sumAssured);
			planValues.resetBonus();
			int bonusRate = planValues.getBonus("149");
			long sumWithBonus = sumAssured + (sumAssured*bonusRate/1000)*term;
			// The long estimate is narrowed to int before comparing with the long target.
			int calcSum = (int)(fab*sumAssured/1000 + sumWithBonus);
			if(Math.abs(calcSum - target)<=10000)
			{
				found = true;
			} else if(calcSum<=target)
			{
				sumAssured += 50000;
			} else if(sumAssured != 100000)
			{
				// On overshoot, back off one coarse step and climb in 5000 steps. The loop also
				// stops once past the target, so the result can exceed the target by more than
				// 10000.
				boolean opt = false;
				sumAssured -=50000;
				planModel.setSumAssured(sumAssured);
				planModel.setTerm(term);
				planModel.setPpt(ppt);
				planModel.setAge(getSelectedAge());
				while(!opt){
					sumAssured +=5000;
					planModel.setSumAssured(sumAssured);
					planModel.setTerm(term);
					planModel.setPpt(ppt);
					planModel.setAge(getSelectedAge());
					refreshBonus();
					planValues.resetFab();
					planModel.setFABColumn(sumAssured);
					fab = planValues.getFab("14");
					sumWithBonus = sumAssured + (sumAssured*bonus/1000)*term;
					calcSum = (int)(fab*sumAssured/1000 + sumWithBonus);
					// stop once within tolerance or past the target
					if(Math.abs(calcSum - target)<=10000 || calcSum>target)
					{
						opt = true;
					}
				}
				found = true;
			} else {
				// Target already exceeded at the starting 100000. That value is returned without
				// the final refresh below.
				return sumAssured;
			}
		}
		// Re-applies the final SA so the model and the bonus and fab fields match the returned
		// value. onClick reads all three afterwards.
		planModel.setSumAssured(sumAssured);
		planModel.setTerm(term);
		planModel.setPpt(ppt);
		planModel.setAge(getSelectedAge());
		refreshBonus();
		planValues.resetFab();
		planModel.setFABColumn(sumAssured);
		fab = planValues.getFab("14");
		return sumAssured;
	}

	private static String getCurrentDate()
	{
		Calendar cal  = GregorianCalendar.getInstance();
		return cal.get(Calendar.DAY_OF_MONTH) + "/"  + (cal.get(Calendar.MONTH)+1) + "/"+cal.get(Calendar.YEAR);
	}
	private void buildAgeOptions()
	{
		planValues.getAgeMin();
		int max = planValues.getAgeMax();
		// Options run from 18 to getAgeMax inclusive. Example: max 50 gives 33 entries.
		ageOptions = new String[(max - 18)+1];
		int i =0;
		for(int k=18;k<=max;k++)
		{
			ageOptions[i] =  String.valueOf(k);
			i++;
		}
		
	}


	private void updateFabForSum(long sum)
	{
		planValues.resetFab();
		planModel.setFABColumn(sum);
		fab = planValues.getFab("14");
	}
	/**
	 * modeYears is the year fraction per instalment and modeFactor the instalments per year.
	 * Matching ignores case, and an unmatched mode keeps the previous values.
	 */
	private void applyPaymentMode(PlanModel planModel)
	{
		String paymentMode = getSelectedMode();
		if(paymentMode.equalsIgnoreCase("Yearly"))
		{
			modeYears = 1d;
			modeFactor = 1;
		} else if(paymentMode.equalsIgnoreCase("Half Yearly"))
		{
			modeYears = 0.5;
			modeFactor = 2;
		} else if(paymentMode.equalsIgnoreCase("Quarterly"))
		{
			modeYears = 0.25d;
			modeFactor = 4;
		} else if(paymentMode.equalsIgnoreCase("Monthly"))
		{
			modeYears = 1d/12d;
			modeFactor = 12;
		} else if(paymentMode.equalsIgnoreCase("MONTHLY (ECS)"))
		{
			modeYears = 1d/12d;
			modeFactor = 12;
		}else if(paymentMode.equalsIgnoreCase("SSS"))
		{
			modeYears = 1d/12d;
			modeFactor = 12;
		}
		planModel.setModeYears(modeYears);
	}
	private int getSelectedAge()
	{
		return( Integer.parseInt(ageSpinner.getSelectedItem().toString()));
	}
	private String getSelectedMode() {
		// Falls back to "YEARLY" when the mode spinner has no selection.
		String mode = "YEARLY";
		try
		{
			mode = ((Spinner)findViewById(R.id.mode_spinner)).getSelectedItem().toString() ;
		}catch(Exception e)
		{
			
			e.printStackTrace();
		}
		return  mode ;

	}
	private void refreshTermSpinner()
	{
		planModel.setMode(getSelectedMode());

		planValues.setTerms();
		String[] terms = planValues.getTerms();
		// The clone keeps planValues' own term array unchanged while entries become pension ages.
		// Example: age 30, terms {15,20} gives "45","50".
		terms = terms.clone();
		int currentAge = getSelectedAge();
		for (int i=0; i< terms.length; i++)
		{
			terms[i] = String.valueOf(  currentAge+Integer.parseInt(terms[i]) );

		}
		if(terms.length > 0)
		{
			// lastTerm is the highest listed pension age minus one.
			lastTerm = Integer.parseInt(terms[terms.length -1]);
			lastTerm--;
		}
		ArrayAdapter<String> dataAdapterTerm = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,terms);
		dataAdapterTerm.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		pensionAgeSpinner.setAdapter(dataAdapterTerm);
	}

	private int getPolicyTerm()
	{
		// Term equals pension age minus entry age. It throws if either spinner has no selection.
		return (Integer.parseInt(pensionAgeSpinner.getSelectedItem().toString())-getSelectedAge());
	}
	private String getEnteredName()
	{
		String ret = "";  
		if(nameInput.getText() != null)
			ret = nameInput.getText().toString();
		return ret;
	}
	private void refreshBonus(){
		planValues.resetBonus();
		bonus = planValues.getBonus("149");
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		refreshTermSpinner();
	}
	@Override
	public void onNothingSelected(AdapterView<?> arg0) {

	}
	@Override
	public boolean onEditorAction(TextView arg0, int arg1, KeyEvent arg2) {

		return false;
	}
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (v.getId() == pensionAmountInput.getId() ) {           
			if(hasFocus) {
				this.focusedView = pensionAmountInput;
				
			}
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}


	@Override
	public void onClick(View v) {
		if (v.getId() == calculateButton.getId())
		{
			settlementYears = 0;
			Intent resultIntent = new Intent(this, ComboActivity.class);
			Bundle bundle = new Bundle();
			planModel.setSumCIR(0);
			planModel.setSumTR(0);
			// cumulativeDAB is zeroed here, so previousDAB below is always 0.
			cumulativeDAB = 0;
			results = new ArrayList();	
			cumulativeDAB = 0;
			int policyTerm = getPolicyTerm();
			int age = getSelectedAge();
			getPensionAge();
			ridersCount = 0;
			// The target is fixed at 10,000,000.
			float amt = 10000000;
			targetSum = Math.round(amt);
			planModel.setTerm(policyTerm);
			planModel.setPpt(policyTerm);
			planModel.setAge(age);
			planModel.setMode(getSelectedMode());
			refreshBonus();
			searchSumAssured(policyTerm, policyTerm, targetSum);
			BIMData bimData = new BIMData();
			results.add(bimData);
			long dabSum;
			// DAB is capped at 5,000,000 cumulative. Example: SA 6,000,000 gives 5,000,000.
			if (dabCheckBox.isChecked())
			{
				long previousDAB = cumulativeDAB;
				dabSum = this.sumAssured;
				cumulativeDAB += dabSum;
				if (cumulativeDAB > 5000000)
				{
					if (previousDAB < 5000000)
						dabSum = 5000000 - previousDAB;
					else
						dabSum = 0;
				}
			}
			else
				dabSum = 0;
			planModel.setSumDAB(dabSum);
			planModel.setDABValidated(true);

			// This overwrites the DAB set above with min(sumAssured, 5,000,000).
			if(((CheckBox)this.findViewById(R.id.chkDAB)).isChecked())
			{ if(this.sumAssured>5000000)
			              this.planModel.setSumDAB(5000000);
			   else
			              this.planModel.setSumDAB(this.sumAssured);
			}
			else
			   this.planModel.setSumDAB(0);
			// The cache is cleared and the payment mode applied before any premium getter runs, so
			// premiums reflect the new SA and DAB.
			premiumCalculator.resetCache ();
			planModel.setMode(getSelectedMode());
			applyPaymentMode(planModel);
		
			bimData.setName(getEnteredName());
			bimData.setPlanName("815 (New Jeevan Anand)");
			bimData.setStrDate(getCurrentDate());
			bimData.setAge(getSelectedAge());
			bimData.setPlan(this.planNumber);
			bimData.setTerm(planModel.getTerm());
			bimData.setPpt(planModel.getPpt());
			bimData.setMode(getSelectedMode());
			bimData.setSumAssured((int)sumAssured);
			bimData.setBasicPremium(premiumCalculator.getSumAssuredPremium());
			bimData.setRiderPremium((int)Math.round(premiumCalculator.getTotalPremium()));
			bimData.setServiceTax(premiumCalculator.getServiceTaxAmount ( bimData.getRiderPremium()+ bimData.getBasicPremium() )) ;
			bimData.setTotalPremium(bimData.getBasicPremium()+bimData.getRiderPremium()+bimData.getServicetax());
			bimData.setAdvPreContinuation(planModel.isAdvPreContinuation());
			bimData.setAdvPreYr(planModel.getAdvPreYear());
			bimData.setAdvPreCount(planModel.getAdvPreCount());
			bimData.setBonus(bonus);
			bimData.setFab(fab);
			bimData.setSumDAB((int)this.planModel.getSumDAB());
			bimData.setSumTR(0);
			// Replaces the service tax stored above. The total premium was already computed with
			// the earlier value.
			bimData.setServiceTax(planValues.getServiceTax());
			BIMData.setTax(10);
			bimData.setModeFactor(modeFactor);
			bimData.setDabPremium((int)CustomMath.round(premiumCalculator.getDabPremium(), 0));
			bimData.setCirPremium((int)0);
			bimData.setTrPremium((int)0);
			bimData.setSettelmentYears(settlementYears);


			// This is bimData, the only element so far.
			BIMData bimData2 = (BIMData) results.get(results.size()-1);
			// Plan 823 sum is 1e7 minus 1.25 times the 815 SA, floored to a multiple of 100000,
			// with a minimum of 2,500,000. Example: SA 5,050,000 gives 3,687,500, then 3,600,000.
			long remainingSum = (long)(1e7 - (bimData2.getSumAssured() * 1.25));
			if(remainingSum < minimumSum)
			{
				remainingSum = minimumSum;
			} else if(remainingSum%roundingUnit != 0)
			{
				remainingSum = remainingSum- remainingSum%roundingUnit;
			}
			int remainingTerm = bimData2.getTerm();
			int remainingPlan = 823;
			String DATABASE_PATH="/data/data/" + getPackageName() + "/databases/";

			// These locals shadow the fields, so the plan 815 model and calculators stay
			// untouched.
			PlanModel planModel = new PlanModel("RATES_TERM", "CRITICAL", "TR","CRITICAL_PWB","SLRIDERMAS","PLANS","REBATE",DATABASE_PATH, remainingPlan);
			ValuesPlan_14 planValues = new ValuesPlan_14(getApplicationContext(),DATABASE_PATH, planModel); 
		PlanValidator planValidator = new PlanValidator(getApplicationContext(), planModel, planValues);
			PremiumCalculator3 premiumCalculator = new PremiumCalculator3(getApplicationContext(), planValues, planModel, planValidator);
			BIMData bimData3 = new BIMData();
			
			planModel.setSumAssured(remainingSum);
			planModel.setTerm(remainingTerm);
			planModel.setPpt(remainingTerm);
			planModel.setMode(getSelectedMode());
			planModel.setAge(getSelectedAge());
			// applyPaymentMode also updates the modeYears and modeFactor fields used for bimData3.
			applyPaymentMode(planModel);
			
			planModel.setSAValidated(true);
			
			planModel.setSumCIR(0);
			planModel.setSumDAB(0);
			planModel.setSumTR(0);
			bimData3.setPlanName("823 (Amulya Jeevan -II)");
			bimData3.setName(getEnteredName());
			bimData3.setStrDate(getCurrentDate());
			bimData3.setAge(getSelectedAge());
			bimData3.setPlan(remainingPlan);
			bimData3.setTerm(planModel.getTerm());
			bimData3.setPpt(planModel.getPpt());
			bimData3.setMode(planModel.getMode());
			bimData3.setSumAssured((int)planModel.getSumAssured());
			bimData3.setBasicPremium(premiumCalculator.calculateBasePremium());
			bimData3.setRiderPremium(0);
			bimData3.setServiceTax(premiumCalculator.calculateServiceTax ( bimData3.getRiderPremium()+ bimData3.getBasicPremium() )) ;
			bimData3.setTotalPremium(bimData3.getBasicPremium()+bimData3.getRiderPremium()+bimData3.getServicetax());
			bimData3.setAdvPreContinuation(planModel.isAdvPreContinuation());
			bimData3.setAdvPreYr(planModel.getAdvPreYear());
			bimData3.setAdvPreCount(planModel.getAdvPreCount());

			bimData3.setBonus(0);
			bimData3.setFab(0);
			bimData3.setServiceTax(planValues.getServiceTax());
			BIMData.setTax(10);
			bimData3.setModeFactor(modeFactor);
			bimData3.setDabPremium(0);
			bimData3.setCirPremium((int)0);
			bimData3.setTrPremium((int)0);
		
			
		
			results.add(bimData3);
			// ComboActivity receives the list under "bim" in order: 815, then 823.
			bundle.putSerializable("bim", results);
			bundle.putBoolean("isHR", true);
			bundle.putBoolean("isSingleSA", false);
			resultIntent.putExtra("bundle",bundle);

			startActivity(resultIntent);

		}
		else
			if (v.getId() == dabCheckBox.getId())
			{
				if (dabCheckBox.isChecked() ) {
					planModel.setAdvPreContinuation(true);
				}
				else
				{
					planModel.setAdvPreContinuation(false);
				}
			}

	}



	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		if (arg0.getId() == pensionAgeSpinner.getId())
		{
			term =getPolicyTerm();
			planModel.setTerm(term);
			planModel.setPpt(term);
			refreshBonus();
			updateFabForSum(sumAssured);
			
		}else if (arg0.getId() == ageSpinner.getId() )
		{
			planModel.setAge(getSelectedAge());
			
			// Pension age options are age plus term, so they must be rebuilt when age changes.
			refreshTermSpinner();
		}

	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cj_layout);
		receivedBundle = this.getIntent().getBundleExtra("bundle");





		planNumber=815;
		String DATABASE_PATH="/data/data/" + getPackageName() + "/databases/";

		planModel = new PlanModel("RATES_ENDW", "CRITICAL", "TR2","CRITICAL_PWB","SLRIDERMAS","PLANS","REBATE", DATABASE_PATH , planNumber);
		planValues = new ValuesPlan_14(getApplicationContext(), DATABASE_PATH, planModel); 
		planValidator = new PlanValidator(getApplicationContext(), planModel, planValues);
		premiumCalculator = new PremiumCalculator2(getApplicationContext(), planValues, planModel, planValidator);
		((TextView)this.findViewById(R.id.tvMixingName)).setText("Crorepati Jeevan-II(815)");
		buildAgeOptions();

		dabCheckBox = (CheckBox) findViewById(R.id.chkDAB);
		
		


		ageSpinner =(Spinner) findViewById(R.id.age_spinner);
		pensionAgeSpinner = (Spinner)findViewById(R.id.pensionAge_spinner);
		
		ageSpinner.setOnItemSelectedListener(this);
		

		
		
		ArrayAdapter<String> dataAdapterTerm = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,ageOptions);
		dataAdapterTerm.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		
		// Only yearly and half-yearly modes are offered.
		String[] availableModes = {"YEARLY","HALF YEARLY"};
		ArrayAdapter<String> modeAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,availableModes);
		modeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		((Spinner)findViewById(R.id.mode_spinner)).setAdapter(modeAdapter);

		
		
		
		
		
		ageSpinner.setAdapter(dataAdapterTerm);				
		// The age spinner's adapter must be set first because refreshTermSpinner reads the
		// selected age.
		refreshTermSpinner();
		
		nameInput = (EditText) findViewById(R.id.etName);
		pensionAmountInput = (EditText)findViewById(R.id.etPensionAmount);
		calculateButton = (Button) findViewById(R.id.btnCalculate);	
		pensionAgeSpinner.setOnItemSelectedListener(this);
		
		calculateButton.setOnClickListener(this);	
	}
}
