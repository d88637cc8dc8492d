/*
 * Confirms leaving the main menu by resetting the plan total in BIMData to zero, asking the VM for
 * a garbage collection, resetting the activity's back-press state and finishing the activity, in
 * that order.
 */
package norvorix;

import android.content.DialogInterface;

import com.ixtalix.tab_bimadeep.MainMenuActivity;

public final class ExitConfirmListener implements DialogInterface.OnClickListener {
    final MainMenuActivity activity;

    public ExitConfirmListener(MainMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        BIMData.setTotalPlans(0);
        // System.gc is only a hint that the VM may ignore.
        System.gc();
        MainMenuActivity.resetBackPressed(this.activity);
        this.activity.finish();
    }
}
