/*
 * Drives an insurance-plan quote form on Android: spinners and text fields gather age, term, sum
 * assured and rider amounts, and the focus and selection callbacks validate each entry through
 * PlanValidator as the user moves between fields. All plan state lives in one shared PlanModel,
 * and onCreate builds ValuesPlan_14, PlanValidator and PremiumCalculator around it, so each
 * validator and calculator call reads the values the listeners last wrote there. On submit,
 * onClick re-validates, computes premium and tax for the chosen payment mode or for all modes,
 * packs the figures into a Bundle and starts PresentationActivity832.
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
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtalix.tab_bimadeep.R;

import bellatra.DefaultValues;
import bellatra.ValuesPlan_14;

import norvorix.DateFieldFocusRunner;
import norvorix.FirstFieldFocusRunner;
import norvorix.ResetDateListener;
import norvorix.SecondDatePickerOpener;
import norvorix.SecondFieldFocusRunner;
import norvorix.SectionValidationWatcherAlt;
import norvorix.ThirdFieldFocusRunner;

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

/**
 * Registers itself as the listener for clicks, focus changes, spinner selections, touches and
 * editor actions, so each callback below branches on the view id to tell the widgets apart.
 */
public class Mb_832 extends Activity implements View.OnClickListener, View.OnFocusChangeListener,
        View.OnTouchListener, AdapterView.OnItemSelectedListener, TextView.OnEditorActionListener {

	/**
	 * Holds plan limits and lookups: the age range, rider minima and maxima, and the bonus and FAB
	 * rates. onCreate creates it as a ValuesPlan_14 over the same PlanModel.
	 */
	private DefaultValues planValues;

	/**
	 * Holds the age spinner entries, one string per whole year from the plan's minimum age to its
	 * maximum.
	 */
	private String[] ageOptions;

	private int term;
	private int premium;

	/**
	 * Holds the number of instalments per year for the current mode: 1, 2, 4 or 12. It is always
	 * set together with modeYears.
	 */
	private int paymentsPerYear = 1;
	private int planNumber;

	/**
	 * Holds the before-tax premium for each mode. onClick zeroes all fifteen of these fields on
	 * every submit, so any mode not computed in that run is sent as 0.
	 */
	private int yearlyNoTax, halfYearlyNoTax, quarterlyNoTax, monthlyNoTax, sessNoTax;
	private int yearlyTotal, halfYearlyTotal, quarterlyTotal, monthlyTotal, sessTotal;
	private int yearlyTax, halfYearlyTax, quarterlyTax, monthlyTax, sessTax;

	/**
	 * Holds the date-of-birth text written through setDateOfBirth; applyDobAge puts it in the DOB
	 * field.
	 */
	private String dateOfBirth;

	private MedicalReq medicalReq;

	private GetMaturity maturityCalculator;

	/**
	 * Today's date is split into year, month and day, with the month 1-based so that January is 1.
	 * onCreate captures it once. dobPicker stays null until setDobPicker stores a dialog.
	 */
	private int currentYear;
	private DatePickerDialog dobPicker = null;
	private int currentMonth;
	private int currentDay;
	/**
	 * Holds today as epoch milliseconds, taken from the same Calendar reading as the date parts.
	 */
	private long todayMillis;

	private PlanModel planModel;
	private PlanValidator planValidator;
	private PremiumCalculator premiumCalculator;

	public boolean flag;
	/**
	 * Starts true and becomes false only when applyDobAge gets an age outside the plan range.
	 * onClick refuses to submit while it is false.
	 */
	private boolean dobValid = true;

	/**
	 * Records the last accepted values. They start at -1 so that the first comparison with a
	 * normal non-negative entry differs.
	 */
	private long lastSumAssured = -1;
	private int lastTerm = -1;
	private long lastDab = -1, lastTr = -1, lastCir = -1;
	private String lastMode = "", selectedMode;
	/**
	 * Holds the fraction of a year covered by one instalment: 1, 0.5, 0.25 or 1/12. applyModeYears
	 * pushes it into PlanModel.
	 */
	private double modeYears = 1;

	/**
	 * Sent to the presentation screen under the "plan_no" key.
	 */
	private String planCodeValue = "821";

	private TextView planNoTextView;
	private EditText nameEditText;
	private Spinner ageSpinner, termSpinner, pptSpinner, cashReturnSpinner, modeSpinner, medicalSpinner, pwbCirSpinner;
	private EditText sumEditText, dabEditText, trEditText, cirEditText, bonusEditText, fabEditText;
	private Button submitButton;

	/**
	 * Holds the text field that last gained focus. onClick clears its focus so that the field's
	 * blur validation in onFocusChange runs before the premium is computed.
	 */
	private View focusedView;
	/**
	 * Stored and read only through the static setPendingValue and getPendingValue.
	 */
	private long pendingValue;

	/**
	 * Parses the selected age entry. These entries are the numeric strings built by
	 * loadAgeOptions.
	 */
	private int getAge() {
		int age_n = Integer.parseInt(ageSpinner.getSelectedItem().toString());
		return age_n;
	}

	/**
	 * Static accessors like this one let code outside the class read and change the activity's
	 * private state; each takes the activity as an explicit argument.
	 */
	public static int getCurrentMonth(Mb_832 activity) {
		return activity.currentMonth;
	}

	/**
	 * Pushes the mode into PlanModel and updates modeYears and paymentsPerYear when the mode
	 * differs from lastMode. It then returns PremiumCalculator's total for that mode before tax;
	 * callers add getServiceTax to get the payable amount.
	 */
	private int calculatePremium(String mode) {
		int premiumBeforeTax;

		planModel.setMode(mode);

		if (lastMode != mode) {

			applyModeYears(mode);

			lastMode = mode;
		}


		premiumBeforeTax = premiumCalculator.getTotalPremium();

		return premiumBeforeTax;
	}

	/**
	 * Long.MIN_VALUE marks the cache as empty. getSumAssured returns any other value, including 0,
	 * as it stands.
	 */
	private long sumAssuredCache = Long.MIN_VALUE;

	/**
	 * Parses the sum-assured field once and reuses the result until resetSumAssuredCache restores
	 * the empty marker. Blank or non-numeric text caches 0, and onClick treats 0 as invalid.
	 */
	private long getSumAssured() {
		if (sumAssuredCache != Long.MIN_VALUE) {
			return sumAssuredCache;
		}
		try {
			sumAssuredCache = Long.parseLong(sumEditText.getText().toString());
		} catch (Exception e) {
			sumAssuredCache = 0;
		}
		return sumAssuredCache;
	}

	public static long getTodayMillis(Mb_832 activity) {
		return activity.todayMillis;
	}

	public static DatePickerDialog getDobPicker(Mb_832 activity) {
		return activity.dobPicker;
	}

	public static EditText getSumEditText(Mb_832 activity) {
		return activity.sumEditText;
	}

	private String getMode() {
		String mode_s = modeSpinner.getSelectedItem().toString();
		return mode_s;
	}

	/**
	 * Left-pads a one-digit number string for date text: "7" becomes "07", while "12" comes back
	 * unchanged. Non-numeric input throws NumberFormatException from Integer.parseInt.
	 */
	public static String padTwoDigits(String value) {
		int parsed = Integer.parseInt(value);
		return parsed < 10 ? ("0" + value) : value;
	}

	public static PlanModel getPlanModel(Mb_832 activity) {
		return activity.planModel;
	}

	/**
	 * Builds one entry per whole year from min to max inclusive. A minimum of 0 and a maximum of
	 * 12 give 13 entries, "0" through "12". A maximum below the minimum gives a negative size,
	 * which throws NegativeArraySizeException.
	 */
	private void loadAgeOptions() {
		int min = planValues.getAgeMin();
		int max = planValues.getAgeMax();
		int count = max - min + 1;

		ageOptions = new String[count];
		int index = 0;
		for (int value = min; value <= max; value++) {
			ageOptions[index++] = String.valueOf(value);
		}
	}

	/**
	 * Gives the spinner exactly two entries, YES then NO, so position 0 is YES.
	 */
	private void populateYesNoSpinner(Spinner spinner) {
		List<String> options = new ArrayList<String>();
		options.add("YES");
		options.add("NO");

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, options);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
	}

	/**
	 * Empties the sum-assured cache so that the next getSumAssured call reads the field again.
	 */
	public static void resetSumAssuredCache(Mb_832 activity) {
		activity.sumAssuredCache = Long.MIN_VALUE;
	}

	public static void setCurrentYear(Mb_832 activity, int year) {
		activity.currentYear = year;
	}

	public static void setPendingValue(Mb_832 activity, long value) {
		activity.pendingValue = value;
	}

	public static void setDobPicker(Mb_832 activity, DatePickerDialog picker) {
		activity.dobPicker = picker;
	}

	public static void setDateOfBirth(Mb_832 activity, String value) {
		activity.dateOfBirth = value;
	}

	/**
	 * Maps a mode label, ignoring case, to the fraction of a year per instalment and the number of
	 * instalments per year. Monthly, MONTHLY (ECS) and SSS all map to 1/12 and 12. An unmatched
	 * label keeps the previous values, which are still written to PlanModel.
	 */
	private void applyModeYears(String mode) {
		if (mode.equalsIgnoreCase("Yearly")) {
			modeYears = 1;
			paymentsPerYear = 1;
		} else if (mode.equalsIgnoreCase("Half Yearly")) {
			modeYears = 0.5;
			paymentsPerYear = 2;
		} else if (mode.equalsIgnoreCase("Quarterly")) {
			modeYears = 0.25;
			paymentsPerYear = 4;
		} else if (mode.equalsIgnoreCase("Monthly")) {
			modeYears = 0.08333333333333333;
			paymentsPerYear = 12;
		} else if (mode.equalsIgnoreCase("MONTHLY (ECS)")) {
			modeYears = 0.08333333333333333;
			paymentsPerYear = 12;
		} else if (mode.equalsIgnoreCase("SSS")) {
			modeYears = 0.08333333333333333;
			paymentsPerYear = 12;
		}
		planModel.setModeYears(modeYears);
	}

	/**
	 * Reads the bonus rate field and falls back to 0 on blank or non-numeric text. getDab, getTr,
	 * getCir and getFab use the same parse-or-zero pattern, so an empty rider field counts as no
	 * rider.
	 */
	private int getBonus() {
		try {
			return Integer.parseInt(bonusEditText.getText().toString());
		} catch (Exception e) {
			return 0;
		}
	}

	public static int getCurrentYear(Mb_832 activity) {
		return activity.currentYear;
	}

	private long getDab() {
		long parsed = 0L;
		try {
			parsed = Long.parseLong(dabEditText.getText().toString());
		} catch (Exception e) {
			parsed = 0L;
		}
		return parsed;
	}

	public static long getPendingValue(Mb_832 activity) {
		return activity.pendingValue;
	}

	public static EditText getDabEditText(Mb_832 activity) {
		return activity.dabEditText;
	}

	/**
	 * Makes the field read-only: it is disabled and cannot take focus from the keyboard or from
	 * touch, so user input does not reach its focus callbacks.
	 */
	private void disableCirField() {
		cirEditText.setEnabled(false);
		cirEditText.setFocusable(false);
		cirEditText.setFocusableInTouchMode(false);
	}

	public static void markDobValid(Mb_832 activity) {
		activity.dobValid = true;
	}

	public static void setCurrentMonth(Mb_832 activity, int month) {
		activity.currentMonth = month;
	}

	/**
	 * Shows the stored date of birth, then checks the derived age against the plan's age range.
	 * Inside the range it marks the DOB valid and selects the matching age entry. Outside it, for
	 * example an age of 14 against a range of 0 to 12, it marks the DOB invalid and shows a
	 * warning.
	 */
	public static void applyDobAge(Mb_832 activity, long ageParsed) {

		EditText dobField = (EditText) activity.findViewById(R.id.edDOB);
		dobField.setText(activity.dateOfBirth);

		// The age arrives as a long and is narrowed to int before the comparison and the lookup.
		int value = (int) ageParsed;
		int minAge = activity.planValues.getAgeMin();
		int maxAge = activity.planValues.getAgeMax();

		if (value >= minAge && value <= maxAge) {
			activity.dobValid = true;
			Spinner ageDropdown = activity.ageSpinner;
			ArrayAdapter<String> adapter = (ArrayAdapter<String>) ageDropdown.getAdapter();
			// getPosition finds the age by its string form, which matches the entries built by
			// loadAgeOptions.
			int position = adapter.getPosition(String.valueOf(value));
			ageDropdown.setSelection(position);
		} else {
			activity.dobValid = false;
			Toast.makeText(activity.getApplicationContext(), "This Age is Not Applicable For This Plan.", Toast.LENGTH_LONG).show();
		}
	}

	private void setDabText(String value) {
		dabEditText.setText(value);
	}

	private int getFab() {
		try {
			return Integer.parseInt(fabEditText.getText().toString());
		} catch (Exception e) {
			return 0;
		}

	}

	public static int getCurrentDay(Mb_832 activity) {
		return activity.currentDay;
	}

	private long getTr() {
		long parsed = 0L;
		try {
			parsed = Long.parseLong(trEditText.getText().toString());
		} catch (Exception e) {
			parsed = 0L;
		}
		return parsed;
	}

	public static EditText getTrEditText(Mb_832 activity) {
		return activity.trEditText;
	}

	private void disableTrField() {
		trEditText.setEnabled(false);
		trEditText.setFocusable(false);
		trEditText.setFocusableInTouchMode(false);
	}

	public static void setCurrentDay(Mb_832 activity, int day) {
		activity.currentDay = day;
	}

	private void setTrText(String value) {
		trEditText.setText(value);
	}

	/**
	 * Fixes the premium paying term at 20 in PlanModel and returns 20 for the bundle.
	 */
	private int setPpt20() {
		planModel.setPpt(20);
		return Integer.parseInt("20");
	}

	private long getCir() {
		long toReturn = 0L;
		try {
			toReturn = Long.parseLong(cirEditText.getText().toString());
		} catch (Exception e) {
			toReturn = 0L;
		}
		return toReturn;
	}

	public static EditText getCirEditText(Mb_832 activity) {
		return activity.cirEditText;
	}

	private void disableDabField() {
		dabEditText.setEnabled(false);
		dabEditText.setFocusable(false);
		dabEditText.setFocusableInTouchMode(false);
	}

	private void setCirText(String value) {
		cirEditText.setText(value);

	}

	/**
	 * Parses the selected term entry. onItemSelected fills the term spinner with a single value.
	 */
	private int getTermYears() {
		int term_n;
		term_n = Integer.parseInt(termSpinner.getSelectedItem().toString());
		return term_n;
	}

	/**
	 * Clears the cached FAB in planValues, reloads it with key "14" and shows the result in the
	 * FAB field. It is called after a sum-assured or term change so that the shown rate follows
	 * them.
	 */
	private void refreshFab() {
		planValues.resetFab();
		int fab = planValues.getFab("14");
		fabEditText.setText(String.valueOf(fab));
	}

	// OnClickListener METHOD

	@Override
	public void onClick(View view) {
		// Only the submit button is handled here; a click on any other view does nothing.
		if (view.getId() == submitButton.getId()) {

			// A DOB outside the plan range blocks submission before any calculation runs.
			if (!dobValid) {
				Toast.makeText(getApplicationContext(), "Invalid Date Of Birth.", Toast.LENGTH_SHORT).show();
				return;
			}

			// Clearing focus runs the pending blur validation for the field being edited, so its
			// value reaches PlanModel before the checks below.
			if (focusedView != null)
				focusedView.clearFocus();

			Intent intent = new Intent(getBaseContext(), PresentationActivity832.class);
			Bundle bundle = new Bundle();

			// Sum assured is validated again and the rider amounts are copied into PlanModel,
			// because the user may submit without ever leaving a field.
			planValidator.validateSumAssured(getSumAssured());
			planModel.setSumDAB(getDab());
			planModel.setSumTR(getTr());
			planModel.setSumCIR(getCir());
			setPpt20();

			// Clears the calculator state before a fresh run; the all-modes branch below does the
			// same between modes.
			premiumCalculator.resetPremiumCalculator();

			lastSumAssured = getSumAssured();

			yearlyNoTax = 0;
			yearlyTotal = 0;
			yearlyTax = 0;
			halfYearlyNoTax = 0;
			halfYearlyTotal = 0;
			halfYearlyTax = 0;
			quarterlyNoTax = 0;
			quarterlyTotal = 0;
			quarterlyTax = 0;
			monthlyNoTax = 0;
			monthlyTotal = 0;
			monthlyTax = 0;
			sessNoTax = 0;
			sessTotal = 0;
			sessTax = 0;

			// The parent (proposer) age is checked only when PWB is selected and must be 18 to 55
			// inclusive. A blank or non-numeric entry fails without its own toast; the generic
			// invalid-values message appears later.
			boolean parentAgeOk = true;
			if (planModel.isChkPWBSelected()) {
				EditText parentAgeEditText = (EditText) findViewById(R.id.et_ParentAge);
				try {
					int parentAge = Integer.parseInt(parentAgeEditText.getText().toString());
					planModel.setParentAge(parentAge);
					if (parentAge < 18 || parentAge > 55) {
						parentAgeOk = false;
						Toast.makeText(getApplicationContext(),
								"Proposer age should be in between 18 years and 55 year.", Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					parentAgeOk = false;
				}
			}

			// Computes only the selected mode, and the label "SSS (MONTHLY-ECS)" maps to the
			// calculator mode "SSS". Any other label falls to the last branch, which computes all
			// five modes in turn and leaves premium as the yearly figure.
			String mode_s = getMode();
			if (mode_s.equalsIgnoreCase("Yearly")) {

				yearlyNoTax = calculatePremium("Yearly");
				yearlyTax = premiumCalculator.getServiceTax(yearlyNoTax);
				yearlyTotal = yearlyNoTax + yearlyTax;
				premium = yearlyNoTax;

			} else if (mode_s.equalsIgnoreCase("HALF YEARLY")) {

				halfYearlyNoTax = calculatePremium("Half Yearly");
				halfYearlyTax = premiumCalculator.getServiceTax(halfYearlyNoTax);
				halfYearlyTotal = halfYearlyNoTax + halfYearlyTax;
				premium = halfYearlyNoTax;

			} else if (mode_s.equalsIgnoreCase("QUARTERLY")) {

				quarterlyNoTax = calculatePremium("Quarterly");
				quarterlyTax = premiumCalculator.getServiceTax(quarterlyNoTax);
				quarterlyTotal = quarterlyNoTax + quarterlyTax;
				premium = quarterlyNoTax;

			} else if (mode_s.equalsIgnoreCase("Monthly")) {

				monthlyNoTax = calculatePremium("Monthly");
				monthlyTax = premiumCalculator.getServiceTax(monthlyNoTax);
				monthlyTotal = monthlyNoTax + monthlyTax;
				premium = monthlyNoTax;

			} else if (mode_s.equalsIgnoreCase("MONTHLY (ECS)")) {

				sessNoTax = calculatePremium("MONTHLY (ECS)");
				sessTax = premiumCalculator.getServiceTax(sessNoTax);
				sessTotal = sessNoTax + sessTax;
				premium = sessNoTax;

			} else if (mode_s.equalsIgnoreCase("SSS (MONTHLY-ECS)")) {

				sessNoTax = calculatePremium("SSS");
				sessTax = premiumCalculator.getServiceTax(sessNoTax);
				sessTotal = sessNoTax + sessTax;
				premium = sessNoTax;

			} else {

				yearlyNoTax = calculatePremium("Yearly");
				yearlyTax = premiumCalculator.getServiceTax(yearlyNoTax);
				yearlyTotal = yearlyNoTax + yearlyTax;
				premium = yearlyNoTax;
				premiumCalculator.resetPremiumCalculator();

				halfYearlyNoTax = calculatePremium("Half Yearly");
				halfYearlyTax = premiumCalculator.getServiceTax(halfYearlyNoTax);
				halfYearlyTotal = halfYearlyNoTax + halfYearlyTax;
				premiumCalculator.resetPremiumCalculator();

				quarterlyNoTax = calculatePremium("Quarterly");
				quarterlyTax = premiumCalculator.getServiceTax(quarterlyNoTax);
				quarterlyTotal = quarterlyNoTax + quarterlyTax;
				premiumCalculator.resetPremiumCalculator();

				monthlyNoTax = calculatePremium("Monthly");
				monthlyTax = premiumCalculator.getServiceTax(monthlyNoTax);
				monthlyTotal = monthlyNoTax + monthlyTax;
				premiumCalculator.resetPremiumCalculator();

				sessNoTax = calculatePremium("SSS");
				sessTax = premiumCalculator.getServiceTax(sessNoTax);
				sessTotal = sessNoTax + sessTax;
				premiumCalculator.resetPremiumCalculator();

			}

			// The quote goes ahead only with a valid parent age, a valid sum assured, a valid age
			// and a non-zero sum assured. Otherwise one toast covers every failure.
			if (parentAgeOk && planModel.isSAValidated() && planModel.isAgeValidated()
					&& getSumAssured() != 0) {

				// A critical illness rider below the plan minimum clears the calculator before the
				// yearly figure below is read.
				if (getCir() < planValues.getCIRMin()) {
					premiumCalculator.resetPremiumCalculator();
				}

				bundle.putString("plan", "832 (New Childrens Money Back)");

				if (nameEditText.getText() != null) {
					bundle.putString("name", nameEditText.getText().toString());
				} else {
					bundle.putString("name", "");
				}

				bundle.putInt("age", getAge());
				bundle.putInt("term", getTermYears());
				bundle.putInt("ppt", setPpt20());
				bundle.putInt("sum", (int) getSumAssured());
				bundle.putInt("dab", (int) getDab());
				bundle.putInt("term_rider", (int) getTr());
				bundle.putInt("cir", (int) getCir());
				bundle.putString("pwb_cir", "N/A");
				bundle.putString("pwb", planModel.isChkPWBSelected() ? "YES" : "NO");
				bundle.putInt("yearly", yearlyTotal);
				bundle.putInt("half_yearly", halfYearlyTotal);
				bundle.putInt("quarterly", quarterlyTotal);
				bundle.putInt("monthly", monthlyTotal);
				bundle.putInt("sess", sessTotal);
				bundle.putInt("yearly_tax", yearlyTax);
				bundle.putInt("half_yearly_tax", halfYearlyTax);
				bundle.putInt("quarterly_tax", quarterlyTax);
				bundle.putInt("monthly_tax", monthlyTax);
				bundle.putInt("sess_tax", sessTax);
				bundle.putInt("yearly_noTax", yearlyNoTax);
				bundle.putInt("half_yearly_noTax", halfYearlyNoTax);
				bundle.putInt("quarterly_noTax", quarterlyNoTax);
				bundle.putInt("monthly_noTax", monthlyNoTax);
				bundle.putInt("sess_noTax", sessNoTax);

				// Switches PlanModel back to Yearly so that the "yearlypremium" and "daily" values
				// are yearly-based, whatever mode the user chose.
				selectedMode = "Yearly";
				planModel.setMode(selectedMode);

				if (lastMode != selectedMode) {

					applyModeYears(selectedMode);

					lastMode = selectedMode;
				}

				// getTotalPremium is called twice, and the second result feeds the tax and daily
				// figures.
				bundle.putInt("yearlypremium", premiumCalculator.getTotalPremium());
				int totalPremium = premiumCalculator.getTotalPremium();
				int tax = premiumCalculator.getServiceTax(totalPremium);
				int sum = totalPremium + tax;
				// Rounded, for example 36600 / 365 = 100.
				bundle.putInt("daily", Math.round(sum / (365f)));

				bundle.putString("plan_no", planCodeValue);
				bundle.putString("mode", getMode());

				// The accrued bonus is (sum assured / 1000) * term * bonus rate, using integer
				// division. A sum assured of 150500 gives 150 units, so a term of 20 and a rate of
				// 40 give 150 * 20 * 40 = 120000.
				bundle.putInt("bonus", (((int) getSumAssured() / 1000) * getTermYears() * getBonus()));
				// FAB uses planValues.getFab() directly rather than the FAB field: (sum assured /
				// 1000) * rate.
				bundle.putInt("fab", (((int) getSumAssured() / 1000) * planValues.getFab()));

				bundle.putString("premium", String.valueOf(premium));

				// The total return adds FAB, then sum assured plus accrued bonus, then the term
				// rider. For a sum assured of 100000, a FAB rate of 50, a bonus rate of 40, a term
				// of 20 and no term rider, that is 5000 + (100000 + 80000) + 0 = 185000, rounded
				// to a whole number.
				if (cashReturnSpinner.getSelectedItem().toString() == "YES") {
					double analoUnit = sumAssuredCache * getFab() / 1000.0;
					double css = sumAssuredCache + sumAssuredCache * getBonus() / 1000.0 * getTermYears();
					double totalRtrn = analoUnit + css + getTr();
					bundle.putString("totalreturn", String.valueOf((int) CustomMath.round(totalRtrn, 0)));
				} else {
					bundle.putString("totalreturn", "N/A");
				}

				// When medical is set to YES, sum assured and age are passed for both argument
				// pairs, and an empty result is shown as N/A.
				if (medicalSpinner.getSelectedItem().toString() == "YES") {
					String medReq = medicalReq.MedicalRequirements(String.valueOf(getSumAssured()),
							String.valueOf(getSumAssured()), String.valueOf(getAge()), String.valueOf(getAge()));
					bundle.putString("medical", medReq.length() > 0 ? medReq : "N/A");
				} else {
					bundle.putString("medical", "N/A");
				}

				intent.putExtras(bundle);
				startActivity(intent);

				// Clears the before-tax premiums once they are handed off. The totals and taxes
				// stay until the next submit zeroes them.
				yearlyNoTax = 0;
				halfYearlyNoTax = 0;
				quarterlyNoTax = 0;
				monthlyNoTax = 0;
				sessNoTax = 0;
			} else {
				Toast.makeText(getApplicationContext(), "Some values are Invalid.Enter right values.", Toast.LENGTH_SHORT).show();
			}

		}
	}

	// onCreate

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.form_common_cld);

		getIntent();

		planNoTextView = (TextView) findViewById(R.id.plan_no_txtv);
		planNoTextView.setText("832 (New Childrens Money Back)");
		planNumber = 832;

		// Builds the app's private database directory path from the package name and passes it to
		// each helper built below.
		String dbPath = "/data/data/" + getPackageName() + "/databases/";

		// PlanModel must be created first because ValuesPlan_14, PlanValidator and
		// PremiumCalculator each take it, and each later helper also takes the earlier ones.
		// Reordering these lines would hand them null fields.
		planModel = new PlanModel("RATES832", "CRITICAL", "TR2", "pwb832", "SLRIDERMAS", "PLANS", "REBATE", dbPath,
				planNumber);

		planValues = new ValuesPlan_14(getApplicationContext(), dbPath, planModel);

		planValidator = new PlanValidator(getApplicationContext(), planModel, planValues);

		premiumCalculator = new PremiumCalculator(getApplicationContext(), planValues, planModel, planValidator);

		medicalReq = new MedicalReq();

		maturityCalculator = new GetMaturity(getApplicationContext(), dbPath);

		// A single Calendar reading supplies today's millis and date parts. Calendar.MONTH is
		// 0-based, hence the +1.
		Calendar c = GregorianCalendar.getInstance();
		todayMillis = c.getTimeInMillis();
		currentYear = c.get(Calendar.YEAR);
		currentMonth = c.get(Calendar.MONTH) + 1;
		currentDay = c.get(Calendar.DAY_OF_MONTH);

		EditText dobField = (EditText) findViewById(R.id.edDOB);
		Button clearButton = (Button) findViewById(R.id.btnClear);
		clearButton.setOnClickListener(new ResetDateListener(this, dobField));

		dobField.setOnClickListener(new SecondDatePickerOpener(this));

		// The age options must exist before the age adapter below is built from them.
		loadAgeOptions();

		ageSpinner = (Spinner) findViewById(R.id.age_spinner);
		termSpinner = (Spinner) findViewById(R.id.term_spinner);
		pptSpinner = (Spinner) findViewById(R.id.ppt_spinner);
		cashReturnSpinner = (Spinner) findViewById(R.id.c_return);
		modeSpinner = (Spinner) findViewById(R.id.mode_spinner);
		medicalSpinner = (Spinner) findViewById(R.id.medical);
		pwbCirSpinner = (Spinner) findViewById(R.id.pwb_cir_spinner);

		ArrayAdapter<String> ageAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, ageOptions);
		ageAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		ageSpinner.setAdapter(ageAdapter);

		populateYesNoSpinner(medicalSpinner);
		populateYesNoSpinner(cashReturnSpinner);

		nameEditText = (EditText) findViewById(R.id.name_etxt);
		sumEditText = (EditText) findViewById(R.id.sum_etxt);
		dabEditText = (EditText) findViewById(R.id.dab_etxt);
		// The rider fields start with whatever PlanModel holds for DAB, CIR and TR.
		dabEditText.setTextColor(Color.BLACK);
		setDabText(String.valueOf(planModel.getSumDAB()));
		cirEditText = (EditText) findViewById(R.id.cir_etxt);
		cirEditText.setTextColor(Color.BLACK);
		setCirText(String.valueOf(planModel.getSumCIR()));

		trEditText = (EditText) findViewById(R.id.tr_etxt);
		trEditText.setTextColor(Color.BLACK);
		setTrText(String.valueOf(planModel.getSumTR()));

		bonusEditText = (EditText) findViewById(R.id.bonus_etxt);
		// Bonus and FAB start at 0 until a term selection fills them in.
		bonusEditText.setText("0");
		fabEditText = (EditText) findViewById(R.id.fab_etxt);
		fabEditText.setText("0");

		submitButton = (Button) findViewById(R.id.button1);

		// Each watcher gets this activity and its own field; the sum-assured field and the three
		// rider fields share the same watcher class.
		sumEditText.addTextChangedListener(new SectionValidationWatcherAlt(this, sumEditText));
		dabEditText.addTextChangedListener(new SectionValidationWatcherAlt(this, dabEditText));
		trEditText.addTextChangedListener(new SectionValidationWatcherAlt(this, trEditText));
		cirEditText.addTextChangedListener(new SectionValidationWatcherAlt(this, cirEditText));

		// Selection listeners are attached only after every adapter and field exists, because the
		// callbacks read them.
		termSpinner.setOnItemSelectedListener(this);
		modeSpinner.setOnItemSelectedListener(this);
		medicalSpinner.setOnItemSelectedListener(this);
		cashReturnSpinner.setOnItemSelectedListener(this);

		pwbCirSpinner.setOnItemSelectedListener(this);

		ageSpinner.setOnItemSelectedListener(this);

		sumEditText.setOnFocusChangeListener(this);
		dabEditText.setOnFocusChangeListener(this);
		trEditText.setOnFocusChangeListener(this);
		cirEditText.setOnFocusChangeListener(this);

		submitButton.setOnClickListener(this);

	}

	@Override
	public boolean onEditorAction(TextView v, int index, KeyEvent event) {
		// Returning false leaves editor actions to the default handling.
		return false;
	}

	// OnFocusChangeListener METHOD
	@Override
	public void onFocusChange(View view, boolean focused) {

		// On leaving the sum field, the value is validated only if it changed and a term is
		// selected. A failure posts FirstFieldFocusRunner to run after this focus change
		// completes. A success disables all three rider fields, sets the FAB column, marks the
		// riders validated, refreshes FAB and records the value.
		if (view.getId() == sumEditText.getId()) {
			if (!focused) {

				long currentSumAssured = getSumAssured();

				if (lastSumAssured != currentSumAssured && termSpinner.getSelectedItem() != null) {

					planValidator.validateSumAssured(currentSumAssured);

					if (!planModel.isSAValidated()) {
						sumEditText.post(new FirstFieldFocusRunner(this));
					} else {

						if (getSumAssured() < planValues.getTRMin())
							disableTrField();

						planModel.isEnableDAB();
						disableDabField();

						planModel.isEnableTR();
						disableTrField();

						planModel.isEnableCIR();
						disableCirField();

						planModel.setFABColumn(currentSumAssured);
						planModel.setDABValidated(true);
						planModel.setTRValidated(true);
						planModel.setCIRValidated(true);

						refreshFab();

						lastSumAssured = currentSumAssured;
					}
				} else if (lastSumAssured == currentSumAssured) {
					// An unchanged value keeps sum assured marked valid without running validation
					// again.
					planModel.setSAValidated(true);
				}

			} else if (focused) {
				focusedView = sumEditText;
			}

		} else if (view.getId() == dabEditText.getId()) {
			// Leaving the DAB field validates it. A failure posts SecondFieldFocusRunner, and a
			// success records the value as lastDab.
			if (!focused) {

				long currentDab = getDab();
				planValidator.validateDAB(currentDab);

				if (!planModel.isDABValidated()) {
					dabEditText.post(new SecondFieldFocusRunner(this));
				} else if (lastDab != currentDab && planModel.isDABValidated()) {
					lastDab = currentDab;
				}

			} else if (focused) {

				// On entering the field, a validated DAB of 0 is prefilled with the plan maximum
				// for the current sum assured; otherwise the stored amount is shown.
				if (planModel.isDABValidated()) {

					if (planModel.getSumDAB() == 0) {
						setDabText(new StringBuilder(String.valueOf(planValues.getDABMax(planModel.getSumAssured())))
								.toString());
					} else {
						setDabText(String.valueOf(planModel.getSumDAB()));
					}
				}

				focusedView = dabEditText;
			}
		} else if (view.getId() == trEditText.getId()) {
			// TR follows the DAB pattern with ThirdFieldFocusRunner, except that focusedView is
			// set here only when TR is validated.
			if (!focused) {

				long currentTr = getTr();
				planValidator.validateTR(currentTr);
				if (!planModel.isTRValidated()) {
					trEditText.post(new ThirdFieldFocusRunner(this));
				} else if (lastTr != currentTr && planModel.isTRValidated()) {
					lastTr = currentTr;
				}

			} else if (focused && planModel.isTRValidated()) {

				if (planModel.getSumTR() == 0)
					setTrText(new StringBuilder(String.valueOf(planValues.getTRMax(planModel.getSumAssured())))
							.toString());
				else
					setTrText(String.valueOf(planModel.getSumTR()));

				focusedView = trEditText;
			}
		} else if (view.getId() == cirEditText.getId()) {
			// CIR follows the same pattern with DateFieldFocusRunner. A CIR of 0 also resets the
			// PWB-CIR spinner to its first entry.
			if (!focused) {

				long currentCir = getCir();

				planValidator.validateCIR(currentCir);
				if (!planModel.isCIRValidated()) {
					cirEditText.post(new DateFieldFocusRunner(this));
				} else if (lastCir != currentCir && planModel.isCIRValidated()) {
					lastCir = currentCir;
				}

				if (currentCir == 0) {
					pwbCirSpinner.setSelection(0);
				}

			} else if (focused) {

				if (planModel.isCIRValidated()) {
					setCirText(String.valueOf(planModel.getSumCIR()));
				}

				focusedView = cirEditText;
			}

		}

	}

	// OnItemSelectedListener METHOD

	@Override
	public void onItemSelected(AdapterView parent, View view, int pos, long id) {

		// A mode change updates modeYears and paymentsPerYear with the same mapping as
		// applyModeYears, but only once a term is selected.
		if (parent.getId() == modeSpinner.getId()) {

			selectedMode = getMode();
			planModel.setMode(selectedMode);

			if (lastMode != selectedMode && termSpinner.getSelectedItem() != null) {

				String mode_string = modeSpinner.getSelectedItem().toString();

				if (mode_string.equalsIgnoreCase("Yearly")) {
					modeYears = 1;
					paymentsPerYear = 1;
				} else if (mode_string.equalsIgnoreCase("Half Yearly")) {
					modeYears = 0.5;
					paymentsPerYear = 2;
				} else if (mode_string.equalsIgnoreCase("Quarterly")) {
					modeYears = 0.25;
					paymentsPerYear = 4;
				} else if (mode_string.equalsIgnoreCase("Monthly")) {
					modeYears = 0.08333333333333333;
					paymentsPerYear = 12;
				} else if (mode_string.equalsIgnoreCase("MONTHLY (ECS)")) {
					modeYears = 0.08333333333333333;
					paymentsPerYear = 12;
				} else if (mode_string.equalsIgnoreCase("SSS")) {
					modeYears = 0.08333333333333333;
					paymentsPerYear = 12;
				}
				planModel.setModeYears(modeYears);

				lastMode = selectedMode;
			}

		} else if (parent.getId() == termSpinner.getId()) {
			// A term change stores the term and rebuilds PPT with the single value 25 minus age,
			// so age 5 gives 20. It then reloads bonus and FAB and keeps TR and CIR disabled,
			// zeroing each one that is not applicable.
			term = getTermYears();
			planModel.setTerm(term);

			String[] pptValues = new String[1];
			for (int i = 0, j = 25 - getAge(); i < pptValues.length; i++, j++)
				pptValues[i] = "" + (j);

			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,
					pptValues);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			pptSpinner.setAdapter(adapter);

			planValues.resetBonus();
			int bonus = planValues.getBonus("14");
			bonusEditText.setText(String.valueOf(bonus));

			refreshFab();

			if (planValidator.isTRApplicable()) {
				disableTrField();
				sumEditText.clearFocus();
			} else {
				trEditText.setText("0");
				disableTrField();
			}

			if (planValidator.isCIRApplicable()) {
				disableCirField();
			} else {
				cirEditText.setText("0");
				disableCirField();
			}

			if (lastTerm != term) {
				lastTerm = term;
			}
		}

		else {

			// The PWB-CIR choice shows the parent-age row only for YES and records the choice,
			// which onClick uses to decide whether to check the parent age.
			if (parent.getId() == pwbCirSpinner.getId()) {

				TableRow rowPwbParentAge = (TableRow) findViewById(R.id.tr_parentAge);
				boolean visible = pwbCirSpinner.getSelectedItem().toString().equalsIgnoreCase("YES") ? true : false;

				if (visible) {
					rowPwbParentAge.setVisibility(View.VISIBLE);
				} else {
					rowPwbParentAge.setVisibility(View.GONE);
				}

				planModel.setChkPWBSelected(visible);

			} else if (parent.getId() == ageSpinner.getId()) {

				// An age change validates the new age, then zeroes all three riders. Each
				// validation flag is read before the zeroing and written back afterwards, so the
				// reset leaves the validation state as it was.
				planModel.setAge(getAge());
				planValidator.validateAge(getAge());

				planModel.isEnableDAB();
				disableDabField();

				boolean isDABValidated = planModel.isDABValidated();
				setDabText(String.valueOf(0));
				planModel.setSumDAB(0);
				planModel.setDABValidated(isDABValidated);

				boolean isTRValidated = planModel.isTRValidated();

				planModel.isEnableTR();
				disableTrField();

				setTrText(String.valueOf(0));
				planModel.setSumTR(0);
				planModel.setTRValidated(isTRValidated);

				boolean isCIRValidated = planModel.isCIRValidated();

				planModel.isEnableCIR();
				disableCirField();

				setCirText(String.valueOf(0));
				planModel.setSumCIR(0);
				planModel.setCIRValidated(isCIRValidated);

				// The term list holds just one value, 25 minus age; for age 5 it is "20".
				String[] termValues = new String[1];
				for (int i = 0, j = 25 - getAge(); i < termValues.length; i++, j++)
					termValues[i] = "" + (j);

				ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,
						termValues);
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				termSpinner.setAdapter(adapter);
			}

		}

	}

	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		// Returning false leaves touch events unconsumed.
		return false;
	}

	// OnItemSelectedListener METHOD

	@Override
	public void onNothingSelected(AdapterView arg0) {

	}

}
