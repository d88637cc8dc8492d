/*
 * Starts the Commission screen from a Pres826 screen. The plan details are copied out of that
 * screen's bundle into a new Bundle on each click, so later changes to the source do not reach an
 * intent already sent.
 */
package norvorix;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fenviro.bimadeep.Commission;
import com.fenviro.bimadeep.Pres826;

public final class CommissionFromPlanListener implements View.OnClickListener {

	final Pres826 presentation;

	public CommissionFromPlanListener(Pres826 pres) {
		this.presentation = pres;
	}

	@Override
	public final void onClick(View v) 
	{

		Intent intent = new Intent(presentation.getBaseContext(),Commission.class);
		Bundle extras = new Bundle();
		extras.putString("plan", presentation.bundle.getString("plan"));
		extras.putString("plan_no", presentation.bundle.getString("plan_no"));
		extras.putString("mode", presentation.bundle.getString("mode"));
		extras.putInt("term", presentation.bundle.getInt("term"));
		extras.putInt("ppt", presentation.bundle.getInt("ppt"));
		extras.putInt("sum", presentation.bundle.getInt("sum"));
		// The value stored under yearlypremium is passed on under the key premium. Bundle.getInt
		// gives 0 if the key is absent.
		extras.putInt("premium", presentation.bundle.getInt("yearlypremium"));
		intent.putExtras(extras);
		presentation.startActivity(intent);


	}

}
