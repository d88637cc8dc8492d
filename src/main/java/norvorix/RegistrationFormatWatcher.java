/*
 * Text watcher that inserts hyphens into codes as they are typed on the Registration screen.
 * onTextChanged records whether the edit removed characters, and afterTextChanged appends hyphens
 * only while typing forward. The coupon field gets a hyphen at lengths 4, 9 and 14. At length 19
 * it fills the user code field and moves focus there. The register code field gets a hyphen at
 * lengths 5, 11, 17 and 23.
 */
package norvorix;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.ixtalix.tab_bimadeep.Registration;

public final class RegistrationFormatWatcher implements TextWatcher {
    final com.ixtalix.tab_bimadeep.Registration registration;
    private View view;
    /**
     * Rewritten on every edit by onTextChanged; true when fewer characters were inserted than
     * replaced.
     */
    private boolean deleting;

    public RegistrationFormatWatcher(Registration registration2, View view2) {


        this.registration = registration2;
        this.view = view2;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        if (this.view.getId() == Registration.getCouponField(this.registration).getId()) {
            if (!this.deleting && this.registration.readCoupon().length() == 4) {
                // Appending re-enters this watcher at length 5, 10 or 15, which matches no branch,
                // so it stops there. Deleting back to a trigger length appends nothing.
                Registration.getCouponField(this.registration).append("-");
            } else if (!this.deleting && this.registration.readCoupon().length() == 9) {
                Registration.getCouponField(this.registration).append("-");
            } else if (!this.deleting && this.registration.readCoupon().length() == 14) {
                Registration.getCouponField(this.registration).append("-");
            } else if (this.registration.readCoupon().length() == 19) {
                Registration.getUserCodeField(this.registration).setText(Registration.getUserCode(this.registration));
                Registration.getCouponField(this.registration).clearFocus();
                Registration.getUserCodeField(this.registration).requestFocus();
            }
        } else if (!this.deleting && this.view.getId() == Registration.getRegisterCodeField(this.registration).getId()) {
            // Groups of five: typing "ABCDE" appends "-" to make six characters, and "ABCDE-FGHIJ"
            // reaches the next trigger at 11.
            if (this.registration.readRegisterCode().length() == 5) {
                Registration.getRegisterCodeField(this.registration).append("-");
            } else if (this.registration.readRegisterCode().length() == 11) {
                Registration.getRegisterCodeField(this.registration).append("-");
            } else if (this.registration.readRegisterCode().length() == 17) {
                Registration.getRegisterCodeField(this.registration).append("-");
            } else if (this.registration.readRegisterCode().length() == 23) {
                Registration.getRegisterCodeField(this.registration).append("-");
            }
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // i2 counts the replaced characters and i3 the inserted ones, so a backspace gives 1 and 0
        // and sets deleting.
        this.deleting = i3 < i2;
    }
}
