/*
 * Text watcher for one Si_837 form field. After each edit it finds which field it watches by
 * comparing view ids and clears that field's validated flag on the plan model. For the sum assured
 * field it also resets the cached sum, sets validFlag, copies the sum into the FAB column and,
 * when termOf gives 15 or more, calls refreshFab.
 */
package norvorix;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.fenviro.bimadeep.Si_837;

public final class FormTextWatcherExtended implements TextWatcher {
	final Si_837 activity;
	private View watchedView;

	public FormTextWatcherExtended(Si_837 activity, View view) {
		this.activity = activity;
		this.watchedView = view;
	}

	public final void afterTextChanged(Editable s) {
		if (watchedView.getId() == Si_837.getSumAssuredField(activity).getId()){
			Si_837.getPlanModel(activity).setSAValidated(false);
			Si_837.resetSumCache(activity);
			
			activity.validFlag = true;
			Si_837.getPlanModel(activity).setFABColumn(Si_837.sumAssuredOf(activity));
			if(Si_837.termOf(activity)>=15)
			Si_837.refreshFab(activity);
			
		}else if (watchedView.getId() == Si_837.getDabField(activity).getId()) {
 			// The flag stays only when the text is exactly "0"; "00" or an empty field clears it
 			// too, and the TR and CIR branches match.
 			if (!Si_837.getDabField(activity).getText().toString().equals("0"))
				Si_837.getPlanModel(activity).setDABValidated(false);
		} else if (watchedView.getId() == Si_837.getTrField(activity).getId()) {
 			if (!Si_837.getTrField(activity).getText().toString().equals("0"))
				Si_837.getPlanModel(activity).setTRValidated(false);
		} else if (watchedView.getId() == Si_837.getCirField(activity).getId()) {
 			if (!Si_837.getCirField(activity).getText().toString().equals("0"))
				Si_837.getPlanModel(activity).setCIRValidated(false);
		}
	}

	public final void beforeTextChanged(CharSequence s, int start,
			int count, int after) {
	}

	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
	}

}
