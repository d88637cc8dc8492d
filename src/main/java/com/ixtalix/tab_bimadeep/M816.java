/*
 * Drives a data-entry screen for one plan. Spinners pick age, maturity age, mode and a PWB option,
 * and text fields take a name, sum assured and rider amounts. onCreate builds a PlanModel, then
 * the defaults, validator and premium calculator that share it, and wires the spinners, amount
 * fields and submit button to this activity's listeners. Selection and focus-loss callbacks push
 * values into the shared PlanModel and run validation, whose result is kept as flags in that
 * model. On submit those flags gate a BIMData record for the plan and a second record for a
 * follow-on annuity, which go back to a calling screen or on to ComboActivity.
 */
package com.ixtalix.tab_bimadeep;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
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
import norvorix.PremiumCalculator;
import norvorix.DialogCancelListenerOne;
import norvorix.ProposalFormThreeFocusFirst;
import norvorix.ProposalFormThreeFocusSecond;
import norvorix.ProposalFormThreeFocusThird;
import norvorix.ProposalFormThreeFocusFourth;
import norvorix.ProposalFormThreeWatcher;
import norvorix.PlanDefaults;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

import fenbetec.PlanModel;

import util.CustomMath;

public class M816 extends Activity implements View.OnClickListener, View.OnFocusChangeListener, View.OnTouchListener, AdapterView.OnItemSelectedListener, TextView.OnEditorActionListener{
	private long lastValidatedSum = -1;  //lastValidatedSum holds sum assured value if validation success else -1.
	/**
	 * Last term chosen from the term spinner, or -1 before the first selection.
	 */
	private int lastTerm = -1;
	private DefaultValues defaults;
	private PlanValidator validator;
	private PremiumCalculator premiumCalculator;
	/**
	 * Long.MIN_VALUE means nothing is cached, so the next readSumAssured call parses the text box
	 * again.
	 */
	private long sumAssured = Long.MIN_VALUE; // keeps the value entered in sum assured text-box
	private String [] ageOptions;
	/**
	 * Maturity age parsed from the term spinner; the plan term in planModel is this minus the
	 * selected age.
	 */
	private int term = 0;
	private int planNumber;

	private Button submitButton;
	private Spinner ageSpinner;
	private Spinner termSpinner;
	private Spinner pptSpinner;
	private Spinner modeSpinner;
	private EditText nameInput;
	private EditText sumInput;
	private EditText dabInput;
	private EditText bonusInput;
	private EditText trInput;
	private EditText cirInput;
	private EditText fabInput;
	private Spinner pwbCirSpinner;
	TextView planNoView;
	/**
	 * Last DAB, TR and CIR amounts that passed validation, each -1 until its first success.
	 */
	private long lastDab = -1;
	private long lastTr = -1;
	private long lastCir = -1;
	/**
	 * Mode string last applied to planModel; a mode selection recomputes modeYears and modeFactor
	 * only when it differs from this.
	 */
	private String lastMode = "";
	private String selectedMode;
	public boolean ready ;
	/**
	 * Bundle passed in by the launching intent; when non-null, submit returns the plan to the
	 * caller instead of starting ComboActivity.
	 */
	private Bundle inputBundle;
	private View focusedView;
	private ArrayList bimList;
	private PlanModel planModel; // data bridge between activity and premium caller
	/**
	 * Fraction of a year covered by one instalment, for example 0.25 for Quarterly; planModel
	 * receives it through setModeYears.
	 */
	private double modeYears = 1;		//Default Value
	/**
	 * Instalments per year for the selected mode, for example 12 for Monthly; it is copied into
	 * the BIMData record on submit.
	 */
	private int modeFactor = 1;			//Default Value

