/*
 * When run, requests input focus for the view returned by JN_818.getDabEditText on the form.
 */
package norvorix;

import com.fenviro.bimadeep.JN_818;

public final class FocusTertiaryFieldRunnable implements Runnable {
    final JN_818 form;

    public FocusTertiaryFieldRunnable(JN_818 activity) {
        this.form = activity;
    }

    public final void run() {
        JN_818.getDabEditText(this.form).requestFocus();
    }
}
