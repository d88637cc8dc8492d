/*
 * Checks in the background for a newer app version or a server notice. doInBackground calls the
 * GetLatestVersion SOAP operation at Alarm.getPremium() with the product name and keeps the reply
 * string in latestVersion. onPostExecute splits that string on "#@#" and compares its first part
 * with the installed versionName. It posts a notification when compareVersions is positive or the
 * second part starts with "Notification=". It ends by releasing the alarm's wake lock.
 */
package norvorix;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.ixtalix.tab_bimadeep.Alarm;
import com.ixtalix.tab_bimadeep.MyNotification;
import com.ixtalix.tab_bimadeep.R;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

import util.CompanyInfo;

public final class UpdateCheckTask extends AsyncTask {
    /**
     * Reply text, written by doInBackground and read by onPostExecute. It stays null if the call
     * throws before assignment, which skips the notification step.
     */
    private String latestVersion;
    final Alarm alarm;

    public UpdateCheckTask(Alarm alarm) {
        this.alarm = alarm;
    }

    @Override // android.os.AsyncTask
    protected final Object doInBackground(Object... objs) {
        try {
            SoapObject request = new SoapObject("http://tempuri.org/", "GetLatestVersion");
            request.addProperty("ProductName", CompanyInfo.updateProductName);
            Log.d("messages do in bg", "message");
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // dotNet makes ksoap2 encode the request in the form .NET services expect, with
            // namespace-qualified parameters.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            envelope.implicitTypes = true;
            // The second argument is the timeout in milliseconds, so 500000 allows about 500
            // seconds.
            HttpTransportSE androidHttpTransport = new HttpTransportSE(Alarm.getPremium(), 500000);
            Log.d("messages do in bg URL", Alarm.getPremium());
            androidHttpTransport.debug = true;
            Log.d("messages do in bg2", "message");
            androidHttpTransport.call("http://tempuri.org/GetLatestVersion", envelope);
            // On a SOAP fault the fault message becomes latestVersion. Version parsing then fails,
            // and no notification is shown.
            if (envelope.bodyIn instanceof SoapFault) {
                this.latestVersion = ((SoapFault) envelope.bodyIn).getMessage();
                Log.d("messages do in bg", this.latestVersion);
            } else {
                this.latestVersion = ((SoapObject) envelope.bodyIn).getPropertyAsString("GetLatestVersionResult").toString();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.d("catch from do in bg", String.valueOf(ex.getMessage()));
        }
        // The result travels in latestVersion instead, so onPostExecute always receives null.
        return null;
    }

    @Override // android.os.AsyncTask
    protected final void onPostExecute(Object result) {
        // result is null, so the cast to String succeeds.
        super.onPostExecute((String) result);
        if (this.latestVersion != null) {
            Log.d("messages", this.latestVersion);
            try {
                Context context = Alarm.getContext(this.alarm);
                PackageInfo info = context.getPackageManager().getPackageInfo(Alarm.getContext(this.alarm).getPackageName(), 0);
                // A reply such as "2.1#@#Notification=Hello" gives args[0] "2.1" and, after the
                // prefix is stripped below, the title "Hello".
                String[] args = this.latestVersion.split("#@#");
                Log.d("messages", args[0]);
                String title = "";
                // With no separator, args holds only the version, and a default upgrade prompt
                // becomes the title.
                if (args.length <= 1) {
                    title = "There is newer version of this application available, upgrade now?";
                } else {
                    title = args[1];
                    Log.d("messages", args[1]);
                }
                // A Notification= title is shown even when the version is not newer. Otherwise
                // compareVersions must be positive for the server version against the installed
                // one.
                if (VersionCheckTask.compareVersions(args[0], info.versionName) > 0 || title.startsWith("Notification=")) {
                    if (title.startsWith("Notification=")) {
                        title = title.substring("Notification=".length());
                        Log.d("messages notification", title);
                    }
                    Intent myIntent = new Intent(Alarm.getContext(this.alarm), MyNotification.class);
                    Bundle myData = new Bundle();
                    // The full reply, separator included, goes to MyNotification, not just the
                    // title.
                    myData.putString("message", this.latestVersion);
                    myIntent.putExtra("bundle", myData);
                    myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    // FLAG_UPDATE_CURRENT puts this reply into any matching pending intent, and
                    // FLAG_ONE_SHOT lets it be used once.
                    PendingIntent pendingIntent = PendingIntent.getActivity(Alarm.getContext(this.alarm), 0, myIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
                    Notification notification = new NotificationCompat.Builder(Alarm.getContext(this.alarm)).setContentTitle("LIC-Tab Bimadeep").setContentText(title).setTicker("LIC-Tab Bimadeep").setWhen(System.currentTimeMillis()).setContentIntent(pendingIntent).setDefaults(Notification.DEFAULT_SOUND).setAutoCancel(true).setSmallIcon(R.drawable.ic_launcher).build();
                    NotificationManager notificationManager = (NotificationManager) Alarm.getContext(this.alarm).getSystemService(Context.NOTIFICATION_SERVICE);
                    // Id 0 is reused, so a new notice replaces any earlier one posted here.
                    notificationManager.notify(0, notification);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // Reached whether or not a notification was posted, since exceptions above are caught.
        Alarm.getWakeLock(this.alarm).release();
    }
}
