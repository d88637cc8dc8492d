/*
 * Runnable that, when run, gives input focus to the CIR field of the M817 form it holds.
 */
package norvorix;

import com.ixtalix.tab_bimadeep.M817;

public final class ProposalFormFourFocusSecond implements Runnable {
    final M817 form;

    public ProposalFormFourFocusSecond(M817 form) {
        this.form = form;
    }

    @Override
    public final void run() {
        M817.getCirEditText(form).requestFocus();
    }
}
