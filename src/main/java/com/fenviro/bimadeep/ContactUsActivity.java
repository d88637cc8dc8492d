/*
 * Shows the contact-us layout and lets its single button close the screen through a listener built
 * on this activity.
 */
package com.fenviro.bimadeep;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.widget.Button;

import com.ixtalix.tab_bimadeep.R;

import norvorix.ContactUsCloseListener;

public class ContactUsActivity extends Activity {
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_contact_us);

        ((Button) findViewById(R.id.mybutton))
                .setOnClickListener(new ContactUsCloseListener(this));
    }

    /**
     * Returns true without adding any items to the menu.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }
}
