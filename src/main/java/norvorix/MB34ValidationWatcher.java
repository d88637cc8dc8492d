/*
 * A TextWatcher that is bound to one field. After each edit it finds which of four MB34 fields
 * that field is by comparing view IDs, then clears the matching validated flag on the plan model.
 * A view that matches none of the four IDs changes nothing.
 */
package norvorix;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.fenviro.bimadeep.MB34;

public final class MB34ValidationWatcher implements TextWatcher {

	public MB34ValidationWatcher(MB34 mainActivity, View textField) {
		this.mainActivity = mainActivity;
		this.watchedView = textField;
	}

	final MB34 mainActivity;
	private View watchedView;

	@Override
	public final void afterTextChanged(Editable editable) {

		// An edit to the sum field always clears the SA flag, resets the cached sum and sets
		// sumValidatedFlag to true.
		if (this.watchedView.getId() == MB34.getSumField(mainActivity).getId()) {
			MB34.getPlanModel(mainActivity).setSAValidated(false);
			MB34.resetSumAssuredCache(mainActivity);
			mainActivity.sumValidatedFlag = true;
		} else if (this.watchedView.getId() == MB34.getDabField(mainActivity).getId()) {
			// Only the exact text "0" keeps the flag, so "00" or "0.0" still clears it.
			if (!MB34.getDabField(mainActivity).getText().toString().equals("0"))
				MB34.getPlanModel(mainActivity).setDABValidated(false);
		} else if (this.watchedView.getId() == MB34.getTrField(mainActivity).getId()) {
			if (!MB34.getTrField(mainActivity).getText().toString().equals("0"))
				MB34.getPlanModel(mainActivity).setTRValidated(false);
		} else if (this.watchedView.getId() == MB34.getCirField(mainActivity).getId()) {
			if (!MB34.getCirField(mainActivity).getText().toString().equals("0")) {
				MB34.getPlanModel(mainActivity).setCIRValidated(false);
			}
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
