/*
 * Shows a pushed message that may announce a newer app version. The intent's bundle carries a
 * string holding a version number and optional text, and that number is compared with the
 * installed versionName to choose between an Update button and an Ok button. Both button listeners
 * receive this activity, and getContext gives them the application context.
 */
package com.ixtalix.tab_bimadeep;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import norvorix.UpdateClickListener;
import norvorix.NotificationCloseListener;

public class MyNotification extends Activity {

	private TextView tvMessage;
	private Button btnUpdate;
	private Button btnOk;
	private String message;
	private Context context;
	private String versionName;

	public static Context getContext(MyNotification activity) {
		return activity.context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_notification);
		tvMessage = (TextView) findViewById(R.id.tvMessage);
		btnUpdate = (Button) findViewById(R.id.btnUpdate);
		btnOk = (Button) findViewById(R.id.btnOk);
		Bundle bundle = getIntent().getBundleExtra("bundle");
		message = bundle.getString("message");
		// The application context, not the activity, is kept for the listeners through getContext.
		context = MyNotification.this.getApplicationContext();

		try {
			versionName = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionName;
			// versionName must parse as a float; if it does not, control jumps to the catch below.
			float currentVersion = Float.parseFloat(versionName);
			// message format: "<version>#@#<text>"
			String[] array = message.split("#@#");
			float version = Float.parseFloat(array[0]);
			Log.d("messages", array[0]);
			// Used when the message has no text after the separator.
			String notification = "There is newer version of this application available, upgrade now?";
			if (array.length > 1) {
				notification = array[1];
				Log.d("messages", array[1]);
			}
			// Example with installed version 2.0: 2.5#@#Notification=Server update shows "Server
			// update" with only Update visible, and 1.0#@#Notification=Hello shows "Hello" with
			// only Ok visible. An older version without the prefix changes nothing, so the
			// layout's own text and buttons stay as they are.
			if (version > currentVersion
					|| notification.startsWith("Notification=")) {
				if (notification.startsWith("Notification=")) {
					notification = notification.substring("Notification="
							.length());
				}
				tvMessage.setText(notification);
				if (version > currentVersion) {
					btnUpdate.setVisibility(View.VISIBLE);
					btnOk.setVisibility(View.GONE);
				} else {
					btnOk.setVisibility(View.VISIBLE);
					btnUpdate.setVisibility(View.GONE);
				}

			}
			// Listeners are attached only after parsing succeeds. An exception above goes straight
			// to the catch, and then neither button gets a listener.
			btnUpdate.setOnClickListener(new UpdateClickListener(this));
			btnOk.setOnClickListener(new NotificationCloseListener(this));

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
