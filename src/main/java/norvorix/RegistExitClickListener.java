/*
 * Dialog button handler that hints a garbage collection and finishes the held RegistActivity;
 * unlike ExitAppClickListener, it does not end the process.
 */
package norvorix;

import android.content.DialogInterface;

import com.ixtalix.tab_bimadeep.RegistActivity;

public final class RegistExitClickListener implements DialogInterface.OnClickListener {
    final com.ixtalix.tab_bimadeep.RegistActivity activity;

    public RegistExitClickListener(RegistActivity registActivity) {

        this.activity = registActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        System.gc();
        this.activity.finish();
    }
}
