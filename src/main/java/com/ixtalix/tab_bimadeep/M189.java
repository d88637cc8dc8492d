/*
 * Collects an age, an annuity mode and option, and a budget amount, then on submit builds two
 * BIMData records and hands them to ComboActivity. The first record is filled straight from the
 * typed amount; the second comes from turning that amount into a yearly budget and stepping a sum
 * assured upward until a computed premium lands just under it. planModel, planValues and
 * planValidator are created once in onCreate and shared by every later step. ratesModel,
 * ratesValidator and premiumCalculator are rebuilt on each submit and must exist before the search
 * methods run. Static accessors at the end expose the model, the budget field and the cache reset
 * to code outside the class.
 */
package com.ixtalix.tab_bimadeep;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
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
import norvorix.M189CancelListener;
import norvorix.M189FocusRunnable;
import norvorix.M189BudgetWatcher;
import norvorix.RateDatabase;
import norvorix.PremiumCalculator2;
import norvorix.PremiumCalculator3;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

import fenbetec.PlanModel;

import util.CustomMath;

public class M189 extends Activity implements View.OnClickListener,
		View.OnFocusChangeListener, View.OnTouchListener,
		AdapterView.OnItemSelectedListener, TextView.OnEditorActionListener {

	/**
	 * Model for plan 189, built in onCreate; its validation flags gate submission in onClick and
	 * its FAB column is set during the search.
	 */
	private PlanModel planModel;

	private PlanValidator planValidator;

	/**
	 * Rebuilt on every submit for plan 815 tables; both search methods overwrite its sum assured,
	 * term, ppt and age on each step.
	 */
	private PlanModel ratesModel;

	private DefaultValues planValues;
	private PlanValidator ratesValidator;
	private PremiumCalculator2 premiumCalculator;
	private PremiumCalculator3 riderCalculator;
	private Context context;

	private View focusedView;

	private EditText budgetEditText;

	private Spinner ageSpinner;

	private Spinner annuityModeSpinner;

	private Spinner annuityOptionSpinner;

	private String[] ageOptions;

	private int tempCount = 0;
	private int tempFlag = 0;
	private String tempText = "";
	/**
	 * Last budget accepted by validateSumAssured; starting at -1 makes the first focus loss always
	 * validate.
	 */
	private long lastSumAssured = -1;
	private int selectedIndex = -1;
	TextView planNoTextView;
	private String databasePath;

	/**
	 * Long.MIN_VALUE marks the budget as not yet parsed; getBudgetValue fills it and
	 * resetCachedSumAssured clears it.
	 */
	private long cachedSumAssured = Long.MIN_VALUE;
	private int fabValue;
	private int bonusValue;
	private int bonus149;
	/**
	 * Shared by findSumAssured and findSumAssuredFallback; the fallback continues from the value
	 * the coarse search leaves here.
	 */
	private int sumAssured;
	private double modeYears = 1;
	private String planCode = "189";
	public boolean sumAssuredEdited;
	private Button submitButton;
	private int planNumber;
	private ArrayList bimDataList;
	private Spinner maturityAgeSpinner;
	private String[] maturityAges;

	private Double premiumA = 0.0;
	private Double premiumB = 0.0;
	private Double premiumC = 0.0;
	private Double premiumD = 0.0;
	private Double premiumE = 0.0;
	private Double premiumF = 0.0;
	private Double premiumG = 0.0;
	private Double premiumH = 0.0;
	private double cachedPremium = Double.MIN_VALUE;
	double annualSumAssured = 0.0;
	double premiumRate = 0.0;
	double premiumAmount = 0.0;
	double tempAmount = 0.0;
	double tempRate = 0.0;
	String annuityCode = "";
	/**
	 * Set when even the first candidate of 100000 exceeds the budget; onClick then skips starting
	 * ComboActivity.
	 */
	protected boolean budgetExceeded;

	/**
	 * Term is maturity age minus age, e.g. maturity 60 and age 30 give 30. maturityAgeSpinner is
	 * assigned only in onItemSelected, so until an age selection arrives, or on a non-numeric
	 * item, the exception is swallowed and 0 is returned.
	 */
	private int getPolicyTerm() {
		int term = 0;
		try {
			term = Integer.parseInt(maturityAgeSpinner.getSelectedItem()
					.toString()) - getAge();
		} catch (Exception ex) {
			// term stays 0 when no maturity age is available
		}
		return term;
	}

	private long getBudgetValue() {

		// The text is parsed once and reused until the cache is reset; empty or non-numeric text
		// caches 0, which onClick rejects as a zero budget.
		if (cachedSumAssured == Long.MIN_VALUE) {
			try {

				cachedSumAssured = Long.parseLong(budgetEditText.getText()
						.toString());

			} catch (Exception ex) {
				cachedSumAssured = 0;
			}
		}
		return cachedSumAssured;
	}

	/**
	 * Builds day/month/year without zero padding; the month gets 1 added because Calendar months
	 * count from 0.
	 */
	private static String getCurrentDate() {

		Calendar calendar = GregorianCalendar.getInstance();

		String theDay = calendar.get(Calendar.DAY_OF_MONTH) + "/"
				+ (calendar.get(Calendar.MONTH) + 1) + "/"
				+ calendar.get(Calendar.YEAR);
		return theDay;
	}

	/**
	 * Coarse search: starts at 100000 and adds 50000 per pass. Each pass computes a main premium,
	 * adds round(main × 0.0309), and stops once that total is below the budget by at most 1000. A
	 * first overshoot hands off to the 5000-step fallback. Overshooting at 100000 shows a dialog
	 * instead.
	 */
	private long findSumAssured(int term, int ppt, long budgetValue) {

		boolean flag = false;

		sumAssured = 0;

		// Seeds ratesModel before the loop; ratesModel must already be built by onClick, or this
		// throws.
		ratesModel.setSumAssured(sumAssured);
		ratesModel.setTerm(term);
		ratesModel.setPpt(ppt);
		ratesModel.setAge(getAge());

		do {

			if (sumAssured == 0) {
				sumAssured = 100000;
			} else {
				sumAssured += 50000;
			}

			ratesModel.setSumAssured(sumAssured);
			ratesModel.setTerm(term);
			ratesModel.setPpt(ppt);
			ratesModel.setAge(getAge());

			// Bonus and FAB are refreshed for the candidate before the premium is read, so the
			// calculator sees the current values.
			updateBonus();
			applyFabColumn(sumAssured);

			planValues.resetBonus();

			// Kept in a field because onClick copies it into the second record after the search.
			bonus149 = planValues.getBonus("149", term);

			// Calculator premium plus one unit per thousand, using integer division, e.g. 150000
			// adds 150.
			int mainPremium = premiumCalculator.getSumAssuredPremium()
					+ Math.round(sumAssured / 1000);

			// Example: main premium 10000 gives 10000 + round(309.0) = 10309.
			int riderPremium = mainPremium + (int) (Math.round(mainPremium * 0.0309));

			// Acceptance needs both conditions: with a budget of 20000, a premium of 19500 is
			// accepted, 18900 is too far below and keeps looping, and 20100 goes to the overshoot
			// branch.
			if (Math.abs(riderPremium - budgetValue) <= 1000
					&& (riderPremium < budgetValue)) {
				flag = true;
				break;
			} else if (riderPremium > budgetValue) {

				// Example: 250000 overshoots, so it steps back to 200000 and the fallback tries
				// 205000, 210000 and so on.
				if (sumAssured != 100000) {
					// step back and search in smaller increments
					sumAssured -= 50000;
					return findSumAssuredFallback(term, ppt, budgetValue);
				} else {

					// Reached only when the smallest candidate already costs more than the budget.
					budgetExceeded = true;
					AlertDialog.Builder warnAlterBuilder = new AlertDialog.Builder(
							new ContextThemeWrapper(M189.this,
									android.R.style.Theme_DeviceDefault_Dialog));
					warnAlterBuilder.setIcon(R.drawable.logodlg);
					String budgetWarn = "Please Increase Premium Budget.";
					// setCancelable(false) leaves the Ok button as the only way to close the
					// dialog.
					warnAlterBuilder.setMessage(budgetWarn).setCancelable(false)
							.setPositiveButton("Ok",
									new M189CancelListener(
											M189.this));
					AlertDialog landAlert = warnAlterBuilder.create();
					landAlert.setTitle(getResources().getString(
							R.string.title_activity_web));
					landAlert.show();

					break;
				}
			}
		} while (!flag);

		// Re-syncs ratesModel with the final value and refreshes bonus and FAB, so the
		// premiumCalculator reads in onClick match the returned sum assured.
		ratesModel.setSumAssured(sumAssured);
		ratesModel.setTerm(term);
		ratesModel.setPpt(ppt);
		ratesModel.setAge(getAge());

		updateBonus();

		refreshFab();

		return sumAssured;

	}

	/**
	 * Fine search in steps of 5000 from the caller's sumAssured. It stops either when the premium
	 * falls within 1000 below the budget or at the first candidate above it, and returns the last
	 * value tried.
	 */
	private long findSumAssuredFallback(int term, int ppt, long budgetValue) {

		boolean flag = false;
		ratesModel.setSumAssured(sumAssured);
		ratesModel.setTerm(term);
		ratesModel.setPpt(ppt);
		ratesModel.setAge(getAge());
		do {

			sumAssured += 5000;

			ratesModel.setSumAssured(sumAssured);
			ratesModel.setTerm(term);
			ratesModel.setPpt(ppt);
			ratesModel.setAge(getAge());

			applyFabColumn(sumAssured);

			bonus149 = planValues.getBonus("149", term);

			int mainPremium = premiumCalculator.getSumAssuredPremium()
					+ Math.round(sumAssured / 1000);

			int riderPremium = mainPremium
					+ (int) (Math.round(mainPremium * 0.0309));

			if (Math.abs(riderPremium - budgetValue) <= 1000
					&& (riderPremium < budgetValue)) {
				flag = true;
				break;
			} else if (riderPremium > budgetValue) {
				break;
			}
		} while (!flag);

		ratesModel.setSumAssured(sumAssured);
		ratesModel.setTerm(term);
		ratesModel.setPpt(ppt);
		ratesModel.setAge(getAge());

		updateBonus();

		refreshFab();

		return sumAssured;
	}

	/**
	 * Fills ageOptions with every age from the minimum to the maximum inclusive; a range of 30 to
	 * 85 gives 56 entries, "30" to "85".
	 */
	private void populateAgeSpinner() {

		int startPoint = planValues.getAgeMin();
		int endPoint = planValues.getAgeMax();

		ageOptions = new String[(endPoint - startPoint) + 1];

		for (int index = 0; index < ageOptions.length; index++) {
			ageOptions[index] = String.valueOf(startPoint);
			startPoint++;
		}

	}

	/**
	 * Parses the selected item, so a missing or non-numeric selection throws.
	 */
	private int getAge() {
		return Integer.parseInt(ageSpinner.getSelectedItem().toString());
	}

	private String getAnnuityMode() {
		return annuityModeSpinner.getSelectedItem().toString();
	}

	private String getAnnuityOption() {
		return annuityOptionSpinner.getSelectedItem().toString();
	}

	/**
	 * The getFab result is not kept; only the call on planValues after the reset matters here.
	 */
	private void refreshFab() {

		planValues.resetFab();

		planValues.getFab();

	}

	/**
	 * Reads the name field on each call rather than caching it.
	 */
	private String getPlanName() {
		EditText et = (EditText) findViewById(R.id.name_etxt);
		if (et.getText() != null) {
			return et.getText().toString();

		}

		return "";
	}

	/**
	 * The FAB column is set on planModel, not ratesModel, and is read back with key "14" into
	 * fabValue for the second record.
	 */
	private void applyFabColumn(long sumValue) {

		planValues.resetFab();

		planModel.setFABColumn(sumValue);

		fabValue = planValues.getFab("14");

	}

	private void updateBonus() {

		planValues.resetBonus();

		bonusValue = planValues.getBonus();
	}

	@Override
	public void onClick(View v) {

		// Only the submit button is handled; clicks on other views do nothing.
		if (v.getId() == submitButton.getId()) {

			// Clearing focus fires onFocusChange for the budget field first, so its validation
			// updates the flags checked next.
			if (focusedView != null)
				focusedView.clearFocus();

			Intent intent = new Intent(M189.this, ComboActivity.class);

			Bundle bundle = new Bundle();
			BIMData bimData1 = new BIMData();

			// Submission stops silently if any of the four validation flags is unset.
			if ((!planModel.isSAValidated()) || (!planModel.isDABValidated())
					|| (!planModel.isTRValidated())
					|| (!planModel.isCIRValidated())) {
				return;
			}

			// Covers empty or non-numeric input too, since getBudgetValue caches 0 for those.
			if (getBudgetValue() == 0) {
				Toast.makeText(getApplicationContext(),
						"Sum Assured Value Should Not be Zero.",
						Toast.LENGTH_SHORT).show();
				return;
			}

			// A new list on each submit; bimData1 is added before it is filled, so it sits at
			// index 0.
			bimDataList = new ArrayList();
			bimDataList.add(bimData1);

			bimData1.setPlanName("189 (Jeevan Akshay-VI)");
			bimData1.setStrDate(getCurrentDate());
			bimData1.setName(getPlanName());
			bimData1.setAnnuity_mode(getAnnuityMode());
			bimData1.setAnnuity_option(getAnnuityOption());
			bimData1.setSumAssured(Integer.parseInt(budgetEditText.getText()
					.toString()));
			bimData1.setAge(getAge());
			bimData1.setPlan(planNumber);
			bimData1.setMode("Single");
			bimData1.setBasicPremium((int) getBudgetValue());
			// Service tax is 1.5 percent of the budget, rounded: 200000 gives 3000 and a total of
			// 203000.
			bimData1.setServiceTax((int) CustomMath
					.round(getBudgetValue() / 100.0 * 1.5, 0));
			bimData1.setTotalPremium(bimData1.getBasicPremium()
					+ bimData1.getServicetax());
			bimData1.setRiderPremium(0);
			String url;

			// Cleared here so a dialog from an earlier submit does not block this one.
			budgetExceeded = false;
			int lage;

			String packageName = getPackageName();
			databasePath = "/data/data/" + packageName + "/databases/";

			// Uses a different rates table and plan number 815 from planModel, and is rebuilt
			// together with its validator and calculator on every click.
			ratesModel = new PlanModel("RATES_ENDW", "CRITICAL", "TR",
					"CRITICAL_PWB", "SLRIDERMAS", "PLANS", "REBATE",
					databasePath, 815);
			ratesValidator = new PlanValidator(getApplicationContext(),
					ratesModel, planValues);
			premiumCalculator = new PremiumCalculator2(getApplicationContext(),
					planValues, ratesModel, ratesValidator);
			ratesModel.setAge(getAge());
			ratesModel.setTerm(getPolicyTerm());
			ratesModel.setPpt(getPolicyTerm());
			ratesModel.setMode("YEARLY");
			ratesModel.setSumAssured(sumAssured);
			ratesModel.setModeYears(1.0);

			int term = getPolicyTerm();
			int ppt = getPolicyTerm();
			int age = getAge();
			int age1 = getAge();

			// code for annuity option start
			String annuityOption = getAnnuityOption();
			String annuityMode = getAnnuityMode();

			// Maps each option label to a code from "0" to "9"; an unmatched label leaves the
			// field's previous value, initially "".
			if (annuityOption.equals("Life Time")) {
				annuityCode = "0";
			} else if (annuityOption.equals("5 Year")) {
				annuityCode = "1";
			} else if (annuityOption.equals("10 Year")) {
				annuityCode = "2";
			} else if (annuityOption.equals("15 Year")) {
				annuityCode = "3";
			} else if (annuityOption.equals("20 Year")) {
				annuityCode = "4";
			} else if (annuityOption.equals("Returns of Purchase Price")) {
				annuityCode = "5";
			} else if (annuityOption.equals("Increasing at 3%")) {
				annuityCode = "6";
			} else if (annuityOption.equals("Joint Life 50%")) {
				annuityCode = "7";
			} else if (annuityOption.equals("Joint Life 100%")) {
				annuityCode = "8";
			} else if (annuityOption.equals("Joint Life with Purchase Price")) {
				annuityCode = "9";
			}
			// code for annuity option end

			if (getAge() > 85) {
				age = 85;
			}

			lage = age;

			// The capped age as a string is the row key passed to getOptionPremium.
			url = String.valueOf(age);

			int annuitySumAssured = Integer.parseInt(budgetEditText.getText()
					.toString());

			annualSumAssured = CustomMath.round(annuitySumAssured, 0);

			int budgetValue;

			// Ages 30 to 85 convert the typed amount through the rate table; other ages use the
			// amount itself as the budget.
			if (lage >= 30 && lage <= 85) {

				if (1 == 100 - age1) {
					if (annuityCode.equals("5")) {
						budgetValue = annuitySumAssured;
					} else {
						budgetValue = 0;
					}
				} else {
					// Converts the mode label into the short code passed to the rate lookup; an
					// unknown label becomes "".
					if (annuityMode.equals("Yearly")) {
						annuityMode = "YLY";
					} else if (annuityMode.equals("Half-Yearly")) {
						annuityMode = "HLY";
					} else if (annuityMode.equals("Quarterly")) {
						annuityMode = "QLY";
					} else if (annuityMode.equals("Monthly")) {
						annuityMode = "MLY";
					} else {
						annuityMode = "";
					}
					// Called before the static getOptionPremium lookup, with its return value
					// unused.
					RateDatabase.getInstance(context, databasePath);
					premiumRate = RateDatabase.getOptionPremium(annuityMode, url,
							"PENRATE810", annuityCode);

					// everything on annual basis...
					if (getAnnuityMode().equals("Yearly") == true) {
						if (annualSumAssured >= 250000
								&& annualSumAssured <= 499999) {
							premiumAmount = CustomMath.round(
									annualSumAssured * premiumRate / 1000, 0)
									+ CustomMath.round(
											(annualSumAssured / 1000) * 3.75, 0);
						} else if (annualSumAssured >= 500000
								&& annualSumAssured <= 749999) {
							premiumAmount = CustomMath.round(
									annualSumAssured * premiumRate / 1000, 0)
									+ CustomMath.round(
											(annualSumAssured / 1000) * 4.0, 0);
						} else if (annualSumAssured >= 750000
								&& annualSumAssured <= 999999) {
							premiumAmount = CustomMath.round(
									annualSumAssured * premiumRate / 1000, 0)
									+ CustomMath.round(
											(annualSumAssured / 1000) * 4.3, 0);
						} else if (annualSumAssured >= 1000000) {
							premiumAmount = CustomMath.round(
									annualSumAssured * premiumRate / 1000, 0)
									+ CustomMath.round(
											(annualSumAssured / 1000) * 4.35, 0);
						} else {
							premiumAmount = CustomMath.round(
									annualSumAssured * premiumRate / 1000, 0);
						}
					}

					// half yearly to annual...
					else if (getAnnuityMode().equals("Half-Yearly") == true) {
						if (annualSumAssured >= 250000
								&& annualSumAssured < 499999) {
							premiumAmount = CustomMath.round(annualSumAssured
									* premiumRate / 1000 / 2, 0)
									+ CustomMath.round(
											(annualSumAssured / 1000 / 2) * 3.45, 0);
							premiumAmount *= 2;
						} else if (annualSumAssured >= 500000
								&& annualSumAssured <= 749999) {
							premiumAmount = CustomMath.round(annualSumAssured
									* premiumRate / 1000 / 2, 0)
									+ CustomMath.round(
											(annualSumAssured / 1000 / 2) * 3.7, 0);
							premiumAmount *= 2;
						} else if (annualSumAssured >= 750000
								&& annualSumAssured <= 999999) {
							premiumAmount = CustomMath.round(annualSumAssured
									* premiumRate / 1000 / 2, 0)
									+ CustomMath.round(
											(annualSumAssured / 1000 / 2) * 4.0, 0);
							premiumAmount *= 2;
						} else if (annualSumAssured >= 1000000) {
							premiumAmount = CustomMath.round(annualSumAssured
									* premiumRate / 1000 / 2, 0)
									+ CustomMath.round(
											(annualSumAssured / 1000 / 2) * 4.05, 0);
							premiumAmount *= 2;
						} else {
							premiumAmount = CustomMath.round(annualSumAssured
									* premiumRate / 1000 / 2, 0);
							premiumAmount *= 2;
						}
					}

					// quarterly to annual...
					else if (getAnnuityMode().equals("Quarterly") == true) {
						if (annualSumAssured >= 250000
								&& annualSumAssured < 499999) {
							premiumAmount = CustomMath.round(annualSumAssured
									* premiumRate / 1000 / 4, 0)
									+ CustomMath.round(
											(annualSumAssured / 1000 / 4) * 3.35, 0);
							premiumAmount *= 4;
						} else if (annualSumAssured >= 500000
								&& annualSumAssured <= 749999) {
							premiumAmount = CustomMath.round(annualSumAssured
									* premiumRate / 1000 / 4, 0)
									+ CustomMath.round(
											(annualSumAssured / 1000 / 4) * 3.6, 0);
							premiumAmount *= 4;
						} else if (annualSumAssured >= 750000
								&& annualSumAssured <= 999999) {
							premiumAmount = CustomMath.round(annualSumAssured
									* premiumRate / 1000 / 4, 0)
									+ CustomMath.round(
											(annualSumAssured / 1000 / 4) * 3.9, 0);
							premiumAmount *= 4;
						} else if (annualSumAssured >= 1000000) {
							premiumAmount = CustomMath.round(annualSumAssured
									* premiumRate / 1000 / 4, 0)
									+ CustomMath.round(
											(annualSumAssured / 1000 / 4) * 3.95, 0);
							premiumAmount *= 4;
						} else {
							premiumAmount = CustomMath.round(annualSumAssured
									* premiumRate / 1000 / 4, 0);
							premiumAmount *= 4;
						}
					}

					// monthly to annual...
					else if (getAnnuityMode().equals("Monthly") == true) {
						if (annualSumAssured >= 250000
								&& annualSumAssured < 499999) {
							premiumAmount = CustomMath.round(annualSumAssured
									* premiumRate / 1000 / 12, 0)
									+ CustomMath.round(
											(annualSumAssured / 1000 / 12) * 2.9, 0);
							premiumAmount *= 12;
						} else if (annualSumAssured >= 500000
								&& annualSumAssured <= 749999) {
							premiumAmount = CustomMath.round(annualSumAssured
									* premiumRate / 1000 / 12, 0)
									+ CustomMath.round(
											(annualSumAssured / 1000 / 12) * 3.5, 0);
							premiumAmount *= 12;
						} else if (annualSumAssured >= 750000
								&& annualSumAssured <= 999999) {
							premiumAmount = CustomMath.round(annualSumAssured
									* premiumRate / 1000 / 12, 0)
									+ CustomMath.round(
											(annualSumAssured / 1000 / 12) * 3.8, 0);
							premiumAmount *= 12;
						} else if (annualSumAssured >= 1000000) {
							premiumAmount = CustomMath.round(annualSumAssured
									* premiumRate / 1000 / 12, 0)
									+ CustomMath.round(
											(annualSumAssured / 1000 / 12) * 3.9, 0);
							premiumAmount *= 12;
						} else {
							premiumAmount = CustomMath.round(annualSumAssured
									* premiumRate / 1000 / 12, 0);
							premiumAmount *= 12;
						}
					}

					// The annual figure is truncated to int and becomes the budget the search must
					// stay under.
					budgetValue = (int) premiumAmount;
				}
			}
			// below 30 or above 85 age
			else {
				budgetValue = (int) annualSumAssured;

			}

			// The return value is not needed; the result stays in the sumAssured field used below.
			findSumAssured(term, ppt, budgetValue);

			// ////////////// Plan 815 ////////////

			BIMData bimData2 = new BIMData();
			bimDataList.add(bimData2);

			ratesModel.setSumDAB(sumAssured);

			bimData2.setName(getPlanName());
			bimData2.setPlanName("815 (New Jeevan Anand)");
			bimData2.setStrDate(getCurrentDate());
			bimData2.setAge(getAge());
			bimData2.setPlan(815);

			bimData2.setTerm(getPolicyTerm());
			bimData2.setPpt(getPolicyTerm());
			bimData2.setMode("YEARLY");
			bimData2.setModeFactor(1); // Yearly Mode Factor
			bimData2.setSumAssured(sumAssured);
			bimData2.setBasicPremium(premiumCalculator.getSumAssuredPremium());

			// One unit per thousand by integer division, e.g. 200000 gives 200.
			bimData2.setRiderPremium((int) (Math.round(sumAssured / 1000)));
			bimData2.setServiceTax(premiumCalculator
					.getServiceTaxAmount(bimData2.getRiderPremium()
							+ bimData2.getBasicPremium()));

			bimData2.setTotalPremium(bimData2.getBasicPremium()
					+ bimData2.getRiderPremium() + bimData2.getServicetax());

			// Advance-premium settings come from planModel, not from the rebuilt ratesModel.
			bimData2.setAdvPreContinuation(planModel.isAdvPreContinuation());
			bimData2.setAdvPreYr(planModel.getAdvPreYear());
			bimData2.setAdvPreCount(planModel.getAdvPreCount());

			// Both values come from the last step of the search.
			bimData2.setBonus(bonus149);
			bimData2.setFab(fabValue);

			bimData2.setSumDAB((int) ratesModel.getSumDAB());
			bimData2.setSumTR((int) ratesModel.getSumTR());

			bimData2.setServiceTax(planValues.getServiceTax());

			bimData2.setDabPremium((int) CustomMath
					.round((sumAssured / 1000), 0));
			bimData2.setCirPremium((int) CustomMath
					.round((premiumCalculator.getCirPremium()), 0));
			bimData2.setTrPremium((int) CustomMath
					.round((premiumCalculator.getTermRiderPremium()), 0));

			// Launches only if the search did not show the budget dialog; the records travel under
			// key "bim" with the flag "isAHA".
			if (!budgetExceeded) {
				bundle.putSerializable("bim", bimDataList);
				bundle.putBoolean("isAHA", true);
				intent.putExtra("bundle", bundle);
				startActivity(intent);
			}

		}
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Returning false leaves the editor action to default handling.
		return false;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (v.getId() == budgetEditText.getId()) {
			// Validates only when the field loses focus after age validation, and only if the
			// value differs from the last accepted one.
			if (!hasFocus && planModel.isAgeValidated()) {
				long sumAssured = getBudgetValue();
				if (lastSumAssured != sumAssured) {
					planValidator.validateSumAssured(sumAssured);

					if (!planModel.isSAValidated()) {

						// On rejection a runnable is posted to the field's message queue, so it
						// runs after this focus change completes.
						budgetEditText.post(new M189FocusRunnable(
								M189.this));
					} else {
						lastSumAssured = sumAssured;
					}
				}
			} else if (hasFocus) {
				// Remembered so onClick can clear focus and trigger validation before submitting.
				focusedView = budgetEditText;
			}
		}

		return;

	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View v, int id,
			long position) {
		// Mode changes are ignored; option spinner events match neither branch and also do
		// nothing.
		if (parent.getId() == annuityModeSpinner.getId()) {
			return;
		} else if (parent.getId() == ageSpinner.getId()) {
			planModel.setAge(getAge());

			planValidator.validateAge(getAge());

			// Maturity ages run from age + 15 to 75, e.g. age 40 gives 55 to 75, 21 entries.
			int startAge = getAge() + 15;
			int endAge = 75;
			int optionIndex = 0;

			maturityAges = new String[endAge - startAge + 1];

			for (int index = startAge; index <= endAge; index++, optionIndex++) {
				maturityAges[optionIndex] = String.valueOf(index);
			}

			maturityAgeSpinner = (Spinner) findViewById(R.id.maturity_age_spinner);

			ArrayAdapter<String> aa = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, maturityAges);
			aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

			// A new adapter replaces the old list on each age change, so the maturity choice is
			// rebuilt from the new age.
			maturityAgeSpinner.setAdapter(aa);
			return;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.frm_189);

		planNumber = 189;
		planNoTextView = (TextView) findViewById(R.id.plan_no_txtv);
		planNoTextView.setText("Jeevan Samrat");

		final String PACKAGE_NAME = getPackageName();
		databasePath = "/data/data/" + PACKAGE_NAME + "/databases/";
		// Built before the views because populateAgeSpinner reads age limits from planValues.
		planModel = new PlanModel("RATES_SINGLE", "CRITICAL", "TR",
				"CRITICAL_PWB", "SLRIDERMAS", "PLANS", "REBATE", databasePath,
				planNumber);
		planValues = new ValuesPlan_14(getApplicationContext(), databasePath,
				planModel);
		planValidator = new PlanValidator(getApplicationContext(), planModel,
				planValues);
		riderCalculator = new PremiumCalculator3(getApplicationContext(),
				planValues, planModel, planValidator);

		// Any failure during view setup is only printed, leaving the later view fields null.
		try {

			// Must run before the adapter at the next step, which wraps ageOptions.
			populateAgeSpinner();

			ageSpinner = (Spinner) findViewById(R.id.age_spinner);
			annuityModeSpinner = (Spinner) findViewById(R.id.ann_mod_spinner);
			annuityOptionSpinner = (Spinner) findViewById(R.id.ann_opt_spinner);

			annuityOptionSpinner.setSelection(5);

			ArrayAdapter aa = new ArrayAdapter(this,
					android.R.layout.simple_spinner_item, ageOptions);
			aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

			ageSpinner.setAdapter(aa);

			budgetEditText = (EditText) findViewById(R.id.pre_bud_etxt);
			submitButton = (Button) findViewById(R.id.button1);

			budgetEditText.addTextChangedListener(new M189BudgetWatcher(
					this, budgetEditText));

			// Listeners are attached after the age adapter is set; the maturity spinner is filled
			// only when an age selection event reaches onItemSelected.
			ageSpinner.setOnItemSelectedListener(this);
			annuityModeSpinner.setOnItemSelectedListener(this);
			annuityOptionSpinner.setOnItemSelectedListener(this);

			budgetEditText.setOnFocusChangeListener(this);
			submitButton.setOnClickListener(this);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

	public static PlanModel getPlanModel(M189 plan189Activity) {
		return plan189Activity.planModel;
	}

	public static EditText getBudgetEditText(M189 plan189Activity) {
		return plan189Activity.budgetEditText;
	}

	/**
	 * Forces the next getBudgetValue call to parse the field text again.
	 */
	public static void resetCachedSumAssured(M189 plan189Activity) {
		plan189Activity.cachedSumAssured = Long.MIN_VALUE;
	}
}
