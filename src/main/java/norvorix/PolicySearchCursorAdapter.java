/*
 * Cursor adapter that fills the policy-search suggestion list. Each row shows holder name, family
 * head and policy number taken from cursor columns 2, 3 and 1. Filtering runs either the installed
 * filter query provider or a name search in PolicyDataSource.
 */
package norvorix;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.Filterable;
import android.widget.TextView;

import com.ixtalix.tab_bimadeep.PolicySearchActivity;
import com.ixtalix.tab_bimadeep.R;

public final class PolicySearchCursorAdapter extends CursorAdapter implements
		Filterable {
	final PolicySearchActivity activity;

	public PolicySearchCursorAdapter(PolicySearchActivity activity, Context context,
			Cursor cursor) {
		super(context, cursor);
		this.activity = activity;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		TextView txtHolder = (TextView) view.findViewById(R.id.text1);
		TextView txtFamilyHead = (TextView) view.findViewById(R.id.text2);
		TextView txtPolicyNo = (TextView) view.findViewById(R.id.text3);

		// Column order: 1 policy number, 2 holder name, 3 family head;
		// PolicySearchItemClickListener reads the same indexes.
		String holderName = cursor.getString(2);
		String familyHead = cursor.getString(3);
		String policyNo = cursor.getString(1);

		String[] values = { holderName, familyHead, policyNo };

		txtHolder.setTextColor(Color.BLUE);
		txtHolder.setText(values[0]);
		txtFamilyHead.setText("Family Head : " + values[1]);
		txtPolicyNo.setText("Policy No.: " + values[2]);
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		final LayoutInflater inflater = activity.getLayoutInflater();
		View view = inflater.inflate(R.layout.item_list_policysearch,
				parent, false);

		// Binds here as well, so the returned view already shows the current row.
		bindView(view, context, cursor);

		return view;
	}

	/**
	 * Run the query on a helper thread. This method is called every time the
	 * filter changes.
	 */
	@Override
	public Cursor runQueryOnBackgroundThread(CharSequence constraint) {
		Cursor cursor;
		// A filter query provider, once set, replaces the built-in name search.
		if (getFilterQueryProvider() != null) {
			cursor = getFilterQueryProvider().runQuery(constraint);
		} else {
			// A null constraint searches with an empty string.
			String query = constraint != null ? constraint.toString() : "";
			activity.getDbHelper();
			cursor = PolicyDataSource.searchClientsByName(query);
		}
		return cursor;
	}
}
