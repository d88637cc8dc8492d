/*
 * Runs a screen that collects an age, a term, a payment mode, a sum assured, DAB/TR/CIR amounts
 * and a pension figure, then builds two illustration records and opens ComboActivity2 with them.
 * Spinner selections and focus changes validate each input against planModel, planValues and
 * validator, which share state: the validator reports results through flags on planModel. On
 * calculate, onClick runs searchSumAssuredByRounding under the 818 objects, fills the first
 * BIMData, runs searchSumAssuredByBonus, swaps the shared fields to plan 815 objects, and fills
 * the second record from PremiumCalculator2. onResume rebuilds the 818 objects and views.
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
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import default_values.DefaultValues;

import norvorix.BIMData;
import norvorix.PlanValidator;
import norvorix.PremiumCalculator;
import norvorix.PremiumCalculator2;
import norvorix.ValuesPlan_14;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

import fenbetec.PlanModel;

import util.CustomMath;

/**
 * Acts as the listener for its own spinners, button and rider fields. The fields planModel,
 * planValues and validator are replaced in onClick and again in onResume, so any method reads
 * whichever plan set was installed last.
 */
public class JBActivity extends Activity implements View.OnClickListener,
		View.OnFocusChangeListener, View.OnTouchListener,
		AdapterView.OnItemSelectedListener, TextView.OnEditorActionListener {

	TextView planNoView;
	private Button calculateButton;
	private Bundle bundleExtra;
	private PremiumCalculator premiumCalculator;
	private PlanModel planModel;
	private PlanValidator validator;
	private DefaultValues planValues;
	private String[] ageOptions;
	private Spinner ageSpinner;
	private Spinner termSpinner;
	private Spinner modeSpinner;
	/**
	 * Starts at -1, so the first blur of the sum field sees a change for any non-negative entry
	 * and runs validation.
	 */
	private long lastValidatedSum = -1;
	private int lastTerm = -1;
	/**
	 * Holds the policy term in years, set from the term spinner as the displayed value minus the
	 * age.
	 */
	private int term = 0;
	private long lastDab = -1;
	private long lastTr = -1;
	private long lastCir = -1;
	private String lastMode = "";
	/**
	 * Result of the first search. onClick resets it to 0 before each search.
	 */
	private long sumAssured = 0;
	/**
	 * Result of the second search, which also serves as the sum assured of the second record.
	 */
	private long calculatedSum = 0;
	private EditText nameField;
	private EditText sumField;
	private EditText dabField;
	private EditText trField;
	private EditText cirField;
	/**
	 * modeYears is the fraction of a year per instalment and modeFactor the instalments per year,
	 * both set from the mode spinner.
	 */
	private double modeYears = 1.0;
	private int modeFactor = 1;
	/**
	 * Raw list of the two BIMData records. It is put into the bundle as a Serializable.
	 */
	private ArrayList policyList;
	private EditText bonusField;
	private View focusedView;
	private EditText fabField;
	/**
	 * Set by updateFab and read back by both searches and both records.
	 */
	private int fab;
	private String currentMode;
	/**
	 * Starts as 818 and becomes 815 partway through onClick.
	 */
	private int planId;

	/**
	 * Builds the plan objects in dependency order, each taking the ones made before it: model,
	 * then values, then validator, then calculator.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jb);

		bundleExtra = getIntent().getBundleExtra("bundle");
		planNoView = (TextView) findViewById(R.id.plan_no_txtv);

		planId = 818;

		// Databases folder inside the app's private data directory, passed to PlanModel and
		// ValuesPlan_14.
		String databasePath = "/data/data/" + this.getPackageName()
				+ "/databases/";

		planModel = new PlanModel("RATES_" + planId, "CRITICAL", "TR",
				"CRITICAL_PWB", "SLRIDERMAS", "PLANS", "REBATE", databasePath,
				planId);

		planValues = new ValuesPlan_14(getApplicationContext(), databasePath,
				planModel);

		validator = new PlanValidator(getApplicationContext(), planModel,
				planValues);

		premiumCalculator = new PremiumCalculator(getApplicationContext(),
				planValues, planModel, validator);

		// buildAgeOptions must run before bindViews, because the age adapter is built from
		// ageOptions.
		buildAgeOptions();
		bindViews();
		attachListeners();
	}

	/**
	 * Day and month are not zero-padded, and Calendar.MONTH counts from 0, hence the +1.
	 */
	private static String currentDate() {
		Calendar instance = GregorianCalendar.getInstance();
		String currentDate = instance.get(Calendar.DAY_OF_MONTH) + "/"
				+ (1 + instance.get(Calendar.MONTH)) + "/"
				+ instance.get(Calendar.YEAR);
		return currentDate;
	}

	private int selectedAge() {
		return Integer.parseInt(ageSpinner.getSelectedItem().toString());
	}

	private String selectedMode() {
		return modeSpinner.getSelectedItem().toString();
	}

	/**
	 * The term spinner shows age at maturity, so the term is that minus the age: a selection of 60
	 * at age 35 gives 25.
	 */
	private int selectedTerm() {
		return (Integer.parseInt(termSpinner.getSelectedItem().toString()) - selectedAge());
	}

	/**
	 * Returns an empty string when the field has no text.
	 */
	private String readName() {
		return nameField.getText() != null ? nameField.getText().toString() : "";
	}

	/**
	 * Builds one string per whole age from min to max inclusive: min 18 and max 20 give
	 * {"18","19","20"}.
	 */
	private void buildAgeOptions() {
		int from = planValues.getAgeMin();
		int to = planValues.getAgeMax();
		ageOptions = new String[(to - from) + 1];
		int i = 0;
		while (from <= to) {
			ageOptions[i] = String.valueOf(from);
			i++;
			from++;
		}
	}

	/**
	 * Called from both onCreate and onResume. Each call installs fresh age and mode adapters and
	 * sets bonus and FAB back to "0".
	 */
	private void bindViews() {
		ageSpinner = (Spinner) findViewById(R.id.age_spinner);
		termSpinner = (Spinner) findViewById(R.id.term_spinner);
		modeSpinner = (Spinner) findViewById(R.id.mode_spinner);
		ArrayAdapter<String> adapterAges = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, ageOptions);
		adapterAges
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		ArrayAdapter<String> adapterModes = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, planValues.getPlanModes());
		adapterModes
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		ageSpinner.setAdapter(adapterAges);
		modeSpinner.setAdapter(adapterModes);

		nameField = (EditText) findViewById(R.id.name_etxt);
		sumField = (EditText) findViewById(R.id.sum_etxt);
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
		calculateButton = (Button) findViewById(R.id.button1);
	}

	/**
	 * The term spinner is registered here but gets its adapter only from refreshTermOptions.
	 */
	private void attachListeners() {
		termSpinner.setOnItemSelectedListener(this);
		modeSpinner.setOnItemSelectedListener(this);
		ageSpinner.setOnItemSelectedListener(this);
		calculateButton.setOnClickListener(this);
		sumField.setOnFocusChangeListener(this);
		dabField.setOnFocusChangeListener(this);
		trField.setOnFocusChangeListener(this);
		cirField.setOnFocusChangeListener(this);
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		return false;
	}

	@Override
	public boolean onTouch(View arg0, MotionEvent arg1) {
		return false;
	}

	/**
	 * Only the calculate button acts. A pension of 0 (empty, non-numeric or zero input) shows a
	 * toast and builds nothing.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == calculateButton.getId()) {
			// This sets the raw spinner value, age plus term, as the PPT. The search below
			// overwrites it with selectedTerm().
			planModel.setPpt(Integer.parseInt(termSpinner.getSelectedItem()
					.toString()));
			Intent intent=new Intent(this, ComboActivity2.class);
			Bundle bundle=new Bundle();
				
			BIMData bimd= new BIMData();
			// Resetting to 0 makes searchSumAssuredByRounding start from 100000.
			sumAssured = 0;
			if(readPension() != 0)
			{
				// The record is added before it is filled. The list holds the same object, so the
				// setters below still reach it.
				policyList= new ArrayList();
				policyList.add(bimd);
			// Passes term and PPT as the same value, with pensionPercent() as the target.
			searchSumAssuredByRounding(selectedTerm(),selectedTerm(),pensionPercent());
				bimd.setName(readName());
				bimd.setPlanName("818 (New Jeevan Nidhi)");
				bimd.setStrDate(currentDate());
				bimd.setAge(selectedAge());
				bimd.setPlan(planId);
				bimd.setTerm(selectedTerm());
				bimd.setPpt(selectedTerm());
				bimd.setMode(selectedMode());
				bimd.setAnnuity_mode("Yearly");
				bimd.setSumAssured((int) sumAssured);
				bimd.setBasicPremium(premiumCalculator.getBasicPremium());
				// Rider premium combines the calculator's rider and RWB premiums, rounded to the
				// nearest whole unit.
				bimd.setRiderPremium((int) Math.round(premiumCalculator.getRiderPremium() + premiumCalculator.getPremiumRWB()));
				bimd.setServiceTax(premiumCalculator.getServiceTax(bimd.getBasicPremium()+bimd.getRiderPremium()));
				// Total uses the basic and rider premiums together with the service tax set just
				// above.
				bimd.setTotalPremium(bimd.getRiderPremium()+bimd.getBasicPremium()+bimd.getServicetax());
				bimd.setAdvPreContinuation(planModel.isAdvPreContinuation());
				bimd.setAdvPreYr(planModel.getAdvPreYear());
				bimd.setAdvPreCount(planModel.getAdvPreCount());
				bimd.setBonus(readBonus());
				bimd.setFab(fab);
				bimd.setSumDAB((int)planModel.getSumDAB());
				bimd.setSumTR((int)planModel.getSumTR());
				// Static setter, so the value applies at class level rather than to this record
				// alone.
				BIMData.setTax(10);
				bimd.setServiceTax(planValues.getServiceTax());
				bimd.setModeFactor(modeFactor);
				bimd.setDabPremium((int) CustomMath.round(premiumCalculator.getPremiumDAB(),0));
				bimd.setCirPremium((int) CustomMath.round(premiumCalculator.getPremiumCIR(),0));
				bimd.setTrPremium((int) CustomMath.round(premiumCalculator.getPremiumTermRider(),0));

			// Runs while planModel and planValues are still the 818 objects. The target is the sum
			// assured typed by the user, and the result goes to calculatedSum.
			searchSumAssuredByBonus(term, term, readSumAssured());
			// From here on, planId, planModel, planValues and validator refer to plan 815.
			// premiumCalculator stays the 818 calculator until onResume rebuilds it.
			planId=815;
			String databasePath = "/data/data/" + this.getPackageName()
					+ "/databases/";
			
			planModel = new PlanModel("RATES_ENDW", "CRITICAL", "TR",
					"CRITICAL_PWB", "SLRIDERMAS", "PLANS", "REBATE", databasePath,
					planId);

			planValues = new ValuesPlan_14(getApplicationContext(), databasePath,
					planModel);

			validator = new PlanValidator(getApplicationContext(), planModel,
					planValues);

			// A new calculator built on the fresh 815 objects. The model must be filled (lines
			// below) before its getters are read.
			PremiumCalculator2 premiumCalculator2= new PremiumCalculator2(getApplicationContext(), planValues, planModel, validator);

			BIMData bimd1= new BIMData();
			policyList.add(bimd1);
			planModel.setAge(selectedAge());
			planModel.setTerm(selectedTerm());
			planModel.setPpt(selectedTerm());
			// The second record is always priced in yearly mode, whatever the mode spinner shows.
			planModel.setMode("YEARLY");
			// Carries the result of the second search into the new model.
			planModel.setSumAssured(calculatedSum);
				bimd1.setName(readName());
				bimd1.setPlanName("815 (New Jeevan Anand)");
				bimd1.setStrDate(currentDate());
				bimd1.setAge(selectedAge());
				bimd1.setPlan(planId);
				bimd1.setTerm(selectedTerm());
				bimd1.setPpt(selectedTerm());
				bimd1.setMode("YEARLY");
				bimd1.setSumAssured((int) calculatedSum);
				// Basic premium comes from the sum-assured premium, and the rider field holds the
				// calculator's rounded total premium.
				bimd1.setBasicPremium(premiumCalculator2.getSumAssuredPremium());
				bimd1.setRiderPremium((int) Math.round(premiumCalculator2.getTotalPremium()));
				bimd1.setServiceTax(premiumCalculator2.getServiceTaxAmount(bimd1.getRiderPremium()+bimd1.getBasicPremium()));
				bimd1.setTotalPremium(bimd1.getBasicPremium()+bimd1.getRiderPremium()+bimd1.getServicetax());
				bimd1.setAdvPreContinuation(planModel.isAdvPreContinuation());
				bimd1.setAdvPreYr(planModel.getAdvPreYear());
				bimd1.setAdvPreCount(planModel.getAdvPreCount());
				bimd1.setBonus(readBonus());
				bimd1.setFab(fab);
				bimd1.setSumDAB((int)planModel.getSumDAB());
				bimd1.setSumTR((int)planModel.getSumTR());
				bimd1.setServiceTax(planValues.getServiceTax());
				BIMData.setTax(10);
				bimd1.setModeFactor(modeFactor);
				bimd1.setDabPremium((int) CustomMath.round(premiumCalculator2.getDabPremium(),0));
				bimd1.setCirPremium((int) CustomMath.round(premiumCalculator2.getCirPremium(),0));
				bimd1.setTrPremium((int) CustomMath.round(premiumCalculator2.getTermRiderPremium(),0));


			// Both records travel together under the key "bim", inside a bundle stored under
			// "bundle".
			bundle.putSerializable("bim", policyList);
		
			intent.putExtra("bundle", bundle);
			startActivity(intent);
			}
			else
			{
				Toast.makeText(getApplicationContext(), "Pension Value Should"+" Not be Zero.",
						Toast.LENGTH_SHORT).show();
			}


		}
	}

	/**
	 * Losing focus validates a field. Gaining focus records focusedView and, for riders, refills
	 * the field from the model's validated value.
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (v.getId() == sumField.getId()) {
			if (!hasFocus) {
				// Single mode is read from planModel, which onItemSelected sets from the mode
				// spinner.
				if (planModel.getMode().equalsIgnoreCase("SINGLE")) {
					long sumCurrent = readSumAssured();
					// Validation runs only when the value changed and a term has been chosen.
					if (lastValidatedSum != sumCurrent
							&& termSpinner.getSelectedItem() != null) {
						// 150000 passes and 149999 fails. On a pass, all riders are disabled and
						// zeroed, and every flag is marked valid.
						if (sumCurrent >= 150000.0) {
							setDabEnabled(false);
							setDabText("0");
							setTrEnabled(false);
							resetTrField();
							setCirEnabled(false);
							resetCirField();
							planModel.setSumAssured(sumCurrent);
							planModel.setFABColumn(sumCurrent);
							planModel.setSAValidated(true);
							planModel.setDABValidated(true);
							planModel.setTRValidated(true);
							planModel.setCIRValidated(true);
							updateFabField();
							lastValidatedSum = sumCurrent;
							return;

						} else {
							Toast.makeText(getApplicationContext(),
									"Minimum Sum Assured is 1,50,000 for "
											+ "Single Mode.", Toast.LENGTH_SHORT)
									.show();
							// Posting defers requestFocus until the current focus change has
							// finished, so focus returns to the field instead of staying on the
							// view that just took it.
							sumField.post(new Runnable() {
								@Override
								public void run() {
									sumField.requestFocus();
								}
							});
							planModel.setSAValidated(false);
							return;
						}
					}
					// An unchanged sum, or no term chosen yet, counts as valid in single mode.
					planModel.setSAValidated(true);
				} else {
					long sumCurrent = readSumAssured();
					if (lastValidatedSum != sumCurrent
							&& termSpinner.getSelectedItem() != null) {
						// The validator reports its result through planModel.isSAValidated(),
						// which is read on the next line.
						validator.validateSumAssured(sumCurrent);
						if (!planModel.isSAValidated()) {
							sumField.post(new Runnable() {
								@Override
								public void run() {
									sumField.requestFocus();
								}
							});
						} else {
							if (sumCurrent < planValues.getTRMin())
								setTrEnabled(false);
							if (selectedMode().equalsIgnoreCase("single")) {
								setDabEnabled(false);
								setDabText("0");
								setTrEnabled(false);
								resetTrField();
								setCirEnabled(false);
								resetCirField();
								// Below 150000 this only warns and refocuses. It does not clear
								// the SA flag.
								if (sumCurrent < 150000) {
									Toast.makeText(
											getApplicationContext(),
											"Minimum Sum Assured is Rs.150000.",
											Toast.LENGTH_SHORT).show();
									sumField.post(new Runnable() {
										@Override
										public void run() {
											sumField.requestFocus();
										}
									});
								}
							} else {
								setDabEnabled(planModel.isEnableDAB());
								setTrEnabled(planModel.isEnableTR());
								setCirEnabled(planModel.isEnableCIR());
							}
							planModel.setFABColumn(sumCurrent);
							planModel.setDABValidated(true);
							planModel.setTRValidated(true);
							planModel.setCIRValidated(true);
							updateFabField();
							lastValidatedSum = sumCurrent;

						}
					} else if (lastValidatedSum == sumCurrent) {
						// Re-blurring an already accepted value restores the flag without calling
						// the validator again.
						planModel.setSAValidated(true);
					}
				}
			} else if (hasFocus) {
				focusedView = sumField;
			}
		} else if (v.getId() == dabField.getId()) {
			if (!hasFocus) {
				long dabCurrent = readDab();
				// The outcome is read back from planModel.isDABValidated(). An invalid amount
				// pulls focus back to the field.
				validator.validateDAB(dabCurrent);
				if (!planModel.isDABValidated()) {
					dabField.post(new Runnable() {
						@Override
						public void run() {
							dabField.requestFocus();
						}
					});
				} else if (lastDab != dabCurrent && planModel.isDABValidated()) {
					lastDab = dabCurrent;
				}
			} else if (hasFocus) {
				// On focus, the text is replaced by the model's stored DAB sum.
				if (planModel.isDABValidated()) {
					setDabText(String.valueOf(planModel.getSumDAB()));
				}
				focusedView = dabField;
			}
		} else if (v.getId() == trField.getId()) {
			if (!hasFocus) {
				long trCurrent = readTr();
				validator.validateTR(trCurrent);
				if (!planModel.isTRValidated()) {
					trField.post(new Runnable() {
						@Override
						public void run() {
							trField.requestFocus();
						}
					});
				} else if (lastTr != trCurrent && planModel.isTRValidated()) {
					lastTr = trCurrent;
				}
			} else if (hasFocus) {
				if (planModel.isTRValidated()) {
					String sumTr = String.valueOf(planModel.getSumTR());
					trField.setText(sumTr);
				}
				focusedView = trField;
			}
		} else if (v.getId() == cirField.getId()) {
			if (!hasFocus) {
				long cirCurrent = readCir();
				validator.validateCIR(cirCurrent);
				if (!planModel.isCIRValidated()) {
					cirField.post(new Runnable() {
						@Override
						public void run() {
							cirField.requestFocus();
						}
					});
				} else if (lastCir != cirCurrent && planModel.isCIRValidated()) {
					lastCir = cirCurrent;
				}
			} else if (hasFocus) {
				if (planModel.isCIRValidated()) {
					String sumCir = String.valueOf(planModel.getSumCIR());
					cirField.setText(sumCir);
				}
				focusedView = cirField;
			}
		}
	}

	/**
	 * Disabling also removes focusability, so the field cannot take focus and its blur validation
	 * does not run. The TR and CIR helpers below follow the same pattern.
	 */
	private void setDabEnabled(boolean enabled) {
		dabField.setEnabled(enabled);
		dabField.setFocusable(enabled);
		dabField.setFocusableInTouchMode(enabled);
	}

	private void setTrEnabled(boolean enabled) {
		trField.setEnabled(enabled);
		trField.setFocusable(enabled);
		trField.setFocusableInTouchMode(enabled);
	}

	private void setCirEnabled(boolean enabled) {
		cirField.setEnabled(enabled);
		cirField.setFocusable(enabled);
		cirField.setFocusableInTouchMode(enabled);
	}

	private void setDabText(String sumDAb) {
		dabField.setText(sumDAb);
	}

	/**
	 * Clears both the text and the model's TR sum so the two stay in step. resetCirField does the
	 * same for CIR.
	 */
	private void resetTrField() {
		trField.setText("0");
		planModel.setSumTR(0);
	}

	private void resetCirField() {
		cirField.setText("0");
		planModel.setSumCIR(0);
	}

	/**
	 * Parsed as int, so empty, non-numeric or out-of-int-range input returns 0.
	 */
	private long readSumAssured() {
		int sumValue = 0;
		try {
			sumValue = Integer.parseInt(sumField.getText().toString());
		} catch (Exception e) {

		}
		return sumValue;
	}

	private long readDab() {
		long dabValue = 0;
		try {
			dabValue = Long.parseLong(dabField.getText().toString());
		} catch (Exception e) {

		}
		return dabValue;
	}

	private long readTr() {
		long trValue = 0;
		try {
			trValue = Long.parseLong(trField.getText().toString());
		} catch (Exception e) {

		}
		return trValue;
	}

	private long readCir() {
		long cirValue = 0;
		try {
			cirValue = Long.parseLong(cirField.getText().toString());
		} catch (Exception e) {

		}
		return cirValue;
	}

	/**
	 * Looks the view up on every call. A missing view or bad text falls into the catch and yields
	 * 0.
	 */
	private int readPension() {
		int pensionValue = 0;
		try {
			EditText pension = (EditText) findViewById(R.id.pension_etxt);
			pensionValue = Integer.parseInt(pension.getText().toString());
		} catch (Exception e) {

		}
		return pensionValue;
	}

	private int readBonus() {
		int bonusValue = 0;
		try {
			bonusValue = Integer.parseInt(bonusField.getText().toString());
		} catch (Exception e) {

		}
		return bonusValue;
	}

	/**
	 * Divides the pension by 7.36 and multiplies by 100. A pension of 736 gives 736/7.36 = 100,
	 * then 10000.
	 */
	private int pensionPercent()
	{
		int pensionPercentage = (int) Math.round((((readPension()/7.36)*100)));
		return pensionPercentage;
	}
	
	// Searches the plan 818 sum assured whose projected value comes within 10000 of the pension target.
	private long searchSumAssuredByRounding(int term,int ppt, long pensionPC)
	{
		// found is never set in the outer coarse loop. That loop ends only through break or
		// return.
		int found=0;
		
		// Each step pushes sum, term, PPT and age into the model, because updateBonusField and
		// updateFab read the bonus and FAB from the model's current state.
		planModel.setSumAssured(sumAssured);
		planModel.setTerm(term);
		planModel.setPpt(ppt);
		planModel.setAge(selectedAge());
		// Coarse steps are 50000. onClick's reset means the first candidate is 100000.
		if(sumAssured==0)
			sumAssured =100000; // starts searching sum assured from 1 Lakh
		else
			sumAssured=sumAssured+50000;
		while(found==0)
		{
			planModel.setSumAssured(sumAssured);
			planModel.setTerm(term);
			planModel.setPpt(ppt);
			planModel.setAge(selectedAge());
			updateBonusField();
			updateFab(sumAssured);

			int bonus=readBonus();
			int fab=this.fab;
			int pensionPer=pensionPercent();
			
			// Value = 50 per thousand for 5 years, plus bonus per thousand for (term-5) years,
			// plus FAB per thousand, plus the sum. At 100000, bonus 40, term 15, FAB 0: 25000 +
			// 40000 + 0 + 100000 = 165000.
			long premiumLimitWithBonusRW =
				50*(sumAssured/1000)*5+
				bonus*(sumAssured/1000)*(term-5)+
				fab*sumAssured/1000;
			int premiumLimitPensionOnlyRWInt=
					(int) CustomMath.round((double) premiumLimitWithBonusRW + sumAssured,0);
			// Accepts a candidate within 10000 either way. With a target of 300000 and a constant
			// bonus of 40, 150000 gives 247500 and 200000 gives 330000, which overshoots.
			if(Math.abs(premiumLimitPensionOnlyRWInt - pensionPC)<= 10000)
				break;
			else if(premiumLimitPensionOnlyRWInt<=pensionPC)
				sumAssured=sumAssured+50000;
			else
			{
				found=0;
				int restart=0;
				// An overshoot at the very first candidate returns 100000 at once, skipping the
				// model and field updates at the end.
				if(sumAssured!=100000)
				sumAssured=sumAssured-50000;
				else
					return sumAssured;
				planModel.setSumAssured(sumAssured);
				planModel.setTerm(term);
				planModel.setPpt(ppt);
				planModel.setAge(selectedAge());
				while(restart==0)
				{
				// After backing off one coarse step, steps by 5000. In the example, 155000 gives
				// 255750 and each step adds 8250, until 180000 gives 297000, which is within
				// 10000.
				sumAssured=sumAssured+5000;
				while(found==0)
				{
					planModel.setSumAssured(sumAssured);
					planModel.setTerm(term);
					planModel.setPpt(ppt);
					planModel.setAge(selectedAge());
					updateBonusField();
					updateFab(sumAssured);
					bonus = readBonus();
					fab = this.fab;
					pensionPercent();
					
					premiumLimitWithBonusRW =
							50*(sumAssured/1000)*5+
							bonus*(sumAssured/1000)*(term-5);
					premiumLimitPensionOnlyRWInt=
							(int) CustomMath.round((double) (fab*sumAssured/1000 + premiumLimitWithBonusRW) + sumAssured,0);
					// Compares with pensionPer, the value computed in the outer pass. onClick
					// passes that same value as pensionPC.
					if(Math.abs(premiumLimitPensionOnlyRWInt - pensionPer)<= 10000)
						found=1;
					else
					if(premiumLimitPensionOnlyRWInt<=pensionPer)
						sumAssured=sumAssured+5000;
					else
						break;
				}
				// Either exit from the fine loop ends the whole search, leaving sumAssured at the
				// last candidate tried.
				restart = 1;
				break;
			}
				break;
			}
		}
		// Leaves the model and the bonus and FAB fields set for the chosen sum, which onClick then
		// reads for pricing.
		planModel.setSumAssured(sumAssured);
		planModel.setTerm(term);
		planModel.setPpt(ppt);
		planModel.setAge(selectedAge());
		updateBonusField();
		updateFabField();
		return sumAssured;

		
	}
	
	// Searches the plan 815 sum assured whose maturity value with bonus and FAB comes within 10000 of the target.
	private long searchSumAssuredByBonus(int term,int ppt, long pension)
	{
		int found=0;
		
		// Zeroed here, so the else branch below is never taken and the search always starts at
		// 100000.
		calculatedSum = 0;
		planModel.setSumAssured(calculatedSum);
		planModel.setTerm(term);
		planModel.setPpt(ppt);
		planModel.setAge(selectedAge());
		if(calculatedSum==0)
			calculatedSum =100000; // starts searching sum assured from 1 Lakh
		else
			calculatedSum=calculatedSum+50000;
		while(found==0)
		{
			planModel.setSumAssured(calculatedSum);
			planModel.setTerm(term);
			planModel.setPpt(ppt);
			planModel.setAge(selectedAge());
			updateBonusField();
			updateFab(calculatedSum);
			// The bonus is reset and re-read for each candidate, so it can change with the sum and
			// term.
			planValues.resetBonus();
			int bonus = planValues.getBonus("149");

			int fab=this.fab;
			
			// Integer maths, left to right: at 100000, bonus 50, term 20, FAB 0, 100000*50/1000 =
			// 5000, times 20 = 100000, plus the sum = 200000.
			long premiumLimitWithBonusRW =calculatedSum+calculatedSum*bonus/1000*term;
			int premiumLimitWithBonusRWInt=
					(int) (fab*calculatedSum/1000 + premiumLimitWithBonusRW);
			if(Math.abs(premiumLimitWithBonusRWInt - pension)<= 10000)
				break;
			else if(premiumLimitWithBonusRWInt<=pension)
				calculatedSum=calculatedSum+50000;
			else
			{
				found=0;
				int restart=0;
				// As in the first search, overshooting at 100000 returns at once, with no final
				// model update.
				if(calculatedSum!=100000)
					calculatedSum=calculatedSum-50000;
				else
					return calculatedSum;
				planModel.setSumAssured(calculatedSum);
				planModel.setTerm(term);
				planModel.setPpt(ppt);
				planModel.setAge(selectedAge());
				while(restart==0)
				{
					// Fine steps of 5000 from one coarse step below the overshoot. Either exit
					// ends the search at the last candidate.
					calculatedSum=calculatedSum+5000;
					while(found==0)
					{
						planModel.setSumAssured(calculatedSum);
						planModel.setTerm(term);
						planModel.setPpt(ppt);
						planModel.setAge(selectedAge());
						updateBonusField();
						updateFab(calculatedSum);
						planValues.resetBonus();
						bonus = planValues.getBonus("149");
						fab = this.fab;
						pensionPercent();

						premiumLimitWithBonusRW =calculatedSum+calculatedSum*bonus/1000*term;
						premiumLimitWithBonusRWInt=
								(int) (fab*calculatedSum/1000 + premiumLimitWithBonusRW);
						if(Math.abs(premiumLimitWithBonusRWInt - pension)<= 10000)
							found=1;
						else
							if(premiumLimitWithBonusRWInt<=pension)
								calculatedSum=calculatedSum+5000;
							else
								break;
					}
					restart = 1;
					break;
				}
				break;
			}
		}
		// Reached on a match or after the fine phase, not after the early return.
		planModel.setSumAssured(calculatedSum);
		planModel.setTerm(term);
		planModel.setPpt(ppt);
		planModel.setAge(selectedAge());
		updateBonusField();
		updateFabField();
		return calculatedSum;

		
	}
	
	/**
	 * Handles the mode, term and age spinners by comparing ids.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View selectedItemView,
			int position, long id) {
		if (parent.getId() == modeSpinner.getId()) {
			currentMode = selectedMode();
			planModel.setMode(currentMode);
			// A changed mode recomputes the instalment values and the term list, but only once a
			// term item exists.
			if (lastMode != currentMode
					&& termSpinner.getSelectedItem() != null) {
				String selectedItem = modeSpinner.getSelectedItem().toString();
				// Quarterly gives 0.25 and 4, and the three monthly-style labels give 1/12 and 12.
				// Any other label, such as Single, keeps the previous values.
				if (selectedItem.equalsIgnoreCase("Yearly")) {
					modeYears = 1;
					modeFactor = 1;
				} else if (selectedItem.equalsIgnoreCase("Half Yearly")) {
					modeYears = 0.50;
					modeFactor = 2;
				} else if (selectedItem.equalsIgnoreCase("Quarterly")) {
					modeYears = 0.25;
					modeFactor = 4;
				} else if (selectedItem.equalsIgnoreCase("Monthly")) {
					modeYears = 0.08333333333333333;
					modeFactor = 12;
				} 
				else if (selectedItem.equalsIgnoreCase("MONTHLY (ECS)")) {
						modeYears=0.08333333333333333;
						modeFactor=12;
				}
				else if (selectedItem.equalsIgnoreCase("SSS")) {
						modeYears=0.08333333333333333;
						modeFactor=12;
				}
				planModel.setModeYears(modeYears);
				refreshTermOptions();
				lastMode = currentMode;
			}
			if (currentMode.equalsIgnoreCase("Single"))
				setDabText("0");
		} else if (parent.getId() == termSpinner.getId()) {
			// The term follows the displayed age at maturity minus the age, and the bonus and FAB
			// fields are refreshed for it.
			term = selectedTerm();
			planModel.setTerm(term);
			planValues.setPpt();
			String[] pptOptions = planValues.getPpt();
			ArrayAdapter<String> pptAdapter = new ArrayAdapter<String>(
					this, android.R.layout.simple_spinner_item, pptOptions);
			pptAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			updateBonusField();
			updateFabField();
			if (validator.isTRApplicable()) {
				setTrEnabled(true);
				// Clearing focus from the sum field fires its blur handler, which revalidates the
				// sum against the new term.
				sumField.clearFocus();
			} else {
				trField.setText("0");
				setTrEnabled(false);
			}
			if (validator.isCIRApplicable()) {
				setCirEnabled(true);
			} else {
				cirField.setText("0");
				setCirEnabled(false);
			}
			if (lastTerm != term)
				lastTerm = term;
		} else if (parent.getId() == ageSpinner.getId()) {
			planModel.setAge(selectedAge());
			validator.validateAge(selectedAge());

			// Changing enabled or focusable state can fire a rider field's focus handler and
			// revalidate it, so each flag is saved and restored around the change.
			boolean dabValidated = planModel.isDABValidated();
			setDabEnabled(planModel.isEnableDAB());
			planModel.setDABValidated(dabValidated);

			boolean trValidated = planModel.isTRValidated();
			setTrEnabled(planModel.isEnableTR());
			planModel.setTRValidated(trValidated);

			boolean cirValidated = planModel.isCIRValidated();
			setCirEnabled(planModel.isEnableCIR());
			planModel.setCIRValidated(cirValidated);
			refreshTermOptions();
		}
	}

	/**
	 * Shows the FAB for the model's current state. Unlike updateFab, this neither sets the column
	 * nor stores fab.
	 */
	private void updateFabField() {
		planValues.resetFab();
		int fabValue = planValues.getFab();
		fabField.setText(String.valueOf(fabValue));
	}

	/**
	 * Sets the FAB column from the given sum before reading, so each search candidate gets its own
	 * FAB in the fab field.
	 */
	private void updateFab(long sumAssured2) {
		planValues.resetFab();
		planModel.setFABColumn(sumAssured2);
		fab = planValues.getFab("14");
	}
	
	/**
	 * The bonus reaches the searches through this text field: readBonus parses it back.
	 */
	private void updateBonusField() {
		planValues.resetBonus();
		int bonus = planValues.getBonus();
		bonusField.setText(String.valueOf(bonus));
	}

	/**
	 * Shows each term as an age at maturity: at age 30, terms "15" and "20" display as "45" and
	 * "50". selectedTerm subtracts the age again.
	 */
	private void refreshTermOptions() {
		planModel.setMode(selectedMode());
		planValues.setTerms();
		String[] termOptionArr = planValues.getTerms();
		String[] terms = new String[termOptionArr.length];
		int selectedAge = selectedAge();
		for (int i = 0; i < termOptionArr.length; i++) {
			int realTerm = Integer.parseInt(termOptionArr[i]);
			terms[i] = String.valueOf(realTerm + selectedAge);
		}
		ArrayAdapter<String> adapterTermOptions = new ArrayAdapter<String>(
				this, android.R.layout.simple_spinner_item, terms);
		adapterTermOptions
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		termSpinner.setAdapter(adapterTermOptions);
	}

	/**
	 * Nothing to do when a spinner loses its selection.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> arg0) {

	}

	/**
	 * Repeats the onCreate setup, so returning to this screen restores the 818 objects, fresh
	 * adapters, and bonus and FAB of "0".
	 */
	@Override
	protected void onResume() {
		super.onResume();
		bundleExtra = getIntent().getBundleExtra("bundle");
		planNoView = (TextView) findViewById(R.id.plan_no_txtv);

		planId = 818;

		String databasePath = "/data/data/" + this.getPackageName()
				+ "/databases/";

		planModel = new PlanModel("RATES_" + planId, "CRITICAL", "TR",
				"CRITICAL_PWB", "SLRIDERMAS", "PLANS", "REBATE", databasePath,
				planId);

		planValues = new ValuesPlan_14(getApplicationContext(), databasePath,
				planModel);

		validator = new PlanValidator(getApplicationContext(), planModel,
				planValues);

		premiumCalculator = new PremiumCalculator(getApplicationContext(),
				planValues, planModel, validator);

		buildAgeOptions();
		bindViews();
		attachListeners();
	}
	
	/**
	 * These static accessors hand other code the rider and sum fields of a given instance.
	 */
	public static EditText getDabField(JBActivity activity) {
		return activity.dabField;
	}
	public static EditText getCirField(JBActivity activity) {
		return activity.cirField;
	}
	public static EditText getTrField(JBActivity activity) {
		return activity.trField;
	}
	public static EditText getSumField(JBActivity activity) {
		return activity.sumField;
	}
	

}
