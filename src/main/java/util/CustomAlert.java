/*
 * Shows a one-button modal message dialog whose title comes from a string resource and whose icon
 * is the app logo.
 */
package util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.ixtalix.tab_bimadeep.R;

public class CustomAlert {
	public static void getAlert(String msg,Context context)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(context.getResources().getString(R.string.title_activity_web));
		// The dialog is not cancelable, so the back key and taps outside do not close it; only Ok
		// does.
		builder.setMessage(msg)
		.setCancelable(false)
		.setPositiveButton("Ok", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		});
		AlertDialog alert = builder.create();
		alert.setIcon(R.drawable.logodlg);
		alert.show();
	}
}
