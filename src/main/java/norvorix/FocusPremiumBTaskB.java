/*
 * Runnable that moves input focus to the Sp_823 form's DAB field, fetched through
 * Sp_823.getDabField.
 */
package norvorix;

import com.ixtalix.tab_bimadeep.Sp_823;

public final class FocusPremiumBTaskB implements Runnable {
    final Sp_823 form;
    public FocusPremiumBTaskB(Sp_823 f) {
        this.form = f;
    }

    @Override
    public final void run() {
        Sp_823.getDabField(form).requestFocus();
    }
}
