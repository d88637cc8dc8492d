/*
 * Click handler that calls finish() on the ContactUsActivity it was built with. The clicked view
 * is ignored, so any view it is attached to closes that same instance.
 */
package norvorix;

import android.view.View;

import com.fenviro.bimadeep.ContactUsActivity;

public final class ContactUsCloseListener implements View.OnClickListener {
    final ContactUsActivity owner;

    public ContactUsCloseListener(ContactUsActivity contactUsActivity) {
        this.owner = contactUsActivity;
    }

    @Override
    public final void onClick(View view) {
        this.owner.finish();
    }
}
