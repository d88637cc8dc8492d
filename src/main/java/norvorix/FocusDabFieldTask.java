/*
 * Runnable that moves input focus to the Si_837 form's CIR field, fetched through
 * Si_837.getCirField.
 */
package norvorix;

import com.ixtalix.tab_bimadeep.Si_837;

public final class FocusDabFieldTask implements Runnable {
    final Si_837 form;
    public FocusDabFieldTask(Si_837 f) {
        this.form = f;
    }

    @Override
    public final void run() {
        Si_837.getCirField(form).requestFocus();
    }
}
