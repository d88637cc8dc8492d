/*
 * Runnable that moves input focus to the Sp_823 form's CIR field, fetched through
 * Sp_823.getCirField.
 */
package norvorix;

import com.ixtalix.tab_bimadeep.Sp_823;

public final class FocusPremiumDabTaskB implements Runnable {
    final Sp_823 form;
    public FocusPremiumDabTaskB(Sp_823 f) {
        this.form = f;
    }

    @Override
    public final void run() {
        Sp_823.getCirField(form).requestFocus();
    }
}
