/*
 * When run, moves input focus to the field returned by Si_816.getDabField for its owner.
 */
package norvorix;

import com.fenviro.bimadeep.Si_816;

public final class FormTwoFocusSecondRunnable implements Runnable {
   final Si_816 owner;

   public FormTwoFocusSecondRunnable(Si_816 activity) {
      this.owner = activity;
   }

   @Override
   public final void run() {
      Si_816.getDabField(this.owner).requestFocus();
   }
}
