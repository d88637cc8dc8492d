/*
 * Runnable that shows the given message in a non-cancelable dialog with the logodlg icon and the
 * title_activity_web string as its title. Its only button, Refresh, is handled by a
 * LicenseRefreshClickListener. That listener reaches back through this task's holder field to the
 * PolicyDataSource, so holder must stay set for the dialog's lifetime.
 */
package norvorix;

import android.app.Activity;
import android.view.ContextThemeWrapper;

import com.ixtalix.tab_bimadeep.R;

/**Task that shows the licence message with a Refresh button*/
final class LicenseErrorDialogTask implements Runnable {
    final PolicyDataSource holder;
    private final Activity activity;
    private final String message;

    /**Constructor initialization of LicenseErrorDialogTask*/
    LicenseErrorDialogTask(PolicyDataSource policyDatabase, Activity act, String msg) {
        this.holder = policyDatabase;
        this.activity = act;
        this.message = msg;
    }

    @Override
    /**Shows the non-cancelable message dialog*/
    public final void run() {


        // Wrapping the activity in a ContextThemeWrapper gives the dialog the device default
        // dialog theme, whatever theme the activity itself uses.
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(new ContextThemeWrapper(activity,
                android.R.style.Theme_DeviceDefault_Dialog));
        builder.setIcon(R.drawable.logodlg);
        builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton("Refresh",
                        new LicenseRefreshClickListener(this));
        android.app.AlertDialog alert11 = builder.create();
        alert11.setTitle(activity.getResources().getString(R.string.title_activity_web));
        alert11.show();



    }

}
