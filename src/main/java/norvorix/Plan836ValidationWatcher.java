/*
 * After each edit of the watched En_836 field, marks that field's value as unvalidated in the plan
 * model. The field is chosen by comparing view ids.
 */
package norvorix;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.fenviro.bimadeep.En_836;

public final class Plan836ValidationWatcher implements TextWatcher {

	final En_836 plan;
	private View view;

	public Plan836ValidationWatcher(En_836 plam, View v) {
		plan = plam;
		view = v;
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (view.getId() == En_836.getSumField(plan).getId()) {
			// A sum edit also calls resetCachedSum and sets active. No term check or FAB update
			// happens in this branch.
			En_836.getPlanModel(plan).setSAValidated(false);
			En_836.resetCachedSum(plan);
			plan.active = true;

		} else if (view.getId() == En_836.getDabField(plan).getId()) {
			// Rider fields keep their flag only when the text is exactly "0".
			if (!En_836.getDabField(plan).getText().toString().equals("0")) {
				En_836.getPlanModel(plan).setDABValidated(false);
			}
		} else if (view.getId() == En_836.getTrField(plan).getId()) {

			if (!(En_836.getTrField(plan).getText().toString().equals("0"))) {
				En_836.getPlanModel(plan).setTRValidated(false);
			}

		} else if (view.getId() == En_836.getCirField(plan).getId()) {
			if (!(En_836.getCirField(plan).getText().toString().equals("0"))) {
				En_836.getPlanModel(plan).setCIRValidated(false);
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
