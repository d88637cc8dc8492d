/*
 * Runs a premium-quote form for one fixed plan. Choosing an age fills the term spinner, and
 * choosing a term fills the premium-paying-term spinner. The sum assured and rider fields are
 * validated when they lose focus, and the submit button computes premiums and opens
 * Presentation_Activity with the results in a Bundle. Every listener writes into one shared
 * PlanModel, which the DefaultValues, PlanValidator and PremiumCalculator built in onCreate also
 * read, so those objects must exist before any event fires. The public static accessors let helper
 * listeners and runnables in other packages reach this activity's private fields, including the
 * date-of-birth state used to pick an age.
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

import norvorix.Sp823ClearDateClickListener;
import norvorix.DatePickerClickListener;
import norvorix.FocusFieldRunnable;
import norvorix.FocusFourthFieldRunnable;
import norvorix.FocusSecondFieldRunnable;
import norvorix.FocusThirdFieldRunnable;
import norvorix.ProposalTextWatcher;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import sellaren.GetMaturity;
import sellaren.MedicalReq;
import sellaren.PlanModel;
import sellaren.PlanValidator;
import sellaren.PremiumCalculator;

public class Sp_823 extends Activity implements View.OnClickListener, View.OnFocusChangeListener, View.OnTouchListener, AdapterView.OnItemSelectedListener, TextView.OnEditorActionListener
{
	
	/**
	 * Despite its name this is a Spinner of age strings built by loadAgeOptions, and getAge parses
	 * its selected item.
	 */
	private Spinner ageText;
	private Spinner modeSpinner;
	
	private EditText sumText, cirEditText, trEditText, bonusEditText,fabEditText;
	TextView planNoTextView;
	private EditText dabEditText;
	private Spinner planTermSpinner;
	private Spinner planPPTSpinner;
	private Spinner medicalSpinner;
	private Spinner pwbCirSpinner;
	private Spinner returnSpinner;
	

	
	private String selectedMode;
	
	/**
	 * Each tax and tax-inclusive premium pair is filled only by onClick, for the chosen mode or
	 * for all modes when the mode matches no branch.
	 */
	private int yearlyTax;
	private int yearlyPremium;
	
	private int halfYearlyTax;
	private int halfYearlyPremium;
	
	private int quarterlyTax;
	private int quarterlyPremium;
	
	private int monthlyTax;
	private int monthlyPremium;
	
	/**
	 * Shared by the MONTHLY (ECS) and SSS modes, so the last of them computed wins.
	 */
	private int sessTax;
	private int sessPremium;
	
	private Button submitButton;
	
	private PlanModel planModel;
	private DefaultValues planValues;
	private PlanValidator planValidator;
	private PremiumCalculator premiumCalculator;
	private MedicalReq mreq;

	private GetMaturity getMV;
	
	
	// Variables for date of birth calculation
	private long currentTimeMillis;
	/**
	 * Written through setDobMillis by the date-picker helpers; the current date fields below are
	 * set once in onCreate.
	 */
	private long dobMillis;
	
	private int currentYear;
	private int currentMonth;
	private int currentDay;
	
	private String dobText;
	private DatePickerDialog datePicker=null;
	private boolean ageValid=true;
	/**
	 * Records the last of the four amount fields to gain focus; nothing in this class reads it.
	 */
	private View focusedView;
	
	/**
	 * A value of -1 makes the first focus loss of sumText differ from it, so the first real entry
	 * is always validated.
	 */
	private long lastSumAssured=-1;
	private int lastTerm=-1;
	
	/**
	 * Each holds the last rider amount that passed validation.
	 */
	private long lastDab=-1, lastTr=-1, lastCir=-1;
	
	private int term=0,ppt=0;
	
	/**
	 * Premiums without tax for yearly, half yearly, quarterly, monthly and ECS/SSS; onClick sends
	 * i and j as the no-tax figures and zeroes all five after launching the next screen.
	 */
	private int i=0,j=0,k=0,l=0,m=0;
	
	private String lastMode="";
	
	private int planId;
	public boolean checkEnabled;
	
	/**
	 * Integer.parseInt throws if the spinner has no selection or its item is not a number.
	 */
	private int getAge()
	{
			return Integer.parseInt(ageText.getSelectedItem().toString());
	}
	
	public static int getSelectedTerm(Sp_823 planForm)
	{
		return planForm.getTerm();
	}

	private int getTerm()
	{
		return Integer.parseInt(planTermSpinner.getSelectedItem().toString());
	}
	
	/**
	 * The model's mode is set first, because updateModeFactor and getTotalPremium both read the
	 * PlanModel rather than this argument.
	 */
	private int calculatePremium(String logMode)
	{
		planModel.setMode(logMode);
		if(lastMode!=logMode)
		{
			updateModeFactor(logMode);
			lastMode=logMode;
		}
		return(premiumCalculator.getTotalPremium());
	}
	
	/**
	 * Long.MIN_VALUE means nothing is cached yet; any change to sumText must go through
	 * resetSumAssuredCache or getSumAssured keeps returning the old amount.
	 */
	private long sumAssuredCache=Long.MIN_VALUE;
	 
	
	/**
	 * Parses sumText once and reuses the result; empty or non-numeric text caches 0, so "" gives 0
	 * and "250000" gives 250000 until the cache is reset.
	 */
	private long getSumAssured()
	{
		if (sumAssuredCache==Long.MIN_VALUE)
		{
			try
			{
				sumAssuredCache=Long.parseLong(sumText.getText().toString());
			}
			catch (Exception e) {sumAssuredCache=0;} 
		}
		return sumAssuredCache;
	}
	
	public static long readSumAssured(Sp_823 planForm)
	{
		return planForm.getSumAssured();
	}
	
	public static DatePickerDialog getDatePicker(Sp_823 planForm)
	{
		return planForm.datePicker;
	}
	
	public static EditText getSumText(Sp_823 planForm)
	{
		return planForm.sumText;
	}

	
	private String getMode()
	{
		return(modeSpinner.getSelectedItem().toString());
	}

	/**
	 * For example "5" becomes "05" and "12" stays "12"; non-numeric input makes parseInt throw.
	 */
	public static String padTwoDigits(String input)
	{
		return Integer.parseInt(input)<10? "0"+input : input;
	}
	
	public static PlanModel getPlanModel(Sp_823 planForm)
	{
		return planForm.planModel;
	}
	
	private String[] yearsList;
	/**
	 * Builds one string per whole age from the plan's minimum to its maximum inclusive, so a range
	 * of 18 to 55 gives 38 entries "18" through "55".
	 */
	private void loadAgeOptions(){
		 
		  int fromAge = planValues.getAgeMin(), toAge = planValues.getAgeMax(), numValues=toAge-fromAge+1;
		  yearsList = new String[numValues];
		  
	      
	      for (int i=0; i<numValues; i++){
	        yearsList[i] = String.valueOf(fromAge);
	        fromAge++;
	      }
	}
	
	/**
	 * YES is always at position 0 and NO at position 1.
	 */
	private void populateYesNoSpinner(Spinner spin)
	{
		List<String> yesno=new ArrayList<String>();
		yesno.add("YES");
		yesno.add("NO");
		
		ArrayAdapter<String> adapterTerms=new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,yesno );
		adapterTerms.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spin.setAdapter(adapterTerms);
	}

	
	public static void resetSumAssuredCache(Sp_823 planForm)
	{
		planForm.sumAssuredCache=Long.MIN_VALUE;
	}
	

	/**
	 * These accessors hold the date-of-birth state that the helper listeners read and write while
	 * computing an age.
	 */
	public static void setCurrentYear(Sp_823 planForm, int currentYear)
	{
		planForm.currentYear=currentYear;
	}
	
	public static int getCurrentYear(Sp_823 planForm)
	{
		return planForm.currentYear;
	}
	
	public static void setCurrentMonth(Sp_823 planForm, int currentMonth)
	{
		planForm.currentMonth=currentMonth;
	}
	
	public static int getCurrentMonth(Sp_823 planForm)
	{
		return planForm.currentMonth;
	}
	
	public static void setCurrentDay(Sp_823 planForm, int currentDay)
	{
		planForm.currentDay=currentDay;
	}
	
	public static int getCurrentDay(Sp_823 planForm)
	{
		return planForm.currentDay;
	}
	
	public static long getCurrentTimeMillis(Sp_823 planForm)
	{
		return planForm.currentTimeMillis;
	}
	
	public static void setDobMillis(Sp_823 planForm, long dobMillis)
	{
		planForm.dobMillis=dobMillis;
	}
	
	public static long getDobMillis(Sp_823 planForm)
	{
		return planForm.dobMillis;
	}
	
	public static void markAgeValid(Sp_823 planForm)
	{
		planForm.ageValid=true;
	}
	
	/**
	 * Shows the chosen date, then checks the age against the plan range and selects it in the age
	 * spinner or shows a toast. With range 18 to 55, an age of 54 years 7 months 3 days rounds up
	 * to 55 and is accepted. An age of 55 years 6 months 1 day rounds up to 56 and is rejected,
	 * while exactly 6 months and 0 days does not round up.
	 */
	public static void applyDobToAge(Sp_823 planForm, long calculatedAgeYears, long finalMonth, long finalDay)
	{
		EditText editDob=(EditText)planForm.findViewById(R.id.edDOB);
		editDob.setText(planForm.dobText);
		
		int numCalculatedAgeYears = (int) calculatedAgeYears;
		
		int minAge=planForm.planValues.getAgeMin(), maxAge=planForm.planValues.getAgeMax();
		// The lower bound is checked against the raw age and the upper bound against the
		// rounded-up age.
		if (numCalculatedAgeYears>=minAge&&numCalculatedAgeYears+(finalMonth>=6&&finalDay>0 ? 1 : 0)<=maxAge)
		{
			planForm.ageValid=true;
						
			// The cast relies on the age adapter being the ArrayAdapter of strings set in
			// onCreate, and getPosition matches the age as text.
			ArrayAdapter<String> adapterAge = (ArrayAdapter<String>) planForm.ageText.getAdapter(); 
			int selectionPos = adapterAge.getPosition(numCalculatedAgeYears+"");
			
			// six months or more past the birthday counts as the next age
			if (finalMonth>=6&&finalDay>0)
			{				
				numCalculatedAgeYears++;
				selectionPos = adapterAge.getPosition(numCalculatedAgeYears+"");
			}
			
			planForm.ageText.setSelection(selectionPos);
			
		}
		else
		{
			planForm.ageValid=false;										
			Toast.makeText(planForm.getApplicationContext(), "This Age is Not Applicable For This Plan.",  Toast.LENGTH_LONG).show();
		}
	}
	
	
	public static void setDatePicker(Sp_823 planForm, DatePickerDialog datePicker)
	{
		planForm.datePicker=datePicker;
	}
	
	public static void setDobString(Sp_823 planForm, String dobText)
	{
		planForm.dobText=dobText;
	}
	
