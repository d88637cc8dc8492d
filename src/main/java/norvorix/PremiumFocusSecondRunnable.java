/*
 * When run, asks the CIR EditText of its En_815 owner for input focus, and changes nothing else.
 */
package norvorix;

import com.fenviro.bimadeep.En_815;

public final class PremiumFocusSecondRunnable implements Runnable {
    final En_815 owner;

    public PremiumFocusSecondRunnable(En_815 activity) {
        this.owner = activity;
    }

    @Override
    public final void run() {
        En_815.getCirEdit(this.owner).requestFocus();
    }
}
