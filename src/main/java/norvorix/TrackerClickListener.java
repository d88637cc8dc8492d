/*
 * Starts the tracker's app sharing when the view is clicked, leaving all the sharing work to the
 * tracker.
 */
package norvorix;

import android.view.View;

import data_import.MainActivity_Tracker;

public final class TrackerClickListener implements
		android.view.View.OnClickListener {
	
	final MainActivity_Tracker tracker;
	
	public TrackerClickListener(MainActivity_Tracker tracker) {
		this.tracker = tracker;
	}
	
	  @Override
	  public void onClick(View view)
	  {
	    MainActivity_Tracker.shareApp(tracker);
	  }
}
