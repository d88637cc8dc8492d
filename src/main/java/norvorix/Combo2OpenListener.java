/*
 * Opens the SaveAs screen in "Open" mode for a registered app, or asks the user to register.
 */
package norvorix;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixtalix.tab_bimadeep.ComboActivity2;
import com.ixtalix.tab_bimadeep.SaveAs;

import register.AppStatus;

public final class Combo2OpenListener implements View.OnClickListener{
	final ComboActivity2 activity;
	public Combo2OpenListener(ComboActivity2 activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(View v) {
	    AppStatus appStatus = new AppStatus(this.activity.getApplicationContext());
	    if(appStatus.getAppStatus().equals("Registered")){
	      Intent intent = new Intent(this.activity, SaveAs.class);
	      Bundle bundle = new Bundle();
	      // The "type" extra carries the mode string "Open" to SaveAs.
	      bundle.putString("type", "Open");
	      intent.putExtras(bundle);
	      // Request code 2 comes back with the result, apart from the save listener's request code
	      // 1.
	      this.activity.startActivityForResult(intent, 2);
	      return;
	    }
	    ComboActivity2.showMessage("Please Register Your Application For Full Features!", this.activity);
	  }
}
