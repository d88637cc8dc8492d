package norvorix;

import com.fenviro.bimadeep.MB34;

/**
 * Gives input focus to the activity's tr field when run.
 */
public final class RequestFocusRunnable4 implements Runnable {
    final MB34 activity;

    public RequestFocusRunnable4(MB34 mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void run() {
        MB34.getTrField(activity).requestFocus();
    }
}
