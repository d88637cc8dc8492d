package norvorix;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.fenviro.bimadeep.ExtendedFormActivity;

/**
 * Use one instance per field. The watched view's id picks which plan flag a text edit clears.
 */
public final class FormTextWatcherExtended implements TextWatcher {
	final ExtendedFormActivity activity;
	private View watchedView;

	public FormTextWatcherExtended(ExtendedFormActivity activity, View view) {
		this.activity = activity;
		this.watchedView = view;
	}

	public final void afterTextChanged(Editable s) {
		// A new sum assured drops its validation and resets the FAB column. FAB is refreshed only
		// when the term is 15 or more.
		if (watchedView.getId() == activity.getSumAssuredField().getId()){
			activity.getPlanModel().setSAValidated(false);
			activity.resetSumCache();
			
			activity.validFlag = true;
			activity.getPlanModel().setFABColumn(activity.sumAssuredOf());
			if(activity.termOf()>=15)
			activity.refreshFab();
			
		}else if (watchedView.getId() == activity.getDabField().getId()) {
 			// Text of exactly "0" leaves the flag as is. Other text, including empty, clears it.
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

	public final void beforeTextChanged(CharSequence s, int start,
			int count, int after) {
	}

	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
	}

}
