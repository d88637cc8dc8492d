/*
 * Runnable whose run moves focus to the Registration screen's city field, fetched through the
 * static getCityField accessor.
 */
package norvorix;

import com.ixtalix.tab_bimadeep.Registration;

public final class FocusRegistrationETask implements Runnable {
    final Registration registration;

    public FocusRegistrationETask(Registration registration2) {
        this.registration = registration2;
    }

    @Override
    public final void run() {
        Registration.getCityField(this.registration).requestFocus();
    }
}
