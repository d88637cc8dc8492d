package norvorix;

import com.ixtalix.tab_bimadeep.En_836;

/**
 * Posted task that focuses the sum-assured field when run.
 */
public final class FocusFieldRunnable2 implements Runnable {
    final En_836 activity;

    public FocusFieldRunnable2(En_836 plan836activity) {
        activity = plan836activity;
    }

    public final void run() {
        En_836.getSumAssuredField(activity).requestFocus();
    }
}
