/*
 * Asks the VM for a garbage collection, a request it may ignore, and then cancels the dialog.
 */
package norvorix;

import android.content.DialogInterface;

import com.fenviro.bimadeep.Start_app;

public final class StartAppGcListener implements DialogInterface.OnClickListener {
   final Start_app owner;

   public StartAppGcListener(Start_app startApp) {
      this.owner = startApp;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      System.gc();
      dialog.cancel();
   }
}
