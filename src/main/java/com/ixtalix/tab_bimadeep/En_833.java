/*
 * Runs an input form for one insurance plan. It builds the plan's model, value table, validator
 * and premium calculator, fills the age, mode, term and ppt spinners, and checks each amount field
 * when it loses focus. The validator records its results as flags on the shared PlanModel, which
 * this activity reads and sometimes overrides. Picking an age rebuilds the term list, and picking
 * a term rebuilds ppt and resets bonus and fab. On submit, when all four validated flags hold,
 * premiums are computed into a BIMData returned in the result intent. Static accessors let the
 * date and focus helper classes reach this activity's private state.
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
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnTouchListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import default_values.DefaultValues;

import norvorix.BIMData;
import norvorix.PlanValidator;
import norvorix.ValuesPlan_14;
import norvorix.FocusRunnable833A;
import norvorix.FocusRunnable833B;
import norvorix.FocusRunnable833C;
import norvorix.FocusRunnable833D;
import norvorix.ClearDateClickListener833;
import norvorix.DatePickerClickListener833;
import norvorix.ValidationWatcher;
import norvorix.PremiumCalculator3;

import java.util.Calendar;
import java.util.GregorianCalendar;

import fenbetec.PlanModel;

import util.CustomMath;

/**
 * Activity used for Plan 833
 * 
 */
