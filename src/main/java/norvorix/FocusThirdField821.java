package norvorix;

import com.ixtalix.tab_bimadeep.M821;

/**
 * Runnable that requests focus for the field M821.getDabEditText returns.
 */
public final class FocusThirdField821 implements Runnable {
    final M821 activity;

    public FocusThirdField821(final M821 activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        M821.getDabEditText(activity).requestFocus();
    }
}
