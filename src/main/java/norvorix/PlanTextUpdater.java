/*
 * Runnable that writes one status line with plan name, percentage and status into
 * MainActivity.termTextView; because it touches a view it belongs on the UI thread.
 */
package norvorix;

import com.ixtalix.tab_bimadeep.MainActivity;

public final class PlanTextUpdater implements Runnable {
    private final String planName;
    private final String percent;
    private final String status;

    public PlanTextUpdater(String planName, String percent, String status) {
        this.planName = planName;
        this.percent = percent;
        this.status = status;
    }

    @Override
    public final void run() {
        // For example, plan A, percent 40 and status Done give "Plan : A", two tabs, "40%", two
        // tabs and "Done"; percent is passed without its sign.
        MainActivity.termTextView.setText("Plan : " + planName + "\t\t " + percent + "%\t\t " + status);
    }
}