//  END of Code for date of birth calculation
	
	private double modeFactor=1;
	private int paymentsPerYear;

	/**
	 * Maps a mode name, ignoring case, to its instalment fraction and count, for example
	 * "Quarterly" to 0.25 and 4. A name that matches no branch keeps the previous values, which
	 * are still pushed into the model.
	 */
	private void updateModeFactor(String mode)
	{
		if (mode.equalsIgnoreCase("Yearly"))
		{
			modeFactor=1;
			paymentsPerYear=1;
		}
		else if (mode.equalsIgnoreCase("Half Yearly"))
		{
			modeFactor=0.5d;
			paymentsPerYear=2;
		}
		else if (mode.equalsIgnoreCase("Quarterly"))
		{
			modeFactor=0.25d;
			paymentsPerYear=4;
		}
		else if (mode.equalsIgnoreCase("Monthly"))
		{                              
			modeFactor=0.08333333333333333d;
			paymentsPerYear=12;
		}
		else if (mode.equalsIgnoreCase("MONTHLY (ECS)"))
		{
			modeFactor=0.08333333333333333d;
			paymentsPerYear=12;
		}
		else if (mode.equalsIgnoreCase("SSS"))
		{
			modeFactor=0.08333333333333333d;
			paymentsPerYear=12;
		}
		
		planModel.setModeYears(modeFactor);
	}
	
	
	/**
	 * Focusability is switched together with enabled, so a disabled field can be neither typed
	 * into nor moved into by focus.
	 */
	private void setCirEnabled(boolean enabled)
	{
		cirEditText.setEnabled(enabled);
		cirEditText.setFocusable(enabled);
		cirEditText.setFocusableInTouchMode(enabled);
	}
	
	/**
	 * Empty or non-numeric text gives 0; getDab, getTr and getCir below follow the same rule for
	 * their fields.
	 */
	private int getBonus()
	{
		int bonus=0;
		try
		{
			bonus=Integer.parseInt(bonusEditText.getText().toString());
		}
		catch (Exception e) {}
		
		return bonus;
	}
	
	private long getDab()
	{
		long dab=0;
		try
		{
			dab=Long.parseLong(dabEditText.getText().toString());
		}
		catch (Exception e) {}
		
		return dab;
	}
	
	public static EditText getDabEditText(Sp_823 planForm)
	{
		return planForm.dabEditText;
	}

	private long getTr()
	{
		long tr=0;
		try
		{
			tr=Long.parseLong(trEditText.getText().toString());
		}
		catch (Exception e)
		{
		}
		
		return tr;
	}
	
	public static EditText getTrEditText(Sp_823 planForm)
	{
		return planForm.trEditText;
	}
	
	private long getCir()
	{
		long cir=0;
		try
		{
			cir=Long.parseLong(cirEditText.getText().toString());
		}
		catch (Exception e) {}
		
		return cir;
	}
	
	public static EditText getCirEditText(Sp_823 planForm)
	{
		return planForm.cirEditText;
	}
	
	private void setDabText(String text)
	{
		dabEditText.setText(text);		
	}
	
	private void setTrText(String text)
	{
		trEditText.setText(text);		
	}
	
	private void setCirText(String text)
	{
		cirEditText.setText(text);		
	}
	
	private void setDabEnabled(boolean enabled)
	{
		dabEditText.setEnabled(enabled);
		dabEditText.setFocusable(enabled);
		dabEditText.setFocusableInTouchMode(enabled);
	}

	/**
	 * No method in this class sets the term rider field back to enabled.
	 */
	private void disableTrField()
	
	{
		trEditText.setEnabled(false);
		trEditText.setFocusable(false);
		trEditText.setFocusableInTouchMode(false);
	}


	/**
	 * Sent to the next screen as plan_no and passed to the maturity calculation.
	 */
	private String planNo="823";
	/**
	 * Asks the plan values to recompute the FAB rate before reading it, then shows it.
	 */
	private void updateFab()
	{
		planValues.resetFab();
		int fab=planValues.getFab();
		fabEditText.setText(String.valueOf(fab));
		
	}
	
	public static void refreshFab(Sp_823 planForm)
	{
		planForm.updateFab();
	}

