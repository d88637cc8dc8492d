package norvorix;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.fenviro.bimadeep.PeriodFormActivity;

/**
 * Use one instance per field. The watched view's id selects which plan flag is cleared.
 */
public final class FormTextWatcherPeriod implements TextWatcher {
	final PeriodFormActivity activity;
	private View watchedView;

	public FormTextWatcherPeriod(PeriodFormActivity activity, View view) {
		this.activity = activity;
		this.watchedView = view;
	}

	public final void afterTextChanged(Editable s) {
		// A new sum assured drops its validation, resets the cached value and sets pendingFlag.
		// This form does no FAB update.
		if (watchedView.getId() == activity.getSumAssuredEditText().getId()){
			activity.getPlanModel().setSAValidated(false);
			activity.resetSumAssuredCache();
			
			activity.pendingFlag = true;
			
		}else if (watchedView.getId() == activity.getDabEditText().getId()) {
 			// Exactly "0" keeps the flag. Any other text, even empty, clears it.
 			if (!activity.getDabEditText().getText().toString().equals("0"))
				activity.getPlanModel().setDABValidated(false);
		} else if (watchedView.getId() == activity.getTrEditText().getId()) {
 			if (!activity.getTrEditText().getText().toString().equals("0"))
				activity.getPlanModel().setTRValidated(false);
		} else if (watchedView.getId() == activity.getCirEditText().getId()) {
 			if (!activity.getCirEditText().getText().toString().equals("0"))
				activity.getPlanModel().setCIRValidated(false);
		}
	}

	public final void beforeTextChanged(CharSequence s, int start,
			int count, int after) {
	}

	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
	}

}
