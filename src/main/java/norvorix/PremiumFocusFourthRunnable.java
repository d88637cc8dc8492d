/*
 * When run, moves input focus to the TR EditText of its En_815 owner, without other side effects.
 */
package norvorix;

import com.fenviro.bimadeep.En_815;

public final class PremiumFocusFourthRunnable implements Runnable {
    final En_815 owner;

    public PremiumFocusFourthRunnable(En_815 activity) {
        this.owner = activity;
    }

    @Override
    public final void run() {
        En_815.getTrEdit(this.owner).requestFocus();
    }
}
