/*
 * Builds a two-plan quote that aims at a combined sum assured of 10000000 for a chosen entry age,
 * pension age and premium mode. Spinner callbacks keep planModel's age, term and ppt in step with
 * the selections, and the pension ages offered are the plan's terms added to the entry age. On
 * calculate, findSumAssured searches for the 814 sum assured whose maturity value nears 10000000,
 * then a fresh 823 model is priced for the remainder. Both results travel as BIMData entries in
 * one list to ComboActivity. The planModel, valuesPlan, planValidator and premiumCalculator are
 * wired to one another in onCreate, and the code sets planModel's fields before reading bonus, fab
 * or premiums.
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

import default_values.DefaultValues;

import norvorix.BIMData;
import norvorix.PlanValidator;
import norvorix.ValuesPlan_14;
import norvorix.PremiumCalculator3;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

import fenbetec.PlanModel;

import util.CustomMath;

public class CJActivity814 extends Activity implements View.OnClickListener,
		View.OnFocusChangeListener, View.OnTouchListener, AdapterView.OnItemSelectedListener,
		TextView.OnEditorActionListener {

	private PlanModel planModel;
	private DefaultValues valuesPlan;
	private PlanValidator planValidator;
	private PremiumCalculator3 premiumCalculator;
	private EditText nameEditText;
	private EditText pensionAmountEditText;
	private Bundle inputBundle;

	private  Button calculateButton;
	private Spinner ageSpinner;
	private Spinner pensionAgeSpinner;

	private String[] ageOptions;
	private CheckBox dabCheckBox;
	/**
	 * Running accident benefit total for the quote, reset to 0 on each calculate and compared with
	 * the 5000000 limit.
	 */
	private long cumulativeDab=0;
	private View focusedView;
	/**
	 * Per-thousand rate last read by updateFab for the sum assured passed to it.
	 */
	private int fab;
	/**
	 * Per-thousand bonus rate last read by updateBonus; findSumAssured multiplies it by the term,
	 * so it counts once per year.
	 */
	private int bonus;

	
	private int planCode;
	private long unsetValue = -1;
	
	private int lastTermYear=0;
	private long lowestSeen = Long.MIN_VALUE;
	/**
	 * Set by applyMode as the fraction of a year one instalment covers, with modeFactor as the
	 * instalments per year; an unrecognised mode keeps the previous pair.
	 */
	private double modeYears = 1.0;
	private int modeFactor = 1;
	
	private int term;
	private int counter = 0;
	private int settlementYears=0;
	/**
	 * Target maturity value for findSumAssured, set to 10000000 on each calculate.
	 */
	private int initialSum;
	private int step = 5000;
	/**
	 * The 823 remainder is rounded down to a multiple of this and raised to at least minimumSum.
	 */
	private int roundingStep=100000;
	private int minimumSum = 2500000;

	/**
	 * Result of findSumAssured; onItemSelected refreshes fab with whatever value it last held.
	 */
	private long sumAssured;
	private ArrayList bimList;

	

	@Override
	public boolean onTouch(View arg0, MotionEvent arg1) {
		// Returning false leaves the touch to the view's default handling.
		return false;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

		return false;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Only records the pension amount field when it gains focus; other views and focus loss
		// are ignored.
		if (v.getId() == pensionAmountEditText.getId()) {
			if (hasFocus) {
				focusedView = pensionAmountEditText;
			}
		}
	}
	
	private int getPensionAge()
	{
		int pAge=0;
		// A missing selection or a non-numeric item falls back to 0 instead of throwing.
		try{
			pAge=Integer.parseInt(pensionAgeSpinner.getSelectedItem().toString());
		}
		catch(Exception e)
		{
			
		}
		return pAge;

		
	}

	/**
	 * Searches the sum assured whose maturity value (sum assured, bonus and
	 * final additional bonus) comes within 10000 of the target amount: first
	 * in steps of 50000, then from one step back in steps of 5000.
	 */
	private long findSumAssured(int term, int ppt, long targetAmount) {

		// Starts from nothing on each call, so the coarse pass always begins at 100000 and never
		// depends on an earlier result.
		sumAssured = 0;
		planModel.setSumAssured(sumAssured);
		planModel.setTerm(term);
		planModel.setPpt(ppt);
		planModel.setAge(getSelectedAge());

		long p;
		long q;
		boolean validATPR = false;
		if (sumAssured == 0)
			sumAssured = 100000;
		else
			sumAssured += 50000;
		// Maturity is sumAssured + sumAssured*bonus/1000*term + sumAssured*fab/1000; with bonus
		// 50, term 20 and fab 0 it is twice the sum assured, so a 10000000 target stops at
		// 5000000. If a 50000 step jumps past the band, the loop breaks holding the overshooting
		// value.
		while(!validATPR)
		{
		planModel.setSumAssured(sumAssured);
		planModel.setTerm(term);
		planModel.setPpt(ppt);
		planModel.setAge(getSelectedAge());

		updateBonus();
		updateFab(sumAssured);
		valuesPlan.resetBonus();
		 // Integer division truncates the yearly bonus amount before it is multiplied by term.
		 p = (sumAssured*valuesPlan.getBonus("149")/1000)*term;
		 q = (sumAssured*fab)/1000;
		 int payTRFromPartialWithdrawal=(int)(q+p+sumAssured);
		 if(Math.abs(payTRFromPartialWithdrawal-targetAmount)<=10000){
			validATPR=true;
			break;
		}
		else if(payTRFromPartialWithdrawal<=targetAmount)
			sumAssured+=50000;
		else
			break;
		}
		
		// The fine pass restarts one coarse step below the overshoot and climbs by 5000; an
		// overshoot at 3150000 retries from 3105000.
		if (!validATPR) {
			// the smallest sum assured already exceeds the target
			if (sumAssured == 100000)
				return sumAssured;

			sumAssured-=50000;
			planModel.setSumAssured(sumAssured);
			planModel.setTerm(term);
			planModel.setPpt(ppt);
			planModel.setAge(getSelectedAge());

			
			// Stops within 10000 of the target or at the first value above it, which is then
			// returned.
			while(!validATPR)
			{
				sumAssured+=5000;
				planModel.setSumAssured(sumAssured);
				planModel.setTerm(term);
				planModel.setPpt(ppt);
				planModel.setAge(getSelectedAge());

				updateBonus();
				updateFab(sumAssured);
				// Uses the bonus field just refreshed by updateBonus, the same rate the coarse
				// pass reads directly.
				p = (sumAssured*bonus/1000)*term;
				 q = (sumAssured*fab)/1000;
				 int payTRFromPartialWithdrawal=(int)(q+p+sumAssured);
				 
				 if(Math.abs(payTRFromPartialWithdrawal-targetAmount)<=10000){
					validATPR=true;
					break;
				}
				
				
				else if(payTRFromPartialWithdrawal>targetAmount)
					break;
				
			}
		}
		
		
		// Leaves planModel, bonus and fab matching the returned sum assured, so the caller can
		// price and report it directly.
		planModel.setSumAssured(sumAssured);
		planModel.setTerm(term);
		planModel.setPpt(ppt);
		planModel.setAge(getSelectedAge());

		updateBonus();
		updateFab(sumAssured);		
		
		return sumAssured;

	}

	/**
	 * Calls resetBonus before every read; callers set planModel's age, term and ppt first.
	 */
	private void updateBonus() {
		valuesPlan.resetBonus();
		bonus = valuesPlan.getBonus("149");
	}

	private void updateFab(long sumAssured) {
		valuesPlan.resetFab();
		// The fab column is chosen from the sum assured, so this has to run again after every
		// change to it.
		planModel.setFABColumn(sumAssured);
		fab = valuesPlan.getFab("14");

	}

	/**
	 * Writes modeYears to the model passed in rather than the field, so the 823 model gets its own
	 * setting, while modeFactor stays in the activity and is shared by both entries.
	 */
	private void applyMode(PlanModel planModel) {
		String mode = getSelectedMode();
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
			// Each monthly variant uses one twelfth of a year and 12 instalments.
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
	}

	private static String getCurrentDate() {
		Calendar calendar = GregorianCalendar.getInstance();
		int day = calendar.get(Calendar.DATE);
		// Calendar months are zero-based, hence the +1; no part is zero-padded.
		int month = calendar.get(Calendar.MONTH) + 1;
		int year = calendar.get(Calendar.YEAR);
		String date = day + "/" + month + "/" + year;

		return date;
	}

	private void populateAgeOptions() {
		int v = valuesPlan.getAgeMin();
		v = valuesPlan.getAgeMax();
		// Ages start at 18 and run to the plan maximum; a maximum of 60 gives 43 entries.
		ageOptions = new String[v - 18 + 1];
		int i = 0;
		for (int age = 18; age <= v; age++) {
			ageOptions[i++] = String.valueOf(age);
		}
	}

	private int getSelectedAge() {
		// Throws if no age is selected or the item is not numeric, unlike getPensionAge.
		return Integer.parseInt(ageSpinner.getSelectedItem().toString());
	}

	private String getSelectedMode() {
		String selectedMode;
		try {
			Spinner spinner = (Spinner) findViewById(R.id.mode_spinner);
			selectedMode = spinner.getSelectedItem().toString();
		} catch (Exception e) {
			e.printStackTrace();
			// Falls back to a yearly mode when the mode spinner is absent or empty; applyMode
			// matches it case-insensitively.
			selectedMode = "YEARLY";
		}

		return selectedMode;
	}

	private void populateTermSpinner() {
		// The selected mode is placed on planModel before setTerms is called.
		planModel.setMode(getSelectedMode());
		valuesPlan.setTerms();
		// Cloned so adding the age below leaves the array held by valuesPlan unchanged.
		String[] terms = valuesPlan.getTerms().clone();

		int age = getSelectedAge();
		// Turns each term into a pension age: age 30 with term 20 offers 50.
		for (int index = 0; index < terms.length; index++) {
			terms[index] = String.valueOf(Integer.parseInt(terms[index])
					+ age);
		}
		if (terms.length > 0) {
			// lastTermYear is one below the highest pension age offered.
			lastTermYear=Integer.parseInt(terms[terms.length-1]);
			lastTermYear=lastTermYear-1;
			

		}
		
		
		ArrayAdapter pensionAgeAdapter = new ArrayAdapter(this,
				android.R.layout.simple_spinner_item, terms);
		
		pensionAgeAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		pensionAgeSpinner.setAdapter(pensionAgeAdapter);
	}
	private int getPensionTerm(){
		// Pension age minus entry age, so 50 - 30 gives a 20-year term.
		int term=Integer.parseInt(pensionAgeSpinner.getSelectedItem().toString())-getSelectedAge();
		return term;
		
	}
	private String getEnteredName() {
		return nameEditText.getText() != null ? nameEditText.getText()
				.toString() : "";
	}

	

	@Override
	public void onItemSelected(AdapterView parent, View view, int position,
			long id) {
		// Term and premium-paying term are kept equal, and fab is refreshed against the last
		// computed sum assured.
		if (parent.getId() == pensionAgeSpinner.getId()) {
			term=getPensionTerm();
			planModel.setTerm(term);
			planModel.setPpt(term);

			updateBonus();
			updateFab(sumAssured);
	
		
			
		} else if (parent.getId() == ageSpinner.getId()) {
			// A new age changes the pension ages offered, so the pension age spinner gets a new
			// adapter.
			planModel.setAge(getSelectedAge());
			populateTermSpinner();
		}
	}

	@Override
	public void onNothingSelected(AdapterView parent) {
	}

	@Override
	public void onClick(View view) {

		if (view.getId() == calculateButton.getId()) {
			// Each calculation rebuilds the list and zeroes the rider and accident totals, so
			// earlier presses leave nothing behind.
			settlementYears=0;
			 bimList = new ArrayList();
			Intent intent = new Intent(this, ComboActivity.class);
			Bundle extranBundle = new Bundle();

			planModel.setSumCIR(0);
			planModel.setSumTR(0);
			cumulativeDab = 0;

			getPensionAge();
				
			int pension_term=getPensionTerm();
			int age = getSelectedAge();

			counter = 0;
			initialSum = Math.round(10000000);		
			planModel.setTerm(pension_term);
			planModel.setPpt(pension_term);
			planModel.setAge(age);
			planModel.setMode(getSelectedMode());
			
			updateBonus();
			
			// Updates sumAssured, bonus, fab and planModel; the return value is not needed because
			// the field holds it.
			findSumAssured(pension_term,pension_term, initialSum);
			
		
			BIMData bim=new BIMData();
			
			
			bimList.add(bim);
		
			
			long sumDAB = 0;

			// planModelNew is the same object as planModel, so settings made through either apply
			// to both.
			PlanModel planModelNew = planModel;
			// the accident benefit is limited to 5000000 in total
			if (dabCheckBox.isChecked()) {
				long previousDab = cumulativeDab;
				sumDAB = sumAssured;
				
				cumulativeDab += sumDAB;

				if (cumulativeDab > 5000000) {
					if (previousDab < 5000000)
						sumDAB = 5000000 - previousDab;
					else
						sumDAB = 0;
				}
			}
			planModelNew.setSumDAB(sumDAB);

			planModelNew.setDABValidated(true);
			
			// Sets the same cap again from the checkbox: 6000000 gives 5000000, 3000000 gives
			// 3000000, and unchecked gives 0.
			if (((CheckBox) findViewById(R.id.chkDAB)).isChecked()) {
				
				if (sumAssured > 5000000) {
					planModelNew.setSumDAB(5000000);

				} else {
							planModelNew.setSumDAB(sumAssured);

				}
			} else {
				planModelNew.setSumDAB(0);
			}

			
			// Mode is applied after the DAB sum is fixed and before any premium is calculated.
			premiumCalculator.reset();
			planModel.setMode(getSelectedMode());
			applyMode(planModelNew);
			
			bim.setName(getEnteredName());
			bim.setPlanName("814 (New Endowment Plan)");
			bim.setStrDate(getCurrentDate());
			bim.setAge(getSelectedAge());
			bim.setPlan(planCode);
			bim.setTerm(planModelNew.getTerm());
			bim.setPpt(planModelNew.getPpt());
			bim.setMode(getSelectedMode());
			bim.setSumAssured((int)sumAssured);

			bim.setBasicPremium(premiumCalculator
					.calculateBasePremium());
			bim.setRiderPremium((int) Math.round(premiumCalculator.getTotalPremium()));
			bim
					.setServiceTax(premiumCalculator.calculateServiceTax(bim
							.getRiderPremium()
							+ bim.getBasicPremium()));
			// Total is basic plus rider plus the service tax calculated on their sum; the service
			// tax later set from valuesPlan does not feed into it.
			bim.setTotalPremium((bim.getBasicPremium()
					+ bim.getRiderPremium() + bim.getServicetax()));
			bim.setAdvPreContinuation(planModel
					.isAdvPreContinuation());
			bim.setAdvPreYr(planModel.getAdvPreYear());
			bim.setAdvPreCount(planModel.getAdvPreCount());
			bim.setBonus(bonus);
			bim.setFab(fab);
			bim.setSumDAB((int)planModel.getSumDAB());
			bim.setSumTR(0);
			bim.setServiceTax(valuesPlan.getServiceTax());

			BIMData.setTax(10);
			bim.setModeFactor(modeFactor);
			bim.setDabPremium((int) CustomMath.round(premiumCalculator.calculateDabPremium(), 0));
			bim.setCirPremium(0);
			bim.setTrPremium(0);
			bim.setSettelmentYears(settlementYears);

			

			// the 823 plan covers the rest up to 10000000
			 BIMData bimObject=(BIMData) bimList.get(bimList.size()-1);
				// An 814 sum assured of 4235000 leaves 5765000, rounded down to 5700000, while
				// 8000000 leaves 2000000, raised to 2500000.
				long amt=10000000-bimObject.getSumAssured();
				 if(amt<this.minimumSum)
					 amt=this.minimumSum;
				 else if(amt%roundingStep!=0)
					 amt=amt-(amt%roundingStep);
				 int Term=bimObject.getTerm();
				 String packagename="/data/data/"+getPackageName()+"/databases/";
				 // A separate model, values, validator and calculator are built for plan 823, so
				 // its pricing leaves the 814 objects untouched.
				 PlanModel planModel823=new PlanModel("RATES_TERM","CRITICAL","TR","CRITICAL_PWB","SLRIDERMAS","PLANS","REBATE",packagename,823);
				 ValuesPlan_14 valuesPlan823=new ValuesPlan_14(this.getApplicationContext(),packagename,planModel823);
				 PlanValidator planValidator823=new PlanValidator(this.getApplicationContext(),planModel823,valuesPlan823);
				 PremiumCalculator3 premiumCalculator823=new PremiumCalculator3(this.getApplicationContext(),valuesPlan823,planModel823,planValidator823);
			
				 BIMData bimTemp=new BIMData();
					
					planModel823.setSumAssured(amt);
					planModel823.setTerm(Term);
					planModel823.setPpt(Term);
					planModel823.setMode(getSelectedMode());
					planModel823.setAge(getSelectedAge());
					// Also overwrites modeFactor, which both entries read.
					applyMode(planModel823);
					planModel823.setSAValidated(true);
					planModel823.setSumCIR(0);
					planModel823.setSumDAB(0);
					planModel823.setSumTR(0);
					bimTemp.setPlanName("823 (Amulya Jeevan -II)");
					bimTemp.setName(getEnteredName());
					bimTemp.setStrDate(getCurrentDate());
					bimTemp.setAge(getSelectedAge());
					bimTemp.setPlan(823);
					bimTemp.setTerm(planModel823.getTerm());
					bimTemp.setPpt(planModel823.getPpt());
					bimTemp.setMode(planModel823.getMode());
					bimTemp.setSumAssured((int) planModel823.getSumAssured());
					bimTemp.setBasicPremium(premiumCalculator823
							.calculateBasePremium());
					bimTemp.setRiderPremium(0);
					
					bimTemp
					.setServiceTax(premiumCalculator823
							.calculateServiceTax(bimTemp
									.getRiderPremium()
									+ bimTemp.getBasicPremium()));
					bimTemp.setTotalPremium(bimTemp.getBasicPremium()
							+ bimTemp.getRiderPremium()
							+ bimTemp.getServicetax());
					bimTemp.setAdvPreContinuation(planModel823
							.isAdvPreContinuation());
					bimTemp.setAdvPreYr(planModel823.getAdvPreYear());
					bimTemp.setAdvPreCount(planModel823.getAdvPreCount());
					bimTemp.setBonus(0);
					bimTemp.setFab(0);
					bimTemp.setServiceTax(valuesPlan823.getServiceTax());

					BIMData.setTax(10);
					bimTemp.setModeFactor(modeFactor);
					bimTemp.setDabPremium(0);
					bimTemp.setCirPremium(0);
					bimTemp.setTrPremium(0);
					
					// The list now holds the 814 entry first and the 823 entry second.
					bimList.add(bimTemp);
			
				// ComboActivity receives the list under the key bim in one bundle, with isHR true
				// and isSingleSA false.
				extranBundle.putSerializable("bim", bimList);
		        extranBundle.putBoolean("isHR", true);
		        extranBundle.putBoolean("isSingleSA", false);
		        intent.putExtra("bundle", extranBundle);
		        startActivity(intent);
			
			
		} else if (view.getId() == dabCheckBox.getId()) {
			// The checkbox state is copied to planModel's advance-premium continuation flag.
			if (dabCheckBox.isChecked()) {
				planModel.setAdvPreContinuation(true);
			} else {
				planModel.setAdvPreContinuation(false);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The models come first because populateAgeOptions reads valuesPlan, and both the mode and
		// age spinners get adapters before populateTermSpinner reads their selections.
		setContentView(R.layout.cj_layout);
		inputBundle = getIntent().getBundleExtra("bundle");

		this.planCode = 814;
		// All plan tables are read from the app's private databases directory.
		String packageName = "/data/data/" + getPackageName() + "/databases/";
		planModel = new PlanModel("RATES_814", "CRITICAL",
				"TR2", "CRITICAL_PWB", "SLRIDERMAS", "PLANS", "REBATE",
				packageName, planCode);
		valuesPlan = new ValuesPlan_14(
				this.getApplicationContext(), packageName, planModel);
		planValidator = new PlanValidator(
				this.getApplicationContext(), planModel, valuesPlan);
		premiumCalculator = new PremiumCalculator3(
				this.getApplicationContext(), valuesPlan, planModel,
				planValidator);
		
		
		TextView tvMixingName=(TextView)findViewById(R.id.tvMixingName);
		tvMixingName.setText("Crorepati Jeevan-I(814)");
		populateAgeOptions();

		dabCheckBox = (CheckBox) findViewById(R.id.chkDAB);

		ageSpinner = (Spinner) findViewById(R.id.age_spinner);
		pensionAgeSpinner=(Spinner)findViewById(R.id.pensionAge_spinner);


		ageSpinner.setOnItemSelectedListener(this);

		ArrayAdapter ageAdapter = new ArrayAdapter(this,
				android.R.layout.simple_spinner_item, ageOptions);
		ageAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		ArrayAdapter planModeAdapter = new ArrayAdapter(this,
				android.R.layout.simple_spinner_item, valuesPlan.getPlanModes());
		planModeAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		((Spinner) findViewById(R.id.mode_spinner)).setAdapter(planModeAdapter);

		ageSpinner.setAdapter(ageAdapter);

		populateTermSpinner();

		nameEditText = (EditText) findViewById(R.id.etName);

		pensionAmountEditText = (EditText) findViewById(R.id.etPensionAmount);

		calculateButton = (Button) findViewById(R.id.btnCalculate);
		
		// The pension age listener is attached only after its first adapter has been set.
		pensionAgeSpinner.setOnItemSelectedListener(this);
		calculateButton.setOnClickListener(this);
		
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		// Rebuilds the pension ages on return, so they match the current mode and age.
		populateTermSpinner();
	}

}
