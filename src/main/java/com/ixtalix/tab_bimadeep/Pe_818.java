/*
 * Runs a quotation form for plan 818: age, term, premium-paying term, mode, sum assured and three
 * rider sums (DAB, TR, CIR), and on submit returns a priced BIMData to the caller. onCreate builds
 * one PlanModel over the app's databases directory, then the defaults, the validator and the
 * calculator, all sharing that model. Listeners write the user's choices into the model, and the
 * validator writes validated and enabled flags that the handlers here read back. Mode selection
 * rebuilds the term list, term selection rebuilds the ppt list, and field blur runs validation.
 * Submit builds a result only when dobValid holds, all four validated flags hold and the sum
 * assured is nonzero.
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
import norvorix.FieldValidationWatcher;
import norvorix.FocusBFieldTask;
import norvorix.FocusCFieldTask;
import norvorix.FocusDFieldTask;
import norvorix.FocusFirstFieldTask2;
import norvorix.FocusSecondFieldTask2;
import norvorix.FocusThirdFieldTask2;
import norvorix.PlanValidator;
import norvorix.PremiumCalculator3;
import norvorix.ValuesPlan_14;

import java.util.Calendar;
import java.util.GregorianCalendar;

import fenbetec.PlanModel;
import fenbetec.riders.RiderPWB;

import util.CustomMath;

/**
 * The activity is its own click, focus, selection, touch and editor listener, so each callback
 * must branch on the id of the view that raised it.
 */
public class Pe_818 extends Activity implements View.OnClickListener, View.OnFocusChangeListener, View.OnTouchListener, AdapterView.OnItemSelectedListener, TextView.OnEditorActionListener {

	
	private Button submitButton;
	public boolean enabled;
	private Spinner ageSpinner, termSpinner, pptSpinner, modeSpinner,
	 annuityOptionSpinner, annuityModeSpinner, yearSpinner, nopSpinner, pwbCirSpinner;
	private DatePickerDialog datePicker = null;
	private EditText nameEditText, sumAssuredEditText, dabEditText, trEditText, cirEditText, bonusEditText, fabEditText, commutationEditText;
	private String[] ageItems;
	private TextView planNoTextView;
	private CheckBox continuationCheckBox;
	/**
	 * Set when a sum field gains focus; submit clears this view's focus first, so that field's
	 * blur handler validates its value before the validated flags are read.
	 */
	private View lastFocusedView;
	private String selectedMode;
	private PlanValidator planValidator;
	private DefaultValues defaultValues;
	private PremiumCalculator3 premiumCalculator;
	private int planNo ;
	private PlanModel planModel;
	/**
	 * Checked first on submit; a false value shows the invalid date message instead of building a
	 * result.
	 */
	private boolean dobValid = true;
	/**
	 * Starts at -1 so that the first blur of the sum field with an ordinary amount counts as a
	 * change and runs validation.
	 */
	private long lastSumAssured = -1L; //to track last used Sum Assured value
	private int lastTerm = -1;//to track last used term value
	private int term = 0;//currently selected term value
	private long lastDab = -1; //to track last used DAB value
	private long lastTr = -1; //to track last used TR value
	private long lastCir = -1; //to track last used CIR value
	private String lastMode = "";
	/**
	 * Long.MIN_VALUE marks the sum assured as not yet parsed; getSumAssured fills it and returns
	 * the cached value until resetCachedSumAssured puts the marker back, so edits made without a
	 * reset are not seen.
	 */
	private long cachedSumAssured = Long.MIN_VALUE;
	/**
	 * Set together with modeFactor by the mode handler, for example Quarterly gives 0.25 and 4;
	 * modeYears goes to the model and modeFactor goes onto the submitted BIMData.
	 */
	private double modeYears = 1.0;
	private int modeFactor = 1;

	//get the bundle that was sent from calling activity
	private Bundle intentBundle;

	// Accessors used by the field watchers and focus tasks
	public static EditText getSumAssuredEditText(Pe_818 activity) {
		// Static and taking the activity explicitly, so helper classes given this activity can
		// reach private fields without further instance methods.
		return activity.sumAssuredEditText;
	}

	public static PlanModel getPlanModel(Pe_818 activity) {
		return activity.planModel;
	}

