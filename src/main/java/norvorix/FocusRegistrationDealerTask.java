/*
 * Runnable whose run moves focus to the Registration screen's name field, fetched through the
 * static getNameField accessor.
 */
package norvorix;

import com.ixtalix.tab_bimadeep.Registration;

public final class FocusRegistrationDealerTask implements Runnable {
    final Registration registration;

    public FocusRegistrationDealerTask(Registration registration2) {
        this.registration = registration2;
    }

    @Override
    public final void run() {
        Registration.getNameField(this.registration).requestFocus();
    }
}
