/*
 * Starts the Commission screen from a Pres828 screen. Plan, plan number and mode are copied from
 * its bundle, and term and payment term are fixed at 0.
 */
package norvorix;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fenviro.bimadeep.Commission;
import com.fenviro.bimadeep.Pres828;

public final class DefaultCommissionListener implements View.OnClickListener {

	final Pres828 presentation;
	
	public DefaultCommissionListener(Pres828 pres)
	{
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
		extras.putInt("term", 0);
		extras.putInt("ppt", 0);
		extras.putInt("sum", presentation.bundle.getInt("sum"));
		// The premium extra is filled from the bundle's sum, so the Commission screen gets the
		// same figure under both sum and premium.
		extras.putInt("premium",presentation.bundle.getInt("sum"));
		intent.putExtras(extras);
		presentation.startActivity(intent);
	
	}
	
}
