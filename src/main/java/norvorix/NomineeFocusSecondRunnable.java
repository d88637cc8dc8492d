/*
 * When run, requests input focus for the CIR field of its En_836 owner, and does nothing more.
 */
package norvorix;

import com.fenviro.bimadeep.En_836;

public final class NomineeFocusSecondRunnable implements Runnable {
    final En_836 owner;

    public NomineeFocusSecondRunnable(En_836 activity) {
        this.owner = activity;
    }

    @Override
    public final void run() {
        En_836.getCirField(this.owner).requestFocus();
    }
}
