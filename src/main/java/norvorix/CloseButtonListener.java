/*
 * Click listener that finishes the activity given to its constructor when its view is clicked,
 * like the back-button listener.
 */
package norvorix;

import android.view.View;

import com.fenviro.bimadeep.Advance_prem_calc;

public final class CloseButtonListener implements View.OnClickListener {
    final Advance_prem_calc activity;

    public CloseButtonListener(Advance_prem_calc advance_prem_calc) {
        this.activity = advance_prem_calc;
    }

    @Override
    public final void onClick(View v) {
        this.activity.finish();
    }
}
