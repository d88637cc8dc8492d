package com.fenviro.bimadeep;

import static org.junit.Assert.assertEquals;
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

import com.ixtalix.tab_bimadeep.R;

/** The phone start: the splash opens the menu after a second; Start_app's terms, buttons and exit dialog. */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest {

    @Test
    public void splashOpensTheMainMenuAfterOneSecond() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(MainMenuActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    private String startedBy(Start_app start, int button) {
        start.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return shadowOf(start).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void termsThenButtonsOpenTheirScreensAndExitAsks() {
        Start_app start = Robolectric.buildActivity(Start_app.class).setup().get();
        AlertDialog terms = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(shadowOf(terms).getMessage().toString().startsWith("THE SOFTWARE IS PROVIDED"));
        terms.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(MainMenuActivity.class.getName(), startedBy(start, R.id.premiumcalc));
        assertEquals(Inscalculator.class.getName(), startedBy(start, R.id.insurancecalc));
        assertEquals(ContactUsActivity.class.getName(), startedBy(start, R.id.btnAboutUs));

        start.findViewById(R.id.btnExit).performClick();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to exit?", shadowOf(exit).getMessage().toString());
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(start.isFinishing());
    }
}
