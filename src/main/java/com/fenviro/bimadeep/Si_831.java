/*
 * Runs a quote form for a single-premium plan: age comes from a spinner or a date of birth, and
 * the sum assured and riders are checked through a PlanModel, PlanValidator and PremiumCalculator
 * that onCreate builds and all handlers share. Public static accessors let the separate norvorix
 * helper classes read and change this activity's private date, field and cache state. Focus
 * changes validate the sum assured and rider fields. Spinner selections push age, term and mode
 * into the model, and the age selection refills the term spinner, which in turn sets the PPT
 * spinner. On submit the activity packs the figures into a Bundle and starts Pres831, so onCreate
 * must run before any handler.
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
import bellatra.ValuesPlan_14;

import norvorix.ClearDateFieldPeriod;
import norvorix.DatePickerOpenerPeriod;
import norvorix.FocusCirFieldPeriod;
import norvorix.FocusDabFieldPeriod;
import norvorix.FocusSaFieldPeriod;
import norvorix.FormTextWatcherPeriod;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

import sellaren.GetMaturity;
import sellaren.MedicalReq;
import sellaren.PlanModel;
import sellaren.PlanValidator;
import sellaren.PremiumCalculator;

public class Si_831 extends Activity implements AdapterView.OnItemSelectedListener, View.OnClickListener, View.OnFocusChangeListener, View.OnTouchListener, TextView.OnEditorActionListener {

	public boolean pendingFlag;
	private String[] ageOptions;
	/**
	 * Today's date, captured in onCreate with month made 1-based, and changed later through the
	 * static setters.
	 */
	private int year, month, day;
	private String dateOfBirth;

	public static int getMonth(Si_831 activity){
		return activity.month;
	}

	/**
	 * Holds the clock time read in onCreate; nothing in this class updates it afterwards.
	 */
	public static long getTimeMillis(Si_831 activity){
		return activity.timeMillis;
	}

	private EditText nameEditText;
	public static DatePickerDialog getDatePicker(Si_831 activity){
		return activity.datePicker;
	}

	public static void setDatePicker(Si_831 activity,DatePickerDialog picker){
		activity.datePicker = picker;
	}

	private String mode;
	private String planNo = "826";
	public static EditText getSumAssuredEditText(Si_831 activity){
		return activity.sumAssuredEditText;
	}

	// forces the sum assured to be parsed again on next read
	public static void resetSumAssuredCache(Si_831 activity){
		// Long.MIN_VALUE is the sentinel getSumAssured checks. Any parsed value, and the fallback
		// 0, differs from it, so the next read parses again.
		activity.cachedSumAssured = Long.MIN_VALUE;
	}

	private int premium, singlePremium;

	/**
	 * The string is parsed only for the comparison and then returned as given, with a leading 0
	 * when it is below 10: "7" becomes "07" and "12" stays "12". Text that is not a number throws
	 * NumberFormatException.
	 */
	public static String padTwoDigits(String str){
		return (Integer.parseInt(str) <10 ? "0"+str : str);
	}

	private TextView planNoTextView;
	public static int getYear(Si_831 activity){
		return activity.year;
	}

	public static void setYear(Si_831 activity,int year){
		activity.year = year;
	}

	public static int getDay(Si_831 activity){
		return activity.day;
	}

	private Spinner ageSpinner, termSpinner, pptSpinner, modeSpinner;
	public static PlanModel getPlanModel(Si_831 activity){
		return activity.planModel;
	}

	public static void markDobValid(Si_831 activity){
		activity.dobValid = true;
	}

	public static EditText getDabEditText(Si_831 activity){
		return activity.dabEditText;
	}

	public static void setDateOfBirth(Si_831 activity,String dob){
		activity.dateOfBirth = dob;
	}

	public static long getPendingDab(Si_831 activity){
		return activity.pendingDab;
	}

	public static EditText getTrEditText(Si_831 activity){
		return activity.trEditText;
	}

	private EditText sumAssuredEditText, dabEditText, cirEditText, trEditText, bonusEditText;
	private Button submitButton;
	private long timeMillis;
	private int planId;
	public static void setMonth(Si_831 activity,int month){
		activity.month = month;
	}

	private Bundle intentBundle;
	/**
	 * A partial year of at least 6 months plus at least one extra day counts as the next age. For
	 * example, age 30 with 6 months and 3 days selects "31", while 30 with 6 months and 0 days
	 * selects "30". The lower bound is checked against the unrounded age.
	 */
	public static void updateAgeFromDob(Si_831 activity,long age,long months,long days){
		((EditText) activity.findViewById(R.id.edDOB)).setText(activity.dateOfBirth);
		int validAge = (int)age;
		int minAge = activity.planValues.getAgeMin();
		int maxAge = activity.planValues.getAgeMax();
		// With a range of 18 to 50, an age of 50 with 7 months and 1 day rounds to 51 and fails,
		// so dobValid becomes false and submit is blocked.
		boolean inRange = validAge>=minAge && validAge+(months>=6 && days>0 ? 1 : 0)<=maxAge;
		if(inRange){
			activity.dobValid = true;
			ArrayAdapter<String> ageAdapter = (ArrayAdapter<String>) activity.ageSpinner.getAdapter();
			int v = ageAdapter.getPosition(validAge+"");
			if(months>=6 && days>0){
				validAge++;
				v = ageAdapter.getPosition(validAge+"");
			}
			activity.ageSpinner.setSelection(v);
		}else{
			activity.dobValid = false;
			Toast.makeText(activity.getApplicationContext(),"This Age is Not Applicable For This Plan.",Toast.LENGTH_LONG).show();
		}
	}

	public static void setDay(Si_831 activity,int day){
		activity.day = day;
	}

	public static EditText getCirEditText(Si_831 activity){
		return activity.cirEditText;
	}

	public static void setPendingDab(Si_831 activity,long pendingDab){
		activity.pendingDab = pendingDab;
	}

	/**
	 * All three calls are needed to block input: one stops editing, one stops keyboard focus and
	 * one stops touch focus.
	 */
	private void disableCirField(){
		cirEditText.setEnabled(false);
		cirEditText.setFocusable(false);
		cirEditText.setFocusableInTouchMode(false); //user touches widget on phone with touch screen
	}

	/**
	 * The last accepted values let a focus loss with unchanged input skip validation. The values
	 * -1 and "" mean nothing has been accepted yet.
	 */
	private long lastSumAssured = -1L;
	private int lastTerm = -1;
	private int termValue = 0;
	private long lastDab = -1L;
	private long lastTr = -1L;
	private long lastCir = -1L;
	private String lastMode = "";

	private long pendingDab;

	/**
	 * The fraction of the yearly premium paid in each instalment. Monthly gives 8/96, about
	 * 0.0833, and paymentsPerYear is 12.
	 */
	private double modeFactor = 1.0;
	private int paymentsPerYear = 1, bonusCount = 0, riderCount = 0, cirCount = 0, trCount = 0, fabCount = 0;

	private void disableTrField(){
		trEditText.setEnabled(false);
		trEditText.setFocusable(false);
		trEditText.setFocusableInTouchMode(false); //user touches widget on phone with touch screen
	}

	private void disableDabField(){
		dabEditText.setEnabled(false);
		dabEditText.setFocusable(false);
		dabEditText.setFocusableInTouchMode(false); //user touches widget on phone with touch screen
	}

	private void setCirText(String value){
		cirEditText.setText(value);
	}

	/**
	 * Returns 0 when the loyalty field is empty or not an integer, because any parse exception is
	 * swallowed.
	 */
	private int getLoyalty()
	{
		int loyalty=0;
		EditText losalltyEditText;
		losalltyEditText=(EditText)findViewById(R.id.loyality_etxt);
		try
		{
			loyalty=Integer.parseInt(losalltyEditText.getText().toString());
		}catch(Exception e){}
		return loyalty;
	}

	/**
	 * The parse is cached, and empty or non-numeric text caches 0. A later edit is seen only after
	 * resetSumAssuredCache has restored the sentinel.
	 */
	private long getSumAssured(){
		if(cachedSumAssured==Long.MIN_VALUE){
			try{
				cachedSumAssured = Long.parseLong(sumAssuredEditText.getText().toString()); // ignore number format exception
			}catch(Exception e){ cachedSumAssured = 0; }
		}
		return cachedSumAssured;
	}

	/**
	 * Unlike the sum assured, this is parsed again on every call, and it returns 0 on bad input.
	 */
	private long getDabValue(){
		long lng = 0;
		try{
			lng = Long.parseLong(dabEditText.getText().toString()); // ignore number format exception
		}catch(Exception e){}
		return lng;
	}

	private void setDabText(String value){
		dabEditText.setText(value);
	}

	private long getTrValue(){
		long lng = 0;
		try{
			lng = Long.parseLong(trEditText.getText().toString()); // ignore number format exception
		}catch(Exception e){}
		return lng;
	}

	private void setTrText(String value){
		trEditText.setText(value);
	}

	private long getCirValue(){
		long lng = 0;
		try{
			lng = Long.parseLong(cirEditText.getText().toString()); // ignore number format exception
		}catch(Exception e){}
		return lng;
	}

	/**
	 * Throws if the spinner has no selection. Its items come from loadAgeOptions as decimal
	 * strings, so parsing a selected item succeeds.
	 */
	private int getSelectedAge(){
		return Integer.parseInt(ageSpinner.getSelectedItem().toString());
	}

	/**
	 * This method forces the mode to "Yearly" in the model and leaves it there after it returns.
	 * The factor is set to 1 only when lastMode differs, and then the calculator's total is read.
	 */
	private int getYearlyPremium(){
		mode = "Yearly";
		planModel.setMode(mode);
		if(lastMode!=mode){
			if(mode.equalsIgnoreCase("Yearly")){
				modeFactor=1;
				paymentsPerYear = 1;
			}else if(mode.equalsIgnoreCase("Half Yearly")){
				modeFactor=.5;
				paymentsPerYear = 2;
			}else if(mode.equalsIgnoreCase("Quarterly")){
				modeFactor=.25;
				paymentsPerYear = 4;
			}else if(mode.equalsIgnoreCase("Monthly")){
				modeFactor=8/(double)96;
				paymentsPerYear = 12;
			}else if(mode.equalsIgnoreCase("MONTHLY (ECS)")){
				modeFactor=8/(double)96;
				paymentsPerYear = 12;
			}else if(mode.contains("SSS")){
				modeFactor=8/(double)96;
				paymentsPerYear = 12;
			}
			// setModeYears runs only inside the change branch, so repeated calls with the same
			// mode do not push the factor again.
			planModel.setModeYears(modeFactor);
			lastMode = mode;
		}
		return premiumCalculator.getTotalPremium();
	}

	/**
	 * Tax is added before dividing by 365, and the quotient is rounded. For example, 36500
	 * plus 1825 tax gives 38325, and 38325/365 = 105.
	 */
	private int getDailyPremium(){
		int total=premiumCalculator.getTotalPremium();
		int t = premiumCalculator.getServiceTax(total);
		total=total+t;
		// The division is done in float so the result rounds to the nearest whole number instead
		// of truncating. For example, 38540/365 is about 105.59 and gives 106, where integer
		// division would give 105.
		total=Math.round(total/365f);
		return total;
	}

	private long cachedSumAssured = Long.MIN_VALUE;
	private PlanModel planModel;
	private PlanValidator planValidator;
	private PremiumCalculator premiumCalculator;
	private DefaultValues planValues;
	private GetMaturity maturityCalculator;
	private DatePickerDialog datePicker = null;
	/**
	 * Starts as true, so submit is allowed when no date of birth has been entered.
	 */
	private boolean dobValid = true;

	private MedicalReq medicalReq;

	/**
	 * Returning false leaves the editor action to the default handling.
	 */
	@Override
	public boolean onEditorAction(TextView v, int actionId,
								  KeyEvent event) {
		return false;
	}

	/**
	 * onCreate registers this listener only on the sum-assured field. The other branches run only
	 * for views that someone else registers with this listener.
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if(v.getId() == sumAssuredEditText.getId()){
			if(!hasFocus){
				long saInput = getSumAssured();
				// Validation runs only when the value has changed and the term spinner has an
				// item. The term spinner is empty until the first age selection fills it.
				if(lastSumAssured!=saInput && termSpinner.getSelectedItem()!=null){
					planValidator.validateSumAssured(saInput);
					if(!planModel.isSAValidated()){
						// Posting defers the runnable until the current focus change has finished.
						sumAssuredEditText.post(new FocusSaFieldPeriod(this));
					}else{
						if(getSumAssured() < planValues.getTRMin()){
							disableTrField();
						}

						planModel.isEnableDAB();
						disableDabField();

						planModel.isEnableTR();
						disableTrField();

						planModel.isEnableCIR();
						disableCirField();

						// After a valid sum, all three rider fields are disabled and marked as
						// validated, and the FAB column is set from the new sum.
						planModel.setFABColumn(saInput);

						planModel.setDABValidated(true);
						planModel.setTRValidated(true);
						planModel.setCIRValidated(true);

						lastSumAssured = saInput;
					}
				}else if(lastSumAssured==saInput){
					planModel.setSAValidated(true);
				}
			}else if(hasFocus){
				focusedView = sumAssuredEditText;
			}
		}else if(v.getId() == dabEditText.getId()){
			if(!hasFocus){
				long dabInput = getDabValue();
				planValidator.validateDAB(dabInput);
				if(!planModel.isDABValidated()){
					dabEditText.post(new FocusDabFieldPeriod(this));
				}else{
					if(lastDab!=dabInput && planModel.isDABValidated()){
						lastDab = dabInput;
					}
				}
			}else if(hasFocus){
				// On gaining focus, the field is prefilled with the largest rider amount allowed
				// for the model's sum assured when no amount is stored yet.
				if(planModel.isDABValidated()){
					if(planModel.getSumDAB()==0){
						setDabText(planValues.getDABMax(planModel.getSumAssured())+"");
					}else{
						setDabText(planModel.getSumDAB()+"");
					}

				}
				focusedView = dabEditText;
			}
		}else if(v.getId() == trEditText.getId()){
			// This branch does not check hasFocus, so it fills the TR field on both gaining and
			// losing focus.
			if(planModel.isTRValidated()){
				if(planModel.getSumTR()==0){
					setTrText(planValues.getTRMax(planModel.getSumAssured())+"");
				}else{
					setTrText(planModel.getSumTR()+"");
				}
				focusedView = trEditText;
			}
		}else if(v.getId() == cirEditText.getId()){
			if(!hasFocus){
				long cirInput = getCirValue();
				planValidator.validateCIR(cirInput);
				if(!planModel.isCIRValidated()){
					cirEditText.post(new FocusCirFieldPeriod(this));
				}else{
					if(lastCir!=cirInput && planModel.isCIRValidated()){
						lastCir = cirInput;
					}
				}
			}else if(hasFocus){
				if(planModel.isCIRValidated()){
					setCirText(planModel.getSumCIR()+"");
				}
				focusedView = cirEditText;
			}
		}
	}

	/**
	 * The handler dispatches on the id of the spinner that fired. The mode spinner only offers
	 * "SINGLE", which matches none of the names below, so modeFactor keeps its current value but
	 * is still pushed to the model.
	 */
	public void onItemSelected(AdapterView<?> parent, View v, int position,	long id) {
		if(parent.getId() == modeSpinner.getId()){
			mode = getSelectedMode();
			planModel.setMode(mode);
			if(lastMode!=mode && termSpinner.getSelectedItem()!=null){
				String m = modeSpinner.getSelectedItem().toString();
				if(m.equalsIgnoreCase("Yearly")){
					modeFactor=1;
					paymentsPerYear = 1;
				}else if(m.equalsIgnoreCase("Half Yearly")){
					modeFactor=.5;
					paymentsPerYear = 2;
				}else if(m.equalsIgnoreCase("Quarterly")){
					modeFactor=.25;
					paymentsPerYear = 4;
				}else if(m.equalsIgnoreCase("Monthly")){
					modeFactor=8/(double)96;
					paymentsPerYear = 12;
				}else if(m.equalsIgnoreCase("MONTHLY (ECS)")){
					modeFactor=8/(double)96;
					paymentsPerYear = 12;
				}else if(m.equalsIgnoreCase("SSS")){
					modeFactor=8/(double)96;
					paymentsPerYear = 12;
				}
				planModel.setModeYears(modeFactor);
				lastMode = mode;
			}
		}else if(parent.getId() == termSpinner.getId()){

			// Each term selection fixes PPT at 1, gives the PPT spinner the single entry "1", and
			// resets the bonus field to 0.
			termValue = Integer.parseInt(termSpinner.getSelectedItem().toString());
			planModel.setTerm(termValue);

			planModel.setPpt(1);
			int firstValue=1;
			String[] Ppt=new String[1];
			Ppt[0]=""+firstValue+"";
			ArrayAdapter<String> pptAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, Ppt);
			pptAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			pptSpinner.setAdapter(pptAdapter);

			//bonus
			bonusEditText.setText("0");

			// The TR field is disabled in both cases. When TR is not applicable the field also
			// shows 0. When it is applicable, clearing the sum field's focus runs its focus-loss
			// validation.
			if(planValidator.isTRApplicable()){
				disableTrField();
				sumAssuredEditText.clearFocus();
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

			if(lastTerm!=termValue){
				lastTerm = termValue;
			}
		}else if(parent.getId()==ageSpinner.getId()){
			planModel.setAge(getSelectedAge());
			planValidator.validateAge(getSelectedAge());

			planModel.isEnableDAB();
			disableDabField();
			boolean flag = planModel.isDABValidated();
			setDabText(0+"");
			planModel.setSumDAB(0);
			planModel.setDABValidated(flag);

			flag = planModel.isTRValidated();
			planModel.isEnableTR();
			disableTrField();
			setTrText(0 + "");
			planModel.setSumTR(0);
			planModel.setTRValidated(flag);

			flag = planModel.isCIRValidated();
			planModel.isEnableCIR();
			disableCirField();
			setCirText(0 + "");
			planModel.setSumCIR(0);
			planModel.setCIRValidated(flag);

			// The term spinner is refilled with the single entry "12", and the term branch runs
			// when that spinner reports its selection.
			int firstValue=12;
			String[] Ppt=new String[1];
			Ppt[0]=""+firstValue+"";
			ArrayAdapter<String> pptAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, Ppt);
			pptAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			termSpinner.setAdapter(pptAdapter);
		}
	}

	/**
	 * Builds the options from minimum to maximum, both included. A range of 18 to 21 gives "18",
	 * "19", "20" and "21", size 4. This method needs planValues, so it must run after planValues
	 * is built.
	 */
	private void loadAgeOptions(){
		int minAge = planValues.getAgeMin();
		int maxAge = planValues.getAgeMax();
		int size = maxAge-minAge+1;
		ageOptions = new String[size];

		for(int i=0,ageIndex=minAge;ageIndex<=maxAge;i++,ageIndex++){
			ageOptions[i]=ageIndex+"";
		}
	}

	public void onClick(View v) {
		if(v.getId()==submitButton.getId()){
			if(!dobValid){
				Toast.makeText(getApplicationContext(), "Invalid Date Of Birth.", Toast.LENGTH_SHORT).show();
				return;
			}
			// Clearing focus first runs the focused field's focus-loss validation before the
			// values are read.
			if(focusedView!=null){
				focusedView.clearFocus();
			}
			Intent intent = new Intent(getBaseContext(),
					Pres831.class);
			Bundle bun = new Bundle();
			planValidator.validateSumAssured(getSumAssured());
			// The rider sums in the model are zeroed before the single premium is calculated, so
			// the premium covers the base plan only.
			planModel.setSumDAB(0);
			planModel.setSumTR(0);
			planModel.setSumCIR(0);

			premiumCalculator.resetPremiumCalculator();
			lastSumAssured = getSumAssured();
			// The single premium is taken after a reset, and tax is added to it. If getServiceTax
			// returns 4500 for 100000, single is 104500 and single_noTax is 100000.
			singlePremium = premiumCalculator.getTotalPremium();
			int tax = premiumCalculator.getServiceTax(singlePremium);
			int singleWithTax = singlePremium+tax;

			// if values are not validated show toast
			if(!planModel.isSAValidated() || planModel.isAgeValidated() == false || getSelectedAge() == 0 || getSumAssured()==0){
				Toast.makeText(getApplicationContext(), "Some values are Invalid." +
						"Enter right values.", Toast.LENGTH_SHORT).show();
			}else{

				bun.putString("plan", "831 (Jeevan Sangam)");
				bun.putString("name", nameEditText.getText()!=null ? nameEditText.getText().toString() : "");
				bun.putInt("age", getSelectedAge());
				bun.putInt("term", 12);
				bun.putInt("ppt", 1);
				bun.putInt("sum", (int)getSumAssured());
				bun.putInt("dab", (int)getDabValue());
				bun.putInt("term_rider", (int)getTrValue());
				bun.putInt("cir", (int)getCirValue());
				bun.putString("pwb_cir", "0");
				bun.putString("pwb", "N/A");
				bun.putInt("single",singleWithTax);
				bun.putInt("single_tax",tax);
				bun.putInt("single_noTax",singlePremium);
				// getYearlyPremium switches the model's mode to Yearly as a side effect. The daily
				// figure that follows is therefore based on that mode.
				bun.putInt("yearlypremium", getYearlyPremium());
				bun.putInt("daily", getDailyPremium());
				bun.putString("plan_no", planNo);
				bun.putString("mode", getSelectedMode());
				bun.putInt("bonus", 0);

				// The product is computed in long before the cast. For example, loyalty 45 with a
				// sum of 200000 gives 9000.
				bun.putInt("fab", (int)(getLoyalty()*getSumAssured()/1000));
				// A later put with the same key replaces the earlier value in the Bundle.
				bun.putInt("yearlypremium", getYearlyPremium());
				bun.putInt("daily", getDailyPremium());
				bun.putString("plan_no", planNo);
				bun.putString("mode", getSelectedMode());
				bun.putString("premium", premium+"");
				bun.putInt("bonus", 0);

				// The total return is the sum plus the loyalty addition. For example, 200000 plus
				// 200000*45/1000 gives 209000.
				bun.putString("totalreturn", (getSumAssured()+((getSumAssured()*getLoyalty())/1000))+"");

				// for medical required or not
				boolean flags = "N/A"=="YES";
				if(flags){
					String sa = getSumAssured()+"";
					String ca = getSumAssured()+"";

					String medical=medicalReq.MedicalRequirements(sa, ca,getSelectedAge()+"",getSelectedAge()+"");

					if(medical.length()>0)
						bun.putString("medical", medical);

					else{
						String notApplicable="N/A";
						bun.putString("medical", notApplicable);

					}
				}else{
					// Whenever flags is false, "N/A" is sent as the medical value.
					String notApplicable="N/A";
					bun.putString("medical", notApplicable);

				}
				intent.putExtras(bun);
				startActivity(intent);

				// These counters are cleared only after the next activity has been started.
				bonusCount = riderCount = cirCount = trCount = fabCount = 0;
			}
		}
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.form_loyality1);

		intentBundle = getIntent().getBundleExtra("bundle");

		planNoTextView = ((TextView)findViewById(R.id.plan_no_txtv));
		planNoTextView.setText("831 (Jeevan Sangam)");
		planId = 831;

		// The same database directory, built from the package name, is passed to every model
		// helper.
		String dbPath = "/data/data/"+getPackageName()+"/databases/";
		// The order matters: each object takes the ones built before it, starting from the model,
		// then planValues, then the validator and then the calculator.
		planModel = new PlanModel("RATES831","CRITICAL","TR2","CRITICAL_PWB","SLRIDERMAS","PLANS","REBATE",dbPath,planId);
		planValues = new ValuesPlan_14(getApplicationContext(), dbPath,planModel);
		planValidator = new PlanValidator(getApplicationContext(), planModel, planValues);
		premiumCalculator = new PremiumCalculator(getApplicationContext(),planValues, planModel, planValidator);
		medicalReq = new MedicalReq(this.getApplicationContext(),dbPath);
		maturityCalculator = new GetMaturity(getApplicationContext(),dbPath);

		// Today's date is stored for the date-picker and date-of-birth helpers, which read it
		// through the static getters.
		Calendar c = GregorianCalendar.getInstance();
		timeMillis = c.getTimeInMillis();
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH)+1; // 0 to 11 because GregorianCalendar
		day = c.get(Calendar.DAY_OF_MONTH);

		EditText edDOB = (EditText) findViewById(R.id.edDOB);
		Button btnClear = (Button) findViewById(R.id.btnClear);
		// Both date helpers get this activity so they can use the static accessors on its fields.
		btnClear.setOnClickListener(new ClearDateFieldPeriod(this, edDOB));

		edDOB.setOnClickListener(new DatePickerOpenerPeriod(this));

		// Must run before the age adapter is created, because that adapter wraps ageOptions.
		loadAgeOptions();

		ageSpinner = (Spinner)findViewById(R.id.age_spinner);
		termSpinner = (Spinner)findViewById(R.id.term_spinner);
		pptSpinner = (Spinner)findViewById(R.id.ppt_spinner);
		modeSpinner = (Spinner)findViewById(R.id.mode_spinner);

		ArrayAdapter<String> ageAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, ageOptions);
		ageAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// The mode list holds only "SINGLE", so getSelectedMode always returns that value.
		ArrayList<String> singl = new ArrayList<String>();
		singl.add("SINGLE");
		ArrayAdapter<String> modeAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, singl);
		modeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		ageSpinner.setAdapter(ageAdapter);
		modeSpinner.setAdapter(modeAdapter);

		nameEditText = (EditText) findViewById(R.id.name_etxt);
		sumAssuredEditText = (EditText) findViewById(R.id.sumassured_etxt);
		dabEditText = (EditText) findViewById(R.id.dab_etxt);
		dabEditText.setTextColor(Color.BLACK);
		cirEditText = (EditText) findViewById(R.id.cir_etxt);
		cirEditText.setTextColor(Color.BLACK);
		trEditText = (EditText) findViewById(R.id.tr_etxt);
		trEditText.setTextColor(Color.BLACK);
		bonusEditText = (EditText) findViewById(R.id.bonus_etxt);
		// The bonus and FAB fields show a fixed 0 and are disabled.
		bonusEditText.setText("0");
		bonusEditText.setEnabled(false);
		EditText fabEditText = (EditText) findViewById(R.id.fab_etxt);
		fabEditText.setText("0");
		fabEditText.setEnabled(false);
		submitButton = (Button) findViewById(R.id.button1);

		sumAssuredEditText.addTextChangedListener(new FormTextWatcherPeriod(this,sumAssuredEditText));

		// Listeners are attached after the adapters are set.
		termSpinner.setOnItemSelectedListener(this);
		modeSpinner.setOnItemSelectedListener(this);
		ageSpinner.setOnItemSelectedListener(this);

		sumAssuredEditText.setOnFocusChangeListener(this);

		submitButton.setOnClickListener(this);
	}

	private String getSelectedMode() {
		return modeSpinner.getSelectedItem().toString();
	}

	public void onNothingSelected(AdapterView<?> arg0) {

	}

	private View focusedView;

	/**
	 * Returning false lets the touch continue to the view's own handling.
	 */
	public boolean onTouch(View view, MotionEvent motionEvent) {
		return false;
	}

}
