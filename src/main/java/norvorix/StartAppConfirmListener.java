/*
 * Cancels the dialog first, then calls Start_app.acceptConditions on the owning activity, so the
 * dialog is gone before that work starts.
 */
package norvorix;

import android.content.DialogInterface;

import com.fenviro.bimadeep.Start_app;

public final class StartAppConfirmListener implements DialogInterface.OnClickListener {
   final Start_app owner;

   public StartAppConfirmListener(Start_app startApp) {
      this.owner = startApp;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      dialog.cancel();
      Start_app.acceptConditions(this.owner);
   }
}
