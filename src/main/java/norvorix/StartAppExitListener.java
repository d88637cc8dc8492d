/*
 * Dismisses the dialog before finishing the activity, so the dialog's window is closed before the
 * activity that owns it goes away.
 */
package norvorix;

import android.content.DialogInterface;

import com.fenviro.bimadeep.Start_app;

public final class StartAppExitListener implements DialogInterface.OnClickListener {
   final Start_app owner;

   public StartAppExitListener(Start_app startApp) {
      this.owner = startApp;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
      this.owner.finish();
   }
}
