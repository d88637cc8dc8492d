/*
 * Suggestion click handler that copies the chosen row's holder name into the search field, places
 * the cursor at its end and stores the row's policy number as the holder query.
 */
package norvorix;

import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

import com.ixtalix.tab_bimadeep.PolicySearchActivity;

// search suggestions when item is tapped
public final class PolicySearchItemClickListener implements
		AdapterView.OnItemClickListener {
	final PolicySearchActivity activity;

	public PolicySearchItemClickListener(PolicySearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> av, View view, int position, long id) {
		Cursor selectedCursor = (Cursor) activity.getSuggestionAdapter().getItem(
				position);
		activity.getSearchField().setText(selectedCursor.getString(2));
		activity.getSearchField().setSelection(
				activity.getSearchField().getText().length(), activity.getSearchField()
						.getText().length());

		// Set after setText: PolicySearchTextWatcher clears the holder query on every text change,
		// so the reverse order would lose it if that watcher is on this field.
		activity.setHolderQuery(selectedCursor.getString(1));
	}
}
