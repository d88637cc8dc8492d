/*
 * Opens the SaveAs screen in "Save" mode with request code 1, but only for a registered app that
 * has at least one plan; otherwise it shows the matching prompt.
 */
package norvorix;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixtalix.tab_bimadeep.ComboActivity;
import com.ixtalix.tab_bimadeep.SaveAs;

import register.AppStatus;

public final class ComboSaveListener implements View.OnClickListener{
	final ComboActivity activity;
	public ComboSaveListener(ComboActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(View v) {
	    AppStatus appStatus = new AppStatus(this.activity.getApplicationContext());
	    // Registration is checked first, so an unregistered app gets the register prompt even when
	    // it has no plans.
	    if(appStatus.getAppStatus().equals("Registered")){
	      if(!ComboActivity.getPlans(this.activity).isEmpty()){
	        Intent intent = new Intent(this.activity, SaveAs.class);
	        Bundle bundle = new Bundle();
	        bundle.putString("type", "Save");
	        intent.putExtras(bundle);
	        this.activity.startActivityForResult(intent, 1);
	        return;
	      }
	      ComboActivity.showMessage("Please Add Plans for Presentation.", this.activity);
	      return;
	    }
	    ComboActivity.showMessage("Please Register Your Application For Full Features!", this.activity);
	  }
}
