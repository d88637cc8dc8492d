/*
 * Runnable that, when run, gives input focus to the TR field of the Mb841 form it holds.
 */
package norvorix;

import com.ixtalix.tab_bimadeep.Mb841;

public final class BeneficiaryFormFocusFourth implements Runnable {
    final Mb841 form;

    public BeneficiaryFormFocusFourth(Mb841 form) {
        this.form = form;
    }

    @Override
    public final void run() {
        Mb841.getTrField(form).requestFocus();
    }
}
