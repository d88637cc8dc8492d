package com.ixtalix.tab_bimadeep;

import android.telephony.SmsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Birthday list for a date range, then the greeting SMS to the selected clients. */
@RunWith(RobolectricTestRunner.class)
public class TrackerBirthdayTest {

    @Test
    public void birthdaysInTheRangeAreListedAndGreetedByName() throws Exception {
        TrackerData.importAll();
        DOBActivity form = Screens.start(DOBActivity.class, null);
        // Asha Rao was born on 15 March; the other clients' birthdays lie outside the range.
        Screens.type(form, R.id.etStartDate, "10/03/2021");
        Screens.type(form, R.id.etEndDate, "20/03/2021");
        form.findViewById(R.id.btnSearch).performClick();
        TrackerData.waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        DOBReportActivity report = TrackerData.next(form, DOBReportActivity.class);
        TrackerData.waitFor(() -> DOBReportActivity.getDataRows(report) != null);
        assertEquals(1, DOBReportActivity.getDataRows(report).size());

        Screens.click(report, R.id.btnSelectAll);
        Screens.click(report, R.id.btnSendSMS);
        TrackerData.waitFor(() -> shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams() != null);
        String text = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText();
        assertEquals("9876500001", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
        assertTrue(text, text.contains("Asha Rao") && !text.contains("true"));
    }
}
