/*
 * Drives an Android input form for plan 189 that collects an age (picked from a spinner or derived
 * from a date of birth), an annuity option, a payment mode and a purchase amount, then opens
 * Pension_present with the figures packed in a Bundle. onCreate builds PlanModel, ValuesPlan_14,
 * PlanValidator and PremiumCalculator in that order, because each later object takes the earlier
 * ones, and it must finish before any listener fires. Age and amount checks go through
 * PlanValidator, and their outcome is read back from PlanModel. The button handler looks up
 * per-mode rate factors in the database through DBAdapter and turns them into installment amounts.
 * Public static accessors hand private state such as the date fields, the picker and the input to
 * the helper listener classes that receive the activity.
 */
package com.fenviro.bimadeep;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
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

import norvorix.ClearDateClickListener;
import norvorix.OpenDatePickerClickListener;
import norvorix.Pe189SumAssuredFocusRunnable;
import norvorix.SumAssuredTextWatcher;

import java.util.Calendar;
import java.util.GregorianCalendar;

import sellaren.PlanModel;
import sellaren.PlanValidator;
import sellaren.PremiumCalculator;

import welsarel.CustomMath;
import welsarel.DBAdapter;

public class Pe_189 extends Activity implements View.OnClickListener,View.OnFocusChangeListener,View.OnTouchListener,AdapterView.OnItemSelectedListener,TextView.OnEditorActionListener{
	
	private int planNumber;
	
	private EditText sumAssuredInput;
	/**
	 * Stays null until setDatePicker stores a dialog, so getDatePicker can return null before
	 * that.
	 */
	private DatePickerDialog datePicker = null;  
	private int currentDay;
	private int currentMonth;
	private int currentYear;
	private long currentTimeMillis;
	private String dateOfBirth;
	/**
	 * Set false by applyDobSelection when the date of birth gives an age outside the plan's range,
	 * and set back to true by markAgeInRange or by an in-range date.
	 */
	private boolean ageInRange = true;
	
	public boolean pendingRefresh;
	
	private PlanModel planModel;
	private DefaultValues defaultValues;
	
	private PlanValidator planValidator;
	private PremiumCalculator premiumCalculator;
	
	private String dbPath;
	
	private DBAdapter dbAdapter;
	
	private long birthDateMillis;
	
	private View focusedView;

	private Button calculateButton;
	private int defaultIndex = -1;
	
	private Context context;

	private Spinner paymentModeSpinner;
	private Spinner annuityOptionSpinner;
	

	private int selectedAgeIndex = 0;
	
	private String[] ageOptions;

	private Spinner ageSpinner;
	private int selectedModeIndex = 0;
	private String selectedLabel = "";
	/**
	 * Amount that last passed validation in onFocusChange; it starts at -1 so the first blur
	 * always validates.
	 */
	private long lastValidatedSum = -1;
	/**
	 * Long.MIN_VALUE is the "not yet parsed" sentinel for getSumAssured; resetSumAssured puts it
	 * back so the next read parses the text again.
	 */
	private long sumAssured = Long.MIN_VALUE;
	private double scaleFactor = 1;
	private String planCode = "189";
	
	
	
	/**
	 * Per-installment amounts written by the compute*Premium methods; each keeps its previous
	 * value when its method throws.
	 */
	private Double yearlyPremium = 0.0;
	private Double halfYearlyPremium = 0.0;
	private Double quarterlyPremium = 0.0;
	private Double monthlyPremium = 0.0;
	
	/**
	 * Rate factors for the four payment modes, filled by onClick through fetchPensionFactor before
	 * the compute*Premium methods read them.
	 */
	private Double yearlyPensionFactor = 0.0;
	private Double halfYearlyPensionFactor = 0.0;
	private Double quarterlyPensionFactor = 0.0;
	private Double monthlyPensionFactor = 0.0;
	
	
	
