/*
 * Changes the app language from MixActivity's language list. The label at the clicked position
 * selects Hindi (locale "hi") or English (locale built from an empty language). After updating the
 * application resources' configuration, it clears the option-dialog flag, dismisses the dialog and
 * restarts the activity with its own intent. Any other label leaves everything unchanged.
 */
package norvorix;

import android.app.Dialog;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;

import com.ixtalix.tab_bimadeep.MixActivity;

import java.util.Locale;

public final class LanguageItemClickListener implements AdapterView.OnItemClickListener {
	
	private final Dialog dialog;
	final MixActivity activity;

	public LanguageItemClickListener(MixActivity mixActivity, Dialog dial) {
		activity = mixActivity;
		dialog = dial;
	}
	
	@Override
	public final void onItemClick(AdapterView parent, View v,
			int position, long id) {
		// The position indexes the array from getLanguages, so the list must show its entries in
		// the same order as that array.
		if (MixActivity.getLanguages(activity)[position].equals("Hindi")) {
			final Resources res = activity.getApplicationContext()
					.getResources();
			final DisplayMetrics dm = res.getDisplayMetrics();
			final Configuration conf = res.getConfiguration();
			conf.locale = new Locale("hi");
			// The configuration belongs to the application context's Resources, so the new locale
			// affects later lookups through those resources, not just this screen.
			res.updateConfiguration(conf, dm);
			MixActivity.clearOptionDialogShowing(this.activity);
			dialog.dismiss();
			// Calling finish and then starting the same intent recreates the screen, so its
			// strings load again under the updated locale.
			activity.finish();
			activity.startActivity(activity.getIntent());
		} else if (MixActivity.getLanguages(activity)[position].equals("English")) {
			final Resources res = activity.getApplicationContext()
					.getResources();
			final DisplayMetrics dm = res.getDisplayMetrics();
			final Configuration conf = res.getConfiguration();
			conf.locale = new Locale("");
			res.updateConfiguration(conf, dm);
			dialog.dismiss();
			MixActivity.clearOptionDialogShowing(activity);
			activity.finish();
			activity.startActivity(activity.getIntent());
		}
	}
}
