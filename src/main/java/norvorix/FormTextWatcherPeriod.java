/*
 * Text watcher for one Si_831 form field. After each edit it finds which field it watches by
 * comparing view ids and clears that field's validated flag on the plan model. For the sum assured
 * field it also resets the sum assured cache and sets pendingFlag, with no FAB step.
 */
package norvorix;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.fenviro.bimadeep.Si_831;

public final class FormTextWatcherPeriod implements TextWatcher {
	final Si_831 activity;
	private View watchedView;

	public FormTextWatcherPeriod(Si_831 activity, View view) {
		this.activity = activity;
		this.watchedView = view;
	}

	public final void afterTextChanged(Editable s) {
		if (watchedView.getId() == Si_831.getSumAssuredEditText(activity).getId()){
			Si_831.getPlanModel(activity).setSAValidated(false);
			Si_831.resetSumAssuredCache(activity);
			
			activity.pendingFlag = true;
			
		}else if (watchedView.getId() == Si_831.getDabEditText(activity).getId()) {
 			// Only the exact text "0" keeps the DAB flag; "00" or an empty field still clears it,
 			// and the TR and CIR branches below match.
 			if (!Si_831.getDabEditText(activity).getText().toString().equals("0"))
				Si_831.getPlanModel(activity).setDABValidated(false);
		} else if (watchedView.getId() == Si_831.getTrEditText(activity).getId()) {
 			if (!Si_831.getTrEditText(activity).getText().toString().equals("0"))
				Si_831.getPlanModel(activity).setTRValidated(false);
		} else if (watchedView.getId() == Si_831.getCirEditText(activity).getId()) {
 			if (!Si_831.getCirEditText(activity).getText().toString().equals("0"))
				Si_831.getPlanModel(activity).setCIRValidated(false);
		}
	}

	public final void beforeTextChanged(CharSequence s, int start,
			int count, int after) {
	}

	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
	}

}
