/*
 * Adapts the activity's platform ActionBar to ActionBarHost, passing display options and the
 * themed context straight through to that bar.
 */
package norvorix;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;

final class ActionBarWrapper extends ActionBarHost {
	private ArrayList items;
	private ActionBar actionBar;
	final Activity activity;
	final MarkerInterface callback;

	public ActionBarWrapper(Activity activity, MarkerInterface callback) {
		this.items = new ArrayList();
		this.activity = activity;
		this.callback = callback;
		// The bar is read once here, and both getters use this stored reference instead of asking
		// the activity again.
		this.actionBar = activity.getActionBar();
	}

	@Override
	public final int getDisplayOptions() {
		return actionBar.getDisplayOptions();
	}

	@Override
	public final Context getThemedContext() {
		return actionBar.getThemedContext();
	}
}
