package com.fenviro.bimadeep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.EditText;

import com.ixtalix.tab_bimadeep.Host;
import com.ixtalix.tab_bimadeep.R;
import com.ixtalix.tab_bimadeep.SoapServerHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Phone SplashActivity2 (its 2014 cut-off stays), LicenseValidator's refusal, and the Registration form it leads to. */
@RunWith(RobolectricTestRunner.class)
public class PhoneLicenceTest {
    @Before
    public void prepare() throws Exception {
        Host.prepare();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @Test
    public void pastTheCutOffTheSplashStaysAndARefusedLicenceLeadsToRegistration() throws Exception {
        SplashActivity2 splash = Robolectric.buildActivity(SplashActivity2.class).setup().get();
        assertNull(shadowOf(splash).getNextStartedActivity());
        try (SoapServerHost s = SoapServerHost.start()) {
            splash.connectToServer();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Registration.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    private String submit(Registration form, String name, String address, String mobile, String branch, String dealer) {
        ((EditText) form.findViewById(R.id.ed_name)).setText(name);
        ((EditText) form.findViewById(R.id.ed_address)).setText(address);
        ((EditText) form.findViewById(R.id.ed_mobile)).setText(mobile);
        ((EditText) form.findViewById(R.id.ed_branch)).setText(branch);
        ((EditText) form.findViewById(R.id.ed_dealerNo)).setText(dealer);
        form.findViewById(R.id.btn_register).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString();
    }

    @Test
    public void registrationValidatesItsFieldsAndShowsTheServersRefusal() throws Exception {
        Registration form = Robolectric.buildActivity(Registration.class).setup().get();
        assertEquals("Please Enter Correct Address.", submit(form, "Asha", "ab", "9876543210", "Pune", "9123456780"));
        assertEquals("Wrong Customer Mobile Number.", submit(form, "Asha", "Main Road", "98765", "Pune", "9123456780"));
        assertEquals("Invalid Dealer Mobile Number.", submit(form, "Asha", "Main Road", "9876543210", "Pune", "91234"));
        try (SoapServerHost s = SoapServerHost.start()) {
            assertEquals("false", submit(form, "Asha", "Main Road", "9876543210", "Pune", "9123456780"));
        }
    }
}
