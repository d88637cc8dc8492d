/*
 * Collects the inputs for plan 822 (age, term, ppt, sum assured and the DAB, TR and CIR rider
 * amounts), checks them as the user moves between fields, then computes premiums per payment mode
 * and opens Presentation_Activity with the results in a Bundle. onCreate builds a chain of model
 * objects over one database path: PlanModel first, then ValuesPlan_14, PlanValidator and
 * PremiumCalculator, each taking the ones before it. The spinners cascade: an age selection
 * refills the term spinner, and a term selection refills the ppt spinner and the bonus and fab
 * fields. Losing focus on an amount field runs its validator and reads the result back from
 * planModel. The public static accessors give the helper listeners and runnables access to the
 * private date, sum and field state.
 */
package com.fenviro.bimadeep;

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

import com.ixtalix.tab_bimadeep.R;

import bellatra.DefaultValues;
import bellatra.ValuesPlan_14;

import norvorix.FocusAppField1Runnable;
import norvorix.FocusAppField2Runnable;
import norvorix.FocusAppField3Runnable;
import norvorix.FocusAppField4Runnable;
import norvorix.ApplicantResetDateClickListener;
import norvorix.ApplicantShowDatePickerClickListener;
import norvorix.ApplicantFieldWatcher;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import sellaren.GetMaturity;
import sellaren.MedicalReq;
import sellaren.PlanModel;
import sellaren.PlanValidator;
import sellaren.PremiumCalculator;

@SuppressWarnings("rawtypes")
public class AJ_822 extends Activity implements View.OnClickListener,View.OnFocusChangeListener,View.OnTouchListener,AdapterView.OnItemSelectedListener,TextView.OnEditorActionListener 
{
    /**
     * Last term read from the term spinner; it is also pushed to planModel in the term branch of
     * onItemSelected.
     */
    private int term=0;
    private PremiumCalculator premiumCalc;
    private int ppt=0;
    private PlanModel planModel;
    private String mode;
       private  PlanValidator planValidator; 


    private int planNumber;
    private EditText dabField,trField,cirField;
    private String dobText;
    private long nowMillis;
    private int year;
    private int month;
    private int day;
    private DatePickerDialog datePicker = null;
    private boolean dobValid = true;

    private  MedicalReq medicalReq;
    private String[] ageOptions;
    private EditText bonusField;
    TextView planNoView;    
    
    private EditText fabField; 
    
    /**
     * The last* fields hold the most recent value that passed validation. Of these, only lastSum
     * is read back: onFocusChange uses it to skip revalidating an unchanged sum.
     */
    private long lastDab = -1;
    private long lastTr = -1;
    private long lastCir = -1;
    /**
     * calculatePremium runs applyMode only when the mode passed in is not the same String object
     * as this one.
     */
    private String lastMode="";
    private int lastTerm=-1;
    private long lastSum=-1;
    private long startMillis;
    /**
     * Long.MIN_VALUE is the sentinel for "not parsed yet". resetSumCache puts it back so that the
     * next getSumAssured reads the field again.
     */
    private long sumCache = Long.MIN_VALUE;

    /**
     * Fraction of a year covered by one installment, set by applyMode and pushed to
     * planModel.setModeYears. Half Yearly gives 0.5 with frequency 2; monthly-type modes give 1/12
     * with frequency 12.
     */
    private double modeFactor=1;
    /**
     * The *Base fields hold premiums before tax and the *Tax fields the tax on them; each *Total
     * is base plus tax. onClick zeroes all of them before every calculation.
     */
    private int yearlyBase=0;
    private int quarterlyBase=0;
    private int monthlyBase=0;
    private int sessBase=0;
    private int frequency;
    private int annualPremium;
    private int halfYearlyBase=0;
    /**
     * Passed both to maturityCalc and to the presentation Bundle as "plan_no".
     */
    private String planNo="822";
    private Spinner ageSpinner;
    private Spinner termSpinner;
    private Spinner pptSpinner;
    private Spinner returnSpinner;
    private Spinner modeSpinner;
    private Spinner medicalSpinner;
    private Spinner pwbSpinner;
    private EditText sumField;
    private Button submitButton;
    private DefaultValues planValues;
    /**
     * Set to whichever amount field last gained focus.
     */
    private View focusedView;
    private int yearlyTax;
    private int halfYearlyTax;
    private int quarterlyTax;
    private int monthlyTax;
    private int sessTax;
    private int yearlyTotal;
    private int halfYearlyTotal;
    private int quarterlyTotal;
    private int monthlyTotal;
    private int sessTotal;
    private GetMaturity maturityCalc;
    public boolean validFlag;
    

