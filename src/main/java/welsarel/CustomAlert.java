/*
 * Shows a modal message dialog with a fixed title and one Ok button, built and displayed in a
 * single static call.
 */
package welsarel;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class CustomAlert
{
	public static void getAlert(String msg, Context fname)
	{
	    AlertDialog.Builder builder = new AlertDialog.Builder(fname);
	    builder.setTitle("BLISS PREMIUM ADVISOR");
	    // Non-cancelable, so only the Ok handler below closes it.
	    builder.setMessage(msg)
	                          .setCancelable(false)
	                          .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
	                               public void onClick(DialogInterface dialog, int id) {

	                                    dialog.cancel();
	                                    
	                               }
	                          });
	                   AlertDialog alert = builder.create();
	                   // show() is needed; create() alone builds the dialog without displaying it.
	                   alert.show();
	}
}
