/*
 * Runnable that requests input focus for the MB34 view returned by getTrField.
 */
package norvorix;

import com.fenviro.bimadeep.MB34;

public final class MB34TrFocusRunnable implements Runnable {
    final MB34 activity;

    public MB34TrFocusRunnable(MB34 mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void run() {
        MB34.getTrField(activity).requestFocus();
    }
}
