/*
 * Runs the input form for plan 14. The user picks age, term, premium-paying term (PPT) and payment
 * mode, and types a sum assured and rider amounts. Each entry is checked through a PlanValidator
 * that works on the same PlanModel as the plan's values and the PremiumCalculator. Spinners
 * cascade: choosing an age refills the term list, and choosing a term refills the PPT list, bonus
 * and FAB. Fields are validated when they lose focus. On submit, premiums are computed for the
 * chosen mode, or for every mode, and packed into a Bundle that starts Presentation_Activity.
 */
package com.fenviro.bimadeep;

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

import com.ixtalix.tab_bimadeep.R;

import bellatra.DefaultValues;
import bellatra.ValuesPlan_14;

import norvorix.SummaryFocusFirstRunnable;
import norvorix.SummaryFocusSecondRunnable;
import norvorix.SummaryFocusThirdRunnable;
import norvorix.SummaryFocusFourthRunnable;
import norvorix.SummaryFieldWatcher;

import java.util.ArrayList;
import java.util.List;

import sellaren.GetMaturity;
import sellaren.MedicalReq;
import sellaren.PlanModel;
import sellaren.PlanValidator;
import sellaren.PremiumCalculator;

/**
 * Serves as its own listener for clicks, focus, touch, spinner selection and editor actions, and
 * tells sources apart by view id.
 */
