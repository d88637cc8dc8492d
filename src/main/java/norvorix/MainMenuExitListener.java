/*
 * Dialog button handler that dismisses the dialog first and then finishes MainMenuActivity. The
 * button closes both the dialog and the screen.
 */
package norvorix;

import android.content.DialogInterface;

import com.ixtalix.tab_bimadeep.MainMenuActivity;

public final class MainMenuExitListener implements android.content.DialogInterface.OnClickListener {
    final MainMenuActivity activity;

    public MainMenuExitListener(MainMenuActivity mainmenuactivity) {
        activity = mainmenuactivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
        activity.finish();
    }
}
