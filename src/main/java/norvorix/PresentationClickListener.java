/*
 * Starts a combined presentation from ComboActivity's plan list. With no plans it only shows a
 * message. Otherwise it stores the annuity choice on the last plan and sets BIMData's shared tax
 * and tax limit. It then resets the row and selection counters and runs a new ComboSaveTask in the
 * background.
 */
package norvorix;

import android.util.Log;
import android.view.View;

import com.ixtalix.tab_bimadeep.ComboActivity;

public final class PresentationClickListener implements View.OnClickListener {
    final ComboActivity activity;

    public PresentationClickListener(ComboActivity comboActivity) {
        this.activity = comboActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        try {
            if (ComboActivity.getPlans(this.activity).isEmpty()) {
                ComboActivity.showMessage("Please Add Plans for Presentation.", this.activity);
                return;
            }
            ((BIMData) ComboActivity.getPlans(this.activity).get(ComboActivity.getPlans(this.activity).size() - 1)).setAnnuity_option(this.activity.getAnnuitySelection());
            BIMData.setTax(ComboActivity.parseTax(this.activity));
            BIMData.setTaxLimit(ComboActivity.parseTaxLimit(this.activity));
            // The static counters are zeroed before the new save task starts, so a repeated click
            // starts them from zero again.
            ComboActivity.rowCount = 0;
            ComboActivity.selectedCount = 0;
            ComboActivity.setSaveTask(new ComboSaveTask());
            ComboActivity.getSaveTask().setActivity(this.activity);
            ComboActivity.getSaveTask().execute(new Void[0]);
        } catch (Exception ex) {
            Log.e("Exception", String.valueOf(ex.getMessage()), ex);
            ComboActivity.showMessage("Unable to create presentation. Please check the entered values.", this.activity);
        }
    }
}
