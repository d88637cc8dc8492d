/*
 * Runnable that, when run, gives input focus to the TR field of the M817 form it holds.
 */
package norvorix;

import com.ixtalix.tab_bimadeep.M817;

public final class ProposalFormFourFocusFourth implements Runnable {
    final M817 form;

    public ProposalFormFourFocusFourth(M817 form) {
        this.form = form;
    }

    @Override
    public final void run() {
        M817.getTrEditText(form).requestFocus();
    }
}