	/**
	 * Fetches a fresh adapter for dbPath on each call and stores the result in the shared
	 * pensionFactor field. On an exception it returns whatever that field already held, so a
	 * failed lookup repeats the last good factor, or Double.MIN_VALUE before any lookup succeeds.
	 */
	private double fetchPensionFactor(String age,String annuityFactor,String mode){
		
		try{
			dbAdapter = DBAdapter.getAdapter(context, dbPath);
			pensionFactor = dbAdapter.getPensionFactor(age,annuityFactor,mode);
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return pensionFactor;
		
	}
	
	/**
	 * The age spinner is filled only with numeric strings from ageOptions, so parsing its selected
	 * item gives the age; with no selection getSelectedItem would return null.
	 */
	private int getAge(){
		
		return Integer.parseInt(ageSpinner.getSelectedItem().toString());
		
		
	}
	
	/**
	 * Double.MIN_VALUE is the smallest positive double, not a negative number, so the initial
	 * value is a tiny positive factor.
	 */
	private double pensionFactor = Double.MIN_VALUE;
	
	
	/**
	 * Parses the input only once and caches the value; text that does not parse, including an
	 * empty field, is cached as 0. That 0 makes onClick show the invalid-values toast.
	 */
	private long getSumAssured(){
		
		if(sumAssured==Long.MIN_VALUE){
			
			try{
				
				sumAssured = Long.parseLong(sumAssuredInput.getText().toString());
				
			}catch(Exception e){
				
				sumAssured = 0;
				
			}
		}
		
		return sumAssured;
		
	}
	/**
	 * Prefixes a zero to single-digit numbers, for example "5" becomes "05" and "12" stays "12".
	 * Text that is not an integer makes parseInt throw NumberFormatException.
	 */
	public static String padZero(String value){

		int data = Integer.parseInt(value);
		
		if(data<10){
			
			value = "0"+value;
		}
		
		return value;
		
	}
	
	/**
	 * Per-installment pension amounts placed in the Bundle. Each click rewrites only the fields
	 * for the chosen mode, and the others keep their values from earlier clicks, starting at 0.
	 */
	int annualReturn;
	int halfYearlyReturn;
	int quarterlyReturn;
	int monthlyReturn;
	
	
	/**
	 * Working values that calculateReturn shares through fields; each call overwrites them.
	 */
	double roundedSumAssured = 0.0;
	double pensionRate = 0.0;
	
	double computedPremium = 0.0;
	
	/**
	 * Returns the annual total for one payment mode (Yearly, Half-Yearly, Quarterly or Monthly);
	 * onClick divides it by the number of installments. The result is a database rate per thousand
	 * applied to the rounded amount, plus a loading per thousand that depends on the amount band
	 * and the mode.
	 */
	private int calculateReturn(String mode){
		
		int pension = 0;
		
		String annuityOption = getAnnuityOption();
		String annuityCode = null;
		
		// Turns the spinner label into the annuity code that the rate table is keyed on. A label
		// that matches none of these leaves annuityCode null.
		if(annuityOption.equals("Life Time")){
			
			annuityCode = "0";
		}else if(annuityOption.equals("5 Year")){
			annuityCode = "1";
		}else if(annuityOption.equals("10 Year")){
			
			annuityCode = "2";
		}else if(annuityOption.equals("15 Year")){
			
			annuityCode = "3";
		}else if(annuityOption.equals("20 Year")){
			
			annuityCode = "4";
		}else if(annuityOption.equals("Returns of Purchase Price")){
			
			annuityCode = "5";
		}
		
		else if(annuityOption.equals("Increasing at 3%")){
			
			
			annuityCode = "6";
		}else if(annuityOption.equals("Joint Life 50%")){
			
			annuityCode = "7";
			
		}else if(annuityOption.equals("Joint Life 100%")){
			
			annuityCode = "8";
			
		}else if(annuityOption.equals("Joint Life with Purchase Price")){
			
			
			annuityCode = "9";

		}
		
		int userAge = getAge();
		int rateAge = userAge;
		
		// the age used for the rate lookup is capped at 85
		if(rateAge>=85){
			
			rateAge = 85;
		}
		
		String age= String.valueOf(rateAge);
		
		String mode1 = "";
		
		
		
		// CustomMath.round with 0 places makes every band test and product below use the same
		// whole amount.
		roundedSumAssured = CustomMath.round(getSumAssured(), 0);
		
		// True only at age 99. There is no rate lookup: the "5" option returns the amount itself
		// and every other option returns 0.
		if(1 == 100-userAge){
			
			if(annuityCode.equals("5")){
				
				pension = (int) getSumAssured();
			}
			
			
		}else{
			
			// Maps the mode to the rate-table key; any other mode string leaves it empty.
			if(mode.equals("Yearly")){
				
				mode1 = "YLY";
				
				
			}else if(mode.equals("Half-Yearly")){
				
				mode1 = "HLY";
				
				
			}else if(mode.equals("Quarterly")){
				
				mode1 = "QLY";
				
				
			}else if(mode.equals("Monthly")){
				
				mode1 = "MLY";
				
			}
			
			 // The lookup uses the capped age, while the age-99 test above uses the real age.
			 pensionRate = DBAdapter.getAdapter(context, dbPath).getPensionFactor812(mode1, age, "PENRATE810", annuityCode);
		
			 // Example with a rate of 60: 300000 falls in the first band, giving 300000*60/1000 =
			 // 18000 plus 300/1000ths... that is 300*3.75 = 1125, so 19125 in total.
			 if(mode.equals("Yearly")){
					
					
					
					if(roundedSumAssured>=250000 && roundedSumAssured<=499999){
						
						
						computedPremium = CustomMath.round((roundedSumAssured * pensionRate/1000),0)+CustomMath.round((roundedSumAssured/1000)*3.75,0);
						
						
					}else if(roundedSumAssured>=500000 && roundedSumAssured<=749999){
						
						computedPremium = CustomMath.round((roundedSumAssured * pensionRate/1000),0)+CustomMath.round((roundedSumAssured/1000)*4,0);
						
						
					}else if(roundedSumAssured>=750000 && roundedSumAssured<=999999){
						
						computedPremium = CustomMath.round((roundedSumAssured * pensionRate/1000),0)+CustomMath.round((roundedSumAssured/1000)*4.3,0);
						
					}	
					
					else if(roundedSumAssured>=1000000){
						
						computedPremium = CustomMath.round((roundedSumAssured * pensionRate/1000),0)+CustomMath.round((roundedSumAssured/1000)*4.35,0);
						
						
					}else{
						
						computedPremium = CustomMath.round((roundedSumAssured * pensionRate/1000),0);
					}
					
					
				}else if(mode.equals("Half-Yearly")){
					
					
					
					// Example with a rate of 58 and an amount of 600000: (34800/2) + (600/2)*3.7 =
					// 17400 + 1110 = 18510 per installment, doubled to 37020. The caller halves it
					// back to 18510.
					if(roundedSumAssured>=250000 && roundedSumAssured<499999){

						computedPremium = CustomMath.round(((roundedSumAssured * pensionRate/1000)/2),0)+CustomMath.round(((roundedSumAssured/1000)/2)*3.45,0);
						computedPremium = computedPremium*2;
						
					}else if(roundedSumAssured>=500000 && roundedSumAssured<=749999){
						
						computedPremium = CustomMath.round(((roundedSumAssured * pensionRate/1000)/2),0)+CustomMath.round(((roundedSumAssured/1000)/2)*3.7,0);
						computedPremium = computedPremium*2;
						
					}else if(roundedSumAssured>=750000 && roundedSumAssured<=999999){
						
						computedPremium = CustomMath.round(((roundedSumAssured * pensionRate/1000)/2),0)+CustomMath.round(((roundedSumAssured/1000)/2)*4,0);
						computedPremium = computedPremium*2;
						
					}	
					
					else if(roundedSumAssured>=1000000){
						
						computedPremium = CustomMath.round(((roundedSumAssured * pensionRate/1000)/2),0)+CustomMath.round(((roundedSumAssured/1000)/2)*4.05,0);
						computedPremium = computedPremium*2;
						
					}else{
						
						computedPremium = CustomMath.round(((roundedSumAssured * pensionRate/1000)/2),0);
						computedPremium = computedPremium*2;
						
					}
					
					
				}else if(mode.equals("Quarterly")){
					
					// Works like the half-yearly branch but uses quarters: each part is rounded
					// per installment, then multiplied by 4 so the method always returns an annual
					// total.
					if(roundedSumAssured>=250000 && roundedSumAssured<499999){

						computedPremium = CustomMath.round(((roundedSumAssured * pensionRate/1000)/4),0)+CustomMath.round(((roundedSumAssured/1000)/4)*3.35,0);
						computedPremium = computedPremium*4;
						
					}else if(roundedSumAssured>=500000 && roundedSumAssured<=749999){
						
						computedPremium = CustomMath.round(((roundedSumAssured * pensionRate/1000)/4),0)+CustomMath.round(((roundedSumAssured/1000)/4)*3.6,0);
						computedPremium = computedPremium*4;
						
					}else if(roundedSumAssured>=750000 && roundedSumAssured<=999999){
						
						computedPremium = CustomMath.round(((roundedSumAssured * pensionRate/1000)/4),0)+CustomMath.round(((roundedSumAssured/1000)/4)*3.9,0);
						computedPremium = computedPremium*4;
						
					}	
					
					else if(roundedSumAssured>=1000000){
						
						computedPremium = CustomMath.round(((roundedSumAssured * pensionRate/1000)/4),0)+CustomMath.round(((roundedSumAssured/1000)/4)*3.95,0);
						computedPremium = computedPremium*4;
						
					}else{
						
						computedPremium = CustomMath.round(((roundedSumAssured * pensionRate/1000)/4),0);
						computedPremium = computedPremium*4;
						
					}
					
					
				}else if(mode.equals("Monthly")){
					
	
					// Amounts under 250000 take the final else and get no loading, for example
					// 240000 with a rate of 60 gives round(14400/12) = 1200, times 12 = 14400.
					if(roundedSumAssured>=250000 && roundedSumAssured<499999){

						computedPremium = CustomMath.round(((roundedSumAssured * pensionRate/1000)/12),0)+CustomMath.round(((roundedSumAssured/1000)/12)*2.9,0);
						computedPremium = computedPremium*12;
						
					}else if(roundedSumAssured>=500000 && roundedSumAssured<=749999){

						computedPremium = CustomMath.round(((roundedSumAssured * pensionRate/1000)/12),0)+CustomMath.round(((roundedSumAssured/1000)/12)*3.5,0);
						computedPremium = computedPremium*12;
						
					}
					else if(roundedSumAssured>=750000 && roundedSumAssured<=999999){

						computedPremium = CustomMath.round(((roundedSumAssured * pensionRate/1000)/12),0)+CustomMath.round(((roundedSumAssured/1000)/12)*3.8,0);
						computedPremium = computedPremium*12;
						
					}else if(roundedSumAssured>=1000000){

						computedPremium = CustomMath.round(((roundedSumAssured * pensionRate/1000)/12),0)+CustomMath.round(((roundedSumAssured/1000)/12)*3.9,0);
						computedPremium = computedPremium*12;
						
					}else{

						computedPremium = CustomMath.round(((roundedSumAssured * pensionRate/1000)/12),0);
						computedPremium = computedPremium*12;
						
					}
					
				}
				
				
				// The cast drops any fraction and would wrap around for totals above
				// Integer.MAX_VALUE.
				pension = (int) computedPremium;
		}
		
		
		return pension;
		
	}
	
	

	
	/**
	 * Computes the yearly amount from yearlyPensionFactor, which onClick must fill first, using
	 * Math.round per part in the same bands as calculateReturn. Example with a factor of 60 and
	 * 500000: 30000 + 2000 = 32000.
	 */
	private void computeYearlyPremium(double sumAssured){
		
		
		try{
			
			if(sumAssured>=250000 && sumAssured<=499999){
				
				yearlyPremium = (double) (Math.round((yearlyPensionFactor*sumAssured/1000))+Math.round((sumAssured/1000)*3.75));
				
			}else if(sumAssured>=500000 && sumAssured<=749999){
				
				
				yearlyPremium = (double) (Math.round((yearlyPensionFactor*sumAssured/1000))+Math.round((sumAssured/1000)*4));
				
			}else if(sumAssured>=750000 && sumAssured<=999999){
				
				
				yearlyPremium = (double) (Math.round((yearlyPensionFactor*sumAssured/1000))+Math.round((sumAssured/1000)*4.3));
				
			}
			
			else if(sumAssured>=1000000){
				
				
				yearlyPremium = (double) (Math.round((yearlyPensionFactor*sumAssured/1000))+Math.round((sumAssured/1000)*4.35));
				
				
			}else{
				
				yearlyPremium = (double) Math.round((yearlyPensionFactor*sumAssured/1000));
			}
			
		
		}catch(Exception e){
			
			
		}
		
	}
	
	/**
	 * Keeps the per-installment figure without multiplying it back: with a factor of 58 and 600000
	 * it gives round(34800/2) + round(300*3.7) = 17400 + 1110 = 18510.
	 */
	private void computeHalfYearlyPremium(double sumAssured){
		
		
		try{
			
			if(sumAssured>=250000 && sumAssured<=499999){
				
				halfYearlyPremium = (double) (Math.round(((halfYearlyPensionFactor*sumAssured/1000))/2)+Math.round(((sumAssured/1000)/2)*3.45));
				
			}else if(sumAssured>=500000 && sumAssured<=749999){
				
				halfYearlyPremium = (double) (Math.round(((halfYearlyPensionFactor*sumAssured/1000))/2)+Math.round(((sumAssured/1000)/2)*3.7));
				
			}else if(sumAssured>=750000 && sumAssured<=999999){
				
				halfYearlyPremium = (double) (Math.round(((halfYearlyPensionFactor*sumAssured/1000))/2)+Math.round(((sumAssured/1000)/2)*4));
				
			}
			
			else if(sumAssured>=10000000){
				
				halfYearlyPremium = (double) (Math.round(((halfYearlyPensionFactor*sumAssured/1000))/2)+Math.round(((sumAssured/1000)/2)*4.05));
				
			}else{
				
				halfYearlyPremium = (double) Math.round(((halfYearlyPensionFactor*sumAssured/1000))/2);
			}
			
		
		}catch(Exception e){
			
			
		}
		
	}
	
	/**
	 * Same shape with quarter installments: the rate part and the loading part are each divided by
	 * 4 and rounded separately.
	 */
	private void computeQuarterlyPremium(double sumAssured){
		
		
		try{
			
			if(sumAssured>=250000 && sumAssured<=499999){
				
				quarterlyPremium = (double) (Math.round(((quarterlyPensionFactor*sumAssured/1000))/4)+Math.round(((sumAssured/1000)/4)*3.35));
				
			}else if(sumAssured>=500000 && sumAssured<=749999){
				
				quarterlyPremium = (double) (Math.round(((quarterlyPensionFactor*sumAssured/1000))/4)+Math.round(((sumAssured/1000)/4)*3.6));
				
			}else if(sumAssured>=750000 && sumAssured<=999999){
				
				quarterlyPremium = (double) (Math.round(((quarterlyPensionFactor*sumAssured/1000))/4)+Math.round(((sumAssured/1000)/4)*3.9));
				
			}
			
			else if(sumAssured>=10000000){
				
				quarterlyPremium = (double) (Math.round(((quarterlyPensionFactor*sumAssured/1000))/4)+Math.round(((sumAssured/1000)/4)*3.95));
				
				
			}else{
				
				quarterlyPremium = (double) Math.round(((quarterlyPensionFactor*sumAssured/1000))/4);
			}
			
		
		}catch(Exception e){
			
			
		}
		
	}
	

/**
 * Monthly version: both parts are divided by 12 before rounding, so the figure is one monthly
 * installment.
 */
private void computeMonthlyPremium(double sumAssured){
		
		
		try{
			
			if(sumAssured>=250000 && sumAssured<=499999){
				
				monthlyPremium = (double) (Math.round(((monthlyPensionFactor*sumAssured/1000))/12)+Math.round(((sumAssured/1000)/12)*2.9));
				
			}else if(sumAssured>=500000 && sumAssured<=749999){

				monthlyPremium = (double) (Math.round(((monthlyPensionFactor*sumAssured/1000))/12)+Math.round(((sumAssured/1000)/12)*3.5));
				
			}else if(sumAssured>=750000 && sumAssured<=999999){

				monthlyPremium = (double) (Math.round(((monthlyPensionFactor*sumAssured/1000))/12)+Math.round(((sumAssured/1000)/12)*3.8));
				
			}
			
			else if(sumAssured>=10000000){

				monthlyPremium = (double) (Math.round(((monthlyPensionFactor*sumAssured/1000))/12)+Math.round(((sumAssured/1000)/12)*3.9));
				
			}else{
				
				monthlyPremium = (double) Math.round(((monthlyPensionFactor*sumAssured/1000))/12);
			}
			
		
		}catch(Exception e){
			
			
		}
		
	}
	
	
	/**
	 * Builds one label per whole age from the plan's minimum to maximum, both included; a range of
	 * 30 to 35 gives the six labels "30" to "35". If ageMax is less than ageMin - 1, the array
	 * size is negative and the constructor throws.
	 */
	private void populateAgeOptions(){
		
		int ageMin = defaultValues.getAgeMin();
		int ageMax = defaultValues.getAgeMax();
		
		ageOptions = new String[ageMax-ageMin+1];
		int counter = 0;

		for(int age=ageMin;age<=ageMax;age++){
			
			ageOptions[counter++] = String.valueOf(age);
			
		}
		
		
	}
	
	/**
	 * Returns the payment-mode label; onClick and calculateReturn branch on its exact text,
	 * including "All".
	 */
	private String getPaymentMode(){
		
		
		return paymentModeSpinner.getSelectedItem().toString();
		
	}
	

	private String getAnnuityOption(){
		
		return annuityOptionSpinner.getSelectedItem().toString();
		
	}
	
	

	/**
	 * Database objects are built before the widgets. Everything from populateAgeOptions onward
	 * sits in one try block, so an exception there prints a stack trace and leaves every later
	 * listener unregistered.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.form_189);
		
		planNumber = 189;
		
		planNoView = (TextView) findViewById(R.id.plan_no_txtv);
		planNoView.setText("189 (Jeevan Akshay-VI)");
		
		// The path points at the app's own databases directory and is passed to PlanModel,
		// ValuesPlan_14 and DBAdapter.
		String packageName = getPackageName();
		dbPath = "/data/data/"+packageName+"/databases/";
		
		
		planModel = new PlanModel("RATES_SINGLE","CRITICAL","TR","CRITICAL_PWB","SLRIDERMAS","PLANS","REBATE",dbPath,planNumber);
		
		defaultValues = new ValuesPlan_14(getApplicationContext(), dbPath,planModel);
		planValidator = new PlanValidator(getApplicationContext(), planModel,defaultValues);
		premiumCalculator = new PremiumCalculator(getApplicationContext(), defaultValues, planModel, planValidator);
		
		
		
		try{
			
			// Must run before the age adapter is created, because that adapter is built from
			// ageOptions.
			populateAgeOptions();
			
			ageSpinner = (Spinner) findViewById(R.id.age_spinner);
			paymentModeSpinner = (Spinner) findViewById(R.id.ann_mod_spinner);
			annuityOptionSpinner = (Spinner) findViewById(R.id.ann_opt_spinner);
			
			// Preselects position 5, the sixth entry of the annuity-option spinner, whose entries
			// come from the layout.
			annuityOptionSpinner.setSelection(5);
			
			ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, ageOptions);
			dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			ageSpinner.setAdapter(dataAdapter);

			sumAssuredInput = (EditText) findViewById(R.id.pre_bud_etxt);
			
			calculateButton = (Button) findViewById(R.id.button1);
			
			sumAssuredInput.addTextChangedListener(new SumAssuredTextWatcher(this,sumAssuredInput));
			
			
			ageSpinner.setOnItemSelectedListener(this);
			paymentModeSpinner.setOnItemSelectedListener(this);
			annuityOptionSpinner.setOnItemSelectedListener(this);
			
			sumAssuredInput.setOnFocusChangeListener(this);
			
			calculateButton.setOnClickListener(this);

			 Calendar calendar = GregorianCalendar.getInstance();
			 
			 currentTimeMillis = calendar.getTimeInMillis();
			 
		     currentYear = calendar.get( Calendar.YEAR );
		     // Calendar.MONTH counts from zero, so 1 is added to store months as 1 to 12.
		     currentMonth = calendar.get( Calendar.MONTH ) + 1;
		     currentDay = calendar.get( Calendar.DATE);
		        
		 	EditText dob = (EditText) findViewById( R.id.edDOB );
		 	
		 	Button clearDOB = (Button) findViewById( R.id.btnClear );
		 	// The clear button and the date field get helper listeners that receive this activity
		 	// and work through the static accessors below.
		 	clearDOB.setOnClickListener(new ClearDateClickListener(this,dob));
		 	
		     dob.setOnClickListener( new OpenDatePickerClickListener(this) );
			
		}catch(Exception e){
			
			e.printStackTrace();
		}
		
		
	}


	
	
	TextView planNoView;
	/**
	 * Only the calculate button is handled. Clearing focus first makes onFocusChange validate the
	 * amount before the checks below read planModel.
	 */
	@Override
	public void onClick(View v) {
		
		if(v.getId()==calculateButton.getId()){
			
			if(null!=focusedView)
				focusedView.clearFocus();
				
					
				Intent intent = new Intent(getBaseContext(), Pension_present.class);
				Bundle b = new Bundle();
				
			
				
				String age = String.valueOf(getAge());
				
	            String annuityOption = getAnnuityOption();
	            
	            // Uses the same label-to-code mapping as calculateReturn but ignores case; an
	            // unmatched label leaves the code empty here instead of null.
	            String annuityCode = "";
	            
	            if(annuityOption.equalsIgnoreCase("Life Time")){
	            	
	            	annuityCode = "0";
	            	
	            }else if(annuityOption.equalsIgnoreCase("5 Year")){
	            	
	            	annuityCode = "1";
	            	
	            }else if(annuityOption.equalsIgnoreCase("10 Year")){
	            	
	            	
	            	annuityCode = "2";
	            	
	            }else if(annuityOption.equalsIgnoreCase("15 Year")){
	            	
	            	annuityCode = "3";
	            	
	            	
	            }else if(annuityOption.equalsIgnoreCase("20 Year")){
	            	
	            	annuityCode = "4";
	            	
	            	
	            } else if(annuityOption.equalsIgnoreCase("Returns of Purchase Price")){
	            	
	            	annuityCode = "5";
	            	
	            }else if(annuityOption.equalsIgnoreCase("Increasing at 3%")){
	            	
	            	annuityCode = "6";
	            	
	            }else if(annuityOption.equalsIgnoreCase("Joint Life 50%")){
	            	
	            	annuityCode = "7";
	            	
	            }else if(annuityOption.equalsIgnoreCase("Joint Life 100%")){
	            	
	            	annuityCode = "8";
	            	
	            }else if(annuityOption.equalsIgnoreCase("Joint Life with Purchase Price")){
	            	
	            	
	            	annuityCode = "9";
	            	
	            	
	            }
	            
	            	 
				
				// getSumAssured returns the cached long, so this turns it into a double by way of
				// its decimal text.
				double sumAsrd = Double.parseDouble(""+getSumAssured());
				
				String mode = getPaymentMode();
				
				
				// The four factors are looked up even when only one mode is chosen; a failed parse
				// or lookup leaves the earlier factors in place.
				try{
					/*
					 * Fetch the pension factor for each payment mode
					 */
					
					yearlyPensionFactor = this.fetchPensionFactor(""+Integer.parseInt(age), annuityCode, "YLY");
					halfYearlyPensionFactor = this.fetchPensionFactor(""+Integer.parseInt(age), annuityCode, "HLY");
					quarterlyPensionFactor = this.fetchPensionFactor(""+Integer.parseInt(age), annuityCode, "QLY");
					monthlyPensionFactor = this.fetchPensionFactor(""+Integer.parseInt(age), annuityCode, "MLY");
					
					
				}catch(Exception e){
					
					
				}
				
				
				try{
					
					// Per-installment amounts go to the premium fields; "All" fills all four, and
					// any other label fills none.
					if(mode.equals("All")){
						
						
						computeYearlyPremium(sumAsrd);
						computeHalfYearlyPremium(sumAsrd);
						computeQuarterlyPremium(sumAsrd);
						computeMonthlyPremium(sumAsrd);
						
					}else if(mode.equals("Yearly")){
						
						computeYearlyPremium(sumAsrd);
						
					}else if(mode.contains("Half")){
						
						computeHalfYearlyPremium(sumAsrd);
						
					}else if(mode.equals("Quarterly")){
						
						computeQuarterlyPremium(sumAsrd);
						
					}else if(mode.equals("Monthly")){
						
						computeMonthlyPremium(sumAsrd);
						
					}
					
					
				}catch(Exception e){
					
					
				}

				// A zero amount from an empty or unparseable field, or an age that PlanModel marks
				// as not validated, goes to the toast instead of opening the next screen.
				if(planModel.isAgeValidated() && ( getAge()!= 0 && getSumAssured() != 0)){
					
					b.putString("plan", "189 (Jeevan Akshay-VI)");
					
					EditText name = (EditText) findViewById(R.id.name_etxt);
					b.putString("name", (name.getText()!= null ? (name.getText().toString() ):""));
					
					b.putString("mode", "SINGLE");
					b.putString("plan_no", "189");
					b.putInt("sum",(int) getSumAssured());
					b.putInt("age",getAge());
					 
					b.putString("option", getAnnuityOption());
					
					// These values are integer divisions of the amount, for example 500000 gives
					// 250000, 125000 and 41666 (the monthly figure is truncated).
					b.putString("pre_budget",String.valueOf(getSumAssured()));
					b.putString("yearly",String.valueOf(getSumAssured()));
					b.putString("half_yearly",String.valueOf(getSumAssured()/2));
					b.putString("quarterly", String.valueOf(getSumAssured()/4));
					b.putString("monthly", String.valueOf(getSumAssured()/12));
					
					
					
					
					String selectedPaymentMode = getPaymentMode();
					
	
					// calculateReturn returns annual totals, so dividing by 2, 4 or 12 turns them
					// back into one installment, using integer division.
					if (selectedPaymentMode.equals("All")) {
						
						
						annualReturn = calculateReturn("Yearly");
						halfYearlyReturn = calculateReturn("Half-Yearly")/2;
						quarterlyReturn = calculateReturn("Quarterly")/4;
						monthlyReturn = calculateReturn("Monthly")/12;
						
					}else if (selectedPaymentMode.equals("Yearly")) {
						
						annualReturn = calculateReturn("Yearly");
						
					}else if (selectedPaymentMode.equals("Half-Yearly")) {
						
						halfYearlyReturn = calculateReturn("Half-Yearly")/2;
						
					}else if (selectedPaymentMode.equals("Quarterly")) {
						
						quarterlyReturn = calculateReturn("Quarterly")/4;
						
					}else if (selectedPaymentMode.equals("Monthly")) {
						
						monthlyReturn = calculateReturn("Monthly")/12;
						
					}
					
					// All four keys are always written, even when only one mode was recomputed on
					// this click.
					b.putString("returnY",String.valueOf(annualReturn));
					b.putString("returnF",String.valueOf(halfYearlyReturn));
					b.putString("returnQ",String.valueOf(quarterlyReturn));
					b.putString("returnM",String.valueOf(monthlyReturn));
					
					
					intent.putExtras(b);
					startActivity(intent);
					
				}else{
			
					Toast toast = Toast.makeText(getApplicationContext(), "Some values are Invalid.Enter right values.", Toast.LENGTH_SHORT);
					toast.show();
					
				}
			}
		
			
	}


	/**
	 * Returning false leaves the touch event unconsumed so normal handling continues.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		
		return false;
	}




	/**
	 * Reacts only to the amount input. On losing focus, with a validated age, it validates the
	 * amount; on gaining focus, it records the view so onClick can clear it.
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		
		if(v.getId()==sumAssuredInput.getId()){
			
			if(!hasFocus && planModel.isAgeValidated()){
				
				long currentSelectedSum = getSumAssured();
				
				// Skips validation when the amount has not changed since it last passed, so moving
				// focus back and forth does not repeat the check.
				if(lastValidatedSum!= currentSelectedSum){

					
					
					planValidator.validateSumAssured(currentSelectedSum);
					
					if(!planModel.isSAValidated()){
							
							// Posting to the input's queue runs the runnable after the current
							// focus change finishes. lastValidatedSum is left unchanged so the
							// next blur checks again.
							sumAssuredInput.post(new Pe189SumAssuredFocusRunnable(this));
						
					}else{
						
						lastValidatedSum = currentSelectedSum;
					}
	
				
					
				}
				
			}else{
				
				// This branch also runs on losing focus while the age is not validated; then it
				// does nothing and the amount goes unchecked.
				if(hasFocus){
					focusedView = sumAssuredInput;
				}
				
				
			}
			
			
		}
		
	}






	

	/**
	 * Static accessors that take the activity as an argument expose its private fields to the
	 * helper listener classes.
	 */
	public static EditText getSumAssuredInput(Pe_189 activity) {
		return activity.sumAssuredInput;
	}

	public static void setCurrentDay(Pe_189 activity, int value) {
		activity.currentDay = value;
	}

	public static void setCurrentMonth(Pe_189 activity, int value) {
		activity.currentMonth = value;
	}

	public static void setCurrentYear(Pe_189 activity, int value) {
		activity.currentYear = value;
	}
	
	public static int getCurrentDay(Pe_189 activity){
		return activity.currentDay;
	}
	
	public static int getCurrentMonth(Pe_189 activity){
		return activity.currentMonth;
	}

	public static int getCurrentYear(Pe_189 activity){
		return activity.currentYear;
	}
	
	public static long getCurrentTimeMillis(Pe_189 activity){
		return activity.currentTimeMillis;
	}
	
	public static void setDateOfBirth(Pe_189 activity,String dob){
		activity.dateOfBirth = dob;
	}

	public static void setDatePicker(Pe_189 activity,DatePickerDialog picker){
		activity.datePicker = picker;
	}

	public static DatePickerDialog getDatePicker(Pe_189 activity){
		return activity.datePicker;
	}

	public static void markAgeInRange(Pe_189 activity){
		activity.ageInRange = true;
	}
	
	
	/**
	 * Takes a computed age in whole years plus leftover months and days. It shows the stored
	 * date-of-birth text and selects the matching spinner entry when the age is in range. Example:
	 * age 59, 7 months, 3 days is counted as 60, so 60 must not exceed ageMax and "60" is
	 * selected; age 59, 6 months, 0 days stays 59.
	 */
	public static void applyDobSelection(Pe_189 basePlanActivity,long age,long month,long day) {
		
		EditText dob = (EditText) basePlanActivity.findViewById(R.id.edDOB);
		
		dob.setText(basePlanActivity.dateOfBirth);

		int ageValue = (int) age;
		
		// The range check uses the plan's limits from defaultValues, the same bounds that
		// populateAgeOptions used to fill the spinner.
		int ageMin = basePlanActivity.defaultValues.getAgeMin();
		int ageMax = basePlanActivity.defaultValues.getAgeMax();
		
		// The range check counts the half-year rounding below.
		if(ageValue>=ageMin && ageValue + (month >= 6 && day > 0 ? 1 : 0)<=ageMax){
			
			
			basePlanActivity.ageInRange = true;
			
			ArrayAdapter adapter = (ArrayAdapter) basePlanActivity.ageSpinner.getAdapter();
			// Matches by the decimal label, because the adapter holds the strings built in
			// populateAgeOptions; ArrayAdapter.getPosition returns -1 when no label matches.
			int ageIndex = adapter.getPosition(ageValue+"");
			// six or more extra months count as the next age
			int pos = ageIndex;
			if (month >= 6 && day > 0) {
				ageValue++;
				pos = adapter.getPosition(ageValue + "");
			}
			// A selection change reaches onItemSelected, which passes the new age to planModel and
			// the validator.
			basePlanActivity.ageSpinner.setSelection(pos);
		}else{
			

			// An out-of-range age leaves the spinner unchanged but flags ageInRange and warns the
			// user.
			basePlanActivity.ageInRange = false;
			Toast toast = Toast.makeText(basePlanActivity.getApplicationContext(), "This Age is Not Applicable For This Plan.", Toast.LENGTH_LONG);
			toast.show();
			
		
			
		}
		
	}

	/**
	 * Clears the cached amount so the next getSumAssured call parses the input text again.
	 */
	public static void resetSumAssured(Pe_189 activity){
		activity.sumAssured =Long.MIN_VALUE;
	}

	
	/**
	 * Returning false tells the platform the editor action was not handled, so the default
	 * behaviour applies.
	 */
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			
		return false;
	}
	
	
	
	public static long getBirthDateMillis(Pe_189 activity) {
		return activity.birthDateMillis;
	}

	public static void setBirthDateMillis(Pe_189 activity,long birthDateMillis) {
		activity.birthDateMillis = birthDateMillis;
	}


	public static PlanModel getPlanModel(Pe_189 activity) {
		return activity.planModel;
	}

	/**
	 * Only an age change has an effect: it stores the age in planModel and runs age validation,
	 * whose result onClick and onFocusChange read back. Changes to the payment mode or the annuity
	 * option are read directly from their spinners when needed.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
		
		
		if(parent.getId()==paymentModeSpinner.getId()){
			
			
			
		}else if(parent.getId()==ageSpinner.getId()){
			
			
			planModel.setAge(getAge());
			planValidator.validateAge(getAge());
			
			
		}
		
		
	}




	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
		
		
		
	}

	
	
	
}
