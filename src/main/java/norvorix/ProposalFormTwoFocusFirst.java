/*
 * Runnable that, when run, gives input focus to the sum field of the M815 form it holds.
 */
package norvorix;

import com.ixtalix.tab_bimadeep.M815;

public final class ProposalFormTwoFocusFirst implements Runnable {
    final M815 form;

    public ProposalFormTwoFocusFirst(M815 form) {
        this.form = form;
    }

    @Override
    public final void run() {
        M815.getSumEditText(form).requestFocus();
    }
}
