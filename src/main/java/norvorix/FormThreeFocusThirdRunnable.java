/*
 * When run, moves input focus to the field returned by Activity_817.getTrField for the owning
 * activity.
 */
package norvorix;

import com.ixtalix.tab_bimadeep.Activity_817;

public final class FormThreeFocusThirdRunnable implements Runnable {
   final Activity_817 owner;

   public FormThreeFocusThirdRunnable(Activity_817 activity) {
      this.owner = activity;
   }

   @Override
   public final void run() {
      Activity_817.getTrField(this.owner).requestFocus();
   }
}
