/*
 * Data-entry screen for plan 189 with an age spinner, annuity mode and annuity option spinners,
 * and a sum-assured field. onCreate builds one PlanModel and passes it to ValuesPlan_14,
 * PlanValidator and PremiumCalculator3. Validation results stored on that model are what onClick
 * checks later. Age is validated when it is picked and sum assured when its field loses focus.
 * Register packs the inputs and a computed premium into a BIMData and returns it to the caller in
 * the result intent.
 */
package com.ixtalix.tab_bimadeep;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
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

import default_values.DefaultValues;

import norvorix.BIMData;
import norvorix.PlanValidator;
import norvorix.ValuesPlan_14;
import norvorix.FormFocusTask;
import norvorix.Pe189SumAssuredWatcher;
import norvorix.PremiumCalculator3;

import java.util.Calendar;
import java.util.GregorianCalendar;

import fenbetec.PlanModel;

public class Pe_189 extends Activity implements
		View.OnClickListener, View.OnFocusChangeListener, View.OnTouchListener,
		AdapterView.OnItemSelectedListener, TextView.OnEditorActionListener {


	private Spinner ageSpinner;
	private Spinner annuityModeSpinner;
	private Spinner annuityOptionSpinner;
	private TextView planNoTextView;
	private EditText sumAssuredEditText;
	private Button submitButton;
	private DatePickerDialog datePicker = null;
	private PlanValidator validator;
	private PlanModel planModel;
	private PremiumCalculator3 premiumCalculator;
	private DefaultValues defaultValues;
	private boolean dobValid = true;
	/**
	 * Last sum assured that passed validation. -1 means none has passed yet, so the first blur
	 * always validates.
	 */
	private long lastValidatedSumAssured = -1;
	private String[] ageOptions;
	private int ageIndex = -1;
	private int planId;
	private int selectedIndex = 0;
	private int selectedCount = 0;
	private String lastInput = "";
	/**
	 * Long.MIN_VALUE marks the cache as not yet parsed. getSumAssured fills it and resetSumAssured
	 * clears it.
	 */
	private long sumAssuredCache = Long.MIN_VALUE;
	public boolean sumAssuredValid;
	private double rateFactor = 1;
	private String planCode = "189";
	private String databasePath;
	private Double tempPremium = 0.0;
	private Double tempServiceTax = 0.0;
	private Double tempBasicPremium = 0.0;
	private Double tempTotal = 0.0;
	private Double tempRider = 0.0;
	private Double tempExtra = 0.0;
	private Double tempCharge = 0.0;
	private Double tempDiscount = 0.0;
	private View focusedView;
	private double minValue = Double.MIN_VALUE;

	private int getSelectedAge() {
		return Integer.parseInt(ageSpinner.getSelectedItem().toString());
	}

	/**
	 * Parses once and reuses the value until resetSumAssured is called, so after an edit without a
	 * reset the old number comes back. Empty or non-numeric text caches 0, which onClick treats as
	 * missing.
	 */
	private long getSumAssured() {
		if (sumAssuredCache == Long.MIN_VALUE) {
			try {
				sumAssuredCache = Long.parseLong(sumAssuredEditText.getText()
						.toString());
			} catch (Exception e) {
				sumAssuredCache = 0;
			}
		}
		return sumAssuredCache;
	}

	public static EditText getSumAssuredEditText(Pe_189 activity) {
		return activity.sumAssuredEditText;
	}

	public static PlanModel getPlanModel(Pe_189 activity) {
		return activity.planModel;
	}

	/**
	 * Builds labels from min to max inclusive, max - min + 1 in all; for example, 18 and 85 give
	 * 68 entries, 18 through 85. It must run before the age adapter is created in onCreate.
	 */
	private void populateAgeOptions() {
		int start = defaultValues.getAgeMin();
		int end = defaultValues.getAgeMax();
		ageOptions = new String[end - start + 1];
		for (int i = 0; start <= end; i++) {
			ageOptions[i] = String.valueOf(start);
			start++;
		}
	}

	public static void resetSumAssured(Pe_189 activity) {
		activity.sumAssuredCache = Long.MIN_VALUE;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == submitButton.getId()) {
			if (dobValid) {
				if (focusedView != null) {
					focusedView.clearFocus();
				}
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				BIMData bimData = new BIMData();
				// All four validation flags on the shared model must be set. If any is not, the
				// press does nothing and shows no message.
				if (planModel.isSAValidated() && planModel.isDABValidated()
						&& planModel.isTRValidated()
						&& planModel.isCIRValidated()) {
					if (getSumAssured() != 0) {
						bimData.setPlanName("189 (Jeevan Akshay-VI)");
						Calendar calendar = GregorianCalendar.getInstance();
						// The date has no zero padding, so day 5 of month 3 reads 5/3/ followed by
						// the year.
						bimData.setStrDate(calendar.get(Calendar.DATE) + "/"
								+ (calendar.get(Calendar.MONTH) + 1) + "/"
								+ calendar.get(Calendar.YEAR));
						EditText nameEditText = (EditText) findViewById(R.id.name_etxt);
						bimData.setName(nameEditText.getText() != null ? nameEditText.getText().toString() : "");
						bimData.setAnnuity_mode(annuityModeSpinner
								.getSelectedItem().toString());
						bimData.setAnnuity_option(annuityOptionSpinner
								.getSelectedItem().toString());
						bimData.setSumAssured(Integer
								.parseInt(sumAssuredEditText.getText()
										.toString()));
						bimData.setAge(getSelectedAge());
						bimData.setPlan(planId);
						bimData.setMode("Single");
						// The single premium is the sum assured itself.
						bimData.setBasicPremium((int) (double) getSumAssured());
						// service tax at 1.5% of the single premium
						bimData.setServiceTax((int) Math.round(getSumAssured() / 100.0 * 1.5));
						// Example: sum assured 200000 gives tax 200000 / 100.0 * 1.5 = 3000 and a
						// total of 203000.
						bimData.setTotalPremium(bimData.getBasicPremium() + bimData.getServicetax());
						bimData.setRiderPremium(0);
						bundle.putSerializable("bim", bimData);
						intent.putExtra("bundle", bundle);
						// The bundle goes back under the key "bundle" with result code 0, and
						// finish returns control to the caller.
						setResult(0, intent);
						finish();

					} else {
						Toast.makeText(getApplicationContext(),
								"Sum Assured Value Should Not be Zero.",
								Toast.LENGTH_SHORT).show();
					}
				}
			} else {
				Toast.makeText(getApplicationContext(),
						"Invalid Date Of Birth.", Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.form_189);
		planId = 189;
		planNoTextView = (TextView) findViewById(R.id.plan_no_txtv);
		planNoTextView.setText("189 (Jeevan Akshay-VI)");
		databasePath = "/data/data/" + this.getPackageName() + "/databases/";
		// Table names and the database path are passed in. This one model is then shared by the
		// three helpers below, so it must be built before them.
		planModel = new PlanModel("RATES_SINGLE", "CRITICAL", "TR",
				"CRITICAL_PWB", "SLRIDERMAS", "PLANS", "REBATE", databasePath,
				planId);
		defaultValues = new ValuesPlan_14(getApplicationContext(), databasePath,
				planModel);
		validator = new PlanValidator(getApplicationContext(), planModel, defaultValues);
		premiumCalculator = new PremiumCalculator3(getApplicationContext(), defaultValues,
				planModel, validator);
		try {
			populateAgeOptions();
			ageSpinner = (Spinner) findViewById(R.id.age_spinner);
			annuityModeSpinner = (Spinner) findViewById(R.id.ann_mod_spinner);
			annuityOptionSpinner = (Spinner) findViewById(R.id.ann_opt_spinner);
			// Preselects the sixth entry of the annuity option spinner.
			annuityOptionSpinner.setSelection(5);
			ArrayAdapter<String> ageAdapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, ageOptions);
			ageAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			ageSpinner.setAdapter(ageAdapter);
			sumAssuredEditText = (EditText) findViewById(R.id.pre_bud_etxt);
			submitButton = (Button) findViewById(R.id.button1);
			sumAssuredEditText.addTextChangedListener(new Pe189SumAssuredWatcher(
					this, sumAssuredEditText));
			// Listeners are set after the adapter. The spinner still reports its first selection
			// to onItemSelected, which validates the starting age.
			ageSpinner.setOnItemSelectedListener(this);
			annuityModeSpinner.setOnItemSelectedListener(this);
			annuityOptionSpinner.setOnItemSelectedListener(this);
			sumAssuredEditText.setOnFocusChangeListener(this);
			submitButton.setOnClickListener(this);
		}

		catch (Exception e) {
			// A failure here is only printed, so views and listeners after the failing step stay
			// unset.
			e.printStackTrace();
		}
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		return false;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (v.getId() == sumAssuredEditText.getId()) {
			// Runs on blur only once the age has passed validation. A value is checked only when
			// it differs from the last accepted one: an accepted value is skipped until it
			// changes, while a rejected one is checked again on every blur.
			if (!hasFocus && planModel.isAgeValidated()) {
				long sumAssured = getSumAssured();
				if (lastValidatedSumAssured != sumAssured) {
					validator.validateSumAssured(sumAssured);
					if (!planModel.isSAValidated()) {
						// On rejection, FormFocusTask is queued on the field to run after this
						// focus event.
						sumAssuredEditText.post(new FormFocusTask(this));
					} else {
						lastValidatedSumAssured = sumAssured;
					}
				}
			} else if (hasFocus) {
				focusedView = sumAssuredEditText;
			}
		}

	}

	@Override
	public void onItemSelected(AdapterView parent, View view, int position,
			long id) {
		// Annuity mode and option choices change nothing here; only an age choice updates the
		// model and is validated.
		if (parent.getId() == annuityModeSpinner.getId()) {

		} else if (parent.getId() == ageSpinner.getId()) {
			planModel.setAge(getSelectedAge());
			validator.validateAge(getSelectedAge());
		}

	}

	@Override
	public void onNothingSelected(AdapterView parent) {

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

}
