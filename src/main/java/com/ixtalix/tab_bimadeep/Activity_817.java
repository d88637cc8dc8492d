/*
 * Runs an insurance quote form for single-premium plan 817: the user picks an age, term and
 * payment mode and enters a sum assured, and pressing OK returns a BIMData with the computed
 * premium to the caller. PlanModel holds the current choices, DefaultValues supplies plan limits,
 * tables and terms, PlanValidator checks entries against them, and BasePremiumCalculator prices
 * the result. Choosing an age rebuilds the term list, choosing a term fills bonus and FAB and sets
 * which riders are open, and leaving the sum field validates it and locks or opens the rider
 * fields. Helper classes built with this activity reach its private state through the static
 * accessors at the end, which feeds date-of-birth handling into updateAgeSelection.
 */
package com.ixtalix.tab_bimadeep;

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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import default_values.DefaultValues;

import norvorix.BIMData;
import norvorix.PlanValidator;
import norvorix.ValuesPlan_14;
import norvorix.FormThreeFocusFirstRunnable;
import norvorix.FormThreeFocusFourthRunnable;
import norvorix.FormThreeFocusSecondRunnable;
import norvorix.FormThreeFocusThirdRunnable;
import norvorix.FormThreeClearDateListener;
import norvorix.FormThreeDatePickerOpener;
import norvorix.ValidatedTextWatcher;
import norvorix.BasePremiumCalculator;

import java.util.Calendar;
import java.util.GregorianCalendar;

import fenbetec.PlanModel;

/**
 * Registers itself as the listener for spinners, field focus and clicks; onEditorAction and
 * onTouch return false, so those events still get their default handling.
 */
