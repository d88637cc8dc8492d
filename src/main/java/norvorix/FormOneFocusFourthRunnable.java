/*
 * When run, moves input focus to the field returned by Si_813.getCirEditText for its owner.
 */
package norvorix;

import com.fenviro.bimadeep.Si_813;

public final class FormOneFocusFourthRunnable implements Runnable {
   final Si_813 owner;

   public FormOneFocusFourthRunnable(Si_813 activity) {
      this.owner = activity;
   }

   @Override
   public final void run() {
      Si_813.getCirEditText(this.owner).requestFocus();
   }
}
