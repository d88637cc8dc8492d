/*
 * Text watcher for one Si_817 form field. After each edit it finds which field it watches by
 * comparing view ids and clears that field's validated flag on the plan model. For the sum assured
 * field it also resets the stored sum, sets ageValid, copies the sum into the FAB column and, when
 * the term is 15 or more, refreshes the FAB.
 */
package norvorix;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.fenviro.bimadeep.Si_817;

public final class FormTextWatcherDuration implements TextWatcher {
	final Si_817 activity;
	private View watchedView;

	public FormTextWatcherDuration(Si_817 activity, View view) {
		this.activity = activity;
		this.watchedView = view;
	}

	@Override
	public final void afterTextChanged(Editable editable) {
		if (watchedView.getId() == Si_817.getSumAssuredField(activity).getId()) {
			Si_817.getPlanModel(activity).setSAValidated(false);
			Si_817.resetSumAssured(activity);

			activity.ageValid = true;
			Si_817.getPlanModel(activity).setFABColumn(Si_817.getSumAssured(activity));

			// A term of 14 copies the sum into the FAB column but skips the refresh.
			if (Si_817.getTerm(activity) >= 15)
				Si_817.refreshFabFor(activity);
		} else if (watchedView.getId() == Si_817.getDabField(activity).getId()) {
			// Only the exact text "0" keeps the flag; "00", " 0" or an empty field still clears
			// it. The TR and CIR branches below follow the same rule.
			if (!Si_817.getDabField(activity).getText().toString().equals("0"))
				Si_817.getPlanModel(activity).setDABValidated(false);
		} else if (watchedView.getId() == Si_817.getTrField(activity).getId()) {
			if (!Si_817.getTrField(activity).getText().toString().equals("0"))
				Si_817.getPlanModel(activity).setTRValidated(false);
		} else if (watchedView.getId() == Si_817.getCirField(activity).getId()) {
			if (!Si_817.getCirField(activity).getText().toString().equals("0"))
				Si_817.getPlanModel(activity).setCIRValidated(false);
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
	}
}
