/*
 * Drives an Android form that prices a single-premium plan. onCreate builds a plan model, a value
 * source, a validator and a premium calculator over the app's database folder, then fills the age
 * and mode spinners and seeds the rider fields. Picking an age refills the term spinner, and
 * picking a term refills the PPT list, bonus and rider fields, so selections cascade from age to
 * term to PPT. Leaving the sum assured field or a rider field validates its value and posts a
 * refocus helper when the model reports it invalid. Submit recomputes the premium, packs every
 * figure into a Bundle and starts the presentation screen, while static accessors that take the
 * activity as an argument expose its private state to other classes.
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
import bellatra.ValuesPlan_175;

import norvorix.FocusCirFieldExtended;
import norvorix.FocusDabFieldExtended;
import norvorix.FocusSaFieldExtended;
import norvorix.FocusTrFieldExtended;
import norvorix.ClearDateFieldExtended;
import norvorix.DatePickerOpenerExtended;
import norvorix.FormTextWatcherExtended;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import sellaren.GetMaturity;
import sellaren.MedicalReq;
import sellaren.PlanModel;
import sellaren.PlanValidator;
import sellaren.PremiumCalculator;

/**
 * One instance listens to its own widgets' focus changes, clicks and spinner selections, and each
 * callback finds the source by comparing view ids.
 */
public class Si_837 extends Activity implements View.OnClickListener, View.OnFocusChangeListener, View.OnTouchListener, AdapterView.OnItemSelectedListener, TextView.OnEditorActionListener
{
	/**
	 * Stays null until setDatePicker stores a dialog.
	 */
	private DatePickerDialog datePicker = null;
	private GetMaturity maturityCalculator;
	public boolean validFlag;
	/**
	 * Stays true until applyAgeFromDob refuses an age; markAgeValid sets it back.
	 */
	private boolean ageValid = true;

	/**
	 * Written and read only through setDabSum and getDabSum.
	 */
	private long dabSum;
	/**
	 * Today's date, taken once in onCreate; the static setters can overwrite it later.
	 */
	private int currentYear;
	private int currentMonth;
	private int currentDay;
	private long currentTimeMillis;

	private String dateOfBirth;

	private String[] ageOptions;
	private String selectedMode ;
	/**
	 * -1 means no sum has passed validation yet. onFocusChange skips validation while the field
	 * still holds this value.
	 */
	private long validatedSumAssured =-1;
	private int previousTerm = -1;
	private int term = 0;
	private int ppt = 0;
	/**
	 * Last rider amounts that passed validation, each -1 until the first one passes.
	 */
	private long validatedDAB =-1;
	private long validatedTr =-1;
	private long validatedCIR =-1;

	private String validatedMode ="";
	/**
	 * Long.MIN_VALUE marks the sum as unparsed. getCachedSumAssured fills it in, and resetSumCache
	 * puts the marker back.
	 */
	private long cachedSumAssured = Long.MIN_VALUE;

	/**
	 * Fraction of a year covered by one payment: 1.0 yearly, 0.5 half yearly, 0.25 quarterly, and
	 * 1/12 for the monthly modes.
	 */
	private double modeYears = 1.0;
	/**
	 * Premium without tax from the last submit.
	 */
	private int totalPremium;

	private EditText sumAssuredField;
	private Spinner ageSpinner;
	private Spinner termSpinner;
	private Spinner pptSpinner;
	private Spinner modeSpinner;
	private Spinner medicalSpinner;
	private EditText dabField;
	private EditText trField;
	private EditText cirField;
	private Spinner pwbCirSpinner;
	private Spinner returnSpinner;

	private EditText bonusField;
	private EditText fabField;
	private EditText loyaltyField;

	private Button submitButton;

	/**
	 * The last of the four watched fields to gain focus.
	 */
	private View focusedView;

