package com.ixtalix.tab_bimadeep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import norvorix.PolicyDataSource;

/**
 * Online NB update, started directly (DMActivity's "Online NB Update" leads here), against the
 * SOAP stand-in: agent AG1001 of its data file.
 */
@RunWith(RobolectricTestRunner.class)
public class UpActivityTest {
    private static SoapServerHost server;
    private UpActivity up;

    @BeforeClass
    public static void startServer() throws Exception {
        server = SoapServerHost.start();
    }

    @AfterClass
    public static void stopServer() {
        server.close();
    }

    @Before
    public void startScreen() throws Exception {
        Host.prepare();
        // The data source is a process-wide singleton; each test has a new app and database.
        java.lang.reflect.Field f = PolicyDataSource.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        up = Robolectric.setupActivity(UpActivity.class);
        ((EditText) up.findViewById(R.id.edID)).setText("AG1001");
        ((EditText) up.findViewById(R.id.edPWD)).setText("pass1001");
    }

    @After
    public void backgroundTasksAgain() {
        ShadowPausedAsyncTask.reset();
    }

    private void click(int id) {
        up.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) up.findViewById(id)).getText().toString();
    }

    private static String latestMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private static String query(String sql) {
        Cursor c = PolicyDataSource.getDatabase().rawQuery(sql, null);
        c.moveToFirst();
        return c.getString(0);
    }

    /** Download for a date range: the captcha dialog opens, and its Submit runs the task chain. */
    private void downloadFrom(String fromDate, boolean rightCaptcha) throws Exception {
        click(R.id.radioDateRange);
        ((EditText) up.findViewById(R.id.edFromDate)).setText(fromDate);
        click(R.id.btnDownload);
        AlertDialog captcha = ShadowAlertDialog.getLatestAlertDialog();
        String drawn = server.captcha(UpActivity.getToken(up));
        ((EditText) captcha.findViewById(R.id.etCaptchaText)).setText(rightCaptcha ? drawn : "x" + drawn);
        captcha.findViewById(R.id.btnSubmit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void submitGetsNoListenerWhileTheDeviceGateRefusesThisHost() {
        // LicenseChecker.isAllowed: an even IMEI on a brand other than samsung/generic.
        assertFalse(up.findViewById(R.id.btnSubmit).hasOnClickListeners());
    }

    @Test
    public void downloadShowsTheNewPoliciesAndSaveStoresThemInLicData() throws Exception {
        downloadFrom("01/01/2016", true);
        // The five policies AG1001 commenced since then, each merged with its FUP record.
        assertEquals("Downloaded Policies  : 5", text(R.id.tvSummary));
        assertEquals(7, ((TableLayout) up.findViewById(R.id.table)).getChildCount());

        click(R.id.btnSave);
        assertEquals("New Policies Updated Successfuly.", latestMessage());
        assertEquals("5", query("select count(*) from policies"));
        assertEquals("SGL 92500 100000 817 Mohan Lal", query("select remarks||' '||premium||' '||pre_sum||' '||pre_plan"
                + "||' '||(select name from client where client.perscode=policies.perscode and client.familycode=policies.familycode)"
                + " from policies where policy_no='401000103'"));
    }

    @Test
    public void aPolicyLapsedInTheChosenRangeIsDownloadedWithItsFupRecord() throws Exception {
        // AG2002's two policies of 2020: one in force, one lapsed with its FUP in 2021.
        ((EditText) up.findViewById(R.id.edID)).setText("AG2002");
        ((EditText) up.findViewById(R.id.edPWD)).setText("pass2002");
        downloadFrom("01/01/2020", true);
        assertEquals("Downloaded Policies  : 2", text(R.id.tvSummary));
    }

    @Test
    public void clearLeavesOnlyTheColumnTitles() throws Exception {
        downloadFrom("01/01/2016", true);
        click(R.id.btnDelete);
        TableLayout table = (TableLayout) up.findViewById(R.id.table);
        assertEquals(1, table.getChildCount());
        assertEquals("Policy No", ((TextView) ((TableRow) table.getChildAt(0)).getChildAt(0)).getText().toString());
    }

    @Test
    public void wrongCaptchaShowsTheCaptchaErrorAndNoRecords() throws Exception {
        downloadFrom("01/01/2016", false);
        assertEquals("Invalid captcha key entered.Please try again", latestMessage());
        assertEquals(1, ((TableLayout) up.findViewById(R.id.table)).getChildCount());
    }

    @Test
    public void pickedFromDateIsWrittenDayMonthYearWithZeros() {
        click(R.id.radioDateRange);
        click(R.id.edFromDate);
        DatePickerDialog picker = UpActivity.getDatePickerDialog(up);
        picker.updateDate(2016, 2, 5);
        picker.onClick(picker, DialogInterface.BUTTON_POSITIVE);
        assertEquals("05/03/2016", text(R.id.edFromDate));
    }

    @Test
    public void menuDeleteAllClearsLicData() {
        PolicyDataSource.getInstance(up.getApplicationContext(), UpActivity.getDatabasePath(up), up);
        PolicyDataSource.getDatabase().execSQL("insert into policies (policy_no) values ('401000101')");
        shadowOf(up).clickMenuItem(R.id.action_settings);
        assertEquals("Delete All Saved Data.", latestMessage());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0", query("select count(*) from policies"));
    }
}
