/*
 * When run, requests input focus for the view returned by JN_818.getCirEditText on the form.
 */
package norvorix;

import com.fenviro.bimadeep.JN_818;

public final class FocusSecondaryFieldRunnable implements Runnable {
    final JN_818 form;

    public FocusSecondaryFieldRunnable(JN_818 activity) {
        this.form = activity;
    }

    public final void run() {
        JN_818.getCirEditText(this.form).requestFocus();
    }
}
