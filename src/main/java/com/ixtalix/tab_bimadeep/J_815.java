/*
 * Runs a single-plan premium form for plan 815 and returns the entered data as a BIMData record.
 * onCreate builds one PlanModel and passes that same instance to the defaults, the validator and
 * the premium calculator, so values and validation flags set by any of them are seen by all.
 * Picking an age rebuilds the term list. Picking a term rebuilds the ppt list and refreshes bonus
 * and FAB. Leaving an amount field validates it and enables or disables the rider fields. Submit
 * copies the model and calculator results into BIMData and finishes. Static accessors let helper
 * listeners in other classes read and change the activity's private state.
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
import norvorix.FocusFirstFieldRunnable;
import norvorix.J815DabFocusRunnable;
import norvorix.J815TrFocusRunnable;
import norvorix.J815ClearDateFieldClickListener;
import norvorix.J815DatePickerClickListener;
import norvorix.FormValidationWatcher;
import norvorix.J815FocusTask;
import norvorix.PremiumCalculator2;

import java.util.Calendar;
import java.util.GregorianCalendar;

import fenbetec.PlanModel;

import util.CustomMath;

/**
 * One instance handles clicks, focus changes and spinner selections for every view; each callback
 * tells views apart by comparing view ids.
 */
public class J_815 extends Activity implements
		View.OnClickListener, View.OnFocusChangeListener,
		View.OnTouchListener, AdapterView.OnItemSelectedListener, TextView.OnEditorActionListener {

	/**
	 * Today's day, month (1–12) and year, filled in onCreate; the static getters and setters below
	 * let outside helpers read and replace them.
	 */
	private int currentDay;
	private int currentMonth;
	private int currentYear;

	private int planNo;
	private Button submitButton;
	private EditText nameField;
	private EditText sumAssuredField;
	private EditText dabField;
	private EditText trField;
	private EditText cirField;
	private EditText bonusField;
	private EditText fabField;

	private Bundle extras;

	/**
	 * Shared by defaultValues, planValidator and premiumCalculator, which all receive this
	 * instance in onCreate.
	 */
	private PlanModel planModel;
	private DefaultValues defaultValues;
	private PlanValidator planValidator;
	private PremiumCalculator2 premiumCalculator;

	private DatePickerDialog datePicker = null;
	private String dobString;
	private long nowMillis;
	private long dobMillis;
	private String[] ageOptions;

	/**
	 * Last amount field to gain focus. Submit clears its focus first, so that field's focus-loss
	 * validation runs before any values are read.
	 */
	private View lastFocusedView;

	private Spinner ageSpinner;
	private Spinner pptSpinner;
	private Spinner termSpinner;
	private Spinner modeSpinner;
	private Spinner nopSpinner;
	private Spinner yearSpinner;
	private Spinner pwbCirSpinner;
	private TextView planNoText;
	
	private CheckBox continuationCheckBox;
	
	public boolean ageFlag;
	private boolean dobValid = true;
	
	/**
	 * Each last-seen value starts at -1, so the first real value always counts as a change.
	 */
	private long lastSumAssured = -1L;
	private int lastTerm = -1;
	private int term = 0;
	
	private long lastDab = -1L;
	private long lastTr = -1L;
	private long lastCir = -1L;
	
	private String lastMode= "";
	/**
	 * Long.MIN_VALUE means the sum assured text has not been parsed yet; getSumAssured fills this
	 * and resetSumAssuredCache puts the marker back.
	 */
	private long cachedSumAssured = Long.MIN_VALUE;
	/**
	 * Fraction of a year per instalment and instalments per year; Quarterly, for example, gives
	 * 0.25 and 4.
	 */
	private double modeYears = 1.0;
	private int modeFactor = 1;
	private String modeSelected;

	/**
	 * Falls back to 1 when nothing is selected or the selected text is not a whole number.
	 */
	private int getSettlementYears() {
		Spinner spinner = (Spinner) findViewById(R.id.settelmentYears);
		int i = 1;
		try {
			i = Integer.parseInt(spinner.getSelectedItem().toString());
		} catch (Exception e) {
		}
		return i;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.form149);
		// The PLAN_ADDED read further down needs this bundle to be present.
		this.extras = getIntent().getBundleExtra("bundle");
		this.planNoText = ((TextView) findViewById(R.id.plan_no_txtv));
		this.planNoText.setText("815 (New Jeevan Anand)");
		this.planNo = 815;
		
		// Builds the app's databases directory, /data/data/<package>/databases/, which every data
		// class opens.
		String dbPath = new StringBuilder().append("/data/data/").append(getPackageName()).append("/databases/").toString();
		
		this.planModel = new PlanModel("RATES_ENDW", "CRITICAL", "TR2", "CRITICAL_PWB", "SLRIDERMAS", "PLANS", "REBATE", dbPath,planNo);
		
		// Construction order matters: the defaults need the model, the validator needs both, and
		// the calculator needs all three.
		this.defaultValues = new ValuesPlan_14(getApplicationContext(), dbPath, this.planModel);
		this.planValidator = new PlanValidator(getApplicationContext(), this.planModel,defaultValues);
		this.premiumCalculator = new PremiumCalculator2(getApplicationContext(), this.defaultValues, this.planModel, this.planValidator);
		
		Calendar calendar = GregorianCalendar.getInstance();
		this.nowMillis = calendar.getTimeInMillis();
		// MONTH counts from 0, so January becomes 1.
		this.currentYear = calendar.get(Calendar.YEAR);
		this.currentMonth = (1 + calendar.get(Calendar.MONTH));
		this.currentDay = calendar.get(Calendar.DAY_OF_MONTH);

		EditText dobField = (EditText) findViewById(R.id.edDOB);
		Button clearButton = (Button) findViewById(R.id.btnClear);
		
		clearButton.setOnClickListener(new J815ClearDateFieldClickListener(this, dobField));
		dobField.setOnClickListener(new J815DatePickerClickListener(this));
		
		// Must run after defaultValues exists and before the age adapter below, which reads
		// ageOptions.
		loadAgeOptions();
		
		continuationCheckBox = (CheckBox) findViewById(R.id.conti_cb);
		ageSpinner = (Spinner) findViewById(R.id.age_spinner);
		termSpinner = (Spinner) findViewById(R.id.term_spinner);
		pptSpinner = (Spinner) findViewById(R.id.ppt_spinner);
		nopSpinner = (Spinner) findViewById(R.id.nop_spin);
		modeSpinner = (Spinner) findViewById(R.id.mode_spinner);
		yearSpinner = (Spinner) findViewById(R.id.year_spin);
		pwbCirSpinner = (Spinner) findViewById(R.id.pwb_cir_spinner);
		ArrayAdapter<String> ageAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, ageOptions); 
		ageAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		ArrayAdapter modeAdapter = new ArrayAdapter(this,
				android.R.layout.simple_spinner_item,
				defaultValues.getPlanModes());
		
		modeAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		ageSpinner.setAdapter(ageAdapter);
		modeSpinner.setAdapter(modeAdapter);

		this.nameField = ((EditText) findViewById(R.id.name_etxt));
		this.sumAssuredField = ((EditText) findViewById(R.id.sum_etxt));
		this.dabField = ((EditText) findViewById(R.id.dab_etxt));
		this.dabField.setTextColor(Color.BLACK);
		this.cirField = ((EditText) findViewById(R.id.cir_etxt));
		this.cirField.setTextColor(Color.BLACK);
		this.trField = ((EditText) findViewById(R.id.tr_etxt));
		this.trField.setTextColor(Color.BLACK);
		this.bonusField = ((EditText) findViewById(R.id.bonus_etxt));
		// Bonus and FAB show 0 until a term is selected.
		this.bonusField.setText("0");
		this.fabField = ((EditText) findViewById(R.id.fab_etxt));
		this.fabField.setText("0");

		// The checkbox still gets clicks but cannot take focus away from an amount field.
		this.continuationCheckBox.setFocusable(false);
		this.continuationCheckBox.setFocusableInTouchMode(false);
		this.submitButton = ((Button) findViewById(R.id.button1));
		this.sumAssuredField.addTextChangedListener(new FormValidationWatcher(this,sumAssuredField));
		this.dabField.addTextChangedListener(new FormValidationWatcher(this,dabField));
		this.trField.addTextChangedListener(new FormValidationWatcher(this,trField));
		this.cirField.addTextChangedListener(new FormValidationWatcher(this,cirField));
		// Spinner changes all arrive in onItemSelected, where an age choice feeds the term list
		// and a term choice feeds the ppt list.
		this.termSpinner.setOnItemSelectedListener(this);
		this.modeSpinner.setOnItemSelectedListener(this);
		this.yearSpinner.setOnItemSelectedListener(this);
		this.nopSpinner.setOnItemSelectedListener(this);
		this.pwbCirSpinner.setOnItemSelectedListener(this);
		this.ageSpinner.setOnItemSelectedListener(this);
		this.sumAssuredField.setOnFocusChangeListener(this);
		this.dabField.setOnFocusChangeListener(this);
		this.trField.setOnFocusChangeListener(this);
		this.cirField.setOnFocusChangeListener(this);
		
		this.submitButton.setOnClickListener(this);
		this.continuationCheckBox.setOnClickListener(this);
		
		Bundle bundle = this.extras;
		boolean planAdded = bundle.getBoolean("PLAN_ADDED");
		// For a plan already added, age and name come from the bundle. If restoring them throws,
		// the error is printed and the fields are still locked below.
		if (planAdded)
			try {
				int age = bundle.getInt("AGE");
				int position = ((ArrayAdapter) this.ageSpinner.getAdapter())
						.getPosition(String.valueOf(age));
				this.ageSpinner.setSelection(position);
				this.nameField.setText(bundle.getString("NAME"));
			} catch (Exception e) {
				e.printStackTrace();
			}
		// Each of these four calls passes !planAdded, so restored age and name cannot be edited.
		this.ageSpinner.setEnabled(planAdded ? false : true);
		this.nameField.setEnabled(planAdded ? false : true);
		this.nameField.setFocusable(planAdded ? false : true);
		this.nameField.setFocusableInTouchMode(planAdded ? false : true);
	}

	/**
	 * Fills one string per whole age from min to max inclusive; min 18 and max 21 give
	 * "18","19","20","21". ageMax must not be below ageMin - 1, or the array size is negative.
	 */
	private void loadAgeOptions() {
		int index = 0;
		int age = this.defaultValues.getAgeMin();
		int ageMax = this.defaultValues.getAgeMax();
		this.ageOptions = new String[ageMax - age + 1];
		while (age <= ageMax) {
			this.ageOptions[index] = String.valueOf(age);
			age++;
			index++;
		}
	}

	/**
	 * The static members take the activity as a parameter, so other classes can reach its private
	 * fields.
	 */
	public static void resetSumAssuredCache(J_815 activity) {
		activity.cachedSumAssured = Long.MIN_VALUE;
	}

	  public static void setCurrentYear(J_815 activity, int currentYear)
	  {
	    activity.currentYear = currentYear;
	  }


	  public static void setDobMillis(J_815 activity, long dobMillis)
	  {
	    activity.dobMillis = dobMillis;
	  }

	  // Shows the picked date of birth and selects the matching age; past six months the next age is chosen.
	  public static void applyDobSelection(J_815 activity, long age, long months, long days)
	  {
	    EditText dobField = (EditText)activity.findViewById(R.id.edDOB);
	    dobField.setText(activity.dobString);
	    int years = (int)age;
	    int ageMin = activity.defaultValues.getAgeMin();
	    int ageMax = activity.defaultValues.getAgeMax();
	    // Completed years must lie in the plan's age range before any spinner change is made.
	    if ((years >= ageMin) && (years <= ageMax))
	    {
	      activity.dobValid = true;
	      ArrayAdapter ageAdapter = (ArrayAdapter)activity.ageSpinner.getAdapter();
	      int position = ageAdapter.getPosition(String.valueOf(years));
	      int selection = position;
	      // At least six months and one extra day move the age up; 30 years 7 months 3 days
	      // selects 31, while 30 years 6 months 0 days stays at 30. If the higher age is not
	      // listed, the DOB is marked invalid and the spinner is left unchanged.
	      if ((months >= 6L) && (days > 0L))
	      {
	        selection = ageAdapter.getPosition(String.valueOf(years + 1));
	        if (selection < 0)
	        {
	          activity.dobValid = false;
	          Toast.makeText(activity.getApplicationContext(), "This Age is Not Applicable For This Plan.", Toast.LENGTH_LONG).show();
	          return;
	        }
	      }
	      activity.ageSpinner.setSelection(selection);
	    }
	    else
	    {
	      activity.dobValid = false;
	      Toast.makeText(activity.getApplicationContext(), "This Age is Not Applicable For This Plan.", Toast.LENGTH_LONG).show();
	    }
	  }

	public static void setDatePicker(J_815 activity,DatePickerDialog datePickerDialog) {
		activity.datePicker = datePickerDialog;
		return;
	}

	public static void setDobString(J_815 activity, String string) {
		activity.dobString = string;
	}

	public static void markDobValid(J_815 activity) {
		activity.dobValid = true;
	}

	public static PlanModel getPlanModel(J_815 activity) {
		return activity.planModel;
	}

	private void disableCirField() {
		this.cirField.setEnabled(false);
		this.cirField.setFocusable(false);
		this.cirField.setFocusableInTouchMode(false);
	}

	/**
	 * Submit proceeds only when dobValid is set; the checkbox branch only mirrors its state into
	 * the model.
	 */
	@Override
	public void onClick(View view) {
		int i = view.getId();
		if (i == this.submitButton.getId())
			if (dobValid) {
				if (this.lastFocusedView != null)
					this.lastFocusedView.clearFocus();

				if (this.dabField.isFocused())
					this.dabField.clearFocus();

				// ppt is written to the model before the validity check, whether or not submission
				// succeeds.
				this.planModel.setPpt(getPpt());
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				BIMData bimData = new BIMData();
				// Requires both the validator's SA and age flags and a non-zero age and sum
				// assured.
				if ((this.planModel.isSAValidated())
						&& (this.planModel.isAgeValidated())
						&& (getAge() != 0) && (getSumAssured() != 0L)) {
					this.planModel.setSumDAB(getDabValue());
					this.planModel.setSumCIR(getCirValue());
					this.planModel.setSumTR(getTrValue());
					// Clears the calculator cache when the CIR value is below the plan's minimum.
					if (getCirValue() < this.defaultValues.getCIRMin()) {
						premiumCalculator.resetCache();
					}
					planModel.setSumDAB(getDabValue());
					bimData.setPlanName("815 (New Jeevan Anand)");
					bimData.setName(this.nameField.getText() != null ? this.nameField.getText().toString() : "");
					Calendar calendar = GregorianCalendar.getInstance();
					int month = 1 + calendar.get(Calendar.MONTH);
					// Day and month are not zero-padded, so the fifth of March gives 5/3 followed
					// by the year.
					String date = calendar.get(Calendar.DAY_OF_MONTH) + "/" + month + "/" + calendar.get(Calendar.YEAR);
					bimData.setStrDate(date);
					bimData.setAge(getAge());
					bimData.setPlan(planNo);
					bimData.setTerm(getTerm());
					bimData.setPpt(getPpt());
					bimData.setMode(getSelectedMode());
					bimData.setSumAssured((int) getSumAssured());
					bimData.setBasicPremium(premiumCalculator.getSumAssuredPremium());
					// Rider premium is the calculator's total plus the PWB premium, rounded to the
					// nearest whole number.
					bimData.setRiderPremium((int) Math.round(premiumCalculator.getTotalPremium()+premiumCalculator.getPwbPremium()));
					bimData.setServiceTax(premiumCalculator.getServiceTaxAmount(bimData.getRiderPremium()+bimData.getServicetax()+bimData.getBasicPremium()));
					// Total is basic plus rider plus service tax, using the amounts just stored in
					// bimData.
					bimData.setTotalPremium(bimData.getBasicPremium()+bimData.getRiderPremium()+bimData.getServicetax());
					// Total without rider is the basic premium plus the service tax worked out on
					// the basic premium alone.
					bimData.setTotalPremium_NO_Rider(premiumCalculator.getServiceTaxAmount(bimData.getBasicPremium())+bimData.getBasicPremium());
					bimData.setAdvPreContinuation(planModel.isAdvPreContinuation());
					bimData.setAdvPreYr(planModel.getAdvPreYear());
					bimData.setAdvPreCount(planModel.getAdvPreCount());
					bimData.setBonus(getBonus());
					bimData.setFab(getFab());
					
					bimData.setSumDAB((int)getDabValue());
					bimData.setSumTR((int)planModel.getSumTR());
					
					BIMData.setTax(10);
					bimData.setServiceTax(defaultValues.getServiceTax());
					
					
					bimData.setModeFactor(modeFactor);
					
					// DAB premium is rounded to 0 decimal places, then cast to int.
					bimData.setDabPremium((int) CustomMath.round(premiumCalculator.getDabPremium(),0));
					bimData.setCirPremium(0);
					bimData.setTrPremium((int) premiumCalculator.getTermRiderPremium());
					bimData.setSettelmentYears(getSettlementYears());
					
					bundle.putSerializable("bim", bimData);
					intent.putExtra("bundle", bundle);
					// The caller receives the record under "bundle"/"bim" with this code.
					setResult(RESULT_CANCELED, intent);
					finish();
				} else {
					Toast.makeText(getApplicationContext(), "Some values are Invalid.Enter right values.", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(getApplicationContext(), "Invalid Date Of Birth.", Toast.LENGTH_SHORT).show();
			}
		else if (view.getId() == continuationCheckBox.getId()) {
			if (this.continuationCheckBox.isChecked()) {
				planModel.setAdvPreContinuation(true);	
			}
			else {
				planModel.setAdvPreContinuation(false);
			}
		}
	}

	private void setCirText(String string) {
		cirField.setText(string);
	}

	/**
	 * The setEnabled helpers also set focusability, so a disabled field cannot be reached by focus
	 * moves.
	 */
	private void setTrEnabled(boolean b) {
		trField.setEnabled(b);
		trField.setFocusable(b);
		trField.setFocusableInTouchMode(b);
	}
	
	private void setDabEnabled(boolean b) {
		dabField.setEnabled(b);
		dabField.setFocusable(b);
		dabField.setFocusableInTouchMode(b);
	}
	
	private void setDabText(String string) {
		dabField.setText(string);
	}
	private void setTrText(String string) {
		trField.setText(string);
	}
	
	// Always reports zero; the parsed text is not used.
	private long getCirValue() {
		try {
			Long.parseLong(this.cirField.getText().toString());
		} catch (Exception e) {
		}
		return 0L;
	}
	
	public static EditText getCirField(J_815 activity) {
		return activity.cirField;
	}
	
	public static DatePickerDialog getDatePicker(J_815 activity) {
		return activity.datePicker;
	}
	
	public static int getCurrentDay(J_815 activity) {
		return activity.currentDay;
	}
	
	public static void setCurrentDay(J_815 activity, int currentDay) {
		activity.currentDay = currentDay;
	}
	
	
	
	public static int getCurrentMonth(J_815 activity) {
		return activity.currentMonth;
	}
	
	
	public static void setCurrentMonth(J_815 activity, int currentMonth) {
		activity.currentMonth = currentMonth;
	}
	

	/**
	 * Blank or non-numeric text gives 0.
	 */
	private long getTrValue() {
		long l = 0L;
		try {
			l = Long.parseLong(this.trField.getText().toString());
		} catch (Exception e) {
		}
		return l;
	}

	public static EditText getTrField(J_815 activity) {
		return activity.trField;
	}

	/**
	 * Pads single digits: "7" becomes "07", while "12" is returned unchanged. Throws
	 * NumberFormatException for text that is not an integer.
	 */
	public static String formatTwoDigits(String str) {
		return (Integer.parseInt(str) < 10) ? ("0"+str) : str;
	}
	
	public static long getNowMillis(J_815 activity) {
		return activity.nowMillis;
	}
	
	public static int getCurrentYear(J_815 activity) {
		return activity.currentYear;
	}

	public static long getDobMillis(J_815 activity) {
		return activity.dobMillis;
	}
	public static EditText getSumAssuredField(J_815 activity) {
		return activity.sumAssuredField;
	}
	public static EditText getDabField(J_815 activity) {
		return activity.dabField;
	}

	/**
	 * Returning false leaves the editor's default action handling in place.
	 */
	@Override
	public boolean onEditorAction(TextView v, int keyCode, KeyEvent event) {
		return false;
	}

	/**
	 * Each amount field is validated when it loses focus. When it gains focus, its stored or
	 * default value is shown and it is recorded as lastFocusedView.
	 */
	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		int i = view.getId();
		long l1;
		if (i == this.sumAssuredField.getId()) {
			// The sum assured is checked only after the age has been validated.
			if (!hasFocus && planModel.isAgeValidated()) {
				l1 = getSumAssured();
				// The validator runs only if the value changed and a term is selected; an
				// unchanged value just re-marks SA as valid below.
				if ((this.lastSumAssured != l1) && this.termSpinner.getSelectedItem() != null) {
					this.planValidator.validateSumAssured(l1);
					if (!planModel.isSAValidated()) {
						// Posted so it runs after the current focus change has finished.
						sumAssuredField.post(new J815FocusTask(this));
					} else {
						if (getSumAssured() < defaultValues.getTRMin()) {
							setTrEnabled(false);
						}
						
						// After a valid sum assured, DAB and TR follow the model's enable flags,
						// CIR stays disabled, and all three rider flags are reset to validated.
						boolean dabenabled = planModel.isEnableDAB();
						setDabEnabled(dabenabled);
						boolean trenabled = planModel.isEnableTR();
						setTrEnabled(trenabled);
						planModel.isEnableCIR();
						disableCirField();
						// The FAB column depends on the new sum assured, so FAB is recomputed
						// right after.
						this.planModel.setFABColumn(l1);
						this.planModel.setDABValidated(true);
						this.planModel.setTRValidated(true);
						this.planModel.setCIRValidated(true);
						refreshFab();

						// Recorded only on success, so an invalid value is checked again on the
						// next focus loss.
						this.lastSumAssured = l1;
					}

				} else if (this.lastSumAssured == l1) {
					this.planModel.setSAValidated(true);
				}
			} else if (hasFocus) {
				this.lastFocusedView = this.sumAssuredField;
			}
		} else if (i == this.dabField.getId()) {
			if (!hasFocus) {
				long l = getDabValue();
				planValidator.validateDAB(l);
				if (!planModel.isDABValidated()) {
					this.dabField.post(new J815DabFocusRunnable(this));
				} else if ((this.lastDab != l) && planModel.isDABValidated()) {
					this.lastDab = l;
				}
			}
			else if (hasFocus) {
				// On focus the field shows the model's DAB amount, or the maximum allowed for the
				// sum assured when that amount is 0.
				if (planModel.isDABValidated()) {
					if (planModel.getSumDAB() == 0)
					{
						dabField.setText(defaultValues.getDABMax(planModel.getSumAssured())+"");
					}
					else
					{
						dabField.setText(String.valueOf(planModel.getSumDAB()));
					}
				}
				this.lastFocusedView = this.dabField;
			}
		} else if (i == this.trField.getId()) {
			if (!hasFocus) {
				long l2 = getTrValue();
				planValidator.validateTR(l2);
				if (!planModel.isTRValidated()) {
					this.trField.post(new J815TrFocusRunnable(this));
				} else {
					l1 = l2;
					if ((this.lastTr != l1) && planModel.isTRValidated()) {
						this.lastTr = l1;
					}

				}

			} else if (hasFocus) {
				// Unlike the other fields, TR becomes lastFocusedView only when it is already
				// validated.
				boolean trValidated = planModel.isTRValidated();
				if (trValidated) {
					if(planModel.getSumTR() == 0)
					{
						trField.setText(defaultValues.getTRMax(planModel.getSumAssured())+"");	
					}
					else
					{
						trField.setText(String.valueOf(planModel.getSumTR()));
					}
					this.lastFocusedView = this.trField;
				}
			}

		} else if (i == this.cirField.getId()) {
			// CIR is validated with 0 whatever its text, and the PWB spinner returns to its first
			// entry on every focus loss.
			if (!hasFocus) {
				getCirValue();
				planValidator.validateCIR(0L);
				if (!planModel.isCIRValidated()) {
					this.cirField.post(new FocusFirstFieldRunnable(this));
				} else if (this.lastCir != 0L && planModel.isCIRValidated()) {
					this.lastCir=0L;
				}

				if (0L == 0L) {
					this.pwbCirSpinner.setSelection(0);
				}

			} else if (hasFocus) {
				if (planModel.isCIRValidated()) {
					cirField.setText(String.valueOf(planModel.getSumCIR()));
				}
				this.lastFocusedView = this.cirField;
			}
		}
	}

	/**
	 * The FAB is reset first so getFab works it out again from the current model state.
	 */
	private void refreshFab() {
	    this.defaultValues.resetFab();
	    fabField.setText(String.valueOf(defaultValues.getFab()));
	}
	

	/**
	 * The mode branch maps the mode text to modeYears and modeFactor; text matching none of the
	 * listed modes keeps the previous pair.
	 */
	@Override
	public void onItemSelected(AdapterView parentView, View selectedItemView, int position, long id) {
		int i = parentView.getId();
		boolean flag = false;
		if (i == this.modeSpinner.getId())
		{
			modeSelected = getSelectedMode();
			this.planModel.setMode(modeSelected);
			if(lastMode != modeSelected && termSpinner.getSelectedItem()!=null)
			{
				String modeString = modeSpinner.getSelectedItem().toString();
				if (modeString.equalsIgnoreCase("Yearly"))
				{
					modeYears = 1.0;
					modeFactor = 1;
				}
				else if (modeString.equalsIgnoreCase("Half Yearly"))
				{
					modeYears = 0.5;
					modeFactor = 2;
				}
				else if (modeString.equalsIgnoreCase("Quarterly"))
				{
					modeYears = 0.25;
					modeFactor = 4;
				}
				else if (modeString.equalsIgnoreCase("Monthly"))
				{
					modeYears = 1/12.0;
					modeFactor = 12;
				}
				else if (modeString.equalsIgnoreCase("MONTHLY (ECS)"))
				{
					modeYears = 1/12.0;
					modeFactor = 12;
				}
				else if (modeString.equalsIgnoreCase("SSS"))
				{
					modeYears = 1/12.0;
					modeFactor = 12;
				}
								
				planModel.setModeYears(modeYears);			
				
				String mode1 = getSelectedMode();
				// Only YEARLY and HALF YEARLY, matched exactly in upper case, enable the
				// advance-premium controls, and choosing either resets the advance count to 0.
				if ((mode1.equals("YEARLY")) || (mode1.equals("HALF YEARLY")))
				{
					this.yearSpinner.setEnabled(true);
					this.nopSpinner.setEnabled(true);
					this.continuationCheckBox.setEnabled(true);
					this.planModel.setAdvPreCount(0);
				}
				else
				{
					this.yearSpinner.setEnabled(false);
					this.nopSpinner.setEnabled(false);
					this.continuationCheckBox.setEnabled(false);
				}
			
				lastMode = modeSelected;
			}
		}
		else if (parentView.getId() == termSpinner.getId())
		{
			// A new term rebuilds the ppt list, reloads bonus and FAB, and re-applies the TR and
			// CIR rules. CIR is disabled in both cases and is also zeroed when not applicable.
			term = getTerm();
			planModel.setTerm(term);

			this.defaultValues.setPpt();
			String[] pptOptions = defaultValues.getPpt();
			ArrayAdapter pptAdapter = new ArrayAdapter(this,
				android.R.layout.simple_spinner_item, pptOptions);

			pptAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			pptSpinner.setAdapter(pptAdapter);
			defaultValues.resetBonus();
			int bonus = defaultValues.getBonus("149");
			this.bonusField.setText(String.valueOf(bonus));
			refreshFab();
			// TR is enabled when applicable; otherwise it is set to 0 and disabled.
			if (planValidator.isTRApplicable()) 
			{
				setTrEnabled(true);
				sumAssuredField.clearFocus();
			} 
			else 
			{
				trField.setText("0");
				setTrEnabled(false);
			}
			
			if (planValidator.isCIRApplicable()) 
			{
				disableCirField();
			}
			else
			{
				cirField.setText("0"); disableCirField();
			}			
			
			if(lastTerm != term)
			{
				lastTerm = term;
			}
		}
		else if (parentView.getId() == pwbCirSpinner.getId())
		{
			// YES is kept only when the CIR value is non-zero; otherwise the spinner returns to
			// its first entry and PWB stays unselected.
			String str = this.pwbCirSpinner.getSelectedItem().toString();
			if(str.equalsIgnoreCase("YES")) {
				long l = getCirValue();
				if (l==0) {
					pwbCirSpinner.setSelection(0);
				}
				else {
					flag = true;
				}
			}
			planModel.setChkPWBSelected(flag);
		}
		else if (parentView.getId() == ageSpinner.getId())
		{
			// A new age is validated, then each rider amount is zeroed in both field and model.
			// Its validation flag is saved first and restored afterwards, so the reset does not
			// change it.
			planModel.setAge(getAge());
			planValidator.validateAge(getAge());
			boolean dabEnabled = planModel.isEnableDAB();
			setDabEnabled(dabEnabled);
			boolean lastDabValidated = planModel.isDABValidated();
			setDabText(String.valueOf(0));
			planModel.setSumDAB(0);
			planModel.setDABValidated(lastDabValidated);
			
			boolean trEnabled = planModel.isEnableTR();
			boolean lastTrValidated = planModel.isTRValidated();
			setTrEnabled(trEnabled);
			setTrText(String.valueOf(0));
			planModel.setSumTR(0);
			planModel.setTRValidated(lastTrValidated);
			
			planModel.isEnableCIR();
			boolean lastCirValidated = planModel.isCIRValidated();
			disableCirField();
			setCirText(String.valueOf(0));
			planModel.setSumCIR(0);
			planModel.setCIRValidated(lastCirValidated);

			// Terms depend on age and mode, so the term list is rebuilt, and the new term adapter
			// leads on to the term branch above.
			planModel.setMode(getSelectedMode());
			defaultValues.setTerms();
			String[] termOptions = defaultValues.getTerms();
			ArrayAdapter termAdapter = new ArrayAdapter(this,
					android.R.layout.simple_spinner_item, termOptions);
			termAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			termSpinner.setAdapter(termAdapter);
		}
	}

	/**
	 * These spinner getters throw if nothing is selected or the item is not a number.
	 */
	private int getAge() {
		return Integer.parseInt(this.ageSpinner.getSelectedItem().toString());
	}

	private int getPpt() {
		return Integer.parseInt(this.pptSpinner.getSelectedItem().toString());
	}

	private String getSelectedMode() {
		return this.modeSpinner.getSelectedItem().toString();
	}

	/**
	 * A parse failure caches 0. The cached value is returned until resetSumAssuredCache clears it,
	 * so later edits are not seen before that.
	 */
	private long getSumAssured() {
		if (this.cachedSumAssured == Long.MIN_VALUE)
			try {
				this.cachedSumAssured = Long.parseLong(this.sumAssuredField.getText().toString());
			} catch (Exception e) {
				this.cachedSumAssured = 0L;
			}
		return this.cachedSumAssured;
	}

	private int getTerm() {
		return Integer.parseInt(this.termSpinner.getSelectedItem().toString());
	}

	public void onNothingSelected(AdapterView<?> parent) {
	}

	/**
	 * Returning false never consumes the touch.
	 */
	public boolean onTouch(View view, MotionEvent event) {
		return false;
	}

	/**
	 * Non-numeric bonus text gives 0; getDabValue and getFab follow the same fallback.
	 */
	private int getBonus() {
		int i = 0;
		try {
			i = Integer.parseInt(this.bonusField.getText().toString());
		} catch (Exception e) {
		}
		return i;
	}

	private long getDabValue() {
		long l = 0L;
		try {
			l = Long.parseLong(this.dabField.getText().toString());
		} catch (Exception e) {
		}
		return l;
	}

	//fab
	private int getFab() {
		int i = 0;
		try {
			i = Integer.parseInt(this.fabField.getText().toString());
		} catch (Exception e) {
		}
		return i;
	}

}
