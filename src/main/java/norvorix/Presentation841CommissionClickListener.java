/*
 * Opens the Commission screen for Presentation841, copying the plan details from its extras into a
 * new Bundle.
 */
package norvorix;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fenviro.bimadeep.Commission;
import com.fenviro.bimadeep.Presentation841;

public final class Presentation841CommissionClickListener implements View.OnClickListener {
	final Presentation841 activity;
	public Presentation841CommissionClickListener(Presentation841 activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		Intent iInput = new Intent(activity.getBaseContext(), Commission.class);
    	Bundle b = new Bundle();
    	// Strings and ints are copied under the same keys; Bundle.getInt returns 0 for a missing
    	// int key.
    	b.putString("plan", activity.extras.getString("plan"));
    	b.putString("plan_no", activity.extras.getString("plan_no"));
    	b.putString("mode", activity.extras.getString("mode"));
    	b.putInt("term", activity.extras.getInt("term"));
    	b.putInt("ppt", activity.extras.getInt("ppt"));
    	b.putInt("sum", activity.extras.getInt("sum"));
    	// The premium is stored as text and parsed, so "1800" becomes 1800; null or non-integer
    	// text makes Integer.parseInt throw NumberFormatException.
    	b.putInt("premium", Integer.parseInt(activity.extras.getString("premium")));
    	iInput.putExtras(b);
    	activity.startActivity(iInput);
	}
}
