/*
 * Close button handler that finishes ContactUsActivity, returning to the screen beneath it in the
 * back stack.
 */
package norvorix;

import android.view.View;

import com.ixtalix.tab_bimadeep.ContactUsActivity;

public final class ContactCloseListener  implements View.OnClickListener {
	final ContactUsActivity activity;
	
	public ContactCloseListener(ContactUsActivity activity)
	{
		this.activity=activity;
	}


	public final void onClick(final View v) {
		activity.finish();
	}
}
