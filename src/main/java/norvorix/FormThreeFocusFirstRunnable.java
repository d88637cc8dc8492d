/*
 * When run, moves input focus to the field returned by Activity_817.getSumField for the owning
 * activity.
 */
package norvorix;

import com.ixtalix.tab_bimadeep.Activity_817;

public final class FormThreeFocusFirstRunnable implements Runnable {
   final Activity_817 owner;

   public FormThreeFocusFirstRunnable(Activity_817 activity) {
      this.owner = activity;
   }

   @Override
   public final void run() {
      Activity_817.getSumField(this.owner).requestFocus();
   }
}
