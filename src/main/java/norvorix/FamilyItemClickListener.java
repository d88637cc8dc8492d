/*
 * When a suggestion row is picked, copies that row into the activity: column 1 becomes the stored
 * search text, and column 2 is shown in the policy holder field with the cursor at its end.
 */
package norvorix;

import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

import com.ixtalix.tab_bimadeep.FamilyRegisterActivity;

public final class FamilyItemClickListener implements AdapterView.OnItemClickListener
{
	final FamilyRegisterActivity activity;
	
	public FamilyItemClickListener(FamilyRegisterActivity familyregisteractivity)
	{
		super();
		activity = familyregisteractivity;
		
	}

	@Override
	public final void onItemClick(AdapterView adapterview, View view, int i, long l)
	{
		// A cursor adapter's getItem moves the shared cursor to position i and returns it, so the
		// reads below come from the clicked row.
		Cursor cursor = (Cursor) FamilyRegisterActivity.getAdapter(activity).getItem(i);
		FamilyRegisterActivity.setSearchText(activity, cursor.getString(1));
		FamilyRegisterActivity.getPolicyHolderField(activity).setText(cursor.getString(2));
		FamilyRegisterActivity.getPolicyHolderField(activity).setSelection(FamilyRegisterActivity.getPolicyHolderField(activity).getText().length(), FamilyRegisterActivity.getPolicyHolderField(activity).getText().length());
	}
}
