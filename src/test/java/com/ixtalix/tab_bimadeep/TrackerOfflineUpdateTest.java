package com.ixtalix.tab_bimadeep;

import android.content.Intent;
import android.database.Cursor;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import norvorix.PolicyDataSource;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Offline data update: search by agency and dates, pick a record, edit and save it. */
@RunWith(RobolectricTestRunner.class)
public class TrackerOfflineUpdateTest {

    @Test
    public void recordFoundByAgencyAndDatesIsEditedAndSaved() throws Exception {
        DMActivity dm = TrackerData.importAll();
        ((GridView) dm.findViewById(R.id.gridView1)).performItemClick(null, 2, 2);
        MDUActivity search = TrackerData.next(dm, MDUActivity.class);
        ((RadioButton) search.findViewById(R.id.radio1)).setChecked(true);
        Screens.type(search, R.id.etAgency, "AG2");
        Screens.type(search, R.id.etStartDate, TrackerData.screenDay(-1000));
        Screens.type(search, R.id.etEndDate, TrackerData.screenDay(0));
        search.findViewById(R.id.btnSearch).performClick();
        TrackerData.waitFor(() -> shadowOf(search).peekNextStartedActivity() != null);
        MDUSearchedList list = TrackerData.next(search, MDUSearchedList.class);
        // Both policies of agency AG2 were issued in the range; AG1's too, but they are left out.
        assertEquals(2, MDUSearchedList.getRecords(list).size());

        ListView rows = list.getListView();
        rows.performItemClick(null, 0, 0);
        Intent toEdit = shadowOf(list).getNextStartedActivity();
        MDUFinalActivity edit = Screens.start(MDUFinalActivity.class, toEdit);
        String policyNo = Screens.text(edit, R.id.etPNO);
        Screens.type(edit, R.id.etPremium, "1600");
        Screens.type(edit, R.id.etPHM, "9876511111");
        edit.findViewById(R.id.btnUpdate).performClick();
        shadowOf(list).receiveResult(toEdit, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());

        assertEquals("1600", ((String[]) MDUSearchedList.getRecords(list).get(0))[9]);
        Cursor c = PolicyDataSource.getDatabase().rawQuery("select policies.premium, client.mobileno from policies join client"
                + " on client.perscode = policies.perscode where policy_no = ?", new String[] {policyNo});
        c.moveToFirst();
        assertEquals("1600 9876511111", c.getString(0) + " " + c.getString(1));
    }
}
