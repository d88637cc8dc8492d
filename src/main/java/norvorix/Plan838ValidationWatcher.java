/*
 * After every edit, clears the En_838 plan model's validated flag for the field this watcher was
 * attached to. Comparing view ids decides which field that is.
 */
package norvorix;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.fenviro.bimadeep.En_838;

public final class Plan838ValidationWatcher implements TextWatcher {

	final En_838 activity;
	private View view;

	public Plan838ValidationWatcher(En_838 plam, View v) {
		activity = plam;
		view = v;
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (view.getId() == En_838.getSumEditText(activity).getId()) {
			// Sum edits also call resetSumCache, set pickerShown and recompute the FAB column from
			// getSumAssuredOf. refreshFabOf is called only for terms of at least 15, so a term of
			// 10 skips it.
			En_838.getPlanModel(activity).setSAValidated(false);
			En_838.resetSumCache(activity);
			activity.pickerShown = true;
			En_838.getPlanModel(activity).setFABColumn(En_838.getSumAssuredOf(activity));
			if (En_838.getTermOf(activity) >= 15) {

				En_838.refreshFabOf(activity);
			}
		} else if (view.getId() == En_838.getDabEditText(activity).getId()) {
			// Text of exactly "0" leaves the rider flag as it is. Any other text, including an
			// empty field, clears it.
			if (!(En_838.getDabEditText(activity).getText().toString().equals("0"))) {
				En_838.getPlanModel(activity).setDABValidated(false);
			}
		} else if (view.getId() == En_838.getTrEditText(activity).getId()) {

			if (!(En_838.getTrEditText(activity).getText().toString().equals("0"))) {
				En_838.getPlanModel(activity).setTRValidated(false);
			}

		} else if (view.getId() == En_838.getCirEditText(activity).getId()) {
			if (!(En_838.getCirEditText(activity).getText().toString().equals("0"))) {
				En_838.getPlanModel(activity).setCIRValidated(false);
			}
		}

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

}
