/*
 * Runnable whose run moves input focus to the EditText that M836.getSumEditText returns for the
 * held activity.
 */
package norvorix;

import com.ixtalix.tab_bimadeep.M836;

public final class FocusFirstField836 implements Runnable {
    final M836 activity;

    public FocusFirstField836(final M836 activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        M836.getSumEditText(activity).requestFocus();
    }
}
