/*
 * Runs a quotation form for a single plan. The activity itself listens to its spinners, fields and
 * buttons, and it builds PlanModel, ValuesPlan_14, PlanValidator and PremiumCalculator3 in that
 * dependency order. Selections flow in a chain: age fills the term spinner, and term fills the ppt
 * spinner, while mode sets the factor used to annualise the premium. The premium and DAB fields
 * are checked when they lose focus, which sets sumValid and dabValid. Calculate then packs a
 * BIMData into a result Intent and finishes. Helper listeners reach the private date and field
 * state through the static accessors near the end.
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
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import default_values.DefaultValues;

import norvorix.BIMData;
import norvorix.PlanValidator;
import norvorix.PremiumCalculator3;
import norvorix.UlClearDateOnClickListener;
import norvorix.UlDateDialogOpenListener;
import norvorix.UlFieldValidationWatcher;
import norvorix.UlFocusFirstRunnable;
import norvorix.UlFocusSecondRunnable;
import norvorix.ValuesPlan_14;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

import fenbetec.PlanModel;

/**
 * Implementing the listener interfaces lets one instance handle clicks, focus, touch, spinner
 * selection and editor actions, dispatching by view id.
 */
public class ULActivity extends Activity implements OnClickListener, OnFocusChangeListener, OnTouchListener, OnItemSelectedListener, OnEditorActionListener {
	/**
	 * Holds "0" to "50", filled by fillAgeOptions before the age adapter is built from it.
	 */
	private String[] ageOptions;
	private TextView planNoTextView;
	private Bundle bundleData;
	private EditText nameEditText;
	private EditText sumEditText;
	private EditText dabEditText;
	private Spinner ageSpinner;
	private Spinner termSpinner;
	private Spinner pptSpinner;
	private Spinner modeSpinner;
	private CheckBox continuationCheckBox;
	private Button calculateButton;
	private View focusedView;
	
	/**
	 * Stays null until setDatePicker stores a dialog.
	 */
	private DatePickerDialog datePicker = null;
	private String dobText;
	
	/**
	 * Start as today's date, with the month 1-based because Calendar.MONTH counts from 0.
	 */
	private int birthYear;
	private int birthMonth;
	private int birthDay;
	/**
	 * Static, so the last fund chosen on Calculate stays readable after the activity finishes.
	 */
	public static String fundType ;
	
	private long dobMillis;
	private long todayMillis;

	/**
	 * Starts true so Calculate works without a date of birth; applyDobAge clears it when the age
	 * falls outside the plan's range.
	 */
	private boolean dobValid = true;

	private DefaultValues planValues;

	private PremiumCalculator3 quotationCalculator;

	private PlanModel planModel;
	/**
	 * A value of -1 means no premium has been accepted yet; it holds the last premium that passed
	 * the focus-loss checks.
	 */
	private long lastSumAssured = -1;
	private int lastTerm = -1;

	private int termYears = 0;
	private int planNumber;

