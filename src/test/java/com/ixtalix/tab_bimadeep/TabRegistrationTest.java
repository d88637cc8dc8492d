package com.ixtalix.tab_bimadeep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The tab registration menu: New User (DemoRegistration), Mobile Transfer (RequestTransfer), and the coupon Registration (HTTP POST). */
@RunWith(RobolectricTestRunner.class)
public class TabRegistrationTest {
    @Before
    public void prepare() throws Exception {
        Host.prepare();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private <T extends Activity> T open(int tile, Class<T> screen) {
        Register_list menu = Robolectric.buildActivity(Register_list.class).setup().get();
        ((GridView) menu.findViewById(R.id.gridView1)).performItemClick(null, tile, tile);
        Intent next = shadowOf(menu).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    private static void fill(Activity a, int[] ids, String... values) {
        for (int i = 0; i < ids.length; i++) {
            ((EditText) a.findViewById(ids[i])).setText(values[i]);
        }
    }

    private static String press(Activity a, int button) {
        a.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString();
    }

    @Test
    public void newUserFormIsCheckedThenSentAndRefused() throws Exception {
        RegistActivity form = open(0, RegistActivity.class);
        int[] ids = {R.id.ed_name, R.id.ed_address, R.id.ed_mobile, R.id.ed_branch, R.id.ed_dealerNo};
        fill(form, ids, "Asha", "Main Road", "9876543210", "Pune", "91234");
        assertEquals("Please Enter Ten Digit Dealer Mobile Number.", press(form, R.id.btn_register));
        fill(form, ids, "Asha", "Main Road", "98765", "Pune", "9123456780");
        assertEquals("Please Enter Ten Digit Customer Mobile Number.", press(form, R.id.btn_register));
        fill(form, ids, "Asha", "Main Road", "9876543210", "Pune", "9123456780");
        try (SoapServerHost s = SoapServerHost.start()) {
            assertEquals("false", press(form, R.id.btn_register));
        }
    }

    @Test
    public void mobileTransferIsCheckedThenSentAndRefused() throws Exception {
        Mobile_Transfer form = open(1, Mobile_Transfer.class);
        int[] ids = {R.id.name_etxt, R.id.city_etxt, R.id.mobile_etxt, R.id.old_mobile_etxt, R.id.regMobile_etxt,
            R.id.old_reg_id_etxt, R.id.etReason};
        fill(form, ids, "Asha", "Pune", "9876543210", "98765", "9123456780", "1001", "new phone");
        assertEquals("Please Enter Your Valid Old Mobile Number.", press(form, R.id.btn_register));
        fill(form, ids, "Asha", "Pune", "9876543210", "9876500000", "9123456780", "1001", "new phone");
        try (SoapServerHost s = SoapServerHost.start()) {
            assertEquals("false", press(form, R.id.btn_register));
        }
    }

    @Test
    public void newUserAndMobileTransferReportAFailedCall() throws Exception {
        RegistActivity user = open(0, RegistActivity.class);
        fill(user, new int[] {R.id.ed_name, R.id.ed_address, R.id.ed_mobile, R.id.ed_branch, R.id.ed_dealerNo},
                "Asha", "Main Road", "9876543210", "Pune", "9123456780");
        Mobile_Transfer transfer = open(1, Mobile_Transfer.class);
        fill(transfer, new int[] {R.id.name_etxt, R.id.city_etxt, R.id.mobile_etxt, R.id.old_mobile_etxt, R.id.regMobile_etxt,
            R.id.old_reg_id_etxt, R.id.etReason}, "Asha", "Pune", "9876543210", "9876500000", "9123456780", "1001", "new phone");
        System.setProperty("soap.endpoint", "http://127.0.0.1:9/");
        try {
            assertEquals("Unable to complete registration, please check your connection and try again.",
                    press(user, R.id.btn_register));
            assertEquals("Server was unable to process request.", press(transfer, R.id.btn_register));
        } finally {
            System.clearProperty("soap.endpoint");
        }
    }

    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).isShown();
    }

    @Test
    public void couponFormThenOnlineOrManualThenTheRegisterCodeAreShownInTurn() {
        Registration form = Robolectric.buildActivity(Registration.class).setup().get();
        assertTrue(shown(form, R.id.name_etxt) && shown(form, R.id.cc_etxt) && shown(form, R.id.btn_getregister));
        assertFalse(shown(form, R.id.btn_online) || shown(form, R.id.usercode_etxt) || shown(form, R.id.btn_registernow));
        for (char c : "1234567812345678".toCharArray()) {
            ((EditText) form.findViewById(R.id.cc_etxt)).append(String.valueOf(c));
        }
        form.findViewById(R.id.btn_getregister).performClick();
        assertTrue(shown(form, R.id.btn_online) && shown(form, R.id.btn_manual) && !shown(form, R.id.btn_getregister));
        form.findViewById(R.id.btn_manual).performClick();
        assertTrue(shown(form, R.id.registercode_etxt) && shown(form, R.id.btn_registernow) && !shown(form, R.id.btn_manual));
        form.findViewById(R.id.btn_back).performClick();
        assertTrue(shown(form, R.id.btn_manual) && !shown(form, R.id.registercode_etxt) && !shown(form, R.id.btn_back));
    }

    @Test
    public void backspaceOverTheCouponsAutoDashRemovesIt() {
        Registration form = Robolectric.buildActivity(Registration.class).setup().get();
        EditText coupon = (EditText) form.findViewById(R.id.cc_etxt);
        for (char c : "1234".toCharArray()) {
            coupon.append(String.valueOf(c));
        }
        assertEquals("1234-", coupon.getText().toString());
        coupon.getText().delete(4, 5);
        assertEquals("1234", coupon.getText().toString());
    }

    @Test
    public void couponRegistrationPostsAndShowsTheRefusal() throws Exception {
        Registration form = Robolectric.buildActivity(Registration.class).setup().get();
        fill(form, new int[] {R.id.name_etxt, R.id.city_etxt, R.id.mobile_etxt, R.id.regMobile_etxt},
                "Asha", "Pune", "9876543210", "9123456780");
        try (SoapServerHost s = SoapServerHost.start()) {
            assertEquals("false", press(form, R.id.btn_online));
        }
        System.setProperty("soap.endpoint", "http://127.0.0.1:9/");
        try {
            assertEquals("Cannot Get Registration Number!", press(form, R.id.btn_online));
        } finally {
            System.clearProperty("soap.endpoint");
        }
    }
}
