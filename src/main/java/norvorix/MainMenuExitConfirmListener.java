/*
 * Handles confirming the exit dialog. It sets BIMData's total plans to zero, requests garbage
 * collection and calls resetBackPressed. It then finishes the main menu activity rather than only
 * cancelling the dialog.
 */
package norvorix;

import android.content.DialogInterface;

import com.fenviro.bimadeep.MainMenuActivity;

import bellatra.BIMData;

public final class MainMenuExitConfirmListener implements android.content.DialogInterface.OnClickListener {

    final MainMenuActivity activity;

    public MainMenuExitConfirmListener(MainMenuActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        BIMData.setTotalPlans(0);
        System.gc();
        MainMenuActivity.resetBackPressed(activity);
        activity.finish();
    }
}
