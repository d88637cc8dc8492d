package com.ixtalix.tab_bimadeep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Tab SplashActivity2: after a second, a device off the IMEI list gets the risk dialog, whose Ok closes. */
@RunWith(RobolectricTestRunner.class)
public class ImeiSplashTest {
    @Test
    public void unlistedDeviceGetsTheRiskDialogAndOkCloses() throws Exception {
        Host.prepare();
        SplashActivity2 splash = Robolectric.buildActivity(SplashActivity2.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        AlertDialog risk = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Unpacking viruses in Progress.......", shadowOf(risk).getMessage().toString());
        assertNull(shadowOf(splash).getNextStartedActivity());
        risk.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
    }
}
