/*
 * When run, moves input focus to the field returned by Si_816.getCirField for its owner.
 */
package norvorix;

import com.fenviro.bimadeep.Si_816;

public final class FormTwoFocusFourthRunnable implements Runnable {
   final Si_816 owner;

   public FormTwoFocusFourthRunnable(Si_816 activity) {
      this.owner = activity;
   }

   @Override
   public final void run() {
      Si_816.getCirField(this.owner).requestFocus();
   }
}
