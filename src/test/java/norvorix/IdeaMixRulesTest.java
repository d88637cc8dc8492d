package norvorix;

import android.app.Application;

import com.ixtalix.tab_bimadeep.Host;
import com.ixtalix.tab_bimadeep.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Map;

import static org.junit.Assert.assertEquals;

/**
 * Year-by-year rules of the Cocktail calculators, on the premium_db figures: each plan's yearly
 * premium, cover, survival benefit, surrender and loan value, and the tax pass over the mix.
 */
@RunWith(RobolectricTestRunner.class)
public class IdeaMixRulesTest {
    private Application app;
    private final int firstYear = GregorianCalendar.getInstance().get(Calendar.YEAR);

    @Before
    public void setUp() throws Exception {
        app = Host.prepare();
        // the calculators post their progress to the builder's dialog
        MainActivity.showCalculatingDialogFor(new ArrayList(),
                Robolectric.buildActivity(MainActivity.class).setup().get());
        BIMData.setTax(30);
        BIMData.setTaxLimit(100000);
    }

    private static BIMData plan(int code, int term, int ppt, int sumAssured, int basicPremium, int bonus, int fab) {
        BIMData b = new BIMData();
        b.setName("Asha");
        b.setAge(30);
        b.setPlan(code);
        b.setTerm(term);
        b.setPpt(ppt);
        b.setMode("Yearly");
        b.setModeFactor(1);
        b.setSumAssured(sumAssured);
        b.setBasicPremium(basicPremium);
        b.setBonus(bonus);
        b.setFab(fab);
        b.setSettelmentYears(1);
        b.setServiceTax(new double[] {0.03, 0.015});
        return b;
    }

    private Map mix(BIMData... plans) {
        ArrayList list = new ArrayList();
        for (BIMData b : plans)
            list.add(b);
        IdeaMixModel model = new IdeaMixModel("Asha", 30);
        new IdeaMixCalculator(app, "/data/data/" + app.getPackageName() + "/databases/", list, model).calculate();
        return model.getLinkedMap();
    }

    private PreviewModel year(Map map, int policyYear) {
        return (PreviewModel) map.get(firstYear + policyYear - 1);
    }

    @Test
    public void endowment814YearlyFigures() {
        Map map = mix(plan(814, 20, 20, 200000, 10500, 48, 20));
        // the term's rows and one row for the maturity payment
        assertEquals(21, map.size());
        // first year's premium carries the first-year service tax, later years the lower one
        assertEquals(10815, year(map, 1).getPremium());
        assertEquals(10658, year(map, 2).getPremium());
        // cover is the sum assured plus the bonus vested by that year: 200000 + 200 * 48 * 5
        assertEquals(248000, year(map, 5).getRiskCoverNormal());
        // no surrender value in the first two years
        assertEquals(0, year(map, 2).getSurrenderValue());
        // year 3: 30% of the 3 premiums paid (9450) plus 12% of the vested bonus 28800 (3456)
        assertEquals(12906, year(map, 3).getSurrenderValue());
        // loans go to 90% of the surrender value up to a term of 23
        assertEquals(11615, year(map, 3).getLoanValue());
        // maturity: sum assured, 20 years of bonus and the final addition of 20 per thousand
        assertEquals(200000 + 192000 + 4000, year(map, 21).getAmountRecieved());
        assertEquals(0, year(map, 21).getRiskCoverNormal());
    }

    @Test
    public void moneyBack820PaysAFifthEveryFiveYearsAndTheRestAtMaturity() {
        Map map = mix(plan(820, 20, 15, 100000, 6200, 40, 35));
        // each fifth of the sum assured is paid at the anniversary after years 5, 10 and 15
        assertEquals(0, year(map, 5).getAmountRecieved());
        assertEquals(20000, year(map, 6).getAmountRecieved());
        assertEquals(20000, year(map, 11).getAmountRecieved());
        assertEquals(20000, year(map, 16).getAmountRecieved());
        // maturity: SA + 20 years of bonus + FAB, less the 60000 already paid
        assertEquals(100000 + 80000 + 3500 - 60000, year(map, 21).getAmountRecieved());
        // premiums stop after the 15 premium years
        assertEquals(6293, year(map, 15).getPremium());
        assertEquals(0, year(map, 16).getPremium());
    }