    /**
     * Age strings come from buildAgeOptions, so they always parse. The spinner must have a
     * selection when this is called.
     */
    private int getAge() 
    {
        return Integer.parseInt(ageSpinner.getSelectedItem().toString());
    }
    /**
     * The static accessors and setters expose private state to the helper classes, which receive
     * this activity as a parameter.
     */
    public static int getTermOf(AJ_822 activity){
    	return activity.getTerm();
    }

    

    /**
     * The calculator's total depends on the mode and the year fraction already stored in
     * planModel. In the "All" path, onClick resets premiumCalc between calls so that one mode's
     * result does not carry into the next.
     */
    private int calculatePremium(String mode) 
    {
		planModel.setMode(mode);
		if(lastMode!=mode){
			applyMode(mode);
			lastMode=mode;
		}
		return premiumCalc.getTotalPremium();
    }

    	private long getSumAssured() 
    	{
    		// parsed once and cached until the sum field changes
    		if(sumCache == Long.MIN_VALUE){
    			// Empty or non-numeric text is cached as 0, so the sum reads as 0 until
    			// resetSumCache clears the cache.
    			try{
    				sumCache = Long.parseLong(sumField.getText().toString());
    			}catch(Exception e){
    				sumCache = 0;
    			}
    		}
    		return sumCache;
    	}
		public static long getSumAssuredOf(AJ_822 activity) {
			return activity.getSumAssured();
		}
		    public static DatePickerDialog getDatePicker(AJ_822 activity) {
				return activity.datePicker;
			}

      public static EditText getSumField(AJ_822 activity) {
 	return activity.sumField;
 }
   	private String getMode()
   	{
   		return modeSpinner.getSelectedItem().toString();
   	}
   		/**
   		 * Pads by the parsed value: "7" becomes "07" and "12" stays "12". "07" parses to 7, so it
   		 * becomes "007". Non-numeric input throws NumberFormatException.
   		 */
   		public static String padTwoDigits(String value) 
   			{
   		int n = Integer.parseInt(value);
   		return n < 10 ?  "0" + value : value;
   		 }
		public static PlanModel getPlanModelOf(AJ_822 activity) {
			return activity.planModel;

		}

   		
   		@Override
   		protected void onCreate(Bundle savedInstanceState) 
		{		
			// The order below matters: each model object takes the ones built before it, and
			// buildAgeOptions needs planValues to exist.
			super.onCreate(savedInstanceState);
			this.setContentView(R.layout.form_common1);


			planNumber=822;
			planNoView=(TextView)findViewById(R.id.plan_no_txtv);
			planNoView.setText(planNumber+" (Anmol Jeevan -II)");			

			// This app-private databases directory is shared by PlanModel, ValuesPlan_14 and
			// GetMaturity.
			String dbPath="/data/data/"+this.getPackageName()+"/databases/";
			this.planModel = new PlanModel("RATES822", "CRITICAL", "TR", "CRITICAL_PWB", "SLRIDERMAS", "PLANS", "REBATE", dbPath,planNumber);
			this.planValues=new ValuesPlan_14(this.getApplicationContext(),dbPath,planModel);

			planValidator = new PlanValidator(this.getApplicationContext(), planModel, planValues);

			this.premiumCalc = new PremiumCalculator(this.getApplicationContext(), planValues, planModel, planValidator);

			medicalReq = new  MedicalReq();

			this.maturityCalc=new GetMaturity(this.getApplicationContext(),dbPath);
// A failure anywhere in the view setup is only printed. The date and DOB listener setup below
// still runs.
try{
	buildAgeOptions();
			ageSpinner = (Spinner) findViewById(R.id.age_spinner);

			termSpinner = (Spinner) findViewById(R.id.term_spinner);
			pptSpinner = (Spinner) findViewById(R.id.ppt_spinner);
			returnSpinner = (Spinner) findViewById(R.id.c_return);  

			modeSpinner= (Spinner) findViewById(R.id.mode_spinner);

			medicalSpinner = (Spinner) findViewById(R.id.medical);
			pwbSpinner = (Spinner) findViewById(R.id.pwb_cir_spinner);

			ArrayAdapter<? extends Object> age_adapter = new ArrayAdapter<Object>(this, android.R.layout.simple_spinner_item,ageOptions);
			age_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);        
			// "All" matches none of the specific mode branches in onClick, so it takes the final
			// else, which computes every mode.
			String  mode[]={"All","YEARLY","HALF YEARLY"};

			ArrayAdapter<? extends Object> mode_adapter = new ArrayAdapter<Object>(this, android.R.layout.simple_spinner_item,mode);
			mode_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);



			ageSpinner.setAdapter(age_adapter);
			modeSpinner.setAdapter(mode_adapter);  

