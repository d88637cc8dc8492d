package norvorix;

import com.ixtalix.tab_bimadeep.M821;

/**
 * Runnable that requests focus for the field M821.getTrEditText returns.
 */
public final class FocusFourthField821 implements Runnable {
    final M821 activity;

    public FocusFourthField821(final M821 activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        M821.getTrEditText(activity).requestFocus();
    }
}
