/*
 * Runs the input screen for plan 821, a 25-year money-back plan, and passes a finished quote on
 * when Submit is pressed. Spinner selections and focus changes feed a shared PlanModel, which a
 * PlanValidator checks and a PremiumCalculator3 prices, using limits from ValuesPlan_14. The
 * FieldWatcher821 and Focus*Field821 helpers reach this screen's fields through the static
 * accessors. On submit, the validation flags decide whether a BIMData list is built. When the
 * projected maturity amount is large enough, a second entry for an annuity bought with it is
 * added. The list then goes either to ComboActivity or back to the caller that opened this screen.
 */
package com.ixtalix.tab_bimadeep;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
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
import norvorix.DialogCancelListenerThree;
import norvorix.FieldWatcher821;
import norvorix.FocusFirstField821;
import norvorix.FocusFourthField821;
import norvorix.FocusSecondField821;
import norvorix.FocusThirdField821;
import norvorix.PlanValidator;
import norvorix.PremiumCalculator3;
import norvorix.ValuesPlan_14;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

import fenbetec.PlanModel;

import util.CustomMath;

public class M821 extends Activity implements
		View.OnClickListener, View.OnFocusChangeListener, View.OnTouchListener,
		AdapterView.OnItemSelectedListener, TextView.OnEditorActionListener {

	/**
	 * Age choices as strings, one for each whole year from the plan's minimum age to its maximum
	 * age, inclusive; they back the age spinner.
	 */
	private String[] ageOptions;

	private String mode;
	protected ArrayList bimDataList;
	public boolean ready;
	private int planCode;
	private Bundle intentBundle;
	private DefaultValues planValues;
	private PremiumCalculator3 calculator;
	private PlanModel planModel;
	private PlanValidator validator;
	/**
	 * The last* fields start at -1 or "", so the first value a field or spinner reports counts as
	 * a change.
	 */
	private long lastSumAssured = -1L;
	private int lastTerm = -1;
	private int term = 0;
	private long lastDab = -1;
	private long lastTr = -1;
	private long lastCir = -1;
	/**
	 * Long.MIN_VALUE marks the cache as empty; getSumAssured parses the field again only while it
	 * holds this value.
	 */
	private long sumAssuredCache = Long.MIN_VALUE;
	private String lastMode = "";
	private View focusedView;
	/**
	 * Payment period as a fraction of a year, paired with modeFactor, the number of payments per
	 * year; both are set when the mode spinner changes.
	 */
	private double modeYears = 1d;
	private int modeFactor = 1;

	private Spinner pwbCirSpinner;
	private Spinner ageSpinner;
	
	private Spinner termSpinner;
	private Spinner pptSpinner;
	private Spinner nopSpinner;
	private Spinner modeSpinner;
	private Spinner yearSpinner;

	private EditText nameEditText;
	private EditText sumEditText;
	private EditText dabEditText;
	private EditText cirEditText;
	private EditText trEditText;
	private EditText bonusEditText;
	private EditText fabEditText;
	
	private CheckBox contiCheckBox;
	
	private Button submitButton;
	
	TextView planNoView;

	/**
	 * Throws if the age spinner has no selection or its item is not a whole number; its items come
	 * from ageOptions, which are all numeric.
	 */
	private int getAge() {
		return Integer.parseInt(ageSpinner.getSelectedItem().toString());
	}

	/**
	 * Parses the sum field once and reuses the result until resetSumAssuredCache clears it. Text
	 * that is blank or not a number is cached as 0, so the field must be reset before a new entry
	 * is read.
	 */
	private long getSumAssured() {
		if (this.sumAssuredCache == Long.MIN_VALUE)
			try {
				this.sumAssuredCache = Long.parseLong(this.sumEditText
						.getText().toString());
			} catch (Exception ex) {
				this.sumAssuredCache = 0L;
			}
		return this.sumAssuredCache;
	}

	// Accessors used by the field watchers and focus helpers
	public static EditText getSumEditText(M821 activity) {
		return activity.sumEditText;
	}

	public static PlanModel getPlanModel(M821 activity) {
		return activity.planModel;
	}

	public static void resetSumAssuredCache(M821 activity) {
		activity.sumAssuredCache = Long.MIN_VALUE;
	}

	public static EditText getDabEditText(M821 activity) {
		return activity.dabEditText;
	}

	public static EditText getTrEditText(M821 activity) {
		return activity.trEditText;
	}

	public static EditText getCirEditText(M821 activity) {
		return activity.cirEditText;
	}

	private String getMode() {
		return modeSpinner.getSelectedItem().toString();
	}

	/**
	 * The bonus, FAB, DAB, TR and CIR getters read their field on each call and give 0 for blank
	 * or non-numeric text instead of throwing.
	 */
	private int getBonus() {
		int bonus = 0;
		try {
			bonus = Integer.parseInt(bonusEditText.getText().toString());
		} catch (Exception ex) {
		}
		return bonus;
	}

	private int getFab() {
		int fab = 0;
		try {
			fab = Integer.parseInt(fabEditText.getText().toString());
		} catch (Exception ex) {
		}
		return fab;
	}

	private void initAgeOptions() {
		int minAge = planValues.getAgeMin();
		int maxAge = planValues.getAgeMax();
		// Example: a minimum of 18 and a maximum of 65 gives 65 - 18 + 1 = 48 entries, "18"
		// through "65".
		ageOptions = new String[maxAge - minAge + 1];
		int index = 0;
		int age = minAge;
		while (age <= maxAge) {
			this.ageOptions[index] = String.valueOf(age);
			++age;
			++index;
		}
	}

	private long getDab() {
		long dab = 0;
		try {
			dab = Long.parseLong(dabEditText.getText().toString());
		} catch (Exception ex) {
		}
		return dab;
	}

	private long getTr() {
		long tr = 0;
		try {
			tr = Long.parseLong(trEditText.getText().toString());
		} catch (Exception ex) {
		}
		return tr;
	}

	private long getCir() {
		long cir = 0;
		try {
			cir = Long.parseLong(cirEditText.getText().toString());
		} catch (Exception ex) {
		}
		return cir;
	}

	/**
	 * Asks planValues to recompute its FAB value, then shows that value in the FAB field.
	 */
	private void resetFab() {
		planValues.resetFab();
		int fab = planValues.getFab();
		fabEditText.setText(String.valueOf(fab));
	}

	/**
	 * Focusability is switched along with enabled, so a disabled rider field cannot take focus and
	 * fire onFocusChange.
	 */
	private void setDabEnabled(boolean enable) {
		dabEditText.setEnabled(enable);
		dabEditText.setFocusable(enable);
		dabEditText.setFocusableInTouchMode(enable);
	}

	private void setTrEnabled(boolean enable) {
		trEditText.setEnabled(enable);
		trEditText.setFocusable(enable);
		trEditText.setFocusableInTouchMode(enable);
	}

	private void disableCirField() {
		cirEditText.setEnabled(false);
		cirEditText.setFocusable(false);
		cirEditText.setFocusableInTouchMode(false);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == submitButton.getId()) {
			// Clearing focus first lets the focused field's focus-loss validation run and update
			// the model's flags before they are checked below.
			if (focusedView != null)
				focusedView.clearFocus();
			planModel.setPpt(20);
			Intent intent = new Intent(this, ComboActivity.class);
			Bundle bundle = new Bundle();
			BIMData item = new BIMData();
			if (planModel.isSAValidated() && planModel.isDABValidated()
					&& planModel.isTRValidated() && planModel.isCIRValidated()) {
				planModel.setSumDAB(getDab());
				planModel.setSumCIR(getCir());
				planModel.setSumTR(getTr());
				// The item is added before it is filled in; the list holds the same object, so the
				// values set below appear in the list.
				bimDataList = new ArrayList();
				bimDataList.add(item);
				if (getSumAssured() != 0L) {
					boolean deleteHor = false;
					// A CIR below the plan minimum resets the calculator before any premium is
					// read from it.
					if (getCir() < planValues.getCIRMin())
						calculator.reset();
					item.setPlanName("821 (New Money Back-25Year)");
					item.setName(nameEditText.getText() != null ? nameEditText
							.getText().toString() : "");
					Calendar c = GregorianCalendar.getInstance();
					item.setStrDate(
							new StringBuilder(String.valueOf(c
									.get(Calendar.DAY_OF_MONTH))).append("/")
									.append(c.get(Calendar.MONTH) + 1)
									.append("/")
									.append(c.get(Calendar.YEAR)).toString());
					item.setAge(getAge());
					item.setPlan(planCode);
					item.setTerm(planModel.getTerm());
					item.setPpt(planModel.getPpt());
					item.setMode(getMode());
					item.setSumAssured((int) getSumAssured());
					item.setBasicPremium(calculator.calculateBasePremium());
					item.setRiderPremium((int) Math.round(calculator
							.getTotalPremium()));
					item.setServiceTax(calculator.calculateServiceTax(item
							.getRiderPremium() + item.getBasicPremium()));
					// The total uses the tax calculated just above. The setServiceTax call further
					// down stores the plan's tax rates, a separate field.
					item.setTotalPremium(item.getBasicPremium()
							+ item.getRiderPremium() + item.getServicetax());
					item.setAdvPreContinuation(planModel
							.isAdvPreContinuation());
					item.setAdvPreYr(planModel.getAdvPreYear());
					item.setAdvPreCount(planModel.getAdvPreCount());
					item.setBonus(getBonus());
					item.setFab(getFab());
					item.setSumDAB((int) planModel.getSumDAB());
					item.setSumTR((int) planModel.getSumTR());
					item.setServiceTax(planValues.getServiceTax());
					BIMData.setTax(10);
					item.setModeFactor(modeFactor);
					item.setDabPremium((int) CustomMath.round(
							calculator.calculateDabPremium(), 0));
					item.setCirPremium((int) CustomMath.round(
							calculator.calculateCirPremium(), 0));
					item.setTrPremium((int) CustomMath.round(
							calculator.calculateTermRiderPremium(), 0));
					// Projected maturity: SA + SA*term*bonus/1000 + SA*fab/1000 - SA*0.2*3.
					// Example: SA 100000, term 25, bonus 40, fab 0 gives 100000 + 100000 - 60000 =
					// 140000, at least 100000, so the annuity step runs. A smaller result shows a
					// dialog instead and nothing is passed on.
					if (Math.round(item.getSumAssured()
							+ (long) item.getSumAssured() * planModel.getTerm()
							* item.getBonus() / 1000
							+ (long) item.getSumAssured() * item.getFab() / 1000
							- item.getSumAssured() * 0.2 * 3) >= 100000)
						deleteHor = true;
					else {
						AlertDialog.Builder builder = new AlertDialog.Builder(
								new ContextThemeWrapper(
										this,
										android.R.style.Theme_DeviceDefault_Dialog));
						builder.setMessage(
								"Please Increase Your Sum Assured Value.")
								.setCancelable(false).setPositiveButton("Ok",
										new DialogCancelListenerThree());
						AlertDialog alert = builder.create();
						alert.setIcon(R.drawable.logodlg);
						alert.setTitle(this
								.getResources().getString(
										R.string.app_name_TailorMade));
						alert.show();
					}
					if (deleteHor) {
						item = (BIMData) bimDataList.get(0);
						long SA = item.getSumAssured();
						int Term = item.getTerm();
						int Fab = item.getFab();
						// Works out the same maturity amount again from the stored first item,
						// which becomes the price of the annuity added as a second entry.
						long MB = SA + Term * SA * item.getBonus() / 1000;
						MB = Math.round(MB + Fab * SA / 1000 - SA * 0.2 * 3);
						item = new BIMData();
						Calendar c1 = GregorianCalendar.getInstance();
						// The date is today plus the first item's term in years.
						c1.add(Calendar.YEAR, ((BIMData) bimDataList.get(0))
								.getTerm());
						item.setStrDate(new StringBuilder()
								.append(c1.get(Calendar.DAY_OF_MONTH))
								.append("/").append(c1.get(Calendar.MONTH) + 1)
								.append("/").append(c1.get(Calendar.YEAR))
								.toString());
						item.setDate(c1.getTime());
						item.setName(((BIMData) bimDataList.get(0))
								.getName());
						item.setAnnuity_mode("Yearly");
						double SA1 = MB / 1.035;
						// Rounds down to a multiple of 5000. Continuing the example, 140000 /
						// 1.035 is about 135265.7, so SA2 is 135000 and the tax below is about
						// 5062.5 before rounding.
						double SA2 = SA1 - SA1 % 5000;
						item.setSumAssured((int) Math.round(SA2));
						item.setPlanName("189 (Jeevan Akshay-VI)");
						item
								.setAge(((BIMData) bimDataList
										.get(0)).getAge()
										+ ((BIMData) bimDataList
												.get(0)).getTerm());
						item.setPlan(189);
						item.setMode("Single");
						item.setBasicPremium((int) Math.round(SA2));
						item.setServiceTax((int) CustomMath.round(SA2 / 100
								* 3.75, 0));
						item.setTotalPremium(item.getBasicPremium()
								+ item.getServicetax());
						item.setRiderPremium(0);
						bimDataList.add(item);
						bundle.putSerializable("bim", bimDataList);
						bundle.putBoolean("isSingleSA", true);
						intent.putExtra("bundle", bundle);
						// Opened by the Mix builder: the plan goes back to it, and it adds the annuity itself.
						if (intentBundle != null) {
							bundle.putSerializable("bim", (BIMData) bimDataList.get(0));
							setResult(RESULT_OK, new Intent().putExtra("bundle", bundle));
							finish();
							return;
						}
						startActivity(intent);
					}
				} else {
					Toast.makeText(getApplicationContext(),
							"Sum Assured Value Should Not be Zero.",
							Toast.LENGTH_SHORT).show();
				}
			}
		} else if (v.getId() == contiCheckBox.getId()) {
			if (contiCheckBox.isChecked()) {
				planModel.setAdvPreContinuation(true);
			} else {
				planModel.setAdvPreContinuation(false);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is shared; the plan label and code are set here.
		setContentView(R.layout.activity_m814);
		intentBundle = getIntent().getBundleExtra("bundle");
		planNoView = (TextView) findViewById(R.id.plan_no_txtv);
		planNoView.setText("821 (New Money Back-25Year)");
		planCode = 821;
		// Database folder handed to PlanModel and ValuesPlan_14 together with the names of the
		// rate tables they read.
		String path = "/data/data/" + getPackageName() + "/databases/";
		planModel = new PlanModel("RATES_MB", "CRITICAL", "TR821",
				"CRITICAL_PWB", "SLRIDERMAS", "PLANS", "REBATE", path, planCode);
		planValues = new ValuesPlan_14(this.getApplicationContext(), path,
				planModel);
		validator = new PlanValidator(this.getApplicationContext(), planModel,
				planValues);
		calculator = new PremiumCalculator3(this.getApplicationContext(),
				planValues, planModel, validator);
		// Must run before the age adapter below is built, because that adapter wraps ageOptions.
		initAgeOptions();
		contiCheckBox = (CheckBox) findViewById(R.id.conti_cb);
		ageSpinner = (Spinner) findViewById(R.id.age_spinner);
		termSpinner = (Spinner) findViewById(R.id.term_spinner);
		pptSpinner = (Spinner) findViewById(R.id.ppt_spinner);
		nopSpinner = (Spinner) findViewById(R.id.nop_spin);
		modeSpinner = (Spinner) findViewById(R.id.mode_spinner);
		yearSpinner = (Spinner) findViewById(R.id.year_spin);
		pwbCirSpinner = (Spinner) findViewById(R.id.pwb_cir_spinner);
		ArrayAdapter adapter = new ArrayAdapter(this,
				android.R.layout.simple_spinner_item,
				ageOptions);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		ArrayAdapter arrayAdapter = new ArrayAdapter(this,
				android.R.layout.simple_spinner_item,
				planValues.getPlanModes());
		arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		ageSpinner.setAdapter(adapter);
		modeSpinner.setAdapter(arrayAdapter);
		nameEditText = (EditText) findViewById(R.id.name_etxt);
		sumEditText = (EditText) findViewById(R.id.sum_etxt);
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
		contiCheckBox.setFocusable(false);
		contiCheckBox.setFocusableInTouchMode(false);
		submitButton = (Button) findViewById(R.id.button1);
		// A separate watcher is attached to each amount field, each with a reference to this
		// activity and its own field.
		sumEditText.addTextChangedListener(new FieldWatcher821(this,
				sumEditText));
		dabEditText.addTextChangedListener(new FieldWatcher821(this,
				dabEditText));
		trEditText.addTextChangedListener(new FieldWatcher821(this,
				trEditText));
		cirEditText.addTextChangedListener(new FieldWatcher821(this,
				cirEditText));
		termSpinner.setOnItemSelectedListener(this);
		modeSpinner.setOnItemSelectedListener(this);
		yearSpinner.setOnItemSelectedListener(this);
		nopSpinner.setOnItemSelectedListener(this);
		pwbCirSpinner.setOnItemSelectedListener(this);
		ageSpinner.setOnItemSelectedListener(this);
		sumEditText.setOnFocusChangeListener(this);
		dabEditText.setOnFocusChangeListener(this);
		trEditText.setOnFocusChangeListener(this);
		cirEditText.setOnFocusChangeListener(this);
		submitButton.setOnClickListener(this);
		contiCheckBox.setOnClickListener(this);
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Returning false leaves the editor action to the default handling; onTouch below does the
		// same for touches.
		return false;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		long val;
		if (view.getId() == sumEditText.getId()) {
			if (!hasFocus) {
				val = getSumAssured();
				// The sum is validated only when it differs from the last accepted value and the
				// term spinner has a selection. If it is unchanged, it is simply marked valid
				// again.
				if ((lastSumAssured != val) && !(termSpinner.getSelectedItem() == null)) {
					validator.validateSumAssured(val);
					if (!planModel.isSAValidated()) {
						// post defers moving focus back until the current focus change has
						// finished; it is not done inline.
						sumEditText.post(new FocusFirstField821(this));
					} else {
						// Once a sum is accepted, the DAB and TR fields follow the model's enable
						// flags, TR is turned off below the plan's TR minimum, and the CIR field
						// stays disabled. All three rider flags are then marked valid.
						setDabEnabled(planModel.isEnableDAB());
						setTrEnabled(planModel.isEnableTR());
						if (getSumAssured() < planValues.getTRMin())
							setTrEnabled(false);
						planModel.isEnableCIR();
						disableCirField();
						planModel.setFABColumn(val);
						planModel.setDABValidated(true);
						planModel.setTRValidated(true);
						planModel.setCIRValidated(true);
						resetFab();
						lastSumAssured = val;
					}
				} else if (lastSumAssured == val)
					planModel.setSAValidated(true);
			} else if (hasFocus)
				focusedView = sumEditText;
		} else if (view.getId() == dabEditText.getId()) {
			if (!hasFocus) {
				val = getDab();
				validator.validateDAB(val);
				if (!planModel.isDABValidated()) {
					dabEditText.post(new FocusThirdField821(this));
				} else if (lastDab != val && planModel.isDABValidated()) {
					lastDab = val;
				}
			} else if (hasFocus) {
				// On gaining focus, a validated field shows the amount stored in the model,
				// replacing whatever text it had; the TR and CIR branches below do the same.
				if (planModel.isDABValidated()) {
					String str = String
							.valueOf(planModel.getSumDAB());
					dabEditText.setText(str);
				}
				focusedView = dabEditText;
			}
		} else if (view.getId() == trEditText.getId()) {
			if (!hasFocus) {
				val = getTr();
				validator.validateTR(val);
				if (!planModel.isTRValidated()) {
					trEditText.post(new FocusFourthField821(this));
				} else if (lastTr != val && planModel.isTRValidated())
					lastTr = val;
			} else if (hasFocus) {
				if (planModel.isTRValidated()) {
					String str = String
							.valueOf(planModel.getSumTR());
					trEditText.setText(str);
				}
				focusedView = trEditText;
			}
		} else if (view.getId() == cirEditText.getId()) {
			if (!hasFocus) {
				val = getCir();
				validator.validateCIR(val);
				if (!planModel.isCIRValidated()) {
					cirEditText.post(new FocusSecondField821(this));
				} else if (lastCir != val && planModel.isCIRValidated()) {
					lastCir = val;
				}
				// A CIR of 0 puts the PWB-with-CIR spinner back to its first item.
				if (val == 0)
					pwbCirSpinner.setSelection(0);
			} else if (hasFocus) {
				if (planModel.isCIRValidated()) {
					String str = String
							.valueOf(planModel.getSumCIR());
					cirEditText.setText(str);
				}
				focusedView = cirEditText;
			}
		}
	}

	@Override
	public void onItemSelected(AdapterView adapterView, View view,
			int position, long id) {
		if (adapterView.getId() == modeSpinner.getId()) {
			mode = getMode();
			planModel.setMode(this.mode);
			// Example: choosing "Quarterly" gives modeYears 0.25 and modeFactor 4. An unlisted
			// mode keeps the previous pair, and modeYears is copied into the model either way.
			if (lastMode != mode && !(termSpinner.getSelectedItem() == null)) {
				String selected = modeSpinner.getSelectedItem().toString();
				if (selected.equalsIgnoreCase("Yearly")) {
					modeYears = 1d;
					modeFactor = 1;
				} else if (selected.equalsIgnoreCase("Half Yearly")) {
					modeYears = 0.5d;
					modeFactor = 2;
				} else if (selected.equalsIgnoreCase("Quarterly")) {
					modeYears = 0.25d;
					modeFactor = 4;
				} else if (selected.equalsIgnoreCase("Monthly")) {
					modeYears = 0.08333333333333333d;
					modeFactor = 12;
				} else if (selected.equalsIgnoreCase("MONTHLY (ECS)")) {
					modeYears = 0.08333333333333333d;
					modeFactor = 12;
				} else if (selected.equalsIgnoreCase("SSS")) {
					modeYears = 0.08333333333333333d;
					modeFactor = 12;
				}
				this.planModel.setModeYears(this.modeYears);
				lastMode = mode;
			}
		} else if (adapterView.getId() == termSpinner.getId()) {
			// The selected text is parsed into term, but the model gets a fixed 25-year term and
			// 20-year premium-paying term. Bonus and FAB are then reloaded for the plan.
			term = Integer.parseInt(termSpinner.getSelectedItem().toString());
			planModel.setTerm(25);
			planModel.setPpt(20);
			planValues.resetBonus();
			int bonus = planValues.getBonus();
			bonusEditText.setText(String.valueOf(bonus));
			resetFab();
			// TR is enabled when the validator allows it and cleared to 0 and disabled when it
			// does not. The CIR field ends disabled in both cases and is zeroed when not
			// applicable.
			if (validator.isTRApplicable()) {
				setTrEnabled(true);
				sumEditText.clearFocus();
			} else {
				trEditText.setText("0");
				setTrEnabled(false);
			}
			if (validator.isCIRApplicable()) {
				disableCirField();
			} else {
				cirEditText.setText("0");
				disableCirField();
			}
			if (lastTerm != term)
				lastTerm = term;
		} else if (adapterView.getId() == pwbCirSpinner.getId()) {
			boolean isChecked = true;
			String selected = pwbCirSpinner.getSelectedItem().toString();
			// "YES" is recorded only when a CIR amount has been entered. With CIR at 0 the spinner
			// goes back to its first item, and the model records unchecked.
			if (selected.equalsIgnoreCase("YES")) {
				if (getCir() == 0) {
					pwbCirSpinner.setSelection(0);
					isChecked = false;
				}
			} else {
				isChecked = false;
			}
			planModel.setChkPWBSelected(isChecked);
		} else if (adapterView.getId() == ageSpinner.getId()) {
			planModel.setAge(getAge());
			validator.validateAge(getAge());
			// Each validation flag is read before its field is enabled or disabled and then
			// written back, so any change to it while the views change is undone.
			boolean flag = planModel.isDABValidated();
			setDabEnabled(planModel.isEnableDAB());
			planModel.setDABValidated(flag);
			flag = planModel.isTRValidated();
			setTrEnabled(planModel.isEnableTR());
			planModel.setTRValidated(flag);
			flag = planModel.isCIRValidated();
			planModel.isEnableCIR();
			disableCirField();
			planModel.setCIRValidated(flag);
			planModel.setMode(getMode());
			// Term choices are reloaded for the new age. Each kept entry is the age at the end of
			// the term, not the term itself, and only values of 30 or more are kept. Example: at
			// age 12, a term of 15 gives 27 and is dropped, while a term of 20 gives "32" and is
			// kept.
			planValues.setTerms();
			String[] termOptions = (String[]) planValues
					.getTerms().clone();
			int age = getAge();
			ArrayList termList = new ArrayList();
			for (int i = 0; i < termOptions.length; i++) {
				int term = Integer.parseInt(termOptions[i]);
				int ageAfterTerm = term + age;
				if (ageAfterTerm >= 30) {
					String ageAfterTermString = String.valueOf(ageAfterTerm);
					termList.add(ageAfterTermString);
				}
			}
			String[] termOptionsFiltered = (String[]) termList
					.toArray(new String[0]);
			ArrayAdapter adApter = new ArrayAdapter(this,
					android.R.layout.simple_spinner_item, termOptionsFiltered);
			adApter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			// Setting a new adapter can fire onItemSelected for the term spinner, which again
			// fixes the term and reloads bonus and FAB.
			termSpinner.setAdapter(adApter);
		}
	}

	@Override
	public void onNothingSelected(AdapterView adapterView) {
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}
}
