/*
 * Confirms the add-member dialog: it copies term, age and plan into the MemberEntry, checks the
 * sum assured against the limits and the activity defaults, then prices the entry through the
 * activity's premium calculator. A member flagged as child gets the base premium only. A spouse is
 * priced through calculateFullPremium after the rider checks. The entry is appended to the shared
 * list and the dialog closed only on success; each failed check shows an alert and leaves the
 * dialog open.
 */
package norvorix;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.ixtalix.tab_bimadeep.P904_Activity;

import java.util.List;

public final class PlanConfirmClickListener implements View.OnClickListener {
    final P904_Activity activity;
    private final Spinner termSpinner;
    private final EditText ageField;
    private final Spinner planSpinner;
    private final MemberEntry entry;
    private final EditText sumAssuredField;
    /**
     * Upper limit for the sum assured, checked before the defaults' minimum and multiple.
     */
    private final int maxSumAssured;
    private final EditText dabField;
    private final EditText cirField;
    /**
     * Upper limit for dab, checked after the 25000-multiple rule.
     */
    private final int maxDab;
    /**
     * List that receives the finished entry; nothing is added when a check fails.
     */
    private final List entries;
    private final Dialog dialog;

    public PlanConfirmClickListener(P904_Activity activity, Spinner termSpinner, EditText ageField, Spinner planSpinner,
                                    MemberEntry entry, EditText sumAssuredField, int maxSumAssured,
                                    EditText dabField, EditText cirField, int maxDab, List entries, Dialog dialog) {
        super();
        this.activity = activity;
        this.termSpinner = termSpinner;
        this.ageField = ageField;
        this.planSpinner = planSpinner;
        this.entry = entry;
        this.sumAssuredField = sumAssuredField;
        this.maxSumAssured = maxSumAssured;
        this.dabField = dabField;
        this.cirField = cirField;
        this.maxDab = maxDab;
        this.entries = entries;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Assumes the term spinner items are numeric text; any other item makes parseInt throw out
        // of onClick.
        int term = Integer.parseInt(this.termSpinner.getSelectedItem().toString());
        String age = this.ageField.getText().toString();
        String plan = this.planSpinner.getSelectedItem().toString();
        // These fields are written before any check runs, so a rejected attempt still leaves them
        // changed on the entry.
        this.entry.term = term;
        this.entry.age = age;
        this.entry.plan = plan;

        String sumAssuredText = this.sumAssuredField.getText().toString();
        int sumAssured;
        // Empty or non-numeric text falls to 0 and gets the "should not be empty" alert;
        // entry.sumAssured is updated only when parsing succeeds.
        try {
            sumAssured = Integer.parseInt(sumAssuredText);
            this.entry.sumAssured = sumAssured;
        } catch (Exception e) {
            sumAssured = 0;
        }

        // Checks run in a fixed order and stop at the first failure. With a max of 500000, a
        // minimum of 100000 and a multiple of 50000: 600000 fails the max check, 75000 the
        // minimum, 125000 the multiple, and 150000 passes.
        if (sumAssured <= 0) {
            this.activity.showAlert("HCB Should Not Be Empty.");
        } else if (sumAssured > this.maxSumAssured) {
            this.activity.showAlert("HCB Should Not Be More Than " + this.maxSumAssured);
        } else if (sumAssured < P904_Activity.getDefaults(this.activity).getSumAssuredMin()) {
            this.activity.showAlert("HCB Should Not Be Less Than " + P904_Activity.getDefaults(this.activity).getSumAssuredMin());
        } else if (sumAssured % P904_Activity.getDefaults(this.activity).getSumAssuredMultiple() != 0) {
            this.activity.showAlert("HCB Should Be In Multiple of " + P904_Activity.getDefaults(this.activity).getSumAssuredMultiple());
        } else {
            int basePremium;
            // A member that is neither spouse nor child returns here without being added, and the
            // dialog stays open.
            if (!this.entry.spouse) {
                if (this.entry.child) {
                    // Children and parents carry no riders
                    basePremium = P904_Activity.getPremiumCalculator(this.activity).calculateStdPremium(
                            term, P904_Activity.getPlanModel(this.activity).getGender(), sumAssured);
                    this.entry.basePremium = basePremium;
                    this.entry.dabPremium = 0;
                    this.entry.trPremium = 0;
                    this.entry.ridersPremium = 0;
                    // Riders are zero here, so tax is computed on the base alone and totalPremium
                    // equals grossPremium; for example base 1000 gives total = gross = 1000 plus
                    // the tax on 1000.
                    this.entry.tax = P904_Activity.getPremiumCalculator(this.activity).getServiceTaxAmount(
                            this.entry.basePremium + this.entry.ridersPremium);
                    this.entry.totalPremium = this.entry.basePremium + this.entry.ridersPremium + this.entry.tax;
                    this.entry.grossPremium = this.entry.basePremium + P904_Activity.getPremiumCalculator(this.activity).getServiceTaxAmount(this.entry.basePremium);
                    // Adding before dismissing means the entry is only in the list once the dialog
                    // closes successfully.
                    this.entries.add(this.entry);
                    this.dialog.dismiss();
                }
                return;
            }

            // Rider field checks are delegated to the activity; on false it returns with no alert
            // from this class and the dialog stays open.
            if (!P904_Activity.validateRidersFor(this.activity, this.dabField, this.cirField)) {
                return;
            }

            String dabText = this.dabField.getText().toString();
            String cirText = this.cirField.getText().toString();
            int dab;
            // An empty or non-numeric dab field becomes 0 and so takes the dab <= 0 path below.
            try {
                dab = Integer.parseInt(dabText);
            } catch (Exception e) {
                dab = 0;
            }

            try {
                Integer.parseInt(cirText);
            } catch (Exception e) {
            }

            // Zero or negative dab skips the dab rules; rider premiums are still read from the
            // calculator after calculateFullPremium.
            if (dab <= 0) {
                basePremium = P904_Activity.getPremiumCalculator(this.activity).calculateFullPremium(term, plan, sumAssured, dab);
                this.entry.basePremium = basePremium;
                this.entry.dabPremium = P904_Activity.getPremiumCalculator(this.activity).getDabCharge();
                this.entry.trPremium = P904_Activity.getPremiumCalculator(this.activity).getTermRiderCharge();
                this.entry.ridersPremium = P904_Activity.getPremiumCalculator(this.activity).getDabCharge()
                        + P904_Activity.getPremiumCalculator(this.activity).getTermRiderCharge();
                this.entry.tax = P904_Activity.getPremiumCalculator(this.activity).getServiceTaxAmount(this.entry.basePremium + this.entry.ridersPremium);
                this.entry.totalPremium = this.entry.basePremium + this.entry.ridersPremium + this.entry.tax;
                this.entry.grossPremium = this.entry.basePremium + P904_Activity.getPremiumCalculator(this.activity).getServiceTaxAmount(this.entry.basePremium);
                this.entries.add(this.entry);
                this.dialog.dismiss();
            } else if (dab % 25000 != 0) {
                this.activity.showAlert("DAB Should Be In Multiple of 25000");
            } else if (dab > this.maxDab) {
                this.activity.showAlert("DAB Should Not Be More Than " + this.maxDab);
            } else {
                // Only this branch stores dab on the entry. getDabCharge and getTermRiderCharge
                // must be read after calculateFullPremium, as in the branch above.
                this.entry.dab = dab;
                basePremium = P904_Activity.getPremiumCalculator(this.activity).calculateFullPremium(term, plan, sumAssured, dab);
                // Here basePremium is the calculator result plus getDabCharge(), unlike the dab <=
                // 0 branch, which stores the bare result.
                this.entry.basePremium = basePremium + P904_Activity.getPremiumCalculator(this.activity).getDabCharge();
                this.entry.dabPremium = P904_Activity.getPremiumCalculator(this.activity).getDabCharge();
                this.entry.trPremium = P904_Activity.getPremiumCalculator(this.activity).getTermRiderCharge();
                this.entry.ridersPremium = P904_Activity.getPremiumCalculator(this.activity).getDabCharge()
                        + P904_Activity.getPremiumCalculator(this.activity).getTermRiderCharge();
                // Tax is on base plus riders, while gross adds only the tax on the base; for
                // example base 2000 and riders 300 tax 2300 for the total but 2000 for the gross.
                this.entry.tax = P904_Activity.getPremiumCalculator(this.activity).getServiceTaxAmount(this.entry.basePremium + this.entry.ridersPremium);
                this.entry.totalPremium = this.entry.basePremium + this.entry.ridersPremium + this.entry.tax;
                this.entry.grossPremium = this.entry.basePremium + P904_Activity.getPremiumCalculator(this.activity).getServiceTaxAmount(this.entry.basePremium);
                this.entries.add(this.entry);
                this.dialog.dismiss();
            }
        }
    }
}