    @Test
    public void moneyBackSettlementsSpreadOnlyWhatIsLeftAtMaturity() {
        BIMData b = plan(820, 20, 15, 100000, 6200, 40, 35);
        b.setSettelmentYears(2);
        Map map = mix(b);
        // the 123500 left after the three 20000 payouts, at 514.56 per thousand for 2 yearly
        // instalments
        assertEquals(63548, year(map, 21).getAmountRecieved());
        assertEquals(63548, year(map, 22).getAmountRecieved());
        // 821 pays 15000 at years 5, 10 and 15, so 138500 is left for its instalments
        b = plan(821, 20, 15, 100000, 6200, 40, 35);
        b.setSettelmentYears(2);
        assertEquals(71267, year(mix(b), 21).getAmountRecieved());
    }

    @Test
    public void planBPaysItsSumAssuredAtMaturityAndCoversTheWholeTerm() {
        BIMData b = plan(0, 10, 10, 100000, 9000, 0, 0);
        b.setTotalPremium(9000);
        IdeaMixModel model = new IdeaMixModel("Asha", 30);
        new IMC_B(app, "/data/data/" + app.getPackageName() + "/databases/", b, model.getLinkedMap()).calculatePlan();
        Map map = model.getLinkedMap();
        // the cover runs through the last of the 10 policy years
        assertEquals(100000, year(map, 10).getRiskCoverNormal());
        assertEquals(100000, year(map, 11).getAmountRecieved());
    }

    @Test
    public void plansOfAMixAddUpYearByYearAndTaxSavedIsCapped() {
        BIMData.setTaxLimit(4000);
        Map map = mix(plan(814, 20, 20, 200000, 10500, 48, 20), plan(820, 20, 15, 100000, 6200, 40, 35));
        PreviewModel y2 = year(map, 2);
        assertEquals(10658 + 6293, y2.getPremium());
        assertEquals(219200 + 133000, y2.getRiskCoverNormal());
        // 30% of 16951 is 5085, capped at the limit of 4000
        assertEquals(4000, y2.getTaxSaved());
        assertEquals(16951 - 4000, y2.getNetPremium());
    }

    @Test
    public void unitLinked835FundGrowsNetOfChargesAndMortality() {
        BIMData ul = plan(835, 10, 10, 500000, 20000, 0, 0);
        ul.setGrowthRate(8);
        Map map = mix(ul);
        // year 1: 20000 less 7.5% commission and the 70 admin charge, less 0.7%, grown by 8%,
        // less the mortality on the 480235 at risk (0.62 per thousand at 30) and 14% on it
        assertEquals(19426, year(map, 1).getFundAtYrEnd());
        // year 2 adds the new money to last year's fund; mortality at 31 is 0.676 per thousand
        assertEquals(40802, year(map, 2).getFundAtYrEnd());
        // cover is the larger of the fund and the sum assured
        assertEquals(500000, year(map, 2).getRiskCoverNormal());
    }

    @Test
    public void rakshak827SurrendersOnItsOwnFactorAndLendsSeventyPercent() {
        Map map = mix(plan(827, 10, 10, 150000, 13822, 0, 0));
        assertEquals(0, year(map, 2).getSurrenderValue());
        // year 3: 30% (the sf factor for year 3 of 10) of the 3 premiums paid
        assertEquals(12440, year(map, 3).getSurrenderValue());
        assertEquals(8708, year(map, 3).getLoanValue());
        assertEquals(150000, year(map, 11).getAmountRecieved());
    }

    @Test
    public void plansEndingInTheSameYearAddTheirMaturityTotals() {
        Map map = mix(plan(820, 20, 15, 100000, 6200, 40, 35), plan(820, 20, 15, 100000, 6200, 40, 35));
        // each plan's three 20% payouts, 60000, go on the last row both plans reach
        assertEquals(120000, year(map, 21).getTotalMaturity());
    }

    @Test
    public void plan837TotalMaturityIsItsMaturityPayment() {
        Map map = mix(plan(837, 15, 15, 100000, 6000, 0, 0));
        // the sum assured is paid at the end of the 15 years
        assertEquals(100000, year(map, 16).getTotalMaturity());
    }

    @Test
    public void plan815AccidentCoverEndsWithThePremiumTerm() {
        BIMData b = plan(815, 20, 20, 100000, 5000, 40, 20);
        b.setSumDAB(100000);
        b.setDabAgeMax(70);
        Map map = mix(b);
        assertEquals(year(map, 20).getRiskCoverNormal() + 100000, year(map, 20).getRiskCoverAccidential());
        // no accident benefit once the 20 premium years are over
        assertEquals(year(map, 21).getRiskCoverNormal(), year(map, 21).getRiskCoverAccidential());
    }
}
