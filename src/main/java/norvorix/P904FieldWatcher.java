/*
 * Text watcher that clears validation flags on the activity's plan model when one of its amount
 * fields is edited. It tells fields apart by comparing the watched view's id with each field's id,
 * so each instance acts only for the one view it was built with.
 */
package norvorix;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.ixtalix.tab_bimadeep.P904_Activity;

//sets flag to force update
public final class P904FieldWatcher implements TextWatcher {
	final P904_Activity activity;
	private View watchedView;

	public P904FieldWatcher(P904_Activity activity, View watchedView) {
		this.activity = activity;
		this.watchedView = watchedView;
	}

	@Override
	public void afterTextChanged(Editable arg0) {
		// Sum field: clear its validation, drop the cached sum and mark a save as pending.
		if (watchedView.getId() == P904_Activity.getSumField(activity).getId()) {
			P904_Activity.getPlanModel(activity).setSAValidated(false);
			P904_Activity.resetSumCache(activity);
			activity.pendingSave = true;
		} else if (watchedView.getId() == P904_Activity.getDabField(activity).getId()) {
			// Exact "0" leaves the flag alone; "00", "" or "5" all clear it.
			if (!P904_Activity.getDabField(activity).getText().toString().equals("0")) {
				P904_Activity.getPlanModel(activity).setDABValidated(false);
			}
		} else if (watchedView.getId() == P904_Activity.getTrField(activity).getId()) {
			if (!P904_Activity.getTrField(activity).getText().toString().equals("0")) {
				P904_Activity.getPlanModel(activity).setTRValidated(false);
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {
	}

	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {
	}
}
