/*
 * Runnable that moves input focus to the Sp_190 form's TR field, fetched through
 * Sp_190.getTrField.
 */
package norvorix;

import com.ixtalix.tab_bimadeep.Sp_190;

public final class FocusPremiumCTask implements Runnable {
    final Sp_190 form;
    public FocusPremiumCTask(Sp_190 f) {
        this.form = f;
    }

    @Override
    public final void run() {
        Sp_190.getTrField(form).requestFocus();
    }
}
