package com.ixtalix.tab_bimadeep;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import norvorix.PolicyDataSource;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class TrackerImportTest {

    @Test
    public void updateDataImportsTheFourFiles() throws Exception {
        TrackerData.importAll();
        assertEquals("Data Imported/Updated Successfully.", TrackerData.latestMessage());
        Cursor c = PolicyDataSource.getDatabase().rawQuery(
                "select (select count(*) from client), (select count(*) from family), (select count(*) from policies),"
                        + " (select count(*) from sb), (select premium from policies where policy_no='333333333')", null);
        c.moveToFirst();
        assertEquals("3 2 5 1 1500", c.getString(0) + " " + c.getString(1) + " " + c.getString(2) + " "
                + c.getString(3) + " " + c.getString(4));
    }
}
