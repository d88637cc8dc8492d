/*
 * Opens the plan screen that matches the tapped list row. The row's title is read from the
 * activity's adapter and compared with five fixed titles, each tied to one activity class.
 */
package norvorix;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.fenviro.bimadeep.MB34;
import com.fenviro.bimadeep.MB841;
import com.fenviro.bimadeep.Mb_820;
import com.fenviro.bimadeep.Mb_821;
import com.fenviro.bimadeep.Mb_832;
import com.fenviro.bimadeep.MoneyBackActivity;

public final class MoneyBackItemClickListener implements AdapterView.OnItemClickListener {
	final MoneyBackActivity activity;
	
	public MoneyBackItemClickListener(MoneyBackActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The title is looked up by the tapped position, so the adapter's order decides which
		// title is read.
		String car = MoneyBackActivity.getAdapter(activity).getTitle(position);
		
		// Matching is exact and case-sensitive, including the space and newline before the
		// bracket, so a title that matches none of the five starts nothing. Each Intent is built
		// on the base context but started from the activity.
		if (car.equals("820 \n(New Money Back-20Year)")) {
			Intent iLoadPlan = new Intent(activity.getBaseContext(), Mb_820.class);
			activity.startActivity(iLoadPlan);
		} else if (car.equals("821 \n(New Money Back-25Year)")) {
			Intent iLoadPlan = new Intent(activity.getBaseContext(), Mb_821.class);
			activity.startActivity(iLoadPlan);
		} else if (car.equals("832 \n(New Childrens Money Back)")) {
			Intent iLoadPlan = new Intent(activity.getBaseContext(), Mb_832.class);
			activity.startActivity(iLoadPlan);
		} else if (car.equals("834 \n(JEEVAN TARUN)")) {
			Intent iLoadPlan = new Intent(activity.getBaseContext(), MB34.class);
			activity.startActivity(iLoadPlan);
		} else if (car.equals("841 \n(Bima Diamond)")) {
			Intent iLoadPlan = new Intent(activity.getBaseContext(), MB841.class);
			activity.startActivity(iLoadPlan);
		}
	}
}
