/*
 * Runnable that reads the serialized row list from the launching intent's "bundle" extra, adds
 * each row to the register table with its index, then dismisses the shared progress dialog.
 */
package norvorix;

import android.os.Bundle;

import com.ixtalix.tab_bimadeep.PolicyRegisterActivity;

import java.util.ArrayList;

public final class PolicyRegListLoader implements Runnable {
	final PolicyRegisterActivity policyListActivity;

	public PolicyRegListLoader(PolicyRegisterActivity policyListActivity) {
		this.policyListActivity = policyListActivity;
	}

	@Override
	public void run() {
		Bundle bundle = policyListActivity.getIntent().getBundleExtra("bundle");
		@SuppressWarnings("unchecked")
		ArrayList<String[]> results = (ArrayList<String[]>) bundle.getSerializable("list");

		String[] row;
		int rowCount = results.size();
		for (int i = 0; i < rowCount; i++) {
			row = results.get(i);
			PolicyRegisterActivity.addDataRow(policyListActivity, row, i);
			// Runs at i = 0, 50, 100 and so on, so a 120-row list requests three collections.
			if(i%50==0) {
				System.gc();
			}
		}

		PolicyRegisterActivity.getProgressDialog().dismiss();
	}
}
