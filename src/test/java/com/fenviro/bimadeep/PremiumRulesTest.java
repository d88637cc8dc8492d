package com.fenviro.bimadeep;

import android.app.Activity;
import android.content.Intent;

import com.ixtalix.tab_bimadeep.Host;
import com.ixtalix.tab_bimadeep.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.fenviro.bimadeep.Phone.click;
import static com.fenviro.bimadeep.Phone.follow;
import static com.fenviro.bimadeep.Phone.pick;
import static com.fenviro.bimadeep.Phone.start;
import static com.fenviro.bimadeep.Phone.text;
import static com.fenviro.bimadeep.Phone.type;
import static com.fenviro.bimadeep.PlanGroupsTest.parts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Mode, tax, rider and rebate rules of the plan forms, read from the screens they open. */
@RunWith(RobolectricTestRunner.class)
public class PremiumRulesTest {

    @Before
    public void host() throws Exception {
        Host.prepare();
    }

    private static Activity quote(Class<? extends Activity> form, String mode, String term, String sum,
            String dab) throws Exception {
        Activity screen = start(form, new Intent());
        pick(screen, R.id.age_spinner, "30");
        pick(screen, R.id.term_spinner, term);
        pick(screen, R.id.mode_spinner, mode);
        type(screen, R.id.sum_etxt, sum);
        type(screen, R.id.dab_etxt, dab);
        return follow(click(screen, R.id.button1));
    }

    private static int yearly(Activity shown) {
        return parts(text(shown, R.id.yearly_txtV))[1];
    }

    @Test
    public void quarterlyAndEcsModesQuoteAndPayCommissionOnTheirOwnPremium() throws Exception {
        Activity all = quote(En_814.class, "All", "20", "500000", "0");
        int quarterly = parts(text(all, R.id.quarterly_txtV))[1];
        Activity shown = quote(En_814.class, "QUARTERLY", "20", "500000", "0");
        assertEquals(quarterly, parts(text(shown, R.id.quarterly_txtV))[1]);
        assertEquals(String.valueOf(quarterly), text(follow(click(shown, R.id.com_button)), R.id.premium_txtV));
        shown = quote(En_814.class, "MONTHLY (ECS)", "20", "500000", "0");
        int ecs = parts(text(shown, R.id.sss_txtV))[1];
        assertTrue(ecs < quarterly / 2);
        assertEquals(String.valueOf(ecs), text(follow(click(shown, R.id.com_button)), R.id.premium_txtV));
    }

    @Test
    public void monthlyTaxIsTheServiceTaxOfTheMonthlyPremium() throws Exception {
        for (Class<? extends Activity> form : new Class[] {En_814.class, Mb_820.class}) {
            int[] monthly = parts(text(quote(form, "All", "20", "500000", "0"), R.id.monthly_txtV));
            assertEquals(form.getSimpleName(), Math.round(monthly[1] * 0.045), monthly[2]);
        }
    }

    @Test
    public void modeRebatesMakeYearlyCheaperThanTwoHalfYears() throws Exception {
        Activity shown = quote(En_814.class, "All", "20", "500000", "0");
        int half = parts(text(shown, R.id.hy_txtV))[1];
        assertTrue(yearly(shown) < 2 * half);
        assertTrue(2 * half < 4 * parts(text(shown, R.id.quarterly_txtV))[1]);
    }

    @Test
    public void accidentBenefitRiderAddsItsRatePerThousand() throws Exception {
        int plain = yearly(quote(En_814.class, "YEARLY", "20", "500000", "0"));
        // plan 814 takes the DAB at 1 per 1000
        assertEquals(plain + 100, yearly(quote(En_814.class, "YEARLY", "20", "500000", "100000")));
        int plain830 = yearly(quote(En_830.class, "YEARLY", "16", "500000", "0"));
        // plan 830 takes its fixed factor of 1.65 per 1000 for term 16 with 8 years' premiums
        assertEquals(plain830 + 165, yearly(quote(En_830.class, "YEARLY", "16", "500000", "100000")));
    }

    @Test
    public void sumAssuredRebateStartsAtTwoLakh() throws Exception {
        double below = yearly(quote(En_814.class, "YEARLY", "20", "195000", "0")) / 195.0;
        double above = yearly(quote(En_814.class, "YEARLY", "20", "200000", "0")) / 200.0;
        // the REBATE band from 200000 takes 1.5 per 1000 off the yearly rate
        assertEquals(1.5, below - above, 0.05);
    }

    @Test
    public void plan830Term12TakesItsOwnBonusRate() throws Exception {
        for (Class<? extends Activity> form : new Class[] {En_830.class, com.ixtalix.tab_bimadeep.En_830.class}) {
            Activity screen = start(form, new Intent().putExtra("bundle", new android.os.Bundle()));
            pick(screen, R.id.age_spinner, "30");
            pick(screen, R.id.term_spinner, "12");
            // the third rate of plan 830's own table, not plan 832's 38
            assertEquals(form.getName(), "40", text(screen, R.id.bonus_etxt));
        }
    }

    @Test
    public void bonusTablesRateEveryTermAndFlagTheirPlansUse() throws Exception {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        String db = "/data/data/" + app.getPackageName() + "/databases/";
        // plan, term, rate: terms below a table's last band take its lowest tier
        int[][] cases = {{815, 8, 41}, {815, 20, 45}, {830, 10, 40}, {830, 12, 40}, {192, 15, 31},
                {817, 10, 41}, {836, 21, 50}, {832, 10, 38}, {836, 10, 43}, {838, 10, 37}};
        for (int[] c : cases) {
            sellaren.PlanModel model = new sellaren.PlanModel("RATES_ENDW", "CRITICAL", "TR2", "CRITICAL_PWB",
                    "SLRIDERMAS", "PLANS", "REBATE", db, c[0]);
            model.setTerm(c[1]);
            for (bellatra.DefaultValues values : new bellatra.DefaultValues[] {
                    new bellatra.ValuesPlan_14(app, db, model), new bellatra.ValuesPlan_175(app, db, model)}) {
                assertEquals(values.getClass().getSimpleName() + " " + c[0] + "/" + c[1], c[2], values.getBonus());
            }
            // the tab screens' copy of the tables (M815, En_830, M836's plan 836)
            fenbetec.PlanModel tab = new fenbetec.PlanModel("RATES_ENDW", "CRITICAL", "TR", "CRITICAL_PWB",
                    "SLRIDERMAS", "PLANS", "REBATE", db, c[0]);
            assertEquals("norvorix " + c[0] + "/" + c[1], c[2],
                    new norvorix.ValuesPlan_14(app, db, tab).getBonus("" + c[0], c[1]));
        }
    }

    @Test
    public void plan838QuotesCommissionForItsOwnNumber() throws Exception {
        Activity shown = quote(En_838.class, "All", "20", "500000", "0");
        assertEquals("838", click(shown, R.id.com_button).getExtras().getString("plan_no"));
    }

    @Test
    public void plan832RefusesASumOffItsMultipleOnEveryPress() throws Exception {
        Activity screen = start(Mb_832.class, new Intent());
        pick(screen, R.id.age_spinner, "5");
        type(screen, R.id.sum_etxt, "105000");
        assertNull(click(screen, R.id.button1));
        // the second press finds the refused sum unchanged since the first
        assertNull(click(screen, R.id.button1));
    }
}
