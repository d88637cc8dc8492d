/*
 * Opens the Commission screen for Presentation_Activity, copying the plan details from its extras
 * into a new Bundle.
 */
package norvorix;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fenviro.bimadeep.Commission;
import com.fenviro.bimadeep.Presentation_Activity;

public final class PresentationCommissionClickListener implements View.OnClickListener {
	
	final Presentation_Activity activity;
	public PresentationCommissionClickListener(Presentation_Activity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		Intent iInput = new Intent(activity.getBaseContext(), Commission.class);
    	Bundle b = new Bundle();
    	// Strings and ints keep their keys; Bundle.getInt returns 0 for a missing int key.
    	b.putString("plan", activity.extras.getString("plan"));
    	b.putString("plan_no", activity.extras.getString("plan_no"));
    	b.putString("mode", activity.extras.getString("mode"));
    	b.putInt("term", activity.extras.getInt("term"));
    	b.putInt("ppt", activity.extras.getInt("ppt"));
    	b.putInt("sum", activity.extras.getInt("sum"));
    	// Unlike the other presentation screens, the premium here is read as the int extra
    	// yearlypremium, with no parsing, and is 0 when that key is absent.
    	b.putInt("premium", activity.extras.getInt("yearlypremium"));
    	iInput.putExtras(b);
    	activity.startActivity(iInput);
	}
}
