/*
 * Opens the report chosen in the menu grid. The tapped position is mapped to the adapter's name at
 * that position, stored as the selected report on the activity, and then opened.
 */
package norvorix;

import android.view.View;
import android.widget.AdapterView;

import com.ixtalix.tab_bimadeep.ReportMenuActivity;

public final class ReportMenuItemClickListener implements AdapterView.OnItemClickListener
{
	final ReportMenuActivity activity;

	public ReportMenuItemClickListener(final ReportMenuActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onItemClick(final AdapterView<?> parent, final View view, final int position,
			final long id)
	{
		ReportMenuActivity.setSelectedReport(activity,
				ReportMenuActivity.getGridAdapter(activity).getNameAt(position));
		ReportMenuActivity.openSelectedReport(activity);
	}
}
