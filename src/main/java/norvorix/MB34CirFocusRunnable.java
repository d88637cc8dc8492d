/*
 * Runnable that requests input focus for the MB34 view returned by getCirField.
 */
package norvorix;

import com.fenviro.bimadeep.MB34;

public final class MB34CirFocusRunnable implements Runnable {
    final MB34 activity;

    public MB34CirFocusRunnable(MB34 mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void run() {
        MB34.getCirField(activity).requestFocus();
    }
}