public class En_14 extends Activity implements View.OnClickListener, View.OnFocusChangeListener,
		View.OnTouchListener, AdapterView.OnItemSelectedListener, TextView.OnEditorActionListener {

	// Variables
	public boolean validationPending;
	/**
	 * Computes the "totalreturn" value when the return spinner is on YES.
	 */
	private GetMaturity maturityObj;
	/**
	 * Produces the medical requirements text when the medical spinner is on YES.
	 */
	private MedicalReq medObj;
	/**
	 * Last sum assured that passed validation on focus loss; -1 makes the first real value always
	 * get validated.
	 */
	private long prevSum = -1;
	private int lastTerm = -1;
	private int term = 0, ppt = 0;
	private long prevDAB = -1;
	private long prevTR = -1;
	private long prevCIR = -1;
	private String mode, mode2 = "";
	/**
	 * Long.MIN_VALUE means "not parsed yet"; getSum caches the parsed field value here until
	 * resetSum clears it.
	 */
	private long sumAssured = Long.MIN_VALUE;
	/**
	 * Fraction of a year covered by one installment, e.g. 0.25 for Quarterly, pushed to planModel
	 * by setYears.
	 */
	private double ym = 1;
	// Number of payments per year for the selected mode
	private int paymentsPerYear;
	/**
	 * Per-mode premiums filled by onClick, copied into the bundle, then zeroed after launch; sess
	 * is shared by MONTHLY (ECS) and SSS.
	 */
	private int yearly = 0;
	private int halfyearly = 0;
	private int quarterly = 0;
	private int monthly = 0;
	private int sess = 0;
	private int planNo;
	/**
	 * Sent as "plan_no" and used as the plan key for the maturity calculation.
	 */
	private String planName = "14";

	// Utilities
	private PremiumCalculator premiumCal;
	private PlanModel planModel;
	private DefaultValues planValues;
	private PlanValidator planValidator;

	// UI Elements
	TextView planNoLbl;
	private String[] ageList;
	/**
	 * Records which of the four amount fields last gained focus.
	 */
	private View lastView;
	private Button submitButton;
	private EditText sumExt, dabExt, trExt, cirExt, bonusExt, fabExt;
	private Spinner spAge, spTerm, spPPT, spPWBACIR, spReturn, spMode, spMed;

	// Getters
	private int getAge() {
		int i = 0;
		// Age items come from buildAge as decimal strings, so the parse succeeds whenever an item
		// is selected.
		i = Integer.parseInt(spAge.getSelectedItem().toString());
		return i;
	}

	private int getTerm() {
		int i = 0;
		i = Integer.parseInt(spTerm.getSelectedItem().toString());
		return i;
	}

	private int getPpt() {
		int i = 0;
		i = Integer.parseInt(spPPT.getSelectedItem().toString());
		return i;
	}

	/**
	 * Parses the sum field once and caches it; empty or non-numeric text gives 0, and that 0 stays
	 * cached until resetSum is called.
	 */
	private long getSum() {
		if (sumAssured == Long.MIN_VALUE)
			try {
				sumAssured = Long.parseLong(sumExt.getText().toString());
			} catch (Exception ex) {
				sumAssured = 0;
			}
		return sumAssured;
	}

	// Accessors used by the helper classes in norvorix
	public static int getTermOf(En_14 activity) {
		return activity.getTerm();
	}

	public static long getSumOf(En_14 activity) {
		return activity.getSum();
	}

	public static EditText getSumField(En_14 activity) {
		return activity.sumExt;
	}

	public static PlanModel getPlanModel(En_14 activity) {
		return activity.planModel;
	}

	/**
	 * Forces the next getSum call to re-read the sum field.
	 */
	public static void resetSum(En_14 activity) {
		activity.sumAssured = Long.MIN_VALUE;
	}

	public static EditText getDabField(En_14 activity) {
		return activity.dabExt;
	}

	public static void refreshFab(En_14 activity) {
		activity.calcFAB();
	}

	public static EditText getTrField(En_14 activity) {
		return activity.trExt;
	}

	public static EditText getCirField(En_14 activity) {
		return activity.cirExt;
	}

	/**
	 * Sets the mode on planModel, recomputes the year fraction when the mode has changed, and
	 * returns the calculator's total premium for that mode.
	 */
	private int com(String mode) {
		planModel.setMode(mode);
		if (mode2 != mode) {
			setYears(mode);
			mode2 = mode;
		}
		return premiumCal.getTotalPremium();
	}

	/**
	 * Maps a mode name to installments per year, e.g. "Half Yearly" gives ym 0.5 and 2 payments.
	 * An unknown name keeps the previous values but still pushes ym to planModel.
	 */
	private void setYears(String mode) {
		if (mode.equalsIgnoreCase("Yearly")) {
			ym = 1;
			paymentsPerYear = 1;
		} else if (mode.equalsIgnoreCase("Half Yearly")) {
			ym = 0.5;
			paymentsPerYear = 2;
		} else if (mode.equalsIgnoreCase("Quarterly")) {
			ym = 0.25;
			paymentsPerYear = 4;
		} else if (mode.equalsIgnoreCase("Monthly")) {
			ym = 0.08333333333333333;
			paymentsPerYear = 12;
		} else if (mode.equalsIgnoreCase("MONTHLY (ECS)")) {
			ym = 0.08333333333333333;
			paymentsPerYear = 12;
		} else if (mode.equalsIgnoreCase("SSS")) {
			ym = 0.08333333333333333;
			paymentsPerYear = 12;
		}

		planModel.setModeYears(ym);
	}

	private String getMode() {
		String str = "";
		str = spMode.getSelectedItem().toString();
		return str;
	}

	/**
	 * An empty or non-numeric bonus field yields 0.
	 */
	private int getBonus() {
		int i = 0;
		try {
			i = Integer.parseInt(bonusExt.getText().toString());
		} catch (Exception ex) {

		}
		return i;
	}

	/**
	 * Fills ageList with every age from min to max inclusive, e.g. min 18 and max 20 give
	 * {"18","19","20"}.
	 */
	private void buildAge() {
		int strt = planValues.getAgeMin();
		int last = planValues.getAgeMax();
		int i = 0;
		ageList = new String[last - strt + 1];
		while (strt <= last) {
			ageList[i] = String.valueOf(strt);
			i++;
			strt++;
		}
	}

	/**
	 * Puts YES at position 0 and NO at position 1.
	 */
	private void buildYesNoSpinner(Spinner sp) {
		List<String> list = new ArrayList<String>();
		list.add("YES");
		list.add("NO");
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list);
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp.setAdapter(dataAdapter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.form_common1);

		planNo = 14;
		planNoLbl = (TextView) findViewById(R.id.plan_no_txtv);

		// Database directory under the app's private data path; it is shared by PlanModel,
		// ValuesPlan_14 and GetMaturity.
		String targetPath = "/data/data/" + this.getPackageName() + "/databases/";
		// planModel is created first because the values, validator and calculator all take this
		// same instance and share its state.
		planModel = new PlanModel("RATES_END", "CRITICAL", "TR", "CRITICAL_PWB", "SLRIDERMAS", "PLANS", "REBATE",
				targetPath, planNo);
		planValues = new ValuesPlan_14(this.getApplicationContext(), targetPath, planModel);
		planValidator = new PlanValidator(this.getApplicationContext(), planModel, planValues);
		premiumCal = new PremiumCalculator(this.getApplicationContext(), planValues, planModel, planValidator);
		medObj = new MedicalReq();
		maturityObj = new GetMaturity(this.getApplicationContext(), targetPath);

		// Any failure while wiring views is only printed, so the form can be left partly wired.
		try {
			buildAge();
			spAge = (Spinner) findViewById(R.id.age_spinner);
			spTerm = (Spinner) findViewById(R.id.term_spinner);
			spPPT = (Spinner) findViewById(R.id.ppt_spinner);
			spReturn = (Spinner) findViewById(R.id.c_return);
			spMode = (Spinner) findViewById(R.id.mode_spinner);
			spMed = (Spinner) findViewById(R.id.medical);
			spPWBACIR = (Spinner) findViewById(R.id.pwb_cir_spinner);

			ArrayAdapter<String> aList = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, ageList);
			aList.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spAge.setAdapter(aList);

			buildYesNoSpinner(spMed);
			buildYesNoSpinner(spReturn);

			sumExt = (EditText) findViewById(R.id.sum_etxt);
			dabExt = (EditText) findViewById(R.id.dab_etxt);
			dabExt.setTextColor(Color.BLACK);
			// Rider fields are prefilled from planModel before the text watchers are attached
			// further down, so these setText calls do not reach the watchers.
			setDAB(String.valueOf(planModel.getSumDAB()));
			cirExt = (EditText) findViewById(R.id.cir_etxt);
			cirExt.setTextColor(Color.BLACK);
			setCIR(String.valueOf(planModel.getSumCIR()));
			trExt = (EditText) findViewById(R.id.tr_etxt);
			trExt.setTextColor(Color.BLACK);
			setTR(String.valueOf(planModel.getSumTR()));

			bonusExt = (EditText) findViewById(R.id.bonus_etxt);
			bonusExt.setText("0");

			fabExt = (EditText) findViewById(R.id.fab_etxt);
			fabExt.setText("0");

			submitButton = (Button) findViewById(R.id.button1);

			sumExt.addTextChangedListener(new SummaryFieldWatcher(this, sumExt));
			dabExt.addTextChangedListener(new SummaryFieldWatcher(this, dabExt));
			trExt.addTextChangedListener(new SummaryFieldWatcher(this, trExt));
			cirExt.addTextChangedListener(new SummaryFieldWatcher(this, cirExt));

			// Setting an adapter gives the age spinner an initial selection, so its onItemSelected
			// builds the term list, which in turn builds the PPT list.
			spTerm.setOnItemSelectedListener(this);
			spMode.setOnItemSelectedListener(this);
			spMed.setOnItemSelectedListener(this);
			spReturn.setOnItemSelectedListener(this);
			spPWBACIR.setOnItemSelectedListener(this);
			spAge.setOnItemSelectedListener(this);

			sumExt.setOnFocusChangeListener(this);
			dabExt.setOnFocusChangeListener(this);
			trExt.setOnFocusChangeListener(this);
			cirExt.setOnFocusChangeListener(this);

			submitButton.setOnClickListener(this);

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Returns 0 when the DAB field is empty or non-numeric.
	 */
	private long getDAB() {
		long i = 0;
		try {
			i = Long.parseLong(dabExt.getText().toString());
		} catch (Exception ex) {

		}
		return i;
	}

	private void setDAB(String str) {
		dabExt.setText(str);
	}

	/**
	 * Toggles enabled and both focusable flags together, so a disabled field cannot take focus by
	 * touch or key.
	 */
	private void enDAB(boolean msg) {
		dabExt.setEnabled(msg);
		dabExt.setFocusable(msg);
		dabExt.setFocusableInTouchMode(msg);
	}

	/**
	 * Clears planValues' FAB first so getFab recomputes it from the current model, then shows it.
	 */
	private void calcFAB() {
		planValues.resetFab();
		int i = planValues.getFab();
		fabExt.setText(String.valueOf(i));
	}

	/**
	 * Returns 0 when the term-rider field is empty or non-numeric.
	 */
	private long getTR() {
		long i = 0;
		try {
			i = Long.parseLong(trExt.getText().toString());
		} catch (Exception ex) {

		}
		return i;
	}

	private void setTR(String str) {
		trExt.setText(str);
	}

	private void enTR(boolean msg) {
		trExt.setEnabled(msg);
		trExt.setFocusable(msg);
		trExt.setFocusableInTouchMode(msg);
	}

	/**
	 * Returns 0 when the CIR field is empty or non-numeric.
	 */
	private long getCIR() {
		long i = 0;
		try {
			i = Long.parseLong(cirExt.getText().toString());
		} catch (Exception ex) {

		}
		return i;
	}

	private void setCIR(String str) {
		cirExt.setText(str);
	}

	private void enCIR(boolean msg) {
		cirExt.setEnabled(msg);
		cirExt.setFocusable(msg);
		cirExt.setFocusableInTouchMode(msg);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == submitButton.getId()) {
			Intent intent = new Intent(getBaseContext(), Presentation_Activity.class);
			Bundle b = new Bundle();
			// Sum and rider amounts are pushed into planModel before any premium is computed, so
			// the calculator sees the current field values.
			planValidator.validateSumAssured(getSum());
			planModel.setSumDAB(getDAB());
			planModel.setSumTR(getTR());
			planModel.setSumCIR(getCIR());
			// Reruns the sum field's focus-loss logic; it does nothing if the sum equals prevSum
			// or the age is not validated.
			onFocusChange(sumExt, false);
			// A recognised mode computes only that installment. Any other value computes all five,
			// resetting the calculator between them so each starts from fresh state.
			String s_mode = getMode();
			if (s_mode.equalsIgnoreCase("Yearly")) {
				yearly = com("Yearly");
			} else if (s_mode.equalsIgnoreCase("Half Yearly")) {
				halfyearly = com("Half Yearly");
			} else if (s_mode.equalsIgnoreCase("Quarterly")) {
				quarterly = com("Quarterly");
			} else if (s_mode.equalsIgnoreCase("Monthly")) {
				monthly = com("Monthly");
			} else if (s_mode.equalsIgnoreCase("MONTHLY (ECS)")) {
				sess = com("MONTHLY (ECS)");
			} else if (s_mode.equalsIgnoreCase("SSS")) {
				sess = com("SSS");
			} else {
				yearly = com("Yearly");
				premiumCal.resetPremiumCalculator();
				halfyearly = com("Half Yearly");
				premiumCal.resetPremiumCalculator();
				quarterly = com("Quarterly");
				premiumCal.resetPremiumCalculator();
				monthly = com("Monthly");
				premiumCal.resetPremiumCalculator();
				sess = com("SSS");
				premiumCal.resetPremiumCalculator();
			}

			// Submission needs both the sum and the age validated and both nonzero; otherwise a
			// toast is shown instead.
			if (planModel.isSAValidated() && planModel.isAgeValidated() && (getAge() != 0) && (getSum() != 0)) {
				// A CIR below the plan minimum resets the calculator before the yearly premium is
				// read below.
				if (getCIR() < planValues.getCIRMin()) {
					premiumCal.resetPremiumCalculator();
				}
				b.putString("plan", "");

				EditText nameTxtEdit = (EditText) findViewById(R.id.name_etxt);
				b.putString("name", nameTxtEdit.getText() == null ? "" : nameTxtEdit.getText().toString());
				b.putInt("age", getAge());
				b.putInt("term", getTerm());
				b.putInt("ppt", getPpt());
				b.putInt("sum", (int) getSum());
				b.putInt("dab", (int) getDAB());
				b.putInt("term_rider", (int) getTR());
				b.putInt("cir", (int) getCIR());

				b.putString("pwb_cir", spPWBACIR.getSelectedItem().toString());
				b.putString("pwb", "N/A");
				b.putInt("yearly", yearly);
				b.putInt("half_yearly", halfyearly);
				b.putInt("quarterly", quarterly);
				b.putInt("monthly", monthly);
				b.putInt("sess", sess);
				// Switches planModel to Yearly so "yearlypremium" and "daily" come from the annual
				// total. Daily uses integer division, e.g. 36500 gives 100.
				mode = "Yearly";
				planModel.setMode(mode);
				if (mode2 != mode) {
					setYears(mode);
					mode2 = mode;
				}

				b.putInt("yearlypremium", premiumCal.getTotalPremium());
				b.putInt("daily", (premiumCal.getTotalPremium() / 365));
				b.putString("plan_no", planName);
				b.putString("mode", getMode());
				// Bonus is (sum/1000) × term × bonus rate with integer division, e.g. sum 500000,
				// term 20, rate 40 gives 500 × 20 × 40 = 400000.
				b.putInt("bonus", ((((int) getSum() / 1000) * getTerm()) * getBonus()));
				// FAB is (sum/1000) × the plan's FAB rate, e.g. sum 250000 and FAB 30 give 7500.
				b.putInt("fab",
						((((int) getSum() / 1000) * planValues.getFab())));

				if (spReturn.getSelectedItem().toString() == "YES") {
					// The mode passed here is the one planModel now holds, which is Yearly after
					// the switch above.
					b.putString("totalreturn",
							String.valueOf((int) maturityObj.maturitycalc(planName, getSum(), getAge(), getTerm(),
									planModel.getMode(), yearly, monthly, getPpt(), 0.0, getBonus())));
				} else {
					b.putString("totalreturn", "N/A");
				}

				if (spMed.getSelectedItem().toString() == "YES") {
					// Passes the sum and the age twice each; an empty result is shown as "N/A".
					String str = medObj.MedicalRequirements(String.valueOf(getSum()), String.valueOf(getSum()),
							String.valueOf(getAge()), String.valueOf(getAge()));
					b.putString("medical", str.length() > 0 ? str : "N/A");
				} else {
					b.putString("medical", "N/A");
				}

				intent.putExtras(b);
				startActivity(intent);
				// Zeroing prevents a later single-mode submit from carrying stale premiums for
				// modes it did not recompute.
				yearly = 0;
				halfyearly = 0;
				quarterly = 0;
				monthly = 0;
				sess = 0;
			} else {
				Toast t = Toast.makeText(getApplicationContext(), "Some values are Invalid.Enter right values.",
						Toast.LENGTH_SHORT);
				t.show();
			}

		}
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Returning false leaves the editor action to default handling.
		return false;
	}

	@Override
	public boolean onTouch(View view, MotionEvent ev) {
		// Returning false leaves the touch event to normal processing.
		return false;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (v.getId() == sumExt.getId()) {
			// Sum revalidation runs only on focus loss with a validated age, a term selected and a
			// value different from the last accepted sum.
			if (hasFocus == false && (planModel.isAgeValidated() == true)) {
				long temp = this.getSum();
				if (prevSum != temp && spTerm.getSelectedItem() != null) {
					planValidator.validateSumAssured(temp);
					if (!planModel.isSAValidated()) {
						// The runnable is posted so it runs after the current focus change has
						// finished.
						sumExt.post(new SummaryFocusFirstRunnable(this));
					} else {
						// Enable/disable DAB
						enDAB(planModel.isEnableDAB());
						setDAB(String.valueOf(planModel.getSumDAB()));
						enTR(planModel.isEnableTR());
						// The term rider is disabled below the plan's TR minimum even when
						// planModel would enable it.
						if (getSum() < planValues.getTRMin()) {
							enTR(false);
						}
						setTR(String.valueOf(planModel.getSumTR()));
						enCIR(planModel.isEnableCIR());
						setCIR(String.valueOf(planModel.getSumCIR()));
						// After a valid sum, the FAB column follows the sum and the three rider
						// flags are marked valid, because their fields were just rewritten from
						// planModel.
						planModel.setFABColumn(temp);
						planModel.setDABValidated(true);
						planModel.setTRValidated(true);
						planModel.setCIRValidated(true);
						planModel.setPpt(getPpt());
						// prevSum is updated only on success, so a rejected sum is checked again
						// on the next focus loss.
						prevSum = temp;
					}
				}
			} else if (hasFocus) {
				lastView = sumExt;
			}
		} else if (v.getId() == dabExt.getId()) {
			if (hasFocus == false) {
				long temp = getDAB();
				// A rejected DAB posts a runnable; an accepted one is remembered in prevDAB.
				planValidator.validateDAB(temp);
				if (!planModel.isDABValidated()) {
					dabExt.post(new SummaryFocusThirdRunnable(this));
				} else if (this.prevDAB != temp && planModel.isDABValidated()) {
					this.prevDAB = temp;
				}
			} else if (hasFocus) {
				lastView = this.dabExt;
			}
		} else if (v.getId() == trExt.getId()) {
			if (hasFocus == false) {
				long temp = this.getTR();
				// Same pattern for the term rider, with its own runnable and prevTR.
				planValidator.validateTR(temp);
				if (!planModel.isTRValidated()) {
					trExt.post(new SummaryFocusFourthRunnable(this));
				} else if (this.prevTR != temp && planModel.isTRValidated()) {
					this.prevTR = temp;
				}
			} else if (hasFocus) {
				lastView = trExt;
			}
		} else if (v.getId() == cirExt.getId()) {
			if (hasFocus == false) {
				long temp = this.getCIR();
				// Same pattern for CIR, with its own runnable and prevCIR.
				planValidator.validateCIR(temp);
				if (!planModel.isCIRValidated()) {
					cirExt.post(new SummaryFocusSecondRunnable(this));
				} else if (this.prevCIR != temp && planModel.isCIRValidated()) {
					this.prevCIR = temp;
				}
				// A zero CIR forces the PWB spinner back to its first item, since PWB is tied to a
				// nonzero CIR below.
				if (temp == 0) {
					this.spPWBACIR.setSelection(0);
				}
			} else if (hasFocus) {
				lastView = cirExt;
			}
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		if (parent.getId() == spMode.getId()) {
			// A mode change only records the mode; premiums are computed on submit.
			mode = getMode();
			if (mode2 != mode && spTerm.getSelectedItem() != null) {
				mode2 = mode;
			}

		} else if (parent.getId() == spTerm.getId()) {
			// A term change pushes the term to the model, rebuilds the PPT list and pushes its
			// current selection, then refreshes bonus, FAB and rider availability.
			term = getTerm();
			planModel.setTerm(term);
			planValues.setPpt();
			String[] temp = planValues.getPpt();
			ArrayAdapter<String> aList = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, temp);
			aList.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spPPT.setAdapter(aList);
			ppt = getPpt();
			planModel.setPpt(ppt);
			planValues.resetBonus();
			int i = planValues.getBonus();
			bonusExt.setText(String.valueOf(i));
			// FAB is refreshed only for terms of 15 or more; shorter terms keep the last shown
			// value.
			if (term >= 15) {
				calcFAB();
			}
			// Clearing focus on the sum field fires its focus-loss handler, so the sum is
			// revalidated against the new term.
			if (planValidator.isTRApplicable()) {
				enTR(true);
				sumExt.clearFocus();
			} else {
				// A rider that does not apply is zeroed and locked.
				trExt.setText("0");
				enTR(false);
			}
			if (planValidator.isCIRApplicable()) {
				enCIR(true);
			} else {
				cirExt.setText("0");
				enCIR(false);
			}
			if (lastTerm != term) {
				lastTerm = term;
			}
		} else if (parent.getId() == spPWBACIR.getId()) {
			boolean str = false;
			// PWB stays YES only with a nonzero CIR; otherwise the spinner reverts to position 0
			// and the model records false.
			if (spPWBACIR.getSelectedItem().toString().equalsIgnoreCase("YES")) {
				if (this.getCIR() == 0) {
					spPWBACIR.setSelection(0);
				} else {
					str = true;
				}
			}
			planModel.setChkPWBSelected(str);
		} else if (parent.getId() == spAge.getId()) {
			// An age change revalidates the age and rewrites the rider fields from planModel. Each
			// validated flag is read before its setText and restored after, so it stays unchanged
			// across the text change that the field's watcher sees.
			planModel.setAge(getAge());
			planModel.setMode(getMode());
			planValidator.validateAge(getAge());
			enDAB(planModel.isEnableDAB());
			boolean ok = planModel.isDABValidated();
			setDAB(String.valueOf(planModel.getSumDAB()));
			planModel.setDABValidated(ok);
			ok = planModel.isTRValidated();
			enTR(planModel.isEnableTR());
			setTR(String.valueOf(planModel.getSumTR()));
			planModel.setTRValidated(ok);
			ok = planModel.isCIRValidated();
			enCIR(planModel.isEnableCIR());
			setCIR(String.valueOf(planModel.getSumCIR()));
			planModel.setCIRValidated(ok);
			// Get terms for ages
			planValues.setTerms();
			String[] temp = planValues.getTerms();
			ArrayAdapter<String> aList = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, temp);
			aList.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spTerm.setAdapter(aList);
		} else if (parent.getId() == spMed.getId()) {
			spMed.getSelectedItem().toString().equals("YES");
		} else if (parent.getId() == spReturn.getId()) {
			spReturn.getSelectedItem().toString().equals("YES");
		}

	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

}
