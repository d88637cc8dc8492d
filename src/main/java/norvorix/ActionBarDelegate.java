/*
 * Base for objects that an ActionBarActivity hands its action-bar, menu, content-view and
 * lifecycle work to, with subclasses supplying the abstract methods. onCreate reads two booleans
 * from the activity theme and rejects a theme that lacks the first one. getSupportActionBar uses
 * those flags to decide whether an action bar host exists, builds it lazily through
 * createSupportActionBar and caches it. getThemedContext takes its context from that host.
 * onCreate must run before the bar is requested, or both flags are still false and null comes
 * back.
 */
package norvorix;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

public abstract class ActionBarDelegate {
    public final ActionBarActivity activity;


    public MenuInflater menuInflater;
    /**
     * Cached result of createSupportActionBar, built on the first request while either flag is set
     * and reset to null when both are false.
     */
    private ActionBarHost supportActionBar;
    boolean hasActionBarOverlay;
    boolean overlayModeActionBar;

    ActionBarDelegate(ActionBarActivity activity) {
        this.activity = activity;
    }


    /**
     * Uses the host's context when an action bar host exists, otherwise the activity itself.
     */
    protected final Context getThemedContext() {
        Context context = activity;
        ActionBarHost actionBarHost = getSupportActionBar();

        if (actionBarHost != null) context = actionBarHost.getHostContext();

        return context;
    }


    public abstract void invalidateOptionsMenu();

    public abstract void addContentView(View view, ViewGroup.LayoutParams params);

    public abstract android.support.v4.app.ActionBarDrawerToggle.Delegate getDrawerToggleDelegate();

    public abstract View findViewById(int id);

    abstract ActionBarHost createSupportActionBar();

    /**
     * Returns null when there is no meta-data, when the key is absent, or when the activity is not
     * found; only the last case is logged.
     */
    protected final String getUiOptionsFromMetadata() {
        String uiOptions = null;

        try {
            ActivityInfo info = activity.getPackageManager().getActivityInfo(activity.getComponentName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                uiOptions = info.metaData.getString("android.support.UI_OPTIONS");
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("ActionBarActivityDelegate", "getUiOptionsFromMetadata: Activity '" + activity.getClass().getSimpleName() + "' not in manifest");
        }
        return uiOptions;
    }


    public abstract void onStop();

    public abstract void onPostResume();

    public abstract void onDestroy();

    public abstract boolean onPreparePanel(int featureId, View view, Menu menu);

    public abstract void setTheme(int themeResId);

    public void onCreate(Bundle savedInstanceState) {

        TypedArray array = activity.obtainStyledAttributes(StyleableIds.colorAttrs);

        // The array is recycled before the throw so that it is released on this failure path too.
        if (!array.hasValue(0)) {
            array.recycle();
            throw new IllegalStateException("You need to use a Theme.AppCompat theme " +
                    "(or descendant) with this activity.");
        }
        hasActionBarOverlay = array.getBoolean(0, false);
        overlayModeActionBar = array.getBoolean(1, false);
        array.recycle();
    }

    public abstract void setContentView(View view);

    public abstract void setContentViewWithParams(View hostView, ViewGroup.LayoutParams layoutParams1);

    public abstract void setTitle(CharSequence title);

    public abstract boolean isDefaultTheme();


    public abstract boolean onCreatePanelMenu(int featureId, Menu menu);


    public abstract boolean onMenuItemSelected(int featureId, MenuItem menuItem);


    /**
     * Example: with hasActionBarOverlay true, the first call creates and caches the host and later
     * calls return that same host. With both flags false it returns null and drops any cached
     * host.
     */
    public final ActionBarHost getSupportActionBar() {
        if (hasActionBarOverlay || overlayModeActionBar) {
            if (supportActionBar == null) {
                supportActionBar = createSupportActionBar();
            }
        } else {
            supportActionBar = null;
        }

        return supportActionBar;
    }
}
