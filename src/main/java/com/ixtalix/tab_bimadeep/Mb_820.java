/*
 * An Android form for plan 820 that collects a proposer's age, term, premium paying term, mode,
 * sum assured and rider sums, and returns a premium summary to the calling activity. Inputs flow
 * into a shared PlanModel. PlanValidator checks each rider field when it loses focus and records
 * pass or fail flags on that model. The age, term and mode spinners rebuild the dependent spinner
 * lists, and the bonus and FAB values, through DefaultValues. On submit, PremiumCalculator3 prices
 * the base plan and riders into a serializable BIMData that is handed back through setResult.
 * Static accessors let the separate listener and runnable classes read and change this activity's
 * private state.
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
import norvorix.Mb820SumAssuredFocusRunnable;
import norvorix.Mb820CirFocusRunnable;
import norvorix.Mb820DabFocusRunnable;
import norvorix.Mb820TrFocusRunnable;
import norvorix.DateResetClickListener;
import norvorix.Mb820DatePickerClickListener;
import norvorix.Mb820ValidationWatcher;
import norvorix.PremiumCalculator3;

import java.util.Calendar;
import java.util.GregorianCalendar;

import fenbetec.PlanModel;

import util.CustomMath;

public class Mb_820 extends Activity implements View.OnClickListener,
View.OnFocusChangeListener, View.OnTouchListener, AdapterView.OnItemSelectedListener,
TextView.OnEditorActionListener {
	
	/**
	 * Never takes focus, so tapping it leaves the currently edited rider field focused and does
	 * not fire that field's focus-loss validation.
	 */
	private CheckBox contiCheckBox;
	private Spinner ageSpinner, termSpinner, pptSpinner, nopSpinner,
	modeSpinner, yearSpinner, pwbSpinner;
	private Button submitButton;
	private EditText sumEditText, dabEditText, cirEditText, trEditText, bonusEditText,
	fabEditText, nameEditText;
	/**
	 * Plan number, set once in onCreate. It also forms the rider table name passed to PlanModel.
	 */
	private int plan;
	/**
	 * Creation time in milliseconds, plus the current day, month (1-based) and year. These seed
	 * the date picker through the static accessors below.
	 */
	private long timeMillis;
	private int year;
	private int month;
	private int day;
	private DatePickerDialog datePicker = null;
	
	private long dobMillis;
	private String dob;
	/**
	 * Starts true and is set false by applyDob when the computed age is out of range. Submit is
	 * refused while it is false.
	 */
	private boolean dobValid = true;
	
	/**
	 * Public flag that is not read or written in this class.
	 */
	public boolean sumAssuredEdited;
	/**
	 * The rider or sum field that last gained focus. Submit clears its focus before reading
	 * values.
	 */
	private View focusedView;
	private DefaultValues defaultValues;
	private PlanModel planModel;
	private PlanValidator validator;
	private PremiumCalculator3 premiumCalculator;
	private Bundle intentBundle;
	
	private String[] ages;
	private TextView planNoTextView;
	private String mode;
	
	private void setDabEnabled(boolean isEnable) {
		
		dabEditText.setEnabled(isEnable);
		dabEditText.setFocusable(isEnable);
		dabEditText.setFocusableInTouchMode(isEnable);
	}
	
	private void setTrEnabled(boolean isEnable) {
		
		trEditText.setEnabled(isEnable);
		trEditText.setFocusable(isEnable);
		trEditText.setFocusableInTouchMode(isEnable);
	}
	
	private int getPpt() {
		
		int ppt = Integer.parseInt(pptSpinner.getSelectedItem().toString());
		return ppt;
	}
	
	private int getTerm() {
		
		int term = Integer.parseInt(termSpinner.getSelectedItem().toString());
		return term;
	}
	
	private String getMode() {
		
		String mode = modeSpinner.getSelectedItem().toString();
		return mode;
	}
	
	private int getAge() {
		
		int age = Integer.parseInt(ageSpinner.getSelectedItem().toString());
		return age;
	}
	
	/**
	 * Left-pads one-digit numbers with a zero: "5" becomes "05" and "12" stays "12". A non-numeric
	 * string throws NumberFormatException from parseInt.
	 */
	public static String padTwoDigits(String day) {
		if (Integer.parseInt(day) < 10) {
			return "0" + day;
		} else {
			return day;
		}
	}
	
	/**
	 * Cached sum assured, with Long.MIN_VALUE meaning "not parsed yet". getSumAssured parses the
	 * text at most once until resetSumAssured restores the sentinel. Empty or non-numeric text is
	 * cached as 0.
	 */
	private long 	sumAssured = Long.MIN_VALUE;
	private long 	getSumAssured() { 
		if (sumAssured == Long.MIN_VALUE)
		{
			try 
			{ 
				sumAssured = Long.parseLong(sumEditText.getText().toString());				
			}
			catch (Exception e) 
			{ 
				sumAssured = 0;
			}
		}
		return sumAssured; 
	}
	
	/**
	 * This getter and the DAB, TR, FAB and bonus getters below re-parse their field on every call.
	 * They return 0 when the text is empty or not a number.
	 */
	private  long getCirSum() {
		
		long cir = 0;
		
		try {
			
			cir = Long.parseLong(cirEditText.getText().toString());
			
		} catch (Exception e) {
			
		}
		
		return cir;
	}
	
	private long getTrSum() {
		
		long tr = 0;
		
		try {
			
			tr = Long.parseLong(trEditText.getText().toString());
			
		} catch (Exception e) {
			
		}
		
		return tr;
	}
	
	private int getFab() {
		
		int fab = 0;
		
		try {
			
			fab = Integer.parseInt(fabEditText.getText().toString());
			
		} catch (Exception e) {
			
		}
		
		return fab;
	}
	
	private long getDabSum() {
		
		long dab = 0;
		
		try {
			
			dab = Long.parseLong(dabEditText.getText().toString());
			
		} catch (Exception e) {
			
		}
		
		return dab;
	}
	
	private int getBonus() {
		
		int bonus = 0;
		
		try {
			
			bonus = Integer.parseInt(bonusEditText.getText().toString());
			
		} catch (Exception e) {
			
		}
		
		return bonus;
	}
	
	private void setCirText(String cirValue) {
		
		cirEditText.setText(cirValue);
	}
	
	private void setTrText(String trValue) {
		
		trEditText.setText(trValue);
	}
	
	private void setDabText(String dabValue) {
		
		dabEditText.setText(dabValue);
	}
	
	/**
	 * Years covered by one instalment and instalments per year for the selected mode. Both default
	 * to yearly (1 and 1) until the mode spinner picks something else.
	 */
	private double 	modeYears = 1;
	private int 	modeFactor = 1;
	
	/**
	 * Mode and term from the previous selection. The empty string and -1 mean nothing has been
	 * selected yet.
	 */
	private String	lastMode = "";
	private int		lastTerm = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		

		setContentView(R.layout.form);
		Intent i = getIntent ();
		// The caller must supply a Bundle under "bundle". Its PLAN_ADDED, AGE and NAME keys are
		// read at the end of onCreate.
		Bundle b = i.getBundleExtra("bundle");
		this.intentBundle = b;
		       
		planNoTextView = (TextView)findViewById(R.id.plan_no_txtv);
		planNoTextView.setText("820 (New Money Back-20Year)");

	    plan = 820 ;
	    // App-private databases directory holding the rate tables that PlanModel reads.
	    String dir = "/data/data/"+Mb_820.this.getPackageName()+"/databases/";
		// The helpers are built in dependency order. The model comes first, then the default
		// values, validator and calculator, and each one receives the objects built before it, so
		// they all share one PlanModel.
		planModel = new PlanModel("RATES_MB", "CRITICAL","TR"+plan,"CRITICAL_PWB","SLRIDERMAS","PLANS","REBATE",dir,plan);
		defaultValues = new ValuesPlan_14(getApplicationContext(),dir,planModel);
		validator = new PlanValidator(getApplicationContext(),planModel,defaultValues);
		premiumCalculator = new PremiumCalculator3(getApplicationContext(),defaultValues,planModel,validator);
		Calendar now = Calendar.getInstance();
		timeMillis = now.getTimeInMillis();
		
		year = now.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, so 1 is added to store a calendar month.
		month = now.get(Calendar.MONTH) + 1;
		day = now.get(Calendar.DAY_OF_MONTH);
		
		EditText selectedDOB = (EditText) findViewById(R.id.edDOB);
		Button btnClear = (Button) findViewById(R.id.btnClear);
		
		btnClear.setOnClickListener(new DateResetClickListener(this,
				selectedDOB));
		selectedDOB.setOnClickListener(new Mb820DatePickerClickListener(this));
		
		// Must run before the age adapter is created below, because it fills the ages array that
		// the adapter wraps.
		buildAges();
		
		
		contiCheckBox = (CheckBox) findViewById(R.id.conti_cb);
		ageSpinner = (Spinner) findViewById(R.id.age_spinner);
		termSpinner = (Spinner) findViewById(R.id.term_spinner);
		pptSpinner = (Spinner) findViewById(R.id.ppt_spinner);
		nopSpinner = (Spinner) findViewById(R.id.nop_spin);
		modeSpinner = (Spinner) findViewById(R.id.mode_spinner);
		yearSpinner = (Spinner) findViewById(R.id.year_spin);
		pwbSpinner = (Spinner) findViewById(R.id.pwb_cir_spinner);
		//populate the dropdown values
		
		ArrayAdapter<String> ageAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, ages);
		ageAdapter
		.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		ArrayAdapter<String> modeAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, defaultValues
				.getPlanModes());
		modeAdapter
		.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		ageSpinner.setAdapter(ageAdapter);
		modeSpinner.setAdapter(modeAdapter);
		nameEditText = (EditText) findViewById(R.id.name_etxt);
		sumEditText = (EditText) findViewById(R.id.sum_etxt);
		dabEditText = (EditText) findViewById(R.id.dab_etxt);
		dabEditText.setTextColor(Color.BLACK);
		cirEditText = (EditText) findViewById(R.id.cir_etxt);
		cirEditText.setTextColor(Color.BLACK);
		trEditText = (EditText) findViewById(R.id.tr_etxt);
		trEditText.setTextColor(Color.BLACK);
		bonusEditText = (EditText) findViewById(R.id.bonus_etxt);
		// Bonus and FAB start at "0" and are refilled from DefaultValues whenever a term is
		// selected.
		bonusEditText.setText("0");
		fabEditText = (EditText) findViewById(R.id.fab_etxt);
		fabEditText.setText("0");
		contiCheckBox.setFocusable(false);
		contiCheckBox.setFocusableInTouchMode(false);       
		
		submitButton = (Button) findViewById(R.id.button1);
		
		// Each watched field gets its own watcher bound to this activity and that field.
		sumEditText.addTextChangedListener(new Mb820ValidationWatcher(this,
				sumEditText));
		dabEditText.addTextChangedListener(new Mb820ValidationWatcher(this,
				dabEditText));
		trEditText.addTextChangedListener(new Mb820ValidationWatcher(this,
				trEditText));
		cirEditText.addTextChangedListener(new Mb820ValidationWatcher(this,
				cirEditText));
		
		termSpinner.setOnItemSelectedListener(this);
		modeSpinner.setOnItemSelectedListener(this);
		yearSpinner.setOnItemSelectedListener(this);
		nopSpinner.setOnItemSelectedListener(this);
		pwbSpinner.setOnItemSelectedListener(this);
		ageSpinner.setOnItemSelectedListener(this);
		sumEditText.setOnFocusChangeListener(this);
		dabEditText.setOnFocusChangeListener(this);
		trEditText.setOnFocusChangeListener(this);
		cirEditText.setOnFocusChangeListener(this);
		
		submitButton.setOnClickListener(this);
		contiCheckBox.setOnClickListener(this);
		
			// When the plan was already added, the stored age is reselected in the spinner and the
			// stored name is restored. A failure there is printed and the form continues with the
			// defaults.
			boolean b4 = b.getBoolean("PLAN_ADDED");
			
			if (b4) {
				try {
				
					int  age= b.getInt("AGE"); 
					ArrayAdapter<String> ageAdapter2 = (ArrayAdapter<String>) ageSpinner
							.getAdapter();
					int pos=ageAdapter2.getPosition(""+age);
					ageSpinner.setSelection(pos);
					nameEditText.setText(b.getString("NAME"));
				}
				catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Age and name are locked once the plan has been added
			
			  boolean isAdded = !b4;
			  // isAdded holds the negation of PLAN_ADDED, so these widgets are enabled only for a
			  // new plan.
			  ageSpinner.setEnabled(isAdded);
			  nameEditText.setEnabled(isAdded);
			  nameEditText.setFocusable(isAdded);
			  nameEditText.setFocusableInTouchMode(isAdded);
	

}

