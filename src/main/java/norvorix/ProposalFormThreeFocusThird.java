/*
 * Runnable that, when run, gives input focus to the DAB input of the M816 form it holds.
 */
package norvorix;

import com.ixtalix.tab_bimadeep.M816;

public final class ProposalFormThreeFocusThird implements Runnable {
    final M816 form;

    public ProposalFormThreeFocusThird(M816 form) {
        this.form = form;
    }

    @Override
    public final void run() {
        M816.getDabInput(form).requestFocus();
    }
}
