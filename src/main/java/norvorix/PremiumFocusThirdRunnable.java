/*
 * When run, requests input focus for the DAB EditText of its En_815 owner, and does nothing more.
 */
package norvorix;

import com.fenviro.bimadeep.En_815;

public final class PremiumFocusThirdRunnable implements Runnable {
    final En_815 owner;

    public PremiumFocusThirdRunnable(En_815 activity) {
        this.owner = activity;
    }

    @Override
    public final void run() {
        En_815.getDabEdit(this.owner).requestFocus();
    }
}
