package norvorix;

import com.ixtalix.tab_bimadeep.M821;

/**
 * Runnable that requests focus for the field M821.getSumEditText returns.
 */
public final class FocusFirstField821 implements Runnable {
    final M821 activity;

    public FocusFirstField821(final M821 activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        M821.getSumEditText(activity).requestFocus();
    }
}