			fillYesNoSpinner(medicalSpinner);
			fillYesNoSpinner(returnSpinner);  

			sumField = (EditText) findViewById(R.id.sum_etxt);
			dabField = (EditText) findViewById(R.id.dab_etxt);             
			dabField.setTextColor(Color.BLACK);
			// These default texts are set before the text watchers are attached further down, so
			// they do not reach ApplicantFieldWatcher.
			setDabText(String.valueOf(planModel.getSumDAB()));
			cirField = (EditText) findViewById(R.id.cir_etxt);
			cirField.setTextColor(Color.BLACK);
			setCirText(String.valueOf(planModel.getSumCIR()));
			trField = (EditText) findViewById(R.id.tr_etxt);
			trField.setTextColor(Color.BLACK);
			setTrText(String.valueOf(planModel.getSumTR()));
			bonusField=(EditText) findViewById(R.id.bonus_etxt);
			// The bonus and fab fields start at 0 and are refreshed once a term is selected.
			bonusField.setText("0");
			fabField=(EditText) findViewById(R.id.fab_etxt);
			fabField.setText("0");
			submitButton=(Button) findViewById(R.id.button1); 


			sumField.addTextChangedListener(new ApplicantFieldWatcher(this,sumField));
			dabField.addTextChangedListener(new ApplicantFieldWatcher(this,dabField));
			trField.addTextChangedListener(new ApplicantFieldWatcher(this,trField));
			cirField.addTextChangedListener(new ApplicantFieldWatcher(this,cirField));

			// The age spinner's first selection callback calls validateAge and fills the term
			// spinner. The term spinner's callback then fills the ppt spinner. The ppt spinner has
			// no listener of its own.
			termSpinner.setOnItemSelectedListener(this);
			modeSpinner.setOnItemSelectedListener(this);
			medicalSpinner.setOnItemSelectedListener(this);
			returnSpinner.setOnItemSelectedListener(this);
			pwbSpinner.setOnItemSelectedListener(this);
			ageSpinner.setOnItemSelectedListener(this); 

			sumField.setOnFocusChangeListener(this);
			dabField.setOnFocusChangeListener(this);
			trField.setOnFocusChangeListener(this);
			cirField.setOnFocusChangeListener(this);

