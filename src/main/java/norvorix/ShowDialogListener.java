/*
 * Click listener that calls Activity.showDialog with id 0, so the dialog comes from the
 * Medical_reprot activity's own onCreateDialog handling.
 */
package norvorix;

import android.view.View;

import com.fenviro.bimadeep.Medical_reprot;

/**
 * Shows dialog 0 of the medical report screen.
 */
public final class ShowDialogListener implements View.OnClickListener {
    final Medical_reprot activity;

    public ShowDialogListener(Medical_reprot activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.showDialog(0);
    }
}
