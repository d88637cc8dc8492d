/*
 * Click handler that saves the ComboMixActivity layout as an image, then opens SaveAs with type
 * "Save" for a result.
 */
package norvorix;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixtalix.tab_bimadeep.ComboMixActivity;
import com.ixtalix.tab_bimadeep.SaveAs;

// //////////////////////////////
// for Save Layout button
public final class ComboMixSaveClickListener implements View.OnClickListener {
	final ComboMixActivity activity;

	public ComboMixSaveClickListener(ComboMixActivity comboMixActivity) {
		this.activity = comboMixActivity;
	}

	@Override
	public final void onClick(View v) {
		// The image save runs outside the try, so its exceptions are not caught here.
		this.activity.saveLayoutImage();

		try {
			final Intent targetScreen = new Intent(this.activity, SaveAs.class);
			final Bundle dataBundle = new Bundle();
			dataBundle.putString("type", "Save");

			targetScreen.putExtras(dataBundle);

			// Request code 1 identifies this launch when the result comes back.
			this.activity.startActivityForResult(targetScreen, 1);

		} catch (final Exception e) {
			e.printStackTrace();
		}

	}

} // end of Image Save button
