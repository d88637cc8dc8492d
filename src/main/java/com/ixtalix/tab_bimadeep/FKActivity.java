/*
 * Runs a quote screen: the user picks an age, a maturity age and a payment mode and enters a name,
 * a sum and a pension amount, and pressing submit builds three BIMData records (named 817, 815 and
 * 189). These records are passed in a Bundle to ComboActivity. Spinner selections and focus
 * changes push inputs into the shared PlanModel and ask PlanValidator to check them, while
 * refreshBonus and refreshFab copy table values from the DefaultValues object into the bonus and
 * FAB boxes. Choosing an age rebuilds the term spinner, and validation of the sum on focus loss
 * only runs once a term is selected. On submit, two searches step the sum assured until a computed
 * maturity value lands within 10000 of a target. The model, values and validator fields are then
 * replaced with plan 815 objects, so every later event in this activity works against those.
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import default_values.DefaultValues;

import norvorix.BIMData;
import norvorix.BasePremiumCalculator;
import norvorix.FKFocusRunnable1;
import norvorix.FKFocusRunnable2;
import norvorix.FKFocusRunnable3;
import norvorix.FKFocusRunnable4;
import norvorix.PlanValidator;
import norvorix.PremiumCalculator2;
import norvorix.ValuesPlan_14;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

import fenbetec.PlanModel;

import util.CustomMath;

/**
 * The same instance serves as listener for clicks, focus, touch, spinner selection and editor
 * actions; every callback tells its sources apart by comparing view ids.
 */