	/**
	 * Reads value from loyalty text field in the UI
	 */
	private int readLoyalty(){
		// The loyalty field is looked up on every call rather than kept in a field, and empty or
		// non-numeric text yields 0.
		int loyaltyAdd = 0;	
		EditText loyality_etxt = (EditText)findViewById(R.id.Loyality_etxt);	
		try
		{
			loyaltyAdd = Integer.parseInt(loyality_etxt.getText().toString());
		}
		catch(Exception e){
			loyaltyAdd = 0;	
		}
		return loyaltyAdd;
		
	}
	/**
	 * Reads value from sum assured text field in the UI
	 */
	private long readSumAssured()
	{
		// Parses only when nothing is cached. Once parsed, the same value comes back until
		// resetSumAssured restores the sentinel, even if the text changes. A failed parse caches
		// 0, which submit rejects with a toast.
		if(sumAssured == (Long.MIN_VALUE))
		{
			try
			{
				sumAssured = Long.parseLong(sumInput.getText().toString());
			}
			catch(Exception e)
			{
				sumAssured = 0;
			}
		}
		return sumAssured;
	}

	/**
	 * getter method for sum assured Text-box object
	 */
	public static EditText getSumInput(M816 activity){
		// Static accessors like this one let code outside the activity reach its private widgets
		// and model.
		return activity.sumInput;
	}

	/**
	 * Reads value from mode spinner in the UI 
	 */
	private String readMode()
	{
		 // Returns the label of the selected mode item, which onItemSelected matches against names
		 // such as "Yearly" or "Monthly".
		 String selectedItem = modeSpinner.getSelectedItem().toString();
		return selectedItem;
	}

	/**
	 * getter method for the plan model
	 */
	public static PlanModel getPlanModel(M816 activity){
		return activity.planModel;
		
	}

	/**
	 * Builds the age options used in drop-down
	 */
	private void buildAgeOptions()
	{
		// Produces one string per whole age from the default minimum to maximum inclusive, for
		// example 18 to 21 gives "18","19","20","21". This needs defaults, so onCreate calls it
		// after PlanDefaults is built.
		int ageMin = defaults.getAgeMin();
		int ageMax = defaults.getAgeMax();
		ageOptions = new String[ageMax - ageMin + 1];
		for(int i = 0, j= ageMin;j<=ageMax;i++, j++)
		{
			ageOptions[i] = String.valueOf(j);
		}
	}
	
	/**
	 * Resets sum assured value after read
	 */
	public static void resetSumAssured(M816 activity){
		// Puts the sentinel back so the next readSumAssured call parses the text box again.
		activity.sumAssured = (Long.MIN_VALUE);
	}

	/**
	 * Helper function to enable or disable dab
	 */
	private void setDabEnabled(boolean doEnable)
	{
		// Enabled and both focusable flags are set together, so a disabled field can be neither
		// edited nor focused by touch or keys.
		dabInput.setEnabled(doEnable);
		dabInput.setFocusable(doEnable);
		dabInput.setFocusableInTouchMode(doEnable);
	}

	/**
	 * Reads value from age spinner in the UI
	 */
	private int readAge()
	{
		// The selected item is always one of the numeric strings made by buildAgeOptions, so the
		// parse succeeds once a selection exists.
		int returnAge = Integer.parseInt(ageSpinner.getSelectedItem().toString());
		return returnAge;
	}

	/**
	 * Reads value from DAB text field in the UI
	 */
	private long readDab()
	{
		// Empty or non-numeric text reads as a DAB of 0; readTr and readCir handle their fields
		// the same way.
		long returnDab = 0;
		try
		{
			returnDab = Long.parseLong(dabInput.getText().toString());
		}
		catch(Exception e)
		{
			returnDab = 0;
		}
		return returnDab;
	}

	/**
	 * getter method for DAB Text-box object
	 */
	public static EditText getDabInput(M816 activity){
		return activity.dabInput;
	}
	
