package com.ixtalix.tab_bimadeep;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Backup of the tracker database to a chosen file, and restore from it. */
@RunWith(RobolectricTestRunner.class)
public class TrackerBackupTest {

    @Test
    public void backupCopiesTheDatabaseToTheChosenFileAndRestoreReadsItBack() throws Exception {
        DMActivity dm = TrackerData.importAll();
        ((android.widget.GridView) dm.findViewById(R.id.gridView1)).performItemClick(null, 4, 4);
        Intent pick = shadowOf(dm).getNextStartedActivityForResult().intent;
        assertEquals("Save_db", pick.getExtras().getString("type"));
        Bundle b = new Bundle();
        b.putString("filepath", Environment.getExternalStorageDirectory().getPath());
        b.putString("filename", "policies");
        shadowOf(dm).receiveResult(pick, -1, new Intent().putExtra("bundle", b));
        File backup = new File(Environment.getExternalStorageDirectory(), "policies.bak");
        assertEquals(dm.getDatabasePath("lic_data").length(), backup.length());
        assertEquals("Data Exported!", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        ((android.widget.GridView) dm.findViewById(R.id.gridView1)).performItemClick(null, 5, 5);
        Intent open = shadowOf(dm).getNextStartedActivityForResult().intent;
        assertEquals("Open_db", open.getExtras().getString("type"));
        shadowOf(dm).receiveResult(open, -1, new Intent().putExtra("bundle", b));
        assertEquals("Data Restored!", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backupTileOnATabletWithoutPhoneOpensThePicker() throws Exception {
        DMActivity dm = TrackerData.importAll();
        android.telephony.TelephonyManager phone = (android.telephony.TelephonyManager) dm
                .getSystemService(android.content.Context.TELEPHONY_SERVICE);
        shadowOf(phone).setDeviceId(null);
        ((android.widget.GridView) dm.findViewById(R.id.gridView1)).performItemClick(null, 4, 4);
        assertEquals("Save_db", shadowOf(dm).getNextStartedActivityForResult().intent.getExtras().getString("type"));
    }
}
