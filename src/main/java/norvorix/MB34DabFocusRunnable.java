/*
 * Runnable that requests input focus for the MB34 view returned by getDabField.
 */
package norvorix;

import com.fenviro.bimadeep.MB34;

public final class MB34DabFocusRunnable implements Runnable {
    final MB34 activity;

    public MB34DabFocusRunnable(MB34 mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void run() {
        MB34.getDabField(activity).requestFocus();
    }
}