	private PlanValidator planValidator;
	private long lastDab = -1;
	/**
	 * The last mode whose factor and modeYears were pushed to planModel.
	 */
	private String lastMode = "";
	private EditText growthRateEditText;
	private Spinner growthSpinner;
	private Spinner growthRateSpinner;
	private Spinner fundSpinner;
	public boolean riderValid;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ul);

		bundleData = getIntent().getBundleExtra("bundle");
		planNoTextView = (TextView) findViewById(R.id.plan_no_txtv);

		planNoTextView.setText("835 (NEW ENDOWMENT PLUS)");
		planNumber = 835;

		String directoryString = "/data/data/" + getPackageName() + "/databases/";
		planModel = new PlanModel("RATES_814", "CRITICAL", "TR2", "CRITICAL_PWB", "SLRIDERMAS", "PLANS", "REBATE", directoryString, 814);
		// Order matters because each object needs the ones built before it: values need the model,
		// the validator needs both, and the calculator needs all three.
		planValues = new ValuesPlan_14(getApplicationContext(), directoryString, planModel);

		planValidator = new PlanValidator(getApplicationContext(), planModel, planValues);

		quotationCalculator = new PremiumCalculator3(getApplicationContext(), planValues, planModel, planValidator);

		Calendar cal = GregorianCalendar.getInstance();
		todayMillis = cal.getTimeInMillis();
		birthYear = cal.get(Calendar.YEAR);
		birthMonth = cal.get(Calendar.MONTH) + 1;
		birthDay = cal.get(Calendar.DAY_OF_MONTH);
		final EditText edDOB = (EditText) findViewById(R.id.edDOB);
		final Button btnClear = (Button) findViewById(R.id.btnClear);

		btnClear.setOnClickListener(new UlClearDateOnClickListener(this, edDOB));
		edDOB.setOnClickListener(new UlDateDialogOpenListener(this));

		fillAgeOptions();

		continuationCheckBox = (CheckBox) findViewById(R.id.conti_cb);
		ageSpinner = (Spinner) findViewById(R.id.age_spinner);
		termSpinner = (Spinner) findViewById(R.id.term_spinner);
		pptSpinner = (Spinner) findViewById(R.id.ppt_spinner);
		modeSpinner = (Spinner) findViewById(R.id.mode_spinner);
		fundSpinner = (Spinner) findViewById(R.id.spinFund);
		growthSpinner = (Spinner) findViewById(R.id.spinGrowth);
		growthRateSpinner = (Spinner) findViewById(R.id.spinGrowthRAte);
		// Position 9 makes getGrowthRate return 10 by default while growthSpinner is on its first
		// entry.
		growthRateSpinner.setSelection(9);
		growthRateEditText = (EditText) findViewById(R.id.edGrowthRAte);
		// These labels are matched with equalsIgnoreCase in onItemSelected and onFocusChange;
		// "MONTHLY (ECS)" maps to factor 12.
		String[] array_spinner1 = { "Yearly", "Half Yearly", "Quarterly", "MONTHLY (ECS)" };

	
		ArrayAdapter<String> ageAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, ageOptions);
		ageAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		ArrayAdapter<String> modeAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, array_spinner1);
		modeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// Apply the adapter to the spinner
		ageSpinner.setAdapter(ageAdapter);
		modeSpinner.setAdapter(modeAdapter);

		nameEditText = (EditText) findViewById(R.id.name_etxt);
		sumEditText = (EditText) findViewById(R.id.sum_etxt);
		dabEditText = (EditText) findViewById(R.id.dab_etxt);
		dabEditText.setTextColor(Color.BLACK);
		// With focus disabled, tapping the checkbox does not take focus from a text field.
		continuationCheckBox.setFocusable(false);
		continuationCheckBox.setFocusableInTouchMode(false);
		calculateButton = (Button) findViewById(R.id.btnCalculate);

		sumEditText.addTextChangedListener(new UlFieldValidationWatcher(this, sumEditText));
		dabEditText.addTextChangedListener(new UlFieldValidationWatcher(this, dabEditText));

		// Selecting an age rebuilds the term list, and selecting a term rebuilds the ppt list, so
		// these registrations drive the spinner chain.
		termSpinner.setOnItemSelectedListener(this);
		modeSpinner.setOnItemSelectedListener(this);
		growthSpinner.setOnItemSelectedListener(this);
		ageSpinner.setOnItemSelectedListener(this);
		sumEditText.setOnFocusChangeListener(this);
		dabEditText.setOnFocusChangeListener(this);

		calculateButton.setOnClickListener(this);
		continuationCheckBox.setOnClickListener(this);
		Bundle data = bundleData;
	}

	private void fillAgeOptions() {
		// Fifty-one slots hold the ages 0 to 50; j always equals i.
		ageOptions = new String[51];
		for (int i = 0, j = 0; i <= 50; i++, j++) {
			ageOptions[j] = String.valueOf(i);
		}
	}

	public void onClick(View v) {
		// Calculate needs a valid date of birth, then both field flags, then a non-zero premium;
		// if either flag is false nothing happens, because the focus handlers have already shown
		// their message.
		if (v.getId() == calculateButton.getId()) {
			if (dobValid) {
				if (focusedView != null) {
					// clearFocus fires onFocusChange for that field first, so the premium or DAB
					// check runs and updates sumValid and dabValid before they are tested below.
					focusedView.clearFocus();
				}

				planModel.setPpt(getPptSelection());

				Intent data = new Intent();


				Bundle extrasdata = new Bundle();

				BIMData mbim = new BIMData();
				
				if (sumValid && dabValid) {
					if (getCachedSumAssured() != 0) {
						String plan_name = "835 (NEW ENDOWMENT PLUS)";
						mbim.setPlanName(plan_name);
						String strName = nameEditText.getText() != null ? nameEditText.getText().toString() : "";
						mbim.setName(strName);
						Calendar c = GregorianCalendar.getInstance();
						String strDate = c.get(Calendar.DAY_OF_MONTH) + "/" + (c.get(Calendar.MONTH) + 1) + "/" + c.get(Calendar.YEAR);
						mbim.setStrDate(strDate);
						mbim.setAge(getAgeSelection());
						mbim.setPlan(planNumber);
						mbim.setTerm(getTermSelection());
						mbim.setPpt(getPptSelection());
						mbim.setMode(getSelectedMode());
						// computeSumAssured overwrites cachedSumAssured with premium × modeFactor,
						// so the next line reads the annualised value. For example, 3000 in
						// MONTHLY (ECS) gives a sum assured of 360000 and a basic premium of
						// 36000.
						mbim.setSumAssured((int) computeSumAssured());
						mbim.setBasicPremium((int) getCachedSumAssured());
						mbim.setRiderPremium(0);
						mbim.setServiceTax(0);
						// The total is fixed here from the basic premium and getServicetax, before
						// the tax array below is set.
						int TotalPremium = mbim.getBasicPremium() +  mbim.getServicetax()  ;
						mbim.setTotalPremium(TotalPremium);
						
						fundType = fundSpinner.getSelectedItem().toString() ;

						mbim.setFundType(fundType);
						long Dab = getDabValue();
						mbim.setSumDAB((int) Dab);
						int growthRate = getGrowthRate();
						mbim.setGrowthRate(growthRate);
						
						double[] tax = planValues.getServiceTax();
						mbim.setServiceTax(tax);
						BIMData.setTax(10);
						
						// The factor comes from the last mode selection and stays at 1 (Yearly) if
						// the mode was never applied.
						int modeFactor = this.modeFactor; // 1, 2, 4 or 12
						mbim.setModeFactor(modeFactor);
						
						
						mbim.setDabPremium(0);
						mbim.setCirPremium(0);
						mbim.setTrPremium(0);
						mbim.setSettelmentYears(0);
						

						// The caller receives the BIMData under key "bim", inside the bundle
						// stored as extra "bundle", with result code 0.
						extrasdata.putSerializable("bim", mbim);

						data.putExtra("bundle", extrasdata);
						// Set result data in new intent
						setResult(0, data);
						// finish
						finish();
					} else {
						Toast.makeText(getApplicationContext(), "Sum Assured Value Should Not be Zero.", Toast.LENGTH_SHORT).show();
					}
				}
			} else {
				Toast.makeText(getApplicationContext(), "Invalid Date Of Birth.", Toast.LENGTH_SHORT).show();
			}
		} else if (v.getId() == continuationCheckBox.getId()) {
			// Mirrors the checkbox state into the planModel continuation flag on every tap.
			if (continuationCheckBox.isChecked()) {
				planModel.setAdvPreContinuation(true);
			} else {
				planModel.setAdvPreContinuation(false);
			}
		}
	}

	private int getAgeSelection() {
		return Integer.parseInt(ageSpinner.getSelectedItem().toString());
	}

	private String getSelectedMode() {
		return modeSpinner.getSelectedItem().toString();
	}

	/**
	 * The first growthSpinner entry uses the rate spinner position plus one, so position 9 gives
	 * 10. Any other entry parses the free-text field, which falls back to 0 when the text is empty
	 * or not a number.
	 */
	private int getGrowthRate() {
		int gRate = 0;
		if(growthSpinner.getSelectedItemPosition()==0){
			gRate = growthRateSpinner.getSelectedItemPosition()+1;
		}else {
			try{
				gRate = Integer.parseInt(growthRateEditText.getText().toString());
			}catch (Exception e) {
			}
		}
		return gRate;
	}
	
	/**
	 * Returns 0 when the field is empty or not a number; onFocusChange accepts 0 as no DAB.
	 */
	private long getDabValue() {
		long dab = 0;
		try {
			dab = Long.parseLong(dabEditText.getText().toString());			
		} catch (Exception ex) {
		}
		return dab;
	}

	private int getTermSelection() {
		return Integer.parseInt(termSpinner.getSelectedItem().toString());
	}

	private int getPptSelection() {
		return Integer.parseInt(pptSpinner.getSelectedItem().toString());
	}

	public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
		if (parent.getId() == modeSpinner.getId()) {
			selectedMode = getSelectedMode();

			planModel.setMode(selectedMode);
			// The mapping runs only once the term spinner has a selection; until then, modeFactor
			// and modeYears keep their earlier values. For example, "Half Yearly" gives modeYears
			// 0.5 and factor 2.
			if (lastMode != selectedMode && termSpinner.getSelectedItem() != null) {
				String modeString = modeSpinner.getSelectedItem().toString();
				if (modeString.equalsIgnoreCase("Yearly")) {
					modeYears = 1;
					modeFactor = 1;
				} else if (modeString.equalsIgnoreCase("Half Yearly")) {
					modeYears = 0.5;
					modeFactor = 2;
				} else if (modeString.equalsIgnoreCase("Quarterly")) {
					modeYears = 0.25;
					modeFactor = 4;
				} else if (modeString.equalsIgnoreCase("Monthly")) {
					modeYears = 0.08333333333333333;
					modeFactor = 12;
				} else if (modeString.equalsIgnoreCase("MONTHLY (ECS)")) {
					modeYears = 0.08333333333333333;
					modeFactor = 12;

				} else if (modeString.equalsIgnoreCase("SSS")) {
					modeYears = 0.08333333333333333;
					modeFactor = 12;
				}

				planModel.setModeYears(modeYears);

				lastMode = selectedMode;
			}

		} else if (parent.getId() == termSpinner.getId()) {
			// fill pptspinner in accordance with term

			termYears = getTermSelection();
			planModel.setTerm(termYears);

			// ppt gets a single option equal to the term, so term 15 offers only "15"; setting a
			// new adapter also replaces the earlier ppt choice.
			String[] strArray = new String[1];
			strArray[0] = termYears + "";

			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, strArray);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			pptSpinner.setAdapter(adapter);
			if (planValidator.isTRApplicable()) {
				// Clearing focus here runs the premium field's focus-loss check.
				sumEditText.clearFocus();
			}
			planValidator.isCIRApplicable();
			if (lastTerm != termYears) {
				lastTerm = termYears;
			}
		} else if (parent.getId() == ageSpinner.getId()) {
			// The age is stored in the model before populateTermOptions reads it back from the
			// spinner.
			planModel.setAge(getAgeSelection());
			populateTermOptions();
		}else if (parent.getId() == growthSpinner.getId()) {
			LinearLayout linear =(LinearLayout)findViewById(R.id.layoutgowth);
			// The first entry shows the rate spinner and hides the free-text layout; any other
			// entry does the reverse, matching the sources used in getGrowthRate.
			if(growthSpinner.getSelectedItemPosition()==0){
				linear.setVisibility(View.GONE);
				growthRateSpinner.setVisibility(View.VISIBLE);
			}else {
				growthRateSpinner.setVisibility(View.GONE);
				linear.setVisibility(View.VISIBLE);
			}
			
		} 
	}

	private String selectedMode;
	private double modeYears = 1.0;
	private int modeFactor = 1;
	/**
	 * Long.MIN_VALUE means the premium text has not been parsed yet; resetCachedSumAssured
	 * restores it so the next read parses again.
	 */
	private long cachedSumAssured = Long.MIN_VALUE;

	boolean dabValid = true;
	/**
	 * sumValid starts false so Calculate needs an accepted premium, while DAB is optional and
	 * starts valid.
	 */
	boolean sumValid = false;

	/**
	 * Terms run from lastTermValue to firstTermValue. The upper bound of 20 is lowered so age plus
	 * term stays at most 60, and the lower bound of 10 is raised so age plus term is at least 18.
	 * Age 45 gives 10 to 15, age 0 gives 18 to 20, and age 50 gives only 10, so ages 0 to 50
	 * always yield at least one term.
	 */
	private void populateTermOptions() {
		int firstTermValue = 20;
		int lastTermValue = 10;
		int age = getAgeSelection();
		if ((age + firstTermValue) > 60) {
			firstTermValue = 60 - age;
		}

		if ((age + lastTermValue) < 18) {
			lastTermValue = 18 - age;
		}
		ArrayList<String> spinnerList = new ArrayList<String>();

		String[] strArray;
		for (int i = lastTermValue; i <= firstTermValue; i++) {
			spinnerList.add(i + "");
		}
		strArray = (String[]) spinnerList.toArray(new String[0]);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, strArray);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		termSpinner.setAdapter(adapter);
	}

	public void onNothingSelected(AdapterView<?> parent) {
	}

	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

	/**
	 * Parses the field once and reuses the value until it is reset or overwritten by
	 * computeSumAssured; an empty or non-numeric field caches 0.
	 */
	private long getCachedSumAssured() {
		if (cachedSumAssured == Long.MIN_VALUE) {
			try {
				cachedSumAssured = Long.parseLong(sumEditText.getText().toString());
			} catch (Exception ex) {
				cachedSumAssured = 0;
			}
		}
		return cachedSumAssured;
	}

	/**
	 * Has the side effect of storing premium × modeFactor in cachedSumAssured and returns ten
	 * times that, e.g. Yearly 25000 returns 250000. If parsing fails, it returns 0 and leaves the
	 * cache unchanged.
	 */
	private long computeSumAssured() {
		long retVal = 0;
		try {
			cachedSumAssured = Long.parseLong(sumEditText.getText().toString());
			cachedSumAssured = cachedSumAssured * modeFactor;

			retVal = cachedSumAssured * 10;
		} catch (Exception ex) {
		}
		return retVal;
	}

	public boolean onEditorAction(TextView v, int keyCode, KeyEvent event) {
		return false;
	}

	public void onFocusChange(View v, boolean hasFocus) {
		if (v.getId() == sumEditText.getId()) {
			if (!hasFocus) {
				long sumAssured = getCachedSumAssured();
				sumValid = false;
				// Full checks run only when the premium differs from the last accepted one and a
				// term is selected; an unchanged value is simply re-marked valid in both the flag
				// and the model.
				if (lastSumAssured != sumAssured && termSpinner.getSelectedItem() != null) {

					// Checks the regular premium against the minimum for the
					// selected mode and that it is a multiple of 1000, or of
					// 250 for the Monthly (ECS) mode.
					String modeString = modeSpinner.getSelectedItem().toString();
					// Each mode has its own minimum and step. For example, Quarterly 8500 passes
					// the 8000 minimum but fails because it is not a multiple of 1000, while
					// Monthly (ECS) 3250 passes as a multiple of 250. An unlisted mode leaves
					// sumValid false.
					if (modeString.equalsIgnoreCase("Yearly")) {
						if (sumAssured < 20000) {
							Toast.makeText(getBaseContext(), "Premium should not be less than 20000 for Yearly mode.", Toast.LENGTH_SHORT).show();
							sumValid = false;
						} else if (sumAssured % 1000 != 0) {
							Toast.makeText(getBaseContext(), "Premium should be in multiple of 1000.", Toast.LENGTH_SHORT).show();
						} else {
							sumValid = true;
						}
					} else if (modeString.equalsIgnoreCase("Half Yearly")) {
						if (sumAssured < 13000) {
							Toast.makeText(getBaseContext(), "Premium should not be less than 13000 for Half Yearly mode.", Toast.LENGTH_SHORT).show();
							sumValid = false;
						} else if (sumAssured % 1000 != 0) {
							Toast.makeText(getBaseContext(), "Premium should be in multiple of 1000.", Toast.LENGTH_SHORT).show();
						} else {
							sumValid = true;
						}
					} else if (modeString.equalsIgnoreCase("Quarterly")) {
						if (sumAssured < 8000) {
							Toast.makeText(getBaseContext(), "Premium should not be less than 8000 for Quarterly mode.", Toast.LENGTH_SHORT).show();
							sumValid = false;
						} else if (sumAssured % 1000 != 0) {
							Toast.makeText(getBaseContext(), "Premium should be in multiple of 1000.", Toast.LENGTH_SHORT).show();
						} else {
							sumValid = true;
						}
					} else if (modeString.equalsIgnoreCase("MONTHLY (ECS)")) {
						if (sumAssured < 3000) {
							Toast.makeText(getBaseContext(), "Premium should not be less than 3000 for Monthly(ECS) mode.", Toast.LENGTH_SHORT).show();
							sumValid = false;
						} else if (sumAssured % 250 != 0) {
							Toast.makeText(getBaseContext(), "Premium should be in multiple of 250 for Monthly(ECS) mode.", Toast.LENGTH_SHORT).show();
						} else {
							sumValid = true;
						}
					}

					if (!sumValid) {
						// Posted, so the runnable runs on the UI thread after this focus change
						// has finished.
						sumEditText.post(new UlFocusFirstRunnable(this));
					} else {
						// Remembering the accepted value lets a later focus loss with the same
						// premium skip the checks.
						lastSumAssured = sumAssured;
					}
				} else {

					if (lastSumAssured == sumAssured) {
						planModel.setSAValidated(true);
						sumValid = true;
					}
				}
			} else if (hasFocus) {
				focusedView = sumEditText;
			}
		} else if (v.getId() == dabEditText.getId()) {
			// DAB is checked only after a valid premium. A value of 0 is accepted, and any other
			// value must be at least 10000, a multiple of 5000 and below 10000000, so 12000 fails
			// and 15000 passes.
			if (!hasFocus && sumValid) {
				long dab = getDabValue();
				dabValid = false;
				if (dab > 0) {
					if (dab < 10000) {
						Toast.makeText(getApplicationContext(), "DAB should not be less than 10000.", Toast.LENGTH_SHORT).show();
					} else if (dab % 5000 != 0) {
						Toast.makeText(getApplicationContext(), "DAB should be in multiple of 5000.", Toast.LENGTH_SHORT).show();
					} else if (dab >= 10000000) {
						Toast.makeText(getApplicationContext(), "DAB should be less than 10000000.", Toast.LENGTH_SHORT).show();
					} else {
						dabValid = true;
					}
				} else {
					dabValid = true;
				}

				if (!dabValid && sumValid) {
					dabEditText.post(new UlFocusSecondRunnable(this));
				} else {
					if (lastDab != dab && planModel.isDABValidated()) {
						lastDab = dab;
					}
				}
			} else if (hasFocus) {
				focusedView = dabEditText;
			}
		} 
			
	}

	/**
	 * These static accessors let code holding the activity read and change its private date, field
	 * and model state.
	 */
	public static int getBirthMonth(ULActivity mActivity) {
		return mActivity.birthMonth;
	}

	public static long getTodayMillis(ULActivity mActivity) {
		return mActivity.todayMillis;
	}

	public static DatePickerDialog getDatePicker(ULActivity mActivity) {
		return mActivity.datePicker;
	}

	public static EditText getSumEditText(ULActivity mActivity) {
		return mActivity.sumEditText;
	}

	/**
	 * Adds a leading zero below ten, so "7" becomes "07" and "12" is unchanged; non-numeric input
	 * throws NumberFormatException.
	 */
	public static String padTwoDigits(String numberStr) {
		return Integer.parseInt(numberStr) < 10 ? "0" + numberStr : numberStr;
	}

	public static PlanModel getPlanModel(ULActivity mActivity) {
		return mActivity.planModel;
	}

	public static void resetCachedSumAssured(ULActivity mActivity) {
		mActivity.cachedSumAssured = Long.MIN_VALUE;
	}

	public static void setBirthYear(ULActivity mActivity, int year) {
		mActivity.birthYear = year;
	}

	public static void setDobMillis(ULActivity mActivity, long dobMillis) {
		mActivity.dobMillis = dobMillis;
	}

	/**
	 * Shows the stored date text, then accepts the age if it is at least the plan minimum and,
	 * after the six-day step, no more than the maximum; otherwise it marks the date of birth
	 * invalid. For example, with a maximum of 50, an age of 50 years and 10 days counts as 51 and
	 * is rejected.
	 */
	public static void applyDobAge(ULActivity mActivity, long years, long days, long daysInYear) {
		EditText edDOB = (EditText) mActivity.findViewById(R.id.edDOB);
		edDOB.setText(mActivity.dobText);
		int age = (int) years;
		
		int minAge = mActivity.planValues.getAgeMin();
		int maxAge = mActivity.planValues.getAgeMax();

		if (age >= minAge && age + (days >= 6 && daysInYear > 0 ? 1 : 0) <= maxAge) {
			
			mActivity.dobValid = true;
			
			ArrayAdapter<String> agesAdapter = (ArrayAdapter<String>) mActivity.ageSpinner.getAdapter();
			
			int agesPosition = agesAdapter.getPosition("" + age);
			// Six or more days past the last birthday counts as the next age, e.g. 30 years 10
			// days selects 31. The range check above already counts this step.
			if (days >= 6 && daysInYear > 0) {
				age = age + 1;
				agesPosition = agesAdapter.getPosition("" + age);
			}
			
			mActivity.ageSpinner.setSelection(agesPosition);
		} else {
			mActivity.dobValid = false;
			Toast.makeText(mActivity.getApplicationContext(), "This Age is Not Applicable For This Plan.",
					Toast.LENGTH_LONG).show();
		}

	}

	public static void setDatePicker(ULActivity mActivity, DatePickerDialog dpd) {
		mActivity.datePicker = dpd;

	}

	public static void setDobText(ULActivity mActivity, String dobString) {
		mActivity.dobText = dobString;
	}

	public static long getDobMillis(ULActivity mActivity) {
		return mActivity.dobMillis;
	}

	public static EditText getDabEditText(ULActivity mActivity) {
		return mActivity.dabEditText;
	}

	public static int getBirthYear(ULActivity mActivity) {
		return mActivity.birthYear;
	}

	public static int getBirthDay(ULActivity mActivity) {
		return mActivity.birthDay;
	}

	public static void setBirthDay(ULActivity mActivity, int dateOfBirth) {
		mActivity.birthDay = dateOfBirth;
	}


	
	public static void setBirthMonth(ULActivity mActivity, int dateOfBirth) {
		mActivity.birthMonth = dateOfBirth;
	}

	/**
	 * This can only set the flag to true; applyDobAge is what clears it.
	 */
	public static void setDobValid(ULActivity mActivity) {
		mActivity.dobValid = true;
	}
	
	
	

}
