/*
 * Shows a form for plan 828 that collects an age from 60 to 99, an annuity mode and a sum-assured
 * amount, and returns the entry to the calling activity. onCreate must build planModel before the
 * values and validator objects, because both are given it. The amount is checked against bounds
 * for the chosen mode when its field loses focus or when the mode changes. That check sets the
 * model's sum-assured flag, which the submit handler reads. On submit the data is packed into a
 * BIMData, placed in the result intent, and the activity finishes.
 */
package com.ixtalix.tab_bimadeep;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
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
import norvorix.PlanFocusTask;
import norvorix.PlanNameWatcher;

import java.util.Calendar;
import java.util.GregorianCalendar;

import fenbetec.PlanModel;

public class Plan828 extends Activity implements View.OnClickListener, View.OnFocusChangeListener, View.OnTouchListener,
		AdapterView.OnItemSelectedListener, TextView.OnEditorActionListener {

	private DatePickerDialog datePicker = null;
    private boolean dobValid=true;
	private Spinner ageSpinner,annuityModeSpinner,annuityOptionSpinner;
	private TextView planNoView;
	private Button submitButton;
	private EditText budgetInput;
	/**
	 * Written only when validateSumAssured accepts an amount, so it holds the last accepted sum.
	 */
	private long lastValidSumAssured= -1;
	private int planNo,spare = 0,spareCount = 0,
				selectedAge=-1;
	private PlanValidator validator;
	private DefaultValues values;
	private PlanModel planModel;
	private String dbPath;
	private String[] ageOptions;
	private String note= "";
	private Context context;
	/**
	 * Long.MIN_VALUE marks the amount as not yet parsed. Blank or non-numeric text is cached as 0
	 * instead.
	 */
	private long budgetCache = Long.MIN_VALUE;
	private double factor = 1.0;
	private String defaultRate = "189";
	public boolean ready;
	private Double serviceTaxRate = 0.0,
			basicRate = 0.0,
			riderRate = 0.0,
			totalRate= 0.0,
			minSumRate = 0.0,
			maxSumRate = 0.0,
			lowRate = 0.0,
			highRate = 0.0;
	
	private double minBudget = Double.MIN_VALUE;
	
	private String getAnnuityMode() {
		String annuityMode = "";
		// The label is matched case-insensitively in validateSumAssured, so it must read Yearly,
		// Half-Yearly, Quarterly or Monthly to get bounds.
		annuityMode = annuityModeSpinner.getSelectedItem().toString();
		return annuityMode;
	}

	
	private int getSelectedAge() {
		// Every item comes from initAgeOptions and is a whole number, so the parse succeeds for
		// them.
		int age = Integer.parseInt(ageSpinner.getSelectedItem()
				.toString());
		return age;
	}
	
	// Parses the budget input once and caches it until resetBudget is called
	private long getBudget() {
		if(budgetCache == Long.MIN_VALUE){
			try {
				budgetCache = Long.parseLong(budgetInput.getText().toString());
			} catch (Exception e) {
				budgetCache = 0l;
			}
		}
		
		return budgetCache;
	}

	/**
	 * Static accessors give code outside the activity the budget field and model. resetBudget
	 * restores the sentinel so the next getBudget reparses the field.
	 */
	public static EditText getBudgetInput(Plan828 instance) {
		return instance.budgetInput;
	}

	public static PlanModel getPlanModel(Plan828 instance) {
		return instance.planModel;
	}
	
	private void initAgeOptions() {
		// Forty slots exactly fit ages 60 through 99 inclusive: 60 lands at index 0 and 99 at
		// index 39.
		ageOptions = new String[40];
		int count=0;
		for (int i = 60; i <= 99; i++) {
			ageOptions[count] = String.valueOf(i);
			count++;
		}
	}
	
	public static void resetBudget(Plan828 instance) {
		instance.budgetCache = Long.MIN_VALUE;
	}
	/**
	 * Picks bounds for the mode, then tests minimum, maximum and multiple of 5 in that order, and
	 * only the first failure is shown. For Yearly, 63955 fails the minimum of 63960, and 100003
	 * passes both bounds but fails on 100003 % 5 = 3. If the mode matches none of the four labels,
	 * both bounds stay 0, so any positive amount fails the maximum.
	 */
	private void validateSumAssured() {
  		String mode = "";
		
		long sumAssured = getBudget();
		int maxSA=0, minSa=0;
		mode = getAnnuityMode();
		if(mode.equalsIgnoreCase("Yearly")){
			minSa=63960;
			maxSA=639610;
		}
		else if(mode.equalsIgnoreCase("Half-Yearly")){
			minSa=65430;
			maxSA=654275;
		}
		else if(mode.equalsIgnoreCase("Quarterly")){
			minSa=66170;
			maxSA=661690;
		}
		else if(mode.equalsIgnoreCase("Monthly")){
			minSa=66665;
			maxSA=666665;
		}
		if(sumAssured < minSa){
			planModel.setSAValidated(false);
			String err = "Invalid Sum Asured value."+"Minimum Sum Assured is "+minSa+".";
			Toast.makeText(context,
					err,
					Toast.LENGTH_SHORT).show();
		}else if (sumAssured > maxSA) {
			planModel.setSAValidated(false);
			String err = "Invalid Sum Asured value."+"Maximum Sum Assured is "+maxSA+".";
			Toast.makeText(context,
					err,
					Toast.LENGTH_SHORT).show();
		}else if(!(sumAssured %5 == 0)){
			planModel.setSAValidated(false);
			String err = "Invalid Sum Asured value."+"Sum Assured should be in multiple of 5.";
			Toast.makeText(context,
					err,
					Toast.LENGTH_SHORT).show();
		}
		else{
			planModel.setSAValidated(true);
			planModel.setSumAssured(sumAssured);
		}
			// On failure a PlanFocusTask is queued on the budget field to run on the UI thread
			// after the current event. On success the amount is remembered.
			if (!planModel.isSAValidated()) {
				budgetInput.post(new PlanFocusTask(Plan828.this));
			}
			else
				lastValidSumAssured = sumAssured;
	}
	
	/**
	 * Set when the budget field gains focus. onClick clears this focus first, which fires
	 * onFocusChange so a pending edit is validated before the flag is read.
	 */
	private View focusedView;

	@Override
	public void onClick(View v) 
	{
		// Submit needs the sum-assured flag set and a non-zero budget. If the flag is unset, the
		// click does nothing.
		if(v.getId() == submitButton.getId()) 
	      {  
			if(dobValid)
					{
	        	if(focusedView != null) 
	        		focusedView.clearFocus();
	        	Intent intent = new Intent();
				Bundle bundle = new Bundle();
				BIMData bim = new BIMData();
				if(planModel.isSAValidated())
				{
					if(getBudget()==0)
						Toast.makeText(getApplicationContext(), 
							      "Premium Budget Value Should Not be Zero.", Toast.LENGTH_SHORT).show();
					else{
						
		        		bim.setPlanName("828" + " (" + "Varishtha Pension Bima Yojana" + ")");
						String date;
		    			Calendar gcal = 
		    				GregorianCalendar.getInstance();
		    				
		    				// Builds day/month/year with no zero padding. MONTH is zero-based, so
		    				// day 5 with month index 2 gives 5/3/ and then the year.
		    				date = gcal.get(Calendar.DATE)+"/";
		    				date += (gcal.get(Calendar.MONTH)+1)+"/";
		    				date += gcal.get(Calendar.YEAR);
		    			
		    				bim.setStrDate(date);
		    				EditText name = (EditText) findViewById(R.id.name_etxt);
		    				Editable text;
		    				text=name.getText();
		    			bim.setName(text!=null?name.getText().toString():"");
			            //common
			            bim.setAnnuity_mode(getAnnuityMode());
						// The sum assured is parsed straight from the field text, while the
						// premium below uses the cached getBudget value.
						bim.setSumAssured(Integer.parseInt(budgetInput.getText().toString()));
						bim.setAge(getSelectedAge());
		        		bim.setPlan(planNo);
		        		bim.setMode("Single");
		        		// The basic premium equals the budget, and tax and rider are set to 0, so
		        		// the total equals the budget.
		        		bim.setBasicPremium((int)(double)getBudget());
		    			bim.setServiceTax(0);
		    			bim.setTotalPremium(bim.getBasicPremium()+bim.getServicetax());
		    			bim.setRiderPremium(0);
		    			bundle.putSerializable("bim", bim);
						intent.putExtra("bundle", bundle);	
						// The caller receives result code 0, with the BIMData stored under "bim"
						// inside the bundle extra "bundle".
						setResult(0, intent);
						finish();
					}
				}
	        	
	      }
	    	else
	    		Toast.makeText(getApplicationContext(), 
					      "Invalid Date Of Birth.", Toast.LENGTH_SHORT).show();
		}
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.form828);
		context = getApplicationContext();
		planNo = 828;
		planNoView = (TextView) findViewById(R.id.plan_no_txtv);
		planNoView.setText("828"+" (" + "Varishtha Pension Bima Yojana" + ")");
		
		// The app's private database folder, passed to PlanModel and ValuesPlan_14 to locate rate
		// tables.
		dbPath = "/data/data/" + getPackageName() + "/databases/";
		
		planModel = new PlanModel("RATES_SINGLE", "CRITICAL", "TR", "CRITICAL_PWB", "SLRIDERMAS", "PLANS", "REBATE",
												dbPath, planNo);
		
		values = new ValuesPlan_14(getApplicationContext(),dbPath,planModel);
		validator = new PlanValidator(getApplicationContext(), planModel, values);	
		try {
			
			initAgeOptions();
			ageSpinner = (Spinner) findViewById(R.id.age_spinner);
			annuityModeSpinner = (Spinner) findViewById(R.id.ann_mod_spinner);
			annuityOptionSpinner = (Spinner) findViewById(R.id.ann_opt_spinner);
			ArrayAdapter<String> ageAdapter = new ArrayAdapter<String>(
					this, android.R.layout.simple_spinner_item, ageOptions);
			
			ageAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			ageSpinner.setAdapter(ageAdapter);			
			
			budgetInput = (EditText) findViewById(R.id.pre_bud_etxt);
			
			
		    submitButton = (Button) findViewById(R.id.button1);
		    budgetInput.addTextChangedListener(new PlanNameWatcher(this, budgetInput));
		    
		    // All three spinners share onItemSelected, which tells them apart by view id.
		    ageSpinner.setOnItemSelectedListener(this);	
			annuityModeSpinner.setOnItemSelectedListener(this);
			annuityOptionSpinner.setOnItemSelectedListener(this);
		    budgetInput.setOnFocusChangeListener(this);
		    submitButton.setOnClickListener(this);
		    
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if(v.getId() == budgetInput.getId())
		{
	        // Leaving the field validates the amount only after the age has passed validation.
	        // Entering the field records it for clearFocus on submit.
	        if(!hasFocus && planModel.isAgeValidated())
	        {
	        	validateSumAssured();
	        }
	        else if(hasFocus)
	        {
	        	focusedView = budgetInput;
	        }
		}
		
	}

	@Override
	public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
		// Returning false leaves editor actions to default handling. onTouch below does the same
		// for touches.
		return false;
	}

	@Override
	public void onItemSelected(AdapterView parent, View v, int position, long id) 
	{
		if(parent.getId() == annuityModeSpinner.getId())
		{
			// Bounds depend on the mode, so a positive amount is rechecked. Moving from Yearly to
			// Monthly with 64000 fails the Monthly minimum of 66665.
			if (getBudget() > 0)
				validateSumAssured();
		}
		else if (parent.getId() == ageSpinner.getId()) {
			
			// The model stores the age before the validator checks it. onFocusChange later reads
			// the model's age flag.
			planModel.setAge(getSelectedAge());
			validator.validateAge(getSelectedAge());
		}	 
	}

	@Override
	public void onNothingSelected(AdapterView parent) {
		
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		return false;
	}
}
