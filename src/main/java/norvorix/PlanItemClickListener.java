/*
 * In the pension plan list, opens the plan screen whose title matches the tapped item.
 */
package norvorix;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.fenviro.bimadeep.JN_818;
import com.fenviro.bimadeep.Pe_189;
import com.fenviro.bimadeep.PensionPlanListActivity;
import com.fenviro.bimadeep.Plan828;

public final class PlanItemClickListener
implements AdapterView.OnItemClickListener
{
	final PensionPlanListActivity activity;

	public PlanItemClickListener(PensionPlanListActivity pensionPlanListActivity){
		activity = pensionPlanListActivity;
	}

	public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
		// The title is taken from the activity's adapter at the tapped position.
		String str = PensionPlanListActivity.getAdapter(activity).getTitle(position);

		Intent intent;

		// Titles must match exactly, including the space and line break before the parenthesis;
		// any other title opens nothing. The three titles map to Pe_189, JN_818 and Plan828.
		if (str.equals("189 \n(Jeevan Akshay-VI)")){
			// Each screen is started from the base context with no extras attached.
			intent = new Intent(activity.getBaseContext(), Pe_189.class);
			activity.startActivity(intent);
		}
		else if (str.equals("818 \n(New Jeevan Nidhi)")){
			intent = new Intent(activity.getBaseContext(), JN_818.class);
			activity.startActivity(intent);
		}
		else if (str.equals("828 \n(Varishtha Pension Bima Yojana)")){
			intent = new Intent(activity.getBaseContext(), Plan828.class);
			activity.startActivity(intent);
		}
	}
}
