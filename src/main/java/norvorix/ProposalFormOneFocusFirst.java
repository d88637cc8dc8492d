/*
 * Runnable that, when run, gives input focus to the DAB field of the M814 form it holds.
 */
package norvorix;

import com.ixtalix.tab_bimadeep.M814;

public final class ProposalFormOneFocusFirst implements Runnable {
    final M814 form;

    public ProposalFormOneFocusFirst(M814 form) {
        this.form = form;
    }

    @Override
    public final void run() {
        M814.getDabEditText(form).requestFocus();
    }
}
