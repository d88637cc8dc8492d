package com.ixtalix.tab_bimadeep;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ContactUsActivityTest {

    @Test
    public void closeButtonFinishesBothContactScreens() {
        ContactUsActivity tab = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
        tab.findViewById(R.id.mybutton).performClick();
        assertTrue(tab.isFinishing());
        com.fenviro.bimadeep.ContactUsActivity phone =
                Robolectric.buildActivity(com.fenviro.bimadeep.ContactUsActivity.class).setup().get();
        phone.findViewById(R.id.mybutton).performClick();
        assertTrue(phone.isFinishing());
    }
}
