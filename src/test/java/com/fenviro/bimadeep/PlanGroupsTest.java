package com.fenviro.bimadeep;

import android.app.Activity;
import android.content.Intent;

import com.ixtalix.tab_bimadeep.Host;
import com.ixtalix.tab_bimadeep.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.fenviro.bimadeep.Phone.click;
import static com.fenviro.bimadeep.Phone.follow;
import static com.fenviro.bimadeep.Phone.pick;
import static com.fenviro.bimadeep.Phone.start;
import static com.fenviro.bimadeep.Phone.text;
import static com.fenviro.bimadeep.Phone.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** One plan of each group, from its form through the presentation to the commission screen. */
@RunWith(RobolectricTestRunner.class)
public class PlanGroupsTest {

    @Before
    public void host() throws Exception {
        Host.prepare();
    }

    /** Fills age, term and sum, presses Calculate and returns the presentation it opens. */
    static Activity quote(Class<? extends Activity> form, int sumField, String age, String term,
            String sum) throws Exception {
        Activity screen = start(form, new Intent());
        pick(screen, R.id.age_spinner, age);
        if (term != null) {
            pick(screen, R.id.term_spinner, term);
        }
        type(screen, sumField, sum);
        return follow(click(screen, R.id.button1));
    }

    /** The base and the tax of a figure shown as "Rs.total [ base + tax(ST) ]". */
    static int[] parts(String shown) {
        Matcher m = Pattern.compile("(\\d+) \\[ ?(\\d+) \\+ (\\d+) ?\\(ST\\)").matcher(shown.replace("Rs.", ""));
        assertTrue(shown, m.find());
        return new int[] {Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3))};
    }

    @Test
    public void endowment814FromFormToCommissionAndShare() throws Exception {
        Activity shown = quote(En_814.class, R.id.sum_etxt, "30", "20", "500000");
        assertEquals(Presentation_Endo.class, shown.getClass());
        int[] yearly = parts(text(shown, R.id.yearly_txtV));
        assertEquals(yearly[0], yearly[1] + yearly[2]);
        assertEquals(Math.round(yearly[1] * 0.045), yearly[2]);

        Intent sms = click(shown, R.id.sms_button);
        assertEquals(Intent.ACTION_VIEW, sms.getAction());
        assertTrue(sms.getStringExtra("sms_body").contains("Plan :814 (New Endowment Plan)"));
        Intent mail = click(shown, R.id.call_button);
        assertEquals(Intent.ACTION_SEND, ((Intent) mail.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        Intent com = click(shown, R.id.com_button);
        assertEquals("814", com.getExtras().getString("plan_no"));
        Activity commission = follow(com);
        assertEquals(String.valueOf(yearly[1]), text(commission, R.id.premium_txtV));
        // first-year commission of a 20-year premium term is 25 % of the yearly premium
        assertEquals(yearly[1] * 25 / 100.0, Double.parseDouble(text(commission, R.id.firstyr_txtV)), 1);
    }

    @Test
    public void moneyBack820() throws Exception {
        Activity shown = quote(Mb_820.class, R.id.sum_etxt, "30", null, "500000");
        assertEquals(Presentation20Activity.class, shown.getClass());
        assertEquals("20", text(shown, R.id.term_txtV));
        int[] yearly = parts(text(shown, R.id.yearly_txtV));
        Activity commission = follow(click(shown, R.id.com_button));
        assertEquals(String.valueOf(yearly[1]), text(commission, R.id.premium_txtV));
    }

    @Test
    public void term822() throws Exception {
        Activity shown = quote(AJ_822.class, R.id.sum_etxt, "40", "20", "2500000");
        assertEquals(Presentation_Activity.class, shown.getClass());
        int[] yearly = parts(text(shown, R.id.yearly_txtV));
        assertTrue(yearly[1] > 0);
        Activity commission = follow(click(shown, R.id.com_button));
        assertEquals(String.valueOf(yearly[1]), text(commission, R.id.premium_txtV));
    }

    @Test
    public void singlePremium817() throws Exception {
        Activity shown = quote(Si_817.class, R.id.sumassured_etxt, "30", "15", "200000");
        assertEquals(Single_presentation.class, shown.getClass());
        int[] single = parts(text(shown, R.id.single_txtV));
        Activity commission = follow(click(shown, R.id.com_button));
        assertEquals(String.valueOf(single[1]), text(commission, R.id.premium_txtV));
    }

    @Test
    public void pension189() throws Exception {
        Activity shown = quote(Pe_189.class, R.id.pre_bud_etxt, "60", null, "500000");
        assertEquals(Pension_present.class, shown.getClass());
        assertEquals("500000", text(shown, R.id.pre_txtV));
        // PENRATE810 rate 73 per 1000 at age 60 for return of purchase price, plus 4 per 1000
        // for a price from 500000
        assertEquals("38500", text(shown, R.id.yearly_txtV));
        assertEquals(Commission.class.getName(), click(shown, R.id.com_button).getComponent().getClassName());

        // "Increasing at 3%" takes its own rate, 71 per 1000 at age 60
        Activity form = start(Pe_189.class, new Intent());
        pick(form, R.id.age_spinner, "60");
        pick(form, R.id.ann_opt_spinner, "Increasing at 3%");
        type(form, R.id.pre_bud_etxt, "500000");
        assertEquals("37500", text(follow(click(form, R.id.button1)), R.id.yearly_txtV));
    }

    @Test
    public void health904() throws Exception {
        Activity shown = quote(P904_Activity.class, R.id.sum_etxt, "30", null, "2000");
        assertEquals(HealthPresentationActivity.class, shown.getClass());
        int[] yearly = parts(text(shown, R.id.tvyearlyPI).replace("[", "[ ").replace("]", "(ST)"));
        assertTrue(yearly[1] > 0);
        Intent com = click(shown, R.id.com_button);
        assertEquals("904", com.getExtras().getString("plan_no"));
        assertTrue(click(shown, R.id.sms_button).getStringExtra("sms_body").contains("Jeevan Arogya-904"));
    }
}
