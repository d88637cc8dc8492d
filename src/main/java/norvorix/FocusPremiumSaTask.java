/*
 * Runnable that moves input focus to the Sp_190 form's sum-assured field, fetched through
 * Sp_190.getSumAssuredField.
 */
package norvorix;

import com.ixtalix.tab_bimadeep.Sp_190;

public final class FocusPremiumSaTask implements Runnable {
    final Sp_190 form;
    public FocusPremiumSaTask(Sp_190 f) {
        this.form = f;
    }

    @Override
    public final void run() {
        Sp_190.getSumAssuredField(form).requestFocus();
    }
}
