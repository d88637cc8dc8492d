/*
 * When run, moves input focus to the TR EditText of its En_814 owner, with no other effect.
 */
package norvorix;

import com.fenviro.bimadeep.En_814;

public final class PolicyFocusFourthRunnable implements Runnable {
    final En_814 owner;

    public PolicyFocusFourthRunnable(En_814 activity) {
        this.owner = activity;
    }

    @Override
    public final void run() {
        En_814.getTrEditText(this.owner).requestFocus();
    }
}
