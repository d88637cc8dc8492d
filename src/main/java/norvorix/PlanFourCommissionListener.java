/*
 * Starts the Commission screen from a Presentation20Activity. Plan fields are copied from that
 * activity's extras into a new Bundle, and the premium is converted from text to an int on the
 * way.
 */
package norvorix;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fenviro.bimadeep.Commission;
import com.fenviro.bimadeep.Presentation20Activity;

public final class PlanFourCommissionListener implements View.OnClickListener {

	final Presentation20Activity activity;

	public PlanFourCommissionListener(Presentation20Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		Intent commission_intent = new Intent(activity.getBaseContext(), Commission.class);
		Bundle extras = new Bundle();
		extras.putString("plan", activity.extras.getString("plan"));
		extras.putString("plan_no", activity.extras.getString("plan_no"));
		extras.putString("mode", activity.extras.getString("mode"));
		extras.putInt("term", activity.extras.getInt("term"));
		extras.putInt("ppt", activity.extras.getInt("ppt"));
		extras.putInt("sum", activity.extras.getInt("sum"));
        // In the source extras, premium is a String and must hold a decimal integer, such as
        // "12500", which becomes 12500. Integer.parseInt throws NumberFormatException on null or
        // any other text, and this method does not catch it.
        extras.putInt("premium", Integer.parseInt(activity.extras.getString("premium")));

		commission_intent.putExtras(extras);
		activity.startActivity(commission_intent);

	}


}
