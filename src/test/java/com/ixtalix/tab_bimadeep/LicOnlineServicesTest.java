package com.ixtalix.tab_bimadeep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.telephony.SmsManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** LIC Login (grid to W2Activity), the tab WebActivity and ASK LIC Services (SMS); the device gate keeps this host's pages unloaded. */
@RunWith(RobolectricTestRunner.class)
public class LicOnlineServicesTest {
    @Before
    public void prepare() throws Exception {
        Host.prepare();
        SplashActivity_Tracker.noticeShown = false;
    }

    @Test
    public void askLicSendsTheServiceSms() {
        LICServices services = Robolectric.buildActivity(LICServices.class).setup().get();
        ((GridView) services.findViewById(R.id.gridView1)).performItemClick(null, 1, 1);
        Dialog policy = ShadowDialog.getLatestDialog();
        ((EditText) policy.findViewById(R.id.edPN)).setText("123456789");
        policy.findViewById(R.id.btnSubmit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("9222492224", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
        assertEquals("ASKLIC 123456789 LOAN", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());
    }

    @Test
    public void agentLoginOpensItsPageBehindTheDeviceGate() {
        LICOnlineActivity online = Robolectric.buildActivity(LICOnlineActivity.class).setup().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ((GridView) online.findViewById(R.id.gridView1)).performItemClick(null, 0, 0);
        Intent page = shadowOf(online).getNextStartedActivity();
        assertEquals(W2Activity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://customer.onlinelic.in/MobileWeb/AgentLogin.jsp", page.getBundleExtra("bundle").getString("url"));
        W2Activity w2 = Robolectric.buildActivity(W2Activity.class, page).setup().get();
        assertNull(shadowOf((WebView) w2.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void webActivityStaysUnloadedForAnEvenImei() {
        Bundle b = new Bundle();
        b.putString("url", "http://licindia.in/branch_locator.htm");
        Intent in = new Intent().putExtra("bundle", b);
        WebActivity web = Robolectric.buildActivity(WebActivity.class, in).setup().get();
        assertNull(shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
