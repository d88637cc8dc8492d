/*
 * Runnable that, when run, gives input focus to the TR field of the M815 form it holds.
 */
package norvorix;

import com.ixtalix.tab_bimadeep.M815;

public final class ProposalFormTwoFocusFourth implements Runnable {
    final M815 form;

    public ProposalFormTwoFocusFourth(M815 form) {
        this.form = form;
    }

    @Override
    public final void run() {
        M815.getTrEditText(form).requestFocus();
    }
}
