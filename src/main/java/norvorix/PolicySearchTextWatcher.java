/*
 * Text watcher that clears the activity's holder query on each text change, so a stored suggestion
 * value is dropped once the search text is edited.
 */
package norvorix;

import android.text.Editable;
import android.text.TextWatcher;

import com.ixtalix.tab_bimadeep.PolicySearchActivity;

public final class PolicySearchTextWatcher implements TextWatcher {
	final PolicySearchActivity activity;

	public PolicySearchTextWatcher(PolicySearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		activity.setHolderQuery("");
	}
}
