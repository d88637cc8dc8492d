/*
 * Opens the grid item the user tapped, turning the tapped position into that item's name through
 * the grid adapter.
 */
package norvorix;

import android.view.View;
import android.widget.AdapterView;

import data_import.MainActivity_Tracker;

public final class TrackerItemClickListener implements
		android.widget.AdapterView.OnItemClickListener {
	
	final MainActivity_Tracker tracker;
	
	public TrackerItemClickListener(MainActivity_Tracker tracker) {
		this.tracker = tracker;
	}
	
	  @Override
	  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	  {
	    // The name is stored on the tracker before the open call, which takes no item argument.
	    MainActivity_Tracker.setSelectedItem(tracker, MainActivity_Tracker.getGridAdapter(tracker).getNameAt(position));
	    MainActivity_Tracker.openSelectedItem(tracker);
	  }
}
