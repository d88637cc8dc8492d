/*
 * Runnable that, when run, moves input focus to the CIR field of the M820 form it holds.
 */
package norvorix;

import com.ixtalix.tab_bimadeep.M820;

public final class ProposalFormFiveFocusSecond implements Runnable
{
    final M820 form;

    public ProposalFormFiveFocusSecond(M820 form)
    {
        this.form = form;
    }

    @Override
    public final void run() {
        M820.getCirEditText(form).requestFocus();
    }
}
