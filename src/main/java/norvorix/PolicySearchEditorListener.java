/*
 * Editor-action listener for the search field: on Done it hides the soft keyboard and moves the
 * cursor to the end of the search text.
 */
package norvorix;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.ixtalix.tab_bimadeep.PolicySearchActivity;

public final class PolicySearchEditorListener implements
		TextView.OnEditorActionListener {
	final PolicySearchActivity activity;

	public PolicySearchEditorListener(PolicySearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean result = false;
		// Returning true consumes Done; any other action returns false, leaving it to the default
		// handling.
		switch (actionId) {
		case EditorInfo.IME_ACTION_DONE:
			InputMethodManager imm = (InputMethodManager) v.getContext()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			activity.getSearchField().setSelection(
					activity.getSearchField().getText()
							.length(), activity.getSearchField()
							.getText().length());
			result = true;
			break;
		}
		return result;
	}
}
