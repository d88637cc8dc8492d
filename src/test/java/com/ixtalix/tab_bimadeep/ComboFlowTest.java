package com.ixtalix.tab_bimadeep;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import norvorix.BIMData;
import norvorix.Combo2PdfExportListener;
import norvorix.PreviewModel;

import static com.ixtalix.tab_bimadeep.Screens.click;
import static com.ixtalix.tab_bimadeep.Screens.start;
import static com.ixtalix.tab_bimadeep.Screens.text;
import static com.ixtalix.tab_bimadeep.Screens.type;
import static com.ixtalix.tab_bimadeep.Screens.years;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The "Excellent presentation" combos, the JB mix and the Mix builder, from their input screens. */
@RunWith(RobolectricTestRunner.class)
public class ComboFlowTest {

    @Before
    public void setUp() throws Exception {
        Host.prepare();
        // The app's AsyncTasks run in line, so a click finishes its calculation before the test reads it.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private static Intent bouncer814(String sum) {
        M814 form = start(M814.class, new Intent());
        type(form, R.id.name_etxt, "Asha");
        type(form, R.id.sum_etxt, sum);
        return click(form, R.id.button1);
    }

    private static JB_MixActivity jbMix() {
        JBActivity form = start(JBActivity.class, new Intent());
        type(form, R.id.name_etxt, "Kiran");
        type(form, R.id.sum_etxt, "200000");
        type(form, R.id.pension_etxt, "5000");
        ComboActivity2 combo = start(ComboActivity2.class, click(form, R.id.button1));
        return start(JB_MixActivity.class, click(combo, R.id.preview_button));
    }

    /** Meena's Happy Retirement presentation, with a pension of 10000. */
    private static ComboActivityHR retirement() {
        HRActivity form = start(HRActivity.class, new Intent());
        type(form, R.id.etName, "Meena");
        type(form, R.id.etPensionAmount, "10000");
        ComboActivity combo = start(ComboActivity.class, click(form, R.id.btnCalculate));
        return start(ComboActivityHR.class, click(combo, R.id.preview_button));
    }

    /** The Cocktail presentation of one plan at age 30, of the kind expected. */
    private static Activity cocktail(String plan, String sumAssured, Class<?> kind) throws Exception {
        MainActivity main = start(MainActivity.class, new Intent());
        CocktailMixTest.addPlan(main, plan, "30", sumAssured);
        Activity presentation = CocktailMixTest.generate(main);
        assertTrue(kind.isInstance(presentation));
        return presentation;
    }

