/*
 * Runnable that, when run, gives input focus to the CIR field of the Mb841 form it holds.
 */
package norvorix;

import com.ixtalix.tab_bimadeep.Mb841;

public final class BeneficiaryFormFocusSecond implements Runnable {
    final Mb841 form;

    public BeneficiaryFormFocusSecond(Mb841 form) {
        this.form = form;
    }

    @Override
    public final void run() {
        Mb841.getCirField(form).requestFocus();
    }
}
