/*
 * When run, moves input focus to the field returned by Si_816.getTrField for its owner.
 */
package norvorix;

import com.fenviro.bimadeep.Si_816;

public final class FormTwoFocusThirdRunnable implements Runnable {
   final Si_816 owner;

   public FormTwoFocusThirdRunnable(Si_816 activity) {
      this.owner = activity;
   }

   @Override
   public final void run() {
      Si_816.getTrField(this.owner).requestFocus();
   }
}
