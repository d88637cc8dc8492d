/*
 * Button handler that opens the Commission screen for the plan shown in PresentationActivity34. It
 * copies the plan details from the activity's extras into a new bundle. Missing string keys copy
 * as null and missing int keys as 0.
 */
package norvorix;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fenviro.bimadeep.Commission;
import com.ixtalix.tab_bimadeep.PresentationActivity34;

public final class PresentationActivity34CommissionListener implements View.OnClickListener {
	final PresentationActivity34 activity;
	 
	public PresentationActivity34CommissionListener(PresentationActivity34 activity) {	
		this.activity = activity;
	}

	public final void onClick(View arg0) {
		Intent i=new Intent(activity.getBaseContext(), Commission.class);
		Bundle b = new Bundle();
		b.putString("plan", activity.extras.getString("plan"));
		b.putString("plan_no", activity.extras.getString("plan_no"));
		b.putString("mode", activity.extras.getString("mode"));
		b.putInt("term",activity.extras.getInt("term"));
		b.putInt("ppt", activity.extras.getInt("ppt"));
		b.putInt("sum", activity.extras.getInt("sum"));
		// The premium string is parsed to an int, so "980" becomes 980. Non-numeric text throws
		// NumberFormatException and no screen is started.
		b.putInt("premium", Integer.parseInt(activity.extras.getString("premium")));
		
		i.putExtras(b);
		activity.startActivity(i);
	}
}
