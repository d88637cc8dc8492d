/*
 * Opens the ViewInfo screen when DUActivity.records holds rows, and shows "No Data Found." for a
 * null or empty list. Each click in SearchClickListener replaces records with an empty list.
 */
package norvorix;

import android.content.Intent;
import android.view.View;

import data_import.DUActivity;
import data_import.ViewInfo;

public final class ViewDataClickListener implements View.OnClickListener {

	final DUActivity activity;
	
	public ViewDataClickListener(DUActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {

		// Perform action on click
		if (DUActivity.records != null && DUActivity.records.size() != 0) {
			Intent intent = new Intent(activity, ViewInfo.class);
			activity.startActivity(intent);
		} else
			DUActivity.showMessageDialog(activity, "No Data Found.", activity);
	}

}