	private TextView planNumberView;
	private MedicalReq medicalRequirements;
	private int sessionCount1=0;
	private int sessionCount2=0;
	private int sessionCount3=0;
	private int sessionCount4=0;
	private int sessionCount5=0;
	/**
	 * Sent to the presentation screen as "plan_no".
	 */
	private String planCode="837";
	private int planNumber;
	private int paymentsPerYear;
	private PlanModel planModel;
	private DefaultValues planValues;
	private PlanValidator planValidator;
	private PremiumCalculator premiumCalculator;
	/**
	 * Construction order matters: planValues, the validator and the calculator each take the
	 * objects built before them, and loadAgeOptions needs planValues before the age adapter is
	 * made.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.form_loyality1);

		planNumberView=(TextView) findViewById(R.id.plan_no_txtv);
		planNumberView.setText("837 (JEEVAN SHIKHAR)");
		planNumber=837;

		// The app's private databases folder, built from the package name.
		String dbPath="/data/data/"+this.getPackageName()+"/databases/";
		// Rate table named after the plan number, here "RATES837".
		String planTableName="RATES"+planNumber;
		String criticalTableName="CRITICAL";
		String trTableName="TR186";
		String pwbTableName="CRITICAL_PWB";
		String slRiderTableName="SLRIDERMAS";
		String plansTableName="PLANS";
		String rebatesTableName="REBATE";
		planModel=new PlanModel(planTableName,criticalTableName,trTableName,pwbTableName,slRiderTableName,plansTableName,rebatesTableName,dbPath,planNumber);
		planValues = new ValuesPlan_175(this.getApplicationContext(),dbPath,planModel);
		planValidator =new PlanValidator(this.getApplicationContext(),planModel, planValues);

		premiumCalculator=new PremiumCalculator(this.getApplicationContext(),planValues,planModel,planValidator);
		medicalRequirements=new MedicalReq();
		maturityCalculator=new GetMaturity(this.getApplicationContext(),dbPath);

		// Must run before the age adapter is built, since ageOptions is null until then.
		loadAgeOptions();

		// Getting instance of Spinners
		ageSpinner = (Spinner) findViewById(R.id.age_spinner);
		termSpinner = (Spinner) findViewById(R.id.term_spinner);
		pptSpinner = (Spinner) findViewById(R.id.ppt_spinner);
		returnSpinner= (Spinner) findViewById(R.id.c_return);

		modeSpinner = (Spinner) findViewById(R.id.mode_spinner);
		medicalSpinner=(Spinner) findViewById(R.id.medical);
		pwbCirSpinner = (Spinner) findViewById(R.id.pwb_cir_spinner);

		// Drop down layout style - list view with radio button
		ArrayAdapter<String> are = new ArrayAdapter<String>(
				this, android.R.layout.simple_spinner_item, ageOptions);
		are.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		ArrayAdapter<String> are1 = new ArrayAdapter<String>(
				this, android.R.layout.simple_spinner_item, planValues.getPlanModes());
		are1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// attaching data adapter to spinner
		ageSpinner.setAdapter(are);
		modeSpinner.setAdapter(are1);

		// Both spinners list YES at position 0 and NO at position 1.
		populateYesNo(medicalSpinner);
		populateYesNo(returnSpinner);


		// All EditText instances
		sumAssuredField = (EditText) findViewById(R.id.sumassured_etxt);

		dabField = (EditText) findViewById(R.id.dab_etxt);
		dabField.setTextColor(Color.BLACK);
		// The rider fields get the model's default sums before the text watchers are attached
		// further down, so these setText calls reach no watcher.
		setDabText(String.valueOf(planModel.getSumDAB()));
		cirField = (EditText)findViewById(R.id.cir_etxt);
		cirField.setTextColor(Color.BLACK);
		setCirText(String.valueOf(planModel.getSumCIR()));
		trField = (EditText) findViewById(R.id.tr_etxt);
		trField.setTextColor(Color.BLACK);
		setTrText(String.valueOf(planModel.getSumTR()));

		//Bottom EditText instances
		bonusField = (EditText) findViewById(R.id.bonus_etxt);

		bonusField.setText("0");
		fabField = (EditText) findViewById(R.id.fab_etxt);
		fabField.setText("0");
		loyaltyField = (EditText) findViewById(R.id.loyality_etxt);
		//Button instance
		submitButton = (Button) findViewById(R.id.button1);
		// Attach TextChangedListeners
		sumAssuredField.addTextChangedListener(new FormTextWatcherExtended(this,sumAssuredField));
		dabField.addTextChangedListener(new FormTextWatcherExtended(this,dabField));
		trField.addTextChangedListener(new FormTextWatcherExtended(this,trField));
		cirField.addTextChangedListener(new FormTextWatcherExtended(this,cirField));
		//Attach ItemSelectedListeners
		termSpinner.setOnItemSelectedListener(this);
		modeSpinner.setOnItemSelectedListener(this);
		medicalSpinner.setOnItemSelectedListener(this);
		returnSpinner.setOnItemSelectedListener(this);
		pwbCirSpinner.setOnItemSelectedListener(this);
		// A Spinner reports its first selection to its listener after layout, so the age branch
		// runs once for the first age and starts the term cascade.
		ageSpinner.setOnItemSelectedListener(this);

		// Attach FocusChangeListeners
		sumAssuredField.setOnFocusChangeListener(this);
		dabField.setOnFocusChangeListener(this);
		trField.setOnFocusChangeListener(this);
		cirField.setOnFocusChangeListener(this);
		submitButton.setOnClickListener(this);
		// today's date and initiate date instance
		Calendar gregorianCalendar = GregorianCalendar.getInstance();
		currentTimeMillis = gregorianCalendar.getTimeInMillis();
		currentYear = gregorianCalendar.get(GregorianCalendar.YEAR);
		// Calendar.MONTH counts from zero, so adding 1 makes January 1.
		currentMonth = gregorianCalendar.get(GregorianCalendar.MONTH) + 1;
		currentDay = gregorianCalendar.get(GregorianCalendar.DAY_OF_MONTH);
		// getting reference of EditText + date selection/clear
		EditText et = (EditText) findViewById(R.id.edDOB);
		Button clear = (Button) findViewById(R.id.btnClear);

		// The clear button and a tap on the date field both act on the edDOB field through helper
		// listeners built with this activity.
		clear.setOnClickListener(new ClearDateFieldExtended(this,et));
		et.setOnClickListener(new DatePickerOpenerExtended(this));
	}

	/*
       * This method is responsible to load age options according to plan 
       * For e.g. if plan age is from 0 to 12 then load options 0, 1, ... , 12
       */
	private void loadAgeOptions()
	{
		// Fills one label per whole age from min to max inclusive. For example, min 8 and max 12
		// give "8", "9", "10", "11", "12".
		int counter = 0;
		int min = planValues.getAgeMin();
		int max = planValues.getAgeMax();
		ageOptions = new String[max - min + 1];
		while(min <= max)
		{
			ageOptions[counter++] = String.valueOf(min++);
		}
	}
	/*
	 * This method is responsible to populate Yes and No in spinner
	 */
	private void populateYesNo(Spinner options)
	{
		// Spinner Drop down elements
		List<String> list = new ArrayList<String>();
		list.add("YES");
		list.add("NO");

		// Creating adapter for spinner
		// Drop down layout style - list view with radio button
		ArrayAdapter<String> xyyz = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,list);
		xyyz.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// attaching data adapter to spinner
		options.setAdapter(xyyz);
	}

	/**
	 * For each of the four fields, losing focus (flag false) validates the value and gaining focus
	 * records the field in focusedView.
	 */
	public void onFocusChange(View view, boolean flag)
	{
		if(view.getId() == sumAssuredField.getId())
		{
			// The sum is validated only once the model has a validated age.
			if((!flag) && planModel.isAgeValidated())
			{
				long assured = getCachedSumAssured();
				// Runs only when the value differs from the last accepted sum and a term is
				// already selected.
				if((validatedSumAssured != assured) && termSpinner.getSelectedItem() != null)
				{
					planValidator.validateSumAssured(assured);
					if( !planModel.isSAValidated())
					{
						// The refocus helper is posted so it runs after the current focus change
						// has finished.
						sumAssuredField.post(new FocusSaFieldExtended(this));
					}
					else
					{
						if(getCachedSumAssured()<planValues.getTRMin())
						{
							disableTrField();
						}
						// Whether DAB can be edited follows the model's flag for the new sum.
						setDabEnabled(planModel.isEnableDAB());
						boolean enableTr = planModel.isEnableTR();
						disableTrField();

						boolean enableCir = planModel.isEnableCIR();
						disableCirField();

						// After a valid sum, the FAB column is set from it and all three rider
						// checks are marked passed.
						planModel.setFABColumn(assured);
						planModel.setDABValidated(true);
						planModel.setTRValidated(true);
						planModel.setCIRValidated(true);

						// PPT is fixed at 1 for this single-premium plan.
						int ppt = Integer.parseInt("1");
						planModel.setPpt(ppt);
						// Remembered so losing focus again with the same value skips validation.
						validatedSumAssured = assured;
					}
				}
			}
			else if(flag)
			{
				focusedView = sumAssuredField;
			}
		}
		else if(view.getId() == dabField.getId())
		{
			if(!flag)
			{
				// A blank or non-numeric DAB counts as 0.
				long dab = getDabValue();
				planValidator.validateDAB(dab);
				if(! planModel.isDABValidated())
				{
					dabField.post(new FocusDabFieldExtended(this));
				}
				else
				{
					if(validatedDAB != dab && planModel.isDABValidated())
					{
						// Remembers the last DAB value that passed.
						validatedDAB = dab;
					}
				}
			}
			else if(flag)
			{
				focusedView = dabField;
			}
		}
		else if(view.getId() == trField.getId())
		{
			if(!flag)
			{
				long tr = getTrValue();
				planValidator.validateTR(tr);
				if(!planModel.isTRValidated())
				{
					trField.post(new FocusTrFieldExtended(this));
				}
				else
				{
					if(validatedTr != tr && planModel.isTRValidated())
					{
						// Remembers the last TR value that passed.
						validatedTr = tr;
					}
				}
			}
			else if(flag)
			{
				focusedView = trField;
			}
		}
		else if(view.getId() == cirField.getId())
		{
			if(!flag)
			{
				long cir = getCirValue();
				planValidator.validateCIR(cir);
				if(!planModel.isCIRValidated())
				{
					cirField.post(new FocusCirFieldExtended(this));
				}
				else
				{
					if(validatedCIR != cir && planModel.isCIRValidated())
					{
						// Remembers the last CIR value that passed.
						validatedCIR = cir;
					}
				}
				// A CIR of 0 moves the PWB spinner back to its first entry.
				if(cir == 0)
					pwbCirSpinner.setSelection(0);
			}
			else if(flag)
			{
				focusedView = cirField;
			}
		}
	}
	/*
       * This method is responsible to reset FAB value and display its value to app user
       */
	private void updateFabField()
	{
		// resetFab runs before getFab, and the result is shown as a whole number.
		planValues.resetFab();
		int fab = planValues.getFab();
		fabField.setText(String.valueOf(fab));
	}


	/**
	 * The result is loyalty per thousand of sum assured, so loyalty 50 with a sum of 200000 gives
	 * 10000. The multiplication runs in long before the division.
	 */
	private int computeFab()
	{
		// The int cast drops the fraction, and a blank loyalty field gives 0.
		return (int)(getLoyaltyValue()*getCachedSumAssured()/1000);
	}	
	/**
	 * Parses the sum only while the cache holds the marker. Blank or non-numeric text caches 0,
	 * and that 0 stays until resetSumCache clears it, even if the text changes.
	 */
	private long getCachedSumAssured()
	{
		if(cachedSumAssured == Long.MIN_VALUE)
		{
			try
			{
				cachedSumAssured = Long.parseLong(sumAssuredField.getText().toString());
			}
			catch(Exception e)
			{
				cachedSumAssured = 0;
			}
		}
		return cachedSumAssured;
	}
	/**
	 * A blank or non-numeric bonus field gives 0.
	 */
	private int getBonus()
	{
		int val = 0;
		try
		{
			val = Integer.parseInt(bonusField.getText().toString());
		}
		catch(Exception e)
		{}
		return val;
	}

	private int getLoyaltyValue()
	{
		int val = 0;
		try
		{
			val = Integer.parseInt(loyaltyField.getText().toString());
		}
		catch(Exception e)
		{
			//do nothing
		}
		return val;
	}

	/**
	 * Unlike the sum, this is parsed again on every call, and failures give 0.
	 */
	private long getDabValue()
	{
		long val = 0;
		try
		{
			val = Long.parseLong(dabField.getText().toString());
		}
		catch(Exception e)
		{
			//do nothing
		}
		return val;
	}

	/**
	 * Disabled and unfocusable together, so the field cannot gain focus and its focus-loss check
	 * no longer runs.
	 */
	private void disableCirField()
	{
		cirField.setEnabled(false);
		cirField.setFocusable(false);
		cirField.setFocusableInTouchMode(false);
	}

	private void disableTrField()
	{
		trField.setEnabled(false);
		trField.setFocusable(false);
		trField.setFocusableInTouchMode(false);
	}

	private void setCirText(String value)
	{
		cirField.setText(value);
	}
	private void setTrText(String value)
	{
		trField.setText(value);
	}

	private long getCirValue()
	{
		long val = 0;
		try
		{
			val = Long.parseLong(cirField.getText().toString());
		}
		catch(Exception e)
		{
			//do nothing...
		}
		return val;
	}

	private void setDabText(String value)
	{
		dabField.setText(value);
	}

	/**
	 * Needs an age selected; with none, getSelectedItem returns null and the call throws.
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
	 * Needs a term selected, which is why the sum check tests for a term first.
	 */
	private int getTerm()
	{
		return Integer.parseInt(termSpinner.getSelectedItem().toString());
	}

	private long getTrValue()
	{
		long val = 0;
		try
		{
			val = Long.parseLong(trField.getText().toString());
		}
		catch(Exception e)
		{
			//do nothing
		}
		return val;
	}

	/**
	 * Each spinner's branch is chosen by id. Changing an adapter inside a branch makes that
	 * spinner report a fresh selection, which runs its own branch.
	 */
	public void onItemSelected(AdapterView<?> spinner, View view, int currentPosition, long id)
	{
		if(spinner.getId() == modeSpinner.getId())
		{
			selectedMode = getSelectedMode();
			if(validatedMode != selectedMode && termSpinner.getSelectedItem() != null)
			{
				validatedMode = selectedMode;
			}
		}
		else if(spinner.getId() ==termSpinner.getId())
		{
			// The model gets the new term before planValues is asked for PPTs and bonus.
			term = getTerm();
			planModel.setTerm(term);
			planValues.setPpt();// for setting PPTs according to terms
			String ppts[] = planValues.getPpt();
			ArrayAdapter<String> areww = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, ppts);
			areww.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			//  attaching data adapter to spinner
			pptSpinner.setAdapter(areww);
			// PPT stays 1 whatever the PPT spinner lists.
			ppt = Integer.parseInt("1");
			planModel.setPpt(ppt);
			planValues.resetBonus();
			int bonus = planValues.getBonus();

			bonusField.setText(String.valueOf(bonus));
			// FAB is refreshed only for terms of 15 or more. A shorter term keeps the previous
			// text, which is "0" from onCreate.
			if(term>=15)
			{
				updateFabField();
			}
			if(planValidator.isTRApplicable())
			{
				disableTrField();
				// When TR applies, focus is also taken off the sum field.
				sumAssuredField.clearFocus();
			}
			else//disable TRField
			{
				// TR does not apply, so its amount is forced to 0 before the field is disabled.
				trField.setText("0");
				disableTrField();
			}
			if(planValidator.isCIRApplicable())
			{
				disableCirField();
			}
			else//disable CIRField
			{
				// CIR does not apply, so its amount is forced to 0 before the field is disabled.
				cirField.setText("0");
				disableCirField();
			}
			if(previousTerm != term)
			{
				previousTerm = term;
			}
		}
		else if(spinner.getId() == pwbCirSpinner.getId())
		{
			// PWB counts as chosen only when YES is picked and CIR is not 0. With CIR 0 the
			// spinner goes back to position 0.
			boolean setTrue=false;
			if(pwbCirSpinner.getSelectedItem().toString().equalsIgnoreCase("YES"))
			{
				if(getCirValue() ==0)
				{
					pwbCirSpinner.setSelection(0);
				}
				else
				{
					setTrue=true;
				}
			}

			planModel.setChkPWBSelected(setTrue);
		}
		else if(spinner.getId() == ageSpinner.getId())
		{
			// Age and mode go into the model before validateAge, and the default rider sums are
			// read back afterwards.
			planModel.setAge(getSelectedAge());
			planModel.setMode(getSelectedMode());
			planValidator.validateAge(getSelectedAge());
			setDabEnabled(planModel.isEnableDAB());
			// Each rider's validated flag is read before its field text is replaced and written
			// back after, so the text change cannot alter the flag.
			boolean dabFlag = planModel.isDABValidated();// flag for VALIDITY OF dab.
			setDabText(String.valueOf(planModel.getSumDAB()));
			planModel.setDABValidated(dabFlag);
			boolean trFlag = planModel.isTRValidated();
			boolean enableTr = planModel.isEnableTR();
			disableTrField();
			setTrText(String.valueOf(planModel.getSumTR()));
			planModel.setTRValidated(trFlag);

			boolean cirFlag = planModel.isCIRValidated();
			boolean enableCir = planModel.isEnableCIR();
			disableCirField();
			setCirText(String.valueOf(planModel.getSumCIR()));
			planModel.setCIRValidated(cirFlag);
			// For setting terms according to age
			planValues.setTerms();
			String terms[] = planValues.getTerms();
			ArrayAdapter<String> ark = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, terms);
			ark.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			//  attaching data adapter to spinner
			termSpinner.setAdapter(ark);
		}
		else if(spinner.getId() == medicalSpinner.getId())
		{
			medicalSpinner.getSelectedItem().toString().equals("YES");
		}
		else if(spinner.getId() == returnSpinner.getId())
		{
			returnSpinner.getSelectedItem().toString().equals("YES");
		}
	}

	public void onNothingSelected(AdapterView<?> parent)
	{
	}
	/**
	 * Validates the sum, copies the rider fields into the model and prices the plan. The Bundle is
	 * built only when the sum and age are valid and both are nonzero.
	 */
	public void onClick(View view) {
		if(view.getId() == submitButton.getId())
		{
			Intent intent = new Intent(getBaseContext(),Single_presentation.class);
			Bundle bundle = new Bundle();

			planValidator.validateSumAssured(getCachedSumAssured());
			planModel.setSumDAB(getDabValue());
			planModel.setSumTR(getTrValue());
			planModel.setSumCIR(getCirValue());
			validatedSumAssured=getCachedSumAssured();
			planModel.setPpt(1);
			// Premium and tax are computed before the validity check, so this runs even when the
			// toast is shown instead.
			totalPremium=premiumCalculator.getTotalPremium();
			int tax=premiumCalculator.getServiceTax(totalPremium);
			// Single premium plus tax; for example, a premium of 100000 and a tax of 4500 give
			// 104500.
			int single=totalPremium+tax;

			// An age of 0 is refused here even if the plan's age range includes it.
			if(planModel.isSAValidated() && planModel.isAgeValidated() && getSelectedAge() != 0 && getCachedSumAssured() != 0)
			{
				// A CIR below the plan minimum resets the calculator before the premium is asked
				// for again further down.
				if(getCirValue()<planValues.getCIRMin())
				{
					premiumCalculator.resetPremiumCalculator();
				}
				bundle.putString("plan", "837 (JEEVAN SHIKHAR)");
                EditText etxt = (EditText)findViewById(R.id.name_etxt);
                // An empty string is used when the name field returns null text.
                bundle.putString("name", etxt.getText() != null ? etxt.getText().toString() : "");
				bundle.putInt("age",getSelectedAge());
				bundle.putInt("term",getTerm());
				bundle.putInt("ppt",Integer.parseInt("1"));
				// Amounts are stored as int, so a value above 2147483647 would wrap.
				bundle.putInt("sum",(int) getCachedSumAssured());
				bundle.putInt("dab",(int) getDabValue());
				bundle.putInt("term_rider",(int) getTrValue());
				bundle.putInt("cir",(int) getCirValue());
				bundle.putString("pwb_cir", pwbCirSpinner.getSelectedItem().toString());
				bundle.putString("pwb", "N/A");
				bundle.putInt("single",single);
				bundle.putInt("single_tax",tax);
				bundle.putInt("single_noTax",totalPremium);
				// The model is always priced as Yearly, which gives modeYears 1.0 and one payment
				// a year. The "mode" entry below still reads the spinner.
				selectedMode = "Yearly";
				planModel.setMode(selectedMode);
				if(validatedMode != selectedMode)
				{
					if(selectedMode.equalsIgnoreCase("Yearly"))
					{
						modeYears = 1.0;
						paymentsPerYear = 1;
					}
					else if(selectedMode.equalsIgnoreCase("Half Yearly"))
					{
						modeYears = 0.5;
						paymentsPerYear = 2;
					}
					else if(selectedMode.equalsIgnoreCase("Quarterly"))
					{
						modeYears = 0.25;
						paymentsPerYear = 4;
					}
					else if(selectedMode.equalsIgnoreCase("Monthly"))
					{
						modeYears = 0.08333333333333333;
						paymentsPerYear = 12;
					}
					else if(selectedMode.equalsIgnoreCase("MONTHLY (ECS)"))
					{
						modeYears = 0.08333333333333333;
						paymentsPerYear = 12;
					}
					else if(selectedMode.equalsIgnoreCase("SSS"))
					{
						modeYears = 0.08333333333333333;
						paymentsPerYear = 12;
					}
					planModel.setModeYears(modeYears);
					validatedMode = selectedMode;
				}
				bundle.putInt("yearlypremium",premiumCalculator.getTotalPremium());
				int dailyPremium = premiumCalculator.getTotalPremium();
				// Daily figure is (premium + tax) / 365, rounded; for example, 104500 / 365 =
				// 286.3 gives 286.
				bundle.putInt("daily", Math.round((dailyPremium + premiumCalculator.getServiceTax(dailyPremium))/365f));
				bundle.putString("plan_no",planCode);
				bundle.putString("mode", getSelectedMode());
				// Integer math runs left to right after the sum is cast, so a sum of 200000, a
				// term of 20 and a bonus of 45 give 200 × 20 × 45 = 180000. A sum of 250500 counts
				// as 250 thousands.
				int computedBonus = (int)getCachedSumAssured()/1000*getTerm()*getBonus();
				bundle.putInt("bonus", computedBonus);
				int fab = computeFab();
				bundle.putInt("fab", fab);
				String returnValue="";
				if(returnSpinner.getSelectedItem().toString()=="YES")
				{
					// Return is sum + FAB − TR; for example, 200000 + 10000 − 0 = 210000.
					long totalReturn=getCachedSumAssured()+computeFab()-getTrValue();
					returnValue=String.valueOf((int)totalReturn);
					bundle.putString("totalreturn",returnValue);
				}
				else
				{
					returnValue="N/A";
					bundle.putString("totalreturn", returnValue);
				}

				if(medicalSpinner.getSelectedItem().toString()=="YES")
				{
					// Sum and age are each passed twice, as strings.
					String medReq=medicalRequirements.MedicalRequirements(String.valueOf(getCachedSumAssured()), String.valueOf(getCachedSumAssured()), String.valueOf(getSelectedAge()), String.valueOf(getSelectedAge()));
					// An empty requirement string is sent as "N/A".
					if(medReq.length()>0)
					{
						bundle.putString("medical", medReq);
					}
					else
					{
						bundle.putString("medical", "N/A");
					}
				}
				else
				{
					bundle.putString("medical", "N/A");
				}

				intent.putExtras(bundle);
				startActivity(intent);

				// The five counters are cleared once the presentation screen has been started.
				sessionCount1 = 0;
				sessionCount2 = 0;
				sessionCount3 = 0;
				sessionCount4 = 0;
				sessionCount5 = 0;
			}
			else
			{
				Toast.makeText(getApplicationContext(), "Some values are Invalid.Enter right values.", Toast.LENGTH_SHORT).show();
			}
		}
	}
	/**
	 * Enabled state and both kinds of focusability always change together.
	 */
	private void setDabEnabled(boolean isDABEnabled )
	{
		dabField.setEnabled(isDABEnabled);
		dabField.setFocusable(isDABEnabled);
		dabField.setFocusableInTouchMode(isDABEnabled);
	}


	public static DatePickerDialog getDatePicker(Si_837 frm)
	{
		return frm.datePicker;
	}

	public static EditText getSumAssuredField(Si_837 frm)
	{
		return frm.sumAssuredField;
	}

	public static void setDatePicker(Si_837 frm, DatePickerDialog datePicker)
	{
		frm.datePicker = datePicker;
	}


	public static void setDateOfBirth(Si_837 frm, String dateOfBirth)
	{
		frm.dateOfBirth = dateOfBirth;
	}
	/**
	 * If the age is in range, the matching spinner entry is selected. With months ≥ 6 and days > 0
	 * the next age is used instead, so age 30, months 10, days 2 selects 31. An age that rounds up
	 * past the maximum is refused.
	 */
	public static void applyAgeFromDob(Si_837 frm, long age, long months, long days)
	{
		((EditText)frm.findViewById(R.id.edDOB)).setText(frm.dateOfBirth);
		int ageInt = (int)age;
		int min = frm.planValues.getAgeMin();
		int max = frm.planValues.getAgeMax();

		// The lower bound is checked against the whole age and the upper bound against the age
		// after rounding up.
		if(ageInt >= min && (months >=6 && days>0 ? ageInt+1 : ageInt) <= max)
		{
			frm.ageValid = true;
			ArrayAdapter arrayAdapter = (ArrayAdapter)frm.ageSpinner.getAdapter();
			// Labels come from loadAgeOptions as plain numbers, so an age that passes the range
			// check has an entry.
			int position = arrayAdapter.getPosition(String.valueOf(ageInt));
			int newPosition = position;
			//to check for lastbirthday condition
			if(months >=6 && days>0)
			{
				newPosition = arrayAdapter.getPosition(String.valueOf(ageInt+1));
			}
			frm.ageSpinner.setSelection(newPosition);
		}
		else
		{
			frm.ageValid = false;
			Toast.makeText(frm.getApplicationContext(), "This Age is Not Applicable For This Plan.", Toast.LENGTH_LONG).show();
		}
	}

	public static void markAgeValid(Si_837 frm)
	{
		frm.ageValid = true;
	}

	public static long sumAssuredOf(Si_837 frm)
	{
		return frm.getCachedSumAssured();
	}

	public boolean onEditorAction(TextView view, int actionId, KeyEvent event)
	{
		return false;
	}

	public static int termOf(Si_837 frm)
	{
		return frm.getTerm();
	}

	public boolean onTouch(View v, MotionEvent event)
	{
		return false;
	}


	public static PlanModel getPlanModel(Si_837 frm)
	{
		return frm.planModel;
	}

	/**
	 * Adds a leading zero to values below 10, so "7" becomes "07" and "12" stays "12". Non-numeric
	 * input throws NumberFormatException.
	 */
	public static String padTwoDigits(String str)
	{
		int val = Integer.parseInt(str);
		if(val < 10)
		{
			str = "0" + str;
		}
		return str;
	}


	public static long getCurrentTimeMillis(Si_837 frm)
	{
		return frm.currentTimeMillis;
	}


	/**
	 * Puts the marker back so the next read parses the sum field again. Until this runs, reads
	 * return the first parsed value.
	 */
	public static void resetSumCache(Si_837 frm)
	{
		frm.cachedSumAssured = Long.MIN_VALUE;
	}


	/**
	 * Lets other classes reset and redisplay FAB.
	 */
	public static void refreshFab(Si_837 frm)
	{
		frm.updateFabField();
	}


	public static int getCurrentYear(Si_837 frm)
	{
		return frm.currentYear;
	}


	public static void setCurrentYear(Si_837 frm, int value)
	{
		frm.currentYear = value;
	}


	public static int getCurrentMonth(Si_837 frm)
	{
		return frm.currentMonth;
	}


	public static void setCurrentMonth(Si_837 frm, int value)
	{
		frm.currentMonth = value;
	}


	public static int getCurrentDay(Si_837 frm)
	{
		return frm.currentDay;
	}


	public static void setCurrentDay(Si_837 frm, int value)
	{
		frm.currentDay = value;
	}


	public static void setDabSum(Si_837 frm, long value)
	{
		frm.dabSum = value;
	}


	public static long getDabSum(Si_837 frm)
	{
		return frm.dabSum;
	}


	public static EditText getDabField(Si_837 frm)
	{
		return frm.dabField;
	}


	public static EditText getTrField(Si_837 frm)
	{
		return frm.trField;
	}


	public static EditText getCirField(Si_837 frm)
	{
		return frm.cirField;
	}
}