    /** What SaveAs hands back when a folder and a name are chosen. */
    private static File saveAs(Activity screen, Intent saveAs, String name) {
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "pdf");
        Bundle chosen = new Bundle();
        chosen.putString("filepath", dir.getPath());
        chosen.putString("filename", name);
        shadowOf(screen).receiveResult(saveAs, 1, new Intent().putExtra("bundle", chosen));
        shadowOf(Looper.getMainLooper()).idle();
        return new File(dir, name + ".pdf");
    }

    @Test
    public void bouncerComboGivesPresentationPdfAndMail() throws Exception {
        Intent toCombo = bouncer814("200000");
        assertEquals(ComboActivity.class.getName(), toCombo.getComponent().getClassName());
        ComboActivity combo = start(ComboActivity.class, toCombo);
        Intent toPresentation = click(combo, R.id.preview_button);
        assertEquals(ComboMixActivity.class.getName(), toPresentation.getComponent().getClassName());

        ComboMixActivity presentation = start(ComboMixActivity.class, toPresentation);
        assertEquals("Asha", text(presentation, R.id.name_txtv));
        int premiums = 0, taxes = 0, received = 0, cover = 0;
        for (Object row : years(toPresentation).values()) {
            PreviewModel year = (PreviewModel) row;
            premiums += year.getPremium();
            taxes += year.getTaxSaved();
            received += year.getAmountRecieved();
            cover = Math.max(cover, year.getRiskCoverNormal());
        }
        assertTrue(premiums > 200000);
        assertEquals(String.valueOf(premiums), text(presentation, R.id.tpp_txtV));
        assertEquals(String.valueOf(taxes), text(presentation, R.id.tts_txtV));
        assertEquals(String.valueOf(received), text(presentation, R.id.sb_txtV));
        assertEquals(String.valueOf(cover), text(presentation, R.id.mrcn_txtV));

        PlanFeature features = start(PlanFeature.class,
                new Intent().putExtra("bundle", toPresentation.getBundleExtra("bundle")));
        TableRow details = (TableRow) ((TableLayout) features.findViewById(R.id.table)).getChildAt(1);
        assertTrue(((TextView) details.getChildAt(0)).getText().toString().startsWith("Plan 814"));

        Intent saveAs = click(presentation, R.id.btn_SavePdf);
        assertEquals(SaveAs.class.getName(), saveAs.getComponent().getClassName());
        File pdf = saveAs(presentation, saveAs, "Asha");
        assertTrue(pdf.length() > 1000);
        // The year table has a column per header cell: each year's row is a line of its own, ending in its loan value.
        String table = "";
        PdfReader reader = new PdfReader(pdf.getPath());
        for (int page = 1; page <= reader.getNumberOfPages(); page++) {
            table += PdfTextExtractor.getTextFromPage(reader, page) + "\n";
        }
        for (Map.Entry<?, ?> row : years(toPresentation).entrySet()) {
            PreviewModel year = (PreviewModel) row.getValue();
            assertTrue(row.getKey() + " row", Pattern.compile("^" + row.getKey() + " .* " + year.getSurrenderValue()
                    + " " + year.getLoanValue() + "$", Pattern.MULTILINE).matcher(table).find());
        }

        Intent chooser = click(presentation, R.id.btn_SendMail);
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals(Uri.fromFile(pdf), mail.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /** Tax saved is the rate's share of the year's premium, capped at the limit; 814's cover and maturity. */
    @Test
    public void mixRulesGiveTheYearFigures() throws Exception {
        Intent toCombo = bouncer814("100000");
        BIMData endowment = (BIMData) ((ArrayList) toCombo.getBundleExtra("bundle").getSerializable("bim")).get(0);
        ComboActivity combo = start(ComboActivity.class, toCombo);
        type(combo, R.id.tax_etxt, "20");
        type(combo, R.id.taxLimit_etxt, "1600");
        Map<?, ?> years = years(click(combo, R.id.preview_button));

        int sum = endowment.getSumAssured(), bonus = endowment.getBonus(), term = endowment.getTerm();
        int y = 0, capped = 0;
        for (Object row : years.values()) {
            PreviewModel year = (PreviewModel) row;
            int tax = Math.min(Math.round(year.getNormalAnnualPremium() * 20 / 100f), 1600);
            capped += tax == 1600 ? 1 : 0;
            assertEquals(tax, year.getTaxSaved());
            assertEquals(year.getNormalAnnualPremium() - tax, year.getNetPremium());
            y++;
            if (y < term && y < 15) {
                assertEquals(sum + sum * bonus / 1000 * y + endowment.getSumTR(), year.getRiskCoverNormal());
            }
            if (y > 2 && y < term && term <= 23) {
                assertEquals(Math.round(year.getSurrenderValue() * 0.9), year.getLoanValue(), 1);
            }
            if (y == term + 1) {
                assertEquals(sum + sum * bonus / 1000 * term + sum / 1000 * endowment.getFab(), year.getAmountRecieved());
            }
        }
        assertTrue("the limit caps some years and not others", capped > 0 && capped < years.size());
    }

    /** The annuity option "Increasing at 3%" raises each year's pension by 3 % of the last. */
    @Test
    public void increasingAnnuityGrowsThreePercentAYear() throws Exception {
        Intent toCombo = bouncer814("200000");
        int term = ((BIMData) ((ArrayList) toCombo.getBundleExtra("bundle").getSerializable("bim")).get(0)).getTerm();
        ComboActivity combo = start(ComboActivity.class, toCombo);
        ((Spinner) combo.findViewById(R.id.ann_opt_spinner)).setSelection(6);
        ArrayList<Object> rows = new ArrayList<Object>(years(click(combo, R.id.preview_button)).values());

        int pension = ((PreviewModel) rows.get(term + 1)).getAmountRecieved();
        assertTrue(pension > 0);
        for (int y = term + 2; y < term + 10; y++) {
            pension = Math.round(pension * 1.03f);
            assertEquals(pension, ((PreviewModel) rows.get(y)).getAmountRecieved(), 1);
        }
    }

    /** 816 pays 15 % of the sum every fifth year; its maturity pays the rest, less what was paid. */
    @Test
    public void bimaBachatMaturityIsLessTheSurvivalPayments() throws Exception {
        M816 form = start(M816.class, new Intent());
        type(form, R.id.sum_etxt, "1000000");
        type(form, R.id.name_etxt, "Ravi");
        Intent toCombo = click(form, R.id.button1);
        BIMData plan = (BIMData) ((ArrayList) toCombo.getBundleExtra("bundle").getSerializable("bim")).get(0);
        ComboActivity combo = start(ComboActivity.class, toCombo);
        ArrayList<Object> rows = new ArrayList<Object>(years(click(combo, R.id.preview_button)).values());

        int sum = plan.getSumAssured(), term = plan.getTerm(), paid = 0;
        for (int y = 1; y < term; y++) {
            paid += ((PreviewModel) rows.get(y)).getAmountRecieved();
        }
        assertTrue(paid > 0);
        assertEquals(sum + sum * plan.getBonus() / 1000 * term + sum * plan.getFab() / 1000 - plan.getSumTR() - paid,
                ((PreviewModel) rows.get(term)).getAmountRecieved());
    }

    /** Saving and opening a combo list needs a registered app; SaveAs's answer writes and reads the .lct. */
    @Test
    public void comboListIsSavedAndOpenedThroughSaveAs() throws Exception {
        ComboActivity combo = start(ComboActivity.class, bouncer814("200000"));
        assertNull(click(combo, R.id.btnSave));
        assertEquals("Please Register Your Application For Full Features!",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        Bundle chosen = new Bundle();
        chosen.putString("filepath", dir.getPath());
        chosen.putString("filename", "family");
        combo.onActivityResult(1, 1, new Intent().putExtra("bundle", chosen));
        assertTrue(new File(dir, "family.lct").length() > 0);

        ComboActivity other = start(ComboActivity.class, bouncer814("100000"));
        other.onActivityResult(2, 1, new Intent().putExtra("bundle", chosen));
        assertEquals(4, ComboActivity.getPlans(other).size());
    }

    @Test
    public void happyRetirementComboGivesItsPresentationAndPdf() throws Exception {
        HRActivity form = start(HRActivity.class, new Intent());
        type(form, R.id.etName, "Meena");
        type(form, R.id.etPensionAmount, "10000");
        Intent toCombo = click(form, R.id.btnCalculate);
        ArrayList plans = (ArrayList) toCombo.getBundleExtra("bundle").getSerializable("bim");
        assertEquals(189, ((BIMData) plans.get(plans.size() - 1)).getPlan());

        ComboActivity combo = start(ComboActivity.class, toCombo);
        Intent toPresentation = click(combo, R.id.preview_button);
        assertEquals(ComboActivityHR.class.getName(), toPresentation.getComponent().getClassName());
        int sum = 0;
        for (int i = 0; i < plans.size() - 1; i++) {
            sum += ((BIMData) plans.get(i)).getSumAssured();
        }
        assertEquals("the total sum assured leaves out the annuity", sum,
                toPresentation.getBundleExtra("bundle").getInt("totalSA"));

        ComboActivityHR presentation = start(ComboActivityHR.class, toPresentation);
        assertEquals("Meena", text(presentation, R.id.name_txtv));
        File pdf = saveAs(presentation, click(presentation, R.id.btn_SavePdf), "Meena");
        assertTrue(pdf.length() > 1000);
    }

    @Test
    public void crorepatiJeevanPricesBothPlansInTheChosenMode() throws Exception {
        CJActivity814 form = start(CJActivity814.class, new Intent());
        type(form, R.id.etName, "Meena");
        Spinner mode = (Spinner) form.findViewById(R.id.mode_spinner);
        mode.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("HALF YEARLY", mode.getSelectedItem());
        ArrayList plans = (ArrayList) click(form, R.id.btnCalculate).getBundleExtra("bundle").getSerializable("bim");
        for (Object plan : plans) {
            assertEquals("HALF YEARLY", ((BIMData) plan).getMode());
            assertEquals(2, ((BIMData) plan).getModeFactor());
        }
    }

    @Test
    public void futureKingRecalculatesAnEditedPensionAmount() throws Exception {
        FutureKingActivity form = start(FutureKingActivity.class, new Intent());
        type(form, R.id.etName, "Meena");
        type(form, R.id.etPensionAmount, "10000");
        ArrayList first = (ArrayList) click(form, R.id.btnCalculate).getBundleExtra("bundle").getSerializable("bim");
        type(form, R.id.etPensionAmount, "20000");
        ArrayList second = (ArrayList) click(form, R.id.btnCalculate).getBundleExtra("bundle").getSerializable("bim");
        // the closing annuity is bought for the pension asked the second time
        assertTrue(((BIMData) second.get(second.size() - 1)).getSumAssured()
                > ((BIMData) first.get(first.size() - 1)).getSumAssured());
    }

    @Test
    public void jeevanBaharMixGivesItsPresentationAndPdf() throws Exception {
        JBActivity form = start(JBActivity.class, new Intent());
        type(form, R.id.name_etxt, "Kiran");
        type(form, R.id.sum_etxt, "200000");
        type(form, R.id.pension_etxt, "5000");
        Intent toCombo = click(form, R.id.button1);
        assertEquals(ComboActivity2.class.getName(), toCombo.getComponent().getClassName());
        for (Object leg : (ArrayList) toCombo.getBundleExtra("bundle").getSerializable("bim")) {
            assertTrue("818 and 815 are both priced on the form's first term", ((BIMData) leg).getBasicPremium() > 0);
        }

        ComboActivity2 combo = start(ComboActivity2.class, toCombo);
        Intent toPresentation = click(combo, R.id.preview_button);
        assertEquals(JB_MixActivity.class.getName(), toPresentation.getComponent().getClassName());
        assertTrue(years(toPresentation).size() > 20);

        JB_MixActivity presentation = start(JB_MixActivity.class, toPresentation);
        assertEquals("Kiran", text(presentation, R.id.name_txtv));
        File pdf = saveAs(presentation, click(presentation, R.id.btn_SavePdf), "Kiran");
        assertTrue(pdf.length() > 1000);
    }

    @Test
    public void jeevanBaharPresentationOpenedAgainShowsTheSameTotals() throws Exception {
        JBActivity form = start(JBActivity.class, new Intent());
        type(form, R.id.sum_etxt, "200000");
        type(form, R.id.pension_etxt, "5000");
        ComboActivity2 combo = start(ComboActivity2.class, click(form, R.id.button1));
        Intent toPresentation = click(combo, R.id.preview_button);
        String premiums = text(start(JB_MixActivity.class, toPresentation), R.id.tpp_txtV);
        assertEquals(premiums, text(start(JB_MixActivity.class, toPresentation), R.id.tpp_txtV));
    }

    @Test
    public void submitBeforeAnyAmountFieldHadFocusLeavesTheFormStanding() throws Exception {
        M814 form = start(M814.class, new Intent());
        assertNull("nothing is validated, so nothing is sent", click(form, R.id.button1));
    }

    @Test
    public void moneyBackComboTakesASumAssuredOfThirtyLakh() throws Exception {
        M820 form = start(M820.class, new Intent());
        type(form, R.id.name_etxt, "Asha");
        type(form, R.id.sum_etxt, "3000000");
        Intent toCombo = click(form, R.id.button1);
        assertNotNull("no \"increase your sum assured\" for 30 lakh", toCombo);
        assertEquals(ComboActivity.class.getName(), toCombo.getComponent().getClassName());
    }

    @Test
    public void mixBuilderAddsAPlanAndPresentsIt() throws Exception {
        MixActivity mix = start(MixActivity.class, new Intent());
        MixActivity.getPlansSpinner(mix).setSelection(1);
        Intent toPlan = click(mix, R.id.button1);
        assertEquals(M815.class.getName(), toPlan.getComponent().getClassName());
        M815 form = start(M815.class, toPlan);
        type(form, R.id.name_etxt, "Sunil");
        type(form, R.id.sum_etxt, "400000");
        assertNull("the form hands its plan back instead of opening a combo", click(form, R.id.button1));
        assertTrue(form.isFinishing());
        shadowOf(mix).receiveResult(toPlan, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("the plan and its derived annuity", 2, MixActivity.getPlanData(mix).size());
        BIMData anand = (BIMData) MixActivity.getPlanData(mix).get(0);

        Intent toPresentation = click(mix, R.id.preview_button);
        assertNotNull(toPresentation);
        assertEquals(ComboMixActivity.class.getName(), toPresentation.getComponent().getClassName());
        assertEquals("815", toPresentation.getBundleExtra("bundle").getStringArrayList("planNolist").get(0));
        // 815's own years come first: its premium and its cover from the year it is taken.
        PreviewModel first = (PreviewModel) years(toPresentation).values().iterator().next();
        assertEquals(anand.getAge(), first.getAge());
        assertEquals(anand.getTotalPremium(), first.getPremium());
        assertTrue(first.getRiskCoverNormal() >= anand.getSumAssured());
        ComboMixActivity presentation = start(ComboMixActivity.class, toPresentation);
        assertTrue(Integer.parseInt(text(presentation, R.id.tpp_txtV)) > anand.getTotalPremium());
    }

    /** Each page of the combo, retirement, unit-linked, Cocktail mix and JB mix PDFs carries its footer. */
    @Test
    public void presentationPdfPagesCarryTheFooter() throws Exception {
        ComboActivity combo = start(ComboActivity.class, bouncer814("200000"));
        ComboMixActivity mix = start(ComboMixActivity.class, click(combo, R.id.preview_button));
        assertFooterOnEveryPage(saveAs(mix, click(mix, R.id.btn_SavePdf), "AshaFooter"), "Asha");

        ComboActivityHR hr = retirement();
        assertFooterOnEveryPage(saveAs(hr, click(hr, R.id.btn_SavePdf), "MeenaFooter"), "Meena");
        assertFooterOnEveryPage(CocktailMixTest.savePdf(cocktail("835", "50000", ULPresActivity.class), "AshaULFooter"), "Asha");
        assertFooterOnEveryPage(CocktailMixTest.savePdf(cocktail("814", "500000", IdeaMixActivity.class), "AshaMixFooter"), "Asha");

        JB_MixActivity jb = jbMix();
        assertFooterOnEveryPage(saveAs(jb, click(jb, R.id.btn_SavePdf), "KiranFooter"), "Kiran");
    }

    private static void assertFooterOnEveryPage(File pdf, String customer) throws Exception {
        PdfReader reader = new PdfReader(pdf.getPath());
        assertTrue(reader.getNumberOfPages() > 1);
        for (int page = 1; page <= reader.getNumberOfPages(); page++) {
            String text = PdfTextExtractor.getTextFromPage(reader, page);
            assertTrue(pdf.getName() + " page " + page, text.contains("Prepared for : " + customer));
            assertTrue(pdf.getName() + " page " + page, text.contains("Prepared by :"));
        }
    }

    private interface PresentationCheck {
        void run(Activity presentation, String customer) throws Exception;
    }

    /** The check on each presentation that mails its PDF: retirement, Cocktail, combo mix (both listeners), JB mix, unit-linked. */
    private static void eachMailingPresentation(PresentationCheck check) throws Exception {
        check.run(retirement(), "Meena");
        check.run(cocktail("814", "500000", IdeaMixActivity.class), "Asha");

        Intent toComboMix = click(start(ComboActivity.class, bouncer814("200000")), R.id.preview_button);
        check.run(start(ComboMixActivity.class, toComboMix), "Asha");
        ComboMixActivity combo2 = start(ComboMixActivity.class, toComboMix);
        combo2.findViewById(R.id.btn_SendMail).setOnClickListener(new Combo2PdfExportListener(combo2));
        check.run(combo2, "Asha");

        check.run(jbMix(), "Kiran");

        check.run(cocktail("835", "50000", ULPresActivity.class), "Asha");
    }

    /** Send mail before any save: the PDF is built first, and one mail goes out once it is written. */
    @Test
    public void sendMailWaitsForThePdfItBuilds() throws Exception {
        eachMailingPresentation(ComboFlowTest::assertMailWaitsForPdf);
    }

    private static void assertMailWaitsForPdf(Activity presentation, String customer) throws Exception {
        final List<Runnable> queued = new ArrayList<Runnable>();
        ShadowPausedAsyncTask.overrideExecutor(queued::add);
        File pdf = new File(Environment.getExternalStorageDirectory(), customer + ".pdf");
        pdf.delete();
        shadowOf(presentation).clearNextStartedActivities();
        assertNull("no mail before the PDF is written", click(presentation, R.id.btn_SendMail));
        for (int i = 0; i < queued.size(); i++) {
            queued.get(i).run();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(pdf.length() > 1000);
        Intent mail = shadowOf(presentation).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(pdf), mail.getParcelableExtra(Intent.EXTRA_STREAM));
        assertNull("one mail", shadowOf(presentation).getNextStartedActivity());
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** A PDF that cannot be written (here the plan lists' extra is gone) is not called created, and Send mail mails nothing. */
    @Test
    public void sendMailSendsNothingWhenThePdfFails() throws Exception {
        eachMailingPresentation(ComboFlowTest::assertNoMailWhenPdfFails);
    }

    private static void assertNoMailWhenPdfFails(Activity presentation, String customer) throws Exception {
        presentation.getIntent().removeExtra("bundle");
        saveAs(presentation, click(presentation, R.id.btn_SavePdf), customer + "Failed");
        assertEquals("Pdf could not be created", ShadowToast.getTextOfLatestToast());
        shadowOf(presentation).clearNextStartedActivities();
        // Neither the failed save nor a failed build counts as a written PDF: each tap builds it again.
        for (int tap = 0; tap < 2; tap++) {
            ShadowToast.reset();
            assertNull("no mail", click(presentation, R.id.btn_SendMail));
            assertEquals("Pdf could not be created", ShadowToast.getTextOfLatestToast());
        }
    }
}
