/*
 * Runs an input form for plan 816 that feeds a shared PlanModel together with the ValuesPlan_175
 * defaults, a PlanValidator and a PremiumCalculator, all built around that one model in onCreate.
 * Spinner choices cascade: picking an age validates it and rebuilds the term list, and picking a
 * term rebuilds the ppt list, bonus, FAB and rider availability. Leaving the sum assured or a
 * rider field validates it against the model, and a failure posts a runnable back to that field.
 * Submitting computes the premium and tax, packs figures into a Bundle and starts
 * Presentation16_Activity. Static helpers expose private fields and date state to other classes.
 */
package com.fenviro.bimadeep;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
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

import norvorix.ClearDateFieldListener;
import norvorix.DatePickerOpenListener;
import norvorix.PremiumFieldWatcher;
import norvorix.FormTwoFocusFirstRunnable;
import norvorix.FormTwoFocusFourthRunnable;
import norvorix.FormTwoFocusSecondRunnable;
import norvorix.FormTwoFocusThirdRunnable;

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
 * The activity is itself the click, focus-change and item-selected listener, so each handler first
 * matches the incoming view's id against its own fields.
 */
public class Si_816 extends Activity implements View.OnClickListener,
		View.OnFocusChangeListener, AdapterView.OnItemSelectedListener,
		View.OnTouchListener, TextView.OnEditorActionListener {

	private Spinner ageSpinner, termSpinner, pptSpinner, returnSpinner,
			modeSpinner, medicalSpinner, pwbSpinner;

	private EditText sumAssuredField, dabField, trField, cirField, bonusField,
			fabField, loyaltyField;
	private TextView planNoView;

	/**
	 * All five helpers are created in onCreate, and the validator and calculator read and write
	 * the same planModel instance.
	 */
	private PlanModel planModel;
	private DefaultValues planValues;
	private PlanValidator planValidator;
	private PremiumCalculator premiumCalc;
	private MedicalReq medicalReq;
	private GetMaturity maturityCalc;

	private Button submitButton;

	/**
	 * Stays null until another class stores a dialog through setDatePicker.
	 */
	private DatePickerDialog datePicker = null;
	/**
	 * Set false by applyBirthDate when the chosen birth date gives an age this plan does not
	 * offer.
	 */
	private boolean dobValid = true;

	private String[] ageOptions;
	private String planNo = "816";
	private String dobText;

	private long fabBase;
	/**
	 * Time at which onCreate ran, readable only through getStartMillis.
	 */
	private long startMillis;
	/**
	 * Records the last of the four amount fields to gain focus.
	 */
	private View lastFocusedView;

	private int totalPremium;
	/**
	 * These counters are only ever zeroed, after a successful submit.
	 */
	private int resetBonusCount = 0;
	private int resetTermCount = 0;
	private int resetPptCount = 0;
	private int resetModeCount = 0;
	private int resetAgeCount = 0;
	private int year;
	/**
	 * Holds a 1-based month, because onCreate adds one to Calendar.MONTH.
	 */
	private int month;
	private int dayOfMonth;
	private int planCode;

	/**
	 * Fraction of a year covered by one payment: 1.0 yearly, 0.5 half yearly, 0.25 quarterly, 1/12
	 * for the monthly modes.
	 */
	private double modeYears = 1.0;
	/**
	 * The -1 start means the first valid sum assured always counts as changed.
	 */
	private long lastSumAssured = -1;
	private int lastTerm = -1;
	private String modeName;
	private int termYears = 0;
	private int pptYears = 0;
	private long lastDab = -1;
	private long lastTr = -1;
	private long lastCir = -1;
	/**
	 * Starts empty so the first mode seen never matches it.
	 */
	private String lastMode = "";
	public boolean validFlag;
	// Long.MIN_VALUE marks the sum assured as not yet parsed
	private long cachedSumAssured = Long.MIN_VALUE;
	private int paymentsPerYear;

	/**
	 * Fills one string per age from min to max inclusive, so min 18 and max 50 give 33 entries
	 * "18" to "50"; max one below min gives an empty array, and lower throws
	 * NegativeArraySizeException.
	 */
	private void buildAgeOptions() {
		int min = planValues.getAgeMin();
		int max = planValues.getAgeMax();
		ageOptions = new String[(max - min) + 1];
		int index = 0;
		for (int value = min; value <= max; value++) {
			ageOptions[index++] = String.valueOf(value);
		}
	}

	/**
	 * Position 0 is YES and position 1 is NO.
	 */
	private void populateYesNo(Spinner spinner) {
		List<String> options = new ArrayList<String>();
		options.add("YES");
		options.add("NO");
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, options);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
	}

	/**
	 * Throws NullPointerException when nothing is selected and NumberFormatException if the item
	 * is not a whole number.
	 */
	private int getSelectedAge() {
		Object item = ageSpinner.getSelectedItem();
		String text = item.toString();
		return Integer.parseInt(text);
	}

	private String getSelectedMode() {
		Object item = modeSpinner.getSelectedItem();
		return item.toString();
	}

	private int getTermYears() {
		Object item = termSpinner.getSelectedItem();
		String text = item.toString();
		return Integer.parseInt(text);
	}

	/**
	 * Parses the field only while the cache holds Long.MIN_VALUE; empty or non-numeric text caches
	 * 0, and the value stays fixed until resetSumAssuredCache clears it, so repeated calls in one
	 * handler agree.
	 */
	private long getSumAssured() {
		if (cachedSumAssured == Long.MIN_VALUE) {
			try {
				String text = sumAssuredField.getText().toString();
				cachedSumAssured = Long.parseLong(text);
			} catch (Exception e) {
				cachedSumAssured = 0;
			}
		}
		return cachedSumAssured;
	}

	/**
	 * Parsed fresh on each call, with empty or non-numeric text giving 0; getTr and getCir below
	 * work the same way.
	 */
	private long getDab() {
		try {
			String text = dabField.getText().toString();
			return Long.parseLong(text);
		} catch (Exception e) {
			return 0;
		}
	}

	private long getTr() {
		try {
			String text = trField.getText().toString();
			return Long.parseLong(text);
		} catch (Exception e) {
			return 0;
		}
	}

	private long getCir() {
		try {
			String text = cirField.getText().toString();
			return Long.parseLong(text);
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * Parsed as int, so text above Integer.MAX_VALUE also falls back to 0.
	 */
	private int getBonus() {
		try {
			String text = bonusField.getText().toString();
			return Integer.parseInt(text);
		} catch (Exception e) {
			return 0;
		}
	}

	private int getLoyalty() {
		try {
			String text = loyaltyField.getText().toString();
			return Integer.parseInt(text);
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * After onCreate has attached the watchers, setText on the dab, tr and cir fields reaches
	 * their PremiumFieldWatcher.
	 */
	private void setTrText(String value) {
		trField.setText(value);
	}

	private void setCirText(String value) {
		cirField.setText(value);
	}

	private void setDabText(String value) {
		dabField.setText(value);
	}

	/**
	 * Clearing all three flags stops the field from taking focus by touch or by key navigation as
	 * well as from editing.
	 */
	private void disableTr() {
		trField.setEnabled(false);
		trField.setFocusable(false);
		trField.setFocusableInTouchMode(false);
	}

	private void setCirEnabled(boolean enabled) {
		cirField.setEnabled(enabled);
		cirField.setFocusable(enabled);
		cirField.setFocusableInTouchMode(enabled);
	}

	private void setDabEnabled(boolean enabled) {
		dabField.setEnabled(enabled);
		dabField.setFocusable(enabled);
		dabField.setFocusableInTouchMode(enabled);
	}

	/**
	 * Asks planValues to recompute its FAB first, then shows that figure, not the local computeFab
	 * result.
	 */
	private void updateFab() {
		planValues.resetFab();
		int fabInt = planValues.getFab();
		String fabText = String.valueOf(fabInt);
		fabField.setText(fabText);
	}

	/**
	 * The multiplication runs before the division, both in long, so truncation happens once at the
	 * end. For example, loyalty 40 and sum assured 100000 give 4000000 / 1000 = 4000.
	 */
	private int computeFab() {
		return (int) ((long) getLoyalty() * getSumAssured() / 1000);
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Returning false leaves the editor action to the platform's default handling.
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.form_loyality1);

		planNoView = (TextView) findViewById(R.id.plan_no_txtv);
		planNoView.setText("816 (NEW BIMA BACHAT)");
		planCode = 816;

		// Points at the app's private databases directory, which every helper below receives.
		String dbPath = "/data/data/" + getPackageName() + "/databases/";
		planModel = new PlanModel("RATES_SINGLE", "CRITICAL", "TR186",
				"CRITICAL_PWB", "SLRIDERMAS", "PLANS", "REBATE", dbPath, planCode);

		// Construction order matters: each helper takes the ones built before it, and the values
		// object needs the model.
		planValues = new ValuesPlan_175(getApplicationContext(), dbPath,
				planModel);
		planValidator = new PlanValidator(getApplicationContext(), planModel,
				planValues);
		premiumCalc = new PremiumCalculator(getApplicationContext(),
				planValues, planModel, planValidator);
		medicalReq = new MedicalReq();
		maturityCalc = new GetMaturity(getApplicationContext(), dbPath);

		// Must follow the planValues construction, since the age bounds come from it.
		buildAgeOptions();

		ageSpinner = (Spinner) findViewById(R.id.age_spinner);
		termSpinner = (Spinner) findViewById(R.id.term_spinner);
		pptSpinner = (Spinner) findViewById(R.id.ppt_spinner);
		returnSpinner = (Spinner) findViewById(R.id.c_return);
		modeSpinner = (Spinner) findViewById(R.id.mode_spinner);
		medicalSpinner = (Spinner) findViewById(R.id.medical);
		pwbSpinner = (Spinner) findViewById(R.id.pwb_cir_spinner);

		ArrayAdapter<String> ageAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, ageOptions);
		ageAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		ArrayAdapter<String> modeAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, planValues.getPlanModes());
		modeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		ageSpinner.setAdapter(ageAdapter);
		modeSpinner.setAdapter(modeAdapter);

		populateYesNo(medicalSpinner);
		populateYesNo(returnSpinner);

		sumAssuredField = (EditText) findViewById(R.id.sumassured_etxt);

		dabField = (EditText) findViewById(R.id.dab_etxt);
		dabField.setTextColor(Color.BLACK);
		// The three rider fields start with the sums already held by the model.
		setDabText(String.valueOf(planModel.getSumDAB()));

		cirField = (EditText) findViewById(R.id.cir_etxt);
		cirField.setTextColor(Color.BLACK);
		setCirText(String.valueOf(planModel.getSumCIR()));

		trField = (EditText) findViewById(R.id.tr_etxt);
		trField.setTextColor(Color.BLACK);
		setTrText(String.valueOf(planModel.getSumTR()));

		bonusField = (EditText) findViewById(R.id.bonus_etxt);
		bonusField.setText("0");

		fabField = (EditText) findViewById(R.id.fab_etxt);
		fabField.setText("0");

		loyaltyField = (EditText) findViewById(R.id.loyality_etxt);
		submitButton = (Button) findViewById(R.id.button1);

		// The watchers are attached only after the initial texts are set, so those setText calls
		// do not reach them.
		PremiumFieldWatcher watcher;
		watcher=new PremiumFieldWatcher(this,sumAssuredField);
		sumAssuredField.addTextChangedListener(watcher);
		
		watcher=new PremiumFieldWatcher(this,dabField);
		dabField.addTextChangedListener(watcher);
		
		watcher=new PremiumFieldWatcher(this,trField);
		trField.addTextChangedListener(watcher);
		
		watcher=new PremiumFieldWatcher(this,cirField);
		cirField.addTextChangedListener(watcher);

		// A Spinner reports its initial selection to its listener after layout, so the age
		// spinner's first item starts the age, then term, cascade without user action.
		termSpinner.setOnItemSelectedListener(this);
		modeSpinner.setOnItemSelectedListener(this);
		medicalSpinner.setOnItemSelectedListener(this);
		returnSpinner.setOnItemSelectedListener(this);
		pwbSpinner.setOnItemSelectedListener(this);
		ageSpinner.setOnItemSelectedListener(this);

		sumAssuredField.setOnFocusChangeListener(this);
		dabField.setOnFocusChangeListener(this);
		trField.setOnFocusChangeListener(this);
		cirField.setOnFocusChangeListener(this);

		submitButton.setOnClickListener(this);

		// Captures today's year, month and day as the starting state that the static date
		// accessors read and overwrite.
		Calendar calendar = GregorianCalendar.getInstance();
		startMillis = calendar.getTimeInMillis();
		this.year = calendar.get(Calendar.YEAR);
		this.month = calendar.get(Calendar.MONTH) + 1;
		this.dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

		EditText edDOB = (EditText) findViewById(R.id.edDOB);
		Button clear = (Button) findViewById(R.id.btnClear);
		clear.setOnClickListener(new ClearDateFieldListener(this, edDOB));

		// Tapping the birth-date field hands control to a DatePickerOpenListener built on this
		// activity.
		edDOB.setOnClickListener(new DatePickerOpenListener(this));
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Only the submit button is handled; any other clicked view does nothing.
		if (id == this.submitButton.getId()) {

			Intent intent = new Intent(getBaseContext(), Presentation16_Activity.class);
			Bundle extras = new Bundle();

			// Validation must run before the isSAValidated check below, because it sets the flag
			// that check reads.
			planValidator.validateSumAssured(getSumAssured());

			// The rider sums and a ppt of 1 go into the model before getTotalPremium reads it.
			planModel.setSumDAB(getDab());
			planModel.setSumTR(getTr());
			planModel.setSumCIR(getCir());
			lastSumAssured = getSumAssured();
			planModel.setPpt(1);

			totalPremium = premiumCalc.getTotalPremium();
			int singleTax = premiumCalc.getServiceTax(totalPremium);
			// For example, premium 10000 with tax 450 gives a single total of 10450.
			int singleTotal = totalPremium+singleTax;

			// Premiums are already computed, but an invalid age or sum assured, or a zero for
			// either, shows a toast and returns before any activity starts.
			if (!planModel.isSAValidated() || !planModel.isAgeValidated()
					|| getSelectedAge() == 0 || getSumAssured() == 0) {
				Toast.makeText(getApplicationContext(),
						"Some values are Invalid.Enter right values.",
						Toast.LENGTH_SHORT).show();
				return;
			}

			// The reset comes after the single-premium figures were taken into locals, so only the
			// later getTotalPremium calls see it.
			if (getCir() < planValues.getCIRMin()) {
				premiumCalc.resetPremiumCalculator();
			}

			extras.putString("plan", "816 (NEW BIMA BACHAT)");
			EditText nameField = (EditText) findViewById(R.id.name_etxt);
			Editable nameValue = nameField.getText();
			// A null Editable is sent as an empty name.
			String nameText = nameValue != null ? nameValue.toString() : "";
			extras.putString("name", nameText);
			extras.putInt("age", getSelectedAge());
			extras.putInt("term", getTermYears());
			extras.putInt("ppt", Integer.parseInt("1"));
			// Amounts are narrowed from long to int for the extras.
			extras.putInt("sum", (int) getSumAssured());
			extras.putInt("dab", (int) getDab());
			extras.putInt("term_rider", (int) getTr());
			extras.putInt("cir", (int) getCir());
			extras.putString("pwb_cir", pwbSpinner.getSelectedItem().toString());
			extras.putString("pwb", "N/A");
			extras.putInt("single", singleTotal);
			extras.putInt("single_tax", singleTax);
			extras.putInt("single_noTax", totalPremium);
			
			// Submission always uses Yearly on the model, so only the first branch can match here;
			// after the first submit lastMode already holds Yearly and the block is skipped.
			modeName = "Yearly";
			planModel.setMode(modeName);
			if (lastMode != modeName) {
				String normalizedMode = modeName;
				if (normalizedMode.equalsIgnoreCase("Yearly")) {
					modeYears = 1.0;
					paymentsPerYear = 1;
				} else if (normalizedMode.equalsIgnoreCase("Half Yearly")) {
					modeYears = 0.5;
					paymentsPerYear = 2;
				} else if (normalizedMode.equalsIgnoreCase("Quarterly")) {
					modeYears = 0.25;
					paymentsPerYear = 4;
				} else if (normalizedMode.equalsIgnoreCase("Monthly")) {
					modeYears = 1.0 / 12.0;
					paymentsPerYear = 12;
				} else if (normalizedMode.equalsIgnoreCase("MONTHLY (ECS)")) {
					modeYears = 1.0 / 12.0;
					paymentsPerYear = 12;
				} else if (normalizedMode.equalsIgnoreCase("SSS")) {
					modeYears = 1.0 / 12.0;
					paymentsPerYear = 12;
				}
				planModel.setModeYears(modeYears);
				lastMode = modeName;
			}

			// Premium is read again after the mode is set on the model, and reused for the daily
			// figure below.
			extras.putInt("yearlypremium", premiumCalc.getTotalPremium());
			int total = premiumCalc.getTotalPremium();
			int tax = premiumCalc.getServiceTax(total);
			// The division is done in float and Math.round rounds to the nearest whole amount.
			// For example, total 10000 and tax 450 give 10450 / 365 = 28.63, shown as 29.
			int dailyRate = Math.round((total + tax) / 365f);
			extras.putInt("daily", dailyRate);
			extras.putString("plan_no", this.planNo);
			// This extra carries the mode spinner's text, not the Yearly value written to the
			// model above.
			extras.putString("mode", getSelectedMode());
			// The sum assured is cast to int before dividing by 1000, so sum 100000, term 10 and
			// bonus 50 give 100 * 10 * 50 = 50000.
			extras.putInt("bonus",
					(((int) getSumAssured() / 1000) * getTermYears() * getBonus()));
			extras.putInt("fab", computeFab());

			if (returnSpinner.getSelectedItem().toString() == "YES") {
				// Adds the stored single premium without tax to the FAB and subtracts the
				// term-rider sum; for example 20000 + 4000 - 5000 = 19000.
				int total1 = (int) (totalPremium + computeFab() - getTr());
				extras.putString("totalreturn", String.valueOf(total1));
			} else {
				extras.putString("totalreturn", "N/A");
			}

			if (medicalSpinner.getSelectedItem().toString() == "YES") {
				// Sum assured and age are each passed twice; an empty result is sent as N/A.
				String requirement = medicalReq
						.MedicalRequirements(String.valueOf(getSumAssured()),
								String.valueOf(getSumAssured()),
								String.valueOf(getSelectedAge()),
								String.valueOf(getSelectedAge()));
				if (requirement.length() <= 0) {
					requirement = "N/A";
				}
				extras.putString("medical", requirement);
			} else {
				extras.putString("medical", "N/A");
			}

			intent.putExtras(extras);
			startActivity(intent);

			// Counters are cleared only after the next activity has been started, so a failed
			// validation leaves them untouched.
			resetBonusCount = 0;
			resetTermCount = 0;
			resetPptCount = 0;
			resetModeCount = 0;
			resetAgeCount = 0;

		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Gaining focus only records the field; losing it validates only when the age is valid and
		// the cached sum assured differs from the last accepted one.
		if (v.getId() == this.sumAssuredField.getId()) {
			if (hasFocus || !planModel.isAgeValidated()) {
				if (hasFocus) {
					lastFocusedView = sumAssuredField;
				}
			} else {
				// Reads through the cache, so a new entry is seen only after resetSumAssuredCache
				// has cleared it.
				long sumAssured = getSumAssured();
				if (lastSumAssured != sumAssured) {
					// Returning here leaves lastSumAssured unchanged, so the next blur tries again
					// once a term exists.
					if (termSpinner.getSelectedItem() == null) {
						return;
					}

					planValidator.validateSumAssured(sumAssured);
					if (!planModel.isSAValidated()) {
						// View.post runs the runnable after the current focus change has finished,
						// on the UI thread.
						sumAssuredField.post(new FormTwoFocusFirstRunnable(
								this));
					} else {
						// A sum below the TR minimum disables the term-rider field; the checks
						// that follow also leave it disabled.
						if (getSumAssured() < planValues.getTRMin()) {
							disableTr();
						}

						setDabEnabled(planModel.isEnableDAB());
						if (planModel.isEnableTR()) {
							disableTr();
						} else {
							disableTr();
						}
						setCirEnabled(planModel.isEnableCIR());
						// FAB column is chosen from the accepted sum, then all three rider flags
						// are marked valid for the new sum.
						planModel.setFABColumn(sumAssured);

						planModel.setDABValidated(true);
						planModel.setTRValidated(true);
						planModel.setCIRValidated(true);

						int selectedPpt = Integer.parseInt("1");
						planModel.setPpt(selectedPpt);
						// Only an accepted sum is remembered, so a rejected one is checked again
						// on the next blur.
						lastSumAssured = sumAssured;
					}
				}
			}
		} else if (v.getId() == this.dabField.getId()) {
			// Validation runs on every blur; lastDab changes only when the value passes and
			// differs.
			if (hasFocus) {
				lastFocusedView = dabField;
			} else {
				long dabValue = getDab();
				planValidator.validateDAB(dabValue);
				if (!planModel.isDABValidated()) {
					dabField.post(new FormTwoFocusSecondRunnable(this));
				} else if (lastDab != dabValue && planModel.isDABValidated()) {
					lastDab = dabValue;
				}
			}
		} else if (v.getId() == trField.getId()) {
			// Same pattern as the DAB branch, for the term rider.
			if (hasFocus) {
				lastFocusedView = trField;
			} else {
				long trValue = getTr();
				planValidator.validateTR(trValue);
				if (!planModel.isTRValidated()) {
					trField.post(new FormTwoFocusThirdRunnable(this));
				} else if (lastTr != trValue && planModel.isTRValidated()) {
					lastTr = trValue;
				}
			}
		} else {
			// Focus events from any other view are ignored.
			if (v.getId() != cirField.getId()) {
				return;
			}
			if (hasFocus) {
				lastFocusedView = cirField;
				return;
			}
			long cirValue = getCir();
			planValidator.validateCIR(cirValue);
			if (!planModel.isCIRValidated()) {
				cirField.post(new FormTwoFocusFourthRunnable(this));
			} else if (lastCir != cirValue && planModel.isCIRValidated()) {
				lastCir = cirValue;
			}

			// A zero CIR moves the PWB spinner back to position 0, whether or not the value passed
			// validation.
			if (cirValue == 0) {
				pwbSpinner.setSelection(0);
			}
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// A changed mode is remembered only when a term is selected; no premium is recomputed
		// here.
		if (parent.getId() == modeSpinner.getId()) {
			modeName = getSelectedMode();
			if (lastMode != modeName) {
				if (termSpinner.getSelectedItem() == null) {
					return;
				} else {
					lastMode = modeName;
				}
			} else {
				return;
			}
		} else if (parent.getId() == termSpinner.getId()) {

			// Term selection pushes the term into the model, then asks planValues for the matching
			// ppt list and bonus.
			termYears = getTermYears();
			planModel.setTerm(termYears);
			planValues.setPpt();

			String[] pptOptions = planValues.getPpt();
			ArrayAdapter<String> pptAdapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, pptOptions);
			pptAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			pptSpinner.setAdapter(pptAdapter);

			// The model's ppt is fixed at 1 whatever the rebuilt ppt spinner shows.
			pptYears = Integer.parseInt("1");
			planModel.setPpt(pptYears);

			planValues.resetBonus();
			int bonus = planValues.getBonus();
			String bonusText = String.valueOf(bonus);
			bonusField.setText(bonusText);

			// FAB is refreshed only for terms of 15 years or more, so a shorter term keeps the
			// previous FAB text.
			if (termYears >= 15) {
				updateFab();
			}

			// The term-rider field stays disabled either way; when TR applies the sum field loses
			// focus, otherwise the TR text is set to 0.
			if (planValidator.isTRApplicable()) {
				disableTr();
				sumAssuredField.clearFocus();
			} else {
				trField.setText("0");
				disableTr();
			}

			// Where CIR does not apply it is zeroed and locked.
			if (planValidator.isCIRApplicable()) {
				setCirEnabled(true);
			} else {
				cirField.setText("0");
				setCirEnabled(false);
			}

			if (lastTerm != termYears) {
				lastTerm = termYears;
			}
		} else if (parent.getId() == pwbSpinner.getId()) {
			// YES is accepted only with a non-zero CIR; otherwise the spinner returns to position
			// 0, which fires this listener again with that item.
			String pwbValue = pwbSpinner.getSelectedItem().toString();
			boolean pwbSelected = false;
			if (pwbValue.equalsIgnoreCase("YES")) {
				long cirValue = getCir();
				if (cirValue == 0) {
					pwbSpinner.setSelection(0);
				} else {
					pwbSelected = true;
				}
			}
			planModel.setChkPWBSelected(pwbSelected);
		} else if (parent.getId() == ageSpinner.getId()) {
			// Age selection sets age and mode on the model, validates the age, then refreshes each
			// rider field's enabled state and text.
			int age = getSelectedAge();
			planModel.setAge(age);
			String modeName = getSelectedMode();
			planModel.setMode(modeName);
			planValidator.validateAge(age);

			setDabEnabled(planModel.isEnableDAB());
			// Each flag is read before its field's text is replaced and written back after, so its
			// validated state survives whatever that setText triggers.
			boolean dabValidated = planModel.isDABValidated();
			setDabText(String.valueOf(planModel.getSumDAB()));
			planModel.setDABValidated(dabValidated);

			boolean trValidated = planModel.isTRValidated();
			if (!planModel.isEnableTR()) {
				disableTr();
			} else {
				disableTr();
			}
			setTrText(String.valueOf(planModel.getSumTR()));
			planModel.setTRValidated(trValidated);

			boolean cirValidated = planModel.isCIRValidated();
			setCirEnabled(planModel.isEnableCIR());
			setCirText(String.valueOf(planModel.getSumCIR()));
			planModel.setCIRValidated(cirValidated);

			// Rebuilding the term adapter leads the term spinner to report a selection, which runs
			// the term branch above.
			planValues.setTerms();
			String[] termOptions = planValues.getTerms();
			ArrayAdapter<String> termAdapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, termOptions);
			termAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			termSpinner.setAdapter(termAdapter);
		} else if (parent.getId() == medicalSpinner.getId()) {
			medicalSpinner.getSelectedItem().toString()
					.equals("YES");
		} else if (parent.getId() == returnSpinner.getId()) {
			returnSpinner.getSelectedItem().toString()
					.equals("YES");
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

	/**
	 * Pads single-digit values, so "5" becomes "05" and "12" stays; non-numeric text throws
	 * NumberFormatException.
	 */
	public static String padWithZero(String value) {
		return Integer.parseInt(value) < 10 ? "0" + value : value;
	}

	/**
	 * Static helpers like these give other classes access to this activity's private state.
	 */
	public static long peekSumAssured(Si_816 activity) {
		return activity.getSumAssured();
	}

	/**
	 * Makes the next getSumAssured call reparse the field.
	 */
	public static void resetSumAssuredCache(Si_816 activity) {
		activity.cachedSumAssured = Long.MIN_VALUE;
	}

	public static int getTerm(Si_816 activity) {
		return activity.getTermYears();
	}

	public static void refreshFab(Si_816 activity) {
		activity.updateFab();
	}

	/**
	 * setYear, setMonth and setDay overwrite the date that onCreate captured.
	 */
	public static void setYear(Si_816 activity, int year) {
		activity.year = year;
	}

	public static void setMonth(Si_816 activity, int month) {
		activity.month = month;
	}

	public static void setDay(Si_816 activity, int day) {
		activity.dayOfMonth = day;
	}

	public static long getStartMillis(Si_816 activity) {
		return activity.startMillis;
	}

	/**
	 * fabBase is only stored and read through these two helpers.
	 */
	public static void setFabBase(Si_816 activity, long fab) {
		activity.fabBase = fab;
	}

	public static long getFabBase(Si_816 activity) {
		return activity.fabBase;
	}

	public static PlanModel getPlanModel(Si_816 activity) {
		return activity.planModel;
	}

	public static EditText getSumAssuredField(Si_816 activity) {
		return activity.sumAssuredField;
	}

	public static EditText getDabField(Si_816 activity) {
		return activity.dabField;
	}

	public static EditText getCirField(Si_816 activity) {
		return activity.cirField;
	}

	public static EditText getTrField(Si_816 activity) {
		return activity.trField;
	}

	public static DatePickerDialog getDatePicker(Si_816 activity) {
		return activity.datePicker;
	}

	public static void setDatePicker(Si_816 activity,
			DatePickerDialog picker) {
		activity.datePicker = picker;
	}

	public static void setDobText(Si_816 activity, String date) {
		activity.dobText = date;
	}

	public static int getMonth(Si_816 activity) {
		return activity.month;
	}

	public static int getYear(Si_816 activity) {
		return activity.year;
	}

	public static int getDay(Si_816 activity) {
		return activity.dayOfMonth;
	}

	/**
	 * Sets dobValid back to true.
	 */
	public static void markDobValid(Si_816 activity) {
		activity.dobValid = true;
	}

	/**
	 * Shows the chosen birth date and selects the matching age, rounding the
	 * age up once six months and at least one day have passed.
	 * 
	 * @param activity
	 *            host activity
	 * @param year
	 *            completed years of age
	 * @param month
	 *            further months of age
	 * @param day
	 *            further days of age
	 */
	public static void applyBirthDate(Si_816 activity, long year,
			long month, long day) {
		// Shows the stored date text before checking the age, so the field updates even for a
		// rejected date.
		EditText edDob = (EditText) activity.findViewById(R.id.edDOB);
		edDob.setText(activity.dobText);

		int age = (int) year;
		int minAge = activity.planValues.getAgeMin();
		int maxAge = activity.planValues.getAgeMax();
		// The range check uses completed years before any rounding up.
		if (age < minAge || age > maxAge) {
			activity.dobValid = false;
			Toast.makeText(activity.getApplicationContext(),
					"This Age is Not Applicable For This Plan.",
					Toast.LENGTH_LONG).show();
			return;
		}
		activity.dobValid = true;
		ArrayAdapter<String> ageAdapter = (ArrayAdapter<String>) activity.ageSpinner.getAdapter();
		// Looks up the position by the same string form that buildAgeOptions stored.
		int position = ageAdapter.getPosition(age + "");

		// For example 40 years, 7 months and 3 days become 41, while 6 months and 0 days stay at
		// 40.
		if (month >= 6 && day > 0) {
			age++;
			position = ageAdapter.getPosition(age + "");
		}
		// Rounding can step past the list, as max age 50 with 50 years and 8 months gives 51,
		// which getPosition reports as -1.
		if (position < 0) {
			activity.dobValid = false;
			Toast.makeText(activity.getApplicationContext(),
					"This Age is Not Applicable For This Plan.",
					Toast.LENGTH_LONG).show();
			return;
		}
		activity.ageSpinner.setSelection(position);
	}
}