/**
 * The model, values, validator and calculator are built before any widget because the initial
 * field texts and every listener read them. If widget setup throws, the stack trace is printed and
 * creation continues with the remaining fields null.
 */
@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.form_common1);

        planId=823;
        
        planNoTextView=(TextView)findViewById(R.id.plan_no_txtv);
        planNoTextView.setText("823 (Amulya Jeevan -II)");
        // The app's private databases directory, passed to both PlanModel and GetMaturity.
        String databasePath="/data/data/"+getPackageName()+"/databases/";
				
		planModel=new PlanModel("RATES823","CRITICAL","TR","CRITICAL_PWB",
				"SLRIDERMAS","PLANS","REBATE",databasePath,planId);
		
		planValues=new ValuesPlan_14(getApplicationContext(),databasePath, planModel);
		
		planValidator=new PlanValidator(getApplicationContext(), planModel, planValues);
		premiumCalculator=new PremiumCalculator(getApplicationContext(), planValues, planModel, planValidator);
		mreq=new MedicalReq();
		
		getMV=new GetMaturity(getApplicationContext(),databasePath);
		
		try
		{
			
			// Must run before the age adapter is built, because it fills yearsList.
			loadAgeOptions();
			ageText = (Spinner) findViewById(R.id.age_spinner);
			planTermSpinner = (Spinner) findViewById(R.id.term_spinner);
			planPPTSpinner = (Spinner) findViewById(R.id.ppt_spinner);
			returnSpinner = (Spinner) findViewById(R.id.c_return);						
			modeSpinner = (Spinner) findViewById(R.id.mode_spinner);
			medicalSpinner = (Spinner) findViewById(R.id.medical);
			pwbCirSpinner=(Spinner) findViewById(R.id.pwb_cir_spinner);
			
			ArrayAdapter<String> adapterAge = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, yearsList);
			adapterAge.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			
			ageText.setAdapter(adapterAge);
			
			populateYesNoSpinner(medicalSpinner);
			populateYesNoSpinner(returnSpinner);			
			
			
			sumText = (EditText) findViewById(R.id.sum_etxt);			
			dabEditText=(EditText)findViewById(R.id.dab_etxt);
			dabEditText.setTextColor(Color.BLACK);
			// The rider fields start from the model's current rider amounts.
			setDabText(String.valueOf(planModel.getSumDAB()));
			
			cirEditText=(EditText)findViewById(R.id.cir_etxt);
			cirEditText.setTextColor(Color.BLACK);
			setCirText(planModel.getSumCIR()+"");
			
			trEditText=(EditText)findViewById(R.id.tr_etxt);
			trEditText.setTextColor(Color.BLACK);			
			setTrText(String.valueOf(planModel.getSumTR()));
			
			bonusEditText=(EditText)findViewById(R.id.bonus_etxt);
			bonusEditText.setText("0");			
			
			fabEditText=(EditText)findViewById(R.id.fab_etxt);
			fabEditText.setText("0");
			
			submitButton=(Button)findViewById(R.id.button1);
			
			// Each watcher is given this activity so it can reach its fields through the static
			// accessors.
			sumText.addTextChangedListener(new ProposalTextWatcher(this, sumText));
			dabEditText.addTextChangedListener(new ProposalTextWatcher(this, dabEditText));
			trEditText.addTextChangedListener(new ProposalTextWatcher(this, trEditText));
			cirEditText.addTextChangedListener(new ProposalTextWatcher(this, cirEditText));
			
			
			// Every spinner shares onItemSelected, which tells them apart by view id.
			planTermSpinner.setOnItemSelectedListener(this);		
			modeSpinner.setOnItemSelectedListener(this);
			medicalSpinner.setOnItemSelectedListener(this);
			returnSpinner.setOnItemSelectedListener(this);
			pwbCirSpinner.setOnItemSelectedListener(this);

			// attach listener to the age spinner
			ageText.setOnItemSelectedListener(this);
			
			
			
			sumText.setOnFocusChangeListener(this);
			dabEditText.setOnFocusChangeListener(this);	
			trEditText.setOnFocusChangeListener(this);
			cirEditText.setOnFocusChangeListener(this);
			submitButton.setOnClickListener(this);



		}

		catch (Exception e)
		{
			e.printStackTrace();
		}
		
