/*
 * Switches the app's language from a list dialog. The tapped position picks an entry from the
 * activity's language array. "Hindi" or "English" changes the locale of the application resources,
 * closes the dialog and restarts the activity with its own intent so its text reloads. Any other
 * entry does nothing.
 */
package norvorix;

import android.app.Dialog;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;

import com.ixtalix.tab_bimadeep.ComboActivity;

import java.util.Locale;

public final class ComboLanguageItemListener implements AdapterView.OnItemClickListener{
	final ComboActivity activity;
	private final Dialog dialog;

	public ComboLanguageItemListener(ComboActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	    if (ComboActivity.getLanguages(this.activity)[position].equals("Hindi")) {
	      Resources resources = this.activity.getApplicationContext().getResources();
	      DisplayMetrics displayMetrics = resources.getDisplayMetrics();
	      Configuration configuration = resources.getConfiguration();
	      // The configuration object is changed in place and then applied with
	      // updateConfiguration, which is what makes the new locale take effect.
	      configuration.locale = new Locale("hi");
	      resources.updateConfiguration(configuration, displayMetrics);
	      ComboActivity.clearOptionFlag(this.activity);
	      this.dialog.dismiss();
	      // finish runs before startActivity with the same intent, so the activity is recreated
	      // under the new locale.
	      this.activity.finish();
	      this.activity.startActivity(this.activity.getIntent());
	    }
	    else if (ComboActivity.getLanguages(this.activity)[position].equals("English")) {
	      Resources resources = this.activity.getApplicationContext().getResources();
	      DisplayMetrics displayMetrics = resources.getDisplayMetrics();
	      Configuration configuration = resources.getConfiguration();
	      configuration.locale = new Locale("");
	      resources.updateConfiguration(configuration, displayMetrics);
	      this.dialog.dismiss();
	      ComboActivity.clearOptionFlag(this.activity);
	      this.activity.finish();
	      this.activity.startActivity(this.activity.getIntent());
	    }

	}

}
