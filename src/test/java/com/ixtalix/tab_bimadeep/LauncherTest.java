package com.ixtalix.tab_bimadeep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The launcher: its notice and MIGRATE button; its licence path, which the server refuses. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    @Before
    public void prepare() throws Exception {
        Host.prepare();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @Test
    public void noticeMigrateOpensTheMarketLinkAndCloses() {
        SplashActivity_Tracker splash = Robolectric.buildActivity(SplashActivity_Tracker.class).setup().get();
        AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(shadowOf(notice).getMessage().toString().contains("migrated to INFO ASSIST"));
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent market = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.ixtalix.infocare", market.getDataString());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void refusedLicenceOpensTheRegistrationMenu() throws Exception {
        try (SoapServerHost s = SoapServerHost.start()) {
            SplashActivity_Tracker splash = Robolectric.buildActivity(SplashActivity_Tracker.class).setup().get();
            splash.onActivityResult(1, 0, null);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(Register_list.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
            assertTrue(splash.isFinishing());
        }
    }

    @Test
    public void unreachableServerShowsNotResponding() {
        SplashActivity_Tracker splash = Robolectric.buildActivity(SplashActivity_Tracker.class).setup().get();
        System.setProperty("soap.endpoint", "http://127.0.0.1:9/");
        try {
            splash.onActivityResult(1, 0, null);
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            System.clearProperty("soap.endpoint");
        }
        assertEquals("Server is Not Responding.", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
    }
}
