/*
 * Runnable that, when run, gives input focus to the DAB field of the M817 form it holds.
 */
package norvorix;

import com.ixtalix.tab_bimadeep.M817;

public final class ProposalFormFourFocusThird implements Runnable {
    final M817 form;

    public ProposalFormFourFocusThird(M817 form) {
        this.form = form;
    }

    @Override
    public final void run() {
        M817.getDabEditText(form).requestFocus();
    }
}
