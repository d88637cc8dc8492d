/*
 * Runnable that, when run, gives input focus to the TR input of the M816 form it holds.
 */
package norvorix;

import com.ixtalix.tab_bimadeep.M816;

public final class ProposalFormThreeFocusFourth implements Runnable {
    final M816 form;

    public ProposalFormThreeFocusFourth(M816 form) {
        this.form = form;
    }

    @Override
    public final void run() {
        M816.getTrInput(form).requestFocus();
    }
}
