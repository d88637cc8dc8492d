/*
 * Collects one applicant's inputs for plan 836 and, on submit, sends a two-entry list to
 * ComboActivity: the 836 policy and a single-premium plan 189 entry funded from its projected
 * maturity amount. onCreate wires a shared PlanModel into ValuesPlan_14, PlanValidator and
 * PremiumCalculator, and all four read and write the model's values and validation flags. Spinner
 * selections and focus loss on the amount fields update the model and run validation. Submit reads
 * the four validation flags, builds BIMData records from the fields and calculator results, and
 * starts the next activity only when sum assured is non-zero.
 */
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
import norvorix.ValuesPlan_14;
import norvorix.FocusFirstField836;
import norvorix.FocusSecondField836;
import norvorix.FocusThirdField836;
import norvorix.FocusFourthField836;
import norvorix.FieldWatcher836;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

import fenbetec.PlanModel;

import util.CustomMath;

public class M836 extends Activity implements View.OnClickListener, View.OnFocusChangeListener, View.OnTouchListener, AdapterView.OnItemSelectedListener,
	TextView.OnEditorActionListener
{
	/**
	 * Bundle passed in under the "bundle" extra; it is read in onCreate but nothing else in this
	 * class uses it.
	 */
	private Bundle extrasBundle;
	
	
	private Spinner 	ageSpinner,
						termSpinner,
						pptSpinner,
						modeSpinner,
						pwbCirSpinner, yearSpinner, nopSpinner;
	
	private CheckBox 	contiCheckBox;
	
	private Button 		submitButton;
	private EditText 	nameEditText,
						sumEditText,
						dabEditText,
						trEditText,
						cirEditText,
						bonusEditText,
						fabEditText;
	
	/**
	 * Raw list sent under the "bim" key: index 0 is the plan 836 entry and index 1 is the plan 189
	 * entry.
	 */
	private ArrayList bimList;
	/**
	 * Last amount field that gained focus; submit clears its focus so that field's blur validation
	 * runs before the flags are read.
	 */
	private View focusedView;
	
	private PlanValidator planValidator;
	private PlanModel planModel;
	private PremiumCalculator premiumCalculator;
	private DefaultValues defaultValues;
	
	private String[] ageOptions;
	
	private String mode;
	
	private int planNumber;
	
	TextView planNoTextView;
	
	/**
	 * Sum assured at the last successful blur validation; -1 can never equal a parsed value, so
	 * the first blur always validates.
	 */
	private long lastSumAssured = -1;
	
	private int lastTerm = -1;
	
	/**
	 * Raw term spinner value, which is age plus policy term rather than the term itself.
	 */
	private int term	= 0;
	
	public boolean enabledFlag;
	

	/**
	 * Last DAB, TR and CIR amounts that passed validation, kept per field; -1 means none yet.
	 */
	private long lastDabValue = -1,lastTrValue=-1,lastCirValue=-1;
	
	private String lastMode = "";
	
	
	
	

	
	/**
	 * Throws if the age spinner has no selection or its text is not a number; the options come
	 * from loadAgeOptions, so they are always numeric.
	 */
	private int getSelectedAge()
	{
		return Integer.parseInt(ageSpinner.getSelectedItem().toString());
		
	}
	private String getSelectedMode()
	{
		return modeSpinner.getSelectedItem().toString();
	}

	/**
	 * Returns a cached value while sumAssuredCache is not the Long.MIN_VALUE sentinel, so
	 * resetSumCache must be called whenever the field text changes or stale input is returned.
	 * Empty or non-numeric text is cached as 0.
	 */
	private long getSumAssured()
	{
		if(sumAssuredCache != Long.MIN_VALUE)
		{
			return sumAssuredCache;
		}
		
		try 
		{
			sumAssuredCache = Long.parseLong((sumEditText.getText()).toString());
		} 
		catch (Exception e) 
		{
			sumAssuredCache = 0;
		}

		return sumAssuredCache;
	}
	/**
	 * Static accessors let helper classes in norvorix reach this activity's fields and model.
	 */
	public static EditText getSumEditText(M836 activity)
	{
		return activity.sumEditText;
	}
	public static PlanModel getPlanModel(M836 activity)
	{
		return activity.planModel;
	}
	
	/**
	 * Long.MIN_VALUE means nothing is cached; any real parse result, including 0, is stored and
	 * reused.
	 */
	private long sumAssuredCache	= Long.MIN_VALUE;
	
	/**
	 * Builds the age choices from a fixed lower bound of 18 up to getAgeMax inclusive. For
	 * example, a maximum of 65 gives 48 strings, "18" to "65".
	 */
	private void loadAgeOptions()
	{
		defaultValues.getAgeMin();
		int min =18;
		int max=defaultValues.getAgeMax();
		ageOptions = new String[max-min+1];
		int idx=0;
		for(int i=min;i<=max;++i)
			ageOptions[idx++]= String.valueOf(i);
		
	}
	/**
	 * Puts the sentinel back so the next getSumAssured call parses sumEditText again.
	 */
	public static void resetSumCache(M836 activity)
	{
		activity.sumAssuredCache	= Long.MIN_VALUE;
	}
	/**
	 * Payment period in years and instalments per year for the selected mode; both default to
	 * yearly (1.0 and 1).
	 */
	private double modeYears=1;
	private int modeFactor = 1;
	
	/**
	 * Enabled and both focusable flags change together, so a disabled DAB field can't take focus
	 * and never reaches the blur validation in onFocusChange.
	 */
	private void setDabEnabled(boolean isEnabled)
	{
		dabEditText.setEnabled(isEnabled);
		dabEditText.setFocusable(isEnabled);
		dabEditText.setFocusableInTouchMode(isEnabled);
	}
	/**
	 * An empty or non-integer bonus field reads as 0 because the parse exception is swallowed.
	 */
	private int getBonus(){
		int bonus=0;
		try{
			bonus=Integer.parseInt(bonusEditText.getText().toString());
		}catch(Exception e){
			
		}
		return bonus;
	}
	/**
	 * Empty or non-numeric DAB text gives 0 and never throws.
	 */
	private long getDabSum()
	{
		long dabSum = 0;
		
		try 
		{
			dabSum = Long.parseLong((dabEditText.getText()).toString());
		} 
		catch (Exception e) 
		{
			dabSum	= 0;
		}

		return dabSum;
	}
	public static EditText getDabEditText(M836 activity)
	{
		return activity.dabEditText;
	}
	/**
	 * TR and CIR are switched off with the same three calls. In the code shown, no call turns
	 * these two fields back on.
	 */
	private void disableCirField()
	{
		cirEditText.setEnabled(false);
		cirEditText.setFocusable(false);
		cirEditText.setFocusableInTouchMode(false);
	}
	private int getFab()
	{
		int fab = 0;
		try{
			fab=Integer.parseInt(fabEditText.getText().toString());
		}catch(Exception e){
			
		}
		return fab;
	}
	private long getTrSum()
	{
		long trSum = 0;
		
		try 
		{
			trSum = Long.parseLong((trEditText.getText()).toString());
		} 
		catch (Exception e) 
		{
			trSum	= 0;
		}

		return trSum;
	}
	public static EditText getTrEditText(M836 activity)
	{
		return activity.trEditText;
	}
	private void disableTrField()
	{
		trEditText.setEnabled(false);
		trEditText.setFocusable(false);
		trEditText.setFocusableInTouchMode(false);
	}
	private long getCirSum()
	{
		long cirSum = 0;
		
		try 
		{
			cirSum = Long.parseLong((cirEditText.getText()).toString());
		} 
		catch (Exception e) 
		{
			cirSum	= 0;
		}

		return cirSum;
	}
	public static EditText getCirEditText(M836 activity)
	{
		return activity.cirEditText;
	}
	/**
	 * Clears the cached FAB in defaultValues, fetches it again with key "14", and writes it to
	 * fabEditText for getFab to read at submit.
	 */
	private void updateFab(){
		defaultValues.resetFab();
		int fab=defaultValues.getFab("14");
		fabEditText.setText(String.valueOf(fab));
	}
	@Override
	public void onClick(View v) 
	{
		//* **************************************** START SUBMIT BUTTON *******************************************
		if(v.getId()==submitButton.getId())
		{
			// Clearing focus runs the onFocusChange blur branch first, so a value typed just
			// before pressing submit is validated before the flags below are checked.
			if(focusedView != null)
				focusedView.clearFocus();
			
			Intent comboActivityIntent = new Intent(this, ComboActivity.class);
			Bundle bundleObj = new Bundle();
			
			BIMData bim = new BIMData();
			
			// All four flags must be true; otherwise the click does nothing and shows no message.
			if(planModel.isSAValidated() 
				 &&
			   planModel.isDABValidated()
				 &&
			   planModel.isTRValidated()
			   	&&
			   planModel.isCIRValidated()
			   )
			{
				// Rider amounts are copied from the text fields into the model here; onFocusChange
				// only validates them.
				planModel.setSumDAB(getDabSum());
				planModel.setSumCIR(getCirSum());
				planModel.setSumTR(getTrSum());
				
				bimList = new ArrayList();
				bimList.add(bim);
				
				//*************** Show Toast If SumAssured Value is Zero ****************** // 
				if( getSumAssured()!= 0 )
				{
					// A CIR amount below the plan minimum resets the calculator before its premium
					// getters are read below.
					if(getCirSum() < defaultValues.getCIRMin()){
						premiumCalculator.resetPremiumCalculator();
					}
					// Name Field
				
					String nameStr = null;
					if((nameEditText.getText())==null)
					{
						nameStr ="";
					}
					else
					{
						nameStr= (nameEditText.getText()).toString();
					}
				
					bim.setName(nameStr);
					
					bim.setPlanName("836 (Jeevan Labh)");
				
					// To set current Date in "strDate" Variable
					Calendar cal = GregorianCalendar.getInstance();
					// Calendar.MONTH is zero-based, hence the +1; the result looks like 5/3/2024
					// with no zero padding.
					String strDate = cal.get(Calendar.DAY_OF_MONTH)+"/"+(cal.get(Calendar.MONTH)+1)+"/"+cal.get(Calendar.YEAR);
				
					bim.setStrDate(strDate);
				
					
					bim.setAge(getSelectedAge());
					bim.setPlan(planNumber);
					bim.setTerm(planModel.getTerm());
					bim.setPpt(planModel.getPpt());
					bim.setMode(getSelectedMode());
					// The long sum assured is narrowed to int for BIMData.
					bim.setSumAssured((int)getSumAssured());
					
					//Calculate Premium Code
					bim.setBasicPremium(premiumCalculator.getBasicPremium());		
					bim.setRiderPremium((int)Math.round(premiumCalculator.getRiderPremium()));
					// The total on the next line uses this calculator tax on basic plus rider
					// premium. The setServiceTax call further down replaces the stored tax but
					// does not recompute the total.
					bim.setServiceTax(premiumCalculator.getServiceTax(bim.getRiderPremium()+bim.getBasicPremium()));
					bim.setTotalPremium(bim.getBasicPremium()+ bim.getRiderPremium()  + bim.getServicetax());
					//Calculate Premium Code End
					
					bim.setAdvPreContinuation(planModel.isAdvPreContinuation());
					bim.setAdvPreYr(planModel.getAdvPreYear());
					bim.setAdvPreCount(planModel.getAdvPreCount());
					
					bim.setBonus(getBonus());
					bim.setFab(getFab());
					bim.setSumDAB((int)planModel.getSumDAB());
					bim.setSumTR((int)planModel.getSumTR());
					
					bim.setServiceTax(defaultValues.getServiceTax());
					BIMData.setTax(10); 
					bim.setModeFactor(modeFactor);
					bim.setDabPremium((int)CustomMath.round(premiumCalculator.getPremiumDAB(), 0));
					bim.setCirPremium((int)CustomMath.round(premiumCalculator.getPremiumCIR(), 0));
					bim.setTrPremium((int)CustomMath.round(premiumCalculator.getPremiumTermRider(), 0));
					
					// Second entry: plan 189 bought with the maturity amount of this plan
					BIMData bimd =(BIMData) bimList.get(0);
					long sum =(long)bimd.getSumAssured() ;
					int term=(int) bimd.getTerm();
					int fab=(int) bimd.getFab();
					// Maturity estimate: sum plus term × sum × bonus / 1000, plus sum × FAB /
					// 1000, all in integer arithmetic. For example, sum 500000, term 16, bonus 40
					// and FAB 0 give 320000 added and finalSum 820000.
					long internalAddedSumAssured = (term * sum * bimd.getBonus()) / 1000 ;
					
					
					long intrnlSumPlusFab=sum*fab/1000;
					long intSumAssured=sum+internalAddedSumAssured ;
					long finalSum = intSumAssured+intrnlSumPlusFab;
					BIMData bim1= new BIMData();
					Calendar cal1 = GregorianCalendar.getInstance();
					// Moves the calendar to the maturity date by adding the policy term in years;
					// the maturity age below is also age + term.
					cal1.add(Calendar.YEAR, bimd.getTerm());
					String strDate1 = cal1.get(Calendar.DAY_OF_MONTH)+"/"+(cal1.get(Calendar.MONTH)+1)+"/"+cal1.get(Calendar.YEAR);
					bim1.setStrDate(strDate1);
					bim1.setDate(cal1.getTime());
					bim1.setName(bimd.getName());
					bim1.setAnnuity_mode("Yearly");
					
					// The maturity amount is divided by 1.0309 and rounded down to a multiple of
					// 5000. For example, 820000 / 1.0309 ≈ 795421.5, which becomes 795000.
					double lastsum=((double)finalSum)/1.0309;
					lastsum=lastsum-(lastsum%5000);
					bim1.setSumAssured((int)Math.round(lastsum));
					bim1.setPlanName("189 (Jeevan Akshay-VI)");
					bim1.setAge(bimd.getAge()+bimd.getTerm());
					bim1.setPlan(189);
					bim1.setMode("Single");
					bim1.setBasicPremium((int)Math.round(lastsum));
					// Tax for the single-premium entry is 3.75 percent of that amount; for 795000
					// this is 29812.5 before CustomMath.round to 0 places.
					bim1.setServiceTax((int)CustomMath.round((lastsum/100*3.75), 0));
					bim1.setTotalPremium(bim1.getBasicPremium()+bim1.getServicetax());
					bim1.setRiderPremium(0);
					bimList.add(bim1);
					
					//Intent passing Actions Begins
					bundleObj.putSerializable("bim", bimList);
					comboActivityIntent.putExtra("bundle", bundleObj);
					startActivity(comboActivityIntent);
					//Intent passing Actions End.
				}
				//*************** Show Toast If SumAssured Value is Zero ********************//					
				else{
					// Shown when all fields validated but the sum assured parses to 0 (also the
					// value for an empty field).
					Toast.makeText(getApplicationContext(), "Sum Assured Value Should Not be Zero.",Toast.LENGTH_SHORT).show();					
				}
			}//Begin of IF of Validated Fields Ends.
		}//END SUBMIT BUTTON
		else if(v.getId()==contiCheckBox.getId())
		{
			// Keeps the model's advance-premium continuation flag in step with the checkbox after
			// each click.
			if(contiCheckBox.isChecked())
			{
				planModel.setAdvPreContinuation(true);
			}
			else
			{
				planModel.setAdvPreContinuation(false);
			}
		}
		
	}//End of onClick Method
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_m814);
		extrasBundle = getIntent().getBundleExtra("bundle");

		//***********************************************************
		planNoTextView	= (TextView) findViewById(R.id.plan_no_txtv);
		planNoTextView.setText("836 (Jeevan Labh)");
		planNumber=836;
		String packageName = getPackageName();
		// Database directory built from the package name and passed to PlanModel and
		// ValuesPlan_14.
		String dbPath = "/data/data/" + packageName + "/databases/";
		// Creating planModel Instance.
		planModel=new PlanModel("RATES_836",
								   "CRITICAL",
								   "TR_836",
								   "CRITICAL_PWB",
								   "SLRIDERMAS",
								   "PLANS",
								   "REBATE",
								   dbPath,
								   planNumber);
		// Construction order matters: defaultValues needs planModel, the validator needs both, and
		// the calculator needs all three.
		defaultValues=new ValuesPlan_14(getApplicationContext(),dbPath,planModel);
		planValidator=new PlanValidator(getApplicationContext(),
										planModel,
										defaultValues);
		
		premiumCalculator=new PremiumCalculator(getApplicationContext(),defaultValues,planModel,planValidator);
		
		// Must run before the age adapter is built below, because the adapter uses ageOptions.
		loadAgeOptions();
		contiCheckBox=((CheckBox)findViewById(R.id.conti_cb));
		
		ageSpinner=((Spinner)findViewById(R.id.age_spinner));
		termSpinner=((Spinner)findViewById(R.id.term_spinner));
		pptSpinner=((Spinner)findViewById(R.id.ppt_spinner));
		nopSpinner=((Spinner)findViewById(R.id.nop_spin));
		
		modeSpinner=((Spinner)findViewById(R.id.mode_spinner));
		yearSpinner=((Spinner)findViewById(R.id.year_spin));
		pwbCirSpinner=((Spinner)findViewById(R.id.pwb_cir_spinner));
		
		ArrayAdapter<String> dataAdptr=new ArrayAdapter<String>(
				this, 
				android.R.layout.simple_spinner_item,
				ageOptions);
		dataAdptr.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		ArrayAdapter<String> modedataAdptr=new ArrayAdapter<String>(
				this, 
				android.R.layout.simple_spinner_item,
				defaultValues.getPlanModes());
		modedataAdptr.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		ageSpinner.setAdapter(dataAdptr);
		modeSpinner.setAdapter(modedataAdptr);
		
		nameEditText=((EditText)findViewById(R.id.name_etxt));
		
		
		sumEditText= ((EditText)findViewById(R.id.sum_etxt));
		dabEditText = ((EditText)findViewById(R.id.dab_etxt));
		dabEditText.setTextColor(Color.BLACK);
		cirEditText = ((EditText)findViewById(R.id.cir_etxt));
		cirEditText.setTextColor(Color.BLACK);
		trEditText = ((EditText)findViewById(R.id.tr_etxt));
		trEditText.setTextColor(Color.BLACK);
		bonusEditText=((EditText)findViewById(R.id.bonus_etxt));
		// Bonus and FAB start at "0" until a term selection fills them in.
		bonusEditText.setText("0");
		fabEditText=((EditText)findViewById(R.id.fab_etxt));
		fabEditText.setText("0");
		
		// The checkbox can't take focus, so tapping it never takes focus from an amount field or
		// triggers that field's blur validation.
		contiCheckBox.setFocusable(false);
		contiCheckBox.setFocusableInTouchMode(false);
		
		submitButton=((Button) findViewById(R.id.button1));
		
		// ADDING TEXT CHANGE LISTENERS HERE
		
		sumEditText.addTextChangedListener(new FieldWatcher836(this,sumEditText));
		// A FieldWatcher836 is attached to each of the four amount fields, and each receives this
		// activity and its own field.
		dabEditText.addTextChangedListener(new FieldWatcher836(this,dabEditText));
		trEditText.addTextChangedListener(new FieldWatcher836(this,trEditText));
		cirEditText.addTextChangedListener(new FieldWatcher836(this,cirEditText));
		
		//ADDING ITEM SELECTION LISTENERS HERE
		
		
		termSpinner.setOnItemSelectedListener(this);
		modeSpinner.setOnItemSelectedListener(this);
		yearSpinner.setOnItemSelectedListener(this);
		nopSpinner.setOnItemSelectedListener(this);
		pwbCirSpinner.setOnItemSelectedListener(this);
		ageSpinner.setOnItemSelectedListener(this);
		
	

		//ADDING FOCUS CHANGE LISTENERS HERE
		
		
		sumEditText.setOnFocusChangeListener(this);
		dabEditText.setOnFocusChangeListener(this);
		trEditText.setOnFocusChangeListener(this);
		cirEditText.setOnFocusChangeListener(this);
		
		
		
		// ADDING ONCLICK LISTENERS HERE	
		
		
		submitButton.setOnClickListener(this);
		contiCheckBox.setOnClickListener(this);
		
		Bundle extras = extrasBundle;
		
	}

	/**
	 * FOCUS CHANGE LISTENERS HERE
	 * @param v
	 * @param hasFocus
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) 
	{
		// Amount fields are validated on blur; on focus gain, the field is recorded and, for
		// riders, refilled from the model.
		if( v.getId() == sumEditText.getId() )
		{
			if( hasFocus==false )
			{
				long sumAssured = getSumAssured();
				// Skips validation when the sum is unchanged or no term is selected yet. Only the
				// unchanged case re-marks the sum as validated; with no term, the flag stays as it
				// was.
				if( lastSumAssured==sumAssured || termSpinner.getSelectedItem() == null  )
				{
					if( lastSumAssured==sumAssured )
					{
						planModel.setSAValidated(true);
					}
					return;
				}
				
				planValidator.validateSumAssured(sumAssured);
				if(planModel.isSAValidated()==false )
				{
					// On failure, FocusFirstField836 is posted to the field's message queue. The
					// early return leaves lastSumAssured unchanged, so the next blur validates
					// again.
					sumEditText.post(new FocusFirstField836(this));
					return;
				}
				else
				{
					if(getSumAssured()<defaultValues.getTRMin()){
						disableTrField();
					}
					// DAB follows the model's enable rule. TR and CIR are disabled whatever
					// isEnableTR and isEnableCIR return.
					boolean isEnableField = true;
					isEnableField=planModel.isEnableDAB(); 
					setDabEnabled(isEnableField);
					isEnableField=planModel.isEnableTR();
					disableTrField();
					isEnableField=planModel.isEnableCIR();
					disableCirField();
					// After a valid sum, the FAB column is set from it, the three rider flags are
					// marked validated, and FAB is refreshed.
					planModel.setFABColumn(sumAssured);
					planModel.setDABValidated(true);
					planModel.setTRValidated(true);
					planModel.setCIRValidated(true);
					updateFab();
				}
				
				lastSumAssured = sumAssured;
			}
			else if( hasFocus == true )
			{
				focusedView	= sumEditText;
			}
		}//End of sum linked views
		else
		if( v.getId() == dabEditText.getId() )
		{
			if( hasFocus==false )
			{
				
				// Each rider field follows the same pattern: validate on blur, post its own focus
				// runnable on failure, and remember the value on success.
				long dabSum = getDabSum();
							
				planValidator.validateDAB(dabSum);
				if(planModel.isDABValidated()==false)
				{
					dabEditText.post(new FocusSecondField836(this));
					return;
				}
				else if(lastDabValue != dabSum && planModel.isDABValidated()==true)
				{
					lastDabValue = dabSum;
				}
				
			}
			else if( hasFocus == true )
			{
				if( planModel.isDABValidated())
				{
					// On focus gain, a validated field is overwritten with the model's stored
					// amount, which can differ from what was typed.
					String dabStr = String.valueOf( planModel.getSumDAB() );
					dabEditText.setText(dabStr);
				}
				focusedView	= dabEditText;

			}
		}
		else if( v.getId() == trEditText.getId() )
		{
			if( hasFocus==false )
			{
				
				long trSum = getTrSum();
							
				planValidator.validateTR(trSum);
				if(planModel.isTRValidated()==false)
				{
					trEditText.post(new FocusThirdField836(this));
					return;
				}
				else if(lastTrValue != trSum && planModel.isTRValidated()==true)
				{
					lastTrValue = trSum;
				}
				
			}
			else if( hasFocus == true )
			{
				if( planModel.isTRValidated())
				{
					String trStr = String.valueOf( planModel.getSumTR() );
					trEditText.setText(trStr);
				}
				focusedView	= trEditText;

			}
		}else if( v.getId() == cirEditText.getId() )
		{
			if( hasFocus==false )
			{
				
				long cirSum = getCirSum();
							
				planValidator.validateCIR(cirSum);
				if(planModel.isCIRValidated()==false)
				{
					// Unlike the DAB and TR branches, this one does not return on failure, so the
					// zero check below still runs.
					cirEditText.post(new FocusFourthField836(this));
				}
				else if(lastCirValue != cirSum && planModel.isCIRValidated()==true)
				{
					lastCirValue = cirSum;
				}
				
				// A zero CIR sets the PWB spinner back to its first item, so PWB can't stay
				// selected without a CIR amount.
				if(cirSum==0){
					pwbCirSpinner.setSelection(0);
				}
			}
			else if( hasFocus == true )
			{
				if( planModel.isCIRValidated())
				{
					String cirStr = String.valueOf( planModel.getSumCIR() );
					cirEditText.setText(cirStr);
				}
				focusedView	= cirEditText;
			}
		}
	}


	@Override
	public boolean onTouch(View v, MotionEvent event) 
	{
		// Returning false leaves the touch unconsumed, so the view's normal handling continues.
		return false;
	}
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) 
	{
		// Returning false leaves the editor action to the default handling.
		return false;
		
	}
	@Override
	public void onItemSelected(AdapterView<?> parent, View view,
			int position, long id) 
	{
		if (parent.getId() == modeSpinner.getId())
		{
			mode = getSelectedMode();
			planModel.setMode(mode);
			// Runs only once the term spinner has a selection; it maps the mode text to a period
			// and an instalments-per-year factor.
			if (lastMode != mode && termSpinner.getSelectedItem() != null)
			{				
				String selItem = modeSpinner.getSelectedItem().toString();
				// Mode labels are matched ignoring case. An unmatched label keeps the previous
				// modeYears and modeFactor.
				if (selItem.equalsIgnoreCase("Yearly")) {
					modeYears = 1.0;
					modeFactor = 1;
				} else if (selItem.equalsIgnoreCase("Half Yearly")) {
					modeYears = 0.5;
					modeFactor = 2;
				} else if (selItem.equalsIgnoreCase("Quarterly")) {
					modeYears = 0.25;
					modeFactor = 4;
				} else if (selItem.equalsIgnoreCase("Monthly")) {
					// All three monthly variants use 1/12 year and a factor of 12.
					modeYears = 0.08333333333333333333333333333333;
					modeFactor = 12;
				}
				else if (selItem.equalsIgnoreCase("MONTHLY (ECS)"))
				{
					modeYears = 0.08333333333333333333333333333333;
					modeFactor = 12;
				}
				else if (selItem.equalsIgnoreCase("SSS"))
				{
					modeYears = 0.08333333333333333333333333333333;
					modeFactor = 12;
				}
				planModel.setModeYears(modeYears);
				lastMode = mode;
			}
		}
		else if(parent.getId()==termSpinner.getId())
		{
			// Term entries are maturity ages, so subtracting the age gives the policy term. For
			// example, age 30 with "46" selected gives term 16 and PPT 10.
			term=Integer.parseInt(termSpinner.getSelectedItem().toString());
			int termMinusAge=term-getSelectedAge();
			planModel.setTerm(termMinusAge);
			int ppt=0;
			// Only terms 16, 21 and 25 have a PPT (10, 15 and 16); any other term stores PPT 0.
			if(termMinusAge==16) ppt=10;
			else if(termMinusAge==21) ppt=15;
			else if(termMinusAge==25) ppt=16;
			planModel.setPpt(ppt);
			// Bonus and FAB depend on the term, so both are cleared and fetched again with key
			// "14" each time a term is selected.
			defaultValues.resetBonus();
			int bonus=defaultValues.getBonus("14");
			bonusEditText.setText(String.valueOf(bonus));
			updateFab();
			// TR is disabled in both cases. When TR is not applicable, the field is also set to
			// "0" so getTrSum reads zero.
			if(planValidator.isTRApplicable()){
				disableTrField();
				sumEditText.clearFocus();
			}else{
				trEditText.setText("0");
				disableTrField();
				
			}
			if(planValidator.isCIRApplicable()){
				disableCirField();
				
			}else{
				cirEditText.setText("0");
				disableCirField();
			}
			
			if (lastTerm != term) {
				lastTerm = term;
			}
		
		}
		else if(  parent.getId()== pwbCirSpinner.getId() )
		{
			
			boolean ispwbSelected = false;
			// A "YES" choice with no CIR amount sets the spinner back to its first item and stores
			// false in the model.
			if(pwbCirSpinner.getSelectedItem().toString().equalsIgnoreCase("YES")){
				if(getCirSum()==0){
					pwbCirSpinner.setSelection(0);
				}else{
					ispwbSelected=true;
				}
			}
			planModel.setChkPWBSelected(ispwbSelected);
			
		}
		else if( parent.getId()==ageSpinner.getId() )
		{
			planModel.setAge(getSelectedAge());
			
			// Validation runs on every age selection, before the rider fields are re-evaluated and
			// the term list is rebuilt for the new age.
			planValidator.validateAge(getSelectedAge());
			boolean isEnableField=true;
			
			//validating conditional fields
			isEnableField=planModel.isEnableDAB(); 
			setDabEnabled(isEnableField);
			// The DAB, TR and CIR flags are read and written back unchanged, so a change of age
			// keeps their current validation state.
			boolean isValidated=planModel.isDABValidated();
			planModel.setDABValidated(isValidated);
			
			isValidated=planModel.isTRValidated();
			isEnableField=planModel.isEnableTR(); 
			disableTrField();
			planModel.setTRValidated(isValidated);
			
			isValidated=planModel.isCIRValidated();
			isEnableField=planModel.isEnableCIR(); 
			disableCirField();
			planModel.setCIRValidated(isValidated);
			planModel.setMode(getSelectedMode());
			
		
			defaultValues.setTerms();
			// The list is cloned before it is changed, so the term list held by defaultValues is
			// not modified. Each term is shifted by the age, so the spinner shows maturity ages;
			// for example, age 30 turns terms 16, 21 and 25 into 46, 51 and 55.
			String[] termTmp = defaultValues.getTerms().clone();
			int age=getSelectedAge();
			for(int i=0;i<termTmp.length;++i)
				termTmp[i]=String.valueOf(age+Integer.parseInt(termTmp[i]));
			
			ArrayAdapter<String> termAdptr = new ArrayAdapter<String>(
					this, 
					android.R.layout.simple_spinner_item,
					termTmp);

			termAdptr.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			// A new adapter replaces the term list, and the term branch above then reads the new
			// selection.
			termSpinner.setAdapter(termAdptr);
		
			
		}
		
		
	}
	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
		
	}
	

}