	/**
	 * Reads value from bonus text field in the UI
	 */
	private int readBonus(){
		// Falls back to 0 on empty or non-numeric text; onCreate and term selection pre-fill this
		// field with a number.
		int bonusAdd = 0;	
		try
		{
			bonusAdd = Integer.parseInt(bonusInput.getText().toString());
		}
		catch(Exception e){
			bonusAdd = 0;	
		}
		return bonusAdd;
		
	}
	
	/**
	 * Helper function to disable the CIR
	 */
	private void disableCir()
	{
		// Leaves the CIR field unusable; the term and age handlers call this in every branch they
		// take.
		cirInput.setEnabled(false);
		cirInput.setFocusable(false);
		cirInput.setFocusableInTouchMode(false);
	}

	/**
	 * Reads value from TR text field in the UI
	 */
	private long readTr()
	{
		long returnTr = 0;
		try
		{
			returnTr = Long.parseLong(trInput.getText().toString());
		}
		catch(Exception e)
		{
			returnTr = 0;
		}
		return returnTr;
	}

	/**
	 * getter method for TR Text-box object
	 */
	public static EditText getTrInput(M816 activity){
		return activity.trInput;
	}
	
	/**
	 * Helper function to disable the TR
	 */
	private void disableTr()
	{
		trInput.setEnabled(false);
		trInput.setFocusable(false);
		trInput.setFocusableInTouchMode(false);
	}
	
	/**
	 * Reads value from FAB text field in the UI
	 */
	private int readFab(){
		int fabAdd = 0;	
		try
		{
			fabAdd = Integer.parseInt(fabInput.getText().toString());
		}
		catch(Exception e){
			fabAdd = 0;	
		}
		return fabAdd;
	}

	/**
	 * Reads the value of CIR field in the UI
	 */
	private long readCir()
	{
		long returnCir = 0;
		try
		{
			returnCir = Long.parseLong(cirInput.getText().toString());
		}
		catch(Exception e)
		{
			returnCir = 0;
		}
		return returnCir;
	}
	
	/**
	 * getter method for CIR Text-box object
	 */
	public static EditText getCirInput(M816 activity){
		return activity.cirInput;
	}
	
	/**
	 * Recomputes the FAB value and shows it in the UI
	 */
	private void refreshFab()
	{
		// Has the defaults recompute the FAB before reading it, so the shown value follows the
		// latest sum assured and term pushed into planModel.
		defaults.resetFab();
		int fab = defaults.getFab();
		fabInput.setText(String.valueOf(fab));
	}


