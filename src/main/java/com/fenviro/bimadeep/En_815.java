/*
 * Collects the inputs for plan 815, validates them as fields lose focus or spinners change, works
 * out premiums per payment mode and hands the results to a presentation screen in a Bundle.
 * onCreate wires one PlanModel to a ValuesPlan_14, a PlanValidator and a PremiumCalculator, and
 * all of them read and write that same model. Choosing an age rebuilds the term list, and choosing
 * a term rebuilds the PPT list and refreshes bonus and FAB. The sum assured is parsed lazily and
 * cached until resetSumAssured restores its sentinel. Static accessors let other classes that hold
 * the activity read and set its private fields.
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

import norvorix.PremiumCloseListener;
import norvorix.PremiumFocusFirstRunnable;
import norvorix.PremiumFocusSecondRunnable;
import norvorix.PremiumFocusThirdRunnable;
import norvorix.PremiumFocusFourthRunnable;
import norvorix.PremiumClearDateListener;
import norvorix.PremiumDatePickerListener;
import norvorix.ValidationTextWatcher;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import sellaren.GetMaturity;
import sellaren.MedicalReq;
import sellaren.PlanModel;
import sellaren.PlanValidator;
import sellaren.PremiumCalculator;

import welsarel.CustomMath;

/**
 * The activity is its own listener for clicks, focus changes, touches, spinner selections and
 * editor actions, so each handler branches on the id of the view that raised the event.
 */
public class En_815 extends Activity implements View.OnClickListener, View.OnFocusChangeListener, View.OnTouchListener, AdapterView.OnItemSelectedListener, TextView.OnEditorActionListener
{
	/**
	 * The submit handler fills these per mode: i, n, o are the yearly base, tax and total; j, p, q
	 * are the half-yearly ones; k, r, quarterlyTotal are the quarterly ones; l, t, u are the
	 * monthly ones; m, v, w are shared by monthly ECS and SSS.
	 */
	private int i,j,k,n,o,p,q,l,u,m,v,w,t;
	private int quarterlyTotal,r;
	private String mode;
	private Button submitButton;
	TextView planNoView;
	private DatePickerDialog dobPicker = null;
	/**
	 * installmentsPerYear is set by updateMode, and x keeps the base premium of the mode chosen in
	 * the spinner.
	 */
	private int installmentsPerYear,x;
	/**
	 * Set to false by applyDateOfBirth when the computed age falls outside the plan range, and
	 * back to true by markAgeValid.
	 */
	private boolean ageApplicable = true;
	public boolean returnSelected;
	private GetMaturity maturity; 
	/**
	 * The last* fields hold the last accepted value so a field is only re-recorded when it
	 * changes; -1 differs from any parsed amount, so the first comparison always counts as a
	 * change. Long.MIN_VALUE in sumAssured means the field has not been parsed yet.
	 */
	private long lastSumAssured = -1L, sumAssured = Long.MIN_VALUE, lastDab = -1L  ,lastTr = -1L, lastCir = -1L;
	private String modeSelected;
	/*************************************************************************************
	 /*	Data members
	    ************
	 *************************************************************************************/
	
	private PlanModel planModel;
	/**
	 * lastTerm starts at -1 so the first selected term is always taken as new.
	 */
	private int planNumber,term = 0,ppt = 0,lastTerm = -1;
	
	/*************************************************************************************
	 /*	Layout data members
	    *******************
	 *************************************************************************************/

	private Spinner termSpinner, pptSpinner, modeSpinner, ageSpinner, medicalSpinner,
			        pwbSpinner,returnSpinner;
	private EditText sumEdit, dabEdit, cirEdit, trEdit, bonusEdit, fabEdit;
	
	/**
	 * Starts as today's date with a 1-based month, and is overwritten through the static setters
	 * once a birth date is picked.
	 */
	private int day, month, year;
	/**
	 * Captured once in onCreate and exposed through getTodayMillis.
	 */
	private long todayMillis;
	
	/*************************************************************************************/
	
