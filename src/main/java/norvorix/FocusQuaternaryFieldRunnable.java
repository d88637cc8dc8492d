/*
 * When run, requests input focus for the view returned by JN_818.getTrEditText on the form.
 */
package norvorix;

import com.fenviro.bimadeep.JN_818;

public final class FocusQuaternaryFieldRunnable implements Runnable {
    final JN_818 form;

    public FocusQuaternaryFieldRunnable(JN_818 activity) {
        this.form = activity;
    }

    public final void run() {
        JN_818.getTrEditText(this.form).requestFocus();
    }
}
