package com.ixtalix.tab_bimadeep;

import android.content.Intent;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static com.ixtalix.tab_bimadeep.Screens.start;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The "Excellent presentation" grid: its terms, and a tile opening its plan form. */
@RunWith(RobolectricTestRunner.class)
public class PresentationMenuTest {

    @Test
    public void agreedTermsThenTileOpensItsPlanForm() throws Exception {
        Host.prepare();
        SplashActivity_Tracker.noticeShown = false;
        ExPresentMenuActivity menu = start(ExPresentMenuActivity.class, new Intent());
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        GridView grid = (GridView) menu.findViewById(R.id.gridView1);
        grid.performItemClick(grid, 0, 0);
        Intent next = shadowOf(menu).getNextStartedActivity();
        assertEquals(M814.class.getName(), next.getComponent().getClassName());
    }
}