//      Code for date of birth calculation
		
		Calendar today = Calendar.getInstance();
		currentTimeMillis = today.getTimeInMillis();
		currentYear = today.get(Calendar.YEAR);
		// Calendar months are zero-based, so one is added to get the familiar 1 to 12.
		currentMonth = today.get(Calendar.MONTH)+1;//January is 0, for UI, make it 1
		currentDay = today.get(Calendar.DAY_OF_MONTH);
		
		EditText edDOB = (EditText) findViewById(R.id.edDOB);
		
		Button clear=(Button) findViewById(R.id.btnClear);

		clear.setOnClickListener(new norvorix.Sp823ClearDateClickListener(this, edDOB));
		
		// Tapping the date field opens the date picker through the helper listener instead of the
		// keyboard.
		edDOB.setOnClickListener(new norvorix.DatePickerClickListener(this));
		 
		
//      END of Code for date of birth calculation	
		}	
	
/**
 * Only the submit button is handled. Its click validates the sum assured, copies the rider amounts
 * into the model, prices the chosen mode and, if the age and sum assured passed validation,
 * bundles the figures for the presentation screen.
 */
@Override
	public void onClick(View v)
	{
		if (v.getId()==submitButton.getId())
		{

			Intent openPage = new Intent(getBaseContext(),	Presentation_Activity.class);
			Bundle bundle = new Bundle();			
			

			// Sets the model's SA-validated flag, which the check below reads.
			planValidator.validateSumAssured(getSumAssured());
			planModel.setSumDAB(getDab());
			planModel.setSumTR(getTr());
			planModel.setSumCIR(getCir());

			lastSumAssured=getSumAssured();
			
			final String strMode=getMode();
			
			// A named mode computes only its own premium. A mode that matches none computes all
			// five, resetting the calculator between them so one mode's state does not carry into
			// the next.
			if (strMode.equalsIgnoreCase("Yearly"))
			{
				i=calculatePremium("Yearly");
				yearlyTax=premiumCalculator.getServiceTax(i);
				yearlyPremium=i+yearlyTax;
			}
			else if(strMode.equalsIgnoreCase("Half Yearly"))
			{
				j=calculatePremium("Half Yearly");
				halfYearlyTax=premiumCalculator.getServiceTax(j);
				halfYearlyPremium=j+halfYearlyTax;
			}
			else if(strMode.equalsIgnoreCase("Quarterly"))
			{
				k=calculatePremium("Quarterly");
				quarterlyTax=premiumCalculator.getServiceTax(k);
				quarterlyPremium=k+quarterlyTax;
			}
			else if(strMode.equalsIgnoreCase("Monthly"))
			{
				l=calculatePremium("Monthly");
				monthlyTax=premiumCalculator.getServiceTax(l);
				monthlyPremium=l+monthlyTax;
			}
			else if(strMode.equalsIgnoreCase("MONTHLY (ECS)"))
			{
				m=calculatePremium("MONTHLY (ECS)");
			sessTax=premiumCalculator.getServiceTax(m);
			sessPremium=m+sessTax;
			}
			else if(strMode.equalsIgnoreCase("SSS"))
			{
				m=calculatePremium("SSS");
			sessTax=premiumCalculator.getServiceTax(m);
			sessPremium=m+sessTax;
			}
			else
			{
				i=calculatePremium("Yearly");			
				yearlyTax=premiumCalculator.getServiceTax(i);
				yearlyPremium=i+yearlyTax;
				
				premiumCalculator.resetPremiumCalculator();
				
				j=calculatePremium("Half Yearly");			
				halfYearlyTax=premiumCalculator.getServiceTax(j);
				halfYearlyPremium=j+halfYearlyTax;
				
				premiumCalculator.resetPremiumCalculator();
				
				k=calculatePremium("Quarterly");			
				quarterlyTax=premiumCalculator.getServiceTax(k);
				quarterlyPremium=k+quarterlyTax;
				
				premiumCalculator.resetPremiumCalculator();
				
				l=calculatePremium("Monthly");			
				monthlyTax=premiumCalculator.getServiceTax(l);
				monthlyPremium=l+monthlyTax;
				
				premiumCalculator.resetPremiumCalculator();
				
				m=calculatePremium("SSS");			
				sessTax=premiumCalculator.getServiceTax(m);
				sessPremium=m+sessTax;
				premiumCalculator.resetPremiumCalculator();
				
			}
			
            // The age flag is set by validateAge in the age spinner handler, and the sum-assured
            // flag by the validation just above.
            if (planModel.isSAValidated()&&planModel.isAgeValidated())
            {
    			if (getAge()!=0&&getSumAssured()!=0)
    			{
    				// When CIR is under the plan minimum the calculator is reset before the yearly
    				// total is requested again below.
    				if (getCir()<planValues.getCIRMin())
    				{
    					premiumCalculator.resetPremiumCalculator();
    				}
					bundle.putString("plan", "823 (Amulya Jeevan -II)");
                    
					EditText namRead=(EditText) findViewById(R.id.name_etxt);
					String strName=namRead.getText()!=null?namRead.getText().toString():"";					
					bundle.putString("name", strName);

					bundle.putInt("age", getAge());
					bundle.putInt("term", getTerm());
					bundle.putInt("ppt", getPpt());
					// Long amounts are cast to int here, so values above Integer.MAX_VALUE wrap
					// around.
					bundle.putInt("sum", (int) getSumAssured());
					bundle.putInt("dab", (int) getDab());
					bundle.putInt("term_rider", (int) getTr());
					bundle.putInt("cir", (int) getCir());
					bundle.putString("pwb_cir", pwbCirSpinner.getSelectedItem().toString());
					bundle.putString("pwb", "N/A");
					// Only yearly and half-yearly premiums and taxes are passed; the quarterly,
					// monthly and sess keys are always 0.
					bundle.putInt("yearly", yearlyPremium);
					bundle.putInt("half_yearly", halfYearlyPremium);
					bundle.putInt("quarterly", 0);
					bundle.putInt("monthly", 0);
					bundle.putInt("sess", 0);
					bundle.putInt("yearly_tax", yearlyTax);
					bundle.putInt("half_yearly_tax", halfYearlyTax);
					bundle.putInt("quarterly_tax",0);
					bundle.putInt("monthly_tax",0); 
					bundle.putInt("sess_tax", 0);
					bundle.putInt("yearly_noTax", i);
					bundle.putInt("half_yearly_noTax", j);
					bundle.putInt("quarterly_noTax", 0);
					bundle.putInt("monthly_noTax", 0);
					bundle.putInt("sess_noTax", 0);
					
					// The model is switched to yearly so that yearlypremium and daily are always
					// annual figures, whatever mode was chosen.
					selectedMode="Yearly";
					planModel.setMode(selectedMode);
					if(lastMode!=selectedMode)
					{
						updateModeFactor(selectedMode);
						lastMode=selectedMode;
					}
 
					
					bundle.putInt("yearlypremium", premiumCalculator.getTotalPremium());
					int daily=premiumCalculator.getTotalPremium();
					daily+=premiumCalculator.getServiceTax(daily);
					// Integer division: an annual premium of 7300 plus 330 tax gives 7630, and
					// 7630 / 365 becomes 20.
					daily=daily/365;
					bundle.putInt("daily", Math.round(daily));
					bundle.putString("plan_no", planNo);
					bundle.putString("mode", getMode());
					// Divides before multiplying, so a sum of 250500 counts as 250 thousands; with
					// term 20 and bonus rate 45 the result is 250 × 20 × 45 = 225000.
					bundle.putInt("bonus", (int) getSumAssured() / 1000 * getTerm()* getBonus());
					// Uses the same per-thousand truncation with the plan's FAB rate.
					bundle.putInt("fab", (int) getSumAssured() / 1000 * planValues.getFab());
					
					String strReturn=returnSpinner.getSelectedItem().toString();
					if(strReturn=="YES")
					{
						// The maturity value uses the yearly and monthly base premiums i and l and
						// is truncated to int before it is stored as text.
						double ml_return =getMV.maturitycalc(planNo, getSumAssured(), getAge(), getTerm(), planModel.getMode(), i, l, getPpt(), 0.0, getBonus());
						bundle.putString("totalreturn",String.valueOf((int)ml_return));
					}
					else
					{
						bundle.putString("totalreturn", "N/A");
					}
					
					String strMedical=medicalSpinner.getSelectedItem().toString();
					if(strMedical=="YES")
					{						
						// Passes the sum assured and age twice as strings; an empty result is
						// shown as N/A.
						String medical = mreq.MedicalRequirements(String.valueOf(getSumAssured()), String.valueOf(getSumAssured()), String.valueOf(getAge()), String.valueOf(getAge()));
 						if (medical.length()<=0)
 						{
 							bundle.putString("medical", "N/A");
						}
 						else
 						{
 							bundle.putString("medical", medical);
 						}
					}
					else
					{
						bundle.putString("medical", "N/A");						
					}
					openPage.putExtras(bundle);
					startActivity(openPage);

					// The base premiums are cleared so the next submit starts from zero.
					i=0;j=0;k=0;l=0;m=0;
				

    				
    			}
    			
    			else
    			{
    				Toast.makeText(getApplicationContext(), "Some values are Invalid.Enter right values.", Toast.LENGTH_SHORT).show();
    			}
            }
            else
            {
            	Toast.makeText(getApplicationContext(), "Some values are Invalid.Enter right values.", Toast.LENGTH_SHORT).show();
            }
			
		}
	
	}



	/**
	 * Returning false leaves the editor action to the default handling.
	 */
	@Override

	public boolean onEditorAction(TextView v, int keyCode,KeyEvent event) 
	{	
		return false;
	}
	

	/**
	 * Validates each amount field when it loses focus and remembers which field gained it. If
	 * validation fails, a runnable is posted to move focus back to that field.
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus)
	{

		if (v.getId()==sumText.getId())
		{
			if(!hasFocus&&planModel.isAgeValidated())
			{
				long sumInQuestion=getSumAssured();
				
				// Validation is skipped when the amount has not changed since the last accepted
				// value or the term spinner has no selection yet.
				if (lastSumAssured!=sumInQuestion &&planTermSpinner.getSelectedItem()!=null)
				{
					
					planValidator.validateSumAssured(sumInQuestion);
					if (!planModel.isSAValidated()) 
					{ 
						// Posting defers the refocus until the current focus change has finished.
						sumText.post(new norvorix.FocusFieldRunnable(this)); 
					}
					else
					{
						
							if (getSumAssured()
									< planValues.getTRMin()) 
							{ 
								disableTrField();
							}
						
						
							setDabEnabled(planModel.isEnableDAB());
							boolean trRequired = planModel.isEnableTR();
							disableTrField();
							setCirEnabled(planModel.isEnableCIR());
							// The FAB column in the model is chosen from the accepted sum assured.
							planModel.setFABColumn(sumInQuestion);
														
														
							// A newly accepted sum assured marks all three rider amounts as valid
							// again.
							planModel.setDABValidated(true);  
							planModel.setTRValidated(true);  
							planModel.setCIRValidated(true);
							int ppt = getPpt();                
							planModel.setPpt(ppt);
							
							// Updated only on success, so an amount that failed validation is
							// checked again on the next focus loss.
							lastSumAssured=sumInQuestion;
						
					}
				}
			}
			else if (hasFocus) 
			{
				focusedView=sumText; 
			}

		}
		else if (v.getId()==dabEditText.getId())
		{
			// Unlike the sum assured, each rider amount is validated on every focus loss even when
			// unchanged; lastDab only records the last accepted value.
			if(!hasFocus)
			{
				long dabInQuestion=getDab();
				
				planValidator.validateDAB(dabInQuestion);

				if (!planModel.isDABValidated())
				{
					dabEditText.post(new FocusThirdFieldRunnable(this));
				}
				else if (lastDab!=dabInQuestion && planModel.isDABValidated())
				{
					lastDab=dabInQuestion;
				}
				
			}
			else if (hasFocus)
			{
				focusedView=dabEditText;
			}

		}
		else if (v.getId()==trEditText.getId())
		{
			if(!hasFocus)
			{
				long trInQuestion=getTr();
				
				planValidator.validateTR(trInQuestion);

				if (!planModel.isTRValidated())
				{
					trEditText.post(new FocusFourthFieldRunnable(this));
				}
				else if (lastTr!=trInQuestion && planModel.isTRValidated())
				{
					lastTr=trInQuestion;
				}
				
			}
			else if (hasFocus)
			{
				focusedView=trEditText;
			}
		}
		else if(v.getId()==cirEditText.getId())
		{
			if(!hasFocus)
			{
				long cirInQuestion=getCir();
				
				planValidator.validateCIR(cirInQuestion);

				if (!planModel.isCIRValidated())
				{
					cirEditText.post(new FocusSecondFieldRunnable(this));
				}
				else if (lastCir!=cirInQuestion && planModel.isCIRValidated())
				{
					lastCir=cirInQuestion;
				}

				// A zero CIR forces the PWB-CIR spinner back to its first entry.
				if(cirInQuestion==0)
				{
					pwbCirSpinner.setSelection(0);
				}
				
			}
			else if (hasFocus)
			{
				focusedView=cirEditText;
			}
		}
	}

	/**
	 * Dispatches on the id of the spinner that changed; the term and age branches rebuild
	 * dependent lists and fields.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View arg1, int pos, long arg3)

	{
		// A mode change is only recorded; the premium itself is computed on submit.
		if(parent.getId()==modeSpinner.getId())
		{			
			String strMode=getMode();
			selectedMode=strMode;
			
			if(lastMode!=selectedMode && planTermSpinner.getSelectedItem()!=null)
			{
				lastMode=selectedMode;
			}
		}		
		else if(parent.getId()==planTermSpinner.getId())
		{
			
			term = getTerm();			
			planModel.setTerm(term);
									
			// setPpt must run after the term is stored in the model, because the PPT list is
			// derived from it.
			planValues.setPpt();
			String list2[]=planValues.getPpt();
			
			ArrayAdapter<String> adapterPPT=new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,list2);
			adapterPPT.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			planPPTSpinner.setAdapter(adapterPPT);
			
			// Reads the PPT spinner after its new adapter is set and pushes the result into the
			// model.
			ppt = getPpt();				
			planModel.setPpt(ppt);
			
			planValues.resetBonus();
			int bonus=planValues.getBonus();
			bonusEditText.setText(String.valueOf(bonus));
			
			// The FAB display is refreshed only for terms of 15 or more; shorter terms keep the
			// previous figure.
			if (term>=15) updateFab();
			
			// When the term rider does not apply, its amount is also set to 0.
			if (planValidator.isTRApplicable())
			{
				disableTrField();
				sumText.clearFocus();
			}
			else
			{
				trEditText.setText("0");
				disableTrField();				
			}
			
			// The CIR field is enabled only when the validator says CIR applies; otherwise its
			// amount is set to 0 and the field is locked.
			if (planValidator.isCIRApplicable())
			{
				setCirEnabled(true);
			}
			else
			{
				cirEditText.setText("0");
				setCirEnabled(false);
			}
			
			if(lastTerm!=term)
			{
				lastTerm=term;
			}
			
		}
		else if(parent.getId()==pwbCirSpinner.getId())
		{
			// Only YES with a nonzero CIR sets the PWB flag. YES with a zero CIR snaps the spinner
			// back to its first entry and leaves the flag false.
			final String strPWBCIR_CHKAll = pwbCirSpinner.getSelectedItem().toString();
			boolean checkPWBCIR=false;
			if (strPWBCIR_CHKAll.equalsIgnoreCase("YES"))
			{
				long cir=getCir();
				if (cir==0)
				{
					pwbCirSpinner.setSelection(0);
					
				}
				else
				{
					checkPWBCIR=true;
				}
			}
			planModel.setChkPWBSelected(checkPWBCIR);
		}
		else if(parent.getId()==ageText.getId())
		{
			// Age and mode go into the model before validateAge, because the validator and later
			// lookups read them from there.
			planModel.setAge(getAge());
			
			planModel.setMode(getMode());
			
			planValidator.validateAge(getAge());   
			       
					// Start.......... BLOCK FOR RESETTING FIELDS ON CHANGE OF AGE...........
					
	        		setDabEnabled(planModel.isEnableDAB());
					// Each flag is read before the field text is rewritten and put back
					// afterwards, so rewriting the text does not change the stored validation
					// state.
					boolean isDabValidated=planModel.isDABValidated(); 
	        		setDabText(String.valueOf(planModel.getSumDAB()));
	        		planModel.setDABValidated(isDabValidated); 
	
	        		boolean isTrValidated=planModel.isTRValidated();
	        		boolean trEnabled = planModel.isEnableTR(); 
					disableTrField();
	
	        		setTrText(String.valueOf(planModel.getSumTR()));
	        		planModel.setTRValidated(isTrValidated);
	        		
	        		boolean isCirValidated=planModel.isCIRValidated();
	        		setCirEnabled(planModel.isEnableCIR());
	        		setCirText(String.valueOf(planModel.getSumCIR()));
	        		planModel.setCIRValidated(isCirValidated);
	        		
	        		// The term list is rebuilt for the new age; the new adapter's selection then
	        		// triggers the term branch, which rebuilds the PPT list.
	        		planValues.setTerms();
	        		String list2[]=planValues.getTerms();
	        		
	        		ArrayAdapter<String> adapterTerms=new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,list2);
					adapterTerms.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					planTermSpinner.setAdapter(adapterTerms);
			
			// End.......... BLOCK FOR RESETTING FIELDS ON CHANGE OF AGE...........
			
		}
		else if(parent.getId()==medicalSpinner.getId())
		{
			String strMedical=medicalSpinner.getSelectedItem().toString();
			strMedical.equals("YES");
			
		}
			else if(parent.getId()==returnSpinner.getId())
			{
				String strReturn=returnSpinner.getSelectedItem().toString();
				
				strReturn.equals("YES");
				
			
			}
	
	}
	

	@Override
	public void onNothingSelected(AdapterView<?> parent) 
	{
	}
	
	
	/**
	 * Parses the selected PPT item and throws if the spinner is empty or the item is not numeric.
	 */
	private int getPpt()
	{
		return Integer.parseInt(this.planPPTSpinner.getSelectedItem().toString());
	}

	/**
	 * Returning false lets the touch reach the view's own handling.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) 
	{
		
		return false;
	}
}
