/*
 * Activity delegate that asks the window for overlaid action modes before the parent's onCreate
 * runs. It builds the support action bar host as an ActionModeDelegate tied to the activity.
 */
package norvorix;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Window;

public final class ActionBarDelegate2 extends ActionBarDelegate3 {


    /**
     * constructor
     * 
     * @param   activity    activity that holds this delegator
     */
    public ActionBarDelegate2(ActionBarActivity activity) {
        super(activity);
    }


    @Override
	public final ActionBarHost createSupportActionBar() {
        // ensureActionBar is called before the host is built. The activity is passed as both
        // arguments of ActionModeDelegate.
        ensureActionBar();
        return new ActionModeDelegate(activity, activity);
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this call has to come
        // ahead of super.onCreate.
        activity.getWindow().requestFeature(Window.FEATURE_ACTION_MODE_OVERLAY);
        super.onCreate(savedInstanceState);
    }


}
