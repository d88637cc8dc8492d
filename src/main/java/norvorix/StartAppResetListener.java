/*
 * Resets the plan count held by BIMData to zero, requests a garbage collection and closes the
 * activity.
 */
package norvorix;

import android.content.DialogInterface;

import com.fenviro.bimadeep.Start_app;
import com.ixtalix.tab_bimadeep.R;

import bellatra.BIMData;

public final class StartAppResetListener implements DialogInterface.OnClickListener {
   final Start_app owner;

   public StartAppResetListener(Start_app startApp) {
      this.owner = startApp;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      BIMData.setTotalPlans(0);
      System.gc();
      this.owner.finish();
      // Called right after finish so the slide animations replace the default exit transition.
      this.owner.overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
   }
}
