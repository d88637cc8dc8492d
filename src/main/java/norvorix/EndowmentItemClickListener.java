/*
 * Sends a tap in the endowment plan grid to that plan's screen. The tapped position becomes a
 * title through the activity's grid adapter, and the title picks which activity class to start
 * from the activity's base context.
 */
package norvorix;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.fenviro.bimadeep.En_814;
import com.fenviro.bimadeep.En_815;
import com.fenviro.bimadeep.En_827;
import com.fenviro.bimadeep.En_830;
import com.fenviro.bimadeep.En_833;
import com.fenviro.bimadeep.En_836;
import com.fenviro.bimadeep.En_838;
import com.fenviro.bimadeep.EndowmentActivity;

public final class EndowmentItemClickListener implements
		android.widget.AdapterView.OnItemClickListener {

	final EndowmentActivity activity;

	public EndowmentItemClickListener(EndowmentActivity endowmentActivity) {
		activity = endowmentActivity;

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The title is looked up at tap time, so it matches what the grid shows now. The position
		// must lie within the adapter's titles.
		String plan = EndowmentActivity.getAdapter(activity).getTitle(position);
		// Each comparison is exact, including the space and newline after the plan number. A title
		// that matches none of the seven labels starts nothing.
		if (plan.equals("814 \n(New Endowment Plan)")) {
			activity.startActivity(new Intent(activity.getBaseContext(),
					En_814.class));
		} else if (plan.equals("815 \n(New Jeevan Anand)")) {
			activity.startActivity(new Intent(activity.getBaseContext(),
					En_815.class));

		} else if (plan.equals("827 \n(Jeevan Rakshak)")) {
			activity.startActivity(new Intent(activity.getBaseContext(),
					En_827.class));

		} else if (plan.equals("830 \n(Limited Premium Endowment)")) {
			activity.startActivity(new Intent(activity.getBaseContext(),
					En_830.class));

		} else if (plan.equals("833 \n(Jeevan Lakshya)")) {
			activity.startActivity(new Intent(activity.getBaseContext(),
					En_833.class));

		} else if (plan.equals("836 \n(Jeevan Labh)")) {
			activity.startActivity(new Intent(activity.getBaseContext(),
					En_836.class));

		} else if (plan.equals("838 \n(Jeevan Pragati)")) {
			activity.startActivity(new Intent(activity.getBaseContext(),
					En_838.class));

		}
	}
}
