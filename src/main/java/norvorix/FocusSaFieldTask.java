/*
 * Runnable that moves input focus to the Si_837 form's sum-assured field, fetched through
 * Si_837.getSumAssuredField.
 */
package norvorix;

import com.ixtalix.tab_bimadeep.Si_837;

public final class FocusSaFieldTask implements Runnable {
    final Si_837 form;
    public FocusSaFieldTask(Si_837 f) {
        this.form = f;
    }

    @Override
    public final void run() {
        Si_837.getSumAssuredField(form).requestFocus();
    }
}
