/*
 * Button handler whose click asks RegistActivity to show its exit dialog for the given activity.
 */
package norvorix;

import android.view.View;

import com.ixtalix.tab_bimadeep.RegistActivity;

public final class RegistSubmitListener implements View.OnClickListener {

    final RegistActivity activity;

    public RegistSubmitListener(RegistActivity activity) {
    	this.activity = activity;
    }

    public final void onClick(View btn) {
    	RegistActivity.showExitDialog(activity);
    }
}
