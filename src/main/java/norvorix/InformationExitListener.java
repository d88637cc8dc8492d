/*
 * Click listener that calls finish on the Plan_Information activity it was given, which closes the
 * screen and removes it from the back stack.
 */
package norvorix;

import android.view.View;

import com.fenviro.bimadeep.Plan_Information;

/**
 * Closes the information screen.
 */
public final class InformationExitListener implements View.OnClickListener {
    final Plan_Information information;

    public InformationExitListener(Plan_Information a_information) {
        information = a_information;
    }

    @Override
    public final void onClick(View v) {
        information.finish();
    }
}
