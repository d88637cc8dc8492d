package com.fenviro.bimadeep;

import android.app.Activity;
import android.content.Intent;

import com.ixtalix.tab_bimadeep.Host;
import com.ixtalix.tab_bimadeep.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.fenviro.bimadeep.Phone.click;
import static com.fenviro.bimadeep.Phone.follow;
import static com.fenviro.bimadeep.Phone.start;
import static com.fenviro.bimadeep.Phone.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The phone menu grid opens each list, and each list opens its plan forms. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    @Test
    public void eachGroupListOpensItsPlansAndExitCloses() throws Exception {
        Host.prepare();
        String[][] paths = {
                {"Endowment Plans", "838 \n(Jeevan Pragati)", "En_838"},
                {"Money Back Plans", "841 \n(Bima Diamond)", "MB841"},
                {"Single Premium Plans", "837 \n(Jeevan Shikhar)", "Si_837"},
                {"Term Plans", "823 \n(Amulya Jeevan -II)", "Sp_823"},
                {"Pension Plans", "828 \n(Varishtha Pension Bima Yojana)", "Plan828"},
                {"Health Plans", "904 \n(Jeevan Arogya)", "P904_Activity"}};
        MainMenuActivity menu = start(MainMenuActivity.class, new Intent());
        for (String[] path : paths) {
            Activity list = follow(tap(menu, R.id.gridView1, path[0]));
            Intent form = tap(list, R.id.gridView1, path[1]);
            assertEquals("com.fenviro.bimadeep." + path[2], form.getComponent().getClassName());
        }
        click(menu, R.id.btnExit);
        assertTrue(menu.isFinishing());
    }
}
