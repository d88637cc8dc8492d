/*
 * Closes the dialog it is attached to by cancelling it, which also runs any cancel listener that
 * dialog has.
 */
package norvorix;

import android.content.DialogInterface;

import com.fenviro.bimadeep.SaveAs;

public final class SaveAsCancelListener implements DialogInterface.OnClickListener {
   final SaveAs owner;

   public SaveAsCancelListener(SaveAs saveAs) {
      this.owner = saveAs;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      dialog.cancel();
   }
}
