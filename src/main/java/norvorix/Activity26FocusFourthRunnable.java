/*
 * When run, moves input focus to the field returned by Activity26.getCirField for the owning
 * activity.
 */
package norvorix;

import com.ixtalix.tab_bimadeep.Activity26;

public final class Activity26FocusFourthRunnable implements Runnable {
   final Activity26 owner;

   public Activity26FocusFourthRunnable(Activity26 activity) {
      this.owner = activity;
   }

   @Override
   public final void run() {
      Activity26.getCirField(this.owner).requestFocus();
   }
}