	/**
	 * Puts the not-parsed marker back, so the next getSumAssured call reads the field text again.
	 */
	public static void resetCachedSumAssured(Pe_818 activity) {
		activity.cachedSumAssured = Long.MIN_VALUE;
	}

	public static EditText getDabEditText(Pe_818 activity) {
		return activity.dabEditText;
	}

	public static EditText getTrEditText(Pe_818 activity) {
		return activity.trEditText;
	}

	public static EditText getCirEditText(Pe_818 activity) {
		return activity.cirEditText;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.form_812);
		
		// The caller must supply a Bundle extra named bundle, because its PLAN_ADDED flag is read
		// later in this method with no null check.
		intentBundle =  getIntent().getBundleExtra("bundle");
		planNoTextView = (TextView)findViewById(R.id.plan_no_txtv);
		planNoTextView.setText("818"+" (New Jeevan Nidhi)");
		planNo = 818;

		// The app's private databases directory, derived from the package name and handed to the
		// model and the defaults.
		String dbPath = "/data/data/"+getPackageName()+"/databases/";

		// Passes the table names this plan uses, the directory and the plan number; the defaults,
		// validator and calculator below all share this one model instance.
		planModel = new PlanModel(
				"RATES_818",
				"CRITICAL",
				"TR",
				"CRITICAL_PWB",
				"SLRIDERMAS",
				"PLANS",
				"REBATE",
				dbPath,
				planNo);

		// Order matters: the validator and the calculator take both the model and the defaults,
		// and populateAges reads its range from the defaults.
		defaultValues = (DefaultValues)new ValuesPlan_14(getApplicationContext(),dbPath , planModel);
		planValidator = new PlanValidator(getApplicationContext(), planModel, defaultValues);
		premiumCalculator = new PremiumCalculator3(getApplicationContext() , defaultValues, planModel, planValidator);
		
		// Init Age Array
		populateAges();
		
		// Init UI Controls
		
		continuationCheckBox = (CheckBox)findViewById(R.id.conti_cb);
		ageSpinner = (Spinner) findViewById(R.id.age_spinner);
		termSpinner = (Spinner) findViewById(R.id.term_spinner);
		pptSpinner = (Spinner) findViewById(R.id.ppt_spinner);
		nopSpinner = (Spinner) findViewById(R.id.nop_spin);
		
		modeSpinner = (Spinner) findViewById(R.id.mode_spinner);
		yearSpinner = (Spinner) findViewById(R.id.year_spin);
		
		
		annuityOptionSpinner = (Spinner) findViewById(R.id.annuity_option_spin);
		annuityModeSpinner = (Spinner) findViewById(R.id.annuity_mode_spin);
		
		pwbCirSpinner = (Spinner)findViewById(R.id.pwb_cir_spinner);
		
		
		annuityOptionSpinner.setSelection(5);

