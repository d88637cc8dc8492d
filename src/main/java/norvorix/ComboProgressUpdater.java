/*
 * Runnable that copies the owning Combo2PlanCalculator's progress value onto the static
 * ComboActivity2.planProgressBar.
 */
package norvorix;

import com.ixtalix.tab_bimadeep.ComboActivity2;

final class ComboProgressUpdater implements Runnable {
    final Combo2PlanCalculator owner;

    ComboProgressUpdater(Combo2PlanCalculator owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // The int cast drops any fraction, so a progress of 57.9 shows as 57.
        ComboActivity2.planProgressBar.setProgress((int) this.owner.progress);
    }
}
