/*
 * Opens the health plan screen when its grid cell is tapped, mapping the tapped position to a
 * title through the activity's adapter.
 */
package norvorix;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.fenviro.bimadeep.HealthActivity;
import com.fenviro.bimadeep.P904_Activity;

public final class HealthItemClickListener implements AdapterView.OnItemClickListener{
	final HealthActivity activity;

	public HealthItemClickListener(HealthActivity main){
		activity = main;

	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		String plan = HealthActivity.getAdapter(activity).getTitle(position);
		// Only an exact match on the 904 label, including its newline, starts a screen. Any other
		// title does nothing.
		if(plan.equals("904 \n(Jeevan Arogya)")){
			Intent intent = new Intent(activity.getBaseContext(), P904_Activity.class);
			activity.startActivity(intent);
		}		
	}

}
