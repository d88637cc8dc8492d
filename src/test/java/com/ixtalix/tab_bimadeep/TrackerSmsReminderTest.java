package com.ixtalix.tab_bimadeep;

import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Old-style premium due statement: select all and send each client the reminder SMS. */
@RunWith(RobolectricTestRunner.class)
public class TrackerSmsReminderTest {

    @Test
    public void selectAllSendsOneReminderPerDuePolicy() throws Exception {
        PremiumDueActivity form = TrackerReportTest.tile(TrackerReportTest.menu(true), 2, PremiumDueActivity.class);
        Screens.type(form, R.id.etStartDate, TrackerData.screenDay(-30));
        Screens.type(form, R.id.etEndDate, TrackerData.screenDay(30));
        form.findViewById(R.id.btnSearch).performClick();
        TrackerData.waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        PremiumDueReportActivity report = TrackerData.next(form, PremiumDueReportActivity.class);
        TrackerData.waitFor(() -> PremiumDueReportActivity.getRows(report) != null
                && PremiumDueReportActivity.getRows(report).size() == 3);
        Screens.click(report, R.id.btnSelectAll);
        Screens.click(report, R.id.btnSendSMS);
        TrackerData.waitFor(() -> shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams() != null
                || shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams() != null);
        assertEquals("9876500002", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
    }

    @Test
    public void lapsedReminderLongerThanOneSmsIsSentInParts() throws Exception {
        LapsedActivity form = TrackerReportTest.tile(TrackerReportTest.menu(true), 3, LapsedActivity.class);
        Screens.type(form, R.id.etStartDate, TrackerData.screenDay(0));
        Screens.type(form, R.id.etPolicyno, "444444444");
        form.findViewById(R.id.btnSearch).performClick();
        TrackerData.waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        PremiumDueReportActivity report = TrackerData.next(form, PremiumDueReportActivity.class);
        TrackerData.waitFor(() -> PremiumDueReportActivity.getRows(report) != null
                && PremiumDueReportActivity.getRows(report).size() == 1);
        Screens.click(report, R.id.btnSelectAll);
        Screens.click(report, R.id.btnSendSMS);
        TrackerData.waitFor(() -> shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams() != null
                || shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams() != null);
        assertEquals(2, shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams().getParts().size());
    }

    @Test
    public void lapsedReminderFromTheCheckListIsSentInParts() throws Exception {
        Host.prepare();
        // One lapsed row as the report list carries it: checked flag, date, name, mobile, policy, ..., amount, ..., due date.
        ArrayList<String[]> rows = new ArrayList<String[]>();
        rows.add(new String[]{"false", "15/03/1980", "Asha Rao", "9876500099", "444444444", "", "", "", "12345.00", "", "", "", "15/03/2021"});
        Bundle bundle = new Bundle();
        bundle.putSerializable("list", rows);
        bundle.putString("title", "Lapsed Policies");
        DOBReportActivity report = Screens.start(DOBReportActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DOBReportActivity.class).putExtra("bundle", bundle));
        TrackerData.waitFor(() -> DOBReportActivity.getDataRows(report) != null);
        Screens.click(report, R.id.btnSelectAll);
        Screens.click(report, R.id.btnSendSMS);
        assertEquals("9876500099", shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams().getDestinationAddress());
        assertEquals(2, shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams().getParts().size());
    }
}