			submitButton.setOnClickListener(this);
}
catch(Exception e)
{
	e.printStackTrace();
}

			//Date and time
			Calendar currentDate = GregorianCalendar.getInstance();
			// Calendar.MONTH is zero-based, hence the +1. For example, March gives 2 + 1 = 3.
			nowMillis = currentDate.getTimeInMillis();
			year = currentDate.get(Calendar.YEAR);
			month = currentDate.get(Calendar.MONTH) + 1;
			day = currentDate.get(Calendar.DAY_OF_MONTH);

			final EditText editBirthDate = (EditText) findViewById(R.id.edDOB);
			final Button bClear = (Button) findViewById(R.id.btnClear);

			// The DOB field opens the date picker through a helper listener. The clear button's
			// listener receives the same field so it can reset it.
			editBirthDate.setOnClickListener(new ApplicantShowDatePickerClickListener(this));
			bClear.setOnClickListener(new ApplicantResetDateClickListener(this,editBirthDate));
		}   
		/**
		 * The range is inclusive. For example, min 18 and max 55 give 38 entries, "18" through
		 * "55". If max is below min, the array size is negative and the exception lands in
		 * onCreate's catch.
		 */
		private void buildAgeOptions() {
			int minAge = planValues.getAgeMin();
			int maxAge = planValues.getAgeMax();
			int count = minAge;
			ageOptions = new String[((maxAge - minAge) + 1)];

			for (int i=0; i < ageOptions.length; i++,count++) {
				ageOptions[i] = String.valueOf(count);            

			}
		}
		/**
		 * YES is added first, so position 0 and the default selection are YES.
		 */
		@SuppressWarnings("unchecked")
		private void fillYesNoSpinner(Spinner spinnerReq)
		{
			List YesNo = new ArrayList();
			YesNo.add("YES");
			YesNo.add("NO");

			ArrayAdapter arrayAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item,YesNo);
			arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

			spinnerReq.setAdapter(arrayAdapter);
		}
		public static void resetSumCache(AJ_822 activity) {
			activity.sumCache = Long.MIN_VALUE;
		}	

	


			public static void setYear(AJ_822 activity, int year) {
				activity.year = year;
			}
			public static void setStartMillis(AJ_822 activity,long startMillis) {
				activity.startMillis = startMillis;
			}
			/**
			 * Uses dobText, so setDobText must come before this call. An age outside [min, max] is
			 * rejected. So is age equal to max with at least 6 months and more than 0 days over,
			 * because that would round up past max. For example, with max 55, the values 55 years,
			 * 7 months, 2 days are rejected. Otherwise the spinner selects the age, or the next
			 * age when the rounding rule applies.
			 */
			@SuppressWarnings("unchecked")
			public static void applyDobAge(AJ_822 activity, long age, long months, long days) {
				TextView edDOB = (TextView) activity.findViewById(R.id.edDOB);
				edDOB.setText(activity.dobText);

				int finalAge = (int)age;
				int minAge = activity.planValues.getAgeMin();
				int maxAge = activity.planValues.getAgeMax();

				if (finalAge < minAge || finalAge > maxAge || (finalAge == maxAge && months >= 6 && days > 0)) { 
					activity.dobValid = false;
					Toast.makeText(activity.getApplicationContext(), "This Age is Not Applicable For This Plan.", Toast.LENGTH_LONG).show();
				} else {
					activity.dobValid = true;
					ArrayAdapter<String> adapter = (ArrayAdapter<String>)activity.ageSpinner.getAdapter();
					int position = adapter.getPosition(String.valueOf(finalAge));

					// past six months and a day into the year, the next age applies
					if (months >= 6 && days > 0) {
						position = adapter.getPosition(String.valueOf(finalAge + 1));
					}
					activity.ageSpinner.setSelection(position);
				}   
			}
			
			public static void setDatePicker(AJ_822 activity,DatePickerDialog datePicker) {
				activity.datePicker = datePicker;
			}
			public static void markDobValid(AJ_822 activity) {
				activity.dobValid = true;
			}

			public static void setDobText(AJ_822 activity,String dobText) {
				activity.dobText = dobText;
}
   		/**
   		 * Modes are compared ignoring case. An unmatched mode such as "All" leaves the previous
   		 * factor in place, and that factor is still pushed to planModel.
   		 */
   		private void applyMode(String mode)
   		{
   			if(mode.equalsIgnoreCase("Yearly")){
   				modeFactor=1;
   				frequency=1;
   			}
   			else if(mode.equalsIgnoreCase("Half Yearly")){
   				modeFactor=0.5;
   				frequency=2;

   			}
   			else if(mode.equalsIgnoreCase("Quarterly")){

   				modeFactor=0.25;
   				frequency=4;
   			}        
   			else if(mode.equalsIgnoreCase("Monthly")){
   				modeFactor=0.08333333333333333;
   				frequency=12;
   			}
   			else if(mode.equalsIgnoreCase("MONTHLY (ECS)")){
   				modeFactor=0.08333333333333333;
   				frequency=12;
   			}
   			else if(mode.equalsIgnoreCase("SSS")){
   				modeFactor=0.08333333333333333;
   				frequency=12;
   			}
   			planModel.setModeYears(modeFactor);
   		}
   		/**
   		 * Focus is turned off along with editing, so a disabled field never gets the focus-loss
   		 * validation in onFocusChange.
   		 */
   		private void setCirEnabled(boolean enable){
   			cirField.setEnabled(enable);
   			cirField.setFocusable(enable);
   			cirField.setFocusableInTouchMode(enable);
   		}
		/**
		 * Empty or non-numeric text reads as 0. getDab, getTrRider and getCirRider below follow
		 * the same rule.
		 */
		private int getBonus() {
			int bonus = 0;
			try{
				bonus = Integer.parseInt(bonusField.getText().toString());
			}catch(Exception e){}
			return bonus;
		}

		public static int getMonth(AJ_822 activity) {
			return activity.month ;
		}
		private long getDab()
		{
			long dab = 0;

			try
			{
				dab = Long.parseLong(dabField.getText().toString());
			}catch(Exception e){}
			return dab;
		}
		public static long getNowMillisOf(AJ_822 activity) {
			return activity.nowMillis;
		}
		
		public static EditText getDabField(AJ_822 activity) {
			return activity.dabField;
		}


		public static void refreshFabOf(AJ_822 activity) {
			activity.resetFabValue();
		}
		public static void setMonth(AJ_822 activity, int month) {
			activity.month = month;
		}
		/**
		 * Called from the age handler after the watcher is attached, so these texts pass through
		 * ApplicantFieldWatcher.
		 */
		private void setDabText(String text){
			dabField.setText(text);
		}
		private void setDabEnabled(boolean enable) {
			dabField.setEnabled(enable);
			dabField.setFocusable(enable);
			dabField.setFocusableInTouchMode(enable);
		}
   		private int getTerm()
   		{
   			return Integer.parseInt(termSpinner.getSelectedItem().toString());
   		}
		public static int getYear(AJ_822 activity) {
			return activity.year ;
		}
		private long getTrRider()
		{
			long tr = 0;

			try
			{
				tr = Long.parseLong(trField.getText().toString());
			}catch(Exception e){}
			return tr;
		}
		public static long getStartMillis(AJ_822 activity) {
			return activity.startMillis;
		}
		
		public static EditText getTrField(AJ_822 activity) {
			return activity.trField;
		}
		/**
		 * planValues recomputes fab first, and the field then shows the recomputed value.
		 */
		private void resetFabValue() {

			planValues.resetFab();
			int fab = planValues.getFab();
			fabField.setText(String.valueOf(fab));
		}
		public static void setDay(AJ_822 activity, int day) {
			activity.day = day;
		}
		private void setTrText(String text){
			trField.setText(text);
		}
   		private int getPpt()
   		{
   			return Integer.parseInt(pptSpinner.getSelectedItem().toString());
   		}
		public static int getDay(AJ_822 activity) {
			return activity.day;
		}	

		private long getCirRider()
		{
			long cir = 0;

			try
			{
				cir = Long.parseLong(cirField.getText().toString());
			}catch(Exception e){}
			return cir;
		}
		public static EditText getCirField(AJ_822 activity) {
			return activity.cirField;
		}
		private void setCirText(String text){
			cirField.setText(text);
		}
		/**
		 * Order of steps: validate the sum, copy the rider amounts into planModel, reset the
		 * calculator, record lastSum and zero every per-mode result. Then the premium is computed
		 * for the selected mode, or for all modes when none matches. The validation gate decides
		 * between launching the presentation and showing a toast.
		 */
		@Override
		 public void onClick(View button)
		 {
		  if(button.getId()==submitButton.getId())
		  {
		      Intent in=new Intent(AJ_822.this.getBaseContext(),Presentation_Activity.class);
		      Bundle data = new Bundle();
		      
		   
		    // planModel.isSAValidated() in the gate below reads the result of this check.
		    planValidator.validateSumAssured(getSumAssured()); 
		    planModel.setSumDAB(getDab());
		    planModel.setSumTR(getTrRider());
		    planModel.setSumCIR(getCirRider());
		    premiumCalc.resetPremiumCalculator();   
		    lastSum=getSumAssured();
		   
		    
		 	yearlyBase=0;
		 	yearlyTotal=0;
		 	yearlyTax=0;
		 	halfYearlyBase=0;
		 	halfYearlyTotal=0;
		 	halfYearlyTax=0;
		 	quarterlyBase=0;
		 	quarterlyTotal=0;
		 	quarterlyTax=0;
		 	monthlyBase=0;
		 	monthlyTax=0;
		 	monthlyTotal=0;
		 	sessTax=0;
		 	sessTotal=0;
		 	sessBase=0;
		 	
		 	 String  mode = getMode();
			    if(mode.equalsIgnoreCase("Yearly")){
			    	yearlyBase=calculatePremium("Yearly");
			    	yearlyTax=premiumCalc.getServiceTax(yearlyBase);
			    	yearlyTotal=yearlyBase+yearlyTax;
			    	// With a single mode, annualPremium holds that mode's untaxed installment. In
			    	// the "All" branch it holds the yearly one.
			    	annualPremium=yearlyBase;
			    }
			    else if(mode.equalsIgnoreCase("HALF YEARLY")){
			    	halfYearlyBase=calculatePremium("Half Yearly");
			    	halfYearlyTax=premiumCalc.getServiceTax(halfYearlyBase);
			    	halfYearlyTotal=halfYearlyBase+halfYearlyTax;
			    	annualPremium=halfYearlyBase;
			    }
			    else if(mode.equalsIgnoreCase("QUARTERLY")){
			    	quarterlyBase=calculatePremium("Quarterly");
			    	quarterlyTax=premiumCalc.getServiceTax(quarterlyBase);
			    	quarterlyTotal=quarterlyBase+quarterlyTax;
			    	annualPremium=quarterlyBase;
			    	
			    	}
			    else if(mode.equalsIgnoreCase("Monthly")){
			     monthlyBase=calculatePremium("Monthly");
			    	monthlyTax=premiumCalc.getServiceTax(monthlyBase);
			    	monthlyTotal=monthlyBase+monthlyTax;
			    	annualPremium=monthlyBase;
			     
			    	}
			    else if ( mode.equalsIgnoreCase("MONTHLY (ECS)")){
			    	sessBase=calculatePremium("MONTHLY (ECS)");
			    sessTax=premiumCalc.getServiceTax(sessBase);
			    	sessTotal=sessBase+sessTax;
			    	annualPremium=sessBase;
			    	
			    }
			    else if ( mode.equalsIgnoreCase("SSS")){
			    	sessBase=calculatePremium("SSS");
			    sessTax=premiumCalc.getServiceTax(sessBase);
			    	sessTotal=sessBase+sessTax;
			    	annualPremium=sessBase;
			    	
			    	}
			else{
				  	yearlyBase=calculatePremium("Yearly");
			    	yearlyTax=premiumCalc.getServiceTax(yearlyBase);
			    	yearlyTotal=yearlyBase+yearlyTax;
			    	annualPremium=yearlyBase;
			    	premiumCalc.resetPremiumCalculator();
			    	
			    halfYearlyBase=calculatePremium("Half Yearly");
			    halfYearlyTax=premiumCalc.getServiceTax(halfYearlyBase);
			    halfYearlyTotal=halfYearlyBase+halfYearlyTax;
			    premiumCalc.resetPremiumCalculator();
	 
				
				quarterlyBase=calculatePremium("Quarterly");
				quarterlyTax=premiumCalc.getServiceTax(quarterlyBase);
				quarterlyTotal=quarterlyBase+quarterlyTax;
				premiumCalc.resetPremiumCalculator();
			    

			
			monthlyBase=calculatePremium("Monthly");
			monthlyTax=premiumCalc.getServiceTax(monthlyBase);
			monthlyTotal=monthlyBase+monthlyTax;
			premiumCalc.resetPremiumCalculator();
	 		
			sessBase=calculatePremium("SSS");
			sessTax=premiumCalc.getServiceTax(sessBase);
			sessTotal=sessBase+sessTax;
			premiumCalc.resetPremiumCalculator();
	 		}
			
			// Both validation flags are read from planModel. An age or sum of 0 also blocks the
			// launch.
			if(planModel.isSAValidated() && planModel.isAgeValidated() && getAge() != 0 && getSumAssured() != 0 )
			{
		      if (getCirRider() < planValues.getCIRMin()) {
				premiumCalc.resetPremiumCalculator();
			  }
		      data.putString("plan", "822 (Anmol Jeevan -II)");
			  EditText name_field = (EditText) findViewById(R.id.name_etxt);
		      // A null name becomes an empty string.
		      data.putString("name", (name_field.getText()!=null)?name_field.getText().toString():"");
		      data.putInt("age", getAge());
		      data.putInt("term",getTerm());
		      data.putInt("ppt",getPpt());
		      // Sums are stored as long but cast to int for the Bundle.
		      data.putInt("sum",(int)getSumAssured());
			  data.putInt("dab",(int)getDab());
			  data.putInt("term_rider",(int)getTrRider());
			  data.putInt("cir",(int)getCirRider());
			  data.putString("pwb_cir",pwbSpinner.getSelectedItem().toString());

			  data.putString("pwb","N/A");
			 
			    // Only the yearly and half-yearly figures are passed through. The quarterly,
			    // monthly and sess keys are put as 0.
			    data.putInt("yearly", yearlyTotal);
			    data.putInt("half_yearly", halfYearlyTotal);
			    data.putInt("quarterly", 0);
			    data.putInt("monthly", 0);
			    data.putInt("sess", 0);
			    data.putInt("yearly_tax", yearlyTax);
			    data.putInt("half_yearly_tax", halfYearlyTax);
			    data.putInt("quarterly_tax", 0);
			    data.putInt("monthly_tax", 0);
			    data.putInt("sess_tax", 0);
			    data.putInt("yearly_noTax", yearlyBase);
			    data.putInt("half_yearly_noTax", halfYearlyBase);
			    data.putInt("quarterly_noTax", 0);
			    data.putInt("monthly_noTax", 0);
			    data.putInt("sess_noTax", 0);
		 
		      
	
	    	// Switches planModel to Yearly so that the "yearlypremium" and "daily" values below
	    	// are taken in yearly mode, whatever mode was computed above.
	    	this.mode ="Yearly";
		    planModel.setMode(this.mode);
			if(lastMode!=this.mode){
				applyMode(this.mode);
				lastMode=this.mode;
			}
   		
		    data.putInt("yearlypremium", premiumCalc.getTotalPremium());
		 
		      
		      // Integer division. For example, a total of 36500 gives 100.
		      data.putInt("daily",premiumCalc.getTotalPremium()/365);
		      data.putString("plan_no", planNo);
   		
		      data.putString("mode", getMode());
		      // The cast applies to the sum before dividing, and the division is integer. For
		      // example, sum 250000, term 20 and bonus 40 give 250 × 20 × 40 = 200000.
		      data.putInt("bonus",(int) getSumAssured()/1000*getTerm()*(getBonus()));
		      // For example, sum 250000 gives 250 times the fab rate.
		      data.putInt("fab", (int)getSumAssured()/1000*(planValues.getFab()));
		      data.putString("premium", String.valueOf(annualPremium));
		      
	
		      if(returnSpinner.getSelectedItem().toString()=="YES"){
		    	  // The maturity calculation receives both the yearly and the monthly untaxed
		    	  // bases as computed above; a base stays 0 when its mode was not calculated.
		    	  data.putString("totalreturn", String.valueOf((int)maturityCalc.maturitycalc(planNo, getSumAssured(), getAge(), getTerm(), planModel.getMode(), yearlyBase, monthlyBase, getPpt(), 0.000000, getBonus())));
			  }
		      else
		    	  data.putString("totalreturn","N/A");
		      if(medicalSpinner.getSelectedItem().toString()=="YES"){
		    	  // The sum and the age are each passed twice. An empty result becomes "N/A".
		    	  String medreq=medicalReq.MedicalRequirements(String.valueOf(getSumAssured()),String.valueOf(getSumAssured()), String.valueOf(getAge()), String.valueOf(getAge()));
		    	  if(medreq.length()>0)
		    		  data.putString("medical",medreq);
		    	  else
		    		  data.putString("medical","N/A");
			  }
		      else
		    	  data.putString("medical","N/A");
		      
		  	in.putExtras(data);
	      	startActivity(in);
	        // The bases are zeroed once the presentation has been started.
	        yearlyBase=0;
	        halfYearlyBase=0;
	      	quarterlyBase=0;
	      	monthlyBase=0;
	      	sessBase=0;
	    }
	    else
	    {
	    	Toast.makeText(this.getApplicationContext(), "Some values are Invalid.Enter right values.", Toast.LENGTH_SHORT).show();      
	   	}

		  }
		  
		 }

	
				/**
				 * Validation runs on focus loss. Gaining focus only records focusedView.
				 */
				@Override
				public void onFocusChange(View view,boolean hasFocus)
				{
					if(view.getId()==sumField.getId())
					{
						// The sum is rechecked only after the age has passed validation, only when
						// it differs from lastSum, and only when the term spinner has a selection.
						if((!hasFocus && planModel.isAgeValidated())){
							long sumAssured = getSumAssured();
							if(lastSum != sumAssured && termSpinner.getSelectedItem()!=null)
							{
								planValidator.validateSumAssured(sumAssured);
								if(!planModel.isSAValidated()){
									// The runnable is posted rather than run directly, so it
									// executes after this focus change has finished.
									sumField.post(new FocusAppField1Runnable(this));
								}else{
									// The TR field ends up disabled whether or not the sum is
									// below the TR minimum.
									if(this.getSumAssured()<planValues.getTRMin()){
										disableTrField();
									}
										setDabEnabled(planModel.isEnableDAB());
										planModel.isEnableTR();
										disableTrField();
										setCirEnabled(planModel.isEnableCIR());
									planModel.setFABColumn(sumAssured);
									
									planModel.setDABValidated(true);
									planModel.setTRValidated(true);
									planModel.setCIRValidated(true);
									planModel.setPpt(getPpt());
									
									// lastSum is updated only on success, so a rejected sum is
									// checked again on the next focus loss.
									lastSum = sumAssured;

								}
							}
							
						}
						else if(hasFocus){
							focusedView=sumField;
						}
					}
					else if(view.getId()==dabField.getId()){
						if(!hasFocus){
							long sumDab=getDab();
							// Unlike the sum, DAB is revalidated on every focus loss, even when
							// unchanged. TR and CIR below do the same.
							planValidator.validateDAB(sumDab);
							if(!planModel.isDABValidated()){
								dabField.post(new FocusAppField3Runnable(this));
							}else if(lastDab != sumDab && planModel.isDABValidated()){
								lastDab = sumDab;
							}
						}else if(hasFocus){
							focusedView=dabField;
						}
					}
					else if(view.getId()==trField.getId()){
						if(!hasFocus) {
							long sumTR=getTrRider();
							planValidator.validateTR(sumTR);

							if(!planModel.isTRValidated()){
								trField.post(new FocusAppField4Runnable(this));
							}else if(lastTr != sumTR && planModel.isTRValidated()){
								lastTr = sumTR;
							}
						}else if(hasFocus){
							focusedView=trField;
						}
					}
					else if(view.getId()==cirField.getId()){
						if(!hasFocus){
							long sumCIR=getCirRider();
							planValidator.validateCIR(sumCIR); 

							if(!planModel.isCIRValidated()){
								cirField.post(new FocusAppField2Runnable(this));
							}else if(lastCir != sumCIR && planModel.isCIRValidated()){
								lastCir =sumCIR;
							}
							// A CIR of 0 puts the PWB spinner back to position 0.
							if(0 ==sumCIR) {
								pwbSpinner.setSelection(0);
							}
						}else if(hasFocus){
							focusedView=cirField;
						}
					}                	
				}


		


				/**
				 * Dispatches on which spinner fired. Setting a new adapter on the term or ppt
				 * spinner makes its own selection handling start again from that new list.
				 */
				@Override
				public void onItemSelected(AdapterView parent, View view, int position,
						long id)
				{
					if(parent.getId()==this.modeSpinner.getId())
					{
						// Only records the mode. Premiums are computed later, in onClick.
						mode=getMode();
						if(lastMode!=mode && termSpinner.getSelectedItem()!=null)
						{
							lastMode=mode;
						}
					}
					else if(parent.getId()==this.termSpinner.getId())
					{
						term=getTerm();
						planModel.setTerm(term);
						planValues.setPpt();
						// The ppt choices depend on the term just pushed to planModel, so setTerm
						// must come before setPpt and getPpt.
						String ppt[]= planValues.getPpt();

						ArrayAdapter<String> ppt_adapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,ppt);
						ppt_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						pptSpinner.setAdapter(ppt_adapter);
						
						this.ppt=getPpt();
						planModel.setPpt(this.ppt);

						planValues.resetBonus();
						int bonus=planValues.getBonus();
						bonusField.setText(String.valueOf(bonus));
							
						// fab is refreshed only for terms of 15 or more.
						if(term>=15){
							resetFabValue();
						}
						// TR stays disabled in both branches. When TR does not apply, its text is
						// also forced to 0.
						if(planValidator.isTRApplicable()){
							disableTrField();
							sumField.clearFocus();
						}
						else{
							trField.setText("0");
							disableTrField();
						}
						// When CIR does not apply, its amount is zeroed before the field is
						// disabled.
						if(planValidator.isCIRApplicable())
							setCirEnabled(true);
						else{
							cirField.setText("0");
							setCirEnabled(false);
						}
						
						if(lastTerm!=term)
						{
							lastTerm=term;	

						}
					}
					else if(parent.getId()==pwbSpinner.getId()){
						boolean enablePwb = false; 
						// YES is accepted only when a CIR amount exists. Otherwise the spinner
						// goes back to position 0 and PWB stays off.
						if(pwbSpinner.getSelectedItem().toString().equalsIgnoreCase("YES")) {
							if(0 ==getCirRider())
								pwbSpinner.setSelection(0);
							else enablePwb = true;
						}
						planModel.setChkPWBSelected(enablePwb);
					}
					else if(parent.getId()== ageSpinner.getId()){
						planModel.setAge(getAge());

						planModel.setMode(getMode());
						planValidator.validateAge(getAge());

						setDabEnabled(planModel.isEnableDAB());

						// Each rider's validated flag is read before its text is rewritten and
						// restored afterwards. The flag therefore keeps the value it had before
						// the update, whatever runs on the text change.
						boolean isValidated=planModel.isDABValidated();
						setDabText(String.valueOf(planModel.getSumDAB()));
						planModel.setDABValidated(isValidated);

						isValidated=planModel.isTRValidated();
						planModel.isEnableTR();
						disableTrField();
						setTrText(String.valueOf(planModel.getSumTR()));
						planModel.setTRValidated(isValidated);

						isValidated=planModel.isCIRValidated();
						setCirEnabled(planModel.isEnableCIR());
						setCirText(String.valueOf(planModel.getSumCIR()));
						planModel.setCIRValidated(isValidated);

						// The term list depends on the age just set. Replacing the adapter makes
						// the term handler rebuild ppt, bonus and fab.
						planValues.setTerms();
						String terms[]= planValues.getTerms();

						ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,terms);
						spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						termSpinner.setAdapter(spinnerAdapter);

					}
					else if(parent.getId()==medicalSpinner.getId()){
						medicalSpinner.getSelectedItem().toString().equals("YES");
					}
					else if(parent.getId()==returnSpinner.getId()){
						returnSpinner.getSelectedItem().toString().equals("YES");
					}
					
				}

				/**
				 * Nothing to clear when a spinner loses its selection.
				 */
				@Override
				public void onNothingSelected(AdapterView arg0) {
				}

	



			/**
			 * Returning false leaves the default editor action handling in place; onTouch below
			 * does the same for touch events.
			 */
			@Override
			public boolean onEditorAction(TextView arg0, int arg1, KeyEvent arg2) {
				return false;
			}


			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
			/**
			 * Focus is turned off along with editing, so TR is never validated through
			 * onFocusChange while disabled.
			 */
			private void disableTrField() {
				trField.setEnabled(false);
				trField.setFocusable(false);
				trField.setFocusableInTouchMode(false);
			}

}
