/*
 * Collects the inputs for plan 821, checks them against a shared PlanModel, works out a premium
 * for each payment mode and passes the results to Presentation21_Activity in a Bundle. onCreate
 * builds the PlanModel first and hands it to ValuesPlan_14, PlanValidator and PremiumCalculator,
 * so all four read and write the same model state. As the user edits the form, spinner selections
 * and focus changes push age, term, mode and rider amounts into that model. When a field loses
 * focus its validator runs, and on failure a focus task is posted back to that field. The proceed
 * click recalculates everything from the current text and starts the next screen only if both sum
 * assured and age have passed validation.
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

import norvorix.Mb821FocusFirstFieldTask;
import norvorix.Mb821FocusSecondFieldTask;
import norvorix.Mb821FocusThirdFieldTask;
import norvorix.Mb821FocusFourthFieldTask;
import norvorix.ClearDateListener;
import norvorix.DatePickerOpener;
import norvorix.SectionValidationWatcher;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import sellaren.GetMaturity;
import sellaren.MedicalReq;
import sellaren.PlanModel;
import sellaren.PlanValidator;
import sellaren.PremiumCalculator;

import welsarel.CustomMath;

public class Mb_821 extends Activity implements
		View.OnClickListener, View.OnFocusChangeListener, View.OnTouchListener,
		AdapterView.OnItemSelectedListener, TextView.OnEditorActionListener {

	/**
	 * Rider and figure fields. Their text is parsed on demand by the getters below, and any text
	 * that cannot be parsed counts as 0.
	 */
	private EditText sumEditText, fabEditText, trEditText, cirEditText,
			 bonusEditText, dabEditText;
	private String modeSelected, planCode = "821";
	private Spinner termSpinner, ageSpinner, pptSpinner, modeSpinner,
			medicalSpinner, returnSpinner, pwbCirSpinner;
	private Button proceedButton;
	private String[] ageOptions;
	/**
	 * Per-mode tax and tax-inclusive totals filled by onClick. The SSS and MONTHLY (ECS) modes
	 * share the sess pair.
	 */
	private int yearlyTax, halfYearlyTax, quarterlyTax, monthlyTax, sessTax,
			  yearlyTotal, halfYearlyTotal,  quarterlyTotal,  monthlyTotal, sessTotal;
	private TextView planNoTextView;
	private long currentTimeMillis;
	private DatePickerDialog datePickerDialog = null;
	/**
	 * currentMonth is 1-based (January is 1) because onCreate adds one to Calendar.MONTH.
	 * basePremium holds the untaxed premium of the mode selected on the spinner.
	 */
	private int currentMonth, currentDay, currentYear, basePremium;
	private EditText nameEditText;
	public boolean dateChosen;
	private View focusedView;
	private PremiumCalculator premiumCalculator;
	private PlanValidator planValidator;
	private PlanModel planModel;
	private DefaultValues planValues;
	private MedicalReq medicalRequirements;
	private GetMaturity maturityCalculator;
	/**
	 * Untaxed premium per mode as computed in onClick: i is yearly, j half yearly, k quarterly, l
	 * monthly, and m is SSS or MONTHLY (ECS). All are reset to 0 before and after each proceed.
	 */
	private int i = 0, j = 0, k = 0, l = 0, m = 0;

	private boolean ageValid = true;// used as a flag to validate age
	/**
	 * -1 means no sum assured has passed validation yet. onFocusChange uses this value to skip
	 * re-validating a sum that has not changed.
	 */
	private long lastValidatedSum = -1;
	private int lastTerm = -1, term = 0;;
	private int planNumber;
	private long lastDab = -1, lastTr = -1, lastCir = -1;

	private String currentMode = "";
	/**
	 * Long.MIN_VALUE marks that sumEditText has not been parsed since the last reset. Any other
	 * value is the cached parse result.
	 */
	private long cachedSumAssured = Long.MIN_VALUE;
	/**
	 * Fraction of a year covered by one instalment, pushed into PlanModel. Yearly is 1, half
	 * yearly 0.5, quarterly 0.25, and each monthly variant is one twelfth.
	 */
	private double modeYears = 1;
	private int paymentsPerYear = 1;
	private String dobText;
	/**
	 * Stored here only through the static accessors. No method in this class reads it.
	 */
	private long lastDabCheck;

	private int getAge() {
		// Throws if the selected item is not a number. The age options are always built from
		// numeric strings by loadAgeOptions.
		return Integer.parseInt(ageSpinner.getSelectedItem().toString());
	}

	/**
	 * Sets the mode on the shared model, refreshes modeYears when needed, then reads the
	 * calculator's total for that model state. The check compares String references, so
	 * updateModeYears runs unless the exact same String object was cached last time.
	 */
	private int calculatePremium(String mode) {
		planModel.setMode(mode);
		if (this.currentMode != mode) {
			this.updateModeYears(mode);
			this.currentMode = mode;
		}
		return premiumCalculator.getTotalPremium();
	}

	private long getSumAssured() {
		// Parses the field only on the first call after a reset, so repeated calls within onClick
		// all see one value. Empty or non-numeric text is cached as 0.
		if (this.cachedSumAssured == Long.MIN_VALUE) {
			try {
				cachedSumAssured = Long.parseLong(sumEditText.getText()
						.toString());
			} catch (Exception e) {
				cachedSumAssured = 0;
			}
		}

		return this.cachedSumAssured;
	}

	private long getDab() {
		long sum = 0;
		try {
			// Parsed on every call with no caching; empty or non-numeric text gives 0. getTr and
			// getCir follow the same pattern.
			sum = Long.parseLong(dabEditText.getText().toString());
		} catch (Exception e) {
			sum = 0;
		}
		return sum;

	}

	private long getTr() {
		long sum = 0;
		try {
			sum = Long.parseLong(trEditText.getText().toString());
		} catch (Exception e) {
			sum = 0;
		}
		return sum;

	}

	private long getCir() {
		long sum = 0;
		try {
			sum = Long.parseLong(cirEditText.getText().toString());
		} catch (Exception e) {
			sum = 0;
		}
		return sum;

	}

	/**
	 * The premium paying term is always 20 for this plan, whatever term is chosen. The model is
	 * updated and 20 is returned for the Bundle.
	 */
	private int applyFixedPpt() {
		String pptFixed = "20";
		planModel.setPpt(20);
		return Integer.parseInt(pptFixed);
	}

	private String getMode() {
		String selectedMode = modeSpinner.getSelectedItem().toString();
		return selectedMode;

	}

	private int getTerm() {
		String selectedTerm = termSpinner.getSelectedItem().toString();
		return Integer.parseInt(selectedTerm);

	}

	/**
	 * An unrecognised mode leaves the previous modeYears and paymentsPerYear unchanged, but the
	 * current modeYears is still pushed to the model.
	 */
	private void updateModeYears(String mode) {
		if (mode.equalsIgnoreCase("Yearly")) {
			this.modeYears = 1;
			this.paymentsPerYear = 1;
		} else if (mode.equalsIgnoreCase("Half Yearly")) {
			this.modeYears = 0.5;
			this.paymentsPerYear = 2;
		} else if (mode.equalsIgnoreCase("Quarterly")) {
			this.modeYears = 0.25;
			this.paymentsPerYear = 4;
		} else if (mode.equalsIgnoreCase("Monthly")) {
			this.modeYears = 0.08333333333333333;
			this.paymentsPerYear = 12;
		} else if (mode.equalsIgnoreCase("MONTHLY (ECS)")) {
			this.modeYears = 0.08333333333333333;
			this.paymentsPerYear = 12;
		} else if (mode.equalsIgnoreCase("SSS")) {
			this.modeYears = 0.08333333333333333;
			this.paymentsPerYear = 12;
		}
		planModel.setModeYears(modeYears);
	}

	/**
	 * Builds one string per whole age from the plan's minimum to its maximum. For example, min 18
	 * and max 50 give 33 entries, "18" to "50". This must run before the age spinner's adapter is
	 * created in onCreate.
	 */
	private void loadAgeOptions() {
		int min = planValues.getAgeMin(), max = planValues.getAgeMax();
		this.ageOptions = new String[max - min + 1];
		int index = 0;
		while (min <= max) {
			this.ageOptions[index++] = String.valueOf(min++);
		}
	}

	/**
	 * Index 0 is "YES" and index 1 is "NO". These literals are what onClick compares against.
	 */
	private void populateYesNoSpinner(Spinner spinner) {
		List<String> options = new ArrayList<String>();
		options.add("YES");
		options.add("NO");

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, options);

		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		spinner.setAdapter(adapter);

	}

	/**
	 * Enabling needs all three flags, because a field that is enabled but not focusable still
	 * cannot be edited by touch.
	 */
	private void setTrFieldEnabled(boolean enabled) {
		this.trEditText.setEnabled(enabled);
		this.trEditText.setFocusable(enabled);
		this.trEditText.setFocusableInTouchMode(enabled);

	}

	private void setCirText(String text) {
		this.cirEditText.setText(text);
	}

	private void setTrText(String text) {
		this.trEditText.setText(text);
	}

	private void setDabText(String text) {
		this.dabEditText.setText(text);
	}

	private int getBonusValue() {
		int sum = 0;
		try {
			sum = Integer.parseInt(bonusEditText.getText().toString());
		} catch (Exception e) {
			sum = 0;
		}
		return sum;
	}

	private void setDabFieldEnabled(boolean enabled) {
		this.dabEditText.setEnabled(enabled);
		this.dabEditText.setFocusable(enabled);
		this.dabEditText.setFocusableInTouchMode(enabled);

	}

	private void disableCirField() {
		this.cirEditText.setEnabled(false);
		this.cirEditText.setFocusable(false);
		this.cirEditText.setFocusableInTouchMode(false);
	}

	private int getFab() {
		int sum = 0;
		try {
			sum = Integer.parseInt(fabEditText.getText().toString());
		} catch (Exception e) {
			sum = 0;
		}
		return sum;
	}

	/**
	 * Asks the plan values to recompute FAB from the current model state, then shows it as a whole
	 * number, with any fraction truncated by the int cast.
	 */
	private void refreshFab() {
		planValues.resetFab();
		int fab = (int) this.planValues.getFab();
		fabEditText.setText(String.valueOf(fab));

	}

	// Accessors used by the listeners and tasks in norvorix.
	public static int getCurrentMonth(Mb_821 activity) {
		return activity.currentMonth;
	}

	public static void setCurrentMonth(Mb_821 activity, int month) {
		activity.currentMonth = month;
	}

	public static int getCurrentYear(Mb_821 activity) {
		return activity.currentYear;
	}

	public static void setCurrentYear(Mb_821 activity, int year) {
		activity.currentYear = year;
	}

	public static int getCurrentDay(Mb_821 activity) {
		return activity.currentDay;
	}

	public static void setCurrentDay(Mb_821 activity, int day) {
		activity.currentDay = day;
	}

	public static long getCurrentTimeMillis(Mb_821 activity) {
		return activity.currentTimeMillis;
	}

	public static long getLastDabCheck(Mb_821 activity) {
		return activity.lastDabCheck;
	}

	public static void setLastDabCheck(Mb_821 activity, long value) {
		activity.lastDabCheck = value;
	}

	public static DatePickerDialog getDatePickerDialog(Mb_821 activity) {
		return activity.datePickerDialog;
	}

	public static void setDatePickerDialog(Mb_821 activity,
			DatePickerDialog dialog) {
		activity.datePickerDialog = dialog;
	}

	public static void setDobText(Mb_821 activity, String text) {
		activity.dobText = text;
	}

	public static EditText getSumEditText(Mb_821 activity) {
		return activity.sumEditText;
	}

	public static EditText getDabEditText(Mb_821 activity) {
		return activity.dabEditText;
	}

	public static EditText getTrEditText(Mb_821 activity) {
		return activity.trEditText;
	}

	public static EditText getCirEditText(Mb_821 activity) {
		return activity.cirEditText;
	}

	public static PlanModel getPlanModel(Mb_821 activity) {
		return activity.planModel;
	}

	public static void resetCachedSumAssured(Mb_821 activity) {
		activity.cachedSumAssured = Long.MIN_VALUE;
	}

	public static void markAgeValid(Mb_821 activity) {
		activity.ageValid = true;
	}

	/**
	 * Left-pads single-digit numbers for date text, so "7" becomes "07" while "12" is unchanged.
	 * Non-numeric input throws NumberFormatException.
	 */
	public static String padWithZero(String value) {
		return Integer.parseInt(value) < 10 ? "0" + value : value;
	}

	public static void applyAge(Mb_821 activity, long years, long months,
			long days) {
		((EditText) activity.findViewById(R.id.edDOB)).setText(activity.dobText);
		int age = (int) years;
		int ageMin = activity.planValues.getAgeMin();
		int ageMax = activity.planValues.getAgeMax();
		// When the birthday is at least six months and one day past, the age is rounded up, so the
		// upper bound becomes exclusive. With min 18 and max 50, 49 years 7 months 3 days passes
		// and selects "50". 50 years 6 months 1 day fails.
		if (age >= ageMin
				&& (months >= 6 && days > 0 ? age < ageMax : age <= ageMax)) {
			activity.ageValid = true;
			ArrayAdapter<String> adapter = (ArrayAdapter<String>) activity.ageSpinner
					.getAdapter();
			// Every age from min to max is in the adapter (loadAgeOptions), so after the range
			// check both lookups find a real position.
			int position = adapter.getPosition(String.valueOf(age));
			// six or more months past the birthday counts as the next age
			int selection = months >= 6 && days > 0 ? adapter
					.getPosition(String.valueOf(++age)) : position;
			activity.ageSpinner.setSelection(selection);
		} else {
			// An out-of-range age leaves the spinner's current selection alone and only clears the
			// flag and shows the toast.
			activity.ageValid = false;
			Toast.makeText(activity.getApplicationContext(),
					"This Age is Not Applicable For This Plan.",
					Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == proceedButton.getId()) {
			// Clearing focus first runs onFocusChange for the field being edited, so its
			// validation happens before the premium is computed.
			if (this.focusedView != null) {
				this.focusedView.clearFocus();
			}
			Intent intent = new Intent(getBaseContext(),
					Presentation21_Activity.class);
			Bundle bundle = new Bundle();
			// Sum assured and rider amounts are written into the shared model before the
			// calculator is reset and used, since the calculator reads them from that model.
			this.planValidator.validateSumAssured(this.getSumAssured());
			this.planModel.setSumDAB(this.getDab());
			this.planModel.setSumTR(this.getTr());
			this.planModel.setSumCIR(this.getCir());
			applyFixedPpt();
			premiumCalculator.resetPremiumCalculator();
			// Recording the sum here lets the next focus loss on the sum field skip re-validating
			// this same value.
			this.lastValidatedSum = this.getSumAssured();
			// All per-mode figures are cleared so that modes not computed in this click are sent
			// as 0.
			i = 0;
			yearlyTotal = 0;
			yearlyTax = 0;
			j = 0;
			halfYearlyTotal = 0;
			halfYearlyTax = 0;
			k = 0;
			quarterlyTotal = 0;
			quarterlyTax = 0;
			l = 0;
			monthlyTotal = 0;
			monthlyTax = 0;
			m = 0;
			sessTotal = 0;
			sessTax = 0;
			// Spinner text is matched without regard to case, but the canonical strings passed to
			// calculatePremium are the ones updateModeYears recognises.
			String currentMode = getMode();
			if (currentMode.equalsIgnoreCase("Yearly")) {
				i = calculatePremium("Yearly");
				yearlyTax = premiumCalculator.getServiceTax(i);
				yearlyTotal = i + yearlyTax;
				basePremium = i;
			} else if (currentMode.equalsIgnoreCase("HALF YEARLY")) {
				j = calculatePremium("Half Yearly");
				halfYearlyTax = premiumCalculator.getServiceTax(j);
				halfYearlyTotal = j + halfYearlyTax;
				basePremium = j;
			} else if (currentMode.equalsIgnoreCase("QUARTERLY")) {
				k = calculatePremium("Quarterly");
				quarterlyTax = premiumCalculator.getServiceTax(k);
				quarterlyTotal = k + quarterlyTax;
				basePremium = k;
			} else if (currentMode.equalsIgnoreCase("Monthly")) {
				l = calculatePremium("Monthly");
				monthlyTax = premiumCalculator.getServiceTax(l);
				monthlyTotal = l + monthlyTax;
				basePremium = l;
			} else if (currentMode.equalsIgnoreCase("MONTHLY (ECS)")) {
				m = calculatePremium("MONTHLY (ECS)");
				sessTax = premiumCalculator.getServiceTax(m);
				sessTotal = m + sessTax;
				basePremium = m;
			} else if (currentMode.equalsIgnoreCase("SSS")) {
				m = calculatePremium("SSS");
				sessTax = premiumCalculator.getServiceTax(m);
				sessTotal = m + sessTax;
				basePremium = m;
			} else {
				/*
				 * no single mode matched: calculate the premium for every mode,
				 * resetting the calculator in between
				 */
				i = calculatePremium("Yearly");
				yearlyTax = premiumCalculator.getServiceTax(i);
				yearlyTotal = i + yearlyTax;
				basePremium = i;
				premiumCalculator.resetPremiumCalculator();
				j = calculatePremium("Half Yearly");
				halfYearlyTax = premiumCalculator.getServiceTax(j);
				halfYearlyTotal = j + halfYearlyTax;
				premiumCalculator.resetPremiumCalculator();
				k = calculatePremium("Quarterly");
				quarterlyTax = premiumCalculator.getServiceTax(k);
				quarterlyTotal = k + quarterlyTax;
				premiumCalculator.resetPremiumCalculator();
				l = calculatePremium("Monthly");
				monthlyTax = premiumCalculator.getServiceTax(l);
				monthlyTotal = l + monthlyTax;
				premiumCalculator.resetPremiumCalculator();
				m = calculatePremium("SSS");
				sessTax = premiumCalculator.getServiceTax(m);
				sessTotal = m + sessTax;
				premiumCalculator.resetPremiumCalculator();
			}

			// Results are sent only when the model has accepted both sum assured and age and
			// neither parses to 0. Otherwise the user just sees a toast.
			if (this.planModel.isSAValidated()
					&& this.planModel.isAgeValidated() && this.getAge() != 0
					&& this.getSumAssured() != 0) {
				// This reset comes after the per-mode fields above are already stored. The
				// calculator calls below run on the reset state.
				if (this.getCir() < this.planValues.getCIRMin()) {
					premiumCalculator.resetPremiumCalculator();
				}

				/***************************************************************** Amount Calculation ends here ****************************************************************/
				bundle.putString("plan", "821 (New Money Back-25Year)");
				bundle.putString(
						"name",
						this.nameEditText.getText() != null ? this.nameEditText
								.getText().toString() : "");
				bundle.putInt("age", getAge());
				bundle.putInt("term", this.getTerm());
				bundle.putInt("ppt", applyFixedPpt());
				// Sums are narrowed from long to int for the Bundle, so values above
				// Integer.MAX_VALUE wrap.
				bundle.putInt("sum", (int) this.getSumAssured());
				bundle.putInt("dab", (int) this.getDab());
				bundle.putInt("term_rider", (int) this.getTr());
				bundle.putInt("cir", (int) this.getCir());

				bundle.putString("pwb_cir", pwbCirSpinner.getSelectedItem().toString());
				bundle.putString("pwb", "N/A");
				bundle.putInt("yearly", this.yearlyTotal);
				bundle.putInt("half_yearly", this.halfYearlyTotal);
				bundle.putInt("quarterly", this.quarterlyTotal);
				bundle.putInt("monthly", this.monthlyTotal);
				bundle.putInt("sess", this.sessTotal);
				bundle.putInt("yearly_tax", this.yearlyTax);
				bundle.putInt("half_yearly_tax", this.halfYearlyTax);
				bundle.putInt("quarterly_tax", this.quarterlyTax);
				bundle.putInt("monthly_tax", this.monthlyTax);
				bundle.putInt("sess_tax", this.sessTax);
				bundle.putInt("yearly_noTax", i);
				bundle.putInt("half_yearly_noTax", j);
				bundle.putInt("quarterly_noTax", k);
				bundle.putInt("monthly_noTax", l);
				bundle.putInt("sess_noTax", m);

				// The yearly premium and daily figure are always computed in Yearly mode, whatever
				// mode the spinner shows. The model is left in Yearly mode after this.
				this.modeSelected = "Yearly";
				this.planModel.setMode(this.modeSelected);
				if (this.currentMode != this.modeSelected) {
					this.updateModeYears(this.modeSelected);
					this.currentMode = this.modeSelected;
				}
				bundle
						.putInt("yearlypremium",
								this.premiumCalculator.getTotalPremium());
				int val = this.premiumCalculator.getTotalPremium();
				int val2 = val
						+ this.premiumCalculator.getServiceTax(val);
				// val2 / 365 is done in float and rounded. A total of 3660 gives 10.
				bundle.putInt("daily", Math.round(val2 / 365f));
				bundle.putString("plan_no", planCode);
				bundle.putString("mode", this.getMode());
				// Integer arithmetic: the sum is first divided by 1000 and the remainder dropped,
				// then multiplied by term and bonus rate. A sum of 100000, term 25 and bonus 40
				// give 100 * 25 * 40 = 100000.
				bundle.putInt("bonus", (((int) this.getSumAssured()) / 1000)
						* this.getTerm() * this.getBonusValue());
				// Same per-thousand integer scaling as bonus, using the FAB rate from planValues
				// rather than the FAB field's text.
				bundle.putInt("fab", (((int) this.getSumAssured()) / 1000)
						* this.planValues.getFab());
				bundle.putString("premium",
						String.valueOf(this.basePremium));
				if (this.returnSpinner.getSelectedItem().toString() == "YES") {
					// Uses cachedSumAssured directly, which getSumAssured has already filled
					// earlier in this click. A sum of 100000, FAB 50, bonus 40, term 25 and TR 0
					// give 5000 + (100000 + 4000 * 25) + 0 = 205000.
					bundle.putString(
							"totalreturn",
							String.valueOf((int) CustomMath.round(
									(cachedSumAssured
											* this.getFab() / 1000d)
											+ (cachedSumAssured + (cachedSumAssured
													* this.getBonusValue() / 1000d)
													* this.getTerm())
											+ this.getTr(), 0)));
				} else {
					bundle.putString("totalreturn", "N/A");
				}
				if (this.medicalSpinner.getSelectedItem().toString() == "YES") {
					// Sum assured and age are each passed twice, as both of the two values the
					// method takes. An empty result is sent as "N/A".
					String requirements = this.medicalRequirements
							.MedicalRequirements(
									String.valueOf(this.getSumAssured()),
									String.valueOf(this.getSumAssured()),
									String.valueOf(this.getAge()),
									String.valueOf(this.getAge()));

					bundle.putString(
							"medical",
							requirements.length() > 0 ? requirements : "N/A");
				} else {
					bundle.putString("medical", "N/A");
				}
				intent.putExtras(bundle);
				this.startActivity(intent);
				// The counters are cleared again after the screen starts, so stale figures do not
				// stay in the fields.
				i = 0;
				j = 0;
				k = 0;
				l = 0;
				m = 0;
			} else {
				Toast.makeText(getApplicationContext(),
						"Some values are Invalid.Enter right values.",
						Toast.LENGTH_SHORT).show();
			}

		}
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Returning false lets the framework apply its default handling for the editor action.
		return false;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (v.getId() == this.sumEditText.getId()) {
			if (!hasFocus) {
				// The sum is re-validated only when it differs from the last accepted value and a
				// term is already selected. If it is unchanged, the SA flag is simply set back to
				// true.
				long sum = this.getSumAssured();
				if (this.lastValidatedSum != sum
						&& this.termSpinner.getSelectedItem() != null) {

					this.planValidator.validateSumAssured(sum);
					if (!this.planModel.isSAValidated()) {
						// The focus task is posted to the view's queue, so it runs after the
						// current focus change has finished rather than inside it.
						this.sumEditText
								.post(new Mb821FocusFirstFieldTask(this));
					} else {
						if (this.getSumAssured() < this.planValues.getTRMin()) {
							this.setTrFieldEnabled(false);
						}
						this.setDabFieldEnabled(this.planModel.isEnableDAB());
						this.setTrFieldEnabled(this.planModel.isEnableTR());
						this.planModel.isEnableCIR();
						// The CIR field is left disabled after every successful sum validation.
						this.disableCirField();
						this.planModel.setFABColumn(sum);
						// Once the sum is accepted, all three rider flags are set to valid, so
						// onClick is not blocked by riders checked against an earlier sum.
						this.planModel.setDABValidated(true);
						this.planModel.setTRValidated(true);
						this.planModel.setCIRValidated(true);
						this.refreshFab();
						this.lastValidatedSum = sum;
					}
				} else if (this.lastValidatedSum == sum) {
					this.planModel.setSAValidated(true);
				}
			} else if (hasFocus) {
				this.focusedView = this.sumEditText;
			}
		} else if (v.getId() == this.dabEditText.getId()) {
			if (!hasFocus) {
				// DAB is validated on every focus loss, changed or not. lastDab only records the
				// last value that passed.
				long sum = this.getDab();
				this.planValidator.validateDAB(sum);
				if (!this.planModel.isDABValidated()) {
					this.dabEditText
							.post(new Mb821FocusThirdFieldTask(this));
				} else if (this.lastDab != sum && this.planModel.isDABValidated()) {

					this.lastDab = sum;
				}
			} else if (hasFocus) {
				if (this.planModel.isDABValidated()) {
					// On focus gain a valid DAB is replaced with the model's amount, which may
					// differ from the typed text.
					this.setDabText(String.valueOf(this.planModel.getSumDAB()));
				}
				this.focusedView = this.dabEditText;

			}

		} else if (v.getId() == this.trEditText.getId()) {
			if (!hasFocus) {
				long sum = this.getTr();
				this.planValidator.validateTR(sum);
				if (!this.planModel.isTRValidated()) {
					this.trEditText
							.post(new Mb821FocusFourthFieldTask(this));
				} else if (this.lastTr != sum && this.planModel.isTRValidated()) {

					this.lastTr = sum;
				}
			} else if (hasFocus) {
				if (this.planModel.isTRValidated()) {
					this.setTrText(String.valueOf(this.planModel.getSumTR()));
				}
				this.focusedView = this.trEditText;

			}

		} else if (v.getId() == this.cirEditText.getId()) {
			if (!hasFocus) {
				long sum = this.getCir();
				this.planValidator.validateCIR(sum);
				if (!this.planModel.isCIRValidated()) {
					this.cirEditText
							.post(new Mb821FocusSecondFieldTask(this));
				} else if (this.lastCir != sum && this.planModel.isCIRValidated()) {

					this.lastCir = sum;

				}
				// A CIR of 0 forces the PWB-on-CIR spinner back to its first item. This matches
				// the rule in onItemSelected that PWB cannot stay selected without CIR.
				if (sum == 0) {
					this.pwbCirSpinner.setSelection(0);
				}
			} else if (hasFocus) {
				if (this.planModel.isCIRValidated()) {
					this.setCirText(String.valueOf(this.planModel.getSumCIR()));
				}
				this.focusedView = this.cirEditText;

			}

		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		if (parent.getId() == this.modeSpinner.getId()) {
			this.modeSelected = this.getMode();

			this.planModel.setMode(this.modeSelected);
			// Same mode table as updateModeYears, inlined here. It runs only once a term is
			// selected, so an early mode event before the term spinner is populated changes just
			// the model's mode.
			if (this.currentMode != this.modeSelected
					&& this.termSpinner.getSelectedItem() != null) {
				String mode = this.modeSpinner.getSelectedItem().toString();
				if (mode.equalsIgnoreCase("Yearly")) {
					this.modeYears = 1;
					this.paymentsPerYear = 1;
				} else if (mode.equalsIgnoreCase("Half Yearly")) {
					this.modeYears = 0.5;
					this.paymentsPerYear = 2;
				} else if (mode.equalsIgnoreCase("Quarterly")) {
					this.modeYears = 0.25;
					this.paymentsPerYear = 4;
				} else if (mode.equalsIgnoreCase("Monthly")) {
					this.modeYears = 0.08333333333333333;
					this.paymentsPerYear = 12;
				} else if (mode.equalsIgnoreCase("MONTHLY (ECS)")) {
					this.modeYears = 0.08333333333333333;
					this.paymentsPerYear = 12;
				} else if (mode.equalsIgnoreCase("SSS")) {
					this.modeYears = 0.08333333333333333;
					this.paymentsPerYear = 12;
				}
				this.planModel.setModeYears(this.modeYears);
				this.currentMode = this.modeSelected;
			}
		}

		else if (parent.getId() == this.termSpinner.getId()) {
			// Changing the term rebuilds the PPT choices and resets bonus and FAB, since
			// planValues derives each of them from the term in the model.
			this.term = this.getTerm();
			this.planModel.setTerm(this.term);
			this.planValues.setPpt();
			String[] options = this.planValues.getPpt();
			ArrayAdapter<String> termAdapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, options);
			termAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			this.pptSpinner.setAdapter(termAdapter);
			this.planValues.resetBonus();
			int temp = (int) this.planValues.getBonus();
			this.bonusEditText.setText(String.valueOf(temp));
			this.refreshFab();
			// When TR does not apply, the field is zeroed before it is disabled, so getTr reads 0
			// in later calculations.
			if (this.planValidator.isTRApplicable()) {
				setTrFieldEnabled(true);
				this.sumEditText.clearFocus();
			} else {
				this.trEditText.setText("0");
				setTrFieldEnabled(false);
			}
			// The CIR field ends up disabled on both paths; only the not-applicable path also
			// zeroes it.
			if (this.planValidator.isCIRApplicable()) {
				this.disableCirField();
			} else {
				this.cirEditText.setText("0");
				this.disableCirField();
			}
			if (this.lastTerm != this.term) {
				this.lastTerm = this.term;

			}
		} else if (parent.getId() == this.pwbCirSpinner.getId()) {
			boolean checked = this.pwbCirSpinner.getSelectedItem().toString()
					.equalsIgnoreCase("YES");
			if (checked) {
				// Choosing YES with no CIR amount is undone by resetting the spinner to its first
				// item. The model records false in that case.
				if (this.getCir() == 0) {
					this.pwbCirSpinner.setSelection(0);
					checked = false;
				}
			}
			this.planModel.setChkPWBSelected(checked);
		} else if (parent.getId() == this.ageSpinner.getId()) {
			this.planModel.setAge(this.getAge());
			// Validating the age can change which riders the model allows, so DAB and TR are
			// re-enabled from the model right after. Each rider's existing validated flag is kept
			// as it was.
			this.planValidator.validateAge(this.getAge());
			this.setDabFieldEnabled(this.planModel.isEnableDAB());
			boolean check = this.planModel.isDABValidated();
			this.planModel.setDABValidated(check);
			check = this.planModel.isTRValidated();
			this.setTrFieldEnabled(this.planModel.isEnableTR());
			this.planModel.setTRValidated(check);
			check = this.planModel.isCIRValidated();
			this.planModel.isEnableCIR();
			this.disableCirField();
			this.planModel.setCIRValidated(check);
			this.planModel.setMode(this.getMode());
			// Term options depend on age, so a new term adapter is built. When the spinner reports
			// its new selection, the term branch above rebuilds PPT, bonus and FAB.
			this.planValues.setTerms();
			String[] options2 = this.planValues.getTerms();
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, options2);

			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

			this.termSpinner.setAdapter(adapter);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false leaves touch events to the view's own handling.
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.form_common1);
		getIntent();
		this.planNoTextView = (TextView) findViewById(R.id.plan_no_txtv);
		this.planNoTextView.setText("821 (New Money Back-25Year)");
		this.planNumber = 821;
		// Database directory inside the app's private data area, built from the package name and
		// shared by PlanModel, ValuesPlan_14 and GetMaturity.
		String url = "/data/data/" + this.getPackageName() + "/databases/";
		// Construction order matters: the model is created first, and each later object receives
		// the ones before it, so they all share one model.
		this.planModel = new PlanModel("RATES_MB", "CRITICAL", "TR821",
				"CRITICAL_PWB", "SLRIDERMAS", "PLANS", "REBATE", url, planNumber);
		this.planValues = new ValuesPlan_14(getApplicationContext(), url,
				this.planModel);
		this.planValidator = new PlanValidator(getApplicationContext(),
				planModel, planValues);
		this.premiumCalculator = new PremiumCalculator(getApplicationContext(),
				planValues, planModel, planValidator);
		this.medicalRequirements = new MedicalReq();
		this.maturityCalculator = new GetMaturity(getApplicationContext(), url);
		// Must come after planValues exists, since it reads the plan's age limits from it.
		this.loadAgeOptions();
		ageSpinner = (Spinner) findViewById(R.id.age_spinner);
		termSpinner = (Spinner) findViewById(R.id.term_spinner);
		pptSpinner = (Spinner) findViewById(R.id.ppt_spinner);
		returnSpinner = (Spinner) findViewById(R.id.c_return);
		modeSpinner = (Spinner) findViewById(R.id.mode_spinner);
		medicalSpinner = (Spinner) findViewById(R.id.medical);
		pwbCirSpinner = (Spinner) findViewById(R.id.pwb_cir_spinner);

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, this.ageOptions);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		ageSpinner.setAdapter(adapter);

		this.populateYesNoSpinner(this.medicalSpinner);
		this.populateYesNoSpinner(this.returnSpinner);

		this.nameEditText = (EditText) findViewById(R.id.name_etxt);
		sumEditText = (EditText) findViewById(R.id.sum_etxt);
		dabEditText = (EditText) findViewById(R.id.dab_etxt);
		dabEditText.setTextColor(Color.BLACK);
		// The rider fields start from the model's default amounts. They are filled before the text
		// watchers are attached below.
		this.setDabText(String.valueOf(this.planModel.getSumDAB()));
		cirEditText = (EditText) findViewById(R.id.cir_etxt);
		cirEditText.setTextColor(Color.BLACK);
		this.setCirText(String.valueOf(this.planModel.getSumCIR()));
		trEditText = (EditText) findViewById(R.id.tr_etxt);
		trEditText.setTextColor(Color.BLACK);
		this.setTrText(String.valueOf(this.planModel.getSumTR()));
		bonusEditText = (EditText) findViewById(R.id.bonus_etxt);
		bonusEditText.setText("0");
		fabEditText = (EditText) findViewById(R.id.fab_etxt);
		fabEditText.setText("0");
		proceedButton = (Button) findViewById(R.id.button1);
		// The watchers are added only after every field is found and prefilled, so the setText
		// calls above do not trigger them.
		this.sumEditText.addTextChangedListener(new SectionValidationWatcher(
				this, sumEditText));
		this.dabEditText.addTextChangedListener(new SectionValidationWatcher(
				this, dabEditText));
		this.trEditText.addTextChangedListener(new SectionValidationWatcher(
				this, trEditText));
		this.cirEditText.addTextChangedListener(new SectionValidationWatcher(
				this, cirEditText));
		termSpinner.setOnItemSelectedListener(this);
		modeSpinner.setOnItemSelectedListener(this);
		medicalSpinner.setOnItemSelectedListener(this);
		returnSpinner.setOnItemSelectedListener(this);
		pwbCirSpinner.setOnItemSelectedListener(this);

		ageSpinner.setOnItemSelectedListener(this);
		sumEditText.setOnFocusChangeListener(this);
		dabEditText.setOnFocusChangeListener(this);
		trEditText.setOnFocusChangeListener(this);
		cirEditText.setOnFocusChangeListener(this);
		proceedButton.setOnClickListener(this);
		// Today's date is captured once when the activity is created. The date listeners read it
		// through the static accessors.
		final Calendar c = GregorianCalendar.getInstance();
		this.currentTimeMillis = c.getTimeInMillis();
		this.currentYear = c.get(Calendar.YEAR);
		// Calendar.MONTH counts from 0, so one is added. January is stored as 1.
		this.currentMonth = c.get(Calendar.MONTH) + 1;
		this.currentDay = c.get(Calendar.DAY_OF_MONTH);

		final EditText DOB = (EditText) findViewById(R.id.edDOB);
		Button btnClear = (Button) findViewById(R.id.btnClear);
		// Clearing and picking the date of birth are handled by listeners that get this activity,
		// so they can reach its state through the static accessors.
		btnClear.setOnClickListener(new ClearDateListener(this, DOB));
		DOB.setOnClickListener(new DatePickerOpener(this));
	}
}
