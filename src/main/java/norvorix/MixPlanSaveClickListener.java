/*
 * Opens the SaveAs screen in "Save" mode when the app is registered and MixActivity has plan data;
 * otherwise it shows a prompt for whichever check fails.
 */
package norvorix;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixtalix.tab_bimadeep.MixActivity;
import com.ixtalix.tab_bimadeep.SaveAs;

import register.AppStatus;

public final class MixPlanSaveClickListener implements View.OnClickListener {
	
	final MixActivity activity;

	public MixPlanSaveClickListener(MixActivity mixActivity) {
		activity = mixActivity;
	}
	
	@Override
	public final void onClick(View v) {
		String status = new AppStatus(activity.getApplicationContext()).getAppStatus();
		// Registration is checked before plan data, so an unregistered app gets the registration
		// prompt even when there are no plans.
		if (status.equals("Registered"))
		{
			if(!MixActivity.getPlanData(activity).isEmpty())
			{
				Intent intentSave = new Intent(activity, SaveAs.class);
				Bundle bundle = new Bundle();
				bundle.putString("type", "Save");
				intentSave.putExtras(bundle);
				// Request code 1 marks a save; the open listener uses 2.
				activity.startActivityForResult(intentSave, 1);
			}
			else
			{
				MixActivity.showMessage("Please Add Plans for Presentation.", this.activity);
			}
		}
		else
		{
			MixActivity.showMessage("Please Register Your Application For Full Features!", this.activity);
		}
	}
}
