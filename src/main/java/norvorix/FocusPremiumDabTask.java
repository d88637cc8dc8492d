/*
 * Runnable that moves input focus to the Sp_190 form's CIR field, fetched through
 * Sp_190.getCirField.
 */
package norvorix;

import com.ixtalix.tab_bimadeep.Sp_190;

public final class FocusPremiumDabTask implements Runnable {
    final Sp_190 form;
    public FocusPremiumDabTask(Sp_190 f) {
        this.form = f;
    }

    @Override
    public final void run() {
        Sp_190.getCirField(form).requestFocus();
    }
}
