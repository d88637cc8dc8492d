/*
 * Handles Yes on the overwrite prompt by setting the SaveAs dirty flag, reached through the
 * confirm listener's owner, and then cancelling the prompt.
 */
package norvorix;

import android.content.DialogInterface;

import com.fenviro.bimadeep.SaveAs;

final class SaveAsOverwriteYesListener implements DialogInterface.OnClickListener {
   final SaveAsConfirmListener owner;

   SaveAsOverwriteYesListener(SaveAsConfirmListener listener) {
      this.owner = listener;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      SaveAs.setDirty(this.owner.owner, true);
      dialog.cancel();
   }
}
