/*
 * Runnable whose run moves input focus to the EditText that M836.getTrEditText returns for the
 * held activity.
 */
package norvorix;

import com.ixtalix.tab_bimadeep.M836;

public final class FocusFourthField836 implements Runnable {
    final M836 activity;

    public FocusFourthField836(final M836 activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        M836.getTrEditText(activity).requestFocus();
    }
}
