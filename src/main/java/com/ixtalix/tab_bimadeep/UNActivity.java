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
import norvorix.PremiumCalculator;
import norvorix.PremiumCalculator2;
import norvorix.ValuesPlan_14;
import norvorix.UnFocusFirstRunnable;
import norvorix.UnFocusFourthRunnable;
import norvorix.UnFocusSecondRunnable;
import norvorix.UnFocusThirdRunnable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

import fenbetec.PlanModel;

import util.CustomMath;

/**
 * Input screen for plan 814. On submit it builds a list of three BIMData entries for
 * ComboActivity, in this order: plan 814, plan 815 and a single-premium plan 189 bought with the
 * 815 maturity amount. Field listeners validate through planModel flags.
 */
public class UNActivity extends Activity implements View.OnClickListener,
		View.OnFocusChangeListener, View.OnTouchListener, AdapterView.OnItemSelectedListener,
		TextView.OnEditorActionListener {

	/**
	 * Filled by buildAgeOptions from 18 up to values.getAgeMax(), as strings for the age spinner.
	 */
	private String[] ageOptions;
	private Bundle extraBundle;

	private View focusedView;

	private PlanModel planModel;

	// code of the plan currently being calculated
	private int planCode;

	/**
	 * Keeps the track of the last Sum Assured
	 * Initialize by putting -1 to force calculator to validate sum on the very
	 * first script run.
	 */
	private long lastSumAssured = -1;

	/**
	 * Last selected term
	 * Initialize by putting -1 to force calculator to validate age on the very
	 * first script run.
	 */
	private int lastTerm = -1;

	/**
	 * Current selected term
	 */
	private int term = 0;

	/**
	 * Last selected dab
	 */
	private long lastDab = -1;

	/**
	 * Last selected tr
	 */
	private long lastTr = -1;

	/**
	 * Last selected cir
	 */
	private long lastCir = -1;

	/**
	 * Keeps track of the last selected mode.
	 */
	private String lastMode = "";

	/**
	 * Holds the Sum Assured as per user else 0
	 */
	private long cachedSum = Long.MIN_VALUE;

	/**
	 * Holds the currently selected mode
	 */
	private String mode;

	/**
	 * Holds the currently selected mode as a part of a year:
	 *
	 * 1 - Yearly
	 * 0.5 - Half Yearly
	 * 0.25 - Quarterly
	 * 1/12 - Monthly
	 */
	private double modeYears = 1;

	/**
	 * Holds the ModeFactor for the selected mode:
	 * 1 - Yearly
	 * 2 - Half Yearly
	 * 4 - Quarterly
	 * 12 - Monthly
	 */
	private int modeFactor = 1;

	/**
	 * This holds the acceptable Maximum DAB. In case your DAB exceeds this value then Maximum is Accepted
	 */
	private long maxDab = 10000000;

	private Button submitButton;
	private CheckBox advPreCheckBox;
	private EditText nameEditText;
	private EditText sumEditText;
	private EditText dabEditText;
	private EditText cirEditText;
	private EditText trEditText;
	private EditText fabEditText;
	private EditText bonusEditText;
	private Spinner ageSpinner;
	private Spinner termSpinner;
	private Spinner modeSpinner;
	private Spinner cirSpinner;

	private DefaultValues values;
	private PlanValidator planValidator;
	private PremiumCalculator premiumCalculator;

	/**
	 * Arraylist of BIMData Class.
	 * We will hold all the BIM related information in this object.
	 * This object then will be passed on to the ComboActivity
	 */
	private ArrayList bimList;
	/**
	 * Result of findSumAssuredForPremium; onClick uses it as the plan 815 sum assured.
	 */
	private long sumAssuredSecond;
	/**
	 * DAB given to plan 814. It is subtracted from maxDab to decide how much DAB is left for plan
	 * 815.
	 */
	private long dabSum;
	TextView planNoTextView;

	/**
	 * FAB value for the sum assured last passed to updateFab
	 */
	private int fabValue;

	/**
	 * Sum Assured searched for the first plan
	 */
	private long sumAssured;

	/**
	 * Returns the pension entered by the user, 0 if empty or invalid.
	 */
	private int readPension() {
		// An empty field or unparsable text gives 0 rather than an exception.
		int pension = 0;
		try {
			pension = Integer.parseInt(((EditText) findViewById(R.id.pension_etxt)).getText().toString());
		} catch (Exception e) {
		}
		return pension;
	}
	
	/**
	 * Returns the pension ratio calculated from the pension.
	 */
	private int calcPensionRatio() {
		double pension = readPension();
		// Worked example: pension 7360 / 7.36 = 1000, * 100 = 100000. The result is rounded to the
		// nearest whole number.
		pension = pension / 7.36;
		pension = pension * 100; 
		pension = (int) Math.round(pension);
		return (int) pension; 
	}

	/**
	 * Returns the service tax for the Value Passed
	 */
	private static int calcServiceTax(double serviceTaxValue) {
		// Calculating Servicetax
		double servicetax = (3.09 * (serviceTaxValue / 100));
		// Example: 3.09 * 100000 / 100 = 3090. Rounding to 0 decimals happens before the cast, so
		// the cast drops nothing.
		servicetax = CustomMath.round(servicetax, 0);

		return (int) servicetax;
	}

	/**
	 * Returns SumAssured for the Plan
	 */
	private long readSumAssured() {
		// reading user value and converting it to integer
		// from the sumEditText
		int sum = 0;
		try {
			// Parsed as int. Text beyond the int range fails and yields 0, like empty input.
			sum = Integer.parseInt(sumEditText.getText()
					.toString());
		} catch (Exception e) {
		}
		return sum;
	}

	/**
	 * Returns SumAssured for the Plan required to achieve premiumRatio
	 */
	private long findSumAssuredForPremium(int term, int ppt, long premiumRatio ) {
		// Initializing sumAssuredSecond
		sumAssuredSecond = 0;
		// Update on model
		planModel.setSumAssured(sumAssuredSecond);
		planModel.setTerm( term );
		planModel.setPpt( ppt );
		planModel.setAge( getSelectedAge() );
		
		// if sumAssuredSecond is zero then starting
		// Sum Assured from 100000 else incresing
		// sumAssured by 50000	
		if (sumAssuredSecond == 0 )
			sumAssuredSecond = 100000;
		else
			sumAssuredSecond = sumAssuredSecond + 50000;
		
		// Coarse search in steps of 50000 until the total is within 10000 of premiumRatio or
		// passes it. The total includes the sum itself, so it grows at least 50000 per step and
		// the loop ends for any finite premiumRatio.
		boolean sum50KFound = false;
		while (!sum50KFound) {	
			// Update on model
			planModel.setSumAssured(sumAssuredSecond);
			planModel.setTerm( term );
			planModel.setPpt( ppt );
			planModel.setAge( getSelectedAge() );
			// updating bonusEditText after updating planModel
			refreshBonus();
			// updating fabValue after updating planModel
			updateFab( sumAssuredSecond );
			// getting Simple Bonus for the selected age, term & sum assured
			values.resetBonus();
			int simpleBonus = values.getBonus("149");
			
			// getting FAB value of the given sum assured
			int fab =this.fabValue;
			
			// calculating maturity benefit to be used for getting premiumRatio
			long sumTerm = sumAssuredSecond * simpleBonus / 1000 * term;
			int maturity = (int) (sumAssuredSecond + sumTerm);

			// calculating premiumTotalTerm to be used for getting premiumRatio
			int premiumFab = (int) (sumAssuredSecond * fab / 1000);

			int premiumTotalTerm = maturity + premiumFab;
			
			// if total premium is within delta of 10000 of our
			// required sum then we exit the loop
			if (Math.abs(premiumTotalTerm - premiumRatio) <= 10000){
				sum50KFound = true;
			}
			// if PremiumTotal is still less than required
			// premiumRatio then incresing sum assured by 50000
			else if (premiumTotalTerm <= premiumRatio) {
				sumAssuredSecond = sumAssuredSecond + 50000;
			}
			// if PremiumTotal is higher than required
			// premiumRatio then decrementing sum assured by 50000 & 
			// get a better ratio by incrementing by 5000
			else {
				// doing step back of 50000
				if (sumAssuredSecond != 100000) {
					sumAssuredSecond = sumAssuredSecond - 50000;
					// Update on model
					planModel.setSumAssured(sumAssuredSecond);
					planModel.setTerm( term );
					planModel.setPpt( ppt );
					planModel.setAge( getSelectedAge() );
								
					boolean foundSum = false;
					// Fine search in steps of 5000 from the last sum that was still below target.
					// It stops at the first sum within 10000 of premiumRatio or above it, so the
					// result can exceed the target by more than 10000.
					while (!foundSum) {

						// adding 5000 to get more fine ratio
						sumAssuredSecond = sumAssuredSecond + 5000;

						// Update on model
						planModel.setSumAssured(sumAssuredSecond);
						planModel.setTerm( term );
						planModel.setPpt( ppt );
						planModel.setAge( getSelectedAge() );
						// updating bonusEditText after updating planModel
						refreshBonus();
						// updating fabValue after updating planModel
						updateFab( sumAssuredSecond );
						// getting Simple Bonus for the selected age, term & sum
						// assured
						int bonus = readBonus();
						// getting FAB value of the given sum assured
						int fab_bonus = this.fabValue;
						calcPensionRatio();
						
						// calculating principle after adding bonus to be used for
						// getting premiumRatio
						sumTerm = sumAssuredSecond * bonus / 1000 * term;
						long sumMaturity = sumAssuredSecond + sumTerm;

						// calculating premiumTotalTerm to be used for getting
						// premiumRatio
						premiumFab = (int) (sumAssuredSecond * fab_bonus / 1000);
						premiumTotalTerm = (int) (sumMaturity + premiumFab);
						
						// Delta is 10000; stops at the first sum reaching the premiumRatio
						if (Math.abs(premiumTotalTerm - premiumRatio) <= 10000) {
							foundSum = true;
						} else if (premiumTotalTerm <= premiumRatio) {
							foundSum = false;
						} else {
							foundSum = true;
						}
					}
				} else {
					// the starting sum already exceeds the premiumRatio
					return sumAssuredSecond;
				}
				sum50KFound = true;
				}

			}
		// if sum assured found for the premium ratio
		// then update the Sum Assured in planModel and return it.
		// Update on model
		planModel.setSumAssured(sumAssuredSecond);
		planModel.setTerm( term );
		planModel.setPpt( ppt );
		planModel.setAge( getSelectedAge() );
		
		
		// updating bonusEditText after updating planModel
		refreshBonus();
		// updating fabEditText after updating planModel
		refreshFab();
		
		return sumAssuredSecond;
	}
	/**
	 * Returns SumAssured for the first Plan whose maturity reaches sumDAB.
	 * The finer search compares against the pension ratio.
	 */
	private long findSumAssuredForDab(int term, int ppt, long sumDAB){
		// setting the current sumAssured in planModel for iteration
		planModel.setSumAssured(sumAssured);
		planModel.setTerm( term );
		planModel.setPpt( ppt );
		planModel.setAge( getSelectedAge() );
		
		// if sumAssured is zero then starting
		// Sum Assured from 100000 else incresing
		// sumAssured by 50000	
		if (sumAssured == 0 )
			sumAssured = 100000;
		else
			sumAssured = sumAssured + 50000;
		
		boolean sum50KFound = false;
		long sumTerm;
		// Coarse search in 50000 steps against sumDAB. After an overshoot, the 5000-step search
		// below compares against the pension ratio taken at the overshooting sum.
		while (!sum50KFound) {
			// Update on model
			planModel.setSumAssured(sumAssured);
			planModel.setTerm( term );
			planModel.setPpt( ppt );
			planModel.setAge( getSelectedAge() );
			// updating bonusEditText after updating planModel
			refreshBonus();
			// updating fabValue after updating planModel
			updateFab( sumAssured );
			// getting Simple Bonus for the selected age, term & sum assured
			int bonus = readBonus();
			
			// getting FAB value of the given sum assured
			int fab_bonus = this.fabValue;
			
			// getting pension for the calculated pension ratio
			int pension = calcPensionRatio();
			
            // calculating principle after adding bonus and fab to be used for
			// getting premiumRatio
			sumTerm = sumAssured * bonus / 1000 * term;
			long sumFab = (sumAssured * fab_bonus / 1000);
			long sumSum = sumAssured;
						
			// calculating premiumTotalTerm to be used for getting
			// premiumRatio
			double premiumTotalTerm = (int) (sumSum + sumTerm + sumFab);
			
			if (Math.abs(premiumTotalTerm - sumDAB) <= 10000)
				sum50KFound = true;
			else if (premiumTotalTerm > sumDAB) {
				// doing a step back of 50000 to get fine as possible sum assured
				if (sumAssured != 100000) {
					sumAssured = sumAssured - 50000;
					// the finer search targets the pension ratio
					long pensionTarget = pension;
					// Update on model
					planModel.setSumAssured(sumAssured);
					planModel.setTerm( term );
					planModel.setPpt( ppt );
					planModel.setAge( getSelectedAge() );

					boolean foundSum = false;
					while (!foundSum) {
						// adding 5000 to get more fine ratio
						sumAssured = sumAssured + 5000;
						// Update on model
						planModel.setSumAssured(sumAssured);
						planModel.setTerm( term );
						planModel.setPpt( ppt );
						planModel.setAge( getSelectedAge() );
						// updating bonusEditText after updating planModel
						refreshBonus();
						// updating fabValue after updating planModel
						updateFab( sumAssured );
						// getting Simple Bonus for the selected age, term & sum
						// assured
						int bonus_814 = readBonus();
						// getting FAB value of the given sum assured
						int fab_bonus_814 = this.fabValue;
						// getting pension for the calculated pension ratio 
						int pension_814 = calcPensionRatio();
						
						// calculating principle after adding bonus to be used for
						// getting premiumRatio
						sumTerm = sumAssured * bonus_814 / 1000 * term;
						long sumFab_814 = (sumAssured * fab_bonus_814 / 1000);
						long sumSum_814 = sumAssured;
						 
						// Adding FAB to get premiumTotalTerm
						premiumTotalTerm = (int) (sumSum_814 + sumTerm + sumFab_814);
						// The fine search ends at the first sum within 10000 of pensionTarget or
						// above it.
						if (Math.abs(premiumTotalTerm - pensionTarget) <= 10000) {
							foundSum = true;
						} else if (premiumTotalTerm > pensionTarget) {
							foundSum = true;
						} else {
							foundSum = false;
						}
					}
				} else
					// the starting sum already exceeds sumDAB
					return sumAssured;
				sum50KFound = true;
			} else
				sumAssured = sumAssured + 50000;
		}
		// if sum assured found for the premium ratio
		// then update the Sum Assured in planModel and return it.
		// Update on model
		planModel.setSumAssured(sumAssured);
		planModel.setTerm( term );
		planModel.setPpt( ppt );
		planModel.setAge( getSelectedAge() );
				
		// updating bonusEditText after updating planModel
		refreshBonus();
		// updating fabEditText after updating planModel
		refreshFab();
		
		return sumAssured;
	} 
	
	/**
	 * 
	 * This returns the current selected mode
	 *
	 */
	private String getSelectedMode() {
		return modeSpinner.getSelectedItem().toString();
	}

	/**
	 * 
	 * This does the tasks that needs to be done when CIR column is Not-Valid
	 * due to below min sum assured
	 * 
	 */
	private void disableCirField() {
		cirEditText.setEnabled(false);
		cirEditText.setFocusable(false);
		cirEditText.setFocusableInTouchMode(false);
	}

	/**
	 * 
	 * This returns the DAB field selected sum
	 *
	 */
	private long readDabValue() {
		long sumDAB = 0;
		try {
			sumDAB = Long.parseLong(dabEditText.getText()
					.toString());
		} catch (Exception e) {
		}
		return sumDAB;
	}

	/**
	 * 
	 * This does the tasks that needs to be done when TR column is Not-Valid due
	 * to below min sum assured
	 * 
	 */
	private void disableTrField() {
		trEditText.setEnabled(false);
		trEditText.setFocusable(false);
		trEditText.setFocusableInTouchMode(false);
	}

	/**
	 * 
	 * This returns the CIR field selected sum
	 *
	 */
	private long readCirValue() {
		long sumCIR = 0;
		try {
			sumCIR = Long.parseLong(cirEditText.getText()
					.toString());
		} catch (Exception e) {
		}
		return sumCIR;
	}

	/**
	 * 
	 * This returns the TR field selected sum
	 *
	 */
	private long readTrValue() {
		long sumTR = 0;
		try {
			sumTR = Long.parseLong(trEditText.getText()
					.toString());
		} catch (Exception e) {
		}
		return sumTR;
	}

	/**
	 * 
	 * This returns the bonus depending upon the other factors
	 */
	private int readBonus() {
		int bonus = 0;
		try {
			bonus = Integer.parseInt(bonusEditText.getText()
					.toString());
		} catch (Exception e) {
		}
		return bonus;
	}

	/**
	 * 
	 * This returns the fab depending upon the other factors
	 */
	private int readFab() {
		int fab = 0;
		try {
			fab = Integer.parseInt(fabEditText.getText()
					.toString());
		} catch (Exception e) {
		}
		return fab;
	}

	/**
	 * 
	 * This returns the age selected by the user
	 *
	 */
	private int getSelectedAge() {
		// Throws NumberFormatException if no age is selected or the item is not numeric.
		return Integer.parseInt(ageSpinner.getSelectedItem()
				.toString());
	}

	/**
	 * 
	 * This returns the sum assured in Integer. 0 if empty or no value
	 *
	 */
	private long getCachedSum() {
		// Long.MIN_VALUE marks "not read yet". The first read, including 0 for empty or invalid
		// text, is kept for all later calls.
		if (cachedSum == Long.MIN_VALUE) {
			long temp = 0;
			try {
				temp = Long.parseLong(sumEditText
						.getText().toString());
			} catch (Exception e) {
				temp = 0;
			}
			cachedSum = temp;
		}
		return cachedSum;
	}

	/**
	 * 
	 * This enables the dab fields depending upon the other factors
	 *
	 */
	private void setDabEnabled(boolean flag) {
		dabEditText.setEnabled(flag);
		dabEditText.setFocusable(flag);
		dabEditText.setFocusableInTouchMode(flag);
	}

	/**
	 * 
	 * This returns the term selected by the user
	 */
	private int getSelectedTerm() {
		// The term spinner holds maturity ages. The term is that age minus the entry age. Example:
		// item "50" at age 30 gives 20.
		return Integer.parseInt((termSpinner.getSelectedItem().toString())) - this.getSelectedAge();
	}

	/**
	 * 
	 * This returns the proposer name
	 */
	private String getEnteredName() {
		if (this.nameEditText.getText() != null)
			return nameEditText.getText().toString();
		else
			return "";
	}

	/**
	 * 
	 * This refreshes the bonus depending upon other factors
	 */
	private void refreshBonus() {
		// Called after the model's age, term or sum changes, so the shown bonus matches the model
		// as last set.
		values.resetBonus();
		int bonus = values.getBonus("149");
		bonusEditText.setText(bonus + "");
	}

	/**
	 * 
	 * This refreshes the fab depending upon other factors
	 */
	private void refreshFab() {
		values.resetFab();
		int fab = values.getFab("14");
		fabEditText.setText(fab + "");
	}
	
	/**
	 * 
	 * This stores the fab for the given sum assured in fabValue
	 */
	private void updateFab( long sumAssured ) {
		values.resetFab();
		// The model's FAB column must be set to the candidate sum before getFab is read.
		planModel.setFABColumn( sumAssured );
		this.fabValue = values.getFab("14");
	}

	/**
	 * 
	 * This returns the current date
	 * @return date as day/month/year
	 */
	private static String todayDate() {
		Calendar cal = GregorianCalendar.getInstance();
		StringBuilder dateBuilder = new StringBuilder();
		// Calendar.MONTH is zero-based, hence + 1. No zero padding, so day 5 of the third month
		// prints as "5/3/" followed by the year.
		dateBuilder.append(cal.get(Calendar.DAY_OF_MONTH)).append("/")
				.append(cal.get(Calendar.MONTH) + 1).append("/")
				.append(cal.get(Calendar.YEAR));
		return dateBuilder.toString();
	}
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_un);
		
		dabSum = 0;
		// get bundle from previous activity
		extraBundle = getIntent().getBundleExtra("bundle");
		// get reference to the Plan no. TextView
		planNoTextView = (TextView) findViewById( R.id.plan_no_txtv );
		// getting planCode
		planCode = 814;

		// The same database folder path is given to every PlanModel and values object.
		String path = "/data/data/" + this.getPackageName() + "/databases/";
		// planModel must exist before ValuesPlan_14, PlanValidator and PremiumCalculator, which
		// all take it.
		planModel = new PlanModel("RATES_814", "CRITICAL", "TR", "CRITICAL_PWB", "SLRIDERMAS", "PLANS", "REBATE", path, planCode);
		
		// initializing default values
		this.values = new ValuesPlan_14(getApplicationContext(), path, planModel );
		// initializing plan validator
		planValidator = new PlanValidator(getApplicationContext(), planModel, values);
		// initializing premium calculator
		premiumCalculator = new PremiumCalculator(getApplicationContext(), values, planModel, planValidator);

		/*
		 * Set up the views
		 */

		// building some inner variables
		buildAgeOptions();

		// referencing age, term and modes
		this.ageSpinner = (Spinner) findViewById(R.id.age_spinner);
		// The term spinner gets no adapter here. It is filled whenever an age is selected.
		this.termSpinner = (Spinner) findViewById(R.id.term_spinner);
		this.modeSpinner = (Spinner) findViewById(R.id.mode_spinner);

		// building adapters for the age and mode
		ArrayAdapter<String> ageAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, ageOptions);
		ageAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		ArrayAdapter<String> modeAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, values.getPlanModes());
		modeAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// setting adapters
		ageSpinner.setAdapter(ageAdapter);
		modeSpinner.setAdapter(modeAdapter);

		// referencing the EditTexts
		nameEditText = (EditText) findViewById(R.id.name_etxt);
		sumEditText = (EditText) findViewById(R.id.sum_etxt);
		dabEditText = (EditText) findViewById(R.id.dab_etxt);
		dabEditText.setTextColor(Color.BLACK);
		cirEditText = (EditText) findViewById(R.id.cir_etxt);
		cirEditText.setTextColor(Color.BLACK);
		trEditText = (EditText) findViewById(R.id.tr_etxt);
		trEditText.setTextColor(Color.BLACK);
		bonusEditText = (EditText) findViewById(R.id.bonus_etxt);
		// Starts at "0" so readBonus and readFab return 0 before any term is chosen.
		bonusEditText.setText("0");
		fabEditText = (EditText) findViewById(R.id.fab_etxt);
		fabEditText.setText("0");
		
		submitButton = (Button) findViewById(R.id.button1);
		// setting listeners
		termSpinner.setOnItemSelectedListener(this);
		modeSpinner.setOnItemSelectedListener(this);
		ageSpinner.setOnItemSelectedListener(this);

		submitButton.setOnClickListener(this);

		Bundle bundle = extraBundle;
	}

	/**
	 * Creates an array of all the ages
	 */
	private void buildAgeOptions() {
		int minAge = 18;
		int maxAge = values.getAgeMax();

		// Inclusive range. Example: max 65 gives 65 - 18 + 1 = 48 entries.
		ageOptions = new String[maxAge - minAge + 1];

		for (int i = 0, age = minAge; age <= maxAge; i++, age++) {
			ageOptions[i] = age + "";
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 * 
	 * All the CLICK events to be handled here
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == submitButton.getId()) {
			// no DAB has been given to the first plan yet
			dabSum = 0;
			
			if (focusedView != null)
				focusedView.clearFocus();
			
			// Creating intent to launch ComboActivity 
			Intent intent = new Intent( this , ComboActivity.class);
			Bundle intentBundle = new Bundle();
			
			// Object for a single BIMData, i.e. just for one Plan
			// Will be used for holding all Plans in an ArrayList 
			BIMData insuranceDetail = new BIMData();
			
			// Nothing happens unless a positive sum was read.
			if( getCachedSum() > 0 ) {
				// getting DAB column value if any selected and setting
				// it to planModel
				planModel.setSumDAB(readDabValue());
				
				// Getting CIR column value if any selected
				// and setting it to planModel
				planModel.setSumCIR( readCirValue() );
				
				// Getting TR column value if any selected and setting it to planModel
				planModel.setSumTR( readTrValue() );
				
				// Creating ArrayList of 3 BIMData to hold the required data
				bimList = new ArrayList<BIMData>();
				//adding insuranceDetail to bimList
				bimList.add(insuranceDetail);
			
				// if Sum is not zero then proceed
				if(getCachedSum() != 0) {
					
					// If CIR sum less than Minimum CIR required then we reset premiumCalculator
					if( readCirValue() < values.getCIRMin() ) 
						premiumCalculator.resetPremiumCalculator();
					
					// finding sum assured for the first plan
					findSumAssuredForDab( getSelectedTerm(), getSelectedTerm(), readSumAssured() );

					// initializing Name
					insuranceDetail.setName( getEnteredName() );
					// Setting the planName For Comparision
					insuranceDetail.setPlanName( "814 (New Endowment Plan)" );
					// Setting the date of BIM creation
					insuranceDetail.setStrDate( todayDate() );
					// Setting the selectedAge
					insuranceDetail.setAge(getSelectedAge());
					insuranceDetail.setPlan(planCode);
					insuranceDetail.setTerm(planModel.getTerm());
					insuranceDetail.setPpt(planModel.getPpt());
					// Setting the Mode
					insuranceDetail.setMode( getSelectedMode() );
					// Setting the Sum Assured
					insuranceDetail.setSumAssured((int) sumAssured);
				
					// DAB for plan 814 is its sum assured capped at maxDab. Example: 12000000
					// becomes 10000000.
					long tempDab = (sumAssured < this.maxDab) ? sumAssured : maxDab;
					// Setting DAB Sum
					dabSum = tempDab;
					planModel.setSumDAB( dabSum );
					// setting this because we directly calculate dabPremium from here
					planModel.setDABValidated(true);
					// Setting the Basic Premium
					insuranceDetail.setBasicPremium( premiumCalculator.getBasicPremium() );
					// Setting the Rider Premium
					insuranceDetail.setRiderPremium( (int) Math.round(premiumCalculator.getRiderPremium()));
					// Setting the Service Tax
					insuranceDetail.setServiceTax( premiumCalculator.getServiceTax( insuranceDetail.getRiderPremium() + insuranceDetail.getBasicPremium()));
					// Setting the Total Premium
					insuranceDetail.setTotalPremium(insuranceDetail.getBasicPremium()
								+ insuranceDetail.getRiderPremium() + insuranceDetail.getServicetax());
					// Setting the Advanced Continuation flag
					insuranceDetail .setAdvPreContinuation( planModel.isAdvPreContinuation() );
					// Setting the Advanced Continuation Year
					insuranceDetail.setAdvPreYr( planModel.getAdvPreYear() );
					// Setting the Advanced Continuation Count
					insuranceDetail.setAdvPreCount(planModel.getAdvPreCount() );
					// Setting Bonus
					insuranceDetail.setBonus( readBonus() );
					// Setting FaB Bonus
					insuranceDetail.setFab( readFab() );
					// Setting the Sum Assured for DAB
					insuranceDetail.setSumDAB( (int) tempDab );
					// Setting the Sum Assured for TR
					insuranceDetail.setSumTR( (int) planModel.getSumTR() );
					// Setting the service Tax
					insuranceDetail.setServiceTax(values.getServiceTax());
					// Setting the rebate
					BIMData.setTax(10);
					insuranceDetail.setModeFactor( modeFactor );
					// Setting the individual Rider Premium
					insuranceDetail.setDabPremium((int) CustomMath.round( premiumCalculator.getPremiumDAB(), 0) );
					insuranceDetail.setCirPremium((int) CustomMath.round( premiumCalculator.getPremiumCIR(), 0) );
					insuranceDetail.setTrPremium((int) CustomMath.round( premiumCalculator.getPremiumTermRider(), 0) );

					// calculating pensionRatio from pension
					int pension = readPension();
					// Example: pension 10000 / 7.16 * 100 = 139664.8, rounded to 139665. The next
					// line rounds it down to a multiple of 5000, giving 135000.
					int pensionRatio = (int) Math.round(pension/7.16*100);
					
					pensionRatio = pensionRatio - (pensionRatio % 5000);
					// getting serviceTax for the pensionRatio
					int serviceTax = (int) calcServiceTax( pensionRatio );
					// creating total premium
					int premiumRatio = pensionRatio + serviceTax;
					
					//setting the term and ppt to selected term & ppt
					term = getSelectedTerm(); 
					planModel.setTerm( term );
					planModel.setPpt( term );
					
					// finding the sum assured of the second plan for the premiumRatio
					findSumAssuredForPremium( term, term, premiumRatio );
					
					// resetting sumDAB to what is gettin from UI to prevent any prevoius issues
					planModel.setSumDAB( readDabValue() );
					// updating bonusEditText after updating planModel
					refreshBonus();
	        		
	        		// From here on planCode, planModel, values and planValidator refer to plan
	        		// 815. This also holds for later events on this screen. premiumCalculator
	        		// stays bound to the plan 814 model.
	        		planCode = 815; 
	        		
	        		// initialze plan model for the # 815 plan
					String path = "/data/data/" + this.getPackageName() + "/databases/";
					this.planModel = new PlanModel("RATES_ENDW", "CRITICAL", "TR", "CRITICAL_PWB", "SLRIDERMAS", "PLANS", "REBATE", path, planCode );
					
					// initializing default values
					this.values = new ValuesPlan_14(getApplicationContext(), path, planModel );
					// initializing plan validator
					planValidator = new PlanValidator(getApplicationContext(), planModel, values);
					// premium calculator
					PremiumCalculator2 premiumCalculator2 = new PremiumCalculator2(getApplicationContext(), values, planModel, planValidator);

					// creating empty bim value for the # 815 plan
					BIMData bim_86 = new BIMData();
					// adding bim_86 to bimList
					bimList.add(bim_86);
	        		
					/*
					 * setting all the required values for the # 815 plan
					 */
					// setting the Age of selected age in model
					planModel.setAge ( getSelectedAge() );
					// setting the term in model to term 'n'
					planModel.setTerm( getSelectedTerm() );
					// setting the ppt in model top ppt
					planModel.setPpt( getSelectedTerm() );
					// setting the mode to model to Yearly
					planModel.setMode("YEARLY");
					// Setting the Sum Assured found for this plan
					planModel.setSumAssured( sumAssuredSecond );
					
					// checking if DAB of # 814 Plan + DAB value of this plan is legal wrt DAB limit
					long secondDabSum;
					// Both plans share the maxDab limit. Example with limit 10000000 and dabSum
					// 9950000: only 50000 is left, which is under 100000, so plan 815 gets no DAB.
					// With dabSum 9000000, plan 815 gets 1000000.
					if( (sumAssuredSecond + dabSum) > maxDab )
						 if( (maxDab - dabSum) < 100000 )
							 secondDabSum = 0;
						 else 
							 secondDabSum = (maxDab - dabSum);
					else
						secondDabSum = sumAssuredSecond;
					
					// Setting DAB Sum
					planModel.setSumDAB( secondDabSum );
					// setting this because we directly calculate dabPremium from here
					planModel.setDABValidated(true);

					// initializing Name
					bim_86.setName( getEnteredName() );
					// Setting the planName For Comparision
					bim_86.setPlanName( "815 (New Jeevan Anand)" );
					// Setting the date of BIM creation
					bim_86.setStrDate( todayDate() );
					// Setting the selectedAge
					bim_86.setAge( getSelectedAge() );
					// Setting the Plan code
					bim_86.setPlan( this.planCode );
					// Setting the term for BIM
					bim_86.setTerm( getSelectedTerm() );
					// Setting the ppt for BIM
					bim_86.setPpt( getSelectedTerm() );
					// Setting the Mode for the Plan
					bim_86.setMode( "YEARLY" );
					// Setting the Sum Assured for Insured
					bim_86.setSumAssured( (int) sumAssuredSecond );
					
					// Setting the Basic Premium
					bim_86.setBasicPremium( premiumCalculator2.getSumAssuredPremium() );
					// Setting the Rider Premium
					bim_86.setRiderPremium( (int) Math.round( premiumCalculator2.getTotalPremium()));
					// Setting the Service Tax
					bim_86.setServiceTax( premiumCalculator2.getServiceTaxAmount( bim_86.getRiderPremium() + bim_86.getBasicPremium()));
					// Setting the Total Premium
					bim_86.setTotalPremium( bim_86.getBasicPremium() + bim_86.getRiderPremium() + bim_86.getServicetax());
					// Setting the Advanced Continuation flag
					bim_86.setAdvPreContinuation( planModel.isAdvPreContinuation() );
					// Setting the Advanced Continuation Year
					bim_86.setAdvPreYr( planModel.getAdvPreYear() );
					// Setting the Advanced Continuation Count
					bim_86.setAdvPreCount( planModel.getAdvPreCount() );
					// Setting Bonus
					bim_86.setBonus( readBonus() );
					// Setting FaB
					bim_86.setFab( readFab() );
					// Setting the Sum Assured for DAB
					bim_86.setSumDAB( (int) secondDabSum );
					// Setting the Sum Assured for TR
					bim_86.setSumTR( (int) planModel.getSumTR() );
					// Setting the service Tax
					bim_86.setServiceTax( values.getServiceTax() );
					// Setting the rebate
					BIMData.setTax(10);
					bim_86.setModeFactor( this.modeFactor );
					// Setting the individual Rider Premium
					bim_86.setDabPremium((int) CustomMath.round(premiumCalculator2.getDabPremium(), 0) );
					bim_86.setCirPremium((int) CustomMath.round(premiumCalculator2.getCirPremium(), 0) );
					bim_86.setTrPremium((int) CustomMath.round(premiumCalculator2.getTermRiderPremium(), 0) );
					
					/*
					 * Single premium annuity (plan 189) bought with the maturity
					 * amount (sum assured + bonus + FAB) of the # 815 plan
					 */
					BIMData bim_86_jls 	= (BIMData) bimList.get(1); 
					// Getting Sum assured of the # 815 plan
					long sum 			= bim_86_jls.getSumAssured();
					// Getting term of the # 815 plan
					int termJLS			= bim_86_jls.getTerm();
					// Getting fab of the # 815 plan
					int fab_bonus_86	= bim_86_jls.getFab();
					// Getting sum plus bonus
					long sumBonus_86 	= (termJLS * sum * bim_86_jls.getBonus() /1000) + sum;
					// Adding fab to get the maturity amount
					long sumFab_86		= (sum *  fab_bonus_86/1000) + sumBonus_86 ;

					// new object for the annuity plan
					BIMData bim_86_1 = new BIMData();
					
					Calendar c = GregorianCalendar.getInstance();
					// Maturity date is today plus the plan 815 term in whole years.
					c.add( Calendar.YEAR , bim_86_jls.getTerm() );
					// Setting maturity Date
					StringBuilder dateBuilder = new StringBuilder();
					dateBuilder.append( c.get(Calendar.DAY_OF_MONTH) ).append("/")
							.append( c.get(Calendar.MONTH) + 1 ).append("/")
							.append( c.get(Calendar.YEAR) );
					bim_86_1.setStrDate( dateBuilder.toString() );
					bim_86_1.setDate( c.getTime() );

					// setting name
					bim_86_1.setName( bim_86_jls.getName() );
					bim_86_1.setAnnuity_mode( "Yearly" ) ;
					// setting sum for new plan
					double sumX 	= sumFab_86 /1.0309;
					// Example: 1005000 / 1.0309 = 974876.3, rounded down to a multiple of 5000 =
					// 970000.
					double round 	= sumX - (sumX % 5000);
		        	bim_86_1.setSumAssured((int) Math.round(round));
					// Setting the planName For Comparision
					bim_86_1.setPlanName( "189 (Jeevan Akshay-VI)" );
					// Settting age
					int termJLS1 = bim_86_jls.getTerm();
					// The annuity starts at the age reached at plan 815 maturity.
					bim_86_1.setAge( bim_86_jls.getAge() + termJLS1 );
					bim_86_1.setPlan(189);
					// setting mode
					bim_86_1.setMode( "Single" );
					bim_86_1.setBasicPremium( (int) Math.round(round) );
					// Tax on the rounded sum. Example: 3.09% of 970000 = 29973.
					bim_86_1.setServiceTax( calcServiceTax(round) );
					bim_86_1.setTotalPremium( bim_86_1.getBasicPremium() + bim_86_1.getServicetax());
					bim_86_1.setRiderPremium( 0 );

					// adding the annuity plan to bimList ArrayList
					bimList.add( bim_86_1 );
					
					// putting values to be passed to ComboActivity into intentBundle
					intentBundle.putSerializable("bim", bimList);
					intentBundle.putBoolean("isUN", true );

					// setting the bundle object to the intent
					intent.putExtra("bundle", intentBundle);
					// launching another activity
					startActivity(intent);
				}
				else
					// displaying Toast if sum assured value is empty
					Toast.makeText(getApplicationContext(), "Sum Assured Value Should Not be Zero.", Toast.LENGTH_SHORT).show();
			
			}
		} else if (v.getId() == advPreCheckBox.getId()) {
			if (advPreCheckBox.isChecked())
				planModel.setAdvPreContinuation(true);
			else
				planModel.setAdvPreContinuation(false);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.widget.TextView.OnEditorActionListener#onEditorAction(android
	 * .widget.TextView, int, android.view.KeyEvent)
	 * 
	 * Not required for this plan
	 */
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		return false;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.view.View.OnFocusChangeListener#onFocusChange(android.view.View,
	 * boolean)
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		/*
		 * All the onFocus events of the Widgets(EditText)
		 */
		if (v.getId() == sumEditText.getId() ) {
			if (!hasFocus) {
				// getting sum assured
				long sumAssured = getCachedSum();
				// if sumAssured has been changed by user & term has
				// been selected by user
				if (lastSumAssured != sumAssured
						&& termSpinner.getSelectedItem() != null) {
					// validating sum assured
					planValidator.validateSumAssured(sumAssured);
					
					// if sum assured is not valid then return to sumEditText
					if( !planModel.isSAValidated() ) {
						// Posted rather than run here, so it runs after the current focus change
						// is done.
						sumEditText.post(new UnFocusFirstRunnable( this ));
					} else {
						// Disable TR fields if SA is below TRMin
						if (getCachedSum() < values.getTRMin()) {
							disableTrField();
						}

						// checking if DAB is applicable for the Selected Sum
						// assured
						setDabEnabled(planModel.isEnableDAB());
						
						// TR field stays disabled
						planModel.isEnableTR();
						disableTrField();

						// CIR field stays disabled
						planModel.isEnableCIR();
						disableCirField();

						// now supposedly all the SA, TR, DAB and term has been
						// validated
						// hence, setting the same
						planModel.setFABColumn(sumAssured);
						planModel.setDABValidated(true);
						planModel.setTRValidated(true);
						planModel.setCIRValidated(true);

						// refreshing fabEditText as per the changes
						refreshFab();

						// storing the current validated value as
						// lastSumAssured
						lastSumAssured = sumAssured;
					}
				} else if (lastSumAssured == sumAssured) {
					// i.e., the sumAssured is same as lastSumAssured
					// so setting the saValidated as true
					planModel.setSAValidated(true);
				}
			} else if (hasFocus) {
				focusedView = sumEditText;
			}
		} else if (v.getId() == dabEditText.getId() ) {
			if (!hasFocus) {
				// Validation reports through planModel.isDABValidated, not through a return value.
				long dab = readDabValue();
				// validating dab sum
				planValidator.validateDAB(dab);
				if( !planModel.isDABValidated() ) {
					dabEditText.post(new UnFocusSecondRunnable( this ));
				} else if (!(lastDab == dab) && planModel.isDABValidated()) {
					lastDab = dab;
				}
			} else if (hasFocus) {
				if (planModel.isDABValidated()) {
					// On focus the field shows the model's validated DAB sum and replaces whatever
					// was typed.
					String value = planModel.getSumDAB() + "";
					dabEditText.setText(value);
				}
				focusedView = dabEditText;
			}
		} else if (v.getId() == trEditText.getId()) {
			if (!hasFocus) {
				long sumTR = readTrValue();
				// validating sum assured for TR
				planValidator.validateTR(sumTR);
				// if TR is not valid then return to trEditText
				if( !planModel.isTRValidated() ) {
					trEditText.post( new UnFocusThirdRunnable( this ));
				} else if (!(lastTr == sumTR) && planModel.isTRValidated()) {
					// i.e. TR differs from lastTR & TR has been validated
					// so, setting lastTR as TR
					lastTr = sumTR;
				}
			} else if (hasFocus) {
				if (planModel.isTRValidated()) {
					String value = planModel.getSumTR() + "";
					trEditText.setText(value);
				}
				focusedView = trEditText;
			}
		} else if (v.getId() == cirEditText.getId()) {
			if (!hasFocus) {
				long sumCIR = readCirValue();
				// validating sum assured for CIR
				planValidator.validateCIR(sumCIR);
				// if CIR is not valid then return to cirEditText
				if( !planModel.isCIRValidated() ) {
					cirEditText.post(new UnFocusFourthRunnable( this ));
				} else if (!(lastCir == sumCIR) && planModel.isCIRValidated()) {
					// i.e. CIR differs from lastCIR & is valid
					// so, setting lastCIR as CIR
					lastCir = sumCIR;
				}
				
				// A zero CIR sends the CIR spinner back to its first entry.
				if (sumCIR == 0)
					cirSpinner.setSelection(0);
			} else if (hasFocus) {
				if (planModel.isCIRValidated()) {
					String value = planModel.getSumCIR() + "";
					cirEditText.setText(value);
				}
				focusedView = cirEditText;
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.widget.AdapterView.OnItemSelectedListener#onItemSelected(android
	 * .widget.AdapterView, android.view.View, int, long)
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		if (parent.getId() == modeSpinner.getId()) {
			mode = this.getSelectedMode();
			// setting the mode to model
			planModel.setMode(mode);
			// if mode has changed by user & term has been selected by user
			if (lastMode != mode && termSpinner.getSelectedItem() != null) {
				// setting modeYears & modeFactor for the selected mode
				String modeSelected = modeSpinner.getSelectedItem()
						.toString();
				// modeYears is the fraction of a year per instalment. modeFactor is instalments
				// per year: 1, 2, 4 or 12. All three monthly variants map to 12.
				if (modeSelected.equalsIgnoreCase("Yearly")) {
					modeYears = 1;
					modeFactor = 1;
				} else if (modeSelected.equalsIgnoreCase("Half Yearly")) {
					modeYears = 0.5;
					modeFactor = 2;
				} else if (modeSelected.equalsIgnoreCase("Quarterly")) {
					modeYears = 0.25;
					modeFactor = 4;
				} else if (modeSelected.equalsIgnoreCase("Monthly")) {
					modeYears = 0.08333333333333333;
					modeFactor = 12;
				} else if (modeSelected.equalsIgnoreCase("MONTHLY (ECS)")) {
					modeYears = 0.08333333333333333;
					modeFactor = 12;
				} else if (modeSelected.equalsIgnoreCase("SSS")) {
					modeYears = 0.08333333333333333;
					modeFactor = 12;
				}
				// setting the modeYears in model for getting premium
				planModel.setModeYears(modeYears);
				
				// storing the current mode to lastMode
				lastMode = mode;
			}

		} else if (parent.getId() == termSpinner.getId()) {
			// setting the term in model to the selected term
			term = getSelectedTerm();
			planModel.setTerm(term);
			planModel.setPpt(term);
			// updating bonusEditText after updating planModel
			refreshBonus();
			// updating fabEditText after updating planModel
			refreshFab();
			
			// checking if TR is applicable for the term selected
			if (planValidator.isTRApplicable()) {
				disableTrField();
				sumEditText.clearFocus();
			} else {
				trEditText.setText( "0" );
				disableTrField();
			}

			// checking if CIR is applicable for the term selected
			if (planValidator.isCIRApplicable()) {
				disableCirField();
			} else {
				cirEditText.setText( "0" );
				disableCirField();
			}

			// if the term has been changed by the user
			if (lastTerm != term) {
				lastTerm = term;
			}
		} else if (parent.getId() == ageSpinner.getId()) {
			// setting the age in model to the selected age
			planModel.setAge( this.getSelectedAge() );
			// validation the term and age relationship
			planValidator.validateAge( getSelectedAge() );
			// checking if DAB is applicable for the  age selected
			setDabEnabled(planModel.isEnableDAB());
			planModel.setDABValidated(planModel.isDABValidated());
			
			// TR field stays disabled
			boolean trValidated = planModel.isTRValidated();
			planModel.isEnableTR();
			disableTrField();
			planModel.setTRValidated(trValidated);

			// CIR field stays disabled
			boolean cirValidated = planModel.isCIRValidated();
			planModel.isEnableCIR();
			disableCirField();
			planModel.setCIRValidated(cirValidated);
			
			// also setting the mode
			planModel.setMode( this.getSelectedMode() );
			
			// Getting all the terms from DB 
			values.setTerms();
			// A copy, so this loop never touches the array that values returns.
			String[] allTerms = values.getTerms().clone();
			int age = this.getSelectedAge();
			ArrayList<String> termList = new ArrayList<String>();
			
			// the term spinner lists maturity ages for terms of 15 and above
			for( int i = 0 ; i < allTerms.length; i++ ) {
				int termInt = Integer.parseInt( allTerms[i] );
				if( termInt >= 15 )
					termList.add( (termInt + age) + "" );
			}
			
			// building adapter for the term
			ArrayAdapter<String> termAdapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, termList);
			termAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			// The term list is rebuilt on every age change, so the shown maturity ages always
			// follow the selected age.
			termSpinner.setAdapter( termAdapter );
			
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.widget.AdapterView.OnItemSelectedListener#onNothingSelected(
	 * android.widget.AdapterView)
	 */
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnTouchListener#onTouch(android.view.View,
	 * android.view.MotionEvent)
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

	/**
	 * Returns the DAB EditText of the given activity.
	 * 
	 * @param insuranceActivity
	 * 			Instance of UNActivity holding the field
	 * @return The  DAB EditText
	 */
	public static EditText getDabEditText(UNActivity insuranceActivity) {
		// Static accessors give outside classes, such as the UnFocus runnables that receive this
		// activity, access to the private fields.
		return insuranceActivity.dabEditText;
	}

	/**
	 * Returns the CIR EditText of the given activity.
	 * 
	 * @param insuranceActivity
	 * 			Instance of UNActivity holding the field
	 * @return The CIR EditText
	 */
	public static EditText getCirEditText(UNActivity insuranceActivity) {
		return insuranceActivity.cirEditText;
	}

	/**
	 * Returns the TR EditText of the given activity.
	 * 
	 * @param insuranceActivity
	 * 			Instance of UNActivity holding the field
	 * @return The TR EditText
	 */
	public static EditText getTrEditText(UNActivity insuranceActivity) {
		return insuranceActivity.trEditText;
	}

	/**
	 * Returns the Sum EditText of the given activity.
	 * 
	 * @param insuranceActivity
	 * 			Instance of UNActivity holding the field
	 * @return The Sum EditText
	 */
	public static EditText getSumEditText(UNActivity insuranceActivity) {
		return insuranceActivity.sumEditText;
	}
}
