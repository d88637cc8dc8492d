package com.ixtalix.tab_bimadeep;

import android.app.AlertDialog;
import android.database.Cursor;
import android.os.Environment;
import android.widget.EditText;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import data_import.DUActivity;
import norvorix.PolicyDataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Online FUP update against the SOAP stand-in: login, captcha, then each known policy's next premium date. */
@RunWith(RobolectricTestRunner.class)
public class TrackerFupUpdateTest {

    /** Opens the online FUP update as agent AG1001 for 2017 and types the captcha's answer. */
    private static DUActivity answerCaptcha(SoapServerHost server) throws Exception {
        DMActivity dm = TrackerData.importAll();
        ((GridView) dm.findViewById(R.id.gridView1)).performItemClick(null, 1, 1);
        DUActivity du = TrackerData.next(dm, DUActivity.class);
        Screens.type(du, R.id.edUserName, "AG1001");
        Screens.type(du, R.id.edPwd, "pass1001");
        Screens.type(du, R.id.edStartDate, "01/01/2017");
        Screens.type(du, R.id.edEndDate, "31/12/2017");
        du.findViewById(R.id.btnUD).performClick();
        TrackerData.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.etCaptchaText) != null);
        AlertDialog captcha = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) captcha.findViewById(R.id.etCaptchaText)).setText(server.captcha(DUActivity.getResponseText(du)));
        return du;
    }

    @Test
    public void captchaAnsweredUpdatesTheNextPremiumOfKnownPolicies() throws Exception {
        try (SoapServerHost server = SoapServerHost.start()) {
            DUActivity du = answerCaptcha(server);
            AlertDialog captcha = ShadowAlertDialog.getLatestAlertDialog();
            captcha.findViewById(R.id.btnSubmit).performClick();
            TrackerData.waitFor(() -> "FUP Updated Successfuly.".equals(TrackerData.latestMessage()));

            Cursor c = PolicyDataSource.getDatabase().rawQuery(
                    "select nextprem from policies where policy_no = '401000101'", null);
            c.moveToFirst();
            assertEquals(DUActivity.toMillis("15/06/2017"), c.getLong(0));
            assertEquals("[Asha Rao]", DUActivity.records.toString());

            Screens.click(du, R.id.btnView);
            data_import.ViewInfo view = TrackerData.next(du, data_import.ViewInfo.class);
            android.widget.ExpandableListView list = (android.widget.ExpandableListView) view.findViewById(R.id.elv);
            assertEquals("Asha Rao", list.getExpandableListAdapter().getGroup(0));
            assertEquals("Policy No : 401000101", list.getExpandableListAdapter().getChild(0, 0));
        }
    }

    @Test
    public void theSavedLoginAndListStayInTheAppsOwnFilesAndComeBackWithTheScreen() throws Exception {
        try (SoapServerHost server = SoapServerHost.start()) {
            answerCaptcha(server);
            ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btnSubmit).performClick();
            TrackerData.waitFor(() -> "FUP Updated Successfuly.".equals(TrackerData.latestMessage()));
        }
        // Shared storage, where any app can read and write: the save is not there, and a file
        // another app puts there is not what the screen opens with.
        File shared = new File(Environment.getExternalStorageDirectory(), "Android/data/data/FUP_DATA.dll");
        assertFalse(shared.exists());
        shared.getParentFile().mkdirs();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(shared))) {
            out.writeObject(new ArrayList<>(Arrays.asList("Mohan Das")));
            out.writeObject(new HashMap<>());
            out.writeObject(Calendar.getInstance());
            out.writeObject("AG2002");
            out.writeObject("pass2002");
        }

        DUActivity again = Screens.start(DUActivity.class, null);
        assertEquals("AG1001", ((EditText) again.findViewById(R.id.edUserName)).getText().toString());
        assertEquals("pass1001", ((EditText) again.findViewById(R.id.edPwd)).getText().toString());
        assertEquals("[Asha Rao]", DUActivity.records.toString());
    }

    @Test
    public void serverGoneAfterTheCaptchaShowsTheNetworkError() throws Exception {
        SoapServerHost server = SoapServerHost.start();
        String endpoint = System.getProperty("soap.endpoint");
        try {
            answerCaptcha(server);
            AlertDialog captcha = ShadowAlertDialog.getLatestAlertDialog();
            // The server stops before the captcha is sent: the connection is refused.
            server.close();
            System.setProperty("soap.endpoint", endpoint);
            captcha.findViewById(R.id.btnSubmit).performClick();
            TrackerData.waitFor(() -> TrackerData.latestMessage().startsWith("Network")
                    || TrackerData.latestMessage().startsWith("FUP"));
            assertEquals("Network Communication Error!!!", TrackerData.latestMessage());
        } finally {
            server.close();
        }
    }
}
