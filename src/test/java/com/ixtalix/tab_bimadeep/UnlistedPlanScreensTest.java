package com.ixtalix.tab_bimadeep;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import norvorix.BIMData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The tab plan screens the chooser lists no code for, started as its other branches start them. */
@RunWith(RobolectricTestRunner.class)
public class UnlistedPlanScreensTest {

    @Test
    public void eachScreenReturnsItsPlan() throws Exception {
        Host.prepare();
        Class<?>[] screens = {Activity26.class, Plan828.class, Si_831.class, Si_837.class};
        int[] codes = {826, 828, 831, 837};
        for (int s = 0; s < screens.length; s++) {
            Bundle data = new Bundle();
            data.putBoolean("PLAN_ADDED", false);
            Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), screens[s]).putExtra("bundle", data);
            Activity form = (Activity) Robolectric.buildActivity(screens[s].asSubclass(Activity.class), intent).setup().get();
            CocktailMixTest.idle();
            CocktailMixTest.select((Spinner) form.findViewById(R.id.age_spinner), "30");
            int amount = form.findViewById(R.id.sum_etxt) != null ? R.id.sum_etxt : R.id.pre_bud_etxt;
            EditText sum = (EditText) form.findViewById(amount);
            sum.requestFocus();
            sum.setText("500000");
            sum.clearFocus();
            CocktailMixTest.idle();
            ((Button) form.findViewById(R.id.button1)).performClick();
            CocktailMixTest.idle();
            BIMData plan = (BIMData) shadowOf(form).getResultIntent().getBundleExtra("bundle").getSerializable("bim");
            assertEquals(codes[s], plan.getPlan());
            assertEquals(500000, plan.getSumAssured());
            assertTrue(plan.getBasicPremium() > 0 && plan.getTotalPremium() >= plan.getBasicPremium());
        }
    }
}
