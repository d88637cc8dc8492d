/*
 * Runnable that, when run, gives input focus to the sum assured field of the Mb841 form it holds.
 */
package norvorix;

import com.ixtalix.tab_bimadeep.Mb841;

public final class BeneficiaryFormFocusFirst implements Runnable {
    final Mb841 form;

    public BeneficiaryFormFocusFirst(Mb841 form) {
        this.form = form;
    }

    @Override
    public final void run() {
        Mb841.getSumAssuredField(form).requestFocus();
    }
}
