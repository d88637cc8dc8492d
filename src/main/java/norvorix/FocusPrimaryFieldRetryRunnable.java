/*
 * When run, requests input focus for the view returned by JN_818.getSumEditText on the given form.
 */
package norvorix;

import com.fenviro.bimadeep.JN_818;

public final class FocusPrimaryFieldRetryRunnable implements Runnable {
    final JN_818 form;

    public FocusPrimaryFieldRetryRunnable(JN_818 activity) {
        this.form = activity;
    }

    public final void run() {
        JN_818.getSumEditText(this.form).requestFocus();
    }
}
