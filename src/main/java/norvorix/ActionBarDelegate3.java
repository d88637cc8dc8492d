/*
 * Adapts an ActionBarActivity's window, content and menu calls for the ActionBarDelegate base.
 * onCreate applies the manifest's split-action-bar option, requests action bar window features
 * from two inherited flags and wraps the window callback in a WindowCallbackWrapper that holds
 * this delegate. Options-panel and action-bar menus share one cached menu field: onCreatePanelMenu
 * fills it, onPreparePanel reuses it and onDestroy clears it. Content-view and theme calls are
 * forwarded to the activity's a and b methods.
 */
package norvorix;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v7.app.ActionBarActivity;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

 public class ActionBarDelegate3 extends ActionBarDelegate {

	 /**
	  * Cached menu for the options panel and action bar; it is null until onCreatePanelMenu runs
	  * and again after onDestroy.
	  */
	 Menu menu;
	 
 	public ActionBarDelegate3(ActionBarActivity activity) {
 		super(activity);
 		
 	}

	@Override
	public void invalidateOptionsMenu() {
		
	}


	@Override
	public ActionBarHost createSupportActionBar() {
		return new ActionBarWrapper(activity, activity);
	}

	@Override
	public void onStop() {
		
		
	}


	@Override
	public void setContentView(View contentView) {
		 activity.a(contentView);
		
	}

	@Override
	public void addContentView(View contentView, ViewGroup.LayoutParams params) {
		activity.b(contentView, params);
		
	}


	@Override
	public ActionBarDrawerToggle.Delegate getDrawerToggleDelegate() {
	    return null;
	}

	@Override
	public void onDestroy() {

		// Clearing the cache makes the next onCreatePanelMenu build and wrap a fresh menu.
		menu = null;
		
	}


	@Override
	public void onPostResume() {
		
	}


	@Override
	public void setTitle(CharSequence title) {
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
	    // Passing the flag as both value and mask changes only that bit and leaves the window's
	    // other UI options as they were.
	    if ("splitActionBarWhenNarrow"
	            .equals(getUiOptionsFromMetadata())) {
	        activity.getWindow().setUiOptions(ActivityInfo.UIOPTION_SPLIT_ACTION_BAR_WHEN_NARROW,
	                ActivityInfo.UIOPTION_SPLIT_ACTION_BAR_WHEN_NARROW);
	    }
	    super.onCreate(savedInstanceState);
	    // Both flags are read only after super.onCreate has run.
	    if (hasActionBarOverlay) {
	        activity.requestWindowFeature(Window.FEATURE_ACTION_BAR);
	    }
	    if (overlayModeActionBar) {
	        activity.requestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
	    }
	    Window window =  activity.getWindow();
	    Window.Callback callback = window.getCallback();
	    // The wrapper gets this delegate and the window's previous callback, so that callback is
	    // kept.
	    window.setCallback(new WindowCallbackWrapper(this, callback));
	}

	@Override
	public boolean onCreatePanelMenu(int featureId, Menu menu) {
	    if (featureId != Window.FEATURE_OPTIONS_PANEL && featureId != Window.FEATURE_ACTION_BAR) {
	        return activity.a(featureId, menu);
	    }
	    // the first menu is wrapped (or kept as is) once and reused afterwards
	    if (this.menu == null) {
	        // Below API 14 the platform menu is cached unwrapped; since the cache is filled once,
	        // menus passed later for these two ids are not stored.
	        this.menu = Build.VERSION.SDK_INT >= 14 ? new MenuWrapperBase(menu) : menu;
	    }
	    return activity.a(featureId, this.menu);
	}


	@Override
	public void setTheme(int theme) {
		activity.a(theme);
		
	}

	@Override
	public View findViewById(int id) {
		return null;
	}


	@Override
	public void setContentViewWithParams(View contentView, ViewGroup.LayoutParams params) {
		activity.a(contentView, params);
		
	}

	@Override
	public boolean isDefaultTheme() {
		return false;
	}

	   public void onActionModeStarted(ActionMode mode) {
	        new SupportActionModeWrapper(getThemedContext(), mode);
	        ActionBarActivity.a();
	    }

	    public void onActionModeFinished(ActionMode mode) {
	        new SupportActionModeWrapper(getThemedContext(), mode);
	        ActionBarActivity.b();
	    }

	    @Override
	    public boolean onMenuItemSelected(int featureId, MenuItem item) {
	        // Only options-panel items are wrapped through MenuWrapperFactory; items for other
	        // feature ids reach the activity as given.
	        if (featureId == Window.FEATURE_OPTIONS_PANEL) {
	            item = MenuWrapperFactory.wrapMenuItem(item);
	        }
	        return activity.a(featureId, item);
	    }
	    @Override
	    public boolean onPreparePanel(int featureId, View view, Menu menu) {
	        if (featureId == Window.FEATURE_OPTIONS_PANEL
	                || featureId == Window.FEATURE_ACTION_BAR) {
	            return activity.a(featureId, view, this.menu);
	        }
	        return activity.a(featureId, view, menu);
	    }
	 
}
