/*
 * Dialog button handler for MainMenuActivity. It requests garbage collection, resets the
 * activity's back-pressed state through resetBackPressed, and then cancels the dialog.
 */
package norvorix;

import android.content.DialogInterface;

import com.ixtalix.tab_bimadeep.MainMenuActivity;

public final class MainMenuCleanupListener implements android.content.DialogInterface.OnClickListener {
    final MainMenuActivity activity;

    public MainMenuCleanupListener(MainMenuActivity mainmenuactivity) {
        activity = mainmenuactivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        System.gc();
        MainMenuActivity.resetBackPressed(activity);
        dialog.cancel();
    }
}
