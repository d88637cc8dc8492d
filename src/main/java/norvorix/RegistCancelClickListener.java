/*
 * Dialog button handler that hints a garbage collection and then cancels its dialog, leaving the
 * held RegistActivity open.
 */
package norvorix;

import android.content.DialogInterface;

import com.ixtalix.tab_bimadeep.RegistActivity;

public final class RegistCancelClickListener implements DialogInterface.OnClickListener {
    final com.ixtalix.tab_bimadeep.RegistActivity activity;

    public RegistCancelClickListener(RegistActivity registActivity) {

        this.activity = registActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        System.gc();
        dialogInterface.cancel();
    }
}
