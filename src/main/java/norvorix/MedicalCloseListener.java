/*
 * Click listener that finishes the Medical_reprot activity passed to its constructor, which closes
 * the medical report screen.
 */
package norvorix;

import android.view.View;

import com.fenviro.bimadeep.Medical_reprot;

/**
 * Closes the medical report screen.
 */
public final class MedicalCloseListener implements View.OnClickListener {
    final Medical_reprot activity;

    public MedicalCloseListener(Medical_reprot activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
