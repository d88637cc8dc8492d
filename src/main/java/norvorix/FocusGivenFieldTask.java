/*
 * Runnable that requests focus on whichever EditText was given to its constructor. It also keeps
 * the Registration it was built with, but run only touches the field.
 */
package norvorix;

import android.widget.EditText;

import com.ixtalix.tab_bimadeep.Registration;

public final class FocusGivenFieldTask implements Runnable {
    final Registration registration;
    private final EditText field;

    public FocusGivenFieldTask(Registration registration2, EditText editText) {
        this.registration = registration2;
        this.field = editText;
    }

    @Override
    public final void run() {
        this.field.requestFocus();
    }
}
