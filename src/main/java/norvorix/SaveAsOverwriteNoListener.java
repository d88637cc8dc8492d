/*
 * Handles No on the overwrite prompt by clearing the SaveAs dirty flag, reached through the
 * confirm listener's owner, and then cancelling the prompt.
 */
package norvorix;

import android.content.DialogInterface;

import com.fenviro.bimadeep.SaveAs;

final class SaveAsOverwriteNoListener implements DialogInterface.OnClickListener {
   final SaveAsConfirmListener owner;

   SaveAsOverwriteNoListener(SaveAsConfirmListener listener) {
      this.owner = listener;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      SaveAs.setDirty(this.owner.owner, false);
      dialog.cancel();
   }
}
