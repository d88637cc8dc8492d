/*
 * Dialog button listener that cancels its dialog, whichever button was pressed.
 */
package norvorix;

import android.content.DialogInterface;

public final class MixCancelClickListener implements DialogInterface.OnClickListener {
    public final void onClick(DialogInterface dialog, int whichButton) {
        dialog.cancel();
    }

    public MixCancelClickListener() {
    }
}
