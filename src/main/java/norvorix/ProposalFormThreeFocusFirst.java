/*
 * Runnable that, when run, gives input focus to the sum input of the M816 form it holds.
 */
package norvorix;

import com.ixtalix.tab_bimadeep.M816;

public final class ProposalFormThreeFocusFirst implements Runnable {
    final M816 form;

    public ProposalFormThreeFocusFirst(M816 form) {
        this.form = form;
    }

    @Override
    public final void run() {
        M816.getSumInput(form).requestFocus();
    }
}
