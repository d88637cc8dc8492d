package norvorix;

import com.ixtalix.tab_bimadeep.M821;

/**
 * Runnable that requests focus for the field M821.getCirEditText returns.
 */
public final class FocusSecondField821 implements Runnable {
    final M821 activity;

    public FocusSecondField821(final M821 activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        M821.getCirEditText(activity).requestFocus();
    }
}