@Override
public void onClick(View v) {
	
	// Submit path. Nothing happens unless all four validation flags on planModel are true. A zero
	// sum assured shows a toast instead of returning a result.
	if(v.getId()== submitButton.getId())
	{
		if (dobValid) {
			// Lose all focus
			if (focusedView != null) {
				
				// Clearing focus fires onFocusChange for the edited field, so its value is
				// validated before the flags below are checked.
				focusedView.clearFocus();
			}
			
			// ppt is not an event. So getting from spinner every time.
			planModel.setPpt(getPpt());
			Intent returnIntent = new Intent();
			Bundle bundle1 = new Bundle();
			BIMData bimData = new BIMData();
			if (planModel.isSAValidated() && planModel.isDABValidated()
					&& planModel.isTRValidated() && planModel.isCIRValidated()) { 
				// Rider sums are copied from the fields into planModel before any premium is
				// calculated, because the calculator shares the model.
				planModel.setSumDAB(getDabSum());
				planModel.setSumCIR(getCirSum());
				planModel.setSumTR(getTrSum());
				if (getSumAssured() != 0) {
					
					if (getCirSum() < defaultValues.getCIRMin()) {
						// A CIR sum below the plan's CIR minimum resets the calculator before any
						// premiums are computed.
						premiumCalculator.reset();
				}
				bimData.setPlanName("820 (New Money Back-20Year)");
				bimData.setName(nameEditText.getText() != null?nameEditText.getText().toString():"");
				Calendar cal = GregorianCalendar.getInstance();
				// Today's date as day/month/year without zero padding, with the month shifted off
				// Calendar's zero-based value.
				String strDate = cal.get(Calendar.DATE)+"/"+(cal.get(Calendar.MONTH)+1)+"/"+cal.get(Calendar.YEAR);
				bimData.setStrDate(strDate);
				bimData.setAge(getAge());
				bimData.setPlan(plan);
				bimData.setTerm(getTerm());
				bimData.setPpt(getPpt());
				bimData.setMode(getMode());
				bimData.setSumAssured((int)getSumAssured());
				bimData.setBasicPremium(premiumCalculator.calculateBasePremium());
				// Total rider premium, rounded to the nearest whole unit and then narrowed to int.
				long riderPremium = Math.round(premiumCalculator.getTotalPremium());
				bimData.setRiderPremium((int)riderPremium);
				bimData.setServiceTax(premiumCalculator.calculateServiceTax(bimData.getRiderPremium()+bimData.getBasicPremium()));
				// The total is computed from the service tax set on the line just above. A later
				// call stores defaultValues.getServiceTax() into the record in its place.
				bimData.setTotalPremium(bimData.getBasicPremium()+bimData.getRiderPremium()+bimData.getServicetax());
				bimData.setAdvPreContinuation(planModel.isAdvPreContinuation());
				bimData.setAdvPreYr(planModel.getAdvPreYear());
				bimData.setAdvPreCount(planModel.getAdvPreCount());
				bimData.setBonus(getBonus());
				bimData.setFab(getFab());
				bimData.setSumDAB((int)planModel.getSumDAB());
				bimData.setSumTR((int)planModel.getSumTR());
				bimData.setServiceTax(defaultValues.getServiceTax());
				// Static setter, so the value applies to the BIMData class as a whole rather than
				// to this record.
				BIMData.setTax(10);
				bimData.setModeFactor(modeFactor);
				bimData.setDabPremium((int)CustomMath.round(premiumCalculator.calculateDabPremium(),0));
				bimData.setCirPremium((int)CustomMath.round(premiumCalculator.calculateCirPremium(),0));
				bimData.setTrPremium((int)CustomMath.round(premiumCalculator.calculateTermRiderPremium(),0));
				bimData.setSettelmentYears(getSettlementYears());
				// The record travels back to the caller inside a Bundle stored under the "bundle"
				// extra, the same key this activity reads its own input from.
				bundle1.putSerializable("bim",bimData);
				returnIntent.putExtra("bundle",bundle1);
				setResult(0, returnIntent);
				finish();
			}
				else
					Toast.makeText(getApplicationContext(), "Sum Assured Value Should Not be Zero.", Toast.LENGTH_SHORT).show();
			}
		} else {
			
			Toast.makeText(getApplicationContext(),
					"Invalid Date Of Birth.", Toast.LENGTH_SHORT).show();
		}
	}
	else if(v.getId()==contiCheckBox.getId()) {
		
		// Mirrors the checkbox state onto planModel. The flag is read back into BIMData on submit.
		if(contiCheckBox.isChecked()) {
			planModel.setAdvPreContinuation(true);
		}
		else {
			planModel.setAdvPreContinuation(false);
		}
	}
}

