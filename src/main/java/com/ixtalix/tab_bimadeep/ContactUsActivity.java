/*
 * Shows the contact screen and gives its close button a ContactCloseListener built with this
 * activity; the options menu callback returns true without adding items.
 */
package com.ixtalix.tab_bimadeep;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.widget.Button;

import norvorix.ContactCloseListener;

public class ContactUsActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contact_us);

		Button closeButton = (Button) this.findViewById(R.id.mybutton);
		closeButton.setOnClickListener(new ContactCloseListener(this));

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

}
