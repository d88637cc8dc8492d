/*
 * Drives the entry form for plan 816 and hands the finished quote back to the calling activity.
 * onCreate builds one PlanModel and shares it with PlanDefaults, PlanValidator and
 * PremiumCalculator3, each built from the ones before it. Spinner selections go through
 * onItemSelected, leaving an amount field goes through onFocusChange, and both update that shared
 * model. The submit button, handled in onClick, reads the model's validated flags, fills a BIMData
 * with the premiums and returns it. The static accessors exist so that separate listener and
 * focus-task classes, which receive the activity, can read and change its private state.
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
import norvorix.FocusRunnable;
import norvorix.Plan816DateResetClickListener;
import norvorix.Plan816DatePickerClickListener;
import norvorix.Plan816FieldChangeWatcher;
import norvorix.FocusPlan816FirstTask;
import norvorix.FocusPlan816DTask;
import norvorix.FocusPlan816BTask;
import norvorix.PlanDefaults;
import norvorix.PremiumCalculator3;

import java.util.Calendar;
import java.util.GregorianCalendar;

import fenbetec.PlanModel;

import util.CustomMath;

public class Plan_816 extends Activity implements View.OnClickListener, View.OnFocusChangeListener, View.OnTouchListener, AdapterView.OnItemSelectedListener, TextView.OnEditorActionListener {

	/**
	 * PlanDefaults instance, typed by its interface; it supplies age limits, modes, terms, ppt,
	 * bonus, FAB and rider limits.
	 */
	private DefaultValues defaultValues ;
	private PlanValidator planValidator;
	private PremiumCalculator3 premiumCalculator;
	private PlanModel planModel;
	
	/**
	 * lastTerm starts at -1, which matches no real term, so the first term selection always counts
	 * as a change.
	 */
	private int lastTerm=-1,selectedTerm = 0;
	/**
	 * Last accepted rider amounts, starting at -1 so the first valid amount always differs; each
	 * is written only after its validator accepts the value.
	 */
	private long lastDab=-1,lastTr=-1,lastCir=-1;
	private String lastMode="";
	
	/**
	 * Fraction of a year covered by one instalment of the selected mode, paired with modeFactor,
	 * the number of instalments per year; for example Quarterly gives 0.25 and 4.
	 */
	private double modeYears = 1.00;
	private int modeFactor = 1;
	
	/**
	 * The amount field that last gained focus; onClick clears its focus so its pending validation
	 * runs before the flags are read.
	 */
	private View focusedView;
	
	private CheckBox conti_cb;
	public boolean planAvailable;
	private String[] ages;

	private Spinner age_sp,term_spin,ppt_spin,nop_spin, mode_spin,yr_spin,pwb_cir_spin;
	private EditText name_etxt,sum_etxt,dab_etxt,cir_etxt,tr_etxt,bonus_etxt,fab_etxt;
	private Button button1;
	private Bundle bundle;
	private TextView planNoTxtV;
	private String selectedMode;
	private int planNumber;
	private long todayMillis;
	private int currentMonth,currentDay,currentYear;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loyality_form);
		// The launching intent must carry a Bundle under "bundle"; PLAN_ADDED, AGE and NAME are
		// read from it further down.
		bundle = this.getIntent().getBundleExtra("bundle");
		
		
		planNoTxtV = (TextView) findViewById(R.id.plan_no_txtv);
		planNoTxtV.setText(("816 (NEW BIMA BACHAT)"));
		
		planNumber=816;
		
		// Database directory inside the app's private data folder, built from the package name.
		String db_path ="/data/data/" + this.getPackageName()+ "/databases/";
		planModel = new PlanModel("RATES_SINGLE","CRITICAL","TR186","CRITICAL_PWB","SLRIDERMAS","PLANS","REBATE",db_path,planNumber);

		defaultValues = new PlanDefaults(this.getApplicationContext(),db_path,planModel);
		planValidator = new PlanValidator(this.getApplicationContext(), planModel,defaultValues);
		premiumCalculator = new PremiumCalculator3(this.getApplicationContext(), defaultValues,planModel,planValidator);
		
		// Today's date is captured once here; the date picker classes can later change the day,
		// month and year through the static setters.
		Calendar todayCalendar = GregorianCalendar.getInstance();
		todayMillis=todayCalendar.getTimeInMillis();
		currentYear=todayCalendar.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, so one is added to store a month in the range 1 to 12.
		currentMonth=todayCalendar.get(Calendar.MONTH)+1;
		currentDay=todayCalendar.get(Calendar.DAY_OF_MONTH);


		EditText ed=(EditText)findViewById(R.id.edDOB);
		
		Button btnClear=(Button)findViewById(R.id.btnClear);
		// The clear button and the DOB field's click handler are separate listener classes that
		// get this activity and use the static accessors below.
		btnClear.setOnClickListener(new Plan816DateResetClickListener(this,ed));
		
		ed.setOnClickListener(new Plan816DatePickerClickListener(this));
		// The age list has to exist before age_adapter is built from it on the next lines.
		ages=populateAges();
		
		conti_cb = (CheckBox) findViewById(R.id.conti_cb);
		age_sp = (Spinner) findViewById(R.id.age_spinner);
		term_spin = (Spinner) findViewById(R.id.term_spinner);
		ppt_spin = (Spinner) findViewById(R.id.ppt_spinner);
		nop_spin = (Spinner) findViewById(R.id.nop_spin);
		mode_spin = (Spinner) findViewById(R.id.mode_spinner);
		yr_spin=(Spinner)findViewById(R.id.year_spin);
		pwb_cir_spin=(Spinner)findViewById(R.id.pwb_cir_spinner);

		

		
		ArrayAdapter<String> age_adapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,ages);
		age_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		ArrayAdapter<String> mode_adapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, defaultValues.getPlanModes());
		mode_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		age_sp.setAdapter(age_adapter);

		mode_spin.setAdapter(mode_adapter);

		name_etxt = (EditText)findViewById(R.id.name_etxt);
		sum_etxt = (EditText) findViewById(R.id.sum_etxt);
		dab_etxt = (EditText) findViewById(R.id.dab_etxt);
		dab_etxt.setTextColor(Color.BLACK);
		cir_etxt=(EditText) findViewById(R.id.cir_etxt);
		cir_etxt.setTextColor(Color.BLACK);
		tr_etxt=(EditText) findViewById(R.id.tr_etxt);
		tr_etxt.setTextColor(Color.BLACK);
		bonus_etxt=(EditText) findViewById(R.id.bonus_etxt);
		// Bonus and FAB start at 0 until a term or sum assured sets them from the defaults.
		bonus_etxt.setText(String.valueOf(0));
		fab_etxt=(EditText) findViewById(R.id.fab_etxt);
		fab_etxt.setText(String.valueOf(0));
		
		// Making the checkbox non-focusable means that tapping it does not take focus from an
		// amount field, so that field's validation is not triggered.
		conti_cb.setFocusable(false);
		conti_cb.setFocusableInTouchMode(false);
		
		button1 = (Button) findViewById(R.id.button1);

		// Each watcher gets the field it observes; it also runs when this class calls setText on
		// that field.
		sum_etxt.addTextChangedListener(new Plan816FieldChangeWatcher(this,sum_etxt));
		dab_etxt.addTextChangedListener(new Plan816FieldChangeWatcher(this,dab_etxt));
		tr_etxt.addTextChangedListener(new Plan816FieldChangeWatcher(this,tr_etxt));
		cir_etxt.addTextChangedListener(new Plan816FieldChangeWatcher(this,cir_etxt));
		
		// All six spinners share onItemSelected, and the four amount fields share onFocusChange;
		// both methods use the view id to find the source.
		term_spin.setOnItemSelectedListener(this);
		mode_spin.setOnItemSelectedListener(this);
		yr_spin.setOnItemSelectedListener(this);
		nop_spin.setOnItemSelectedListener(this);
		pwb_cir_spin.setOnItemSelectedListener(this);
		age_sp.setOnItemSelectedListener(this);
		sum_etxt.setOnFocusChangeListener(this);
		dab_etxt.setOnFocusChangeListener(this);
		tr_etxt.setOnFocusChangeListener(this);
		cir_etxt.setOnFocusChangeListener(this);
		
		button1.setOnClickListener(this);
		conti_cb.setOnClickListener(this);


		boolean planAdded = bundle.getBoolean("PLAN_ADDED");

		if (planAdded) {
			try {
				int age = bundle.getInt("AGE");
				// getPosition matches the age as text, so it only finds the age if it falls inside
				// the populateAges range; any exception here is printed and the form continues
				// empty.
				int index = ((ArrayAdapter<String>) age_sp.getAdapter()).getPosition(String.valueOf(age));
				age_sp.setSelection(index);

				String name = bundle.getString("NAME");
				name_etxt.setText(name);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// age and name are locked once the plan has been added
		age_sp.setEnabled(!planAdded);
		name_etxt.setEnabled(!planAdded);
		name_etxt.setFocusable(!planAdded);
		name_etxt.setFocusableInTouchMode(!planAdded);
		}


	
	/**
	 * Builds one label per whole age from the minimum to the maximum, both inclusive; for example
	 * min 18 and max 20 give {"18","19","20"}.
	 */
	private String[] populateAges() {
		int ageMin = defaultValues.getAgeMin();
		int ageMax = defaultValues.getAgeMax();
		String[] agearr = new String[ageMax - ageMin + 1];
		for(int i = ageMin,j = 0 ;i <= ageMax ;i++,j++) {
			agearr[j] = String.valueOf(i);
		}
		return agearr;
	}
	
	
	
	//Constraints
	private void disableTrField(){
		tr_etxt.setEnabled(false);
		tr_etxt.setFocusable(false);
		tr_etxt.setFocusableInTouchMode(false);
	}
	private void disableCirField(){
		cir_etxt.setEnabled(false);
		cir_etxt.setFocusable(false);
		cir_etxt.setFocusableInTouchMode(false);
	}
	private void setDabEnabled(boolean isDABEnabled){
		dab_etxt.setEnabled(isDABEnabled);
		dab_etxt.setFocusable(isDABEnabled);
		dab_etxt.setFocusableInTouchMode(isDABEnabled);
	}
	private void setDabText(String value){
		dab_etxt.setText(value);
	}
	private void setTrText(String value){
		tr_etxt.setText(value);
	}
	private void setCirText(String value){
		cir_etxt.setText(value);
	}
	//Getters
	private long getTrValue() {
		long trText = 0;
		try {
			trText = Long.parseLong(tr_etxt.getText().toString());
		} catch (Exception e) {}
		return trText;
	}
	private long getDabValue() {
		long dabText = 0;
		try {
			dabText = Long.parseLong(dab_etxt.getText().toString());
		} catch (Exception e) {}
		return dabText;
	}
	private long getCirValue() {
		long cirText = 0;
		try {
			cirText = Long.parseLong(cir_etxt.getText().toString());
		} catch (Exception e) {}
		return cirText;
	}
	/**
	 * These three parse the selected label, so they need a selected item whose label is an
	 * integer.
	 */
	private int getAgeSelected() {
		return Integer.parseInt((age_sp.getSelectedItem().toString()));
	}
	private int getTerm() {
		return Integer.parseInt(term_spin.getSelectedItem().toString());
	}
	private int getPpt() {
		return Integer.parseInt((ppt_spin.getSelectedItem().toString()));
	}
	
	private long getSumAssured() {
		// parsed once and cached until the cache is reset
		return cachedSumAssured == Long.MIN_VALUE ? cachedSumAssured = convertToNumber() : cachedSumAssured;
	}
	
	private void resetFab() {
		// The defaults recompute FAB first, and the field then shows the new value.
		defaultValues.resetFab();
		int fabColumn = defaultValues.getFab();
		fab_etxt.setText(String.valueOf(fabColumn));
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false leaves the touch event to default handling; onEditorAction does the same
		// for editor actions.
		return false;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionID, KeyEvent event) {
		return false;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,long id) {

		boolean pwbSelected = false;
		// The mode values are stored only while a term is selected; otherwise lastMode stays
		// unchanged, so the same mode is applied on a later call.
		if (parent.getId() == mode_spin.getId()) {
			selectedMode = getMode();
			planModel.setMode(selectedMode);
			if (lastMode != selectedMode) {
				if (term_spin.getSelectedItem() != null) {
					String mode = mode_spin.getSelectedItem().toString();

					// A mode label not listed here keeps the previous modeYears and modeFactor;
					// the three monthly variants all use 1/12 of a year and 12 instalments.
					if (mode.equalsIgnoreCase("Yearly")) {
						modeYears = 1.00;
						modeFactor = 1;
					} else if (mode.equalsIgnoreCase("Half Yearly")) {
						modeYears = 0.50;
						modeFactor = 2;
					} else if (mode.equalsIgnoreCase("Quarterly")) {
						modeYears = 0.25;
						modeFactor = 4;
					} else if (mode.equalsIgnoreCase("Monthly")) {
						modeYears = 0.08333333333333333;
						modeFactor = 12;
					} else if (mode.equalsIgnoreCase("MONTHLY (ECS)")) {
						modeYears = 0.08333333333333333;
						modeFactor = 12;
					} else if (mode.equalsIgnoreCase("SSS")) {
						modeYears = 0.08333333333333333;
						modeFactor = 12;
					}
					planModel.setModeYears(modeYears);
					lastMode=selectedMode;
				}
			}

		} else if (parent.getId() == term_spin.getId()) {
			selectedTerm = getTerm();
			planModel.setTerm(selectedTerm);
			// A new term always resets ppt to the single option "1" and clears the sum assured, so
			// the amount has to be entered again for the new term.
			String[] defaultPpt = {"1"};
			sum_etxt.setText(String.valueOf(0));
			defaultValues.setPpt(defaultPpt);
			String[] pptArr = defaultValues.getPpt();

			ArrayAdapter<String> ppt_adapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, pptArr);
			ppt_adapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

			ppt_spin.setAdapter(ppt_adapter);
			defaultValues.resetBonus();
			int bonus = defaultValues.getBonus();
			bonus_etxt.setText(String.valueOf(bonus));
			
			resetFab();
			
			// TR is disabled either way; the two branches differ only in that a non-applicable TR
			// is also reset to 0, and the CIR check below follows the same pattern.
			if (planValidator.isTRApplicable()) {
				disableTrField();
				sum_etxt.clearFocus();
			} else {
				tr_etxt.setText("0");
				disableTrField();
			}
			if (planValidator.isCIRApplicable()) {
				disableCirField();
			} else {
				cir_etxt.setText("0");
				disableCirField();
			}
			if(lastTerm!=selectedTerm){
				lastTerm=selectedTerm;
			}
		} else if (parent.getId() == pwb_cir_spin.getId()) {
			// YES is kept only while a CIR amount is entered; with CIR at 0 the spinner goes back
			// to its first item and the model records no PWB selection.
			if (pwb_cir_spin.getSelectedItem().toString().equalsIgnoreCase("YES")){
				if (getCirValue() == 0)
					pwb_cir_spin.setSelection(0);
				else
					pwbSelected=true;
			}
			planModel.setChkPWBSelected(pwbSelected);
		} else if (parent.getId() == age_sp.getId()) {
			planModel.setAge(getAgeSelected());
			// The age goes into the model before validation, so validateAge and the isEnableDAB
			// read that follows both see the new age.
			planValidator.validateAge(getAgeSelected());
			setDabEnabled(planModel.isEnableDAB());
			// Each rider's validated flag is read before its amount is zeroed and written back
			// afterwards, so the flag is the same after this branch as before it.
			boolean isDabChecked = planModel.isDABValidated();
			setDabText(String.valueOf(0));
			planModel.setSumDAB(0);
			planModel.setDABValidated(isDabChecked);
			boolean isTrChecked = planModel.isTRValidated();
			planModel.isEnableTR();
			disableTrField();
			setTrText(String.valueOf(0));
			planModel.setSumTR(0);
			planModel.setTRValidated(isTrChecked);
			boolean isCirChecked = planModel.isCIRValidated();
			planModel.isEnableCIR();
			disableCirField();
			setCirText(String.valueOf(0));
			planModel.setSumCIR(0);
			planModel.setCIRValidated(isCirChecked);
			planModel.setMode(getMode());
			// Terms depend on age; installing a new term adapter leads to a term selection, which
			// resets ppt, sum assured, bonus and FAB.
			defaultValues.setTerms();
			String[] termsarr =defaultValues.getTerms();
			ArrayAdapter<String> term_adapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, termsarr);
			term_adapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			term_spin.setAdapter(term_adapter);
		}
	}
	private String getMode(){
		return mode_spin.getSelectedItem().toString();
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (v.getId() == sum_etxt.getId()) {
			if (!hasFocus) {
				long sumAssured= getSumAssured();
				// Only a changed amount is revalidated; lastSumAssured is updated only on success,
				// so a rejected amount is checked again every time the field loses focus.
				if (lastSumAssured != sumAssured) {
					if (term_spin.getSelectedItem() != null) {
						planValidator.validateSumAssured2(sumAssured);
						if (!planModel.isSAValidated()) {
							// Focus is returned through a posted task so that it runs after the
							// current focus change has finished.
							sum_etxt.post(new FocusPlan816FirstTask(this));
						} else {
							if (getSumAssured() < defaultValues.getTRMin()) {
								disableTrField();								
							}
							setDabEnabled(planModel.isEnableDAB());
							planModel.isEnableTR();
							disableTrField();
							planModel.isEnableCIR();
							disableCirField();
							// An accepted sum assured sets the FAB column, marks all three riders
							// valid and recomputes FAB before the amount is recorded as the last
							// one.
							planModel.setFABColumn(sumAssured);
							planModel.setDABValidated(true);
							planModel.setTRValidated(true);
							planModel.setCIRValidated(true);
							
							resetFab();
							lastSumAssured = sumAssured;
						}
					}
				}else if( lastSumAssured == sumAssured ){
					planModel.setSAValidated(true);
				}
			} else if (hasFocus) {
				focusedView = sum_etxt;
			
			}
		} else if (v.getId() == dab_etxt.getId()) {
			if (!hasFocus) {
				long dab = getDabValue();
				// DAB is validated every time the field loses focus, and lastDab is updated only
				// when the value is valid and has changed.
				planValidator.validateDAB(dab);
				if (!planModel.isDABValidated()) {
					dab_etxt.post(new FocusPlan816BTask(this));
				} else if (lastDab != dab) {
					if(planModel.isDABValidated()){
						lastDab = dab;
					}
				}
			} else if (hasFocus) {
				if(planModel.isDABValidated()){
				// On gaining focus the field is refilled from the model's accepted DAB amount.
				setDabText(String.valueOf(planModel.getSumDAB()));
				}
				focusedView = dab_etxt;
			}
		} else if (v.getId() == tr_etxt.getId()) {
			if (!hasFocus) {
				long tr = getTrValue();
				planValidator.validateTR(tr);
				if (!planModel.isTRValidated()) {
					tr_etxt.post(new FocusRunnable(this));
				} else if (lastTr != tr) {
					if(planModel.isTRValidated()){
						lastTr = tr;
					}
				}
			} else if (hasFocus) {
				if(planModel.isTRValidated()){
					// When TR is still 0, the field is pre-filled with the TR maximum for the
					// model's sum assured; focusedView is recorded only when TR is validated.
					if (planModel.getSumTR() == 0) {
						setTrText(String.valueOf(defaultValues.getTRMax(planModel.getSumAssured())));
					} else {
						setTrText(String.valueOf(planModel.getSumTR()));
					}
					focusedView = tr_etxt;
				}
			}
		} else if (v.getId() == cir_etxt.getId()) {
			if (!hasFocus) {
				long cir = getCirValue();
				planValidator.validateCIR(cir);
				if (!planModel.isCIRValidated()) {					
					cir_etxt.post(new FocusPlan816DTask(this));
				} else if (lastCir != cir) {
					if(planModel.isCIRValidated()){
						lastCir = cir;
					}
				}
				// A zero CIR resets the PWB spinner whether or not validation passed, which keeps
				// PWB from staying on with no CIR.
				if (cir == 0) {
					pwb_cir_spin.setSelection(0);
				}
			} else if (hasFocus) {
				if(planModel.isCIRValidated()){
					setCirText(String.valueOf(planModel.getSumCIR()));
				}
				focusedView = cir_etxt;
			}
		}	
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId() == button1.getId()) {
			if (dobValid) {
				// Clearing focus first makes onFocusChange validate the field that was being
				// edited, so the flags checked below include it.
				if (focusedView != null)
					focusedView.clearFocus();
				planModel.setPpt(getPpt());
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				BIMData bim = new BIMData();
				// If any of the four validated flags is false, the tap does nothing and shows no
				// message.
				if(planModel.isSAValidated() && planModel.isDABValidated() && planModel.isTRValidated() && planModel.isCIRValidated()){
					planModel.setSumDAB(getDabValue());
					planModel.setSumCIR(getCirValue());
					planModel.setSumTR(getTrValue());
					if(getSumAssured()!=0){
						// A CIR amount below the defaults' minimum resets the premium calculator
						// before any premium is computed.
						if(getCirValue() < defaultValues.getCIRMin()){
							premiumCalculator.reset();
						}
						bim.setPlanName("816 (NEW BIMA BACHAT)");
						bim.setName(name_etxt.getText() != null ? name_etxt.getText().toString() : "");
						
						Calendar cal = GregorianCalendar.getInstance();
						bim.setStrDate(cal.get(Calendar.DAY_OF_MONTH)
								+ "/"+ (cal.get(Calendar.MONTH) + 1) + "/"+ cal.get(Calendar.YEAR));
						bim.setAge(getAgeSelected());
						bim.setPlan(planNumber);
						bim.setTerm(getTerm());
						bim.setPpt(getPpt());
						bim.setMode(getMode());
						bim.setLoyality(readLoyality());
						bim.setSumAssured((int) getSumAssured());
						bim.setBasicPremium(premiumCalculator
								.calculateBasePremium());
						// The total from the premium calculator is rounded to a whole number and
						// stored as the rider premium.
						bim.setRiderPremium((int) Math.round(premiumCalculator.getTotalPremium()));

						// Service tax is worked out on basic plus rider premium, and the total
						// adds the tax to those two; for example, basic 1000, rider 200 and tax 45
						// give 1245.
						bim.setServiceTax(premiumCalculator.calculateServiceTax(bim.getRiderPremium()+bim.getBasicPremium()));
						bim.setTotalPremium(bim.getBasicPremium()+bim.getRiderPremium()+bim.getServicetax());
						
						bim.setAdvPreContinuation(planModel.isAdvPreContinuation());
						bim.setAdvPreYr(planModel.getAdvPreYear());
						
						bim.setAdvPreCount(planModel.getAdvPreCount());
						
						bim.setBonus(getBonus());
						bim.setFab(getFab());
						
						bim.setSumDAB((int) planModel.getSumDAB());
						bim.setSumTR((int) planModel.getSumTR());
						
						bim.setServiceTax(defaultValues.getServiceTax());
						BIMData.setTax(10);
						bim.setModeFactor(modeFactor);
						
						// Each rider premium is rounded to zero decimal places and then cast to
						// int.
						bim.setDabPremium((int) CustomMath.round(premiumCalculator.calculateDabPremium(),0));
						bim.setCirPremium((int) CustomMath.round(premiumCalculator.calculateCirPremium(),0));
						bim.setTrPremium((int) CustomMath.round(premiumCalculator.calculateTermRiderPremium(),0));
						
						bundle.putSerializable("bim", bim);
						intent.putExtra("bundle", bundle);
						
						// The quote goes back as a serializable "bim" entry inside a Bundle stored
						// under "bundle", with result code RESULT_CANCELED.
						setResult(RESULT_CANCELED, intent);
						finish();
					}else{
						Toast.makeText(getApplicationContext(), "Sum Assured Value Should Not be Zero.", Toast.LENGTH_SHORT).show();
					}
				}
			}else{
				Toast.makeText(getApplicationContext(), "Invalid Date Of Birth.", Toast.LENGTH_SHORT).show();
			}
		} else if (v.getId() == conti_cb.getId()) {
			if (conti_cb.isChecked()) {
				// Copies the checkbox state into the model; onClick later reads it into BIMData as
				// the advance-premium continuation flag.
				planModel.setAdvPreContinuation(true);
			} else {
				planModel.setAdvPreContinuation(false);
			}
		}
	}
	
	/**
	 * -1 means no sum assured has been accepted yet, so the first valid entry always counts as a
	 * change.
	 */
	private long lastSumAssured = -1;
	private long cachedSumAssured = Long.MIN_VALUE;
	private DatePickerDialog datePickerDialog=null;
	/**
	 * Starts true, so the form can be submitted without picking a date of birth; applyAgeSelection
	 * sets it to false when the age is out of range.
	 */
	private boolean dobValid=true;

	private long lastDobMillis;
	private String dateOfBirth;

	private int readLoyality(){
		EditText loyality=(EditText) findViewById(R.id.Loyality_etxt);
		int Loyality=0;
		try{
			Loyality=Integer.parseInt(loyality.getText().toString());
		}catch (Exception e){}
		return Loyality;
	}


	private int getBonus(){
		int bonus=0;
		try{
			bonus=Integer.parseInt(bonus_etxt.getText().toString());
		}catch(Exception e){}
		return bonus;
	}

	private int getFab(){
		int fab=0;
		try{
			fab=Integer.parseInt(fab_etxt.getText().toString());
		}catch(Exception e){}
		return fab;
	}


	private long convertToNumber() {
		long longVal = 0;
		try {
			longVal = Long.parseLong(sum_etxt.getText().toString());
		} catch (Exception e) {

		}
		return longVal;
	}

	public static String padTwoDigits(String value) {
		// Adds a leading zero to values below ten, so "7" becomes "07" and "12" stays as it is;
		// non-numeric input throws NumberFormatException.
		return Integer.parseInt(value) < 10 ? "0" + value : value;
	}
	
	/**
	 * These static accessors let the external date and focus classes read and write this
	 * activity's private fields.
	 */
	public static int getCurrentDay(Plan_816 activity) {
		return activity.currentDay;
	}

	public static void setCurrentDay(Plan_816 activity, int val) {
		activity.currentDay=val;
	}
	
	public static long getLastDobMillis(Plan_816 activity) {
		return activity.lastDobMillis;
	}

	public static int getCurrentMonth(Plan_816 activity) {
		return activity.currentMonth;
	}

	public static long getTodayMillis(Plan_816 activity) {
		return activity.todayMillis;
	}

	public static DatePickerDialog getDatePickerDialog(Plan_816 activity) {
		return activity.datePickerDialog;
	}
	
	public static int getCurrentYear(Plan_816 activity) {
		return activity.currentYear;
	}
	public static void setCurrentYear(Plan_816 activity,int val) {
		 activity.currentYear=val;
	}

	public static EditText getDabEditText(Plan_816 activity){
		return activity.dab_etxt;
	}
	

	public static EditText getSumAssuredEditText(Plan_816 activity){
		return activity.sum_etxt;
	}

	public static EditText getTrEditText(Plan_816 activity) {
		return activity.tr_etxt;
	}
	public static EditText getCirEditText(Plan_816 activity) {
		return activity.cir_etxt;
	}
	public static PlanModel getPlanModel(Plan_816 activity){
		return activity.planModel;
	}

	public static void setLastDobMillis(Plan_816 activity, long millis) {
		activity.lastDobMillis = millis;
		
	}
	
	public static void setCurrentMonth(Plan_816 activity, int val) {
		activity.currentMonth=val;
		
	}
	public static void markDobValid(Plan_816 activity) {
		activity.dobValid=true;
		
	}
	
	public static void applyAgeSelection(Plan_816 activity,long selectAge,long months,long days){
		((EditText)activity.findViewById(R.id.edDOB)).setText(activity.dateOfBirth);
		final int age = (int)selectAge;

		int minAge=activity.defaultValues.getAgeMin();
		int maxAge=activity.defaultValues.getAgeMax();

		// The lower bound checks the age before the round-up, and the upper bound checks it after;
		// with a minimum of 18, someone aged 17 years, 7 months and 3 days is rejected.
		if (age < minAge || age + (months>=6&&days>0 ? 1 : 0) > maxAge) {
			activity.dobValid = false;
			Toast.makeText(activity.getApplicationContext(), "This Age is Not Applicable For This Plan.", Toast.LENGTH_LONG).show();
		} else {
			activity.dobValid = true;

			ArrayAdapter<String> ageAdapter=(ArrayAdapter<String>) activity.age_sp.getAdapter();
			int agePos= ageAdapter.getPosition(age + "");

			// six months or more past the birthday counts as the next age
			if (months>=6&&days>0) {
				int nextAge = age + 1;
				agePos = ageAdapter.getPosition(nextAge + "");
			}
			// Changing the age spinner runs the age branch of onItemSelected, which resets riders
			// and terms for the new age.
			activity.age_sp.setSelection(agePos);
		}
	}
	public static void setDatePickerDialog(Plan_816 activity,DatePickerDialog datePickerDialog) {
		activity.datePickerDialog=datePickerDialog;
		
	}
	public static void setDateOfBirth(Plan_816 activity, String dateOfBirth) {
		activity.dateOfBirth=dateOfBirth;
		
	}

	public static void resetCachedSumAssured(Plan_816 activity) {
		// Empties the cache, so the next getSumAssured call parses the field again.
		activity.cachedSumAssured=Long.MIN_VALUE;
	}
}
