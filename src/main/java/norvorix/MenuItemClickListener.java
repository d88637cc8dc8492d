/*
 * List item handler that takes the name at the tapped position from the activity's adapter and
 * stores it with setSelectedTitle. Only after that does it call openSelectedActivity, so that call
 * runs with the new title already set.
 */
package norvorix;

import android.view.View;
import android.widget.AdapterView;

import com.ixtalix.tab_bimadeep.ExPresentMenuActivity;

public final class MenuItemClickListener implements AdapterView.OnItemClickListener {
	final ExPresentMenuActivity activity;

	public MenuItemClickListener(ExPresentMenuActivity activity) {
		this.activity = activity;
	}


	@Override
	public final void onItemClick(AdapterView<?> parent, View v, int position,
								  long id) {
		// Get the Item from ListView
		ExPresentMenuActivity.setSelectedTitle(activity,
				ExPresentMenuActivity.getAdapter(activity).getNameAt(position));

		ExPresentMenuActivity.openSelectedActivity(activity);

	}
}
