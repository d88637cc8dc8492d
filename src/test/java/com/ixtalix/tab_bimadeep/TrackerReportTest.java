package com.ixtalix.tab_bimadeep;

import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import reports.PremiumDueReportMain;
import reports.ReportFilter;
import util.ReportFilterModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Servicing reports on imported data: from the report menu tile to the report list and its filter. */
@RunWith(RobolectricTestRunner.class)
public class TrackerReportTest {

    static ReportMenuActivity menu(boolean oldReport) throws Exception {
        TrackerData.importAll();
        ReportMenuActivity menu = Screens.start(ReportMenuActivity.class, null);
        if (oldReport) {
            ReportMenuActivity.oldReportButton.setChecked(true);
        }
        return menu;
    }

    static <T extends android.app.Activity> T tile(ReportMenuActivity menu, int index, Class<T> screen) {
        ((GridView) menu.findViewById(R.id.gridView1)).performItemClick(null, index, index);
        return TrackerData.next(menu, screen);
    }

    static String policies(ArrayList rows, int column) {
        StringBuilder b = new StringBuilder();
        for (Object r : rows) {
            b.append(b.length() == 0 ? "" : " ").append(((String[]) r)[column]);
        }
        return b.toString();
    }

    static PremiumDueReportMain premiumDue(String agency) throws Exception {
        PremiumDueActivity form = tile(menu(false), 2, PremiumDueActivity.class);
        Screens.type(form, R.id.etStartDate, TrackerData.screenDay(-30));
        Screens.type(form, R.id.etEndDate, TrackerData.screenDay(30));
        Screens.type(form, R.id.etAgency, agency);
        form.findViewById(R.id.btnSearch).performClick();
        TrackerData.waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        PremiumDueReportMain report = TrackerData.next(form, PremiumDueReportMain.class);
        TrackerData.waitFor(() -> Screens.text(report, R.id.tvTotalRecords).startsWith("Showing"));
        return report;
    }

    static PremiumDueReportMain policyRegister(String policyNo) throws Exception {
        PolicyRegActivity form = tile(menu(false), 1, PolicyRegActivity.class);
        Screens.type(form, R.id.etStartDate, TrackerData.screenDay(-1000));
        Screens.type(form, R.id.etEndDate, TrackerData.screenDay(0));
        Screens.type(form, R.id.etPolicyno, policyNo);
        form.findViewById(R.id.btnSearch).performClick();
        TrackerData.waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        PremiumDueReportMain report = TrackerData.next(form, PremiumDueReportMain.class);
        TrackerData.waitFor(() -> Screens.text(report, R.id.tvTotalRecords).startsWith("Showing"));
        return report;
    }

    @Test
    public void premiumDueListsPoliciesDueInTheRange() throws Exception {
        PremiumDueReportMain report = premiumDue("");
        // Due in the last or next 30 days: 111 (+10), 222 (-20), 333 (+25); 444 fell due 400 days ago.
        // By client name: Asha, Mohan, Ravi.
        assertEquals("Showing 3 Recods", Screens.text(report, R.id.tvTotalRecords));
        assertEquals("111111111 333333333 222222222", policies(PremiumDueReportMain.getAllRecords(report), 5));
    }

    @Test
    public void policyRegisterFindsTheOnePolicyByItsNumber() throws Exception {
        PremiumDueReportMain report = policyRegister("333333333");
        assertEquals("333333333", policies(PremiumDueReportMain.getAllRecords(report), 5));
    }

