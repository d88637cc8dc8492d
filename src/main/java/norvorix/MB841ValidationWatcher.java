/*
 * After each edit of the watched MB841 field, clears that field's validated flag in the plan
 * model. The view's id picks the branch.
 */
package norvorix;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.fenviro.bimadeep.MB841;

public final class MB841ValidationWatcher implements TextWatcher {

	final MB841 activity;
	private View view;

	public MB841ValidationWatcher(MB841 plan, View v) {
		activity = plan;
		view = v;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// A sum assured edit also calls resetSumAssured and sets ready. It then feeds sumAssuredOf
		// to setFABColumn and calls refreshFab when termOf is 15 or more.
		if (view.getId() == MB841.sumAssuredEditOf(activity).getId()) {
			MB841.planModelOf(activity).setSAValidated(false);
			MB841.resetSumAssured(activity);
			activity.ready = true;
			MB841.planModelOf(activity).setFABColumn(MB841.sumAssuredOf(activity));
			if (MB841.termOf(activity) >= 15) {

				MB841.refreshFab(activity);
			}
		} else if (view.getId() == MB841.dabEditOf(activity).getId()) {
			// Only text exactly "0" keeps the flag. "00" or an empty field still clears it.
			if (!(MB841.dabEditOf(activity).getText().toString().equals("0"))) {
				MB841.planModelOf(activity).setDABValidated(false);
			}
		} else if (view.getId() == MB841.trEditOf(activity).getId()) {

			if (!(MB841.trEditOf(activity).getText().toString().equals("0"))) {
				MB841.planModelOf(activity).setTRValidated(false);
			}

		} else if (view.getId() == MB841.cirEditOf(activity).getId()) {
			if (!(MB841.cirEditOf(activity).getText().toString().equals("0"))) {
				MB841.planModelOf(activity).setCIRValidated(false);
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
