/*
 * Shows family search results as two-line list items and supplies the cursor for type-ahead
 * filtering. newView inflates item_list and fills it at once through bindView. bindView shows
 * column 2 in blue as the title and column 3 after a "Family Head : " prefix. When the filter
 * runs, runQueryOnBackgroundThread uses the FilterQueryProvider if one is set; otherwise it
 * searches families by name through PolicyDataSource.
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

import com.ixtalix.tab_bimadeep.FamilyRegisterActivity;
import com.ixtalix.tab_bimadeep.R;

public final class FamilyCursorAdapter extends CursorAdapter implements Filterable
{
	final FamilyRegisterActivity activity;
	
	public FamilyCursorAdapter(FamilyRegisterActivity familyregisteractivity, Context context, Cursor cursor)
	{
		super(context, cursor);
		activity = familyregisteractivity;
		
	}

	@Override
	public final void bindView(View view, Context context, Cursor cursor)
	{
		TextView textview = (TextView)view.findViewById(R.id.text1);
		TextView textview1 = (TextView)view.findViewById(R.id.text2);
		String as[] = new String[3];
		// Columns are read by position, so they must match the column order of the query that
		// built the cursor.
		as[0] = cursor.getString(2);
		as[1] = cursor.getString(3);
		textview.setTextColor(Color.BLUE);
		textview.setText(as[0]);
		textview1.setText((new StringBuilder("Family Head : ")).append(as[1]).toString());
	}

	@Override
	public final View newView(Context context, Cursor cursor, ViewGroup viewgroup)
	{
		LayoutInflater layoutinflater = activity.getLayoutInflater();
		View view = layoutinflater.inflate(R.layout.item_list, viewgroup, false);
		bindView(view, context, cursor);
		return view;
	}

	@Override
	public final Cursor runQueryOnBackgroundThread(CharSequence charsequence)
	{
		Cursor cursor;
		if(getFilterQueryProvider() != null)
			cursor= getFilterQueryProvider().runQuery(charsequence);
		else
		{
			// A null constraint is searched as an empty string.
			String s="";
			if(charsequence!=null)
				s = charsequence.toString();
			FamilyRegisterActivity.getDatabase(activity);
			cursor=PolicyDataSource.searchFamiliesByName(s);
		}
		return cursor;
	}
}