    @Test
    public void policyRegisterBreakUpTextsTheSameMessageTwice() throws Exception {
        PremiumDueReportMain report = policyRegister("333333333");
        android.widget.ListView list = (android.widget.ListView) report.findViewById(R.id.lvRecords);
        list.getAdapter().getView(0, null, list).findViewById(R.id.layoutTop).performClick();
        reports.PremiumDueBreakUp breakUp = TrackerData.next(report, reports.PremiumDueBreakUp.class);
        org.robolectric.shadows.ShadowSmsManager sms = shadowOf(android.telephony.SmsManager.getDefault());
        breakUp.findViewById(R.id.btnSms).performClick();
        String first = sms.getLastSentMultipartTextMessageParams().getParts().toString();
        // The notice is longer than one SMS part, so it goes as a multipart message. The second
        // text is built from the same record, whose commencement date keeps its slashes.
        breakUp.findViewById(R.id.btnSms).performClick();
        assertEquals(first, sms.getLastSentMultipartTextMessageParams().getParts().toString());
    }

    @Test
    public void filterByPremiumRangeAndModesKeepsTheRangeForEveryMode() throws Exception {
        PremiumDueReportMain report = premiumDue("");
        Intent toFilter = Screens.click(report, R.id.btnFilter);
        ReportFilter filter = Screens.start(ReportFilter.class, toFilter);
        ReportFilter.getYearlyButton(filter).setChecked(true);
        ReportFilter.getHalfYearlyButton(filter).setChecked(true);
        ReportFilter.getQuarterlyButton(filter).setChecked(false);
        ReportFilter.getMonthlyButton(filter).setChecked(true);
        ReportFilter.getSingleButton(filter).setChecked(false);
        ReportFilter.getFilterPremButton(filter).setChecked(true);
        Screens.type(filter, R.id.etPremFrom, "1000");
        Screens.type(filter, R.id.etPremTo, "6000");
        ReportFilter.getSortPremButton(filter).setChecked(true);
        filter.findViewById(R.id.btnDone).performClick();
        shadowOf(report).receiveResult(toFilter, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        TrackerData.waitFor(() -> Screens.text(report, R.id.tvTotalRecords).equals("Showing 1 Recods"));
        // 12000 (yearly) and 6500 (half-yearly) are above the range: only 1500 (monthly) stays.
        assertEquals("333333333", policies(PremiumDueReportMain.getAllRecords(report), 5));
    }

    @Test
    public void premiumRangeWithAnEmptyBoundLeavesTheFilterOpen() throws Exception {
        Bundle model = new Bundle();
        model.putSerializable("rfm", new ReportFilterModel());
        ReportFilter filter = Screens.start(ReportFilter.class, new Intent().putExtra("bundle", model));
        ReportFilter.getFilterPremButton(filter).setChecked(true);
        Screens.type(filter, R.id.etPremFrom, "1000");
        filter.findViewById(R.id.btnDone).performClick();
        assertFalse(filter.isFinishing());
    }

    @Test
    public void rowBreakUpAddsFirstYearTaxAndTextsTheClient() throws Exception {
        reports.PremiumDueBreakUp breakUp = secondRowBreakUp();
        // Mohan Das, plan 815 issued 300 days ago and due in 25: within the first year, 1500 + 3.75 %.
        breakUp.findViewById(R.id.btnSms).performClick();
        org.robolectric.shadows.ShadowSmsManager.TextSmsParams sms = shadowOf(android.telephony.SmsManager.getDefault())
                .getLastSentTextMessageParams();
        assertEquals("9876500003", sms.getDestinationAddress());
        assertEquals(true, sms.getText().contains("1556"));
    }

    @Test
    public void lapsedStatementFindsTheOnePolicyByItsNumber() throws Exception {
        LapsedActivity form = tile(menu(false), 3, LapsedActivity.class);
        Screens.type(form, R.id.etStartDate, TrackerData.screenDay(0));
        Screens.type(form, R.id.etPolicyno, "444444444");
        form.findViewById(R.id.btnSearch).performClick();
        TrackerData.waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        PremiumDueReportMain report = TrackerData.next(form, PremiumDueReportMain.class);
        TrackerData.waitFor(() -> Screens.text(report, R.id.tvTotalRecords).startsWith("Showing"));
        // Unpaid for 400 days: within the spinner's 5 years and past the 180 days of grace.
        assertEquals("444444444", policies(PremiumDueReportMain.getAllRecords(report), 5));
    }

    @Test
    public void familyChartOfAPolicyListsTheWholeFamily() throws Exception {
        FamilyRegisterActivity form = tile(menu(false), 0, FamilyRegisterActivity.class);
        Screens.type(form, R.id.edPolicyNo, "222222222");
        form.findViewById(R.id.btnSearch).performClick();
        TrackerData.waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        Intent chart = shadowOf(form).getNextStartedActivity();
        ArrayList rows = (ArrayList) chart.getBundleExtra("bundle").getSerializable("list");
        // Ravi's policy belongs to family 1: Asha's two policies and his own, by name.
        assertEquals("111111111 401000101 222222222", policies(rows, 3));
        Screens.start(PolicyRegisterActivity.class, chart);
    }

    @Test
    public void familySearchOfAnUnknownPolicyClosesItsProgressDialog() throws Exception {
        FamilyRegisterActivity form = tile(menu(false), 0, FamilyRegisterActivity.class);
        Screens.type(form, R.id.edPolicyNo, "999999999");
        form.findViewById(R.id.btnSearch).performClick();
        TrackerData.waitFor(() -> "No Record Found For Given Policy Number.".equals(TrackerData.latestMessage()));
        assertFalse(FamilyRegisterActivity.getProgressDialog().isShowing());
    }

    @Test
    public void outstandingDetailsFindTheUnpaidPolicyByItsNumber() throws Exception {
        OutStandingActivity form = tile(menu(false), 4, OutStandingActivity.class);
        Screens.type(form, R.id.etStartDate, TrackerData.screenDay(0));
        Screens.type(form, R.id.etPolicyno, "222222222");
        form.findViewById(R.id.btnSearch).performClick();
        TrackerData.waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        PremiumDueReportMain report = TrackerData.next(form, PremiumDueReportMain.class);
        // Due 20 days ago, within the 180 days before the date.
        assertEquals("222222222", policies(PremiumDueReportMain.getAllRecords(report), 5));
    }

    @Test
    public void policySearchShowsTheOnlyMatchingPolicy() throws Exception {
        PolicySearchActivity form = tile(menu(false), 5, PolicySearchActivity.class);
        Screens.type(form, R.id.edPolicyNo, "333333333");
        form.findViewById(R.id.btnSearch).performClick();
        TrackerData.waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        Intent register = shadowOf(form).getNextStartedActivity();
        assertEquals("333333333", policies((ArrayList) register.getBundleExtra("bundle").getSerializable("list"), 3));
        Screens.start(PolicyRegisterActivity.class, register);
    }

    /** The break-up of the second row (Mohan Das, 333333333) of the premium due list. */
    static reports.PremiumDueBreakUp secondRowBreakUp() throws Exception {
        PremiumDueReportMain report = premiumDue("");
        android.widget.ListView list = (android.widget.ListView) report.findViewById(R.id.lvRecords);
        list.getAdapter().getView(1, null, list).findViewById(R.id.layoutTop).performClick();
        return TrackerData.next(report, reports.PremiumDueBreakUp.class);
    }

    @Test
    public void editFromTheBreakUpSavesPremiumAndCommencement() throws Exception {
        reports.PremiumDueBreakUp breakUp = secondRowBreakUp();
        Intent toEdit = Screens.click(breakUp, R.id.btnEdit);
        reports.ActivityDataEdit edit = Screens.start(reports.ActivityDataEdit.class, toEdit);
        Screens.type(edit, R.id.etPremium, "1700");
        Screens.type(edit, R.id.etDOC, "01/01/2020");
        edit.findViewById(R.id.btnUpdate).performClick();
        android.database.Cursor c = norvorix.PolicyDataSource.getDatabase().rawQuery(
                "select premium, issue_dt from policies where policy_no = '333333333'", null);
        c.moveToFirst();
        assertEquals("1700 " + reports.ActivityDataEdit.parseDate("01/01/2020"), c.getString(0) + " " + c.getLong(1));
    }
}
