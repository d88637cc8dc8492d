/*
 * Asks the runtime for a garbage collection, which is only a hint, and then dismisses the dialog
 * while the current activity stays open.
 */
package norvorix;

import android.content.DialogInterface;

import data_import.MainActivity_Tracker;

public final class GarbageCollectDialogListener implements
android.content.DialogInterface.OnClickListener {

final MainActivity_Tracker tracker;

public GarbageCollectDialogListener(MainActivity_Tracker tracker) {
	this.tracker = tracker;
}

@Override
public final void onClick(DialogInterface dialog, int which)
{
	System.gc();
	dialog.dismiss();
}
}