private void disableCir() {
	
	cirEditText.setEnabled(false);
	cirEditText.setFocusable(false);
	cirEditText.setFocusableInTouchMode(false);
}

/**
 * Reads the settlement-years spinner at submit time. It falls back to 1 if there is no selection
 * or the item is not a number, since the catch also absorbs a null selection.
 */
private int getSettlementYears()
{
	Spinner spinY = (Spinner)findViewById(R.id.settelmentYears);
	int years=1;
	try {
		years = Integer.parseInt(spinY.getSelectedItem().toString());
	}
	catch (Exception e) {
		
	}	
	return years;
}

/**
 * Asks DefaultValues to recompute FAB from the current model state, then shows the result.
 */
private void refreshFab() {
	
	defaultValues.resetFab();
	int fab=  defaultValues.getFab();
	fabEditText.setText(String.valueOf(fab));
}

@Override
public void onFocusChange(View v, boolean hasFocus) {
	
	// Checking if sum assured has lost focus
	if (v.getId() == sumEditText.getId()) {
		
		// On focus loss the sum assured is revalidated only if it differs from the last accepted
		// value and a term has been chosen. If it is unchanged, the SA flag is simply set true
		// again.
		if (!hasFocus) {
			
			long sumAssured = getSumAssured();
			
			if (lastSumAssured != sumAssured
					&& termSpinner.getSelectedItem() != null) {
				
				validator.validateSumAssured(sumAssured);
				
				if (!planModel.isSAValidated()) {
					
					// Posting to the view's queue runs the runnable after this focus change has
					// finished.
					sumEditText.post(new Mb820SumAssuredFocusRunnable(this));
					
				} else {
					
					if(getSumAssured()<defaultValues.getTRMin()) {
						setTrEnabled(false);
					}
					// On a valid sum assured the rider fields are enabled according to planModel.
					// The CIR field is always disabled. DAB, TR and CIR are marked validated and
					// the FAB column and value are recomputed for the new sum.
					setDabEnabled(planModel.isEnableDAB());
					
					setTrEnabled(planModel.isEnableTR());
					planModel.isEnableCIR();
					disableCir();
					planModel.setFABColumn(sumAssured);
					planModel.setDABValidated(true);
					planModel.setTRValidated(true);
					planModel.setCIRValidated(true);
					refreshFab();
					
					// Store the last value of sum assured
					lastSumAssured = sumAssured;
				}
			} else if (lastSumAssured == sumAssured) {
				
				planModel.setSAValidated(true);
			}
		} else if (hasFocus) {
			
			// Store the view reference
			focusedView = sumEditText;
		}
		
		// Checking if DAB has changed focus
	} else if (v.getId() == dabEditText.getId()) {
		
		if (!hasFocus) {
			
			long dabSum = getDabSum();
			
			validator.validateDAB(dabSum);
			
			if (!planModel.isDABValidated()) {
				
				dabEditText.post(new Mb820DabFocusRunnable(this));
				
			} else {
				
				if (lastDab != dabSum && planModel.isDABValidated()) {
					
					lastDab = dabSum;
				}
			}
			
		} else if (hasFocus) {
			
			if (planModel.isDABValidated()) {
				
				// On focus gain a zero DAB sum is pre-filled with the maximum DAB for the current
				// sum assured. Otherwise the stored sum is shown.
				if (planModel.getSumDAB() == 0) {
					
					setDabText("" + defaultValues.getDABMax(planModel.getSumAssured()));
					
				} else {
					
					setDabText("" + planModel.getSumDAB());
				}
			}
			
			// Store the view reference
			focusedView = dabEditText;
		}
		
		// Checking if TR has changed focus
	} else if (v.getId() == trEditText.getId()) {
		
		if (!hasFocus) {
			
			long trSum = getTrSum();
			
			// TR follows the same pattern as DAB. Validate on loss, post a runnable on failure,
			// and on gain pre-fill the TR maximum when the stored sum is 0.
			validator.validateTR(trSum);
			
			if (!planModel.isTRValidated()) {
				
				trEditText.post(new Mb820TrFocusRunnable(this));
				
			} else {
				
				if (lastTr != trSum && planModel.isTRValidated()) {
					
					lastTr = trSum;
				}
			}
			
		} else if (hasFocus) {
			
			if (planModel.isTRValidated()) {
				
				if (planModel.getSumTR() == 0) {
					
					setTrText("" + defaultValues.getTRMax(planModel.getSumAssured()));
					
				} else {
					
					setTrText(String.valueOf(planModel.getSumTR()));
				}
			}
				
			// Store the view reference
			focusedView = trEditText;
		}
		
		// Checking if CIR has changed focus
	} else if (v.getId() == cirEditText.getId()) {
		
		if (!hasFocus) {
			
			long cirSum = getCirSum();
			
			validator.validateCIR(cirSum);
			
			if (!planModel.isCIRValidated()) {
				
				cirEditText.post(new Mb820CirFocusRunnable(this));
				
			} else {
				
				if (lastCir != cirSum && planModel.isCIRValidated()) {
					
					lastCir = cirSum;
				}
			}
			
			// A zero CIR sum forces the PWB spinner back to its first item, because PWB is only
			// allowed with a CIR sum.
			if (cirSum == 0) {
				
				pwbSpinner.setSelection(0);
			}
			
		} else if (hasFocus) {
			
			if (planModel.isCIRValidated()) {
				
				// On focus gain the field shows the CIR sum held in planModel whenever the CIR
				// flag is set.
				setCirText("" + planModel.getSumCIR());
			}
			
			// Store the view reference
			focusedView = cirEditText;
		}
	}
}

