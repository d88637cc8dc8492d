/*
 * Runnable that, when run, gives input focus to the sum field of the M817 form it holds.
 */
package norvorix;

import com.ixtalix.tab_bimadeep.M817;

public final class ProposalFormFourFocusFirst implements Runnable {
    final M817 form;

    public ProposalFormFourFocusFirst(M817 form) {
        this.form = form;
    }

    @Override
    public final void run() {
        M817.getSumEditText(form).requestFocus();
    }
}
