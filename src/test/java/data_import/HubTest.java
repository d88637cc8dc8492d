package data_import;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.GridView;

import com.ixtalix.tab_bimadeep.Host;
import com.ixtalix.tab_bimadeep.R;
import com.ixtalix.tab_bimadeep.SoapServerHost;
import com.ixtalix.tab_bimadeep.SplashActivity_Tracker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import util.CompanyInfo;

/** The hub: EULA and version check, the grid's screens, user info into the licence the menu shows, share, exit, alarm. */
@RunWith(RobolectricTestRunner.class)
public class HubTest {
    private MainActivity_Tracker hub;

    @Before
    public void start() throws Exception {
        Host.prepare();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        SplashActivity_Tracker.noticeShown = false;
        hub = Robolectric.buildActivity(MainActivity_Tracker.class).setup().get();
    }

    private AlertDialog latest() {
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private void tap(String label) {
        GridView grid = (GridView) hub.findViewById(R.id.gridView1);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (MainActivity_Tracker.getGridAdapter(hub).getNameAt(i).equals(label)) {
                grid.performItemClick(null, i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError(label);
    }

    @Test
    public void agreeRunsTheVersionCheckWhoseOkOpensTheDownload() throws Exception {
        AlertDialog eula = latest();
        assertEquals(CompanyInfo.eula, shadowOf(eula).getMessage().toString());
        try (SoapServerHost s = SoapServerHost.start()) {
            eula.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            AlertDialog update = latest();
            assertEquals("A new version 9.9 is available with the latest plan tables.", shadowOf(update).getMessage().toString());
            update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(CompanyInfo.updateProductURL, shadowOf(hub).getNextStartedActivity().getDataString());
        assertTrue(SplashActivity_Tracker.noticeShown);
    }

    @Test
    public void gridTilesOpenTheirScreens() {
        String[][] tiles = {
            {"Premium Calculator", "com.fenviro.bimadeep.MainMenuActivity"},
            {"Insurance Calculator", "com.fenviro.bimadeep.Inscalculator"},
            {"Cocktail", "com.ixtalix.tab_bimadeep.MainActivity"},
            {"Excellent presentation", "com.ixtalix.tab_bimadeep.ExPresentMenuActivity"},
            {"Data Management", "com.ixtalix.tab_bimadeep.DMActivity"},
            {"Servicing Reports", "com.ixtalix.tab_bimadeep.ReportMenuActivity"},
            {"SMS Reminder", "com.ixtalix.tab_bimadeep.ReportMenuActivity"},
            {"LIC Login", "com.ixtalix.tab_bimadeep.LICOnlineActivity"},
            {"ASK LIC Services", "com.ixtalix.tab_bimadeep.LICServices"},
            {"Contact Us", "com.ixtalix.tab_bimadeep.ContactUsActivity"},
        };
        for (String[] tile : tiles) {
            tap(tile[0]);
            assertEquals(tile[0], tile[1], shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        }
        tap("Branch Address");
        assertEquals("http://licindia.in/branch_locator.htm", shadowOf(hub).getNextStartedActivity().getBundleExtra("bundle").getString("url"));
        tap("Doctor's List");
        assertEquals("http://licindia.in/doctor_locator.htm", shadowOf(hub).getNextStartedActivity().getBundleExtra("bundle").getString("url"));
        tap("Exit");
        assertEquals("Are you sure you want to exit?", shadowOf(latest()).getMessage().toString());
    }

    @Test
    public void aTabletWithoutDeviceIdStillOpensTheTiles() {
        shadowOf((TelephonyManager) hub.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(null);
        tap("Contact Us");
        assertEquals("com.ixtalix.tab_bimadeep.ContactUsActivity", shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void userInfoIsSavedAndTheLicenceMenuShowsIt() throws Exception {
        try (SoapServerHost s = SoapServerHost.start()) {
            tap("Update User Info");
        }
        shadowOf(hub).clickMenuItem(R.id.license123);
        String shown = shadowOf(latest()).getMessage().toString();
        assertTrue(shown, shown.contains("Ramesh Kumar") && shown.contains("12 Hazratganj, Lucknow") && shown.contains("9876543210")
                && shown.contains("U5001") && shown.contains("D204"));
    }

    @Test
    public void shareOffersTheStoreLinkAndTheAlarmIsScheduled() {
        hub.findViewById(R.id.btnShare).performClick();
        Intent chooser = shadowOf(hub).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=com.ixtalix.tab_bimadeep"));
        AlarmManager alarms = (AlarmManager) hub.getSystemService(Context.ALARM_SERVICE);
        assertNotNull(shadowOf(alarms).getNextScheduledAlarm());
    }
}