public class En_833 extends Activity implements
		OnFocusChangeListener, OnItemSelectedListener, OnClickListener,
		OnEditorActionListener, OnTouchListener {

	/**
	 * Amount fields are read through the get...Value helpers, which turn empty or non-numeric text
	 * into 0.
	 */
	private EditText sumField, dabField, trField, cirField, nameField, bonusField, fabField;
	private Spinner termSpinner, modeSpinner, pptSpinner, ageSpinner,
			nopSpinner, yearSpinner,pwbCirSpinner;
	private CheckBox advPreContinuationBox;
	private Button submitButton;
	private View focusedView;
	private TextView planNoView;
	
	/**
	 * lastTerm starts at -1 so the first selected term always differs. currentYear, currentMonth
	 * and currentDay hold today's date with a 1-based month, and static setters let helpers change
	 * them.
	 */
	private int term, lastTerm = -1, currentYear,currentMonth,currentDay;
	private String selectedMode, lastMode = "",dobString;
	/**
	 * The last... fields start at -1 so any first value counts as a change. sumAssuredCache uses
	 * Long.MIN_VALUE as a sentinel meaning the sum field has not been parsed yet.
	 */
	private long lastSumAssured = -1L, sumAssuredCache = Long.MIN_VALUE,
			lastDab = -1L, dobMillis, lastTr = -1L, lastCir = -1L;
	/**
	 * modeMultiplier is the number of payments per year and modeYears is its reciprocal, both set
	 * on mode selection. The defaults (1 and 1.0) match Yearly.
	 */
	private int planNumber, modeMultiplier = 1;
	private double modeYears = 1.0;
	private PlanModel planModel;
	private DefaultValues planValues;
	private PlanValidator planValidator;
	private PremiumCalculator3 premiumCalculator;
	
	private DatePickerDialog datePicker = null;
	private long startTimeMillis;
	/**
	 * Starts true so submit works before any date is picked; updateAgeSelection clears it when the
	 * age from the date is rejected.
	 */
	private boolean dobValid = true;
	
	public boolean isLast;
	
	private Bundle inputBundle;
	
	
	private String[] ageOptions; 

	private void setDabText(String text){
		this.dabField.setText(text);
	}
	
	private void setTrText(String text){
		this.trField.setText(text);
	}
	
	private void setCirText(String text){
		this.cirField.setText(text);
	}
	
	/**
	 * Parses the sum field only while the cache holds the sentinel. Later calls return the cached
	 * value until resetSumAssuredCache restores the sentinel, so text edits are not seen before
	 * then. Empty or unparseable text caches 0.
	 */
	private long getSumAssured() {

		if (sumAssuredCache == Long.MIN_VALUE) {
			try {
				sumAssuredCache = Long.parseLong(sumField.getText().toString());
			} catch (Exception e) {
				sumAssuredCache = 0;
			}
		}
		return sumAssuredCache;

	}

	/**
	 * Empty text, non-numeric text and values beyond long range all yield 0; getTrValue and
	 * getCirValue follow the same pattern.
	 */
	private long getDabValue() {
		long v = 0;
		try {
			v = Long.parseLong(dabField.getText().toString());
		} catch (Exception e) {
			v = 0;
		}
		return v;
	}
	
	private long getTrValue() {
		long v = 0;
		try {
			v = Long.parseLong(trField.getText().toString());
		} catch (Exception e) {
			v = 0;
		}
		return v;
	}
	
	private long getCirValue() {
		long v = 0;
		try {
			v = Long.parseLong(cirField.getText().toString());
		} catch (Exception e) {
			v = 0;
		}
		return v;
	}
	
	/**
	 * Uses int parsing, so a value beyond int range also falls back to 0.
	 */
	private int getFab() {
		int v = 0;
		try {
			v = Integer.parseInt(fabField.getText().toString());
		} catch (Exception e) {
			v = 0;
		}
		return v;
	}

	private int getBonus() {
		int b = 0;
		try {
			b = Integer.parseInt(bonusField.getText().toString());
		} catch (Exception e) {
			b = 0;
		}
		return b;
	}

	/**
	 * Unlike the amount getters, these spinner getters have no fallback. A null selection (empty
	 * adapter) throws NullPointerException, and a non-numeric item throws NumberFormatException.
	 */
	private int getTerm() {
		return Integer.parseInt(termSpinner.getSelectedItem().toString());
	}

	private int getPpt() {
		return Integer.parseInt(pptSpinner.getSelectedItem().toString());
	}

	private int getAge() {
		return Integer.parseInt(ageSpinner.getSelectedItem().toString());
	}

	private String getMode() {
		return modeSpinner.getSelectedItem().toString();
	}
	/**
	 * Fills ageOptions with every age from min to max inclusive, as strings. For example, min 18
	 * and max 50 give 33 entries, "18" through "50"; max one below min gives an empty array.
	 */
	private void buildAgeOptions() {
		
		int ageMin = planValues.getAgeMin();
		int ageMax = planValues.getAgeMax();
		int size = ageMax - ageMin + 1;
		int idx = 0;
		ageOptions = new String[size];
		while (ageMin <= ageMax) {
			ageOptions[idx++] = String.valueOf(ageMin++);
		}

	}
	
	/**
	 * Looks the spinner up on every call. A missing view, an empty selection or a non-numeric item
	 * all fall back to 1.
	 */
	private int getSettlementYears(){
		Spinner sp = (Spinner) findViewById(R.id.settelmentYears);
		int year = 1;
		try{
			year = Integer.parseInt(sp.getSelectedItem().toString());
		}catch(Exception any){
			year = 1;
		}
		
		return year;
	}
	/**
	 * Enabled state and both focusable flags change together, so a disabled field can neither be
	 * edited nor take focus by key or touch.
	 */
	private void setDabEnabled(boolean enable) {
		dabField.setEnabled(enable);
		dabField.setFocusable(enable);
		dabField.setFocusableInTouchMode(enable);
	}

	private void setTrEnabled(boolean enable) {
		trField.setEnabled(enable);
		trField.setFocusable(enable);
		trField.setFocusableInTouchMode(enable);
	}
	
	/**
	 * Turns the CIR field off in the same three ways as setDabEnabled(false).
	 */
	private void disableCir() {
		cirField.setEnabled(false);
		cirField.setFocusable(false);
		cirField.setFocusableInTouchMode(false);
	}
	
	/**
	 * Resets the value table's FAB state, reads it again with the key "14", and writes the result
	 * into the field. It runs after a sum assured validates and after each term change.
	 */
	private void refreshFab() {
		planValues.resetFab();
		int fab = planValues.getFab("14");
		fabField.setText(String.valueOf(fab));
	}


	/**
	 * The model objects are created before the spinners get adapters, because the selection
	 * callbacks read them. The database directory path is built from the package name and shared
	 * by the model and the value table.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.form);
		
		// The calling intent must carry a "bundle" extra; without it, inputBundle is null and the
		// PLAN_ADDED lookup below throws.
		inputBundle = getIntent().getBundleExtra("bundle");
		planNoView = (TextView)findViewById(R.id.plan_no_txtv);
		planNoView.setText("833 (Jeevan Lakshya)");
		planNumber = 833;

		String br = "/data/data/" + this.getPackageName()+ "/databases/";
		planModel = new PlanModel("RATES833", "CRITICAL", "TR833","CRITICAL_PWB", "SLRIDERMAS", "PLANS","REBATE", br, planNumber);
		planValues = new ValuesPlan_14(getApplicationContext(), br, planModel);

		planValidator = new PlanValidator(getApplicationContext(), planModel,
				planValues);

		premiumCalculator = new PremiumCalculator3(getApplicationContext(),
				planValues, planModel, planValidator);

		// The start time and the current date fields record when the form opened, and are exposed
		// through the static accessors below.
		Calendar calendar = GregorianCalendar.getInstance();
		startTimeMillis = calendar.getTimeInMillis();
		currentYear = calendar.get(Calendar.YEAR);
		currentMonth = calendar.get(Calendar.MONTH)+1;
		currentDay = calendar.get(Calendar.DATE);	// current day
		final EditText edDOB = (EditText) findViewById(R.id.edDOB);
		
		Button btnClear = (Button)findViewById(R.id.btnClear);
		btnClear.setOnClickListener(new ClearDateClickListener833(this, edDOB));
		
		edDOB.setOnClickListener(new DatePickerClickListener833(this));

		// Must run before the age adapter is built, because that adapter wraps ageOptions.
		buildAgeOptions(); // Dynamically Populate The age Options

		// UI Components Starts
		advPreContinuationBox = (CheckBox) findViewById(R.id.conti_cb);

		ageSpinner = (Spinner) findViewById(R.id.age_spinner);
		termSpinner = (Spinner) findViewById(R.id.term_spinner);
		pptSpinner = (Spinner) findViewById(R.id.ppt_spinner);
		nopSpinner = (Spinner) findViewById(R.id.nop_spin);
		modeSpinner = (Spinner) findViewById(R.id.mode_spinner);
		yearSpinner = (Spinner) findViewById(R.id.year_spin);
		pwbCirSpinner = (Spinner)findViewById(R.id.pwb_cir_spinner);
		
		
		// Only age and mode get adapters here. The term spinner is filled when an age is selected,
		// and ppt when a term is selected.
		ArrayAdapter<String> countAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, ageOptions);
		countAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		ArrayAdapter<String> monthAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, planValues.getPlanModes());
		monthAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		ageSpinner.setAdapter(countAdapter);
		modeSpinner.setAdapter(monthAdapter);

		nameField = (EditText) findViewById(R.id.name_etxt);
		sumField = (EditText) findViewById(R.id.sum_etxt);
		dabField = (EditText) findViewById(R.id.dab_etxt);
		dabField.setTextColor(Color.BLACK);
		cirField = (EditText)findViewById(R.id.cir_etxt);
		cirField.setTextColor(Color.BLACK);
		trField = (EditText)findViewById(R.id.tr_etxt);
		trField.setTextColor(Color.BLACK);
		bonusField = (EditText)findViewById(R.id.bonus_etxt);
		// Bonus and fab show "0" until a term selection writes the table values.
		bonusField.setText("0");
		fabField = (EditText)findViewById(R.id.fab_etxt);
		fabField.setText("0");
		advPreContinuationBox.setFocusable(false);
		advPreContinuationBox.setFocusableInTouchMode(false);

		// submit button
		submitButton = (Button) findViewById(R.id.button1);

		// text change listeners
		sumField.addTextChangedListener(new ValidationWatcher(this, sumField));
		dabField.addTextChangedListener(new ValidationWatcher(this, dabField));
		trField.addTextChangedListener(new ValidationWatcher(this, trField));
		cirField.addTextChangedListener(new ValidationWatcher(this, cirField));
		// spinner listener addition
		termSpinner.setOnItemSelectedListener(this);
		modeSpinner.setOnItemSelectedListener(this);
		yearSpinner.setOnItemSelectedListener(this);
		nopSpinner.setOnItemSelectedListener(this); // doNothing
		pwbCirSpinner.setOnItemSelectedListener(this);
		// Spinners report their initial selection after layout. The age callback therefore runs
		// once at start and fills the term spinner, which in turn fills ppt.
		ageSpinner.setOnItemSelectedListener(this);
		
		
		// onFoucs Events Handler
		sumField.setOnFocusChangeListener(this);
		dabField.setOnFocusChangeListener(this);
		trField.setOnFocusChangeListener(this);
		cirField.setOnFocusChangeListener(this);
		//submit Button Event
		submitButton.setOnClickListener(this);
		advPreContinuationBox.setOnClickListener(this);
		
		// When a plan was already added for this person, age and name are restored from the
		// bundle. getPosition gives -1 for an age not in the list, and any exception while
		// restoring is printed and ignored.
		boolean isPlanAdded = inputBundle.getBoolean("PLAN_ADDED");
		if (isPlanAdded) {
			try {
				int age = inputBundle.getInt("AGE");
				ArrayAdapter<String> adapter = (ArrayAdapter<String>) ageSpinner
						.getAdapter();
				int index = adapter.getPosition(String.valueOf(age));
				ageSpinner.setSelection(index);
				nameField.setText(inputBundle.getString("NAME"));
			} catch (Exception any) {
				any.printStackTrace();
			}
		}
		// Age and name stay editable only when no plan was added yet.
		ageSpinner.setEnabled(!isPlanAdded);
		nameField.setEnabled(!isPlanAdded);
		nameField.setFocusable(!isPlanAdded);
		nameField.setFocusableInTouchMode(!isPlanAdded);
	}

	/**
	 * Validates an amount field when it loses focus and refills it when it gains focus. The
	 * validator records its verdict in planModel's flags. On failure, a helper runnable is posted
	 * to the field, so it runs after the current focus change finishes.
	 */
	@Override
	public void onFocusChange(View view, boolean hasFocus) {

		if (view.getId() == sumField.getId()) {
			if (!hasFocus) {

				long currentSumAssured = getSumAssured();

				// An unchanged sum skips validation and is simply marked valid. With no term
				// selected yet, a changed sum is neither validated nor stored, so it is checked
				// again on a later focus loss.
				if ((lastSumAssured == currentSumAssured)
						|| termSpinner.getSelectedItem() == null) {
					if ((lastSumAssured == currentSumAssured)) {
						planModel.setSAValidated(true);
					}

				} else {
					planValidator.validateSumAssured(currentSumAssured);
					// do next validations and store its value
					if (!planModel.isSAValidated()) {
						sumField.post(new FocusRunnable833A(this));
					} else {
						
						// After a valid sum, the DAB and TR fields follow the model's enable
						// flags. TR is also turned off below the plan's TR minimum; for example,
						// with a minimum of 100000, a sum of 50000 leaves TR disabled.
						setDabEnabled(planModel.isEnableDAB());
						setTrEnabled(planModel.isEnableTR());
						if(getSumAssured() < planValues.getTRMin()){
							setTrEnabled(false);
						}
						planModel.isEnableCIR();
						disableCir();
						// The FAB column must be set from the new sum before refreshFab reads the
						// table.
						planModel.setFABColumn(currentSumAssured);

						// The three rider flags are forced true, so an earlier rider failure does
						// not block submit after the sum changes.
						planModel.setDABValidated(true);
						planModel.setTRValidated(true);
						planModel.setCIRValidated(true);

						refreshFab();

						// Stored only on success, so a rejected sum is validated again on the next
						// focus loss.
						lastSumAssured = currentSumAssured;

					}
				}
			} else if (hasFocus) {
				focusedView = sumField;
			}

		} else if (view.getId() == dabField.getId()){
			
			if (!hasFocus) {
				long dabValue = getDabValue();

				// Unlike the sum assured, DAB is validated on every focus loss, changed or not.
				planValidator.validateDAB(dabValue);
				if (!planModel.isDABValidated()) {
					dabField.post(new FocusRunnable833C(this));
				} else {
					if (lastDab != dabValue) {
						if (planModel.isDABValidated()) {
							lastDab = dabValue;
						}

					}
				}

			}
			else if(hasFocus){
				
				// On focus, a validated DAB shows the stored amount. When the stored amount is 0,
				// it shows the DAB maximum for the model's sum assured instead.
				if (planModel.isDABValidated()) {
					if (planModel.getSumDAB() == 0) {
						setDabText(String.valueOf(planValues.getDABMax(planModel
								.getSumAssured())));
					} else {
						setDabText(String.valueOf(planModel.getSumDAB()));
					}
				}
				focusedView = dabField;
			}
			
		}else if (view.getId() == trField.getId()){
			
			if(!hasFocus){
				long trValue = getTrValue();
				planValidator.validateTR(trValue);
				if (!planModel.isTRValidated()) {
					trField.post(new FocusRunnable833D(this));
				} else {
					if (lastTr != trValue) {
						if (planModel.isTRValidated()) {
							lastTr = trValue;
						}

					}
				}
			}
			else if(hasFocus){
				
				if (planModel.isTRValidated()) {
					if (planModel.getSumTR() == 0) {
						// On focus with no TR stored, the field is pre-filled with the TR maximum
						// for the current sum assured.
						setTrText(String.valueOf(planValues.getTRMax(planModel
								.getSumAssured())));
					} else {
						setTrText(String.valueOf(planModel.getSumTR()));
					}
				}
				focusedView = trField;
			}
			
		}
		else if (view.getId() == cirField.getId()){
			if(!hasFocus){
				long cirValue = getCirValue();
				
				planValidator.validateCIR(cirValue);
				if (!planModel.isCIRValidated()) {
					cirField.post(new FocusRunnable833B(this));
					
				} else {
					if (lastCir != cirValue) {
						if (planModel.isCIRValidated()) {
						
							lastCir = cirValue;
						}

					}
				}
				// A zero CIR puts the PWB-CIR spinner back on its first item, in line with the
				// rule in onItemSelected that YES needs a non-zero CIR.
				if(cirValue == 0){
					pwbCirSpinner.setSelection(0);
				}
			}
			else if(hasFocus){
				
				// Unlike DAB and TR, focus shows the stored CIR even when it is 0, with no maximum
				// pre-fill.
				if (planModel.isCIRValidated()) {
					setCirText(String.valueOf(planModel.getSumCIR()));
				}
				focusedView = cirField;
			}
		}
		
	}

	@Override
	public boolean onEditorAction(TextView view, int arg1, KeyEvent arg2) {
		// Returning false leaves the editor action to the default handling.
		return false;
	}

	/**
	 * Dispatches on which spinner changed: mode sets the payment frequency, term rebuilds ppt and
	 * the rider fields, PWB-CIR guards its YES choice, and age revalidates and rebuilds the term
	 * list.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parentView, View actionView,
			int position, long id) {
		if (parentView.getId() == modeSpinner.getId()) {

			selectedMode = getMode();
			planModel.setMode(selectedMode);

			// Until a term is selected, the mode reaches the model but modeYears and
			// modeMultiplier keep their previous values.
			if (!(lastMode == selectedMode)
					&& termSpinner.getSelectedItem() != null) {
				// Each mode name maps to payments per year and the year fraction per payment; for
				// example, Quarterly gives 4 and 0.25. An unlisted name leaves the previous values
				// in place.
				String modeName = modeSpinner.getSelectedItem().toString();
				if (modeName.equalsIgnoreCase("Yearly")) {
					modeYears = 1.0;
					modeMultiplier = 1;
				} else if (modeName.equalsIgnoreCase("Half Yearly")) {
					modeYears = 0.5;
					modeMultiplier = 2;
				} else if (modeName.equalsIgnoreCase("Quarterly")) {
					modeYears = 0.25;
					modeMultiplier = 4;
				} else if (modeName.equalsIgnoreCase("Monthly")) {
					modeYears = 1 / 12d;
					modeMultiplier = 12;
				} else if (modeName.equalsIgnoreCase("MONTHLY (ECS)")) {
					modeYears = 1 / 12d;
					modeMultiplier = 12;
				} else if (modeName.equalsIgnoreCase("SSS")) {
					modeYears = 1 / 12d;
					modeMultiplier = 12;
				}

				planModel.setModeYears(modeYears);
				lastMode = selectedMode;
			}

		} else if (parentView.getId() == termSpinner.getId()) {
			term = getTerm();
			planModel.setTerm(term);

			// premium paying term is the policy term less three years
			int pt = Integer.parseInt(termSpinner.getSelectedItem().toString());
			// Only one ppt option is offered; for example, a term of 25 gives ppt 22. The ppt
			// adapter is replaced on every term change.
			String[] minPptOptions = { String.valueOf(pt - 3) };
			ArrayAdapter<String> pptAdapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, minPptOptions);
			pptAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			pptSpinner.setAdapter(pptAdapter);

			/*
			 * Resetting The Approved Bonus Reduction Values
			 */
			planValues.resetBonus();
			
			// After resetBonus, the value table is read again with key "149" and the field shows
			// the result.
			int bonus = planValues.getBonus("149");
			bonusField.setText(String.valueOf(bonus));
			refreshFab();
			// TR is cleared to 0 and locked when it does not apply. CIR is disabled in both
			// branches and cleared to 0 only when it does not apply.
			if (planValidator.isTRApplicable()) {
				setTrEnabled(true);
			} else {
				trField.setText("0");
				setTrEnabled(false);

			}
			if (planValidator.isCIRApplicable()) {
				disableCir();
			} else {
				cirField.setText("0");
				disableCir();
			}

			if (!(lastTerm == term)) {
				lastTerm = term;
			}

		} else if (parentView.getId() == pwbCirSpinner.getId()) 
		{
			// YES is kept only while the CIR field holds a non-zero amount. Otherwise the spinner
			// goes back to its first item, and the model's flag is stored as false.
			boolean cirPWBSelected = false;
			String pchCir = pwbCirSpinner.getSelectedItem().toString();
			if(pchCir.equalsIgnoreCase("YES")){
				if(getCirValue() == 0){
					pwbCirSpinner.setSelection(0);
				}
				else{
					cirPWBSelected = true;
				}
			}
			planModel.setChkPWBSelected(cirPWBSelected);
		} 
		else if (parentView.getId() == ageSpinner.getId()) {
			
			planModel.setAge(getAge());
			planValidator.validateAge(getAge());

			setDabEnabled(planModel.isEnableDAB());
			// Each rider's validated flag is saved before its amount is zeroed and put back
			// afterwards, so clearing the amounts does not change whether the rider counts as
			// valid.
			boolean dabValidated = planModel.isDABValidated();
			setDabText(String.valueOf(0));
			planModel.setSumDAB(0);
			planModel.setDABValidated(dabValidated);

			
			
			boolean trValidated = planModel.isTRValidated();

			setTrEnabled(planModel.isEnableTR());
			setTrText(String.valueOf(0));
			planModel.setSumTR(0);

			planModel.setTRValidated(trValidated);
			
			boolean cirValidated = planModel.isCIRValidated();

			planModel.isEnableCIR();
			disableCir();
			setCirText(String.valueOf(0));
			planModel.setSumCIR(0);
			
			planModel.setCIRValidated(cirValidated);
			
			
			
			// The model's age and mode are set before setTerms and getTerms build the new term
			// list. Replacing the term adapter leads to a term selection, which rebuilds ppt.
			planModel.setMode(getMode());
			planValues.setTerms();
			
			String[] termItems = planValues.getTerms();

			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, termItems);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			termSpinner.setAdapter(adapter);
	}

	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}

	@Override
	public void onClick(View view) {

		if (view.getId() == submitButton.getId()) {
			
			// A rejected date of birth blocks submit before any value is read.
			if(!dobValid){
				Toast.makeText(getApplicationContext(), "Invalid Date Of Birth.", Toast.LENGTH_SHORT).show();
				return;
			}
			
			// Clearing focus runs the focus-loss validation of the field being edited, so its flag
			// is current before the check below.
			if (focusedView != null) {
				focusedView.clearFocus();
			}
			planModel.setPpt(getPpt());
			
			Intent proposal_details = new Intent(); 
			Bundle bundle_to_proposal_details = new Bundle(); 

			BIMData bimData = new BIMData();

			// All four flags must hold; if any of them fails, the click does nothing and shows no
			// message.
			boolean sumAssuredOk = planModel.isSAValidated()
					&& planModel.isDABValidated() && planModel.isTRValidated()
					&& planModel.isCIRValidated();

			if (sumAssuredOk) {
				// Rider amounts are copied from the fields into the model before the premium
				// calculator runs.
				planModel.setSumDAB(getDabValue());
				planModel.setSumCIR(getCirValue());
				planModel.setSumTR(getTrValue());
				
				//do not go if it have sum assured zero
				if (getSumAssured() == 0) {
					Toast.makeText(getApplicationContext(), "Sum Assured Value Should Not be Zero.", Toast.LENGTH_SHORT).show();
					return;
				}
				// A CIR below the plan's CIR minimum resets the calculator before any premium is
				// computed.
				if(getCirValue() < planValues.getCIRMin()){
					premiumCalculator.reset();
				}
				bimData.setPlanName("833 (Jeevan Lakshya)");
				bimData.setName(nameField.getText() != null?nameField.getText().toString():"");
				Calendar calendar = GregorianCalendar.getInstance();
				int date = calendar.get(Calendar.DATE);
				int month = calendar.get(Calendar.MONTH)+1;
				int year = calendar.get(Calendar.YEAR);
				// Written as day/month/year without zero padding; for example, day 5 of month 3
				// gives "5/3/" followed by the year.
				bimData.setStrDate(date+"/"+month+"/"+year);
				bimData.setAge(getAge());
				bimData.setPlan(planNumber);
				bimData.setTerm(getTerm());
				bimData.setPpt(getPpt());
				bimData.setMode(getMode());
				bimData.setSumAssured(	(int)getSumAssured());
				bimData.setBasicPremium(premiumCalculator.calculateBasePremium());
				bimData.setRiderPremium((int)Math.round(premiumCalculator.getTotalPremium()));
				// Tax is computed on base plus rider premium, and the total adds all three. For
				// example, base 10000, rider 500 and tax 472 give 10972.
				bimData.setServiceTax(premiumCalculator.calculateServiceTax(bimData.getRiderPremium()+ bimData.getBasicPremium()));
				bimData.setTotalPremium(bimData.getBasicPremium()+ bimData.getRiderPremium() + bimData.getServicetax());				
				bimData.setAdvPreContinuation(planModel.isAdvPreContinuation());
				bimData.setAdvPreYr(planModel.getAdvPreYear());
				bimData.setAdvPreCount(planModel.getAdvPreCount());
				bimData.setBonus(getBonus());
				bimData.setFab(getFab());
				bimData.setSumDAB((int)planModel.getSumDAB());
				bimData.setSumTR((int)planModel.getSumTR());
				bimData.setServiceTax(planValues.getServiceTax());
				// setTax is static, so it sets the value on the BIMData class rather than on this
				// object.
				BIMData.setTax(10);
				bimData.setModeFactor(modeMultiplier);
				// Each rider premium is rounded to 0 places with CustomMath.round and then cast to
				// int.
				bimData.setDabPremium((int)CustomMath.round(premiumCalculator.calculateDabPremium(),0));
				bimData.setCirPremium((int)CustomMath.round(premiumCalculator.calculateCirPremium(),0));
				bimData.setTrPremium((int)CustomMath.round(premiumCalculator.calculateTermRiderPremium(),0));
				bimData.setSettelmentYears(getSettlementYears());
				
				// BIMData travels as a Serializable under "bim" inside a nested "bundle" extra,
				// the same shape as the input bundle.
				bundle_to_proposal_details.putSerializable("bim", bimData);
				proposal_details.putExtra("bundle", bundle_to_proposal_details);
				// The caller has to read the "bim" extra whatever the code is.
				setResult(RESULT_CANCELED, proposal_details); 
				finish();

			}

		}
		else if(view.getId() == advPreContinuationBox.getId()){
			// The model's AdvPreContinuation flag follows the checkbox state on each click.
			boolean checked= advPreContinuationBox.isChecked();
			if(checked){
				planModel.setAdvPreContinuation(true);
			}
			else{
				planModel.setAdvPreContinuation(false);
			}
		}

	}

	/**
	 * Returning false means touches are never consumed here.
	 */
	@Override
	public boolean onTouch(View arg0, MotionEvent arg1) {
		return false;
	}

	/**
	 * These static accessors take the activity as a parameter, so helper classes in other packages
	 * can read and change its private fields.
	 */
	public static void markDobValid(En_833 instance) {
		instance.dobValid = true;
	}
	
	public static PlanModel getPlanModel(En_833 instance) {
		return instance.planModel;
	}
	
	public static EditText getSumField(En_833 instance){
		return instance.sumField;
	}
	
	public static long getStartTimeMillis(En_833 instance) {
		return instance.startTimeMillis;
	}
	
	/**
	 * Returns null until setDatePicker stores a dialog.
	 */
	public static DatePickerDialog getDatePicker(En_833 instance) {
		return instance.datePicker;
	}
	
	public static void setDatePicker(En_833 instance, DatePickerDialog picker) {
		instance.datePicker = picker;
	}
	
	public static void setDobString(En_833 instance, String dob) {
		instance.dobString = dob;
	}
	
	/**
	 * Shows the stored DOB string, then checks the age against the plan range. For example, with a
	 * range of 18 to 50, age 17 is rejected. Age 30 with a second argument of 6 or more and a
	 * positive third argument selects "31", and a shifted age past the list (50 becomes 51) is
	 * rejected too. Each rejection clears dobValid and shows a toast.
	 */
	public static void updateAgeSelection(En_833 instance, long age, long term,long ppt) {
		EditText edDOB = (EditText)(instance.findViewById(R.id.edDOB));
		edDOB.setText(instance.dobString);
		int ageMin  = instance.planValues.getAgeMin();
		int ageMax = instance.planValues.getAgeMax();
		int trueAge = (int)age;
		
		if (trueAge < ageMin || trueAge > ageMax) {
			// inform user that age is not applicable for this plan
			Toast.makeText(instance.getApplicationContext(), "This Age is Not Applicable For This Plan.",  Toast.LENGTH_LONG).show();
			instance.dobValid = false;
			return;
		}
		else {
			instance.dobValid = true;
		}
		/*
		 * Resetting the age selection
		 */
		Spinner ageSpinner = instance.ageSpinner; 
		ArrayAdapter<String> adapter = (ArrayAdapter<String>)ageSpinner.getAdapter();
		
		 int idx = adapter.getPosition(String.valueOf(trueAge));
		 
		if(term >=6 && ppt > 0){
			idx = adapter.getPosition(String.valueOf(trueAge+1));
		}
		if (idx < 0) {
			Toast.makeText(instance.getApplicationContext(), "This Age is Not Applicable For This Plan.",  Toast.LENGTH_LONG).show();
			instance.dobValid = false;
			return;
		}
		
		 // When the position changes, the age callback runs, zeroes the rider amounts and rebuilds
		 // the term list.
		 ageSpinner.setSelection(idx);
	}
	
	public static EditText getDabField(En_833 instance) {
		return instance.dabField;
	}
	
	public static long getDobMillis(En_833 instance) {
		return instance.dobMillis;
	}
	
	public static void setDobMillis(En_833 instance, long millis) {
		instance.dobMillis = millis;
	}
	
	public static EditText getTrField(En_833 instance) {
		return instance.trField;
	}
	
	public static EditText getCirField(En_833 instance) {
		return instance.cirField;
	}
	
	public static void setCurrentYear(En_833 instance, int year) {
		instance.currentYear = year;
	}
	
	public static int getCurrentYear(En_833 instance) {
		return instance.currentYear;
	}
	
	public static void setCurrentMonth(En_833 instance, int month) {
		instance.currentMonth = month;
	}
	
	public static int getCurrentMonth(En_833 instance) {
		return instance.currentMonth;
	}
	
	public static void setCurrentDay(En_833 instance, int day) {
		instance.currentDay = day;
	}
	
	public static int getCurrentDay(En_833 instance) {
		return instance.currentDay;
	}
	
	/**
	 * Restoring the sentinel makes the next getSumAssured call parse the sum field again.
	 */
	public static void resetSumAssuredCache(En_833 instance) {
		instance.sumAssuredCache = Long.MIN_VALUE;
	}
	
	/**
	 * For example, "7" gives "07" and "12" stays "12"; non-numeric text throws
	 * NumberFormatException.
	 */
	public static String padTwo(String num) {
		return Integer.parseInt(num) < 10 ? "0" + num : num;
	}
	
}
