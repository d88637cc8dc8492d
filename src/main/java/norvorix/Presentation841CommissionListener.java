/*
 * Button handler that opens the Commission screen for the plan shown in Presentation841. It copies
 * the plan, plan number, mode, term, ppt, sum and premium from the presentation's extras into a
 * new bundle.
 */
package norvorix;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fenviro.bimadeep.Commission;
import com.ixtalix.tab_bimadeep.Presentation841;

public final class Presentation841CommissionListener implements
		View.OnClickListener {

	final Presentation841 presentation;

	public Presentation841CommissionListener(
			Presentation841 presentation) {
		this.presentation = presentation;
	}

	public final void onClick(View arg0) {
		Intent i = new Intent(
				presentation.getBaseContext(),
				Commission.class);
		Bundle b = new Bundle();
		// Bundle defaults apply to keys that are missing: string keys copy as null and int keys as
		// 0.
		b.putString("plan",
				presentation.extras.getString("plan"));
		b.putString("plan_no",
				presentation.extras.getString("plan_no"));
		b.putString("mode",
				presentation.extras.getString("mode"));
		b.putInt("term",
				presentation.extras.getInt("term"));
		b.putInt("ppt",
				presentation.extras.getInt("ppt"));
		b.putInt("sum",
				presentation.extras.getInt("sum"));
		// premium is stored as a string and parsed to an int here, so "1250" becomes 1250.
		// Non-numeric text throws NumberFormatException before the screen is started.
		b.putInt("premium",
				Integer.parseInt(presentation.extras.getString("premium")));

		i.putExtras(b);
		presentation.startActivity(i);
	}
}
