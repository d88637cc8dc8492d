package com.ixtalix.tab_bimadeep;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TableLayout;

import norvorix.BIMData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Plan 835, the unit-linked plan: alone in its mix, presented by ULPresActivity. */
@RunWith(RobolectricTestRunner.class)
public class ULPlanTest {

    @Test
    public void ulPlanStandsAloneAndGetsItsOwnPresentationAndPdf() throws Exception {
        Host.prepare();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BIMData ul = CocktailMixTest.addPlan(main, "835", "30", "50000");
        assertEquals(835, ul.getPlan());

        // no other plan may join it
        shadowOf(main).clearNextStartedActivities();
        CocktailMixTest.select((Spinner) main.findViewById(R.id.plans_list_spinner), "814");
        ((Button) main.findViewById(R.id.button1)).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("This Plan can not mixed with other plans.", ShadowToast.getTextOfLatestToast());

        Activity presentation = CocktailMixTest.generate(main);
        assertTrue(presentation instanceof ULPresActivity);
        // a row a policy year, after the header row
        assertEquals(ul.getTerm() + 2, ((TableLayout) presentation.findViewById(R.id.table)).getChildCount());
        assertEquals(String.valueOf(ul.getSumAssured()), CocktailMixTest.text(presentation, R.id.tv_tsa));
        CocktailMixTest.assertPdf(CocktailMixTest.savePdf(presentation, "AshaUL"));
    }

    @Test
    public void aSecondPreviewShowsThePlansOwnTotalsAgain() throws Exception {
        Host.prepare();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BIMData ul = CocktailMixTest.addPlan(main, "835", "45", "25000");
        Activity first = CocktailMixTest.generate(main);
        Activity second = CocktailMixTest.generate(main);
        assertEquals(String.valueOf(ul.getSumAssured()), CocktailMixTest.text(second, R.id.tv_tsa));
        assertEquals(CocktailMixTest.text(first, R.id.tpp_txtV), CocktailMixTest.text(second, R.id.tpp_txtV));
    }

    @Test
    public void leavingTheUlScreenWithoutAPlanFreesTheChooser() throws Exception {
        Host.prepare();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        CocktailMixTest.select((Spinner) main.findViewById(R.id.plans_list_spinner), "835");
        ((Button) main.findViewById(R.id.button1)).performClick();
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(request, Activity.RESULT_CANCELED, null);
        shadowOf(main).clearNextStartedActivities();

        CocktailMixTest.select((Spinner) main.findViewById(R.id.plans_list_spinner), "814");
        ((Button) main.findViewById(R.id.button1)).performClick();
        assertEquals(Plan_814.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