/**
 * Fills ages with every integer from the plan minimum to the maximum as strings. For example, a
 * minimum of 10 and a maximum of 12 gives {"10","11","12"}.
 */
private void buildAges() {
	
	int minAge = defaultValues.getAgeMin();
	int maxAge = defaultValues.getAgeMax();
	
	this.ages = new String[maxAge - minAge + 1];
	
	int idx=0;
	
	while(minAge<=maxAge) {
		
		ages[idx++]= String.valueOf(minAge);
		minAge++;
	}
}

/**
 * Last accepted rider and sum assured values. -1 means no value has been accepted yet.
 */
private long	lastDab = -1;
private long	lastTr = -1;
private long 	lastCir = -1;
private long 	lastSumAssured = -1;
private int 	term=0;

@Override
public void  onItemSelected(AdapterView<?> parent, View view,
		int position, long id) {
	// Mode branch. The selected mode is mapped to years per instalment and instalments per year,
	// and modeYears is stored on planModel. For example, "Quarterly" gives 0.25 and 4, while all
	// three monthly variants give 1/12 and 12. An unrecognised mode keeps the previous pair.
	if(parent.getId()== modeSpinner.getId())
	{
	
		
		mode = getMode();
		planModel.setMode(mode);
		if (lastMode != mode && termSpinner.getSelectedItem() != null) {
			
			
			String mode=modeSpinner.getSelectedItem().toString();
			
			if(mode.equalsIgnoreCase("Yearly"))
			{
				modeYears=1;
				modeFactor=1;
			}
			else if(mode.equalsIgnoreCase("Half Yearly"))
			{
				modeYears=0.5;
				modeFactor=2;
			}
			else if(mode.equalsIgnoreCase("Quarterly"))
			{
				modeYears=0.25;
				modeFactor=4;
			}
			else if(mode.equalsIgnoreCase("Monthly"))
			{
				modeYears=1d/12;
				modeFactor=12;
			}
			else if(mode.equalsIgnoreCase("MONTHLY (ECS)"))
			{
				modeYears=1d/12;
				modeFactor=12;
			}
			else if(mode.equalsIgnoreCase("SSS"))
			{
				modeYears=1d/12;
				modeFactor=12;
			}
			planModel.setModeYears(modeYears);
			// Store last mode
			lastMode = this.mode;
		}
	}
	else if(parent.getId()== termSpinner.getId()) 
	{
		// Term branch. The term is stored on planModel before DefaultValues recomputes the premium
		// paying term list, bonus and FAB, because DefaultValues was built with that same model.
		term = getTerm();
		planModel.setTerm(((term)));
		defaultValues.setPpt();
		String[] ppt = defaultValues.getPpt();
		
		ArrayAdapter<String> pptAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, ppt);
		pptAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// Replacing the adapter resets the premium paying term choices. getPpt reads this spinner
		// directly at submit time.
		pptSpinner.setAdapter(pptAdapter);
		defaultValues.resetBonus();
		
		int bonus= defaultValues.getBonus();
		bonusEditText.setText(String.valueOf(bonus));
		refreshFab();
		// When TR does not apply to the new term, its text is zeroed and the field is locked. The
		// CIR field is disabled in both cases and only has its text zeroed when CIR does not
		// apply.
		if(validator.isTRApplicable()) {
			setTrEnabled(true);
			sumEditText.clearFocus();
			
		}
		else {
			trEditText.setText("0");
			setTrEnabled(false);
		}
		if(validator.isCIRApplicable()) {
			disableCir(); 
		}
		else
		{
			cirEditText.setText("0");
			disableCir(); 
		}
		if (lastTerm != term) {
			
			lastTerm = term;
		}
	}
	
	else if(parent.getId()== pwbSpinner.getId()) {
	
		boolean selectedPWB = false;
		
		// PWB counts as selected only when "YES" is chosen and the CIR sum is non-zero. Otherwise
		// the spinner is pushed back to its first item and the flag stays false.
		if (pwbSpinner.getSelectedItem().toString().equalsIgnoreCase("YES")) {
			
			if (getCirSum() == 0) {
				
				pwbSpinner.setSelection(0);
				
			} else {
				
				selectedPWB = true;
			}
		}
		
		planModel.setChkPWBSelected(selectedPWB);
	}
	
	else if(parent.getId()== ageSpinner.getId()) {
		
		// Age branch. The age is validated first so that the rider enable flags read next reflect
		// it.
		planModel.setAge(getAge());
		validator.validateAge(getAge());
		setDabEnabled(planModel.isEnableDAB());
		// For each rider the validation flag is saved, then the text and model sum are cleared to
		// 0, then the flag is restored. Clearing the sum leaves the flag as it was.
		boolean isDABValidated = planModel.isDABValidated();
		setDabText(String.valueOf(0));
		planModel.setSumDAB(0);
		planModel.setDABValidated(isDABValidated);
		boolean isTRValidated = planModel.isTRValidated();
		setTrEnabled(planModel.isEnableTR());
		setTrText(String.valueOf(0));
		planModel.setSumTR(0);
		planModel.setTRValidated(isTRValidated);
		boolean isCIRValidated = planModel.isCIRValidated();
		planModel.isEnableCIR();
		disableCir();
		setCirText(String.valueOf(0));
		planModel.setSumCIR(0);
		planModel.setCIRValidated(isCIRValidated);
		planModel.setMode(getMode());
		// Terms depend on age. Installing a new adapter lets the term spinner select again, which
		// rebuilds the premium paying term list through the term branch.
		defaultValues.setTerms();
		String[] terms = defaultValues.getTerms();
		ArrayAdapter<String> termsAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, terms);
		termsAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		termSpinner.setAdapter(termsAdapter);


	}
}

