/*
 * Text watcher that marks plan-model amounts as unvalidated when the plan screen's fields change,
 * picking the field by matching the watched view's id. An edit to the sum-assured field also
 * resets the cached sum assured and sets resultFlag.
 */
package norvorix;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.ixtalix.tab_bimadeep.Plan_822;

public final class PlanFieldChangeWatcher implements TextWatcher {
	final Plan_822 plan;
	private View watchedView;

	public PlanFieldChangeWatcher(Plan_822 plan, View watchedView) {
		this.plan = plan;
		this.watchedView = watchedView;
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (watchedView.getId() == Plan_822.getSumAssuredField(plan).getId()) {
			Plan_822.getPlanModel(plan).setSAValidated(false);
			Plan_822.resetSumAssured(plan);
			plan.resultFlag = true;
		} else if (watchedView.getId() == Plan_822.getDabField(plan).getId()) {
			// The DAB, TR and CIR flags are cleared only when the text is not exactly "0"; "00" or
			// an empty field still clears them.
			if (!Plan_822.getDabField(plan).getText().toString().equals("0")) {
				Plan_822.getPlanModel(plan).setDABValidated(false);
			}
		} else if (watchedView.getId() == Plan_822.getTrField(plan).getId()) {
			if (!Plan_822.getTrField(plan).getText().toString().equals("0")) {
				Plan_822.getPlanModel(plan).setTRValidated(false);
			}
		} else {
			// A view matching none of the four field ids changes nothing.
			if (watchedView.getId() == Plan_822.getCirField(plan).getId()) {
				if (!Plan_822.getCirField(plan).getText().toString().equals("0")) {
					Plan_822.getPlanModel(plan).setCIRValidated(false);
				}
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
