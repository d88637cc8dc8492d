package com.ixtalix.tab_bimadeep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.GridView;

import data_import.MainActivity_Tracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The tab top menu: terms, "Tab Plus" to the hub, "Register" to the registration menu, "Exit" asks and closes. */
@RunWith(RobolectricTestRunner.class)
public class TabMainMenuTest {
    @Test
    public void gridOpensHubAndRegistrationAndExitAsks() {
        MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        GridView grid = (GridView) menu.findViewById(R.id.gridView1);
        grid.performItemClick(null, 0, 0);
        assertEquals(MainActivity_Tracker.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        grid.performItemClick(null, 1, 1);
        assertEquals(Register_list.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        grid.performItemClick(null, 2, 2);
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to exit?", shadowOf(exit).getMessage().toString());
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(menu.isFinishing());
    }
}
