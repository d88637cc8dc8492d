package norvorix;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.fenviro.bimadeep.DurationFormActivity;

/**
 * Use one instance per field. The watched view's id decides which plan flag a text change clears.
 */
public final class FormTextWatcherDuration implements TextWatcher {
	final DurationFormActivity activity;
	private View watchedView;

	public FormTextWatcherDuration(DurationFormActivity activity, View view) {
		this.activity = activity;
		this.watchedView = view;
	}

	@Override
	public final void afterTextChanged(Editable editable) {
		// A new sum assured drops its validation and resets the FAB column. FAB is refreshed only
		// for terms of 15 or more.
		if (watchedView.getId() == activity.getSumAssuredField().getId()) {
			activity.getPlanModel().setSAValidated(false);
			activity.resetSumAssured();

			activity.ageValid = true;
			activity.getPlanModel().setFABColumn(activity.getSumAssured());

			if (activity.getTerm() >= 15)
				activity.refreshFabFor();
		} else if (watchedView.getId() == activity.getDabField().getId()) {
			// Text of exactly "0" leaves the flag as it was. Any other text, including empty,
			// clears it.
			if (!activity.getDabField().getText().toString().equals("0"))
				activity.getPlanModel().setDABValidated(false);
		} else if (watchedView.getId() == activity.getTrField().getId()) {
			if (!activity.getTrField().getText().toString().equals("0"))
				activity.getPlanModel().setTRValidated(false);
		} else if (watchedView.getId() == activity.getCirField().getId()) {
			if (!activity.getCirField().getText().toString().equals("0"))
				activity.getPlanModel().setCIRValidated(false);
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
	}
}