	private PlanValidator planValidator;
	private PremiumCalculator premiumCalculator;
	private MedicalReq medicalReq;
	private DefaultValues planValues;
	private View focusedView;
	/**
	 * The last mode whose factor was pushed into the model by updateMode; it starts empty so the
	 * first premium calculation applies a factor.
	 */
	private String cachedMode = "";
	private String dobString;
	private String planCode = "815";
	private String[] ageItems;
	/**
	 * The fraction of a year each installment covers, for example 0.25 for quarterly; it is passed
	 * to planModel.setModeYears.
	 */
	private double modeFactor = 1;
	/**
	 * Only written and read through setSavedValue and getSavedValue.
	 */
	private long savedValue;
	/*************************************************************************************/
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.form_common1);
				
	    // The plan number is passed to PlanModel, so it must be set before the model is built
	    // below.
	    planNumber = 815;
	    planNoView = (TextView) findViewById(R.id.plan_no_txtv);
	    planNoView.setText("815 (New Jeevan Anand)");
	    planNumber = 815;
	    // The app's private databases directory, built from the package name; the model, the
	    // values object and GetMaturity all receive this same path.
	    String databasePath = "/data/data/"+getPackageName()+"/databases/";
	    // The model gets seven string identifiers, the database path and the plan number.
	    planModel = new PlanModel("RATES_ENDW", "CRITICAL", "TR2",
								"CRITICAL_PWB", "SLRIDERMAS", "PLANS", "REBATE", databasePath, planNumber);
	    // The construction order matters: the values object needs the model, the validator needs
	    // the model and the values, and the calculator needs all three, so every object shares one
	    // model.
	    planValues = new ValuesPlan_14(getApplicationContext(), databasePath, planModel);
	    planValidator = new PlanValidator(getApplicationContext(), planModel, planValues);
	    premiumCalculator = new PremiumCalculator(getApplicationContext(), planValues, planModel, planValidator);
	    medicalReq = new MedicalReq();
	    
	    maturity = new GetMaturity(getApplicationContext(), databasePath);

	    Button backButton = (Button)findViewById(R.id.btnBack);
	    backButton.setOnClickListener(new PremiumCloseListener(En_815.this));
				
		// If any widget lookup or setup below throws, the stack trace is printed and the date
		// setup after this block still runs, but widgets not yet assigned stay null.
		try
		{
			// This must run before the age adapter is built, because it fills ageItems.
			populateAges();
			
			/* population spinners */
			ageSpinner = (Spinner) findViewById(R.id.age_spinner);
			termSpinner = (Spinner) findViewById(R.id.term_spinner);
			pptSpinner = (Spinner) findViewById(R.id.ppt_spinner);
			returnSpinner = (Spinner) findViewById(R.id.c_return);
			modeSpinner = (Spinner) findViewById(R.id.mode_spinner);
			medicalSpinner = (Spinner) findViewById(R.id.medical);
			pwbSpinner = (Spinner) findViewById(R.id.pwb_cir_spinner);
			
			ArrayAdapter<String> ageAdapter = new ArrayAdapter<String>(this,
			android.R.layout.simple_spinner_item, ageItems);
			ageAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			ageSpinner.setAdapter(ageAdapter);
			
			fillYesNoSpinner(medicalSpinner);
			fillYesNoSpinner(returnSpinner);
			
			/* population edittexts */
			
			sumEdit = (EditText) findViewById(R.id.sum_etxt);
				
			dabEdit = (EditText) findViewById(R.id.dab_etxt);
			dabEdit.setTextColor(Color.BLACK);
			// The DAB field starts with the model's default DAB amount, while CIR and TR start at
			// zero.
			setDabText(String.valueOf(planModel.getSumDAB()));
				
			cirEdit = (EditText) findViewById(R.id.cir_etxt);
			cirEdit.setTextColor(Color.BLACK);
			setCirText("0");
				
			trEdit = (EditText) findViewById(R.id.tr_etxt);
			trEdit.setTextColor(Color.BLACK);
			setTrText("0");
				    
			bonusEdit = (EditText) findViewById(R.id.bonus_etxt);
			bonusEdit.setText("0");
				
			fabEdit = (EditText) findViewById(R.id.fab_etxt);	
			fabEdit.setText("0");				
					
			submitButton = (Button)findViewById(R.id.button1);
			
			// Each of the four amount fields gets its own ValidationTextWatcher, bound to the
			// activity and to that field.
			sumEdit.addTextChangedListener(new ValidationTextWatcher(En_815.this, sumEdit));
			dabEdit.addTextChangedListener(new ValidationTextWatcher(En_815.this, dabEdit));
			trEdit.addTextChangedListener(new ValidationTextWatcher(En_815.this, trEdit));
			cirEdit.addTextChangedListener(new ValidationTextWatcher(En_815.this, cirEdit));
				
			// Selection events drive a chain: an age selection rebuilds the term list, and a term
			// selection rebuilds the PPT list, bonus and FAB.
			termSpinner.setOnItemSelectedListener(this);
			modeSpinner.setOnItemSelectedListener(this);
			medicalSpinner.setOnItemSelectedListener(this);
			returnSpinner.setOnItemSelectedListener(this);
			pwbSpinner.setOnItemSelectedListener(this);
			ageSpinner.setOnItemSelectedListener(this);
				
			// Validation of the amount fields runs in onFocusChange, when a field loses focus.
			sumEdit.setOnFocusChangeListener(this);
			dabEdit.setOnFocusChangeListener(this);
			trEdit.setOnFocusChangeListener(this);
			cirEdit.setOnFocusChangeListener(this);
				
			submitButton.setOnClickListener(this);
		}

		catch (Exception err)
		{
			err.printStackTrace();
		}
	
		/*****************************************************************
		Date time initializations
		*****************************************************************/
		
		Calendar cal = GregorianCalendar.getInstance();				
		todayMillis = cal.getTimeInMillis();
		year = cal.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, so adding one gives 1 to 12; for example, March gives 2 +
		// 1 = 3.
		month = cal.get(Calendar.MONTH) + 1;
		day = cal.get(Calendar.DAY_OF_MONTH);
		
		EditText dob = (EditText) findViewById(R.id.edDOB);
		Button btnClear = (Button)findViewById(R.id.btnClear);
		// Both listeners receive the activity and reach its date fields through the static
		// accessors below.
		btnClear.setOnClickListener(new PremiumClearDateListener(En_815.this, dob));
		dob.setOnClickListener(new PremiumDatePickerListener(En_815.this));

	}


	/**
	 * Fills ageItems with every age from the plan minimum to the maximum inclusive; with min 18
	 * and max 50 it makes 33 entries, "18" to "50". If max is below min by more than one, creating
	 * the array throws.
	 */
	private void populateAges()
	{
		int i = 0;
		
		int min = planValues.getAgeMin();
		int max = planValues.getAgeMax();
		
		ageItems = new String[max - min + 1];
		
		for (int age = min; age <= max; ++age, ++i)
			ageItems[i] = String.valueOf(age);
	}
	
	/**
	 * YES is always at position 0 and NO at position 1 in spinners filled here.
	 */
	private void fillYesNoSpinner(Spinner spinner)
	{
		List<String> yesNoList = new ArrayList<String>();
		
		yesNoList.add("YES");
		yesNoList.add("NO");
		
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
		this,android.R.layout.simple_spinner_item,yesNoList);
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(dataAdapter);
	}
	
	
	/**
	 * Asks the values object to recompute FAB, then shows the new value in the FAB field.
	 */
	private void resetFab()
	{
		planValues.resetFab();
		int fab = planValues.getFab();
		fabEdit.setText(String.valueOf(fab));
	}
			
	/**
	 * Turns off both editing and focus, so the user cannot focus the CIR field and its focus
	 * branch cannot start from a touch.
	 */
	private void disableCir()
	{
		cirEdit.setEnabled(false);
		cirEdit.setFocusable(false);
		cirEdit.setFocusableInTouchMode(false);
	}
	
	
	private void setCirText(String str)
	{
		cirEdit.setText(str);
	}
	
	/**
	 * Enabled state and both focusable flags change together, so a disabled field can't take focus
	 * either way.
	 */
	private void setTrEnabled(boolean flag)
	{
		trEdit.setEnabled(flag);
		trEdit.setFocusable(flag);
		trEdit.setFocusableInTouchMode(flag);
	}
	
	private void setTrText(String str)
	{
		trEdit.setText(str);
	}
	
	private void setDabEnabled(boolean flag)
	{
		dabEdit.setEnabled(flag);
		dabEdit.setFocusable(flag);
		dabEdit.setFocusableInTouchMode(flag);
	}
	
	private void setDabText(String str)
	{
		dabEdit.setText(str);
	}
	
	/**********************************************************************
	/**	getXXXValue()	functions
	 ***********************
	/**	Functions to get values typed into the various textboxes.
	***********************************************************************/

	private int getTerm()
	{
		// This needs a selected term: a null selection or non-numeric text throws, which is why
		// other methods check termSpinner.getSelectedItem() first.
		return Integer.parseInt(termSpinner.getSelectedItem().toString());
	}
	
	private int getAge()
	{
		return Integer.parseInt(ageSpinner.getSelectedItem().toString());
	}
	
	private int getPpt()
	{
		int ppt = 0;
		ppt = Integer.parseInt(pptSpinner.getSelectedItem().toString());
		return ppt;
	}

	/**
	 * Blank or non-numeric text yields 0 instead of an exception; getFab, getCirValue, getTrValue
	 * and getBonus follow the same rule.
	 */
	private long getDab() 
	{
		long dabTmp = 0;
		try 
		{
			dabTmp = Long.parseLong(dabEdit.getText().toString());
		}
		catch (Exception e) {}
		return dabTmp;
	}

	private int getFab() 
	{
		int fabTmp = 0;
		try 
		{
			fabTmp = Integer.parseInt(fabEdit.getText().toString());
		}
		catch (Exception e) {}
		return fabTmp;
	}

	private long getCirValue() 
	{
		long cirTmp = 0;
		try 
		{
			cirTmp = Long.parseLong(cirEdit.getText().toString());
		}
		catch (Exception e) {}
		return cirTmp;
	}

	private long getTrValue() 
	{
		long trTmp = 0;
		try 
		{
			trTmp = Long.parseLong(trEdit.getText().toString());
		}
		catch (Exception e) {}
		return trTmp;
	}
			
	/*	Function tht returns selected mode as a string value from the mode spinner.
	********************************************************************************/
	
	private String getModeSelected()
	{
		return modeSpinner.getSelectedItem().toString();
	}
	
	private int getBonus()
	{
		int bonus = 0;
		try
		{
			bonus = Integer.parseInt(bonusEdit.getText().toString());
		} 
		catch (Exception e) {}
		return bonus;
	}
	
	/**
	 * Sets the mode on the shared model, runs updateMode when the mode differs from cachedMode so
	 * the model gets the matching year fraction, then reads the total from the calculator, which
	 * works from that model.
	 */
	private int calculatePremium(String mode)
	{		
		planModel.setMode(mode);
		if (cachedMode != mode)
		{
			updateMode(mode);
			cachedMode = mode;
		}

		return premiumCalculator.getTotalPremium();
	}
	
	/******************************************************************************************************/

	/*	Function that makes single digit values to two digits appending a zero in the front.
	 ********************************************************************************************************/

	public static String padTwoDigits(String str) 
	{
		// For example, "7" becomes "07" and "12" stays "12"; non-numeric input throws
		// NumberFormatException.
		return Integer.parseInt(str) < 10 ? "0" + str : str;
	}

	/*********************************************************************************************************/
	

	private void updateMode(String mode)
	{
		// Maps a mode name, ignoring case, to its year fraction and number of installments; for
		// example, Quarterly gives 0.25 and 4, and all three monthly-style modes give 1/12 and 12.
		// An unknown name keeps the previous values, and those are still passed to the model.
		if (mode.equalsIgnoreCase("Yearly"))
		{ modeFactor = 1.00; installmentsPerYear = 1; }
		else if (mode.equalsIgnoreCase("Half Yearly"))
		{ modeFactor = 0.50; installmentsPerYear = 2; }
		else if (mode.equalsIgnoreCase("Quarterly"))
		{ modeFactor = 0.25; installmentsPerYear = 4; }
		else if (mode.equalsIgnoreCase("Monthly"))
		{ modeFactor = 0.08333333333333333; installmentsPerYear = 12; }
		else if (mode.equalsIgnoreCase("MONTHLY (ECS)"))
		{ modeFactor = 0.08333333333333333; installmentsPerYear = 12; }
		else if (mode.equalsIgnoreCase("SSS"))
		{ modeFactor = 0.08333333333333333; installmentsPerYear = 12; }
		
		planModel.setModeYears(modeFactor);
	}

	/**************************************************************************************/

	public static void setDobPicker(En_815 activity, DatePickerDialog dpUser)
	{
		// These static accessors expose private state to other classes that are handed the
		// activity instance.
		activity.dobPicker = dpUser;
	}

	 public static void setDobString(En_815 activity, String dobStr)
  	{
		activity.dobString = dobStr;
	}
	public static void setDay(En_815 activity, int value)
	{
		activity.day = value;
	}
	
	public static void setMonth(En_815 activity, int value)
	{
		activity.month = value;
	}
	
	public static void setYear(En_815 activity, int value)
	{
		activity.year = value;
	}
	
	public static DatePickerDialog getDobPicker(En_815 activity)
	{
		return activity.dobPicker;
	}
	
	public static int getTermOf(En_815 activity)
	{
		return activity.getTerm();
	}

	public static void setSavedValue(En_815 activity, long value)
	{
		activity.savedValue = value;
	}
	
	public static EditText getSumEdit(En_815 activity)
	{
		return activity.sumEdit;
	}
	
	public static EditText getDabEdit(En_815 activity)
	{
		return activity.dabEdit;
	}
	
	public static EditText getTrEdit(En_815 activity)
	{
		return activity.trEdit;
	}
	
	public static EditText getCirEdit(En_815 activity)
	{
		return activity.cirEdit;
	}
	
	public static long getSumAssuredOf(En_815 activity)
	{
		return activity.getSumAssured();
	}
	
	public static PlanModel getPlanModel(En_815 activity)
	{
		return activity.planModel;
	}

	public static void resetSumAssured(En_815 activity)
	{
		// Restoring the sentinel makes the next getSumAssured call parse the sum field again.
		activity.sumAssured = Long.MIN_VALUE;
	}
	
	public static int getMonth(En_815 activity)
	{
		return activity.month;
	}
	
	public static int getDay(En_815 activity)
	{
		return activity.day;
	}
	
	public static int getYear(En_815 activity)
	{
		return activity.year;
	}
	
	public static long getTodayMillis(En_815 activity)
	{
		return activity.todayMillis;
	}
	
	public static long getSavedValue(En_815 activity)
	{
		return activity.savedValue;
	}
	
	public static void resetFabFor(En_815 activity)
	{
		activity.resetFab();
	}
	
	public static void markAgeValid(En_815 activity)
	{
		activity.ageApplicable = true;
	}

	/**
	 * Writes the chosen birth date into the DOB field and selects the matching age. Six or more
	 * months with more than zero days rounds the age up, but only the upper bound uses the rounded
	 * age. For example, with min 18 and max 50: 50 years, 6 months and 1 day rounds to 51 and is
	 * rejected; 50 years and 5 months is accepted as 50; 17 years and 8 months is rejected.
	 */
	public static void applyDateOfBirth(En_815 activity, long age, long months, long days)
	{
		EditText edDOB = (EditText) activity.findViewById(R.id.edDOB);

		edDOB.setText(activity.dobString);

		int pos = 0;
		
		int ageVal = (int)age;
		int min = activity.planValues.getAgeMin();
		int max = activity.planValues.getAgeMax();
		
		if (ageVal < min || ((months >= 6L && days > 0L) ? ageVal + 1 : ageVal) > max)
		{
			activity.ageApplicable = false;
			Toast.makeText(activity.getApplicationContext(), "This Age is Not Applicable For This Plan.", Toast.LENGTH_LONG).show();
		}
		else
		{
			activity.ageApplicable = true;
			// The range check above keeps the looked-up age, rounded or not, within min to max, so
			// getPosition finds it in ageItems.
			ArrayAdapter<String> myAdap = (ArrayAdapter<String>)activity.ageSpinner.getAdapter();
			pos = myAdap.getPosition(String.valueOf(ageVal));
			
			// When months is at least 6 and days is positive, the entry for the next age up is
			// selected instead.
			if(months >= 6L && days > 0L)
			{
				pos = myAdap.getPosition(String.valueOf(++ageVal));
			}
			activity.ageSpinner.setSelection(pos);
		}
	}

	/*******************************************************************************
	/**	OnClick		function
	 ************************
	/**	Function called when Compute or calculate button is clicked
	********************************************************************************/

	public void onClick(View view) 
	{
		/*****************************************************************
		 * ******** Compute Button has been clicked ********
		*****************************************************************/
		
		if(view.getId() == submitButton.getId())
		{
			Intent presentationIntent;
			Bundle bundle;
			
			// Clearing focus first runs the blur validation of the field being edited before any
			// values are read.
			if (focusedView != null)
				focusedView.clearFocus();
			// Presentation_Endo is the screen that receives the Bundle built below.
			presentationIntent = new Intent(getBaseContext(),Presentation_Endo.class);

			bundle = new Bundle();

			// The validator result is read back through planModel.isSAValidated in the final check
			// below.
			planValidator.validateSumAssured(getSumAssured());
			planModel.setSumDAB(getDab());
			planModel.setSumTR(getTrValue());
			planModel.setSumCIR(getCirValue());
			
			/* resetting premium calculator before calling any API to calculate */

			premiumCalculator.resetPremiumCalculator();
			
			/* resetting the premiums */
			
			lastSumAssured = getSumAssured();

			// All result fields are zeroed so that any mode not computed on this press sends 0 in
			// the Bundle.
			i = 0;o = 0;n = 0;j = 0;q = 0;p = 0;k = 0;quarterlyTotal = 0;r = 0;
			l = 0;u = 0;t = 0;m = 0;w = 0;v = 0;modeSelected = getModeSelected();

			// Only the mode chosen in the spinner is computed, and x takes its base premium.
			if(modeSelected.equalsIgnoreCase("Yearly"))
			{
				i = calculatePremium("Yearly");
				n = premiumCalculator.getServiceTax(i);
				o = i + n;
				x = i;
			}

			else if(modeSelected.equalsIgnoreCase("HALF YEARLY"))
			{
				j = calculatePremium("Half Yearly");
				p = premiumCalculator.getServiceTax(j);
				q = j + p;
				x = j;
			}

			else if(modeSelected.equalsIgnoreCase("QUARTERLY"))
			{
				k = calculatePremium("Quarterly");
				r = premiumCalculator.getServiceTax(k);
				quarterlyTotal = k + r;
				x = k;
			}

			else if(modeSelected.equalsIgnoreCase("Monthly"))
			{
				l = calculatePremium("Monthly");
				t = premiumCalculator.getServiceTax(l);
				u = l + t;
				x = l;
			}

			else if(modeSelected.equalsIgnoreCase("MONTHLY (ECS)"))
			{
				m = calculatePremium("MONTHLY (ECS)");
				v = premiumCalculator.getServiceTax(m);
				w = m+ v;
				x = m;
			}
			else if(modeSelected.equalsIgnoreCase("SSS"))
			{
				m = calculatePremium("SSS");
				v = premiumCalculator.getServiceTax(m);
				w = m+ v;
				x = m;
			}
			else
			{
				// For any other spinner text, five modes are computed in turn, and the calculator
				// is reset after each one so no state carries into the next mode. MONTHLY (ECS) is
				// not among them, and x keeps the yearly base premium.
				i = calculatePremium("Yearly");
				n = premiumCalculator.getServiceTax(i);
				o = i + n;
				x = i;
				premiumCalculator.resetPremiumCalculator();

				j = calculatePremium("Half Yearly");
				p = premiumCalculator.getServiceTax(j);
				q = j + p;
				premiumCalculator.resetPremiumCalculator();

				k = calculatePremium("Quarterly");
				r = premiumCalculator.getServiceTax(k);
				quarterlyTotal = k + r;
				premiumCalculator.resetPremiumCalculator();

				l = calculatePremium("Monthly");
				t = premiumCalculator.getServiceTax(l);
				u = l + t;
				premiumCalculator.resetPremiumCalculator();
				
				m = calculatePremium("SSS");
				v = premiumCalculator.getServiceTax(m);
				w = m+ v;
				premiumCalculator.resetPremiumCalculator();
			}

			// Results go to the next screen only when both the sum assured and the age passed
			// validation and neither is zero; otherwise a toast is shown.
			if((planModel.isSAValidated()) && (planModel.isAgeValidated()) && (getAge() != 0) && (getSumAssured() != 0))
			{ 
				/* final check: reset the calculator if CIR is below the minimum eligible */
				
				if(getCirValue() < planValues.getCIRMin())
					premiumCalculator.resetPremiumCalculator();
				

				// The plan string is passed to the next screen exactly as it is shown on this one.
				bundle.putString("plan", "815 (New Jeevan Anand)");
				
				EditText name = (EditText)findViewById(R.id.name_etxt);
				bundle.putString("name", (name.getText() != null) ? name.getText().toString(): "");
				bundle.putInt("age", getAge());
				bundle.putInt("term", getTerm());
				bundle.putInt("ppt", getPpt());
				bundle.putInt("sum", (int)getSumAssured());
				bundle.putInt("dab", (int)getDab());
				bundle.putInt("term_rider", (int)getTrValue());
				bundle.putInt("cir", (int)getCirValue());
				bundle.putString("pwb_cir", this.pwbSpinner.getSelectedItem().toString());
				bundle.putString("pwb", "N/A");
				bundle.putInt("yearly", o);
				bundle.putInt("half_yearly", q);
				bundle.putInt("quarterly", quarterlyTotal);
				bundle.putInt("monthly", u);
				bundle.putInt("sess", w);
				bundle.putInt("yearly_tax", n);
				bundle.putInt("half_yearly_tax", p);
				bundle.putInt("quarterly_tax", r);
				bundle.putInt("monthly_tax", t);
				bundle.putInt("sess_tax", v);
				bundle.putInt("yearly_noTax", i);
				bundle.putInt("half_yearly_noTax", j);
				bundle.putInt("quarterly_noTax", k);
				bundle.putInt("monthly_noTax", l);
				bundle.putInt("sess_noTax", m);
				// The mode is forced back to Yearly so that yearlypremium and the daily figure are
				// always based on yearly terms, whatever mode was chosen.
				mode = "Yearly";
				planModel.setMode(mode);
				if (cachedMode != mode)
				{
					updateMode(mode);
					cachedMode = mode;
				}
				bundle.putInt("yearlypremium", premiumCalculator.getTotalPremium());

				int basePremium = premiumCalculator.getTotalPremium();
				// The yearly total including the service tax is the base for the daily figure.
				int totalPremium = basePremium + premiumCalculator.getServiceTax(basePremium);
				int perDayVal = 365;
				
				// Both operands are ints, so the division truncates before rounding; for example,
				// a total of 40000 gives 109.
				bundle.putInt("daily", Math.round(totalPremium / perDayVal));
				bundle.putString("plan_no", planCode);
				bundle.putString("mode", getModeSelected());
				// Evaluated left to right in integer arithmetic; for example, a sum of 250000, a
				// term of 20 and a bonus of 45 give 250 × 20 × 45 = 225000.
				bundle.putInt("bonus", (int)getSumAssured() / 1000 * getTerm() * getBonus());
				// For example, a sum of 250000 and a FAB of 20 give 250 × 20 = 5000.
				bundle.putInt("fab",(int)getSumAssured() / 1000 * planValues.getFab());
				bundle.putString("premium", String.valueOf(x));
				
				
				if(returnSpinner.getSelectedItem().toString() == "YES")
				{
					// This total is the sum assured × FAB / 1000, plus the sum assured, plus the
					// sum assured × bonus / 1000 × term, plus TR. For example, 100000 with FAB 20,
					// bonus 45, term 20 and TR 0 gives 2000 + 100000 + 90000 = 192000. It reads
					// the cached sumAssured field directly.
					bundle.putString("totalreturn", String.valueOf((int) CustomMath.round((sumAssured * getFab() / 1000.0
					  + (sumAssured + sumAssured * getBonus() / 1000.0 * getTerm()) + getTrValue()), 0)));

				}
				else
				{
					bundle.putString("totalreturn", "N/A");
				}
				if (medicalSpinner.getSelectedItem().toString() == "YES")
				{
					// The sum assured and the age are each passed twice as strings, and an empty
					// result is sent as N/A.
					String medical = medicalReq.MedicalRequirements(String.valueOf(getSumAssured()), String.valueOf(getSumAssured()), String.valueOf(getAge()), String.valueOf(getAge()));
					bundle.putString("medical", (medical.length() > 0) ? medical : "N/A");
				}
				else
				{
					bundle.putString("medical", "N/A");
				}
				
				/* resetting premiums */
				
				i = 0;j = 0;k = 0;l = 0;m = 0;
				presentationIntent.putExtras(bundle);
				startActivity(presentationIntent);
			}
			else
			{
				// Shown when the sum assured or the age failed validation or is zero.
				Toast.makeText(getApplicationContext(), "Some values are Invalid.Enter right values.", Toast.LENGTH_SHORT).show();
			}
		}
	}

	public boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent)
	{
		// Returning false leaves the editor action to the default handling.
		return false;
	}

	/*	Function that executes after the focus from edittext has been cleared.
	*******************************************************************************/

	public void onFocusChange(View view, boolean focusFlag)
	{
		// The sum branch validates only when focus is lost, the age is already valid, the amount
		// changed since the last accepted value and a term is selected.
		if(view.getId() == sumEdit.getId())
		{
			if ((!focusFlag) && (planModel.isAgeValidated()))
			{
				// getSumAssured returns the cached value unless resetSumAssured has restored the
				// sentinel.
				long sumAssuredTmp = getSumAssured();
				if ((lastSumAssured != sumAssuredTmp) && (termSpinner.getSelectedItem() != null))
				{
					planValidator.validateSumAssured(sumAssuredTmp);
					
					if (!planModel.isSAValidated())
					{
						// The runnable is posted to run after the current focus change finishes.
						sumEdit.post(new PremiumFocusFirstRunnable(En_815.this));
					}
					else
					{
						if (getSumAssured() < planValues.getTRMin())
							setTrEnabled(false);

						setDabEnabled(planModel.isEnableDAB());
						setTrEnabled(planModel.isEnableTR());
						planModel.isEnableCIR();
						disableCir();

						// After a valid sum assured, the FAB column is set and all three riders
						// are marked valid; recording lastSumAssured stops the same amount from
						// being validated again on the next blur.
						planModel.setFABColumn(sumAssuredTmp);
						planModel.setDABValidated(true);
						planModel.setTRValidated(true);
						planModel.setCIRValidated(true);
						planModel.setPpt(getPpt());
						lastSumAssured = sumAssuredTmp;					
					}
				}
			}

			else if (focusFlag)
			{
				focusedView = sumEdit;
			}
		}
		
		else if(view.getId() == dabEdit.getId())
		{
			// On blur the DAB value is validated; on focus, a previously valid DAB is rewritten
			// from the model before editing.
			if(!focusFlag)
			{
				long dabTmp = getDab();
				planValidator.validateDAB(dabTmp);
				
				if(!planModel.isDABValidated())
				{ 
					dabEdit.post(new PremiumFocusThirdRunnable(En_815.this));
				}
				else if ((lastDab != dabTmp) && (planModel.isDABValidated()))
				{
					lastDab = dabTmp;
				}
			}
			
			else if(focusFlag)
			{
				if (planModel.isDABValidated())
					setDabText(String.valueOf(planModel.getSumDAB()));
				
				focusedView = dabEdit;
			}
		}
		
		else if(view.getId() == trEdit.getId())
		{
			if(!focusFlag)
			{
				// The same pattern as DAB: validate on blur, post the TR focus runnable on
				// failure, and record the value on success.
				long trValTmp = getTrValue();
				planValidator.validateTR(trValTmp);
				
				if(!planModel.isTRValidated())
				{
					trEdit.post(new PremiumFocusFourthRunnable(En_815.this));
				}
				else if ((lastTr != trValTmp) && (planModel.isTRValidated()))	
				{
					lastTr = trValTmp;
				}
			}

			else if(focusFlag)
			{
				if (planModel.isTRValidated())
					setTrText(String.valueOf(planModel.getSumTR()));
				
				focusedView = trEdit;
			}
		}
		
		else if(view.getId() == cirEdit.getId())
		{
			if (!focusFlag)
			{
				// CIR follows the same pattern, and a zero CIR also moves the PWB spinner back to
				// its first entry.
				long cirTmp = getCirValue();
				
				planValidator.validateCIR(cirTmp);

				if(!planModel.isCIRValidated())
				{
					cirEdit.post(new PremiumFocusSecondRunnable(En_815.this));
				}
				else if ((lastCir != cirTmp) && (planModel.isCIRValidated()))
				{
					lastCir = cirTmp;
				}
				if(cirTmp == 0)
				{
					pwbSpinner.setSelection(0);
				}
			}

			else if(focusFlag)
			{
				if (planModel.isCIRValidated())
					setCirText(String.valueOf(planModel.getSumCIR()));
				
				focusedView = cirEdit;
			}
		}
	}

	/*	Function which executes on selecting by touch a layout.
	 *******************************************************************************/
	
	public boolean onTouch(View view, MotionEvent motionEvent)
	{
		// Returning false lets touch events go on to the view's normal handling.
		return false;
	}
	
	/*	Function thats executed when an item is selected from the spinner.
	 ***********************************************************************/

	public void onItemSelected(AdapterView<?> adapterView ,View view, int position ,long id)
	{
		boolean bPWB = false;
		
		if(adapterView.getId() == modeSpinner.getId())
		{
			// The mode text is only recorded into cachedMode once a term has been selected.
			mode = getModeSelected();
			if (cachedMode != mode)
			{
				if(termSpinner.getSelectedItem() != null)
				{
					cachedMode = mode;
				}
			}
		}
		
		/***************************************************************************************/
		
		else if(adapterView.getId() == termSpinner.getId())
		{
			// A new term is pushed to the model before setPpt, so the PPT list is built for that
			// term; the model's PPT is then taken from the rebuilt spinner's first selection.
			term = getTerm();
			
			planModel.setTerm(term);
			planValues.setPpt();

			String[] tempPpt = planValues.getPpt();

			ArrayAdapter<String> pptAdapter = new ArrayAdapter<String>(this,
			android.R.layout.simple_spinner_item, tempPpt);
			pptAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			pptSpinner.setAdapter(pptAdapter);

			ppt = getPpt();
			planModel.setPpt(ppt);
			// The bonus is reset and shown for the new term.
			planValues.resetBonus();

			int bonus = planValues.getBonus();
			bonusEdit.setText(String.valueOf(bonus));

			// FAB is recomputed only for terms of 15 or more; for example, 15 resets it and 12
			// leaves it unchanged.
			if(term >= 15)
				resetFab();

			// When TR applies, the field is enabled and sumEdit loses focus, which runs its blur
			// validation; otherwise TR is set to zero and disabled.
			if (planValidator.isTRApplicable())
			{
				setTrEnabled(true);
				sumEdit.clearFocus();
			}
			else
			{
				trEdit.setText("0");
				setTrEnabled(false);
			}
			
			// The CIR field is disabled on both paths, and its text is zeroed only when CIR does
			// not apply.
			if(planValidator.isCIRApplicable())
			{
				disableCir();
			}
			else
			{
				cirEdit.setText("0");
				disableCir();
			}
			
			if ((lastTerm != term))
			{
				lastTerm = term;
			} 
		}
		
		/***************************************************************************************/

		else if(adapterView.getId() == pwbSpinner.getId())
		{
			// Choosing YES with a zero CIR moves the spinner back to its first entry, so PWB is
			// marked selected only when a CIR amount exists.
			if(pwbSpinner.getSelectedItem().toString().equalsIgnoreCase("YES"))
			{
				if(getCirValue() == 0)
				{
					pwbSpinner.setSelection(0);
					bPWB = false;
				}
				else
					bPWB = true;
			}
			planModel.setChkPWBSelected(bPWB);
		}
		
		/***************************************************************************************/

		else if(adapterView.getId() == ageSpinner.getId())
		{
			boolean dabValidated;
			boolean trValidated;
			boolean cirValidated;
			
			// Age and mode go to the model before validateAge, so the rider enable flags and
			// default sums read next reflect the new age.
			planModel.setAge(getAge());
			planModel.setMode(getModeSelected());
			planValidator.validateAge(getAge());
			
			setDabEnabled(planModel.isEnableDAB());
				// Each rider's validated flag is captured before its text is rewritten and written
				// back after, so the flag holds across the text update.
				dabValidated = planModel.isDABValidated();

				setDabText(String.valueOf(planModel.getSumDAB()));
				planModel.setDABValidated(dabValidated);

				trValidated = planModel.isTRValidated();

				setTrEnabled(planModel.isEnableTR());
				setTrText(String.valueOf(planModel.getSumTR()));
				planModel.setTRValidated(trValidated);

				cirValidated = planModel.isCIRValidated();
				planModel.isEnableCIR();
				
				disableCir();
				setCirText(String.valueOf(planModel.getSumCIR()));
				planModel.setCIRValidated(cirValidated);
			// The term list is rebuilt for the new age, and setting the new adapter leads to a
			// term selection that rebuilds the PPT list.
			planValues.setTerms();

			String[] tempTerms = planValues.getTerms();
			ArrayAdapter<String> termsAdapter = new ArrayAdapter<String>(this,
			android.R.layout.simple_spinner_item, tempTerms);
			
			termsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			termSpinner.setAdapter(termsAdapter);

		}
		
		/***************************************************************************************/

		else if(adapterView.getId() == medicalSpinner.getId())
		{
			this.medicalSpinner.getSelectedItem().toString().equals("YES");
		}
		
		/***************************************************************************************/

		else if(adapterView.getId() == returnSpinner.getId())
		{
			this.returnSpinner.getSelectedItem().toString().equals("YES");
		}
		
		/***************************************************************************************/
	}

	/**
	 * A spinner losing all selection needs no action here.
	 */
	public void onNothingSelected(AdapterView<?> parent)
	{
	
	}

	/**
	 * Parses the sum field only while the sentinel is set, then caches the result; blank or
	 * non-numeric text is cached as 0 until resetSumAssured is called.
	 */
	private long getSumAssured()
	{
		if (sumAssured == Long.MIN_VALUE)
		{
			try
			{
				sumAssured = Long.parseLong(sumEdit.getText().toString());
			}
			catch (Exception e)
			{
				sumAssured = 0L;
			}
		}
		
		return sumAssured;	
	}
}
