/*
 * Runs an Android form for plan code 190 that keeps a shared PlanModel in step with the user's
 * picks and, on save, packs the figures into a BIMData returned to the calling screen. onCreate
 * builds one PlanModel and hands it to a ValuesPlan_14 defaults source, a PlanValidator and a
 * PremiumCalculator, so all three read and write the same state. Picking an age refills the term
 * spinner, picking a term refills the payment-term spinner and resets bonus and FAB, and leaving
 * the sum assured field validates it and sets the FAB column. Saving goes ahead only after the
 * model reports the sum assured and all three rider sums as validated and the sum assured is
 * non-zero.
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
import norvorix.FocusPremiumSaTask;
import norvorix.FocusPremiumDabTask;
import norvorix.FocusPremiumBTask;
import norvorix.FocusPremiumCTask;
import norvorix.PremiumSaWatcher;

import java.util.Calendar;
import java.util.GregorianCalendar;

import fenbetec.PlanModel;

import util.CustomMath;

/**
 * A single instance handles clicks, focus changes, touches, spinner selections and editor actions,
 * so each callback first compares the source view's id to tell its widgets apart.
 */
public class Sp_190 extends Activity implements View.OnClickListener, View.OnFocusChangeListener, View.OnTouchListener,
	 					      AdapterView.OnItemSelectedListener , TextView.OnEditorActionListener {
	

	
	/* Activity for the Amulya Jeevan plan (plan 190). Collects the plan inputs, validates them
	 * and returns the computed premium data to the calling screen.
	 */
	private int planCode ; // This variable defines Plan Code
	private DefaultValues defaultValues; //This variable is reference to DefaultValues Class
	private PlanValidator planValidator; //This variable is reference to PlanValidator Class
	private PremiumCalculator premiumCalculator;//This variable is reference to PremiumCalculator Class
	private PlanModel planModel; //This variable is reference to PlanModel Class
	TextView planNoView; //This variable is used to define Text View for Plan Number


	private Spinner  pptSpinner,termSpinner, modeSpinner,nopSpinner, yearSpinner,ageSpinner,pwbCirSpinner; //This variables are used to define different spinner components
	private EditText sumAssuredEditText, nameEditText, dabEditText, trEditText, bonusEditText, fabEditText,cirEditText; //This variables are used to define different EditText Components
	private CheckBox advPreContinuationBox; //These are used to define check boxes
	private Button saveButton; //These variables are used to define buttons
	private String mode; //This String is used for mode
	private View focusedView;//This variable is reference to View Class
	private Bundle extraBundle;//This variable is reference to Bundle Class
	public boolean validationPending;//This is reference to boolean value
	/**
	 * Compared on focus loss, so leaving the field with an unchanged value skips the validator.
	 */
	private long lastSumAssured = -1;//This variable is used to hold last Sum Assured value.Initialises it -1.
	private int lastTerm = -1;//This variable is used to hold last Term Assured value.Initialises it -1.
	private int selectedTerm=0; //This variable is used to hold selected term ,initialise it 0
	/**
	 * Set to the DAB sum after each successful validation.
	 */
	private long lastDabSum = -1;

	private long lastTrSum  = -1;
	private long lastCirSum  = -1;
	/**
	 * Starts empty, so the first mode selection never matches it.
	 */
	private String lastMode = "";
	/**
	 * One string per age from the configured minimum to maximum, filled by buildAgeOptions and
	 * used as the age spinner's items.
	 */
	private String[] ageOptions;
	/**
	 * Fraction of a year per instalment for the selected mode; it is passed to the model.
	 * modeFactor below is the number of instalments per year and is copied into BIMData on save.
	 */
	private double modeYears = 1.0;
	private int modeFactor = 1;
	/**
	 * Long.MIN_VALUE means the field has not been parsed yet. Any parse result, including the 0
	 * fallback, is cached.
	 */
	private long cachedSumAssured = Long.MIN_VALUE;
	/**
	 * The items come from integers in buildAgeOptions, so the parse succeeds whenever an item is
	 * selected.
	 */
	private int getAge() {
		return Integer.parseInt(ageSpinner.getSelectedItem()
				.toString());
	}
	private void buildAgeOptions() {
		int min = defaultValues.getAgeMin();
		int max = defaultValues.getAgeMax();
		// Size is max - min + 1. For example, min 18 and max 55 give 38 entries, "18" to "55". If
		// max is below min, the negative size throws NegativeArraySizeException.
		ageOptions = new String[max - min + 1];
		for (int i = 0, age = min; age <= max; age++, i++) {
			ageOptions[i] = String.valueOf(age);
		}
	}
	// Parsed once and cached until resetSumAssuredCache is called.
	private long getSumAssured() {
		// A blank or non-numeric field caches 0, and later calls return that 0 without parsing
		// again until the cache is reset.
		if (cachedSumAssured == Long.MIN_VALUE) {
			try {
				cachedSumAssured = Long.parseLong(sumAssuredEditText.getText().toString());
			} catch (Exception e) {
				cachedSumAssured = 0;
			}
		}
		return cachedSumAssured;
	}
	private String getMode() {
		return modeSpinner.getSelectedItem().toString();
	}
	/**
	 * Needs the term handler to have filled the payment-term adapter first; with no selection,
	 * getSelectedItem returns null and toString throws.
	 */
	private int getPpt(){
	return Integer.parseInt(pptSpinner.getSelectedItem().toString());	
	}
	private int getTerm() {
		return Integer.parseInt(termSpinner.getSelectedItem().toString());
	}
	/**
	 * A blank or non-numeric bonus field reads as 0.
	 */
	private int getBonus() {
		int bonus = 0;
		try {
			bonus = Integer.parseInt(bonusEditText.getText().toString());
		} catch (Exception e) {
			bonus = 0;
		}
		return bonus;
		
	}
	/**
	 * Same parse-or-zero rule as getBonus, applied to the FAB field.
	 */
	private int getFab() {
		int value = 0;
		try {
			value = Integer.parseInt(fabEditText.getText().toString());
		} catch (Exception e) {
			value = 0;
		}
		return value;
	}
	private void refreshFab() {
		// resetFab runs before getFab, so the field shows the value after the reset.
		defaultValues.resetFab();
		int fab = defaultValues.getFab();
		fabEditText.setText(String.valueOf(fab));
	}	
	@Override
	public void onClick(View v) {
		if (v.getId() == saveButton.getId()) {
			// Clearing focus fires onFocusChange with hasFocus false on the active amount field,
			// so its value is validated into the model before the flags below are checked.
			if (focusedView != null)
				focusedView.clearFocus();
			planModel.setPpt(getPpt());
			Intent intent1 = new Intent();
			Bundle myBundle = new Bundle();
			BIMData data = new BIMData();
			// If any validation flag is false, the click does nothing and the screen stays open.
			if(planModel.isSAValidated()== true){
				if(planModel.isDABValidated()== true && planModel.isTRValidated()== true 
				&& planModel.isCIRValidated()==true)
				{
			planModel.setSumDAB(getDabSum());
			planModel.setSumCIR(getCirSum());
			planModel.setSumTR(getTrSum());
			// A sum assured of zero, whether blank or unparsable, stops the save with a toast.
			if(getSumAssured()!=0){
			// A CIR sum below the configured minimum resets the calculator before its premiums are
			// read.
			if(getCirSum() < defaultValues.getCIRMin())
				premiumCalculator.resetPremiumCalculator();
			
			planModel.setSumCIR(0);planModel.setSumDAB(0);planModel.setSumTR(0);
			
			String name = "";
			if (nameEditText.getText() != null)
				name = nameEditText.getText().toString();
			data.setName(name);
			Calendar currentDate = GregorianCalendar.getInstance();
			// Calendar.MONTH is zero-based, hence the + 1. The parts are not zero-padded: the
			// fifth day of the third month gives "5/3/" followed by the year.
			String strDate = currentDate.get(Calendar.DAY_OF_MONTH) + "/"
					+ (currentDate.get(Calendar.MONTH) + 1) + "/"
					+ currentDate.get(Calendar.YEAR);
			data.setStrDate(strDate);
			data.setAge(getAge());
			data.setPlan(planCode);
			data.setTerm(getTerm()); 
			data.setPpt(getPpt());
			data.setMode(getMode());
			data.setSumAssured((int) getSumAssured());
			data.setBasicPremium(premiumCalculator.getBasicPremium());
			// The rider and RWB premiums are added and then rounded to the nearest whole number.
			// For example, 120.4 + 30.3 = 150.7 becomes 151.
			data.setRiderPremium((int) Math.round(premiumCalculator.getRiderPremium()+ premiumCalculator.getPremiumRWB()));
			data.setTotalPremium(premiumCalculator.getTotalPremium());
			data.setAdvPreContinuation(planModel.isAdvPreContinuation());
			data.setAdvPreYr(planModel.getAdvPreYear());
			data.setAdvPreCount(planModel.getAdvPreCount());
				data.setBonus(getBonus());
			data.setFab(getFab());
			data.setSumDAB((int) planModel.getSumDAB());
			data.setSumTR((int) planModel.getSumTR());
			// Tax is set through a static setter on BIMData, not on this instance.
			BIMData.setTax(10);
			data.setModeFactor(modeFactor);
			// Each rider premium is rounded to zero decimal places with CustomMath.round and then
			// narrowed to int.
			data.setDabPremium((int) CustomMath.round(premiumCalculator.getPremiumDAB(),0));
			data.setCirPremium((int) CustomMath.round(premiumCalculator.getPremiumCIR(),0));
			data.setTrPremium((int) CustomMath.round(premiumCalculator.getPremiumTermRider(),0));
		// The caller must read the BIMData as a Serializable under key "bim" inside the bundle
		// stored as extra "bundle".
		myBundle.putSerializable("bim", data);
		intent1.putExtra("bundle",myBundle);		
		// The data is returned with result code RESULT_CANCELED, so a caller has to read the extra
		// whatever the result code is.
		this.setResult(Activity.RESULT_CANCELED,intent1);
		finish();
			}else
				Toast.makeText(getApplicationContext(), "Sum Assured Value Should Not be Zero.", Toast.LENGTH_SHORT).show();
				}
			}
		} else if (v.getId() == advPreContinuationBox.getId()) {
			// Mirrors the checkbox state into the model on every click.
			if (advPreContinuationBox.isChecked())
				planModel.setAdvPreContinuation(true);
			else
				planModel.setAdvPreContinuation(false);
		} 
	}
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.form_common);
		String vPlanNo = "";
		// Must be non-null, because PLAN_ADDED is read from it below.
		extraBundle = this.getIntent().getBundleExtra("bundle");
		String dbPath = "";

		planNoView = (TextView) this.findViewById(R.id.plan_no_txtv);
		vPlanNo = "190 (Amulya Jeevan -I)" ;
		planCode= 190;
		
		planNoView.setText(vPlanNo);
		// App-private databases directory built from the package name; it is passed to both the
		// model and the defaults.
		dbPath = "/data/data/" + this.getPackageName() + "/databases/";
		final String dbName = "RATES";
		final String criticalDBName = "CRITICAL";
		final String trTableName = "TR";
		final String pwbTableName = "CRITICAL_PWB";
		final String dabTableName = "SLRIDERMAS";
		final String plansTableName = "PLANS";
		final String rebateTableName = "REBATE";
		
		// The model carries the table names and plan code, and it is the shared state for the
		// three collaborators built next.
		planModel = new PlanModel(dbName, criticalDBName, trTableName, pwbTableName, dabTableName, plansTableName,
				rebateTableName, dbPath, planCode);

        // Construction order matters: the validator needs the defaults, and the calculator needs
        // both the defaults and the validator.
        defaultValues = new ValuesPlan_14(this.getApplicationContext(), dbPath, planModel);
        planValidator = new PlanValidator(this.getApplicationContext(), planModel, defaultValues);
        premiumCalculator = new PremiumCalculator(this.getApplicationContext(), defaultValues, planModel, planValidator);

		// Must run after defaultValues exists, since it reads the age bounds, and before the age
		// adapter below uses ageOptions.
		buildAgeOptions();
		
		advPreContinuationBox = (CheckBox) findViewById(R.id.conti_cb);
		
		ageSpinner = (Spinner) findViewById(R.id.age_spinner);
		termSpinner = (Spinner) findViewById(R.id.term_spinner);
		pptSpinner = (Spinner) findViewById(R.id.ppt_spinner);
		nopSpinner = (Spinner) findViewById(R.id.nop_spin);
		modeSpinner = (Spinner) findViewById(R.id.mode_spinner); 
		yearSpinner = (Spinner) findViewById(R.id.year_spin);
		pwbCirSpinner = (Spinner) findViewById(R.id.pwb_cir_spinner);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, (ageOptions));
		adapter
		.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, (defaultValues.getPlanModes()));
		adapter1
		.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		ageSpinner.setAdapter(adapter);
		modeSpinner.setAdapter(adapter1);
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
		// Keeping the checkbox out of focus means a tap on it does not pull focus from an amount
		// field.
		advPreContinuationBox.setFocusable(false);
		advPreContinuationBox.setFocusableInTouchMode(false);
		saveButton = (Button) findViewById(R.id.button1);
		// Each amount field gets its own PremiumSaWatcher, bound to this activity and that field.
		sumAssuredEditText.addTextChangedListener(new PremiumSaWatcher(this,sumAssuredEditText));
		dabEditText.addTextChangedListener(new PremiumSaWatcher(this,dabEditText));
		trEditText.addTextChangedListener(new PremiumSaWatcher(this,trEditText));
		cirEditText.addTextChangedListener(new PremiumSaWatcher(this,cirEditText));
		
		// The payment-term spinner gets no listener, so its value is read only when saving.
		termSpinner.setOnItemSelectedListener(this);
		modeSpinner.setOnItemSelectedListener(this);
		yearSpinner.setOnItemSelectedListener(this);
		nopSpinner.setOnItemSelectedListener(this);
		pwbCirSpinner.setOnItemSelectedListener(this);
		ageSpinner.setOnItemSelectedListener(this);
		sumAssuredEditText.setOnFocusChangeListener(this);
		dabEditText.setOnFocusChangeListener(this);
		trEditText.setOnFocusChangeListener(this);
		cirEditText.setOnFocusChangeListener(this);
		saveButton.setOnClickListener(this);
		advPreContinuationBox.setOnClickListener(this);
		
		/* Pre-populate age and name when the plan was already added, and lock them */
		
		Bundle b = extraBundle;
		// getBundleExtra returns null when the launching intent has no "bundle" extra, and this
		// call would then throw.
		boolean planAdded = b.getBoolean("PLAN_ADDED");
	    if(planAdded){
	    	// Restores the age selection and name for a plan already added. Any exception is
	    	// printed and ignored, leaving the defaults in place.
	    	try {
				int vAge = b.getInt("AGE");
				int spinnerPosition =((ArrayAdapter)ageSpinner.getAdapter()).getPosition(String.valueOf(vAge));
				ageSpinner.setSelection(spinnerPosition);
				nameEditText.setText(b.getString("NAME"));
			} catch (Exception e) {
				e.printStackTrace();
			}
		    
	    }
		// Age and name become read-only only when the plan was already added.
		ageSpinner.setEnabled(!planAdded);
		nameEditText.setEnabled(!planAdded);
		nameEditText.setFocusable(!planAdded);
		nameEditText.setFocusableInTouchMode(!planAdded);
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returns false, so the touch is never consumed.
		return false;
	}
	/**
	 * Parsed fresh on each call, unlike the cached sum assured; blank or non-numeric input reads
	 * as 0. getTrSum and getCirSum below follow the same rule.
	 */
	private long getDabSum(){
		long dabSum=0;
		try {
			dabSum=Long.parseLong(dabEditText.getText().toString());
		}catch (Exception e) {
			dabSum=0;
		}
		return dabSum;
	}
	
	private long getTrSum(){
		long trSum=0;
		try {
			trSum=Long.parseLong(trEditText.getText().toString());
		}catch (Exception e) {
			trSum=0;
		}
		return trSum;
	}
	
	private long getCirSum(){
		long cirSum=0;
		try {
			cirSum=Long.parseLong(cirEditText.getText().toString());
		}catch (Exception e) {
			cirSum=0;
		}
		return cirSum;
	}

	/**
	 * Static accessors that take the activity explicitly, so code outside the class can reach its
	 * private fields.
	 */
	public static EditText getSumAssuredField(Sp_190 activity) {
		return activity.sumAssuredEditText;
	}

	public static PlanModel getPlanModel(Sp_190 activity) {
		return activity.planModel;
	}

	// Forces the next getSumAssured() call to re-read the sum assured field.
	public static void resetSumAssuredCache(Sp_190 activity) {
		// Restores the sentinel that getSumAssured checks before parsing.
		activity.cachedSumAssured = Long.MIN_VALUE;
	}

	public static EditText getDabField(Sp_190 activity) {
		return activity.dabEditText;
	}

	public static EditText getTrField(Sp_190 activity) {
		return activity.trEditText;
	}

	public static EditText getCirField(Sp_190 activity) {
		return activity.cirEditText;
	}
	
	private void lockDabField() {
		// Disables the field and removes focus by both touch and keyboard. No code in this class
		// enables these fields again; the TR and CIR helpers below do the same.
		dabEditText.setEnabled(false);
		dabEditText.setFocusable(false);
		dabEditText.setFocusableInTouchMode(false);
	}
	private void lockTrField() {
		trEditText.setEnabled(false);
		trEditText.setFocusable(false);
		trEditText.setFocusableInTouchMode(false);
	}
	
	private void lockCirField() {
		cirEditText.setEnabled(false);
		cirEditText.setFocusable(false);
		cirEditText.setFocusableInTouchMode(false);
	}
	// Validates the entered amount when a field loses focus and remembers the field when it gains focus.
	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		
		if (view.getId() == sumAssuredEditText.getId()) {
			if (!hasFocus) {
				long sumAssured = getSumAssured();
				// Revalidates only when the value differs from the last accepted one and the term
				// spinner has a selection.
				if (lastSumAssured != sumAssured && termSpinner.getSelectedItem() != null) {
				planValidator.validateSumAssured(sumAssured);
				if (!planModel.isSAValidated()) {
					// post defers the task until the current focus event has finished.
					sumAssuredEditText.post(new FocusPremiumSaTask(this));
				} else {
					if(getSumAssured()< defaultValues.getTRMin())
						lockTrField();
					boolean enableDAB = planModel.isEnableDAB();
					lockDabField();
					boolean enableTR = planModel.isEnableTR();
					lockTrField();
					boolean enableCIR = planModel.isEnableCIR();
					lockCirField();
					// After a valid sum assured, the FAB column is set from it, all rider flags
					// are marked validated and FAB is refreshed. The value is then remembered, so
					// leaving again without an edit skips the validator.
					planModel.setFABColumn(sumAssured);
					planModel.setDABValidated(true);
					planModel.setTRValidated(true);
					planModel.setCIRValidated(true);
					refreshFab();
					lastSumAssured = sumAssured;
				}
				} else if (lastSumAssured == sumAssured) {
					planModel.setSAValidated(true);
				}
			} else if(hasFocus) {
				// Remembered so onClick can clear focus and trigger validation of this field.
				focusedView = sumAssuredEditText;
			}
		} else if (view.getId() == dabEditText.getId()) {
			if (!hasFocus) {
				long dabSum = getDabSum();
				// Validated on every focus loss, with no skip for an unchanged value, unlike the
				// sum assured.
				planValidator.validateDAB(dabSum);
				if (!planModel.isDABValidated()) {
					// On failure, the task is posted to run after this focus event ends.
					dabEditText.post(new FocusPremiumBTask(this));
				} else {
					if (lastDabSum != dabSum && planModel.isDABValidated()) {
						lastDabSum = dabSum;
					}
				}
			} else if (hasFocus) {
				if (planModel.isDABValidated()) {
					Long val = planModel.getSumDAB();
					String vSumDAB = String.valueOf(val);
					dabEditText.setText("0");
				}
				focusedView = dabEditText;
			}
		} else if (view.getId() == trEditText.getId()) {
			if (!hasFocus) {
				long trSum = getTrSum();
				// Same validate-then-post flow as DAB, with FocusPremiumCTask as the follow-up.
				planValidator.validateTR(trSum);
				if (!planModel.isTRValidated()) {
					trEditText.post(new FocusPremiumCTask(this));
				} else {
					if (lastTrSum != trSum && planModel.isTRValidated()) {
						lastTrSum = trSum;
					}
				}
			} else if (hasFocus) {
				if (planModel.isTRValidated()) {
					Long val = planModel.getSumTR();
					String vSumTR = String.valueOf(val);
					trEditText.setText("0");
				}
				focusedView = trEditText;
			}
		}else if (view.getId() == cirEditText.getId()) {
			if (!hasFocus) {
				long cirSum = getCirSum();
				// Same flow, but a failed CIR check posts FocusPremiumDabTask.
				planValidator.validateCIR(cirSum);
				if (!planModel.isCIRValidated()) {
					cirEditText.post(new FocusPremiumDabTask(this));
				} else {
					if (lastCirSum != cirSum && planModel.isCIRValidated()) {
						lastCirSum = cirSum;
					}
				}
				// A zero CIR sum moves the PWB spinner back to its first item.
				if(cirSum==0){
					pwbCirSpinner.setSelection(0);
				}
			} else if (hasFocus) {
				if (planModel.isCIRValidated()) {
					Long val = planModel.getSumCIR();
					String vSumCIR = String.valueOf(val);
					cirEditText.setText("0");
				}
				focusedView = cirEditText;
			}
		}
	}
	@Override
	public boolean onEditorAction(TextView arg0, int arg1, KeyEvent arg2) {
		return false;
	}
	@Override
	public void onItemSelected(AdapterView<?>  parentView, View selectedItemView,
			int position, long id) {
		if (parentView.getId()==modeSpinner.getId()) {
			mode = getMode();
			planModel.setMode(mode);
			if(lastMode != mode  && termSpinner.getSelectedItem() != null){
			String mode = modeSpinner.getSelectedItem().toString();
		// Yearly gives 1 and 1, Half Yearly 0.5 and 2, Quarterly 0.25 and 4, and the three monthly
		// modes 1/12 and 12. An unmatched mode name keeps the previous values.
		if (mode.equalsIgnoreCase("Yearly")) {
			modeYears = 1;
			modeFactor = 1;
		} else if (mode.equalsIgnoreCase("Half Yearly")) {
			modeYears = 0.5;
			modeFactor = 2;
		} else if (mode.equalsIgnoreCase("Quarterly")) {
			modeYears = 0.25;
			modeFactor = 4;
		} else if (mode.equalsIgnoreCase("Monthly")) {
			modeYears = 0.08333333333333333;
			modeFactor = 12;
		}
		else if (mode.equalsIgnoreCase("MONTHLY (ECS)")) {
			modeYears = 0.08333333333333333;
			modeFactor = 12;
		}
		else if (mode.equalsIgnoreCase("SSS")) {
			modeYears = 0.08333333333333333;
			modeFactor = 12;
		}
		planModel.setModeYears(modeYears);
		// enable or disable advancePremium,year spinner and no of premiums spinner whenever mode is changed.
		String getMode = getMode();
		// This comparison is case-sensitive. Only these two exact names enable the advance-premium
		// controls and reset the advance count; every other mode disables them.
		if (getMode.equals("YEARLY") || getMode.equals("HALF YEARLY")) {
			yearSpinner.setEnabled(true);
			nopSpinner.setEnabled(true);
			advPreContinuationBox.setEnabled(true);
			planModel.setAdvPreCount(0);
			
		} else {
			yearSpinner.setEnabled(false);
			nopSpinner.setEnabled(false);
			advPreContinuationBox.setEnabled(false);
			
		}
		lastMode = this.mode;
		}
		}else if (parentView.getId()==termSpinner.getId()) {
			// The term is stored in the model first, then the defaults regenerate the payment-term
			// options, which replace the ppt adapter.
			selectedTerm =getTerm();
			planModel.setTerm(selectedTerm);
			defaultValues.setPpt();
			String[] ppt= defaultValues.getPpt();
			ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, (ppt));
			adapter1
			.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			pptSpinner.setAdapter(adapter1);
			// Bonus and FAB are reset to defaults on every term selection, discarding manual
			// edits.
			defaultValues.resetBonus();
			int bonus = defaultValues.getBonus();
				bonusEditText.setText(String.valueOf(bonus));
				refreshFab();			
				
				
			// The TR field is locked either way; when TR does not apply, its value is also forced
			// to 0. The CIR block below follows the same pattern.
			if(planValidator.isTRApplicable()){
					lockTrField();
					sumAssuredEditText.clearFocus();
				}
				else{
					trEditText.setText("0");
					lockTrField();
				}
				
			if(planValidator.isCIRApplicable()){
				lockCirField();
			}
			else{
				cirEditText.setText("0");
				lockCirField();
			}
				
			if(lastTerm != selectedTerm)
			{
				lastTerm = selectedTerm;
			}
		}
		else if (parentView.getId()==pwbCirSpinner.getId()) {
			boolean pwbSelected=false;
			// A YES pick with a zero CIR sum is undone by moving to the first item, and PWB is
			// recorded as not selected, so PWB counts only alongside a non-zero CIR sum.
			if(pwbCirSpinner.getSelectedItem().toString().equalsIgnoreCase("YES")){
				if(getCirSum()==0){
					pwbCirSpinner.setSelection(0);
				}else{
					pwbSelected=true;
				}	
			}
			planModel.setChkPWBSelected(pwbSelected);
		}else if ( parentView.getId()==ageSpinner.getId()) {
			// The age is stored and validated, the rider fields are locked and the mode is copied.
			// The term options are then regenerated, and replacing the term adapter leads to a new
			// term selection, so age drives terms and terms drive payment terms.
			planModel.setAge(getAge());
			planValidator.validateAge(getAge());
			boolean enableDAB = planModel.isEnableDAB();
			lockDabField();
			boolean dabValidation = planModel.isDABValidated();
			planModel.setDABValidated(dabValidation);
			boolean trValidation = planModel.isTRValidated();
			boolean enableTR = planModel.isEnableTR();
			lockTrField();
			planModel.setTRValidated(trValidation);
			boolean cirValidation = planModel.isCIRValidated();
			boolean enableCIR = planModel.isEnableCIR();
			lockCirField();
			planModel.setCIRValidated(cirValidation);
			planModel.setMode(getMode());
			defaultValues.setTerms();
			String[] terms= defaultValues.getTerms();
			ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, (terms));
			adapter1
			.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			termSpinner.setAdapter(adapter1);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}
}
