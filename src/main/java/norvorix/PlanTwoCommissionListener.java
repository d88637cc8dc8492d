/*
 * Starts the Commission screen from a Pres831 screen. Plan, plan number, mode, term, payment term
 * and sum are copied from that screen's bundle into a new Bundle.
 */
package norvorix;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fenviro.bimadeep.Commission;
import com.fenviro.bimadeep.Pres831;

public final class PlanTwoCommissionListener implements View.OnClickListener {

	final Pres831 presentation;

	public PlanTwoCommissionListener(Pres831 pres) {
		this.presentation = pres;
	}

	@Override
	public final void onClick(View v)
	{
		Intent commission_intent = new Intent(presentation.getBaseContext(),Commission.class);
		Bundle extras = new Bundle();
		extras.putString("plan", presentation.bundle.getString("plan"));
		extras.putString("plan_no", presentation.bundle.getString("plan_no"));
		extras.putString("mode", presentation.bundle.getString("mode"));
		extras.putInt("term", presentation.bundle.getInt("term"));
		extras.putInt("ppt", presentation.bundle.getInt("ppt"));
		extras.putInt("sum", presentation.bundle.getInt("sum"));
		// The premium comes from the int stored under yearlypremium. Bundle.getInt gives 0 if the
		// key is missing, so Commission would then see a zero premium.
		extras.putInt("premium",presentation.bundle.getInt("yearlypremium"));

		commission_intent.putExtras(extras);
		presentation.startActivity(commission_intent);

	}


}
