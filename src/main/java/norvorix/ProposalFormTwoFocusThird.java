/*
 * Runnable that, when run, gives input focus to the DAB field of the M815 form it holds.
 */
package norvorix;

import com.ixtalix.tab_bimadeep.M815;

public final class ProposalFormTwoFocusThird implements Runnable {
    final M815 form;

    public ProposalFormTwoFocusThird(M815 form) {
        this.form = form;
    }

    @Override
    public final void run() {
        M815.getDabEditText(form).requestFocus();
    }
}
