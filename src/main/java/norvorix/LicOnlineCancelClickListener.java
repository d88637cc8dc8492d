/*
 * Dialog button handler whose click only cancels the dialog.
 */
package norvorix;

import android.content.DialogInterface;

public final class LicOnlineCancelClickListener implements DialogInterface.OnClickListener {
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
