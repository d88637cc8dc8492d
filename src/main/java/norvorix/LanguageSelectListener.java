/*
 * Handles a pick in MainActivity's language option dialog. The clicked position is mapped to a
 * label through getLanguageOptions. "Hindi" sets the "hi" locale and "English" sets a locale with
 * an empty language, each on the application Resources configuration. Then the option-dialog flag
 * is reset, the dialog closed and MainActivity relaunched from its current intent. Labels other
 * than these two do nothing.
 */
package norvorix;

import android.app.Dialog;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;

import com.ixtalix.tab_bimadeep.MainActivity;

import java.util.Locale;

/**
 * Listener to handle item select event of language option dialog.
 */
public final class LanguageSelectListener implements AdapterView.OnItemClickListener {
    final MainActivity activity;
    private final Dialog dialog;

    public LanguageSelectListener(MainActivity act, Dialog opts) {
        activity = act;
        dialog = opts;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position must line up with the getLanguageOptions array, meaning the dialog's list
        // has to be built in the same order.
        if (MainActivity.getLanguageOptions(activity)[position].equals("Hindi")) {
            Resources resource = activity.getApplicationContext().getResources();
            DisplayMetrics dm = resource.getDisplayMetrics();
            Configuration config = resource.getConfiguration();
            config.locale = new Locale("hi");
            // updateConfiguration takes the current display metrics along with the changed locale,
            // so only the language setting differs from before.
            resource.updateConfiguration(config, dm);

            // The flag reset and the dismiss run in opposite order in the two branches, but both
            // finish before the activity is finished.
            MainActivity.resetOptionDialogFlag(activity);
            dialog.dismiss();
            activity.finish();
            activity.startActivity(activity.getIntent());
        }
        else if (MainActivity.getLanguageOptions(activity)[position].equals("English")) {
            Resources resource = activity.getApplicationContext().getResources();
            DisplayMetrics dm = resource.getDisplayMetrics();
            Configuration config = resource.getConfiguration();
            // An empty language string gives a locale with no language, unlike the explicit "hi"
            // in the Hindi branch.
            config.locale = new Locale("");
            resource.updateConfiguration(config, dm);

            dialog.dismiss();
            MainActivity.resetOptionDialogFlag(activity);
            activity.finish();
            // The relaunch reuses getIntent, so the restarted activity receives the same extras it
            // was first opened with.
            activity.startActivity(activity.getIntent());
        }
    }

}
