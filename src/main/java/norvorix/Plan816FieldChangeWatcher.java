/*
 * Marks a Plan_816 field's validation as stale when its text changes. The watched view's id is
 * matched against the sum assured, DAB, TR and CIR fields, and the matching flag in the plan model
 * is cleared.
 */
package norvorix;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.ixtalix.tab_bimadeep.Plan_816;

public final class Plan816FieldChangeWatcher implements TextWatcher {
	private View watchedView;

	final Plan_816 plan;
	
	public Plan816FieldChangeWatcher(Plan_816 plan_816, final View view) {
		plan = plan_816;
		watchedView = view;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		// An edit to sum assured also drops the cached value and sets planAvailable back to true.
		if (watchedView.getId() == Plan_816.getSumAssuredEditText(plan).getId()) {
			Plan_816.getPlanModel(plan).setSAValidated(false);
			Plan_816.resetCachedSumAssured(plan);
            plan.planAvailable = true;
		} else if (watchedView.getId() == Plan_816.getDabEditText(plan).getId()) {
			
			// For the rider fields, a text of exactly "0" keeps the current validation flag; any
			// other text, including empty, clears it.
			if(!Plan_816.getDabEditText(plan).getText().toString().equals("0"))
			{
				Plan_816.getPlanModel(plan).setDABValidated(false);
			}
			
		} else if (watchedView.getId() == Plan_816.getTrEditText(plan).getId()) {
			
			if(!Plan_816.getTrEditText(plan).getText().toString().equals("0"))
			{
				Plan_816.getPlanModel(plan).setTRValidated(false);
			}
		} else if (watchedView.getId() == Plan_816.getCirEditText(plan).getId()) {

			if(!Plan_816.getCirEditText(plan).getText().toString().equals("0"))
			{
				Plan_816.getPlanModel(plan).setCIRValidated(false);
			}
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int cnt,
			int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int cnt) {
	}
}