public class Activity_817 extends Activity implements View.OnClickListener, View.OnFocusChangeListener, View.OnTouchListener,
AdapterView.OnItemSelectedListener, TextView.OnEditorActionListener
{
	/**
	 * Stays null until a helper stores a dialog through setDatePicker; nothing in onCreate creates
	 * it.
	 */
	private DatePickerDialog myDatePickerFmt = null;
	/**
	 * Comes from the launching intent under the key "bundle" and must be present, because onCreate
	 * calls getBoolean on it with no null check.
	 */
	private Bundle bundle=null;
	
	/**
	 * Last sum or rider field that gained focus; OK clears its focus so that field's blur
	 * validation runs before the result is built.
	 */
	private View focusedView;
	private  Button btnOK;
	private CheckBox conti = null;
	
	private TextView plan_No=null;
	
	private  EditText edName =null;
	private  EditText edSum,edDAB,edCIR,edTR,edBonus,edFab ;
	
	private  Spinner ageSpinner;
	private  Spinner termSpinner;
	private  Spinner pptSpinner;
	private  Spinner nopSpinner;
	private  Spinner modeSpin;
	private  Spinner yearSpin;
	
	private  Spinner pwbspinner;
	
	private  String[] ages;
	
	public boolean planChanged;
	
	/**
	 * Set to 817 in initPlanModel; it goes to PlanModel and into the returned BIMData.
	 */
	private int planNo;
	
	private long todayMillis;
	
	/**
	 * Today's date from initDateDetails, with a 1-based month; helpers may overwrite it through
	 * the static setters.
	 */
	private int year,month,day;
	
	/**
	 * Date-of-birth flag that OK checks first; it starts true, so a form with no date chosen
	 * passes this check.
	 */
	private boolean isValid=true;
	
	/**
	 * Sum assured that last passed validation, or -1 before any has passed; an equal value is not
	 * sent to the validator again.
	 */
	private long sumLastChecked = -1;

	private int term_lastSelected =-1,term=0;
	private PlanModel planModel;
	private DefaultValues values;
	private PlanValidator validator;
	private BasePremiumCalculator premCalculator;
	
	/**
	 * Last rider amounts that passed validation, -1 until one does.
	 */
	private long dabLastChecked = -1,trLastChecked = -1,cirLastChecked=-1;
	/**
	 * mode_lastSelected starts empty, so the first mode event that arrives with a term selected
	 * always sets the mode years and factor.
	 */
	private String mode_lastSelected = "",mode;
	private String dateOfBirth;
	
	private long dobMillis;
	
	/**
	 * modeYrs is the fraction of a year covered by one instalment and modeFactor is instalments
	 * per year; both stay at yearly (1 and 1) until a mode is handled.
	 */
	private double modeYrs =1;
	private int modeFactor =1;
	
	
	/**
	 * Long.MIN_VALUE marks the cached sum as unread; getSumAssured parses once and keeps that
	 * value until resetSumCache puts the marker back.
	 */
	private long _sumAssured = Long.MIN_VALUE;
	
	/**
	 * Reads bonus_etxt by id (the same view as edBonus) and returns 0 when the text is empty or
	 * not an integer.
	 */
	private int getBonus()
	{
		String bonus = ((EditText)findViewById(R.id.bonus_etxt)).getText().toString();
		
		int bonusVal=0;
		try
		{
			bonusVal = Integer.parseInt(bonus);
		}catch(Exception ex)
		{}
		
		return bonusVal;
	}
	
	/**
	 * Builds the collaborators in dependency order: the model first, then values from the model,
	 * the validator from both, and the calculator from all three. It must run before
	 * buildAgeOptions and the adapters, which read values.
	 */
	private void initPlanModel()
	{
		planNo = 817;
		// Database folder under the app's data directory, built from the package name; for package
		// name p it is /data/data/p/databases/.
		String databasePath = "/data/data/"+this.getPackageName()+"/databases/";
		planModel = new PlanModel(" RATES_817", "CRITICAL", "TRNBN", "CRITICAL_PWB", "SLRIDERMAS", "PLANS", "REBATE", databasePath, planNo);
		values = new ValuesPlan_14(getApplicationContext(), databasePath, planModel);
		validator = new PlanValidator(getApplicationContext(), planModel, values);
		premCalculator = new BasePremiumCalculator(getApplicationContext(), values, planModel, validator);
	}
	
	/**
	 * Captures today once; Calendar.MONTH is 0-based, so 1 is added and January becomes 1.
	 */
	private void initDateDetails()
	{
		Calendar calendar=GregorianCalendar.getInstance();
		todayMillis=calendar.getTimeInMillis();
		year=calendar.get(Calendar.YEAR);
		month=calendar.get(Calendar.MONTH)+1;
		day=calendar.get(Calendar.DATE);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_activity_817);
		bundle = getIntent().getBundleExtra("bundle");
		
		plan_No=(TextView)findViewById(R.id.plan_no_txtv);
		plan_No.setText("817 (SINGLE PREMIUM ENDOWMENT)");
		
		
		///// initialize plan models, calculators and validators ////////
		initPlanModel();
		
		///// initialize date details ///////
		initDateDetails();

		// DOB field opens the date picker on click, and the clear button empties it through
		// FormThreeClearDateListener.
		final EditText edDob = (EditText)findViewById(R.id.edDOB);
		
		Button btnClear = (Button)findViewById(R.id.btnClear);
		
		btnClear.setOnClickListener(new FormThreeClearDateListener(this,edDob));
		
		edDob.setOnClickListener(new FormThreeDatePickerOpener(this));// onclick listener for edDob
		

		// Must follow initPlanModel, since the age range comes from values.
		buildAgeOptions();//initialize age array

		conti = (CheckBox) findViewById(R.id.conti_cb);
		
		ageSpinner=(Spinner)findViewById(R.id.age_spinner);
		termSpinner=(Spinner)findViewById(R.id.term_spinner);
		pptSpinner=(Spinner)findViewById(R.id.ppt_spinner);
		nopSpinner=(Spinner)findViewById(R.id.nop_spin);
		modeSpin=(Spinner)findViewById(R.id.mode_spinner);
		yearSpin=(Spinner)findViewById(R.id.year_spin);
		pwbspinner = (Spinner)findViewById(R.id.pwb_cir_spinner);
		
		ArrayAdapter<String> ageAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,ages);
		ageAdapter.setDropDownViewResource (android.R.layout.simple_spinner_dropdown_item);

		ArrayAdapter<String> modeAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, values.getPlanModes());
		modeAdapter.setDropDownViewResource (android.R.layout.simple_spinner_dropdown_item);

		
		// A single premium has one paying term, so ppt is fixed at "1" and the same array goes to
		// values and the ppt spinner; getSelectedPpt then always parses 1.
		String[] p = {"1"};
		values.setPpt(p);
		
		ArrayAdapter<String> pptAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, p);
		pptAdapter.setDropDownViewResource (android.R.layout.simple_spinner_dropdown_item);
		
		pptSpinner.setAdapter(pptAdapter);
		
		ageSpinner.setAdapter(ageAdapter);
		modeSpin.setAdapter(modeAdapter);
		
		// Puts the first plan mode in the model to match the spinner's default, before any
		// selection event arrives.
		planModel.setMode(values.getPlanModes()[0]);
		
		edName=(EditText)findViewById(R.id.name_etxt);
		edSum=(EditText)findViewById(R.id.sum_etxt);
		edDAB=(EditText)findViewById(R.id.dab_etxt);
		edDAB.setTextColor(Color.BLACK);
		edCIR=(EditText)findViewById(R.id.cir_etxt);
		edCIR.setTextColor(Color.BLACK);
		edTR=(EditText)findViewById(R.id.tr_etxt);
		edTR.setTextColor(Color.BLACK);
		edBonus = (EditText)findViewById(R.id.bonus_etxt);
		// Bonus and FAB show 0 until a term selection fills them.
		edBonus.setText("0");
		edFab = (EditText)findViewById(R.id.fab_etxt);
		edFab.setText("0");
		
		// Non-focusable, so tapping the checkbox does not take focus from a sum or rider field and
		// trigger that field's blur validation.
		conti.setFocusable(false);
		conti.setFocusableInTouchMode(false);
		
		btnOK=(Button)findViewById(R.id.button1);
		edSum.addTextChangedListener(new ValidatedTextWatcher(this, edSum));
		edDAB.addTextChangedListener(new ValidatedTextWatcher(this, edDAB));
		edTR.addTextChangedListener(new ValidatedTextWatcher(this, edTR));
		edCIR.addTextChangedListener(new ValidatedTextWatcher(this, edCIR));
		
		termSpinner.setOnItemSelectedListener(this);
		modeSpin.setOnItemSelectedListener(this);
		yearSpin.setOnItemSelectedListener(this);
		nopSpinner.setOnItemSelectedListener(this);
		pwbspinner.setOnItemSelectedListener(this);
		ageSpinner.setOnItemSelectedListener(this);
		
		edSum.setOnFocusChangeListener(this);
		edDAB.setOnFocusChangeListener(this);
		edTR.setOnFocusChangeListener(this);
		edCIR.setOnFocusChangeListener(this);
		
		btnOK.setOnClickListener(this);
		conti.setOnClickListener(this);
		
		// When a plan was already added, age and name come from the bundle; a failed restore is
		// only printed, and the fields below are locked either way.
		boolean b=bundle.getBoolean("PLAN_ADDED");
		if(b)
		{
			try
			{
				
				int age=bundle.getInt("AGE");

				ArrayAdapter<String> myAdap = (ArrayAdapter<String>) ageSpinner.getAdapter();

				// getPosition gives the index of the age text in the adapter built from ages.
				int spinnerPosition = myAdap.getPosition(String.valueOf(age));

				ageSpinner.setSelection(spinnerPosition);
				
				edName.setText(bundle.getString("NAME"));	
				
			}catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		// Age and name are editable only for a new plan; when PLAN_ADDED is true both are locked.
		ageSpinner.setEnabled(!b);
		edName.setEnabled(!b);
		edName.setFocusable(!b);
		edName.setFocusableInTouchMode(!b);
	}
	
	
	/**
	 * Fills ages with every value from min to max inclusive as text; for min 18 and max 20 it
	 * gives "18", "19", "20".
	 */
	private void buildAgeOptions()//initialise age array
	{
		int amin = values.getAgeMin();
		int amax = values.getAgeMax();
		
		ages = new String[(amax-amin)+1];
		
		int i=0;
		
		while(amin <= amax)
		{
			ages[i++] = String.valueOf(amin++);
		}
	}

	
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		return false;
	}

	/**
	 * Each field validates when it loses focus and records itself in focusedView when it gains
	 * focus. On failure a runnable is posted to the field, so focus is sent back after the current
	 * focus change has been processed.
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if(v.getId() == edSum.getId())
		{
			 // The sum is validated only after the age has passed, since the limits depend on age.
			 if(!hasFocus && planModel.isAgeValidated())
			 {
				 long sumAssured = getSumAssured();
				
				 // No term is selected until an age has produced a term list, so the sum waits
				 // until then.
				 if(sumLastChecked != sumAssured && termSpinner.getSelectedItem() != null)
				 {
					 validator.validateSumAssured(sumAssured);
					 
					 if(!planModel.isSAValidated())
					 {
						 edSum.post(new FormThreeFocusFirstRunnable(this));
					 }
					 else
					 {
						 // A sum that passes locks DAB and CIR and opens TR only when the model
						 // allows it and the sum reaches the TR minimum; for example, a TR minimum
						 // of 100000 with a sum of 50000 leaves TR disabled.
						 planModel.isEnableDAB();
						 disableDabField();
						 setTrFieldEnabled(planModel.isEnableTR());
						 if(getSumAssured() < values.getTRMin())
						 {
							 setTrFieldEnabled(false);
						 }
						 planModel.isEnableCIR();
						 disableCirField();
						 
						 planModel.setFABColumn(sumAssured);
						 
						 // The riders are marked validated once a new sum has passed.
						 planModel.setDABValidated(true);
						 planModel.setTRValidated(true);
						 planModel.setCIRValidated(true);
						 
						 refreshFab();
						 
						 sumLastChecked = sumAssured;
				      }
				}
				else if(sumLastChecked == sumAssured)
				{
					planModel.setSAValidated(true);
				}
				
			}
			else if(hasFocus)
			{
				focusedView = edSum;
			}
		}
		
		else if(v.getId() == edDAB.getId())
		{
		    	// DAB is revalidated on every blur, even when the amount has not changed;
		    	// dabLastChecked only tracks the last value that passed.
		    	if(!hasFocus)
		    	{
		    		long enterdDab =getDabValue();
					validator.validateDAB(enterdDab);
					
					if(!planModel.isDABValidated())
					{
						edDAB.post(new FormThreeFocusSecondRunnable(this));
					}
					else if(dabLastChecked != enterdDab && planModel.isDABValidated())
					{
						dabLastChecked = enterdDab;
					}
		        }
		        else if(hasFocus)
		        {
		        	// When DAB is valid, gaining focus resets the field to 0 in both branches.
		        	if(planModel.isDABValidated())
					{
						if(planModel.getSumDAB() == 0)
						{
							String txt = String.valueOf(values.getDABMax(planModel.getSumAssured()));
							resetDabField();
						}
						else
						{
							String txt = String.valueOf(planModel.getSumDAB());
							resetDabField();
						}
					}
		        	focusedView = edDAB;
				}
		}
		else if(v.getId() == edTR.getId())
		{
		        if(!hasFocus)
		        {
			         long enterdTR =getTrValue();
					 validator.validateTR(enterdTR);
					 
					 if(!planModel.isTRValidated())
					 {
						 edTR.post(new FormThreeFocusThirdRunnable(this));
					 }
					 else if(trLastChecked != enterdTR && planModel.isTRValidated())
					 {
						 trLastChecked = enterdTR;
					 }
		        }
		        else if(hasFocus)
		        {
		        	// A valid TR field is prefilled with the stored TR, or with the TR maximum for
		        	// the sum assured when the stored TR is 0; focusedView is set only in this
		        	// valid case.
		        	if(planModel.isTRValidated())
					{
						if(planModel.getSumTR() == 0)
						{
							setTrText(String.valueOf(values.getTRMax(planModel.getSumAssured())));
						}
						else
						{
							setTrText(String.valueOf(planModel.getSumTR()));
						}
						focusedView = edTR;
					}
				}
		}
		else if(v.getId() == edCIR.getId())
		{
		     if(!hasFocus)
		     {
		    	 long enterdCIR =getCirValue();
				 validator.validateCIR(enterdCIR);
				 
				 if(!planModel.isCIRValidated())
				 {
					 edCIR.post(new FormThreeFocusFourthRunnable(this));
				 }
				 else if(cirLastChecked != enterdCIR && planModel.isCIRValidated())
				 {
					 cirLastChecked = enterdCIR;
				 }
				
				 // A CIR of 0 puts the PWB spinner back on its first item, so PWB cannot stay
				 // chosen without CIR.
				 if(enterdCIR == 0)
				 {
					 pwbspinner.setSelection(0);
				 }
		     }
		     else if(hasFocus)
		     {
		    	 focusedView = edCIR;
		    	 
		    	 // When CIR is valid, gaining focus resets the field to 0.
		    	 if(planModel.isCIRValidated())
				{
		    		 String.valueOf(planModel.getSumCIR());
					resetCirField();
				}
		     }
		}
	}
	
	/**
	 * Calls resetFab before reading the FAB and shows the result in the FAB field; sum and term
	 * changes both call it.
	 */
	private void refreshFab()
	{
		 values.resetFab();
		 int fab = values.getFab("48");
		 
		 edFab.setText(String.valueOf(fab));
	}
	
	
	/**
	 * Parses the sum field only while the cache holds Long.MIN_VALUE; empty, non-numeric or
	 * too-long text caches 0. For example, "250000" returns 250000 on every call until
	 * resetSumCache, even if the text changes.
	 */
	private long getSumAssured()
	{
		if(_sumAssured == Long.MIN_VALUE)
		{
			try
			{
				_sumAssured = Long.parseLong(edSum.getText().toString());
			}catch(Exception ex)
			{
				_sumAssured=0;
			}
		}
		return _sumAssured;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View v, int position, long id)
	{
		// Each spinner is told apart by its id; the year and number spinners are registered but
		// their branches take no action.
		if(parent.getId() == modeSpin.getId())
		{
			mode=getSelectedMode();		
			planModel.setMode(mode);
			
			// Mode settings are applied only once a term is selected. For example, "Quarterly"
			// gives 0.25 years and factor 4, and a label matching none of the cases keeps the
			// previous values.
			if(mode_lastSelected !=mode && (termSpinner.getSelectedItem() != null) )
			{
				String selectedModeValue=modeSpin.getSelectedItem().toString();
				if(selectedModeValue.equalsIgnoreCase("Yearly"))
				{
					modeYrs = 1;
					modeFactor = 1;
				}
				else if(selectedModeValue.equalsIgnoreCase("Half Yearly"))
				{
					modeYrs = .5;
					modeFactor = 2;
				}
				else if(selectedModeValue.equalsIgnoreCase("Quarterly"))
				{
					modeYrs = .25;	
					modeFactor = 4;
				}
				else if(selectedModeValue.equalsIgnoreCase("Monthly"))
				{
					// One twelfth of a year; the three monthly labels share it with factor 12.
					modeYrs = .08333333333333333;
					modeFactor = 12;
				}
				else if(selectedModeValue.equalsIgnoreCase("MONTHLY (ECS)"))
				{
					modeYrs = .08333333333333333;
					modeFactor = 12;
				}
				else if(selectedModeValue.equalsIgnoreCase("SSS"))
				{
					modeYrs = .08333333333333333;
					modeFactor = 12;
				}
				
				planModel.setModeYears(modeYrs);
				
				mode_lastSelected=mode;
			}
		}
		else if(parent.getId() == termSpinner.getId())
		{
			// A new term reloads the bonus for plan "817" and the FAB, then sets which riders are
			// open.
			term =getSelectedTerm();
			planModel.setTerm(term);
			
			values.resetBonus();
			
			int bonus = values.getBonus("817");
			
			edBonus.setText(String.valueOf(bonus));
			
			refreshFab();
			//enabling/disabling TR and CIR function.
			if(validator.isTRApplicable())
			{
				setTrFieldEnabled(true);
				// Clearing the sum field's focus sends it through its blur validation when it held
				// focus.
				edSum.clearFocus();
			}
			else
			{
				edTR.setText("0");
				setTrFieldEnabled(false);
			}
			// CIR is disabled whether or not it applies; when it does not apply its text is also
			// set to 0.
			if(validator.isCIRApplicable())
			{
				disableCirField();
			}
			else
			{
				edCIR.setText("0");
				disableCirField();
			}
			//end of TR and CIR
			if(term_lastSelected != term)
			{
				term_lastSelected = term;
			}
		}
		else if(parent.getId() == pwbspinner.getId())
		{
			boolean _isSelected = false;
			
			// YES counts only when a CIR amount is entered; otherwise the spinner goes back to
			// item 0, and that change comes in as its own selection event.
			if(pwbspinner.getSelectedItem().toString().equalsIgnoreCase("YES"))
			{
				if(getCirValue() == 0)
				{
					pwbspinner.setSelection(0);
				}
				else
				{
					_isSelected = true;
				}
			}
			
			planModel.setChkPWBSelected(_isSelected);
		}
		else if(parent.getId() == ageSpinner.getId())
		{
			// A new age is stored and validated, then each rider is zeroed. Each rider's validated
			// flag is saved before its reset and written back afterwards, so zeroing leaves the
			// flag unchanged.
			planModel.setAge(getSelectedAge());
			
			validator.validateAge(getSelectedAge());
			
			boolean isValidated;
			
			planModel.isEnableDAB();
			disableDabField();
			isValidated = planModel.isDABValidated();
			String.valueOf(0);
			resetDabField();
			planModel.setSumDAB(0);
			planModel.setDABValidated(isValidated);

			isValidated = planModel.isTRValidated();
			setTrFieldEnabled(planModel.isEnableTR());
			setTrText(String.valueOf(0));
			planModel.setSumTR(0);
			planModel.setTRValidated(isValidated);
			
			isValidated = planModel.isCIRValidated();
			planModel.isEnableCIR();
			disableCirField();
			String.valueOf(0);
			resetCirField();
			planModel.setSumCIR(0);
			planModel.setCIRValidated(isValidated);
			
			
			try
			{
				// Terms depend on the age, so the term spinner gets a new adapter, and the term
				// selection that follows fills bonus and FAB. If this throws, the old term list
				// stays.
				values.setTerms();
				
				String[] terms = values.getTerms();
				
				ArrayAdapter<String> termAdapter= new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,terms);
				
				termAdapter.setDropDownViewResource (android.R.layout.simple_spinner_dropdown_item);
				
				termSpinner.setAdapter(termAdapter);
			}
			catch(Exception ex)
			{
				ex.getMessage();
			}
			
			
		}
		else if(parent.getId() == yearSpin.getId())
		{
			
		}
		else if(parent.getId() == nopSpinner.getId())
		{
			
		}
		
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
		
	}
	
	
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

	@Override
	public void onClick(View v)
	{
		if(v.getId()==btnOK.getId())
		{
			// A date of birth that updateAgeSelection found out of range blocks OK with its own
			// message.
			if(isValid)
			{
				if(focusedView != null)
				{
					// Clearing focus runs the last edited field's blur validation, so the model
					// flags below are current.
					focusedView.clearFocus();
				}				
				
				planModel.setPpt(getSelectedPpt());
				
				Intent intent =new Intent();
				
				Bundle b=new Bundle();
				BIMData bimData=new BIMData();
				
				// A result is built only when age and sum passed and the sum is not 0.
				if(planModel.isSAValidated()&& planModel.isAgeValidated() && getSumAssured() != 0)
				{
					planModel.setSumDAB(getDabValue());
					planModel.setSumCIR(getCirValue());
					planModel.setSumTR(getTrValue());
					
					// When the CIR entered is below the CIR minimum, the calculator cache is reset
					// before pricing.
					if(getCirValue() < values.getCIRMin())
					{
						premCalculator.resetCache();
					}
					
					// DAB and CIR are put back to 0 in the model before pricing, while TR keeps
					// the amount read above.
					planModel.setSumCIR(0);
					planModel.setSumDAB(0);
					
					bimData.setPlanName("817 (SINGLE PREMIUM ENDOWMENT)");
					EditText edName=(EditText)findViewById(R.id.name_etxt);
					bimData.setName(edName.getText()!=null ? edName.getText().toString() :"");
					
					Calendar cal = Calendar.getInstance();
					
					// Date as day/month/year with a 1-based month and no zero padding.
					bimData.setStrDate(cal.get(Calendar.DATE)+"/"+(cal.get(Calendar.MONTH)+1)+"/"+cal.get(Calendar.YEAR));
					bimData.setAge(getSelectedAge());
					
					bimData.setPlan(planNo);
					bimData.setTerm(getSelectedTerm());
					bimData.setPpt(getSelectedPpt()); 
					bimData.setMode(getSelectedMode());
					// The long sum is narrowed to int for BIMData.
					bimData.setSumAssured((int)getSumAssured());
					
					bimData.getAge();
					// Only the base premium is priced: rider premium is 0, service tax is computed
					// from the basic premium, and the total is their sum.
					bimData.setBasicPremium(premCalculator.calculateSumAssuredPremium(bimData.getSumAssured()));
	
					bimData.setRiderPremium(0);
					bimData.setServiceTax(premCalculator.applyServiceTax((double) bimData.getBasicPremium()));
					bimData.setTotalPremium(bimData.getBasicPremium()+bimData.getServicetax());
					
					bimData.setAdvPreContinuation(planModel.isAdvPreContinuation());
					bimData.setAdvPreYr(planModel.getAdvPreYear());
					bimData.setAdvPreCount(planModel.getAdvPreCount());
					
					bimData.setBonus(getBonus());
					bimData.setFab(values.getFab());
					bimData.setSumDAB(0);
					bimData.setSumTR(0);
	
					// Static, so the tax value is shared by every BIMData, not just this one.
					BIMData.setTax(10);
					// Carries the instalments per year from the last handled mode, 1 by default.
					bimData.setModeFactor(modeFactor);
					
					bimData.setDabAgeMax(values.getDABAgeMax());
					bimData.setDabAgeMin(values.getDABAgeMin());
					
					bimData.setCirAgeMax(values.getCIRAgeMax());
					bimData.setCirAgeMin(values.getCIRAgeMin());
					
					bimData.setTrAgeMax(values.getTRAgeMax());
					bimData.setTrAgeMin(values.getTRAgeMin());
					
					bimData.setDabPremium(0);
					bimData.setCirPremium(0);
					bimData.setTrPremium(0);
					
					b.putSerializable("bim", bimData);
					
					intent.putExtra("bundle", b);
					
					// The caller has to read the data without relying on RESULT_OK.
					setResult(RESULT_CANCELED,intent);
					
					finish();
				}
				else
				{
					Toast.makeText(getApplicationContext(),"Some values are Invalid.Enter right values.", Toast.LENGTH_SHORT).show();
				}
			}
			else
			{
				Toast.makeText(getApplicationContext(),"Invalid Date Of Birth.",Toast.LENGTH_SHORT).show();
			}
		}
		else if(v.getId() == conti.getId())
		{
			// Copies the checkbox state into the model's advance-premium continuation flag.
			boolean _isSelected = conti.isChecked();
			
			if(_isSelected)
			{
				planModel.setAdvPreContinuation(true);
			}
			else
			{
				planModel.setAdvPreContinuation(false);
			}
		}
	}

	/**
	 * Returns 0 for empty or unparsable text; unlike the sum, this value is read fresh on every
	 * call.
	 */
	private long getDabValue()
	{
		long dabVal = 0;

		try
		{
			dabVal=Long.parseLong(edDAB.getText().toString());
		}catch(Exception e)
		{}
		return dabVal;
	}
	
	private long getTrValue()
	{
		long trVal = 0;
		try
		{
			trVal=Long.parseLong(edTR.getText().toString());
		}catch(Exception e)
		{}
		return trVal;
	}
	
	private long getCirValue()
	{
		long cirVal = 0;
		try
		{
			cirVal=Long.parseLong(edCIR.getText().toString());
		}catch(Exception e)
		{}
		return cirVal;
		
	}
	
	/**
	 * Disabled and not focusable by key or touch, so the field cannot be edited or trigger its
	 * blur validation.
	 */
	private void disableDabField()
	{
		edDAB.setEnabled(false);
		edDAB.setFocusable(false);
		edDAB.setFocusableInTouchMode(false);
	}
	
	private void disableCirField()
	{
		edCIR.setEnabled(false);
		edCIR.setFocusable(false);
		edCIR.setFocusableInTouchMode(false);
	}
	
	/**
	 * Parses the selected term; callers in the sum and mode paths check that an item is selected
	 * first.
	 */
	private int getSelectedTerm()
	{
		return Integer.parseInt(termSpinner.getSelectedItem().toString());
	}
	
	
	private String getSelectedMode()
	{
		return modeSpin.getSelectedItem().toString();
	}
	
	
	private int getSelectedAge()
	{
		return Integer.parseInt(ageSpinner.getSelectedItem().toString());
	}
	
	private int getSelectedPpt()
	{
		return Integer.parseInt(pptSpinner.getSelectedItem().toString());
	}
	
	private void setTrText(String val)
	{
		edTR.setText(val);
	}
	
	/**
	 * One flag sets enabled, focusable and touch-focusable together, so TR is either fully usable
	 * or fully locked.
	 */
	private void setTrFieldEnabled(boolean isEnable)
	{
		edTR.setEnabled(isEnable);
		edTR.setFocusable(isEnable);
		edTR.setFocusableInTouchMode(isEnable);
	}
	private void resetDabField()
	{
		edDAB.setText("0");
	}
	
	private void resetCirField()
	{
		edCIR.setText("0");
	}
	
	/**
	 * Static accessors let helper classes built with this activity read and write its private
	 * fields.
	 */
	public static PlanModel getPlanModel(Activity_817 instance)
	{
		return instance.planModel;
	}
	
	public static DatePickerDialog getDatePicker(Activity_817 instance)
	{
		return instance.myDatePickerFmt;
	}
	
	public static void setDatePicker(Activity_817 instance, DatePickerDialog dp)
	{
		instance.myDatePickerFmt = dp;
	}
	
	public static int getCurrentYear(Activity_817 instance)
	{
		return instance.year;
	}
	
	public static void setCurrentYear(Activity_817 instance, int year)
	{
		instance.year = year;
	}
	
	public static long getTodayMillis(Activity_817 instance)
	{
		return instance.todayMillis;
	}
	
	public static int getCurrentMonth(Activity_817 instance)
	{
		return instance.month;
	}
	
	public static void setCurrentMonth(Activity_817 instance, int month)
	{
		instance.month = month;
	}
	
	public static int getCurrentDay(Activity_817 instance)
	{
		return instance.day;
	}
	
	/**
	 * Adds a leading zero below 10, so "5" becomes "05" and "12" is unchanged; text that is not an
	 * integer throws NumberFormatException.
	 */
	public static String padTwoDigits(String val)
	{
		if(Integer.parseInt(val) < 10)
		{
			return "0"+val;
		}
		
		return val;
	}
	
	public static void setCurrentDay(Activity_817 instance, int day)
	{
		instance.day = day;
	}
	
	public static EditText getSumField(Activity_817 instance)
	{
		return instance.edSum;
	}
	
	public static EditText getDabField(Activity_817 instance)
	{
		return instance.edDAB;
	}
	
	public static long getDobMillis(Activity_817 instance)
	{
		return instance.dobMillis;
	}
	
	
	public static EditText getTrField(Activity_817 instance)
	{
		return instance.edTR;
	}
	
	public static EditText getCirField(Activity_817 instance)
	{
		return instance.edCIR;
	}
	
	
	/**
	 * Stores the date text; updateAgeSelection later writes it into the DOB field.
	 */
	public static void setDobText(Activity_817 instance, String dob)
	{
		instance.dateOfBirth = dob;
	}
	
	/**
	 * Writes dobMillis, which getDobMillis reads. todayMillis keeps the value set in
	 * initDateDetails.
	 */
	public static void setDobMillis(Activity_817 instance, long millis)
	{
		instance.dobMillis = millis;
	}
	
	/**
	 * Sets the date-of-birth flag that OK checks.
	 */
	public static void markDobValid(Activity_817 instance)
	{
		instance.isValid = true;
	}
	
	/**
	 * Puts back the marker, so the next getSumAssured call parses the field again.
	 */
	public static void resetSumCache(Activity_817 instance)
	{
		instance._sumAssured = Long.MIN_VALUE;
	}
	
	/**
	 * Shows the chosen date, checks the age against the plan range, and selects the matching age.
	 * An age counts as the next year when at least 6 extra months and more than 0 days remain: age
	 * 30 with 6 months and 1 day selects 31, while 30 with 6 months and 0 days selects 30.
	 */
	public static void updateAgeSelection(Activity_817 context, long age, long diffMonths, long diffDays)
	{
		EditText tempEd = (EditText)context.findViewById(R.id.edDOB);
		
		tempEd.setText(context.dateOfBirth);
		
		int _age = (int) age;
		
		int amin = context.values.getAgeMin();
		int amax = context.values.getAgeMax();
		
		// The range check counts the rounding up below.
		if(_age >= amin && (diffMonths >= 6 && diffDays > 0 ? _age + 1 : _age) <= amax)
		{
			context.isValid=true;
			
			int pos = 0;
			ArrayAdapter<String> myAdap = (ArrayAdapter<String>) context.ageSpinner.getAdapter();
			
			pos = myAdap.getPosition(String.valueOf(_age));
			
			// six or more extra months count as the next age
			if(diffMonths >= 6 && diffDays > 0)
			{
				pos = myAdap.getPosition(String.valueOf(++_age));
			}
			
			// Selecting the age sends the age branch of onItemSelected, which validates it and
			// rebuilds the term list.
			context.ageSpinner.setSelection(pos);
		}
		else
		{
			// An out-of-range age clears the date flag, so OK is refused until a valid date is
			// chosen.
			context.isValid=false;
			Toast.makeText(context.getApplicationContext(), "This Age is Not Applicable For This Plan.", Toast.LENGTH_LONG).show();
		}
	}
}