public class FKActivity extends Activity implements View.OnClickListener, View.OnFocusChangeListener, View.OnTouchListener,
        AdapterView.OnItemSelectedListener, TextView.OnEditorActionListener {

    TextView planNoTextView;
    private Spinner ageSpinner;
    private CheckBox advPreCheckBox;
    private EditText sumEditText;
    private Spinner cirSpinner;
    private Spinner termSpinner, modeSpinner;
    private String selectedMode;
    private EditText nameEditText;
    private EditText dabEditText, cirEditText, trEditText, bonusEditText, fabEditText;

    /**
     * Starts empty so that the first mode selection is treated as a change.
     */
    private String lastMode = "";
    /**
     * The -1 start for lastSumAssured makes the first focus loss on the sum box count as a change.
     * sumAssured is written by solveSumAssured and later read by onClick for the plan 815 record.
     * tempSumAssured keeps its value between submits. sumLimit caps the plan 815 DAB sum.
     */
    private long lastSumAssured = -1, sumAssured, tempSumAssured, sumLimit = 10000000;
    /**
     * Only getCachedSum assigns this, and only while it still holds Long.MIN_VALUE, so the first
     * parsed value is kept for the life of the activity.
     */
    private long cachedSum = Long.MIN_VALUE; // invalid flag
    /**
     * term holds years, not maturity age (see getPolicyTerm). planCode is 817 from onCreate and
     * becomes 815 during submit. fabValue is filled only by updateFab.
     */
    private int lastTerm = -1, term = 0, planCode, fabValue;
    /**
     * sumOffset is set to 0 in onCreate and on each submit. The last* fields use -1 to mean that
     * nothing has been validated yet.
     */
    private long sumOffset, lastDab = -1, lastTr = -1, lastCir = -1;

    private Button submitButton;
    private Bundle intentBundle;
    private String[] ageOptions;
    /**
     * Defaults describe a yearly mode; onItemSelected overwrites both for the recognised mode
     * names.
     */
    private double modeYears = 1;
    /**
     * Number of instalments per year, copied into each plan 811 and 815 record on submit.
     */
    private int modeFactor = 1;

    /**
     * planValues, validator and planModel are replaced by plan 815 objects inside onClick, while
     * premiumCalculator keeps the objects built in onCreate.
     */
    private DefaultValues planValues;
    /**
     * Raw list of BIMData records in the order 811, 815, 189; onClick relies on that order when it
     * reads index 1.
     */
    private ArrayList bimDataList;
    private BasePremiumCalculator premiumCalculator;
    private PlanValidator validator;
    private PlanModel planModel;
    /**
     * Last input box that gained focus; submit clears its focus before reading values.
     */
    private View focusedView;

    /**
     * Calculates the Sum Assured for the corresponding Pension contribution, rounded to the nearest whole number.
     * 
     * @return sum assured
     */
    private int calcPensionSum() {
        // readPension() is an int, but dividing by the double 7.36 gives a double before scaling;
        // for example, a pension of 7360 gives 7360 / 7.36 * 100 = 100000.
        return (int) Math.round(readPension() / 7.36 * 100);
    }

    /**
     * Calculates the ServiceTax for the corresponding Premium, rounded to the nearest 1.
     * 
     * @param premium
     *            premium amount
     * @return tax
     */
    private static int calcServiceTax(double premium) {
        // For example, a premium of 100000 gives 3.09 * 1000 = 3090. The result is rounded to no
        // decimals and then cast to int.
        return (int) CustomMath.round(3.09 * (premium / 100), 0);
    }

    /**
     * Reads the sum assured input box.
     * 
     * @return sum, or 0 if the input is not a number
     */
    private long readSumAssured() {
        int sumAssured;
        try {
            // Parsed as int, so empty text, non-digits or values past 2147483647 all fall to 0;
            // the int is widened to long on return.
            sumAssured = Integer.parseInt(sumEditText.getText().toString());
        } catch (Exception e) {
            sumAssured = 0;
        }
        return sumAssured;
    }

    /**
     * Searches, in steps of 50000 and then 5000, for the sum assured whose maturity value (sum assured plus bonus and
     * FAB) comes within 10000 of the given amount.
     * 
     * @param term
     * @param ppt
     * @param pension
     *            target amount
     * @return sum assured
     */
    private long solveSumAssured(int term, int ppt, long pension) {
        // Zeroing the field first means the search ignores any earlier result and pushes a zero
        // sum into the model before the loop sets real candidates.
        sumAssured = 0;
        planModel.setSumAssured(sumAssured);
        planModel.setTerm(term);
        planModel.setPpt(ppt);
        planModel.setAge(getAge());

        boolean flagThreshold = false, flagMark = false;

        // sumAssured was just zeroed, so the coarse search always begins at 100000.
        if (sumAssured == 0) {
            sumAssured = 100000;
        } else {
            sumAssured += 50000;
        }

        // Coarse pass: each candidate is written into the model together with term, ppt and age,
        // then bonus and FAB are refreshed, so that the values read below belong to this
        // candidate.
        while (!flagThreshold) {
            planModel.setSumAssured(sumAssured);
            planModel.setTerm(term);

            planModel.setPpt(ppt);
            planModel.setAge(getAge());

            refreshBonus();
            updateFab(sumAssured);
            // refreshBonus has already reset and displayed the bonus; the second reset lets
            // getBonus below be read directly rather than from the text box.
            planValues.resetBonus();

            int bonus = planValues.getBonus("149");
            int fab = fabValue;
            // Maturity value is sum + bonus per thousand per year + FAB per thousand. With sum
            // 100000, bonus 40, term 20 and FAB 10: 100000 + 40*100000/1000*20 = 180000, plus
            // 10*100000/1000 = 1000, giving 181000. Because the int times long products are long,
            // the sums do not overflow before the final cast.
            long baseSumAssured = sumAssured + bonus * sumAssured / 1000 * term;
            int premium = (int) (baseSumAssured + fab * sumAssured / 1000);

            // Accepted when the value is within 10000 either side of the target; for a target of
            // 185000, the value 181000 differs by 4000 and ends the search.
            if (Math.abs(premium - pension) <= 10000) {
                flagThreshold = true;
            } else if (premium > pension) {
                // the lowest step already exceeds the target: returned without refreshing the plan
                if (sumAssured != 100000) {
                    // Steps back to the last coarse value that was below the target, then walks
                    // forward in 5000 steps.
                    sumAssured -= 50000;
                    planModel.setSumAssured(sumAssured);
                    planModel.setTerm(term);
                    planModel.setPpt(ppt);
                    planModel.setAge(getAge());

                    // Fine pass: ends when a candidate lands within 10000 of the target, or breaks
                    // at the first candidate above it, which then stays as the result.
                    while (!flagMark) {
                        sumAssured += 5000;

                        planModel.setSumAssured(sumAssured);
                        planModel.setTerm(term);
                        planModel.setPpt(ppt);
                        planModel.setAge(getAge());

                        refreshBonus();
                        updateFab(sumAssured);
                        // Reads the box that refreshBonus has just filled for this candidate.
                        int bonusX = readBonus();
                        int fabValueX = fabValue;
                        calcPensionSum();

                        long baseSumAssuredX = sumAssured + bonusX * sumAssured / 1000 * term;
                        int premiumX = (int) (baseSumAssuredX + fabValueX * sumAssured / 1000);
                        if (Math.abs(premiumX - pension) <= 10000) {
                            flagMark = true;
                        } else if (premiumX > pension) {
                            break;
                        }
                    }
                    // The final candidate is written back and the boxes are refreshed, so the
                    // model and the UI both match the returned sum.
                    planModel.setSumAssured(sumAssured);
                    planModel.setTerm(term);
                    planModel.setPpt(ppt);
                    planModel.setAge(getAge());

                    refreshBonus();
                    refreshFab();
                }
                // The fine-search path and the early overshoot path both leave here; only the
                // within-threshold path reaches the common tail.
                return sumAssured;
            } else {
                // Still more than 10000 below the target, so the coarse loop tries the next 50000;
                // the loop has no upper bound other than reaching or passing the target.
                sumAssured += 50000;
            }
        }
        // Reached only through flagThreshold; the matching sum is written back and the boxes are
        // refreshed the same way as after the fine search.
        planModel.setSumAssured(sumAssured);
        planModel.setTerm(term);
        planModel.setPpt(ppt);
        planModel.setAge(getAge());
        refreshBonus();
        refreshFab();
        return sumAssured;
    }

    /**
     * @param fKActivity
     * @return sumEditText
     */
    public static EditText getSumEditText(FKActivity fKActivity) {
        // Static accessor that gives code holding an instance of this activity access to its sum
        // box.
        return fKActivity.sumEditText;
    }

    /**
     * Returns the current system date of the device in the format 'day/month/year'.
     * 
     * @return String systemDate.
     */
    private static String currentDate() {
        Calendar calendar = GregorianCalendar.getInstance();
        // Calendar.MONTH is zero-based, hence the +1; day and month are not zero-padded.
        String systemDate = calendar.get(Calendar.DAY_OF_MONTH) + "/" + (calendar.get(Calendar.MONTH) + 1) + "/"
                + calendar.get(Calendar.YEAR);
        return systemDate;
    }

    /**
     * Builds the age options from 18 up to the plan's maximum age.
     */
    private void buildAgeOptions() {
        // The age list runs from 18 to getAgeMax() inclusive; a maximum of 65 gives 48 entries,
        // "18" to "65". A maximum below 17 would make the array size negative and throw.
        int minAge = 18, maxAge = planValues.getAgeMax();
        ageOptions = new String[maxAge - minAge + 1];

        for (int i = minAge, j = 0; i <= maxAge; i++, j++) {
            ageOptions[j] = String.valueOf(i);

        }
    }

    /**
     * updates FAB value based on sum assured
     * 
     * @param sumAssured
     */
    private void updateFab(long sumAssured) {
        // The FAB column is set from the given sum before getFab reads it, so fabValue tracks that
        // sum rather than the text in the sum box.
        planValues.resetFab();
        planModel.setFABColumn(sumAssured);
        fabValue = planValues.getFab("14");
    }

    /**
     * Enables or disables to create interactivity with DAB amount input box
     * 
     * @param isEnable
     */
    private void setDabEnabled(boolean isEnable) {
        // All three flags are set together so the box can be neither edited nor focused by keys or
        // by touch.
        dabEditText.setEnabled(isEnable);
        dabEditText.setFocusable(isEnable);
        dabEditText.setFocusableInTouchMode(isEnable);
    }

    /**
     * Reads the pension contribution input box.
     * 
     * @return pension contribution, or 0 if the input is not a number
     */
    private int readPension() {
        int pension = 0;
        try {
            // The pension box is looked up on every call rather than kept in a field; empty or
            // non-numeric text gives 0.
            pension = Integer.parseInt(((EditText) findViewById(R.id.pension_etxt)).getText().toString());
        } catch (Exception e) {
            pension = 0;
        }
        return pension;
    }

    /**
     * Returns the sum assured entered, parsed once and cached.
     * 
     * @return long
     */
    private long getCachedSum() {
        // Parsed only on the first call. Empty or non-numeric text is stored as 0, which makes
        // onClick skip the whole submit.
        if (cachedSum == Long.MIN_VALUE) {
            try {
                cachedSum = Long.parseLong(sumEditText.getText().toString());
            } catch (Exception e) {
                cachedSum = 0;
            }
        }
        return cachedSum;
    }

    /**
     * Searches, in steps of 50000 and then 5000, for the sum assured whose maturity value comes within 10000 of the
     * given amount, starting from the current temporary sum assured.
     * 
     * @param term
     * @param ppt
     * @param pension
     *            target amount
     * @return sum assured
     */
    private long solveTempSumAssured(int term, int ppt, long pension) {
        // Unlike solveSumAssured, this search does not reset its field, so the start depends on
        // earlier submits. On the first call tempSumAssured is 0 and the search starts at 100000;
        // on each later call it starts 50000 above the previous result.
        planModel.setSumAssured(tempSumAssured);
        planModel.setTerm(term);

        planModel.setPpt(ppt);
        planModel.setAge(getAge());

        boolean flagThreshold = false, flagMark = false;

        if (tempSumAssured == 0) {
            tempSumAssured = 100000;
        } else {
            tempSumAssured += 50000;

        }

        // Coarse pass in 50000 steps, using the same maturity formula and 10000 window as
        // solveSumAssured.
        while (!flagThreshold) {
            planModel.setSumAssured(tempSumAssured);
            planModel.setTerm(term);
            planModel.setPpt(ppt);
            planModel.setAge(getAge());

            refreshBonus();
            updateFab(tempSumAssured);

            int bonus = readBonus();
            int fab = fabValue;
            int calculatedNetSum = calcPensionSum();
            // Same maturity value as in solveSumAssured, with the FAB product taken as sum * FAB /
            // 1000.
            int premium = (int) (tempSumAssured + bonus * tempSumAssured / 1000 * term + tempSumAssured * fab / 1000);

            if (Math.abs(premium - pension) <= 10000) {
                flagThreshold = true;
            } else if (premium > pension) {
                // the lowest step already exceeds the target: returned without refreshing the plan
                if (tempSumAssured != 100000) {
                    // Back to the last coarse value below the target before the 5000-step walk.
                    tempSumAssured -= 50000;
                    planModel.setSumAssured(tempSumAssured);
                    planModel.setTerm(term);
                    planModel.setPpt(ppt);
                    planModel.setAge(getAge());
                    // Fine pass: the candidate that ends it (within 10000, or the first one above)
                    // is the one returned.
                    while (!flagMark) {
                        tempSumAssured += 5000;

                        planModel.setSumAssured(tempSumAssured);
                        planModel.setTerm(term);
                        planModel.setPpt(ppt);
                        planModel.setAge(getAge());

                        refreshBonus();
                        updateFab(tempSumAssured);
                        int bonusX = readBonus();
                        int fabValueX = fabValue;
                        int calculatedNetSumX = calcPensionSum();

                        long baseSumAssuredX = tempSumAssured + bonusX * tempSumAssured / 1000 * term;
                        int premiumX = (int) (baseSumAssuredX + fabValueX * tempSumAssured / 1000);
                        // The fine pass measures against calcPensionSum(), the pension box
                        // converted at 7.36, so a pension of 7360 is measured as 100000.
                        if (Math.abs(premiumX - calculatedNetSumX) <= 10000) {
                            flagMark = true;
                        } else if (premiumX > calculatedNetSumX) {
                            break;
                        }
                    }

                    // Writes the chosen sum back into the model and refreshes the bonus and FAB
                    // boxes for it.
                    planModel.setSumAssured(tempSumAssured);
                    planModel.setTerm(term);
                    planModel.setPpt(ppt);
                    planModel.setAge(getAge());

                    refreshBonus();
                    refreshFab();
                }
                return tempSumAssured;
            } else {
                tempSumAssured += 50000;
            }
        }
        // Within-threshold exit from the coarse loop; the model and boxes are updated to the
        // matching sum.
        planModel.setSumAssured(tempSumAssured);
        planModel.setTerm(term);
        planModel.setPpt(ppt);
        planModel.setAge(getAge());
        refreshBonus();
        refreshFab();
        return tempSumAssured;
    }

    /**
     * @param fKActivity
     * @return dabEditText
     */
    public static EditText getDabEditText(FKActivity fKActivity) {
        // Static accessor for the DAB box, like getSumEditText.
        return fKActivity.dabEditText;
    }

    /**
     * Returns the selected mode.
     * 
     * @return String
     */
    private String getSelectedMode() {
        // Reads the spinner label itself, such as the mode names matched in onItemSelected.
        return modeSpinner.getSelectedItem().toString();
    }

    /**
     * Block the user to input any value to the Cir input box
     */
    private void disableCirInput() {
        cirEditText.setEnabled(false);
        cirEditText.setFocusable(false);
        cirEditText.setFocusableInTouchMode(false);
    }

    /**
     * Returns the age selected by user
     * 
     * @return int age
     */
    private int getAge() {
        // Spinner entries are the numeric strings built by buildAgeOptions, so the parse succeeds
        // once an adapter is set.
        return Integer.parseInt(ageSpinner.getSelectedItem().toString());
    }

    /**
     * Reads the DAB amount input box.
     * 
     * @return dab amount, or 0 if the input is not a number
     */
    private long readDabAmount() {
        long sumDAB;
        try {
            sumDAB = Long.parseLong(dabEditText.getText().toString());
        } catch (Exception e) {
            sumDAB = 0;
        }
        return sumDAB;
    }

    /**
     * @param fKActivity
     * @return trEditText
     */
    public static EditText getTrEditText(FKActivity fKActivity) {
        return fKActivity.trEditText;
    }

    /**
     * Returns the user input for Name
     * 
     * @return String name
     */
    private String getNameText() {
        // Returns an empty string when the box has no text object.
        return nameEditText.getText() != null ? nameEditText.getText().toString() : "";
    }

    /**
     * Block the user to input any value to the Tr input box
     */
    private void disableTrInput() {
        // Same three flags as disableCirInput, so the TR box accepts no input and no focus.
        trEditText.setEnabled(false);
        trEditText.setFocusable(false);
        trEditText.setFocusableInTouchMode(false);
    }

    /**
     * Reads the bonus input box.
     * 
     * @return bonus, or 0 if the input is not a number
     */
    private int readBonus() {
        int bonus = 0;
        try {
            // Reads the box that refreshBonus fills; the box starts at "0" from onCreate.
            bonus = Integer.parseInt(bonusEditText.getText().toString());
        } catch (Exception e) {
            bonus = 0;
        }
        return bonus;
    }

    /**
     * Reads the TR amount input box.
     * 
     * @return tr amount, or 0 if the input is not a number
     */
    private long readTrAmount() {
        long sumTR;
        try {
            // Parsed as long; empty or non-numeric text gives 0.
            sumTR = Long.parseLong(trEditText.getText().toString());
        } catch (Exception e) {
            sumTR = 0;
        }
        return sumTR;
    }

    /**
     * @param fKActivity
     * @return cirEditText
     */
    public static EditText getCirEditText(FKActivity fKActivity) {
        // Static accessor for the CIR box, like getSumEditText.
        return fKActivity.cirEditText;
    }

    /**
     * Refreshes the bonus input box from the plan values.
     */
    private void refreshBonus() {
        // The reset runs before getBonus so the displayed value reflects the model's current term
        // and age.
        planValues.resetBonus();
        int bonus = planValues.getBonus("149");
        bonusEditText.setText(String.valueOf(bonus));
    }

    /**
     * Reads the FAB input box.
     * 
     * @return fab, or 0 if the input is not a number
     */
    private int readFab() {
        int fab = 0;
        try {
            // Reads the box that refreshFab fills; it shows "0" until the first refresh.
            fab = Integer.parseInt(fabEditText.getText().toString());
        } catch (Exception e) {
            fab = 0;
        }
        return fab;
    }

    /**
     * Reads the CIR amount input box.
     * 
     * @return cir amount, or 0 if the input is not a number
     */
    private long readCirAmount() {
        long sumCIR;
        try {
            // Parsed as long; empty or non-numeric text gives 0.
            sumCIR = Long.parseLong(cirEditText.getText().toString());
        } catch (Exception e) {
            sumCIR = 0;
        }
        return sumCIR;
    }

    /**
     * Refreshes the Fab input box from the plan values.
     */
    private void refreshFab() {
        // Unlike updateFab, this does not set the FAB column, so it uses whatever column the model
        // already holds.
        planValues.resetFab();
        int fab = planValues.getFab("14");
        fabEditText.setText(String.valueOf(fab));
    }

    /**
     * Returns the selectedTerm by the user
     * 
     * @return int term
     */
    private int getPolicyTerm() {
        // The term spinner lists maturity ages, so subtracting the current age gives years; for
        // example, age 30 with 50 selected gives a term of 20.
        return Integer.parseInt(termSpinner.getSelectedItem().toString()) - getAge();
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View arg0) {
        // Submit: validates nothing itself, but reads every box and builds the three records
        // passed on to ComboActivity.
        if (arg0.getId() == submitButton.getId()) {
            sumOffset = 0;
            if (focusedView != null) {
                // Clearing focus fires that box's focus-loss callback, if one is set, before its
                // value is read below.
                focusedView.clearFocus();
            }
            Intent intent1 = new Intent(this, ComboActivity.class);
            Bundle bundle = new Bundle();
            BIMData plan811 = new BIMData();
            int sumx = 0;

            // A cached sum of 0 or less, including empty input, makes the press do nothing.
            if (getCachedSum() > 0) {
                // Rider sums go into the 817 model before the first search runs.
                planModel.setSumDAB(readDabAmount());
                planModel.setSumCIR(readCirAmount());
                planModel.setSumTR(readTrAmount());
                bimDataList = new ArrayList();
                bimDataList.add(plan811);
                if ((getCachedSum() == 0 ? false : true)) {
                    // A CIR amount under the plan minimum clears the calculator cache before the
                    // search.
                    if (readCirAmount() < planValues.getCIRMin()) {
                        premiumCalculator.resetCache();
                    }
                    // Term and ppt are the same policy term; the target is the sum box parsed as
                    // int.
                    solveTempSumAssured(getPolicyTerm(), getPolicyTerm(), readSumAssured());
                    // Riders are zeroed so the plan 817 premiums below include no DAB or CIR.
                    planModel.setSumCIR(0);
                    planModel.setSumDAB(0);

                    plan811.setPlanName("817 (SINGLE PREMIUM ENDOWMENT)");
                    plan811.setName(getNameText());
                    plan811.setStrDate(currentDate());
                    plan811.setAge(getAge());
                    plan811.setPlan(planCode);
                    plan811.setTerm(planModel.getTerm());
                    plan811.setPpt(planModel.getPpt());
                    plan811.setMode(getSelectedMode());
                    // The record uses the entered sum, not the value found by the search above.
                    plan811.setSumAssured((int) getCachedSum());
                    plan811.setBasicPremium(premiumCalculator.calculateSumAssuredPremium(plan811.getSumAssured()));
                    plan811.setRiderPremium(0);
                    // Service tax is worked out on the basic premium alone, since the rider
                    // premium is 0.
                    plan811.setServiceTax(premiumCalculator.applyServiceTax((double) plan811.getBasicPremium()));
                    plan811.setTotalPremium(plan811.getBasicPremium() + plan811.getServicetax());
                    plan811.setAdvPreContinuation(planModel.isAdvPreContinuation());
                    plan811.setAdvPreYr(planModel.getAdvPreYear());
                    plan811.setAdvPreCount(planModel.getAdvPreCount());
                    plan811.setBonus(readBonus());

                    plan811.setFab(planValues.getFab());
                    plan811.setSumDAB(0);
                    plan811.setSumTR(0);
                    plan811.setTax(10);
                    plan811.setModeFactor(modeFactor);

                    plan811.setDabAgeMax(planValues.getDABAgeMax());
                    plan811.setDabAgeMin(planValues.getDABAgeMin());
                    plan811.setCirAgeMax(planValues.getCIRAgeMax());
                    plan811.setCirAgeMin(planValues.getCIRAgeMin());
                    plan811.setTrAgeMax(planValues.getTRAgeMax());
                    plan811.setTrAgeMin(planValues.getTRAgeMin());

                    plan811.setDabPremium(0);
                    plan811.setCirPremium(0);
                    plan811.setTrPremium(0);

                    // Target for the next search. For example, a pension of 7500 gives round(7500
                    // / 7.16 * 100) = 104749, which drops to the 5000 multiple 100000;
                    // calcServiceTax then adds 3090, giving 103090.
                    sumx = (int) Math.round(readPension() / 7.16 * 100);
                    sumx = sumx - sumx % 5000;
                    sumx += calcServiceTax(sumx); // TAX CHARGES
                    term = getPolicyTerm();
                    planModel.setTerm(term);

                    planModel.setPpt(term);

                    // Sets the sumAssured field that the plan 815 record uses once the model is
                    // replaced below.
                    solveSumAssured(term, term, sumx);
                    planModel.setSumDAB(readDabAmount());

                    refreshBonus();
                    // From here planModel, planValues and validator point to new plan 815 objects,
                    // and they stay that way for later callbacks; premiumCalculator still holds
                    // the 817 objects.
                    planCode = 815;
                    String dbPath = "/data/data/" + getPackageName() + "/databases/";
                    planModel = new PlanModel("RATES_ENDW", "CRITICAL", "TR", "CRITICAL_PWB", "SLRIDERMAS", "PLANS", "REBATE", dbPath,
                            planCode);
                    planValues = new ValuesPlan_14(getApplicationContext(), dbPath, planModel);
                    validator = new PlanValidator(getApplicationContext(), planModel, planValues);
                    PremiumCalculator2 calculator = new PremiumCalculator2(getApplicationContext(), planValues, planModel, validator);
                    BIMData plan815 = new BIMData();
                    bimDataList.add(plan815);

                    // The new model gets age, term, ppt, a yearly mode and the solved sum before
                    // the calculator figures below are read.
                    planModel.setAge(getAge());
                    planModel.setTerm(getPolicyTerm());
                    planModel.setPpt(getPolicyTerm());
                    planModel.setMode("YEARLY");
                    planModel.setSumAssured(sumAssured);
                    long tempSumDAB = sumAssured;
                    // The DAB sum equals the sum assured but is capped at sumLimit - sumOffset.
                    // For example, a sum of 12000000 with offset 0 gives a DAB of 10000000; a
                    // remaining cap under 100000 makes the DAB 0.
                    if ((sumAssured + sumOffset > sumLimit)) {
                        tempSumDAB = sumLimit - sumOffset < 100000 ? 0 : sumLimit - sumOffset;
                    }
                    planModel.setSumDAB(tempSumDAB);

                    planModel.setDABValidated(true);

                    plan815.setName(getNameText());
                    plan815.setPlanName("815 (New Jeevan Anand)");
                    plan815.setStrDate(currentDate());
                    plan815.setAge(getAge());
                    plan815.setPlan(planCode);
                    plan815.setTerm(getPolicyTerm());
                    plan815.setPpt(getPolicyTerm());
                    plan815.setMode("YEARLY");
                    plan815.setSumAssured((int) sumAssured);

                    plan815.setBasicPremium(calculator.getSumAssuredPremium());

                    // The calculator's total premium, rounded, is stored as the rider premium, and
                    // service tax is then applied to rider plus basic.
                    plan815.setRiderPremium((int) Math.round(calculator.getTotalPremium()));

                    plan815.setServiceTax(calculator.getServiceTaxAmount(plan815.getRiderPremium() + plan815.getBasicPremium()));

                    plan815.setTotalPremium(plan815.getBasicPremium() + plan815.getRiderPremium() + plan815.getServicetax());
                    plan815.setAdvPreContinuation(planModel.isAdvPreContinuation());
                    plan815.setAdvPreYr(planModel.getAdvPreYear());
                    plan815.setAdvPreCount(planModel.getAdvPreCount());
                    plan815.setBonus(readBonus());
                    plan815.setFab(readFab());

                    plan815.setSumDAB((int) tempSumDAB);
                    plan815.setSumTR((int) planModel.getSumTR());
                    plan815.setServiceTax(planValues.getServiceTax());
                    plan815.setTax(10);

                    plan815.setModeFactor(modeFactor);

                    plan815.setDabPremium((int) CustomMath.round(calculator.getDabPremium(), 0));
                    plan815.setCirPremium((int) CustomMath.round(calculator.getCirPremium(), 0));
                    plan815.setTrPremium((int) CustomMath.round(calculator.getTermRiderPremium(), 0));

                    // Index 1 is the plan 815 record just filled, since index 0 holds plan 811.
                    BIMData plan815prev = (BIMData) bimDataList.get(1);
                    long sumAssured815 = plan815prev.getSumAssured();
                    int term815 = plan815prev.getTerm();
                    int fab815 = plan815prev.getFab();
                    int bonus815 = plan815prev.getBonus();

                    // The multiplications happen before the division here, unlike in the search
                    // loops. Sum 200000, bonus 40, term 20: 200000*40*20/1000 = 160000, plus
                    // 200000 gives 360000; a FAB of 10 adds 2000, for 362000.
                    long maturity815 = sumAssured815 * bonus815 * term815 / 1000 + sumAssured815;
                    long maturityAdjusted = maturity815 + fab815 * sumAssured815 / 1000;

                    BIMData plan189 = new BIMData();
                    Calendar calendar = GregorianCalendar.getInstance();
                    // The annuity start date is today plus the plan 815 term in years.
                    calendar.add(calendar.YEAR, plan815prev.getTerm());
                    String strDate = calendar.get(Calendar.DAY_OF_MONTH) + "/" + (calendar.get(Calendar.MONTH) + 1) + "/"
                            + calendar.get(Calendar.YEAR);
                    plan189.setStrDate(strDate);
                    plan189.setDate(calendar.getTime());

                    plan189.setName(plan815prev.getName());
                    plan189.setAnnuity_mode("Yearly");

                    // Dividing by 1.0309 leaves room for the 3.09 percent tax that calcServiceTax
                    // adds; the result is then cut down to a 5000 multiple. For 362000: 351149.48
                    // becomes 350000, the tax is 10815 and the total is 360815.
                    double sSumAssurd = maturityAdjusted / 1.0309;
                    sSumAssurd = sSumAssurd - sSumAssurd % 5000;
                    plan189.setSumAssured((int) Math.round(sSumAssurd));

                    plan189.setPlanName("189 (Jeevan Akshay-VI)");
                    // The annuity age is the entry age plus the plan 815 term.
                    plan189.setAge(plan815prev.getTerm() + plan815prev.getAge());
                    plan189.setPlan(189);
                    plan189.setMode("Single");
                    plan189.setBasicPremium((int) Math.round(sSumAssurd));
                    plan189.setServiceTax(calcServiceTax(sSumAssurd));
                    plan189.setTotalPremium(plan189.getBasicPremium() + plan189.getServicetax());
                    plan189.setRiderPremium(0);

                    bimDataList.add(plan189);

                    // ComboActivity receives the three-record list under "bim" inside a Bundle
                    // stored as the "bundle" extra.
                    bundle.putSerializable("bim", bimDataList);
                    bundle.putBoolean("isUN", true);
                    intent1.putExtra("bundle", bundle);
                    startActivity(intent1);
                } else {
                    Toast.makeText(getApplicationContext(), "Sum Assured Value Should Not be Zero.", Toast.LENGTH_SHORT).show();
                }
            }

        } else if (arg0.getId() == advPreCheckBox.getId()) {
            // The checkbox state is copied into the model, which the submitted records read
            // through isAdvPreContinuation.
            if (advPreCheckBox.isChecked()) {
                planModel.setAdvPreContinuation(true);
            } else
                planModel.setAdvPreContinuation(false);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_un);

        sumOffset = 0;

        // Bundle passed by the launching activity, stored for the life of this screen.
        intentBundle = getIntent().getBundleExtra("bundle");
        planNoTextView = (TextView) findViewById(R.id.plan_no_txtv);
        // The screen starts as plan 817, with tables read from the app's own databases folder.
        planCode = 817;
        String dbPath = "/data/data/" + getPackageName() + "/databases/";
        planModel = new PlanModel(" RATES_" + planCode, "CRITICAL", "TRNBN", "CRITICAL_PWB", "SLRIDERMAS", "PLANS", "REBATE", dbPath,
                planCode);
        // Order matters: the values object takes the model, the validator takes both, and the
        // calculator takes all three.
        planValues = new ValuesPlan_14(getApplicationContext(), dbPath, planModel);
        validator = new PlanValidator(getApplicationContext(), planModel, planValues);
        premiumCalculator = new BasePremiumCalculator(getApplicationContext(), planValues, planModel, validator);

        // Needs planValues for getAgeMax, so it must follow the construction above.
        buildAgeOptions();

        // initialise components
        ageSpinner = (Spinner) findViewById(R.id.age_spinner);
        termSpinner = (Spinner) findViewById(R.id.term_spinner);
        modeSpinner = (Spinner) findViewById(R.id.mode_spinner);
        ArrayAdapter<String> ageAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, ageOptions);
        ageAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        ArrayAdapter<String> modeAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, planValues.getPlanModes());
        modeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // The age adapter is set before listeners are attached; the initial selection the spinner
        // reports after layout is what first fills the term spinner.
        ageSpinner.setAdapter(ageAdapter);
        modeSpinner.setAdapter(modeAdapter);
        nameEditText = (EditText) findViewById(R.id.name_etxt);
        sumEditText = (EditText) findViewById(R.id.sum_etxt);
        dabEditText = (EditText) findViewById(R.id.dab_etxt);
        dabEditText.setTextColor(Color.BLACK);
        cirEditText = (EditText) findViewById(R.id.cir_etxt);
        cirEditText.setTextColor(Color.BLACK);
        trEditText = (EditText) findViewById(R.id.tr_etxt);
        trEditText.setTextColor(Color.BLACK);
        bonusEditText = (EditText) findViewById(R.id.bonus_etxt);
        // Both boxes start at "0", so readBonus and readFab return 0 until a term selection
        // refreshes them.
        bonusEditText.setText("0");
        fabEditText = (EditText) findViewById(R.id.fab_etxt);
        fabEditText.setText("0");
        submitButton = (Button) findViewById(R.id.button1);

        // Only the three spinners and the submit button are wired here.
        termSpinner.setOnItemSelectedListener(this);
        modeSpinner.setOnItemSelectedListener(this);
        ageSpinner.setOnItemSelectedListener(this);
        submitButton.setOnClickListener(this);
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.TextView.OnEditorActionListener#onEditorAction(android.widget.TextView, int, android.view.KeyEvent)
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning false lets the editor's default action run.
        return false;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.view.View.OnFocusChangeListener#onFocusChange(android.view.View, boolean)
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (v.getId() == sumEditText.getId()) {
            if (!hasFocus) {
                // Uses the cached value, so the check below compares against the first sum parsed.
                long sumAssured = getCachedSum();
                // Revalidates only when the sum differs from the last accepted one and a term is
                // selected.
                if ((lastSumAssured != sumAssured) && termSpinner.getSelectedItem() != null) {

                    validator.validateSumAssured(sumAssured);
                    if (!planModel.isSAValidated()) {
                        // Posting queues the runnable on the view, so it runs after the current
                        // focus change has finished.
                        sumEditText.post(new FKFocusRunnable1(this));
                    } else { // sum assured is validated
                        if (getCachedSum() < planValues.getTRMin()) {
                            disableTrInput();
                        }

                        // DAB follows the model's enable flag, while TR and CIR are disabled on
                        // every path.
                        setDabEnabled(planModel.isEnableDAB());

                        planModel.isEnableTR();
                        disableTrInput();

                        planModel.isEnableCIR();
                        disableCirInput();
                        // The FAB column and rider flags are set for the accepted sum, and
                        // lastSumAssured is recorded so an unchanged value later skips validation.
                        planModel.setFABColumn(sumAssured);
                        planModel.setDABValidated(true);
                        planModel.setTRValidated(true);
                        planModel.setCIRValidated(true);
                        refreshFab();
                        lastSumAssured = sumAssured;
                    }

                } else if (lastSumAssured == sumAssured) {
                    // An unchanged sum is marked valid again without calling the validator.
                    planModel.setSAValidated(true);
                }

            } else if (hasFocus) {
                focusedView = sumEditText;
            }

        } else if (v.getId() == dabEditText.getId()) {
            if (!hasFocus) {
                long sumDAB = readDabAmount();
                // The validator decides isDABValidated; a failure posts a runnable, and a success
                // records the amount.
                validator.validateDAB(sumDAB);

                if (!planModel.isDABValidated()) {
                    dabEditText.post(new FKFocusRunnable3(this));
                } else if ((lastDab != sumDAB) && planModel.isDABValidated()) {
                    lastDab = sumDAB;
                }

            } else if (hasFocus) {
                // On gaining focus, the box shows the DAB sum held by the model, which can differ
                // from the typed text.
                if (planModel.isDABValidated()) {
                    String modifiedSumDAB = String.valueOf(planModel.getSumDAB());
                    dabEditText.setText(modifiedSumDAB);
                }
                focusedView = dabEditText;
            }

        } else if (v.getId() == trEditText.getId()) {
            if (!hasFocus) {
                long sumTR = readTrAmount();
                // Same pattern as the DAB branch, using the TR validator and the lastTr record.
                validator.validateTR(sumTR);

                if (!planModel.isTRValidated()) {
                    trEditText.post(new FKFocusRunnable4(this));
                } else if ((lastTr != sumTR) && (planModel.isTRValidated())) {
                    lastTr = sumTR;

                }
            } else if (hasFocus) {
                if (planModel.isTRValidated()) {
                    String modifiedSumTR = String.valueOf(planModel.getSumTR());
                    trEditText.setText(modifiedSumTR);
                }
                focusedView = trEditText;
            }

        } else if (v.getId() == cirEditText.getId()) {
            if (!hasFocus) {
                long sumCIR = readCirAmount();
                // Same pattern as the DAB branch, using the CIR validator and the lastCir record.
                validator.validateCIR(sumCIR);

                if (!planModel.isCIRValidated()) {
                    cirEditText.post(new FKFocusRunnable2(this));

                } else if ((lastCir != sumCIR) && (planModel.isCIRValidated())) {
                    lastCir = sumCIR;

                }
                if (sumCIR == 0)
                    cirSpinner.setSelection(0);
            } else if (hasFocus) {
                // On gaining focus, the box is refilled from the model's CIR sum when it is
                // validated.
                if (planModel.isCIRValidated()) {
                    String modifiedSumCIR = String.valueOf(planModel.getSumCIR());
                    cirEditText.setText(modifiedSumCIR);
                }
                focusedView = cirEditText;
            }
        }

    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.AdapterView.OnItemSelectedListener#onItemSelected(android.widget.AdapterView, android.view.View, int, long)
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Mode: the name is copied to the model, then mapped to a fraction of a year and a count
        // per year; for example, "Quarterly" gives 0.25 and 4. Names not listed keep the previous
        // values.
        if (parent.getId() == modeSpinner.getId()) {
            selectedMode = getSelectedMode();
            planModel.setMode(selectedMode);
            if ((lastMode != selectedMode) && termSpinner.getSelectedItem() != null) {
                String selectedModeName = modeSpinner.getSelectedItem().toString();
                if (selectedModeName.equalsIgnoreCase("Yearly")) {
                    modeYears = 1;
                    modeFactor = 1;
                } else if (selectedModeName.equalsIgnoreCase("Half Yearly")) {
                    modeYears = 0.5;
                    modeFactor = 2;
                } else if (selectedModeName.equalsIgnoreCase("Quarterly")) {
                    modeYears = 0.25;
                    modeFactor = 4;
                } else if (selectedModeName.equalsIgnoreCase("Monthly")) {
                    modeYears = 0.08333333333333333;
                    modeFactor = 12;
                } else if (selectedModeName.equalsIgnoreCase("MONTHLY (ECS)")) {
                    modeYears = 0.08333333333333333;
                    modeFactor = 12;
                } else if (selectedModeName.equalsIgnoreCase("SSS")) {
                    modeYears = 0.08333333333333333;
                    modeFactor = 12;
                }
                // Passes the per-instalment fraction of a year to the model.
                planModel.setModeYears(modeYears);
                lastMode = selectedMode;
            }
        } else if (parent.getId() == termSpinner.getId()) {
            // getPolicyTerm() already subtracts the age from the selected maturity age
            term = getPolicyTerm();
            // Term and ppt are always equal for this plan.
            planModel.setTerm(term);
            planModel.setPpt(term);
            // Bonus and FAB depend on the new term, so both boxes are refreshed.
            refreshBonus();
            refreshFab();

            // TR and CIR input stay disabled either way; when a rider does not apply, its box is
            // set to "0" so readers get 0.
            if (validator.isTRApplicable()) {
                disableTrInput();
                sumEditText.clearFocus();
            } else {
                trEditText.setText("0");
                disableTrInput();
            }
            if (validator.isCIRApplicable()) {
                disableCirInput();
            } else {
                cirEditText.setText("0");
                disableCirInput();
            }

            if (lastTerm != term) {
                lastTerm = term;
            }
        } else if (parent.getId() == ageSpinner.getId()) {
            // Age: the validator runs first because the enable flags read below can depend on it.
            planModel.setAge(getAge());
            validator.validateAge(getAge());
            setDabEnabled(planModel.isEnableDAB());
            // Each rider's validated flag is read before and written back after, keeping it across
            // the age change.
            boolean dabValidated = planModel.isDABValidated();
            planModel.setDABValidated(dabValidated);
            boolean trValidated = planModel.isTRValidated();
            planModel.isEnableTR();
            disableTrInput();
            planModel.setTRValidated(trValidated);

            boolean cirValidated = planModel.isCIRValidated();

            planModel.isEnableCIR();
            disableCirInput();
            planModel.setCIRValidated(cirValidated);
            planModel.setMode(getSelectedMode());

            // The term list is recomputed and then cloned, so the filtering below does not touch
            // the array planValues holds.
            planValues.setTerms();
            String termOptionsTemp[] = planValues.getTerms().clone();
            int initAge = getAge();
            ArrayList al = new ArrayList();

            // the term spinner lists maturity ages (age + term) for terms of at least 15 years
            for (int i = 0; i < termOptionsTemp.length; i++) {

                // For age 30 and terms 12, 15 and 20, the list becomes "45" and "50".
                int termTemp = Integer.parseInt(termOptionsTemp[i]);
                if (termTemp >= 15) {
                    al.add(String.valueOf(initAge + termTemp));
                }
            }

            // Setting a new adapter replaces the term choices, and the new selection feeds the
            // term branch above.
            ArrayAdapter<String> termAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, al);
            termAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            termSpinner.setAdapter(termAdapter);

        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.AdapterView.OnItemSelectedListener#onNothingSelected(android.widget.AdapterView)
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /*
     * (non-Javadoc)
     * 
     * @see android.view.View.OnTouchListener#onTouch(android.view.View, android.view.MotionEvent)
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the touch unconsumed, so normal view handling still runs.
        return false;
    }

}
