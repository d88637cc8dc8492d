/*
 * Opens PremiumDueBreakUp for one report row when it is clicked. The row's String[], its position
 * as text and the adapter title go into a Bundle under the "bundle" extra. The report activity
 * starts it with request code 1, so the result returns to that activity.
 */
package norvorix;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import reports.PremiumDueBreakUp;

final class RowClickListener implements View.OnClickListener {
	

	RowClickListener(PremiumDueAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
		
	}
	
	@Override
	public final void onClick(View v) {
		
		Intent intent = new Intent(adapter.context, PremiumDueBreakUp.class);
		Bundle bundle = new Bundle();
		
		bundle.putStringArray("data", (String[]) adapter.rows.get(position)); // pass row
		bundle.putString("pos", position + "");
		bundle.putString("title", adapter.title); // this may be Outstanding Details / Premium Due / Lapsed Policies
		
		intent.putExtra("bundle", bundle);
		adapter.reportActivity.startActivityForResult(intent, 1);
		
	}

	

	private final int position;
	final PremiumDueAdapter adapter;
	
}
