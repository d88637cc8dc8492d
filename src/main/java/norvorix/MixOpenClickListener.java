/*
 * Opens the SaveAs screen in "Open" mode when the app is registered, and shows a registration
 * prompt otherwise.
 */
package norvorix;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixtalix.tab_bimadeep.MixActivity;
import com.ixtalix.tab_bimadeep.SaveAs;

import register.AppStatus;

public final class MixOpenClickListener implements View.OnClickListener {
	
	final MixActivity activity;
	
	public MixOpenClickListener(MixActivity mixActivity)
	{
		activity = mixActivity;
	}
	
	public final void onClick(View v) {
		String status = new AppStatus(activity.getApplicationContext()).getAppStatus();
		if (status.equals("Registered"))
		{
			Intent intentOpen = new Intent(activity, SaveAs.class);
			Bundle bundle = new Bundle();
			bundle.putString("type", "Open");
			intentOpen.putExtras(bundle);
			// Request code 2 marks an open, while the save listener uses 1, so the two returned
			// results can be told apart.
			activity.startActivityForResult(intentOpen, 2);
		}
		else
		{
			MixActivity.showMessage("Please Register Your Application For Full Features!", this.activity);
		}
	}
}
