package norvorix;

import android.view.View;

import com.ixtalix.tab_bimadeep.ContactUsActivity;

public final class ContactCloseListener  implements View.OnClickListener {
	final ContactUsActivity args;
	
	public ContactCloseListener(ContactUsActivity arg)
	{
		this.args=arg;
	}


	public final void onClick(final View v) {
		args.finish();
	}
}
