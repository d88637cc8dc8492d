/*
 * Dialog button handler for MainMenuActivity. Whatever button it is attached to, it cancels the
 * dialog first and then calls acceptConditions with the activity.
 */
package norvorix;

import android.content.DialogInterface;

import com.ixtalix.tab_bimadeep.MainMenuActivity;

public final class MainMenuResetListener implements android.content.DialogInterface.OnClickListener {
    final MainMenuActivity activity;

    public MainMenuResetListener(MainMenuActivity mainmenuactivity) {
        activity = mainmenuactivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        MainMenuActivity.acceptConditions(activity);
    }
}
