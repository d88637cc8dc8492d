/*
 * Runnable that, when run, gives input focus to the CIR field of the M815 form it holds.
 */
package norvorix;

import com.ixtalix.tab_bimadeep.M815;

public final class ProposalFormTwoFocusSecond implements Runnable {
    final M815 form;

    public ProposalFormTwoFocusSecond(M815 form) {
        this.form = form;
    }

    @Override
    public final void run() {
        M815.getCirEditText(form).requestFocus();
    }
}
