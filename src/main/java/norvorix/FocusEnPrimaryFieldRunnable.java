/*
 * When run, requests input focus for the view returned by En_836.getDabField on the form.
 */
package norvorix;

import com.fenviro.bimadeep.En_836;

public final class FocusEnPrimaryFieldRunnable implements Runnable {
    final En_836 form;

    public FocusEnPrimaryFieldRunnable(En_836 activity) {
        this.form = activity;
    }

    public final void run() {
        En_836.getDabField(this.form).requestFocus();
    }
}
