package com.ixtalix.tab_bimadeep;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.widget.Button;
import android.widget.EditText;

import default_values.DefaultValues;

import norvorix.PlanValidator;
import norvorix.PremiumCalculator;
import norvorix.ValuesPlan_14;
import norvorix.ReadyMadePensionValuesListener;

import fenbetec.PlanModel;

/**
 * Input screen for plan 14. It builds the model, default values, validator and calculator that the
 * quote button uses.
 */
public class ReadyMadePensionActivity extends Activity {
	
	public EditText ageEditText;
	public EditText planEditText;
	public EditText asaEditText;
	public EditText utaEditText;
	public EditText aaaEditText;
	public int ageValue;
	public int planIdValue;
	public int asaValue;
	public int utaValue;
	public int aaaValue;
	
	private PremiumCalculator premiumCalculator;
	
	/*
	 *  Set of objects for performing operations on database items
	 */
	
	private DefaultValues defaultValues;
	
	private PlanValidator planValidator;
	
	private PlanModel planModel;
	
	private int planFlag;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_readymade_pension);
		
		/*
		 * Part for input of client details
		 */
		
		ageEditText = (EditText)findViewById(R.id.etAge);
		planEditText = (EditText)findViewById(R.id.etPlan);
		asaEditText = (EditText)findViewById(R.id.etasa);
		utaEditText = (EditText)findViewById(R.id.etuta);
		aaaEditText = (EditText)findViewById(R.id.etAaa);
		
		Button btnQuote = (Button) findViewById(R.id.button1);
		
		/*
		 *  Plan id: To indicate which plan is being considered
		 *  Declaring the database path and table names
		 */
		
	    planIdValue = 14;

		// This is the app's private database directory, built from the package name.
		String planDbPath = "/data/data/" + getPackageName() + "/databases/";
		String ratesString = "RATES_END";
		String criticalString = "CRITICAL";
		String totalRequrintString = "TR";
		String criticalForPwbString = "CRITICAL_PWB";
		String slRiderString = "SLRIDERMAS";
		String plansString = "PLANS";
		String rebateString = "REBATE";
		
		/*
		 * Setting actions to the objects for calculating and setting default values
		 */
		
		planModel = new PlanModel(ratesString, criticalString, 
				totalRequrintString, criticalForPwbString, 
				slRiderString, plansString, rebateString, 
				planDbPath,planFlag);
		// Construction order matters: each object takes the ones built before it. The model comes
		// first, then default values, then the validator, then the calculator.
		defaultValues = new ValuesPlan_14(getApplicationContext(), planDbPath, planModel);
		planValidator = new PlanValidator(getApplicationContext(), planModel, defaultValues);
		premiumCalculator = new PremiumCalculator(getApplicationContext(), defaultValues
				, planModel, planValidator);
		
		// Yearly is the starting payment mode before the terms are set.
		planModel.setMode("YEARLY");
		
		defaultValues.setTerms();
		
		btnQuote.setOnClickListener(new ReadyMadePensionValuesListener(this));
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

}
