/*
 * Handles the dialog's cancel button. It requests garbage collection, calls resetBackPressed on
 * the main menu activity, then cancels the dialog and leaves the activity open.
 */
package norvorix;

import android.content.DialogInterface;

import com.fenviro.bimadeep.MainMenuActivity;

public final class MainMenuCancelListener implements android.content.DialogInterface.OnClickListener {

    final MainMenuActivity activity;

    public MainMenuCancelListener(MainMenuActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        System.gc();
        MainMenuActivity.resetBackPressed(activity);
        dialoginterface.cancel();
    }
}
