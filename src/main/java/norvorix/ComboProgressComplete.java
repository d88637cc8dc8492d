/*
 * Runnable that fills the static ComboActivity2.planProgressBar to 100, marking plan progress
 * complete; because it touches a view it belongs on the UI thread.
 */
package norvorix;

import com.ixtalix.tab_bimadeep.ComboActivity2;

final class ComboProgressComplete implements Runnable {
    final Combo2PlanCalculator owner;

    ComboProgressComplete(Combo2PlanCalculator owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        ComboActivity2.planProgressBar.setProgress(100);
    }
}
