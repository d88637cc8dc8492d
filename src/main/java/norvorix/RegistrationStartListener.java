/*
 * View click handler that asks Registration to show its exit dialog through the static
 * showExitDialog call.
 */
package norvorix;

import android.view.View;

import com.fenviro.bimadeep.Registration;

public final class RegistrationStartListener implements View.OnClickListener {
    final Registration registration;

    public RegistrationStartListener(Registration registration) {
        this.registration = registration;
    }

    @Override
    public final void onClick(View i) {
        Registration.showExitDialog(registration);
    }
}
