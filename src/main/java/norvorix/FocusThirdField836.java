/*
 * Runnable whose run moves input focus to the EditText that M836.getDabEditText returns for the
 * held activity.
 */
package norvorix;

import com.ixtalix.tab_bimadeep.M836;

public final class FocusThirdField836 implements Runnable {
    final M836 activity;

    public FocusThirdField836(final M836 activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        M836.getDabEditText(activity).requestFocus();
    }
}
