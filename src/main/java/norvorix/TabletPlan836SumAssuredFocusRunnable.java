/*
 * Runnable that, when run, requests input focus for the field returned by
 * En_836.getSumAssuredField.
 */
package norvorix;

import com.ixtalix.tab_bimadeep.En_836;

public final class TabletPlan836SumAssuredFocusRunnable implements Runnable {
    final En_836 activity;

    public TabletPlan836SumAssuredFocusRunnable(En_836 plan836activity) {
        activity = plan836activity;
    }

    public final void run() {
        En_836.getSumAssuredField(activity).requestFocus();
    }
}
