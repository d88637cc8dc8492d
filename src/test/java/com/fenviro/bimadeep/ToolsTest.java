package com.fenviro.bimadeep;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.content.Intent;

import com.ixtalix.tab_bimadeep.Host;
import com.ixtalix.tab_bimadeep.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static com.fenviro.bimadeep.Phone.click;
import static com.fenviro.bimadeep.Phone.date;
import static com.fenviro.bimadeep.Phone.message;
import static com.fenviro.bimadeep.Phone.start;
import static com.fenviro.bimadeep.Phone.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The calculator tools of Inscalculator, each from its screen. */
@RunWith(RobolectricTestRunner.class)
public class ToolsTest {

    @Before
    public void host() throws Exception {
        Host.prepare();
    }

    @Test
    public void calculatorMenuOpensEachTool() {
        Activity menu = start(Inscalculator.class, new Intent());
        int[] buttons = {R.id.bmicalc, R.id.maturity, R.id.advanceprem, R.id.planinfo, R.id.backdating,
                R.id.latefee, R.id.revival, R.id.medicalreport};
        Class<?>[] tools = {BMI_Calculater.class, Marturity_settlement.class, Advance_prem_calc.class,
                Plan_Information.class, Backdating_calc.class, Late_Fee_calc.class, Revival.class,
                Medical_reprot.class};
        for (int i = 0; i < buttons.length; i++) {
            assertEquals(tools[i].getName(), click(menu, buttons[i]).getComponent().getClassName());
        }
        click(menu, R.id.back_main_insurance);
        assertTrue(menu.isFinishing());
    }

    @Test
    public void medicalReportListsTheRequirementsAndSendsThem() {
        Activity tool = start(Medical_reprot.class, new Intent());
        type(tool, R.id.age, "50");
        type(tool, R.id.sum_considaration, "2000000");
        click(tool, R.id.calculate);
        assertTrue(message(), message().contains("MHR, ECG, FBS, Lipidogram"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent sms = shadowOf(tool).getNextStartedActivity();
        assertTrue(sms.getStringExtra("sms_body").contains("MHR, ECG, FBS, Lipidogram"));
    }

    /** A lookup that matches no report shows none, not the one found before it. */
    @Test
    public void medicalReportOfASmallSumShowsNoEarlierReport() {
        Activity tool = start(Medical_reprot.class, new Intent());
        type(tool, R.id.age, "50");
        type(tool, R.id.sum_considaration, "2000000");
        click(tool, R.id.calculate);
        type(tool, R.id.age, "25");
        type(tool, R.id.sum_considaration, "100000");
        click(tool, R.id.calculate);
        assertFalse(message(), message().contains("MHR"));
    }

    @Test
    public void bmi() {
        Activity tool = start(BMI_Calculater.class, new Intent());
        type(tool, R.id.weight, "72");
        type(tool, R.id.height, "180");
        click(tool, R.id.calculate);
        assertTrue(message().endsWith("BMI is:22.22"));
    }

    @Test
    public void maturitySettlement() {
        Activity tool = start(Marturity_settlement.class, new Intent());
        type(tool, R.id.maturity_amount, "50000");
        type(tool, R.id.no_installation, "4");
        click(tool, R.id.maturity_calculate);
        assertTrue(message().contains("Total Amount:53716"));
    }

    @Test
    public void advancePremium() {
        Activity tool = start(Advance_prem_calc.class, new Intent());
        date(tool, R.id.ad_payment_date, 2026, 12, 16);
        date(tool, R.id.ad_fdu_date, 2027, 3, 16);
        type(tool, R.id.ad_premium, "1000");
        type(tool, R.id.ad_no_premium, "3");
        click(tool, R.id.advance_calculate);
        // three yearly premiums discounted at 6 %, paid three months before they fall due
        assertTrue(message(), message().contains("You Have to pay premium: 2792.0"));
        assertTrue(message().endsWith("your Benefit will be: 208"));
    }

    @Test
    public void advancePremiumElevenMonthsAheadInTheSameMonth() {
        Activity tool = start(Advance_prem_calc.class, new Intent());
        date(tool, R.id.ad_payment_date, 2026, 12, 28);
        date(tool, R.id.ad_fdu_date, 2027, 12, 5);
        type(tool, R.id.ad_premium, "1000");
        type(tool, R.id.ad_no_premium, "3");
        click(tool, R.id.advance_calculate);
        // 11 months 7 days ahead: three yearly premiums discounted at the 11-month rate
        assertTrue(message(), message().contains("You Have to pay premium: 2686.0"));
    }

    @Test
    public void backdating() {
        Activity tool = start(Backdating_calc.class, new Intent());
        date(tool, R.id.risk_date, 2025, 6, 1);
        date(tool, R.id.boc_date, 2026, 12, 16);
        type(tool, R.id.new_plan_no, "814");
        type(tool, R.id.premium2, "10000");
        click(tool, R.id.calculate);
        assertTrue(message(), message().contains("Total premium :10395.8"));
        assertTrue(message(), message().contains("BOC Date:16-12-2026\nRisk Date:01-06-2025"));
    }

    @Test
    public void lateFee() {
        Activity tool = start(Late_Fee_calc.class, new Intent());
        date(tool, R.id.fupdate1, 2025, 6, 16);
        date(tool, R.id.paymentdate, 2025, 12, 16);
        type(tool, R.id.plan, "814");
        type(tool, R.id.premiumm1, "10000");
        click(tool, R.id.calculate);
        // six months at 9.5 % on one yearly premium
        assertTrue(message(), message().contains("Intrest: 475.0"));
        assertTrue(message().contains("Total premium: 10475.0"));
    }

    @Test
    public void revival() {
        Activity tool = start(Revival.class, new Intent());
        date(tool, R.id.fupdate1, 2024, 6, 16);
        date(tool, R.id.paymentdate, 2025, 12, 16);
        type(tool, R.id.plan, "814");
        type(tool, R.id.premiumm1, "10000");
        click(tool, R.id.calculate);
        // two yearly premiums overdue 18 and 6 months
        assertTrue(message(), message().contains("Total Instalment : 2"));
        assertTrue(message().contains("Total premium: 21900.0"));
    }

    @Test
    public void jivanSaralMaturity() {
        Activity tool = start(Jivan_saral_maturity.class, new Intent());
        type(tool, R.id.age, "30");
        type(tool, R.id.premium_term, "20");
        type(tool, R.id.month_prem, "1000");
        click(tool, R.id.calculate_jivan_saral_maturity);
        // MaturitySA rate 33821 per 100 of monthly premium at age 30, term 20
        assertTrue(message(), message().contains("Maturity SA:  338210.0"));
    }

    @Test
    public void planInformation() throws Exception {
        Activity tool = start(Plan_Information.class, new Intent());
        Intent page = click(tool, R.id.show_plan);
        assertEquals("file:///android_asset/189.html", page.getBundleExtra("bundle").getString("url"));
        assertEquals(WebActivity.class, Phone.follow(page).getClass());
    }
}