@Override
public void onNothingSelected(AdapterView<?> adapterView) {

}

/**
 * Neither callback is registered on any view in this class. Returning false leaves the default
 * handling in place.
 */
@Override
public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
	return false;
}

@Override
public boolean onTouch(View v, MotionEvent event) {
	return false;
}

/**
 * Static accessors and mutators used by the listener and runnable classes, which receive this
 * activity as a constructor argument.
 */
public static int getMonth(Mb_820 activity) {
	return activity.month;
}
public static int getDay(Mb_820 activity) {
	return activity.day;
}
public static long getTimeMillis(Mb_820 activity) {
	return activity.timeMillis;
}
public static int getYear(Mb_820 activity) {
	return activity.year;
}
public static DatePickerDialog getDatePicker(Mb_820 activity) {
	return activity.datePicker;
}
public static EditText getSumEditText(Mb_820 activity) {
	return activity.sumEditText;
}
public static EditText getDabEditText(Mb_820 activity) { 
	return activity.dabEditText;
}
public static long getDobMillis(Mb_820 activity) {
	return activity.dobMillis;
}
public static EditText getTrEditText(Mb_820 activity) {
	return activity.trEditText;
}
public static EditText getCirEditText(Mb_820 activity) {
	return activity.cirEditText;
}
public static void setYear(Mb_820 activity, int year) {
	activity.year = year;
}
public static void setDay(Mb_820 activity, int day) {
	activity.day = day;
}
public static void setMonth(Mb_820 activity, int month) {
	activity.month = month;
}
public static void setDob(Mb_820 activity, String dob) {
	activity.dob = dob;
}
public static void setDatePicker(Mb_820 activity,
		DatePickerDialog datePicker) {
	activity.datePicker = datePicker;
}

