/*
 * When run, moves input focus to the TR field of its En_14 owner, with no other effect.
 */
package norvorix;

import com.fenviro.bimadeep.En_14;

public final class SummaryFocusFourthRunnable implements Runnable {
    final En_14 owner;

    public SummaryFocusFourthRunnable(En_14 activity) {
        this.owner = activity;
    }

    @Override
    public final void run() {
        En_14.getTrField(this.owner).requestFocus();
    }
}
