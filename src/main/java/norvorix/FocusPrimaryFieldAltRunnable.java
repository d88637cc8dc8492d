/*
 * When run, requests input focus for the view returned by JN_818.getSumEditText on the form.
 */
package norvorix;

import com.fenviro.bimadeep.JN_818;

public final class FocusPrimaryFieldAltRunnable implements Runnable {
    final JN_818 form;

    public FocusPrimaryFieldAltRunnable(JN_818 form) {
        this.form = form;
    }

    public final void run() {
        JN_818.getSumEditText(this.form).requestFocus();
    }
}
