/*
 * Runnable that, when run, gives input focus to the TR field of the M814 form it holds.
 */
package norvorix;

import com.ixtalix.tab_bimadeep.M814;

public final class ProposalFormOneFocusSecond implements Runnable {
    final M814 form;

    public ProposalFormOneFocusSecond(M814 form) {
        this.form = form;
    }

    @Override
    public final void run() {
        M814.getTrEditText(form).requestFocus();
    }
}