/**
 * Handles DOB changed settings
 * 
 * @param ageYr
 * @param ageMth
 * @param ageDay
 */
public static void applyDob(Mb_820 activity, long ageYr,
		long ageMth, long ageDay) {
	
	// Shows the date string stored earlier through setDob, so setDob must be called before this
	// method.
	EditText selectedDOB = (EditText) activity.findViewById(R.id.edDOB);
	selectedDOB.setText(activity.dob);
	
		int age= (int) ageYr;
		int minAge = activity.defaultValues.getAgeMin();
		int maxAge = activity.defaultValues.getAgeMax();
		
		// The lower bound is checked on the age before rounding up and the upper bound on the
		// rounded age, so the selected age is always within the range.
		if (age >= minAge && age + ((ageMth >= 6 && ageDay > 0) ? 1 : 0) <= maxAge) {
			
			activity.dobValid = true;
			
			ArrayAdapter<String> ageAdapter = (ArrayAdapter<String>) activity.ageSpinner
					.getAdapter();
			
			int pos=ageAdapter.getPosition("" + age);
		
			// Six months or more past the birthday counts as the next age
			if (ageMth >= 6 && ageDay > 0)
			{
			pos= ageAdapter.getPosition("" + ++age);
			}
			
			activity.ageSpinner.setSelection(pos);
			
			
		} else {
			
			// An out-of-range age leaves the spinner unchanged, and submit is blocked until a
			// later date is accepted or markDobValid is called.
			activity.dobValid = false;
			
			Toast.makeText(
					activity.getApplicationContext(),
					"This Age is Not Applicable For This Plan.",
					Toast.LENGTH_LONG).show();
		}
}
public static void markDobValid(Mb_820 activity) {
	activity.dobValid = true;
}
public static void setDobMillis(Mb_820 activity, long dobMillis) {
	activity.dobMillis = dobMillis;
}
public static PlanModel getPlanModel(Mb_820 activity) {
	return activity.planModel;
}
/**
 * Restores the sentinel so the next getSumAssured call parses the field again instead of returning
 * the cached value.
 */
public static void resetSumAssured(Mb_820 activity) {
	activity.sumAssured = Long.MIN_VALUE;
}
}
