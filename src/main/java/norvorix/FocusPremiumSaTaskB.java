/*
 * Runnable that moves input focus to the Sp_823 form's sum field, fetched through
 * Sp_823.getSumField.
 */
package norvorix;

import com.ixtalix.tab_bimadeep.Sp_823;

public final class FocusPremiumSaTaskB implements Runnable {
    final Sp_823 form;
    public FocusPremiumSaTaskB(Sp_823 f) {
        this.form = f;
    }

    @Override
    public final void run() {
        Sp_823.getSumField(form).requestFocus();
    }
}