		ArrayAdapter<String> ageAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, ageItems);
		ageAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// Mode names come from the defaults; the mode handler maps them to modeYears and
		// modeFactor by their text.
		ArrayAdapter<String> planModesAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, defaultValues.getPlanModes());
		planModesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		// Set Spinner Adapters
		ageSpinner.setAdapter(ageAdapter);
		// The term spinner gets no adapter here; its items come from populateTerms when the mode
		// or age handler runs, and the ppt list comes in turn from the term handler.
		modeSpinner.setAdapter(planModesAdapter);
		
		nameEditText = (EditText) findViewById(R.id.name_etxt);
		sumAssuredEditText = (EditText) findViewById(R.id.sum_etxt);
		
		dabEditText = (EditText) findViewById(R.id.dab_etxt);		
		dabEditText.setTextColor(Color.BLACK);
		
		cirEditText = (EditText) findViewById(R.id.cir_etxt);
		cirEditText.setTextColor(Color.BLACK);
		
		trEditText = (EditText) findViewById(R.id.tr_etxt);
		trEditText.setTextColor(Color.BLACK);
		
		bonusEditText = (EditText) findViewById(R.id.bonus_etxt);
		bonusEditText.setText("0");
		
		fabEditText = (EditText) findViewById(R.id.fab_etxt);
		fabEditText.setText("0");
		
		commutationEditText = (EditText)findViewById(R.id.com_etxt);
		commutationEditText.setText("33.3");
		
		// Keeps the checkbox from taking focus, so tapping it does not blur a sum field and set
		// off that field's validation.
		continuationCheckBox.setFocusable(false);
		continuationCheckBox.setFocusableInTouchMode(false);
		
		submitButton = (Button) findViewById(R.id.button1);

		// Each watcher is given this activity, which is what the static accessors above serve.
		sumAssuredEditText.addTextChangedListener(new FieldValidationWatcher(this, sumAssuredEditText));
		dabEditText.addTextChangedListener(new FieldValidationWatcher(this, dabEditText));
		trEditText.addTextChangedListener(new FieldValidationWatcher(this, trEditText));
		cirEditText.addTextChangedListener(new FieldValidationWatcher(this, cirEditText));
		termSpinner.setOnItemSelectedListener(this);
		modeSpinner.setOnItemSelectedListener(this);
		
		yearSpinner.setOnItemSelectedListener(this);
		nopSpinner.setOnItemSelectedListener(this);
		
		pwbCirSpinner.setOnItemSelectedListener(this);
		
	
		ageSpinner.setOnItemSelectedListener(this);
		annuityModeSpinner.setOnItemSelectedListener(this);
		annuityOptionSpinner.setOnItemSelectedListener(this);
		
		
		sumAssuredEditText.setOnFocusChangeListener(this);
		dabEditText.setOnFocusChangeListener(this);
		trEditText.setOnFocusChangeListener(this);
		cirEditText.setOnFocusChangeListener(this);
		
		submitButton.setOnClickListener(this);
		continuationCheckBox.setOnClickListener(this);

		// For an already added plan, age and name are prefilled from the bundle; a failure while
		// prefilling only prints the trace, and the controls are still locked below because
		// locking depends on the flag alone.
		boolean isPlanAddedFlag = intentBundle.getBoolean("PLAN_ADDED");
		if(isPlanAddedFlag){
			try{

				int age = intentBundle.getInt("AGE");
				ArrayAdapter<String> temp = (ArrayAdapter<String>) ageSpinner.getAdapter();
				int spinnerPosition = temp.getPosition(String.valueOf(age));
				ageSpinner.setSelection(spinnerPosition);
				String name = intentBundle.getString("NAME");
				nameEditText.setText(name);

			}
			catch(Exception e){
				e.printStackTrace();
			}

		}
		ageSpinner.setEnabled(!isPlanAddedFlag);
		nameEditText.setEnabled(!isPlanAddedFlag);
		nameEditText.setFocusable(!isPlanAddedFlag);
		nameEditText.setFocusableInTouchMode(!isPlanAddedFlag);
	}

	/**
	 * Unparsable or empty text gives 0.0; the default text 33.3 parses to 33.3.
	 */
	private double getCommutationValue() {
		double temp = 0.0;
		try {
			temp = Double.parseDouble(commutationEditText.getText().toString());
		}
		catch(Exception e) { }
		return temp;
	}

	/**
	 * Parses the selected spinner text; this throws if nothing is selected or the text is not an
	 * integer, and getTerm and getPpt work the same way.
	 */
	private int getAge() {
		return Integer.parseInt(ageSpinner.getSelectedItem().toString());
	}

	/**
	 * Unparsable text, empty text included, caches 0, which is the value submit rejects with its
	 * zero sum assured message.
	 */
	private long getSumAssured() {
		
		// parsed once, until the cache is reset
		if(cachedSumAssured == Long.MIN_VALUE)
		{
			try{
				cachedSumAssured = Long.parseLong(sumAssuredEditText.getText().toString());
			}
			catch(Exception e){
				cachedSumAssured = 0;
			}
		}
		return cachedSumAssured;
	}

	private int getFab() {
		int fab = 0;

		try{
			fab = Integer.parseInt(fabEditText.getText().toString());
		}
		catch(Exception e){}

		return fab;
	}

	private int getBonus() {
		int bonus = 0;

		try{
			bonus = Integer.parseInt(bonusEditText.getText().toString());
		}
		catch(Exception e){}

		return bonus;
	}

	/**
	 * Blank or non-numeric text reads as 0, as in the other field getters, so a cleared rider
	 * field counts as no cover.
	 */
	private long getDab() {
		
		long dab = 0;
		
		try{
			dab = Long.parseLong(dabEditText.getText().toString());
		}
		catch(Exception e){}
		
		return dab;
	}
	
	private long getTr() {
		long tr = 0;
		
		try{
			tr = Long.parseLong(trEditText.getText().toString());
		}
		catch(Exception e){}
		return tr;
	}
	
	private long getCir(){
		
		long cir = 0;
		
		try{
			cir = Long.parseLong(cirEditText.getText().toString());
		}
		catch(Exception e){}
		return cir;
	}
	
	
	private String getMode() {
		return modeSpinner.getSelectedItem().toString();
	}

  private int getTerm() {
		return Integer.parseInt(termSpinner.getSelectedItem().toString());
  }
  
  private int getPpt(){	 
	  return Integer.parseInt(pptSpinner.getSelectedItem().toString());
  }

	private void setDabText(String text) {
		dabEditText.setText(text);
	}

	/**
	 * Enabled and both focusable flags change together, so a disabled field cannot take focus by
	 * touch or by key navigation, and its blur handler does not run.
	 */
	private void setCirEnabled(boolean enable) {
		cirEditText.setEnabled(enable);
		cirEditText.setFocusable(enable);
		cirEditText.setFocusableInTouchMode(enable);
	}

	private void setTrEnabled(boolean enable) {
		trEditText.setEnabled(enable);
		trEditText.setFocusable(enable);
		trEditText.setFocusableInTouchMode(enable);
	}

	private void setDabEnabled(boolean enable) {
		dabEditText.setEnabled(enable);
		dabEditText.setFocusable(enable);
		dabEditText.setFocusableInTouchMode(enable);
	}

	/**
	 * A term of 15 or more reloads FAB from the defaults; a shorter term, for example 12, shows 0.
	 */
	private void updateFab() {
		if(getTerm() >= 15){
			defaultValues.resetFab();
			int fab = defaultValues.getFab();
			fabEditText.setText(String.valueOf(fab));
		}
		else{
			fabEditText.setText(String.valueOf(0));
		}
	}

	/**
	 * Clears both the field and the model sum, so a later read from either source gives 0.
	 */
	private void resetTr() {
		trEditText.setText("0");
		planModel.setSumTR(0L);
	}

	private void resetCir() {
		cirEditText.setText("0");
		planModel.setSumCIR(0L);
	}
  
	@Override
	public void onClick(View view) {

		if(view.getId() == submitButton.getId()){
			if(dobValid){

				// Blurring the last edited field runs its validation first, so a value typed just
				// before tapping submit is checked.
				if (lastFocusedView != null) lastFocusedView.clearFocus();

				// The ppt spinner has no selection listener, so this is the point where its value
				// reaches the model.
				planModel.setPpt(getPpt());

				Intent prevIntent=new Intent();
				Bundle bundle=new Bundle();
				BIMData plan = new BIMData();
				
				
				// When any of the four flags is false the click does nothing further and shows no
				// message.
				if(planModel.isSAValidated() && planModel.isDABValidated() && planModel.isTRValidated() && planModel.isCIRValidated()){
					//setting planModel properties

					planModel.setSumDAB(getDab());
					// Rider sums are copied from the fields into the model before any premium is
					// computed from it.
					planModel.setSumCIR(getCir());
					planModel.setSumTR(getTr());
					
					
					if(getSumAssured() != 0){
						

						// A CIR sum below the minimum from the defaults resets the calculator
						// before the premiums are computed.
						if(getCir() < defaultValues.getCIRMin()){
							premiumCalculator.reset();
						}

						plan.setPlanName("818" + " (New Jeevan Nidhi)");
						plan.setName(nameEditText.getText() != null ? nameEditText.getText().toString() : "");
						
						Calendar cal = GregorianCalendar.getInstance ();
						// Day/month/year without zero padding; one is added to the month because
						// Calendar months start at zero.
						plan.setStrDate((cal.get(Calendar.DAY_OF_MONTH) + "/" + (cal.get(Calendar.MONTH) + 1) + "/" + cal.get(Calendar.YEAR)));
						plan.setAge(getAge());
						plan.setPlan(planNo);
						plan.setTerm(getTerm());
						plan.setPpt(getPpt());
						plan.setMode(getMode());
						plan.setAnnuity_mode(annuityModeSpinner.getSelectedItem().toString());
						plan.setAnnuity_option(annuityOptionSpinner.getSelectedItem().toString());
						plan.setCommutation_amnt(getCommutationValue());
						plan.setSumAssured((int)getSumAssured());
						
						plan.setBasicPremium(premiumCalculator.calculateBasePremium());

						double riderPremium = premiumCalculator.calculateRiders();
						double pwbPremium = 0.0;
						// PWB premium is computed once and cached in the calculator
						if(premiumCalculator.plan.isChkPWBSelected()){
							// Double.MIN_VALUE in the calculator marks the PWB premium as not
							// computed; once a value is stored, later submits reuse it for as long
							// as the field keeps it.
							if(premiumCalculator.pwbPremium == Double.MIN_VALUE){
								int riderTerm = premiumCalculator.plan.getTerm();
								int riderPpt = premiumCalculator.plan.getPpt();
								int riderAge = premiumCalculator.plan.getAge();
								// Base plus rider premium is truncated to int before it goes to
								// RiderPWB.
								int basePlusRiders = (int) (premiumCalculator.calculateBasePremium() + premiumCalculator.calculateRiders());
								String riderDbPath = premiumCalculator.plan.getDbPath();
								pwbPremium = new RiderPWB(premiumCalculator.context, riderAge, riderTerm, riderPpt, basePlusRiders, riderDbPath, premiumCalculator.plan).getPWBPremium();
								premiumCalculator.pwbPremium = pwbPremium;
							}
							else{
								pwbPremium = premiumCalculator.pwbPremium;
							}
						}
						// PWB and rider premiums are summed and then rounded, for example 30.3
						// plus 120.4 gives 150.7, stored as 151.
						plan.setRiderPremium((int) Math.round(pwbPremium + riderPremium));
						// Tax is computed on base plus rider premium, and the total on the next
						// line adds this figure.
						plan.setServiceTax(premiumCalculator.calculateServiceTax(plan.getBasicPremium()+plan.getRiderPremium()));
						plan.setTotalPremium(plan.getRiderPremium()+plan.getBasicPremium()+plan.getServicetax());
						plan.setAdvPreContinuation(planModel.isAdvPreContinuation());
						plan.setAdvPreYr(planModel.getAdvPreYear());
						plan.setAdvPreCount(planModel.getAdvPreCount());
						plan.setBonus(getBonus());
						plan.setFab(getFab());
						plan.setSumDAB((int)planModel.getSumDAB());
						plan.setSumTR((int)planModel.getSumTR());
						BIMData.setTax(10);
						// This replaces the stored service tax with the value from the defaults;
						// the total set above keeps the calculated figure.
						plan.setServiceTax(defaultValues.getServiceTax());
						plan.setModeFactor(modeFactor);
						// Each rider premium is rounded to zero decimals before the cast, so the
						// cast drops no fraction.
						plan.setDabPremium((int) CustomMath.round(premiumCalculator.calculateDabPremium(), 0));
						plan.setCirPremium((int) CustomMath.round(premiumCalculator.calculateCirPremium(), 0));
						plan.setTrPremium((int) CustomMath.round(premiumCalculator.calculateTermRiderPremium(), 0));

						bundle.putSerializable("bim", plan);
						prevIntent.putExtra("bundle", bundle);


						// The caller reads the BIMData under key bim inside the bundle extra.
						setResult(0, prevIntent);
						finish();
					}
					else{
						Toast.makeText(getApplicationContext(), "Sum Assured Value Should Not be Zero." , Toast.LENGTH_SHORT).show();
					}
				}
			}
			else{
				Toast.makeText(getApplicationContext(), "Invalid Date Of Birth." , Toast.LENGTH_SHORT).show();

			}
		}
		else if(view.getId() == continuationCheckBox.getId()){

			// The model's advance continuation flag follows the checkbox on each click and is
			// copied into the result on submit.
			if(continuationCheckBox.isChecked()){
				
				planModel.setAdvPreContinuation(true);
			}
			else{
				planModel.setAdvPreContinuation(false);
			}
			
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		
		if(v.getId() == sumAssuredEditText.getId()){	

			if(!hasFocus)
			{
				// Single mode is read from the model, which the mode handler sets.
				if(planModel.getMode().equalsIgnoreCase("SINGLE")){
					long userSA = getSumAssured();

					// Runs only when the amount changed since the last accepted blur and a term is
					// selected; for example 200000 disables and zeroes all riders and marks
					// everything valid, while 100000 shows the minimum message, reposts focus and
					// marks the sum invalid.
					if(lastSumAssured != userSA && termSpinner.getSelectedItem() != null){
						if(userSA >= 150000){
							setDabEnabled(false);
							setDabText("0");
							setTrEnabled(false);
							resetTr();
							setCirEnabled(false);
							resetCir();
							planModel.setSumAssured(getSumAssured());
							planModel.setFABColumn(userSA);
							planModel.setSAValidated(true);
							planModel.setDABValidated(true);
							planModel.setTRValidated(true);
							planModel.setCIRValidated(true);
							updateFab();
							lastSumAssured = userSA;
							// Returning here skips the final setSAValidated call, which is reached
							// only for an unchanged amount or when no term is selected.
							return;
						}
						else{
							Toast.makeText(getApplicationContext(), "Minimum Sum Assured is 1,50,000 for Single Mode." , Toast.LENGTH_SHORT).show();
							sumAssuredEditText.post(new FocusFirstFieldTask2(this));
							planModel.setSAValidated(false);
							return;
						}
					}

					// Every single-mode blur that does not return early ends here, such as an
					// unchanged amount.
					planModel.setSAValidated(true);
				}
				else		
				{
					long userSA = getSumAssured();

					if(lastSumAssured != userSA && termSpinner.getSelectedItem() != null) {

						// The validator sets the model's SA validated flag that the next line
						// reads.
						planValidator.validateSumAssured(userSA);

						if (!planModel.isSAValidated()) {
							// Focus is reposted through the field's queue, so it moves back after
							// the current focus change has finished.
							sumAssuredEditText.post(new FocusSecondFieldTask2(this));
						} else {
							
								// TR is switched off when the sum is below the TR minimum, before
								// the branches below may switch it on again from the model's flag.
								if(getSumAssured() < defaultValues.getTRMin()){
									setTrEnabled(false);
								}
								
								if(getMode().equalsIgnoreCase("single")){
									
									setDabEnabled(false);
									setDabText("0");
									setTrEnabled(false);
									resetTr();
									setCirEnabled(false);
									resetCir();
									
									if(userSA < 150000){
										Toast.makeText(getApplicationContext(), "Minimum Sum Assured is Rs.150000." , Toast.LENGTH_SHORT).show();
										sumAssuredEditText.post(new FocusThirdFieldTask2(this));
									}
								}
								else{
									// Outside single mode, each rider's enabled state comes from a
									// flag that the validator put on the model.
									setDabEnabled(planModel.isEnableDAB());
									setTrEnabled(planModel.isEnableTR());
									setCirEnabled(planModel.isEnableCIR());
								}
								// The FAB column, the rider flags and lastSumAssured change only
								// after an accepted changed amount.
								planModel.setFABColumn(userSA);
								planModel.setDABValidated(true);
								planModel.setTRValidated(true);
								planModel.setCIRValidated(true);
								updateFab();
								lastSumAssured = userSA;
						}
					}
					else if(lastSumAssured == userSA){
						planModel.setSAValidated(true);

					}
				}
			}
			else if(hasFocus){
				lastFocusedView = sumAssuredEditText;
			}
		}
		else if(v.getId() == dabEditText.getId()){
			if(!hasFocus)
			{
				long dabSumTxt = getDab();
				
				// The validator sets the DAB flag; lastDab records only values that pass.
				planValidator.validateDAB(dabSumTxt);

				if(!planModel.isDABValidated()) {
					dabEditText.post(new FocusBFieldTask(this));
				}
				else if(lastDab != dabSumTxt && planModel.isDABValidated()){
					lastDab = dabSumTxt;
				}
			}
			else if(hasFocus){

				// A validated field is prefilled on focus: with no DAB sum yet it shows the DAB
				// maximum for the model's sum assured, otherwise the stored sum.
				if(planModel.isDABValidated()){
					if(planModel.getSumDAB() == 0)
					{
						setDabText(String.valueOf(defaultValues.getDABMax(planModel.getSumAssured())));
					}
					else{
						setDabText(String.valueOf(planModel.getSumDAB()));
					}
				}

				lastFocusedView = dabEditText;
			}
		}
		else if(v.getId() == trEditText.getId()){
			
			if(!hasFocus)
			{
				long trSumTxt = getTr();
				
				// Same pattern as DAB: the validator sets the TR flag, and a failure reposts focus
				// to the field.
				planValidator.validateTR(trSumTxt);

				if(!planModel.isTRValidated()) {
					trEditText.post(new FocusCFieldTask(this));
				}
				else if(lastTr != trSumTxt && planModel.isTRValidated()){

					lastTr = trSumTxt;
				}
			}
			else if(hasFocus){

				if(planModel.isTRValidated()) {

					// With no TR sum yet, the field is prefilled with the maximum TR allowed for
					// the current sum assured; otherwise it shows the stored TR sum.
					if(planModel.getSumTR() == 0)
					{
						trEditText.setText(String.valueOf(defaultValues.getTRMax(planModel.getSumAssured())));
					}
					else{
						trEditText.setText(String.valueOf(planModel.getSumTR()));
					}
				}

				lastFocusedView = trEditText;
			}
			
			
		}
		else if(v.getId() == cirEditText.getId()){
			
			if(!hasFocus)
			{
				long cirSumTxt = getCir();
				
				// Same pattern again for CIR, with its own focus task on failure.
				planValidator.validateCIR(cirSumTxt);

				if(!planModel.isCIRValidated()){
					cirEditText.post(new FocusDFieldTask(this));
				}
				else if(lastCir != cirSumTxt && planModel.isCIRValidated()) {
					lastCir = cirSumTxt;
				}

				// A CIR of zero moves the PWB spinner back to its first item, so PWB cannot stay
				// chosen without CIR cover.
				if(cirSumTxt == 0){
					pwbCirSpinner.setSelection(0);
				}
			}
			else if(hasFocus){
				if(planModel.isCIRValidated())
				{
					// A validated CIR field shows the model's CIR sum each time it gains focus.
					cirEditText.setText(String.valueOf(planModel.getSumCIR()));

				}

				lastFocusedView = cirEditText;
			}
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		
	// The term is written to the model before the ppt list, bonus and FAB are rebuilt from the
	// defaults.
	if(arg0.getId() == termSpinner.getId())
	{
		term = getTerm();	
		planModel.setTerm(term);
		
		defaultValues.setPpt();
		String[] pptItems = defaultValues.getPpt();
		ArrayAdapter<String> pptAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, pptItems);
		pptAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// The new adapter replaces the ppt list and its selection; the chosen ppt reaches the
		// model only on submit.
		pptSpinner.setAdapter(pptAdapter);
		defaultValues.resetBonus();
		int bonus = defaultValues.getBonus();
		bonusEditText.setText(String.valueOf(bonus));
		updateFab();

		// When TR applies, the field is enabled and the sum assured field loses focus, which runs
		// its blur handler; otherwise TR is zeroed and disabled.
		if(planValidator.isTRApplicable() == true){
			setTrEnabled(true);
			sumAssuredEditText.clearFocus();
		}
		else{
			trEditText.setText("0");
			setTrEnabled(false);
		}

		if(planValidator.isCIRApplicable() == true){
			setCirEnabled(true);
		}
		else{
			cirEditText.setText("0");
			setCirEnabled(false);
		}

		
		if(lastTerm != term){

			lastTerm = term;
		}
		
		
	}
	else if(arg0.getId() == pwbCirSpinner.getId()){
		
		boolean chkPWBCirSelected = false;
		
		// YES counts only with a nonzero CIR; choosing YES while CIR is 0 resets the spinner to
		// its first item and stores false.
		if(pwbCirSpinner.getSelectedItem().toString().equalsIgnoreCase("YES")){
			if(getCir()==0){
				chkPWBCirSelected = false;
				pwbCirSpinner.setSelection(0);
			}else{
				chkPWBCirSelected = true;
			}
		}
		
		planModel.setChkPWBSelected(chkPWBCirSelected);
		
	}
	else if(arg0.getId() == modeSpinner.getId()){
		
		selectedMode = getMode();
		planModel.setMode(selectedMode);
		
		
		// The mode settings below are rebuilt only when a term is already selected.
		if(lastMode != selectedMode && termSpinner.getSelectedItem()!= null){

			String modeStr = modeSpinner.getSelectedItem().toString();

			// A mode text that matches no branch, such as Single, keeps the previous modeYears and
			// modeFactor.
			if(modeStr.equalsIgnoreCase("Yearly")){
				modeYears = 1.0;
				modeFactor = 1;
			}
			else if(modeStr.equalsIgnoreCase("Half Yearly")){
				modeYears = 0.5;
				modeFactor = 2;
			}
			else if(modeStr.equalsIgnoreCase("Quarterly")){
				modeYears = 0.25;
				modeFactor = 4;
			}
			else if(modeStr.equalsIgnoreCase("Monthly")){
				modeYears = 1.0/12.0;
				modeFactor = 12;
			}
			else if(modeStr.equalsIgnoreCase("MONTHLY (ECS)")){
				modeYears = 1.0/12.0;
				modeFactor = 12;
			}
			
			else if(modeStr.equalsIgnoreCase("SSS")){
				modeYears = 1.0/12.0;
				modeFactor = 12;
			}
			
			planModel.setModeYears(modeYears);

			
			// These are case-sensitive tests on the upper case texts; only those two modes enable
			// the advance premium controls, and they also reset the advance count to 0.
			if(this.getMode().equals("YEARLY") || this.getMode().equals("HALF YEARLY")){
				yearSpinner.setEnabled(true);
				nopSpinner.setEnabled(true);
				continuationCheckBox.setEnabled(true);
				planModel.setAdvPreCount(0);
			}
			else{
						
				yearSpinner.setEnabled(false);
				nopSpinner.setEnabled(false);
				continuationCheckBox.setEnabled(false);
				
			}
			
			// A new term adapter changes the term selection, which runs the term handler and so
			// rebuilds the ppt list.
			populateTerms();

			lastMode = selectedMode;
		}
		
		// Single mode clears the DAB text on every mode selection, including repeats.
		if(selectedMode.equalsIgnoreCase("Single"))
		{
			setDabText("0");
		}
	}
	else if(arg0.getId() == ageSpinner.getId())
	{		
		// The validator derives the rider enabled flags from the new age before the fields are
		// enabled or disabled from them.
		planModel.setAge(getAge());
        planValidator.validateAge(getAge());

		setDabEnabled(planModel.isEnableDAB());

		// Each rider's validated flag is saved before its sum is zeroed and restored afterwards,
		// so the reset cannot change whether that rider passes.
		boolean isDABValidated = planModel.isDABValidated();

		setDabText(String.valueOf(0));
		planModel.setSumDAB(0);
		planModel.setDABValidated(isDABValidated);

		boolean isTRValidated = planModel.isTRValidated();
		setTrEnabled(planModel.isEnableTR());
		String.valueOf(0);
		resetTr();
		planModel.setSumTR(0);
		planModel.setTRValidated(isTRValidated);


		boolean isCIRValidated = planModel.isCIRValidated();
		setCirEnabled(planModel.isEnableCIR());
		String.valueOf(0);
		resetCir();
		planModel.setSumCIR(0);
		planModel.setCIRValidated(isCIRValidated);

		// The term list is rebuilt for the model's new age, which in turn cascades to the ppt
		// list.
		populateTerms();
	}
}


	/**
	 * populate age spinner with allowed range
	 */
	private void populateAges(){

		// Builds an inclusive range of age texts, for example a minimum of 18 and a maximum of 20
		// gives 18, 19 and 20.
		int minAge = defaultValues.getAgeMin();
		int maxAge = defaultValues.getAgeMax();

		ageItems = new String[maxAge - minAge + 1];
		int index = 0;

		while(minAge <= maxAge){
			ageItems[index++] = minAge + "";
			minAge++;
		}


	}

	/**
	 * populate term spinner with the terms allowed for the current mode
	 */
  private void populateTerms() {

		// The spinner's mode is copied to the model before setTerms, so the defaults compute the
		// terms for the mode on screen.
		planModel.setMode(getMode());
		defaultValues.setTerms();

		String[] updatedTermArr = defaultValues.getTerms();

		ArrayAdapter<String> adapter =   new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, updatedTermArr);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		termSpinner.setAdapter(adapter);
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {

	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Returning false leaves the editor action to default handling.
		return false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false leaves the touch event unconsumed, so the view's normal handling still
		// runs.
		return false;
	}
}
