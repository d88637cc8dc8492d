package com.ixtalix.tab_bimadeep;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import util.CompanyInfo;

/** The update notice: the hub's alarm → Alarm → UpdateCheckTask (GetLatestVersion, 9.9 in the stand-in's data). */
@RunWith(RobolectricTestRunner.class)
public class UpdateNoticeTest {
    private static SoapServerHost server;
    private Application app;

    @BeforeClass
    public static void startServer() throws Exception {
        server = SoapServerHost.start();
    }

    @AfterClass
    public static void stopServer() {
        server.close();
    }

    @Before
    public void runTasksInline() {
        app = RuntimeEnvironment.getApplication();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void backgroundTasksAgain() {
        ShadowPausedAsyncTask.reset();
    }

    private NotificationManager fireScheduledAlarm() throws Exception {
        Alarm.scheduleAlarm(app);
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        shadowOf(alarms).getNextScheduledAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void newerVersionRaisesTheNoticeAndItsUpdateButtonOpensTheDownload() throws Exception {
        NotificationManager notices = fireScheduledAlarm();
        assertEquals(1, shadowOf(notices).getAllNotifications().size());
        Notification notice = shadowOf(notices).getAllNotifications().get(0);
        assertEquals("A new version 9.9 is available with the latest plan tables.", shadowOf(notice).getContentText());

        notice.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        MyNotification screen = Robolectric.buildActivity(MyNotification.class, opened).setup().get();
        assertEquals("A new version 9.9 is available with the latest plan tables.",
                ((TextView) screen.findViewById(R.id.tvMessage)).getText().toString());
        screen.findViewById(R.id.btnUpdate).performClick();
        Intent download = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(CompanyInfo.updateProductURL, download.getDataString());
    }

    @Test
    public void sameVersionRaisesNoNotice() throws Exception {
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "9.9";
        assertEquals(0, shadowOf(fireScheduledAlarm()).getAllNotifications().size());
    }
}
