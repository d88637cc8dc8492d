package com.ixtalix.tab_bimadeep;

import android.content.Intent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;

import norvorix.BIMData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Saving and opening a Cocktail plan list (.lct) through SaveAs, behind the registration gate. */
@RunWith(RobolectricTestRunner.class)
public class PlanListSaveTest {

    /** Runs SaveAs as the builder's Save (request 1) or Open (2) starts it, and hands its result to the
     *  builder; Open picks the first listed file. */
    private static void saveAs(MainActivity main, int request, String name) {
        Intent start = new Intent(main, SaveAs.class).putExtra("type", request == 1 ? "Save" : "Open");
        SaveAs saveAs = Robolectric.buildActivity(SaveAs.class, start).setup().get();
        if (name != null) {
            ((EditText) saveAs.findViewById(R.id.filename)).setText(name);
        } else {
            ListView files = saveAs.getListView();
            CocktailMixTest.idle();
            shadowOf(files).performItemClick(0);
        }
        ((Button) saveAs.findViewById(R.id.save_btn)).performClick();
        main.onActivityResult(request, shadowOf(saveAs).getResultCode(), shadowOf(saveAs).getResultIntent());
    }

    private static int rows(MainActivity main) {
        return ((TableLayout) main.findViewById(R.id.table)).getChildCount();
    }

    @Test
    public void unregisteredAppRefusesSaveAndOpen() throws Exception {
        Host.prepare();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        CocktailMixTest.addPlan(main, "814", "30", "500000");
        ((Button) main.findViewById(R.id.btnSave)).performClick();
        assertEquals("Please Register Your Application For Full Features!",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        ((Button) main.findViewById(R.id.btnLoad)).performClick();
        assertNull(shadowOf(main).getNextStartedActivityForResult());
    }

    @Test
    public void savedListOpensAgainAndAppendsToAddedPlans() throws Exception {
        Host.prepare();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BIMData endowment = CocktailMixTest.addPlan(main, "814", "30", "500000");
        BIMData moneyBack = CocktailMixTest.addPlan(main, "820", "30", "200000");
        saveAs(main, 1, "asha");

        MainActivity reopened = Robolectric.buildActivity(MainActivity.class).setup().get();
        saveAs(reopened, 2, null);
        assertEquals(2, rows(reopened));
        assertEquals(String.valueOf(endowment.getTotalPremium() + moneyBack.getTotalPremium()),
                CocktailMixTest.text(reopened, R.id.etTP));

        // a list opened onto an added plan of the same age is appended; its rows tick its own plans
        MainActivity third = Robolectric.buildActivity(MainActivity.class).setup().get();
        BIMData anand = CocktailMixTest.addPlan(third, "815", "30", "500000");
        saveAs(third, 2, null);
        assertEquals(3, rows(third));
        TableRow last = (TableRow) ((TableLayout) third.findViewById(R.id.table)).getChildAt(2);
        ((CheckBox) last.getChildAt(0)).setChecked(false);
        assertTrue(((BIMData) MainActivity.getPlanList(third).get(0)).isPreviewSelected());
        assertFalse(((BIMData) MainActivity.getPlanList(third).get(2)).isPreviewSelected());
        assertEquals(String.valueOf(anand.getTotalPremium() + endowment.getTotalPremium()),
                CocktailMixTest.text(third, R.id.etTP));

        // a list of another client's age is refused
        MainActivity older = Robolectric.buildActivity(MainActivity.class).setup().get();
        CocktailMixTest.addPlan(older, "815", "40", "500000");
        saveAs(older, 2, null);
        assertEquals(1, rows(older));
        assertEquals("Age(30) given in saved plan(s) is not matching to age(40) of already added plan(s).",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }
}
