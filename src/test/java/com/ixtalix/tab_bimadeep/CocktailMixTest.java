package com.ixtalix.tab_bimadeep;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import norvorix.BIMData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.util.Arrays;

import com.google.common.util.concurrent.MoreExecutors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Cocktail jobs from the builder screen: plans in, mix out, PDF and mail. */
@RunWith(RobolectricTestRunner.class)
public class CocktailMixTest {

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void select(Spinner spinner, String item) {
        for (int i = 0; i < spinner.getCount(); i++)
            if (spinner.getItemAtPosition(i).toString().equals(item))
                spinner.setSelection(i);
        idle();
    }

    /** Picks the plan in the chooser, fills its input screen and hands its result back. */
    static BIMData addPlan(MainActivity main, String code, String age, String sumAssured) throws Exception {
        return addPlan(main, code, age, sumAssured, null, null);
    }

    static BIMData addPlan(MainActivity main, String code, String age, String sumAssured, String option,
            String parentAge) throws Exception {
        select((Spinner) main.findViewById(R.id.plans_list_spinner), code);
        ((Button) main.findViewById(R.id.button1)).performClick();
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        Activity form = Robolectric.buildActivity(
                Class.forName(request.getComponent().getClassName()).asSubclass(Activity.class), request).setup().get();
        idle();
        select((Spinner) form.findViewById(R.id.age_spinner), age);
        if (option != null)
            select((Spinner) form.findViewById(R.id.spn_Option), option);
        if (parentAge != null) {
            select((Spinner) form.findViewById(R.id.pwb_cir_spinner), "YES");
            ((EditText) form.findViewById(R.id.et_ParentAge)).setText(parentAge);
        }
        ((EditText) form.findViewById(R.id.name_etxt)).setText("Asha");
        EditText sum = (EditText) form.findViewById(form instanceof Pe_189 ? R.id.pre_bud_etxt : R.id.sum_etxt);
        sum.requestFocus();
        sum.setText(sumAssured);
        sum.clearFocus();
        idle();
        ((Button) form.findViewById(form instanceof ULActivity ? R.id.btnCalculate : R.id.button1)).performClick();
        idle();
        Intent result = shadowOf(form).getResultIntent();
        shadowOf(main).receiveResult(request, shadowOf(form).getResultCode(), result);
        return (BIMData) result.getBundleExtra("bundle").getSerializable("bim");
    }

