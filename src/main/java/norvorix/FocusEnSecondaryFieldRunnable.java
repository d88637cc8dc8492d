/*
 * When run, requests input focus for the view returned by En_836.getTrField on the form.
 */
package norvorix;

import com.fenviro.bimadeep.En_836;

public final class FocusEnSecondaryFieldRunnable implements Runnable {
    final En_836 form;

    public FocusEnSecondaryFieldRunnable(En_836 activity) {
        this.form = activity;
    }

    public final void run() {
        En_836.getTrField(this.form).requestFocus();
    }
}
