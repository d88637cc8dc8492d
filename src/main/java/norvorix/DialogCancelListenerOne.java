/*
 * Dialog button handler that cancels its dialog, whichever button it is attached to.
 */
package norvorix;

import android.content.DialogInterface;

public final class DialogCancelListenerOne implements android.content.DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which)  {
        dialog.cancel();
    }
}