    static Activity generate(MainActivity main) throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(MoreExecutors.directExecutor());
        ((Button) main.findViewById(R.id.preview_button)).performClick();
        idle();
        Intent next = shadowOf(main).getNextStartedActivity();
        Activity presentation = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        idle();
        return presentation;
    }

    /** Saves the presentation's PDF under the name typed into SaveAs and returns the file. */
    static File savePdf(Activity presentation, String name) {
        ((Button) presentation.findViewById(R.id.btn_SavePdf)).performClick();
        Intent request = shadowOf(presentation).getNextStartedActivityForResult().intent;
        SaveAs saveAs = Robolectric.buildActivity(SaveAs.class, request).setup().get();
        ((EditText) saveAs.findViewById(R.id.filename)).setText(name);
        ((Button) saveAs.findViewById(R.id.save_btn)).performClick();
        shadowOf(presentation).receiveResult(request, shadowOf(saveAs).getResultCode(), shadowOf(saveAs).getResultIntent());
        idle();
        return new File(shadowOf(saveAs).getResultIntent().getBundleExtra("bundle").getString("filepath"), name + ".pdf");
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void assertPdf(File pdf) throws Exception {
        byte[] head = new byte[5];
        try (FileInputStream in = new FileInputStream(pdf)) {
            assertEquals(5, in.read(head));
        }
        assertEquals("%PDF-", new String(head, "US-ASCII"));
    }

    @Test
    public void twoPlanMixToPresentationPdfAndMail() throws Exception {
        Host.prepare();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BIMData endowment = addPlan(main, "814", "30", "500000");
        BIMData moneyBack = addPlan(main, "820", "30", "200000");
        assertEquals(2, ((TableLayout) main.findViewById(R.id.table)).getChildCount());
        assertEquals(String.valueOf(endowment.getTotalPremium() + moneyBack.getTotalPremium()), text(main, R.id.etTP));

        Activity presentation = generate(main);
        assertTrue(presentation instanceof IdeaMixActivity);
        assertEquals("Asha", text(presentation, R.id.name_txtv));
        assertEquals("30", text(presentation, R.id.age_txtv));
        // first year's row: both plans' premiums with the first-year service tax, and 30% of it saved
        TableRow first = (TableRow) ((TableLayout) presentation.findViewById(R.id.table)).getChildAt(1);
        int premium = (int) Math.round(endowment.getBasicPremium() * (1 + endowment.getServiceTax()[0]))
                + (int) Math.round(moneyBack.getBasicPremium() * (1 + moneyBack.getServiceTax()[0]));
        assertEquals(String.valueOf(premium), ((TextView) first.getChildAt(4)).getText().toString());
        assertEquals(String.valueOf(Math.round(premium * 0.3)), ((TextView) first.getChildAt(5)).getText().toString());
        assertEquals(String.valueOf(endowment.getSumAssured() + moneyBack.getSumAssured()), text(presentation, R.id.tv_tsa));

        File pdf = savePdf(presentation, "AshaMix");
        assertPdf(pdf);
        ((Button) presentation.findViewById(R.id.btn_SendMail)).performClick();
        Intent chooser = shadowOf(presentation).getNextStartedActivity();
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals(Uri.fromFile(pdf), mail.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void childPlan834PaysTheChosenOptionsShareAtAges20To24() throws Exception {
        Host.prepare();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        addPlan(main, "834", "10", "200000", "Option 3", null);
        TableLayout years = (TableLayout) generate(main).findViewById(R.id.table);
        for (int r = 1; r < years.getChildCount(); r++) {
            TableRow row = (TableRow) years.getChildAt(r);
            int age = Integer.parseInt(((TextView) row.getChildAt(1)).getText().toString());
            String received = ((TextView) row.getChildAt(7)).getText().toString();
            // option 3 pays 10% of the sum assured each year from age 20 to 24
            if (age >= 20 && age <= 24)
                assertEquals("age " + age, "20000", received);
            else if (age < 20)
                assertEquals("age " + age, "0", received);
        }
    }

    @Test
    public void childPlan834WithPwbAddsTheParentsWaiverPremium() throws Exception {
        Host.prepare();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BIMData plan = addPlan(main, "834", "10", "200000", null, "30");
        // a parent of 30 pays PWB34's age26_30 rate for ppt 10, 2 per hundred of the 21530 base
        // premium: 431, less the yearly mode rebate of 2%
        assertEquals(21530, plan.getBasicPremium());
        assertEquals(422, plan.getRiderPremium());
    }

    @Test
    public void restoredLanguageDialogRestartsTheBuilderInTheChosenLanguage() throws Exception {
        Host.prepare();
        android.os.Bundle state = new android.os.Bundle();
        state.putBoolean("isOptionDlgShowing", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup(state).get();
        android.widget.ListView languages = (android.widget.ListView) org.robolectric.shadows.ShadowDialog
                .getLatestDialog().findViewById(R.id.listView1);
        idle();
        assertEquals("English", languages.getAdapter().getItem(0));
        shadowOf(languages).performItemClick(0);
        assertTrue(main.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void everyPlanOfTheChooserReturnsItsPlanToTheList() throws Exception {
        Host.prepare();
        String[][] plans = {{"189", "60", "500000"}, {"814", "30", "500000"}, {"815", "30", "500000"},
                {"816", "30", "500000"}, {"817", "30", "500000"}, {"818", "30", "500000"}, {"820", "30", "500000"},
                {"821", "30", "500000"}, {"822", "30", "600000"}, {"823", "30", "2500000"}, {"827", "30", "150000"},
                {"830", "30", "500000"}, {"832", "10", "500000"}, {"833", "30", "500000"}, {"834", "10", "500000"},
                {"835", "30", "50000"}, {"836", "30", "500000"}, {"838", "30", "500000"}, {"841", "30", "500000"},
                {"904", "30", "2000"}};
        assertEquals(plans.length, MainActivity.getPlanCodes(Robolectric.buildActivity(MainActivity.class).setup().get()).length);
        for (String[] plan : plans) {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            BIMData added = addPlan(main, plan[0], plan[1], plan[2]);
            assertEquals(plan[0], String.valueOf(added.getPlan()));
            assertEquals(plan[0], 1, MainActivity.getPlanList(main).size());
            assertEquals(plan[0], String.valueOf(added.getTotalPremium()), text(main, R.id.etTP));
        }
    }

    @Test
    public void singleModeSumAssuredBelowItsMinimumIsNotReturned() throws Exception {
        Host.prepare();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        select((Spinner) main.findViewById(R.id.plans_list_spinner), "818");
        ((Button) main.findViewById(R.id.button1)).performClick();
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        Pe_818 form = Robolectric.buildActivity(Pe_818.class, request).setup().get();
        idle();
        select((Spinner) form.findViewById(R.id.age_spinner), "30");
        select((Spinner) form.findViewById(R.id.mode_spinner), "SINGLE");
        EditText sum = (EditText) form.findViewById(R.id.sum_etxt);
        sum.requestFocus();
        sum.setText("100000");
        sum.clearFocus();
        idle();
        ((Button) form.findViewById(R.id.button1)).performClick();
        idle();
        assertEquals("Minimum Sum Assured is 1,50,000 for Single Mode.", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(form).getResultIntent());
        assertEquals(false, form.isFinishing());
    }

    /** Opens a plan's screen from the chooser, age 30, with the sum assured typed and left. */
    static Activity form(String code, String sumAssured) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        select((Spinner) main.findViewById(R.id.plans_list_spinner), code);
        ((Button) main.findViewById(R.id.button1)).performClick();
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        Activity form = Robolectric.buildActivity(
                Class.forName(request.getComponent().getClassName()).asSubclass(Activity.class), request).setup().get();
        return filled(form, sumAssured);
    }

    static Activity filled(Activity form, String sumAssured) {
        idle();
        select((Spinner) form.findViewById(R.id.age_spinner), "30");
        EditText sum = (EditText) form.findViewById(R.id.sum_etxt);
        sum.requestFocus();
        sum.setText(sumAssured);
        sum.clearFocus();
        idle();
        return form;
    }

    /** Types a rider sum on plan 818, moves to DAB, taps the rider field again and submits. */
    static BIMData riderTappedAgainOn818(int field, String amount) throws Exception {
        Activity form = form("818", "500000");
        EditText rider = (EditText) form.findViewById(field);
        rider.requestFocus();
        rider.setText(amount);
        form.findViewById(R.id.dab_etxt).requestFocus();
        rider.requestFocus();
        idle();
        assertEquals(amount, rider.getText().toString());
        ((Button) form.findViewById(R.id.button1)).performClick();
        return (BIMData) shadowOf(form).getResultIntent().getBundleExtra("bundle").getSerializable("bim");
    }

    @Test
    public void trSumOfPlan818IsKeptWhenItsFieldIsTappedAgain() throws Exception {
        Host.prepare();
        assertEquals(100000, riderTappedAgainOn818(R.id.tr_etxt, "100000").getSumTR());
    }

    @Test
    public void cirSumOfPlan818IsKeptWhenItsFieldIsTappedAgain() throws Exception {
        Host.prepare();
        assertTrue(riderTappedAgainOn818(R.id.cir_etxt, "100000").getCirPremium() > 0);
    }

    @Test
    public void cirSumOfThePhone818ScreenIsKeptWhenItsFieldIsTappedAgain() throws Exception {
        Host.prepare();
        Activity form = filled(Robolectric.buildActivity(com.fenviro.bimadeep.JN_818.class).setup().get(), "500000");
        EditText cir = (EditText) form.findViewById(R.id.cir_etxt);
        cir.requestFocus();
        cir.setText("100000");
        form.findViewById(R.id.dab_etxt).requestFocus();
        cir.requestFocus();
        assertEquals("100000", cir.getText().toString());
    }

    @Test
    public void trCorrectedAfterAFailedCheckIsCheckedAgainOnSubmit() throws Exception {
        Host.prepare();
        for (String code : new String[] {"818", "820", "830", "833", "836", "841", "904"}) {
            Activity form = form(code, code.equals("904") ? "2000" : "500000");
            EditText tr = (EditText) form.findViewById(R.id.tr_etxt);
            tr.requestFocus();
            tr.setText("999999999");
            form.findViewById(R.id.dab_etxt).requestFocus();
            idle(); // the failed check gives the TR field its focus back
            tr.setText("0");
            ((Button) form.findViewById(R.id.button1)).performClick();
            assertNotNull(code, shadowOf(form).getResultIntent());
        }
    }

    @Test
    public void stoppedCalculationOpensNoPresentation() throws Exception {
        Host.prepare();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        addPlan(main, "814", "30", "500000");
        final java.util.List<Runnable> queued = new java.util.ArrayList<Runnable>();
        ShadowPausedAsyncTask.overrideExecutor(new java.util.concurrent.Executor() {
            public void execute(Runnable task) {
                queued.add(task);
            }
        });
        shadowOf(main).clearNextStartedActivities();
        ((Button) main.findViewById(R.id.preview_button)).performClick();
        // the calculation has run; its result waits on the main thread when Stop is pressed
        queued.get(0).run();
        ((Button) MainActivity.getCalcDialog().findViewById(R.id.btnCancel)).performClick();
        idle();
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        assertEquals(false, MainActivity.getCalcDialog().isShowing());
    }
}
