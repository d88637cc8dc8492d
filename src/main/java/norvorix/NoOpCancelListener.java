/*
 * Closes whichever dialog it is attached to by cancelling it, and does nothing else.
 */
package norvorix;

import android.content.DialogInterface;

public final class NoOpCancelListener implements DialogInterface.OnClickListener {
   @Override
   public final void onClick(DialogInterface dialog, int which) {
      dialog.cancel();
   }
}
