/*
 * Runs an Android form that collects the inputs for plan 814, checks them field by field and
 * returns a filled BIMData to the calling activity. onCreate builds one PlanModel and passes it to
 * ValuesPlan_14, PlanValidator and PremiumCalculator3, so selections and validation flags written
 * by one are read by the others. Spinner selections and focus loss on the amount fields push
 * values into that model; the validator sets a validated flag per field, and a failed check posts
 * a task back to that field. On submit the flags gate the premium calculation, and the result goes
 * back through setResult and finish. Static accessors let the separate date and text listener
 * classes read and change this activity's private state.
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
import norvorix.PlanFocusFirstTask;
import norvorix.PlanFocusDTask;
import norvorix.PlanFocusBTask;
import norvorix.PlanFocusCTask;
import norvorix.Plan814DateResetClickListener;
import norvorix.Plan814DatePickerOpenListener;
import norvorix.PlanFieldWatcher;
import norvorix.PremiumCalculator3;

import java.util.Calendar;
import java.util.GregorianCalendar;

import fenbetec.PlanModel;

import util.CustomMath;

public class Plan_814 extends Activity implements View.OnClickListener, View.OnFocusChangeListener, View.OnTouchListener, AdapterView.OnItemSelectedListener, TextView.OnEditorActionListener {

	/**
	 * Reads and writes the shared planModel; its validate calls set the SA, DAB, TR and CIR
	 * validated flags that onClick checks.
	 */
	private PlanValidator validator;
	private PremiumCalculator3 premiumCalculator;
	private DefaultValues values;
	private PlanModel planModel;

	private String[] ageOptions;

	private TextView planNoView;
	private EditText nameField;
	private CheckBox contiCheckBox;
	private Spinner ageSpinner;
	private Spinner termSpinner;
	private Spinner modeSpinner;
	private Spinner pptSpinner;
	private Spinner nopSpinner;
	private Spinner yearSpinner;
	private Spinner pwbCirSpinner;
	private Button submitButton;

	private EditText sumAssuredField;
	private EditText dabField;
	private EditText cirField;
	private EditText trField;
	private EditText bonusField;
	private EditText fabField;

	private long startMillis;
	private Bundle intentBundle;

	private int currentYear;

	private View focusedView;

	/**
	 * Starts true, so submit works before any date is picked. applyDobAndAge clears it when the
	 * derived age is out of range, and setDobValid sets it again.
	 */
	private boolean dobValid = true;

	/**
	 * The last accepted value of each field, with -1 (or an empty mode) meaning none yet.
	 * lastSumAssured is the only one read: an unchanged sum assured skips validation on focus
	 * loss.
	 */
	private long lastSumAssured = -1;
	private int lastTerm = -1;
	private int termYears = 0;
	private long lastDab = -1;
	private long lastTr = -1;
	private long lastCir = -1;
	private String lastMode = "";

	/**
	 * Long.MIN_VALUE marks "not parsed yet"; getSumAssured fills it, and only
	 * resetCachedSumAssured clears it.
	 */
	private long cachedSumAssured = Long.MIN_VALUE;

	/**
	 * Instalment length as a fraction of a year and instalments per year, set together from the
	 * mode spinner; for example Quarterly gives 0.25 and 4.
	 */
	private double modeYears = 1;
	private int modeFactor = 1;

	public boolean pendingFlag;

	private long dobMillis;
	private int currentMonth;
	private int currentDay;

	/**
	 * Kept here so the date listener classes can reuse one dialog through getDatePicker and
	 * setDatePicker.
	 */
	private DatePickerDialog datePicker = null;
	private String dobText;
	private String modeText;

	private int planNumber;


	/**
	 * Submit checks the date of birth first and then the four validated flags. If any flag is
	 * false the click does nothing more. The continuation checkbox only mirrors its checked state
	 * into planModel.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == submitButton.getId()) {
			if(dobValid){
				// Clearing focus fires onFocusChange for the field being edited, so its value is
				// validated before the flags below are read.
				if (focusedView != null)
					focusedView.clearFocus();
				planModel.setPpt(getPpt());

				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				BIMData bim = new BIMData();

				// Rider amounts are copied into the model only after every field has passed, so
				// the calculator never prices with a rejected value.
				if (planModel.isSAValidated() && planModel.isDABValidated() && planModel.isTRValidated() && planModel.isCIRValidated()) {

					planModel.setSumDAB(getDabValue());
					planModel.setSumCIR(getCirValue());
					planModel.setSumTR(getTrValue());

					if (getSumAssured() != 0) {
						
						// A critical illness amount below the allowed minimum makes the calculator
						// reset before the premiums are read.
						if (getCirValue()<values.getCIRMin()) {
							premiumCalculator.reset();
						}
						bim.setPlanName("814 (New Endowment Plan)");
						
						bim.setName(nameField.getText() != null ? nameField
								.getText().toString() : "");

						// Calendar.MONTH is zero based, hence the +1. Day and month are not
						// padded.
						Calendar cal0 = GregorianCalendar.getInstance();
						bim.setStrDate(cal0.get(Calendar.DAY_OF_MONTH) + "/"
								+ (cal0.get(Calendar.MONTH) + 1) + "/"
								+ cal0.get(Calendar.YEAR));

						bim.setAge(getAge());
						bim.setPlan(planNumber);
						bim.setTerm(getTerm());
						bim.setPpt(getPpt());
						bim.setMode(getMode());
						bim.setSumAssured((int) getSumAssured()); // sa

						bim.setBasicPremium(premiumCalculator
								.calculateBasePremium());
						// The rider premium is the calculator's total premium rounded to a whole
						// number. Service tax is then worked out on rider plus basic, and the
						// total adds all three.
						bim.setRiderPremium((int) Math
								.round(premiumCalculator
										.getTotalPremium()));
						bim.setServiceTax(premiumCalculator
								.calculateServiceTax(bim.getRiderPremium() + bim.getBasicPremium()));
						bim.setTotalPremium(bim.getBasicPremium() + bim.getRiderPremium() + bim.getServicetax());
						
						bim.setAdvPreContinuation(planModel.isAdvPreContinuation());
						bim.setAdvPreYr(planModel.getAdvPreYear());
						bim.setAdvPreCount(planModel.getAdvPreCount());
						
						bim.setBonus(getBonus());
						bim.setFab(getFab());
						bim.setSumDAB((int) planModel.getSumDAB());
						bim.setSumTR((int) planModel.getSumTR());
						bim.setServiceTax(values.getServiceTax());
						BIMData.setTax(10);
						bim.setModeFactor(modeFactor);
						// Each rider premium is rounded to zero decimals and cast to int before it
						// is stored.
						bim.setDabPremium((int) CustomMath.round(premiumCalculator.calculateDabPremium(), 0));
						bim.setCirPremium((int) CustomMath.round(premiumCalculator.calculateCirPremium(), 0));
						bim.setTrPremium((int) CustomMath.round(premiumCalculator.calculateTermRiderPremium(), 0));
						bim.setSettelmentYears(getSettlementYears());

						// The bundle is the only data handed back; finish() closes the form right
						// after the result is set.
						bundle.putSerializable("bim", bim);
						intent.putExtra("bundle", bundle);
						setResult(RESULT_CANCELED, intent);
						finish();
					} else {
						Toast.makeText(getApplicationContext(),
								"Sum Assured Value Should Not be Zero.",
								Toast.LENGTH_SHORT).show();
					}
				}	
			}else{
				Toast.makeText(getApplicationContext(),"Invalid Date Of Birth.",Toast.LENGTH_SHORT).show();
			}
		} else if (v.getId() == contiCheckBox.getId()) {
			if (contiCheckBox.isChecked()) {
				planModel.setAdvPreContinuation(true);
			} else {
				planModel.setAdvPreContinuation(false);
			}
		}
	}

	/**
	 * On focus loss each amount field is parsed and validated. A failure posts a focus task to the
	 * same field, so it runs after the current focus change ends. On focus gain the field is
	 * remembered in focusedView so submit can clear it.
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (v.getId() == sumAssuredField.getId()) {
			if (!hasFocus) {
				long sa = getSumAssured();
				// Validation needs a selected term. With no term selected, a changed value is
				// neither checked nor recorded.
				if (lastSumAssured != sa
						&& termSpinner.getSelectedItem() != null) {
					validator.validateSumAssured(sa);
					if (!planModel.isSAValidated()) {
						sumAssuredField.post(new PlanFocusFirstTask(this));
					} else {
						// The TR field is first disabled below the TR minimum, and then set from
						// the model's TR flag. The CIR field stays disabled here whatever the
						// model says.
						if (getSumAssured() < values.getTRMin()) {
							setTrEnabled(false);
						}
						setDabEnabled(planModel.isEnableDAB());
						setTrEnabled(planModel.isEnableTR());
						planModel.isEnableCIR();
						disableCir();
						// After a new sum assured passes, the FAB column and the FAB field are
						// refreshed and the three riders are marked valid again, so submit does
						// not stay blocked by flags from the old amount.
						planModel.setFABColumn(sa);
						planModel.setDABValidated(true);
						planModel.setTRValidated(true);
						planModel.setCIRValidated(true);
						refreshFab();
						lastSumAssured = sa;
						
					}
				} else if (lastSumAssured == sa) {
					planModel.setSAValidated(true);
				}
			} else if (hasFocus) {
				focusedView = sumAssuredField;
			}
		} else if (v.getId() == dabField.getId()) {
			if (!hasFocus) {
				long dab = getDabValue();
				validator.validateDAB(dab);
				if (!planModel.isDABValidated()) {
					dabField.post(new PlanFocusBTask(this));
				} else {
					if (lastDab != dab && planModel.isDABValidated()) {
						lastDab = dab;
					}
				}
			} else if (hasFocus) {
				// On entry a valid DAB field is prefilled: the model's DAB if set, otherwise the
				// largest DAB allowed for the sum assured. For example, with a model DAB of 0 the
				// field shows values.getDABMax(sumAssured).
				if (planModel.isDABValidated()) {
					if (planModel.getSumDAB() == 0)
						setDabText(values.getDABMax(planModel.getSumAssured())
								+ "");
					else
						setDabText(planModel.getSumDAB() + "");
				}
				focusedView = dabField;
			}
		} else if (v.getId() == trField.getId()) {
			if (!hasFocus) {
				long tr = getTrValue();
				validator.validateTR(tr);
				if (!planModel.isTRValidated()) {
					trField.post(new PlanFocusCTask(this));
				} else {
					if (lastTr != tr && planModel.isTRValidated()) {
						lastTr = tr;
					}
				}
			} else if (hasFocus && planModel.isTRValidated()) {
				if (planModel.getSumTR() == 0)
					setTrText(values.getTRMax(planModel.getSumAssured())
							+ "");
				else
					setTrText(planModel.getSumTR() + "");
				focusedView = trField;
			} else if (hasFocus) {
				focusedView = trField;
			}
		} else if (v.getId() == cirField.getId()) {
			if (!hasFocus) {
				long cir = getCirValue();
				validator.validateCIR(cir);
				if (!planModel.isCIRValidated()) {
					cirField.post(new PlanFocusDTask(this));
				} else {
					if (lastCir != cir && planModel.isCIRValidated()) {
						lastCir = cir;
					}
				}
				// A zero CIR amount puts the PWB spinner back to its first position, which
				// onItemSelected then turns into PWB off.
				if (cir == 0)
					pwbCirSpinner.setSelection(0);
			} else if (hasFocus) {
				if (planModel.isCIRValidated())
					setCirText(planModel.getSumCIR() + "");
				focusedView = cirField;
			}
		}
	}

	/**
	 * Handles four spinners. Mode sets the instalment factors, term rebuilds the PPT, bonus and
	 * FAB values and the rider fields, PWB is allowed only with a CIR amount, and age resets the
	 * riders and rebuilds the term list. The other registered spinners fall through with no
	 * effect.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View arg1, int pos,
			long arg3) {
		if (parent.getId() == modeSpinner.getId()) {
			modeText = getMode();
			planModel.setMode(modeText);
			// Factors are recomputed only once a term is selected. A label not listed below keeps
			// the previous factors. All three monthly labels give the same 1/12 and 12.
			if (lastMode != modeText
					&& termSpinner.getSelectedItem() != null) {
				String selectedMode = modeSpinner.getSelectedItem().toString();
				if (selectedMode.equalsIgnoreCase("Yearly")) {
					modeYears = 1;
					modeFactor = 1;
				} else if (selectedMode.equalsIgnoreCase("Half Yearly")) {
					modeYears = 0.5;
					modeFactor = 2;
				} else if (selectedMode.equalsIgnoreCase("Quarterly")) {
					modeYears = 0.25;
					modeFactor = 4;
				} else if (selectedMode.equalsIgnoreCase("Monthly")) {
					modeYears = 1.0 / 12.0;
					modeFactor = 12;
				} else if (selectedMode.equalsIgnoreCase("MONTHLY (ECS)")) {
					modeYears = 1.0 / 12.0;
					modeFactor = 12;
				} else if (selectedMode.equalsIgnoreCase("SSS")) {
					modeYears = 1.0 / 12.0;
					modeFactor = 12;
				}
				planModel.setModeYears(modeYears);
				lastMode = modeText;

			}
		} else if (parent.getId() == termSpinner.getId()) {
			termYears = getTerm();
			planModel.setTerm(termYears);
			// values reads the term from the shared planModel, so setTerm must come first for the
			// PPT options to match the new term.
			values.setPpt();
			String[] ppt = values.getPpt();

			ArrayAdapter<String> pptAA = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, ppt);
			pptAA
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			pptSpinner.setAdapter(pptAA);
			values.resetBonus();

			// Bonus and FAB are reset and then looked up again under the key "14" so they follow
			// the new term.
			int bonus = values.getBonus("14");
			bonusField.setText(bonus + "");

			refreshFab();

			if (validator.isTRApplicable()) {
				setTrEnabled(true);
				sumAssuredField.clearFocus();
			} else {
				trField.setText("0");
				setTrEnabled(false);
			}
			// The CIR field is disabled in both branches; only when CIR does not apply is its text
			// also forced to 0.
			if (validator.isCIRApplicable()) {
				disableCir();
			} else {
				cirField.setText("0");
				disableCir();
			}

			if (lastTerm != termYears) {
				lastTerm = termYears;
			}

		} else if (parent.getId() == pwbCirSpinner.getId()) {
			boolean enablePWB = false;
			// YES is accepted only with a nonzero CIR amount. Otherwise the spinner is set back to
			// position 0, which fires this handler again with PWB off.
			if (pwbCirSpinner.getSelectedItem().toString()
					.equalsIgnoreCase("YES")) {
				if (getCirValue() == 0) {
					pwbCirSpinner.setSelection(0);
				} else {
					enablePWB = true;
				}
			}
			planModel.setChkPWBSelected(enablePWB);
			
		} else if (parent.getId() == ageSpinner.getId()) {
			// A new age zeroes the DAB, TR and CIR text and sums. Each validated flag is read
			// before the reset and written back after it, so the reset leaves validation as it
			// was.
			planModel.setAge(getAge());
			validator.validateAge(getAge());
			setDabEnabled(planModel.isEnableDAB());
			boolean isDabValidated = planModel.isDABValidated();
			setDabText(String.valueOf(0));
			planModel.setSumDAB(0);
			planModel.setDABValidated(isDabValidated);
			boolean isTrValidated = planModel.isTRValidated();
			setTrEnabled(planModel.isEnableTR());
			setTrText(String.valueOf(0));
			planModel.setSumTR(0);
			planModel.setTRValidated(isTrValidated);
			boolean isCirValidated = planModel.isCIRValidated();
			planModel.isEnableCIR();
			disableCir();
			setCirText(String.valueOf(0));
			planModel.setSumCIR(0);
			planModel.setCIRValidated(isCirValidated);
			planModel.setMode(getMode());
			// The term list depends on the age, so it is rebuilt last. The new adapter makes the
			// spinner report a term selection, which in turn rebuilds the PPT list.
			values.setTerms();
			String[] terms = values.getTerms();
			ArrayAdapter<String> termAA = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, terms);
			termAA
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			termSpinner.setAdapter(termAA);
		}
	}

	/**
	 * Clears the stored FAB value and shows the new lookup for key "14" in the FAB field.
	 */
	private void refreshFab() {
		values.resetFab();
		int fab = values.getFab("14");
		fabField.setText(fab + "");
	}

	/**
	 * Enabled, focusable and touch-focusable are toggled together so a disabled field cannot gain
	 * focus and fire onFocusChange.
	 */
	private void setDabEnabled(boolean enable) {
		dabField.setEnabled(enable);
		dabField.setFocusable(enable);
		dabField.setFocusableInTouchMode(enable);
	}

	@Override
	public boolean onTouch(View view, MotionEvent motion) {
		return false;
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}

	/**
	 * The construction order matters: values needs planModel, the validator needs both, and the
	 * calculator needs all three. Age options must also be loaded before the age adapter is built.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.form);

		intentBundle = getIntent().getBundleExtra("bundle");

		planNoView = (TextView) findViewById(R.id.plan_no_txtv);
		planNoView.setText("814 (New Endowment Plan)");
		planNumber = 814;

		// The app's private databases folder; planModel receives it along with the table names it
		// uses.
		String filePath = "/data/data/" + this.getPackageName() + "/databases/";

		planModel = new PlanModel("RATES_814", "CRITICAL", "TR2",
				"CRITICAL_PWB", "SLRIDERMAS", "PLANS", "REBATE",
				filePath, planNumber);
		values = new ValuesPlan_14(getApplicationContext(), filePath, planModel);

		validator = new PlanValidator(getApplicationContext(), planModel, values);
		premiumCalculator = new PremiumCalculator3(getApplicationContext(),
				values, planModel, validator);

		Calendar cal = GregorianCalendar.getInstance();
		startMillis = cal.getTimeInMillis();
		currentYear = cal.get(Calendar.YEAR);
		// Stored one based for the date listener classes, unlike Calendar.MONTH.
		currentMonth = cal.get(Calendar.MONTH) + 1;//zero based
		currentDay = cal.get(Calendar.DAY_OF_MONTH);

		EditText edDOB = (EditText) findViewById(R.id.edDOB);
		Button resetButton = (Button) findViewById(R.id.btnClear);
		resetButton.setOnClickListener(new Plan814DateResetClickListener(this, edDOB));
		edDOB.setOnClickListener(new Plan814DatePickerOpenListener(this));

		loadAgeOptions();

		contiCheckBox = (CheckBox) findViewById(R.id.conti_cb);
		ageSpinner = (Spinner) findViewById(R.id.age_spinner);
		termSpinner = (Spinner) findViewById(R.id.term_spinner);
		pptSpinner = (Spinner) findViewById(R.id.ppt_spinner);
		nopSpinner = (Spinner) findViewById(R.id.nop_spin);
		modeSpinner = (Spinner) findViewById(R.id.mode_spinner);
		yearSpinner = (Spinner) findViewById(R.id.year_spin);
		pwbCirSpinner = (Spinner) findViewById(R.id.pwb_cir_spinner);

		ArrayAdapter<String> ageAA = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, ageOptions);
		ageAA.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		ArrayAdapter<String> modeAA = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, values.getPlanModes());
		modeAA.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);


		ageSpinner.setAdapter(ageAA);
		modeSpinner.setAdapter(modeAA);

		nameField = (EditText) findViewById(R.id.name_etxt);
		sumAssuredField = (EditText) findViewById(R.id.sum_etxt);
		dabField = (EditText) findViewById(R.id.dab_etxt);
		dabField.setTextColor(Color.BLACK);
		cirField = (EditText) findViewById(R.id.cir_etxt);
		cirField.setTextColor(Color.BLACK);
		trField = (EditText) findViewById(R.id.tr_etxt);
		trField.setTextColor(Color.BLACK);

		bonusField = (EditText) findViewById(R.id.bonus_etxt);
		bonusField.setText("0");
		fabField = (EditText) findViewById(R.id.fab_etxt);
		fabField.setText("0");

		// The checkbox cannot take focus, so clicking it does not pull focus from an amount field.
		contiCheckBox.setFocusable(false);
		contiCheckBox.setFocusableInTouchMode(false);
		submitButton = (Button) findViewById(R.id.button1);

		// Each amount field gets its own watcher bound to this activity.
		sumAssuredField.addTextChangedListener(new PlanFieldWatcher(this, sumAssuredField));
		dabField.addTextChangedListener(new PlanFieldWatcher(this, dabField));
		trField.addTextChangedListener(new PlanFieldWatcher(this, trField));
		cirField.addTextChangedListener(new PlanFieldWatcher(this, cirField));

		termSpinner.setOnItemSelectedListener(this);
		modeSpinner.setOnItemSelectedListener(this);
		yearSpinner.setOnItemSelectedListener(this);
		nopSpinner.setOnItemSelectedListener(this);
		pwbCirSpinner.setOnItemSelectedListener(this);
		ageSpinner.setOnItemSelectedListener(this);

		sumAssuredField.setOnFocusChangeListener(this);
		dabField.setOnFocusChangeListener(this);
		trField.setOnFocusChangeListener(this);
		cirField.setOnFocusChangeListener(this);

		submitButton.setOnClickListener(this);
		contiCheckBox.setOnClickListener(this);

		Bundle bundle = intentBundle;
		// When a plan was already added, age and name come from the caller and are locked. If the
		// prefill throws, the trace is printed and the fields are still locked.
		boolean isPlanAdded = bundle.getBoolean("PLAN_ADDED");
		if (isPlanAdded) {
			try {
				int age = bundle.getInt("AGE");
				int indexOfAge = ((ArrayAdapter) ageSpinner.getAdapter()).getPosition(String.valueOf(age));
				ageSpinner.setSelection(indexOfAge);
				nameField.setText(bundle.getString("NAME"));
			} catch (Exception exception) {
				exception.printStackTrace();
			}
		}
		ageSpinner.setEnabled(!isPlanAdded);
		nameField.setEnabled(!isPlanAdded);
		nameField.setFocusable(!isPlanAdded);
		nameField.setFocusableInTouchMode(!isPlanAdded);
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		return false;
	}

	private void setCirText(String cir) {
		cirField.setText(cir);
	}

	private void setDabText(String dab) {
		dabField.setText(dab);
	}

	private void disableCir() {
		cirField.setEnabled(false);
		cirField.setFocusable(false);
		cirField.setFocusableInTouchMode(false);
	}

	private void setTrText(String tr) {
		trField.setText(tr);
	}

	private void setTrEnabled(boolean enable) {
		trField.setEnabled(enable);
		trField.setFocusable(enable);
		trField.setFocusableInTouchMode(enable);
	}

	/**
	 * Builds one string per whole age from min to max inclusive; for example min 18 and max 20
	 * give "18", "19", "20".
	 */
	private void loadAgeOptions() {
		int ageMin = values.getAgeMin();
		int ageMax = values.getAgeMax();
		int actualAge = ageMin;
		ageOptions = new String[(ageMax - ageMin) + 1];
		for (int idx = 0; idx < ageOptions.length; idx++) {
			ageOptions[idx] = String.valueOf(actualAge);
			actualAge++;
		}
	}

	/**
	 * Parses once and caches the result. Empty or non-numeric text caches 0, and the cached value
	 * is kept until resetCachedSumAssured clears it.
	 */
	private long getSumAssured() {
		if (cachedSumAssured == Long.MIN_VALUE) {
			try {
				cachedSumAssured = Long.parseLong(sumAssuredField.getText().toString());
			} catch (Exception exception) {
				cachedSumAssured = 0;
			}
		}
		return cachedSumAssured;
	}

	/**
	 * Empty or non-numeric text gives 0, and no cache is used; getCirValue, getTrValue, getFab and
	 * getBonus follow the same rule.
	 */
	private long getDabValue() {
		long dabValue = 0;
		try {
			dabValue = Long.parseLong(dabField.getText().toString());
		} catch (Exception exception) {
			//Ignore it
		}
		return dabValue;
	}

	private long getCirValue() {
		long cirValue = 0;
		try {
			cirValue = Long.parseLong(cirField.getText().toString());
		} catch (Exception exception) {
			//Ignore it
		}
		return cirValue;
	}

	private long getTrValue() {
		long trValue = 0;
		try {
			trValue = Long.parseLong(trField.getText().toString());
		} catch (Exception exception) {
			//Ignore it
		}
		return trValue;
	}

	private int getFab() {
		int fab = 0;
		try {
			fab = Integer.parseInt(fabField.getText().toString());
		} catch (Exception exception) {
			//Ignore it
		}
		return fab;
	}

	private int getBonus() {
		int bonus = 0;
		try {
			bonus = Integer.parseInt(bonusField.getText().toString());
		} catch (Exception exception) {
			//Ignore it
		}
		return bonus;
	}

	/**
	 * Throws if the spinner has no selection. This is why onFocusChange checks
	 * termSpinner.getSelectedItem() before it validates. getPpt and getAge parse their spinners
	 * the same way.
	 */
	private int getTerm() {
		return Integer.parseInt(termSpinner.getSelectedItem().toString());
	}

	private String getMode() {
		return modeSpinner.getSelectedItem().toString();
	}

	private int getPpt() {
		return Integer.parseInt(pptSpinner.getSelectedItem().toString());
	}

	private int getAge() {
		return Integer.parseInt(ageSpinner.getSelectedItem().toString());
	}

	/**
	 * Returns 1 when the settlement spinner is missing, has no selection or holds non-numeric
	 * text.
	 */
	private int getSettlementYears() {
		Spinner settlementYearSpinner = (Spinner)findViewById(R.id.settelmentYears);
		int settlementYears = 1;
		try {
			settlementYears = Integer.parseInt(settlementYearSpinner.getSelectedItem().toString());
		} catch (Exception e) {
			//Ignore it
		}
		return settlementYears;
	}

	/**
	 * The static getters and setters below give the separate listener classes access to this
	 * activity's private fields.
	 */
	public static DatePickerDialog getDatePicker(Plan_814 plan) {
		return plan.datePicker;
	}

	public static void setDatePicker(Plan_814 plan, DatePickerDialog datePicker) {
		plan.datePicker = datePicker;
	}

	public static EditText getSumAssuredField(Plan_814 plan) {
		return plan.sumAssuredField;
	}

	public static void resetCachedSumAssured(Plan_814 plan) {
		plan.cachedSumAssured = Long.MIN_VALUE;
	}

	public static int getCurrentYear(Plan_814 plan) {
		return plan.currentYear;
	}

	public static void setCurrentYear(Plan_814 plan, int currentYear) {
		plan.currentYear = currentYear;
	}

	public static int getCurrentMonth(Plan_814 plan) {
		return plan.currentMonth;
	}

	public static void setCurrentMonth(Plan_814 plan, int currentMonth) {
		plan.currentMonth = currentMonth;
	}

	public static long getStartMillis(Plan_814 plan) {
		return plan.startMillis;
	}

	public static int getCurrentDay(Plan_814 plan) {
		return plan.currentDay;
	}

	public static void setCurrentDay(Plan_814 plan, int currentDay) {
		plan.currentDay = currentDay;
	}

	/**
	 * Adds a leading zero under 10: "7" becomes "07", "12" is unchanged. Non-numeric text throws
	 * NumberFormatException.
	 */
	public static String padTwoDigits(String text) {
		return Integer.parseInt(text) < 10 ? "0" + text : text;
	}

	public static void setDobText(Plan_814 plan, String dobText) {
		plan.dobText = dobText;
	}

	public static EditText getCirField(Plan_814 plan) {
		return plan.cirField;
	}

	public static long getDobMillis(Plan_814 plan) {
		return plan.dobMillis;
	}

	public static void setDobMillis(Plan_814 plan, long dobMillis) {
		plan.dobMillis = dobMillis;
	}

	public static EditText getTrField(Plan_814 plan) {
		return plan.trField;
	}

	/**
	 * Always sets the flag to true, whatever date was picked.
	 */
	public static void setDobValid(Plan_814 plan) {
		plan.dobValid = true;
	}

	public static EditText getDabField(Plan_814 plan) {
		return plan.dabField;
	}

	public static PlanModel getPlanModel(Plan_814 plan) {
		return plan.planModel;
	}

	// Shows the date of birth and selects the matching age; the next age is used past six months.
	public static void applyDobAndAge(Plan_814 plan, long currentAgeInYears, long extraMonths, long extraDays) {
			// Example: 30 years, 7 months and 3 days selects "31". With 6 months and 0 days, 30
			// stays selected, because both the month and the day parts are needed for the step up.
			EditText dobField = (EditText)plan.findViewById(R.id.edDOB);
			dobField.setText(plan.dobText);
			int actualAge = (int) currentAgeInYears;

			// The range check uses the age to be selected. A failure clears dobValid, which blocks
			// submit until a later date passes.
			if (actualAge >= plan.values.getAgeMin()&& actualAge + (extraMonths >= 6 && extraDays > 0 ? 1 : 0) <= plan.values.getAgeMax()) {
				plan.dobValid = true;
				ArrayAdapter adapter = (ArrayAdapter) plan.ageSpinner.getAdapter();
				int index = adapter.getPosition(String.valueOf(actualAge));
				if (extraMonths >= 6 && extraDays > 0) {
					actualAge =	actualAge + 1;
					int index1 = adapter.getPosition(String.valueOf(actualAge));
					plan.ageSpinner.setSelection(index1);
				} 
				else {
					plan.ageSpinner.setSelection(index);
				}
			} else {
				plan.dobValid=false;
				Toast.makeText(plan.getApplicationContext(),"This Age is Not Applicable For This Plan.",Toast.LENGTH_LONG).show();
			}
	}
}