	@Override
	public void onClick(View v) {
		// Submit works only when every validation flag in planModel is set. If any flag is false
		// the click does nothing, with no message.
		if(v.getId() == submitButton.getId())
		{
			
			// Clearing focus first lets onFocusChange validate the field that was being edited, so
			// the flags checked below reflect its current text.
			if(focusedView != null)
			{
				focusedView.clearFocus();
			}
			
			// This plan always has a premium paying term of 1, and it is forced again here in case
			// another path changed it.
			planModel.setPpt(1);
			Intent proposalIntentTwo = new Intent (this, ComboActivity.class);
			
			Bundle proposal = new Bundle();
			BIMData n1 = new BIMData();

					if(planModel.isSAValidated())
					{

						if(planModel.isDABValidated())
						{
							if(planModel.isTRValidated())
							{
								if(planModel.isCIRValidated())
								{
									// Rider amounts are re-read from the text fields only after
									// all four validations passed, so planModel stores checked
									// values.
									planModel.setSumDAB(readDab());
									planModel.setSumCIR(readCir());
									planModel.setSumTR(readTr());
									
									bimList = new ArrayList();
									bimList.add(n1);
									
									// A zero sum assured, including one from unparseable text,
									// stops submission with a toast.
									if(readSumAssured() != 0)
									{
										// A CIR below the plan's minimum resets the premium
										// calculator before any premium is read from it.
										if(readCir() < defaults.getCIRMin())
										{
											premiumCalculator.resetPremiumCalculator();
										}
										
										n1.setName((null != nameInput.getText()) ? nameInput.getText().toString() : "");
										Calendar c1 = GregorianCalendar.getInstance();
										// Stored as day/month/year without zero padding, for
										// example 5/3/2024, because Calendar.MONTH counts from 0.
										n1.setStrDate(""+c1.get(Calendar.DAY_OF_MONTH)+"/"+(c1.get(Calendar.MONTH)+1)+"/"+c1.get(Calendar.YEAR));
										
										n1.setAge(readAge());
										n1.setPlan(planNumber);
										n1.setPlanName("816 (NEW BIMA BACHAT)");
										
										// planModel's term is the maturity age minus the entry
										// age, as set in the term-spinner branch of
										// onItemSelected.
										n1.setTerm(planModel.getTerm());
										n1.setPpt(planModel.getPpt());
										n1.setMode(readMode());
										n1.setLoyality(readLoyalty());
										n1.setSumAssured((int)readSumAssured());
										n1.setBasicPremium(premiumCalculator.getBasicPremium());
										n1.setRiderPremium((int)Math.round(premiumCalculator.getRiderPremium()));
										// Tax is computed on the rider premium plus the basic
										// premium, and the next line adds all three into the
										// total.
										n1.setServiceTax(premiumCalculator.getServiceTax(n1.getRiderPremium()+n1.getBasicPremium()));
										n1.setTotalPremium(n1.getBasicPremium() + n1.getRiderPremium() + n1.getServicetax());
										n1.setAdvPreContinuation(planModel.isAdvPreContinuation());
										n1.setAdvPreYr(planModel.getAdvPreYear());
										n1.setAdvPreCount(planModel.getAdvPreCount());
										n1.setBonus(readBonus());
										n1.setFab(readFab());
										n1.setSumDAB((int)planModel.getSumDAB());
										n1.setSumTR((int)planModel.getSumTR());
										n1.setServiceTax(defaults.getServiceTax());
										BIMData.setTax(10);
										n1.setModeFactor(modeFactor);
										n1.setDabPremium((int)CustomMath.round(premiumCalculator.getPremiumDAB(), 0));
										n1.setCirPremium((int)CustomMath.round(premiumCalculator.getPremiumCIR(), 0));
										n1.setTrPremium((int)CustomMath.round(premiumCalculator.getPremiumTermRider(), 0));
										
										// Second plan entry

										BIMData b1 =(BIMData)bimList.get(0);
										long sum = b1.getSumAssured(); 
										int term = b1.getTerm();
										int fab = b1.getFab();
										int bonus = b1.getBonus();
										
										// Basic premium plus loyalty addition, less TR
										long sumAssured = (b1.getBasicPremium() + (readLoyalty() * readSumAssured() / 1000)) - readTr();
										
										BIMData newplan2 = new BIMData();
										
										Calendar c2 = GregorianCalendar.getInstance();
										// The annuity starts when the first plan ends, so its date
										// is today plus the plan term in years.
										c2.add(Calendar.YEAR, term);
										newplan2.setStrDate(""+c2.get(Calendar.DAY_OF_MONTH)+"/"+(c2.get(Calendar.MONTH)+1)+"/"+c2.get(Calendar.YEAR));
										newplan2.setDate(c2.getTime());
										
										newplan2.setName(b1.getName());
										newplan2.setAnnuity_mode("Yearly");
										     
										// Amount net of tax, rounded down to a multiple of 5000
										double annuity = sumAssured / 1.0309;
										// Example: 250000 / 1.0309 is about 242507.5, the
										// remainder by 5000 is about 2507.5, and 240000 is kept. A
										// result below 5000 becomes 0.
										double mann = annuity - annuity % 5000;
										newplan2.setSumAssured((int)Math.round(mann));
	
										newplan2.setPlanName("189 (Jeevan Akshay-VI)");				
										// The annuitant's age is the entry age plus the term,
										// which is the maturity age chosen on the term spinner.
										newplan2.setAge(b1.getAge() + term);
										newplan2.setPlan(189);
										newplan2.setMode("Single");
										newplan2.setBasicPremium((int)Math.round((mann)));
										// Tax on the single premium is 3.75 percent of the rounded
										// annuity amount, rounded to a whole number. Example:
										// 240000 gives 9000.
										newplan2.setServiceTax((int)CustomMath.round((mann / 100) * 3.75, 0));
										newplan2.setTotalPremium(newplan2.getBasicPremium() + newplan2.getServicetax());	
										newplan2.setRiderPremium(0);
										
										bimList.add(newplan2);

										// This repeats the amount computed for the annuity. The
										// pair is passed on only when that amount is at least
										// 100000; otherwise a dialog asks for a higher sum
										// assured.
										if(n1.getBasicPremium() + (readLoyalty() * readSumAssured() / 1000) - readTr() >= 1 * 100000)
										{
										proposal.putSerializable("bim", bimList);
										proposalIntentTwo.putExtra("bundle", proposal);
										// Opened by the Mix builder: the plan goes back to it, and it adds the annuity itself.
										if (inputBundle != null) {
											// This replaces the list stored under the same key two
											// lines above, so the caller receives only the first
											// BIMData.
											proposal.putSerializable("bim", (BIMData) bimList.get(0));
											setResult(RESULT_OK, new Intent().putExtra("bundle", proposal));
											finish();
											return;
										}
										this.startActivity(proposalIntentTwo);
										}
										else
										{
											AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, android.R.style.Theme_DeviceDefault_Dialog));
											builder.setMessage("Please Increase Your Sum Assured Value.")
											       .setCancelable(false)
											       .setPositiveButton("Ok", new DialogCancelListenerOne());

											AlertDialog alert = builder.create();
											alert.setIcon(R.drawable.logodlg);
											alert.setTitle(getResources().getString(R.string.app_name_TailorMade));
											alert.show();
										}
									} 		
									else
									{
										Toast.makeText(getApplicationContext(), "Sum Assured Value Should Not be Zero.", Toast.LENGTH_SHORT).show();
									}
								}
							}
						}
					}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.m816);
		// A non-null bundle here marks the screen as opened by another screen that expects a
		// result; see the end of onClick.
		inputBundle = getIntent().getBundleExtra("bundle");	
		
		planNoView = (TextView)findViewById(R.id.plan_no_txtv);
		planNoView.setText("816 (NEW BIMA BACHAT)");
		planNumber = 816;
		
		// Database directory inside the app's private data folder, built from the package name and
		// handed to both PlanModel and PlanDefaults.
		String p = "/data/data/" + this.getPackageName() + "/databases/";
		planModel = new PlanModel("RATES_SINGLE", "CRITICAL", "TR186", "CRITICAL_PWB", "SLRIDERMAS", "PLANS","REBATE", p, planNumber);
		// Each constructor takes the objects built before it: defaults need planModel, the
		// validator needs both, and the calculator needs all three.
		defaults = new PlanDefaults(this.getApplicationContext(), p, planModel);//Don't change order
		validator = new PlanValidator(this.getApplicationContext(), planModel,defaults);//Don't change order
		premiumCalculator = new PremiumCalculator(this.getApplicationContext(), defaults,planModel,validator);//Don't change order

		buildAgeOptions();

		ageSpinner 		= (Spinner)findViewById(R.id.age_spinner);
		termSpinner 	= (Spinner)findViewById(R.id.term_spinner);
		pptSpinner 		= (Spinner)findViewById(R.id.ppt_spinner);
		modeSpinner 	= (Spinner)findViewById(R.id.mode_spinner);
		pwbCirSpinner 	= (Spinner)findViewById(R.id.pwb_cir_spinner);

		ArrayAdapter<String> ageAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,ageOptions);
		ageAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// The mode list comes from the plan defaults, and onItemSelected maps each known label to
		// modeYears and modeFactor.
		ArrayAdapter<String> modeAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,defaults.getPlanModes());
		modeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		ageSpinner.setAdapter(ageAdapter);
		modeSpinner.setAdapter(modeAdapter);

		nameInput 		= (EditText)findViewById(R.id.name_etxt);
		sumInput 		= (EditText)findViewById(R.id.sum_etxt);
		dabInput 		= (EditText)findViewById(R.id.dab_etxt);   
		dabInput.setTextColor(Color.BLACK);
		cirInput 		= (EditText)findViewById(R.id.cir_etxt);
		cirInput.setTextColor(Color.BLACK);
		trInput 		= (EditText)findViewById(R.id.tr_etxt);
		trInput.setTextColor(Color.BLACK);
		bonusInput 		= (EditText)findViewById(R.id.bonus_etxt);
		// Bonus and FAB start at "0" so their readers parse a number before a term is chosen; term
		// selection then fills them from the defaults.
		bonusInput.setText("0");
		fabInput 		= (EditText)findViewById(R.id.fab_etxt);
		fabInput.setText("0");
		
		submitButton 	= (Button)findViewById(R.id.button1);

		// Each rider field and the sum field gets its own watcher bound to this activity and that
		// field.
		sumInput.addTextChangedListener(new ProposalFormThreeWatcher(this,sumInput));
		dabInput.addTextChangedListener(new ProposalFormThreeWatcher(this, dabInput));
		trInput.addTextChangedListener(new ProposalFormThreeWatcher(this, trInput));
		cirInput.addTextChangedListener(new ProposalFormThreeWatcher(this, cirInput));

		// The term spinner has no adapter yet; the age handler fills it with maturity ages once an
		// age is selected.
		termSpinner.setOnItemSelectedListener(this);
		modeSpinner.setOnItemSelectedListener(this);
		pwbCirSpinner.setOnItemSelectedListener(this);
		ageSpinner.setOnItemSelectedListener(this);

		sumInput.setOnFocusChangeListener(this);
		dabInput.setOnFocusChangeListener(this);
		trInput.setOnFocusChangeListener(this);
		cirInput.setOnFocusChangeListener(this);

		submitButton.setOnClickListener(this);
	}

	@Override
	public boolean onTouch(View view, MotionEvent mevent) {
		// Returning false leaves the touch unconsumed, so normal view handling goes ahead.
		return false;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if(view.getId() == sumInput.getId())
		{	
			if(!hasFocus)
			{
				/* If focus change from sum textbox
				 * check if sum validation is required
				 * if it is call validation
				 */
				long sumToBeValidated = readSumAssured();
				// Validation runs only when the sum changed since the last success and a term is
				// selected. If the sum is unchanged, the branch below restores the SA flag without
				// validating again.
				if(lastValidatedSum != sumToBeValidated && termSpinner.getSelectedItem()!=null)
				{
					validator.validateSumAssured(sumToBeValidated);
					if(planModel.isSAValidated())
					{	
						// The TR and CIR fields end up disabled whatever the sum or the isEnable
						// results.
						if(readSumAssured() < defaults.getTRMin())
						{
							disableTr();
						}
						setDabEnabled(planModel.isEnableDAB());
						planModel.isEnableTR();
						disableTr();
						planModel.isEnableCIR();
						disableCir();
						// After the sum passes, the FAB column is chosen from it, the three rider
						// flags are set to validated, and the FAB field is refreshed before the
						// sum is recorded as validated.
						planModel.setFABColumn(sumToBeValidated);
						planModel.setDABValidated(true);
						planModel.setTRValidated(true);
						planModel.setCIRValidated(true);
						refreshFab();
						lastValidatedSum = sumToBeValidated;
					}
					else
					{	
						// View.post queues the runnable on the UI thread, so it runs after this
						// focus change has finished.
						sumInput.post(new ProposalFormThreeFocusFirst(this));
						
					}
				}
				/* If the validation is not required the lastValidatedSum will be 
				 * equal to the sumToBeValidated. Use this to determine if validation is required.
				 */
				else if(lastValidatedSum == sumToBeValidated)
				{
					planModel.setSAValidated(true);
				}
			}
			else if (hasFocus){
				focusedView = sumInput;
			}

		}
		else if(view.getId() == dabInput.getId())
		{	
			if(!hasFocus)
			{

				// Each rider field is validated every time it loses focus, with no check for an
				// unchanged value as the sum field has.
				long dabToBeValidated = readDab();
				validator.validateDAB(dabToBeValidated);
				if(planModel.isDABValidated())
				{	
					if(planModel.isDABValidated())
					{
						lastDab = dabToBeValidated;
					}
				}	
				else
				{
					dabInput.post(new ProposalFormThreeFocusSecond(this));
					
				}

			}
			else if (hasFocus){
				// On gaining focus, a validated field is overwritten with the amount planModel
				// stored for it.
				if(planModel.isDABValidated())
				{
					String s = String.valueOf(planModel.getSumDAB());
					dabInput.setText(s);
				}
				focusedView = dabInput;
			}
				
		}
		else if(view.getId() == trInput.getId())
		{	
			if(!hasFocus)
			{	
				long trToBeValidated = readTr();
				validator.validateTR(trToBeValidated);
				if(planModel.isTRValidated())
				{
					if(planModel.isTRValidated())
					{
						lastTr = trToBeValidated;
					}
				}
				else
				{
					trInput.post(new ProposalFormThreeFocusThird(this));
					
				}
			}
			else if (hasFocus){
				if(planModel.isTRValidated())
				{
					String s = String.valueOf(planModel.getSumTR());
					trInput.setText(s);
				}
				focusedView = trInput;
			}
		
		}
		else if(view.getId() == cirInput.getId())
		{	
			if(!hasFocus)
			{
				long cirToBeValidated = readCir();
				validator.validateCIR(cirToBeValidated);
				if(planModel.isCIRValidated())
				{	
					if(planModel.isCIRValidated())
					{
						lastCir = cirToBeValidated;
					}
				}
				else
				{
					cirInput.post(new ProposalFormThreeFocusFourth(this));
					
				}
				/* If the cir value is 0, the cir pwb selection is reset */
				if(cirToBeValidated == 0){
					pwbCirSpinner.setSelection(0);
					
				}
			}
			else if (hasFocus){
				if(planModel.isCIRValidated())
				{
					String s = String.valueOf(planModel.getSumCIR());
					cirInput.setText(s);
				}
				focusedView = cirInput;
			}
		
		}
	}

	@Override
	public void onItemSelected(AdapterView view, View arg1, int arg2, long arg3) 
	{
		if(view.getId() == modeSpinner.getId())
		{
			selectedMode = readMode();
			planModel.setMode(selectedMode);
				// Mode factors are recomputed only once a term is selected. A label matching none
				// of the cases below keeps the previous modeYears and modeFactor.
				if(lastMode != selectedMode && termSpinner.getSelectedItem()!=null )
				{
					String selectedMode1 = modeSpinner.getSelectedItem().toString();
					
					if(selectedMode1.equalsIgnoreCase("Yearly"))
					{
						modeYears = 1;
						modeFactor = 1;
					}
					else if(selectedMode1.equalsIgnoreCase("Half Yearly"))
					{
						modeYears = 0.5;
						modeFactor = 2;
					}
					else if(selectedMode1.equalsIgnoreCase("Quarterly"))
					{
						modeYears = 0.25;
						modeFactor = 4;
					}
					else if(selectedMode1.equalsIgnoreCase("Monthly"))
					{
						// "Monthly", "MONTHLY (ECS)" and "SSS" share the same monthly values: a
						// twelfth of a year and 12 instalments.
						modeYears = 1.0/12.0;
						modeFactor = 12;
					}
					else if(selectedMode1.equalsIgnoreCase("MONTHLY (ECS)"))
					{
						modeYears = 1.0/12.0;
						modeFactor = 12;
					}
					else if(selectedMode1.equalsIgnoreCase("SSS"))
					{
						modeYears = 1.0/12.0;
						modeFactor = 12;
					}
					
					planModel.setModeYears(modeYears);
					lastMode = selectedMode;
				}
		}
		else if(view.getId() == termSpinner.getId())
		{

				// Spinner items are maturity ages, so the term is found by subtracting age.
				// Example: age 35 and item "50" give a term of 15.
				term = Integer.parseInt(termSpinner.getSelectedItem().toString());
				planModel.setTerm(term - readAge());
				planModel.setPpt(1);
				// Bonus and FAB depend on the new term, so both defaults are reset and shown
				// again.
				defaults.resetBonus();
				int bonus = defaults.getBonus();
				bonusInput.setText(String.valueOf(bonus));
			
				refreshFab();
				
				if(validator.isTRApplicable())
				{
					disableTr();
					sumInput.clearFocus();
				}
				else
				{
					/* Clear any value in the TR text field before disabling the TR. */
					trInput.setText("0");
					disableTr();
				}
				if(validator.isCIRApplicable())
				{
					disableCir();
				}
				else
				{
					/* Clear any value in the cir text field before disabling the cir. */
					cirInput.setText("0");
					disableCir();
					
				}
				if(lastTerm != term)
				{
					lastTerm = term;
				}
				
		}
		else if(view.getId() == pwbCirSpinner.getId())
		{
			boolean selectedPWB = false;
			
				// PWB counts as chosen only with YES and a non-zero CIR. YES with CIR 0 is undone
				// by moving the spinner back to its first item.
				if(pwbCirSpinner.getSelectedItem().toString().equalsIgnoreCase("YES"))
				{
					if(readCir() == 0)
					{
						pwbCirSpinner.setSelection(0);
						selectedPWB = false;
					}
					else
					{
						selectedPWB = true;
					}
				}
				planModel.setChkPWBSelected(selectedPWB);
			
			
		}
		else if(view.getId() == ageSpinner.getId())
		{
			// Age is stored and validated before the rider fields and the term list are rebuilt,
			// since both depend on it.
			planModel.setAge(readAge());
			validator.validateAge(readAge());

			setDabEnabled(planModel.isEnableDAB());
			planModel.setDABValidated(planModel.isDABValidated());
			// The TR and CIR flags are saved before the isEnable calls and written back
			// afterwards, so they keep their earlier state.
			boolean trValidated = planModel.isTRValidated();
			planModel.isEnableTR();
			disableTr();
			
			planModel.setTRValidated(trValidated);
			boolean cirValidated = planModel.isCIRValidated();
			planModel.isEnableCIR();
			disableCir();
			planModel.setCIRValidated(cirValidated);

			planModel.setMode(readMode());
		
			defaults.setTerms();
			// Terms from the defaults become maturity ages, age plus term. Any total below 30 is
			// left out: at age 10, terms 15 and 20 give only "30".
			String [] terms = defaults.getTerms().clone();
			int age = readAge();
			
			ArrayList<String> list =new ArrayList<String>();

			// Term spinner lists maturity ages of at least 30
			for(int i = 0; i < terms.length; i++)
			{
				int t = Integer.parseInt(terms[i]) + age;
				if(!(t < 30))
				{
					list.add(String.valueOf(t));
				}
			}
			
			String [] temp = {};
			String [] newTerms = list.toArray(temp);
			
			
			 ArrayAdapter<String> termAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,newTerms);
			 termAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			 // A new adapter replaces the old term list, so a term chosen before the age changed
			 // has to be picked again.
			 termSpinner.setAdapter(termAdapter);
			 
			 return;
				 
		}
			
		
	}

	@Override
	public void onNothingSelected(AdapterView arg0) {
		
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Returning false leaves editor actions to the default handling.
		return false;
	}
}
