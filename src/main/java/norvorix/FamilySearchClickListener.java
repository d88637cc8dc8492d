/*
 * On click, stores the policy number and agency code typed into their fields on the activity, then
 * starts a FamilySearchTask.
 */
package norvorix;

import android.view.View;
import android.widget.EditText;

import com.ixtalix.tab_bimadeep.FamilyRegisterActivity;
import com.ixtalix.tab_bimadeep.R;

public final class FamilySearchClickListener implements View.OnClickListener
{
	final FamilyRegisterActivity activity;
	
	public FamilySearchClickListener(FamilyRegisterActivity familyregisteractivity)
	{
		super();
		activity = familyregisteractivity;
		
	}

	@Override
	public final void onClick(View view)
	{
		// Both values are saved before the task starts, because doInBackground reads them from the
		// activity instead of taking them as parameters.
		FamilyRegisterActivity.setSelectedPolicy(activity,((EditText)activity.findViewById(R.id.edPolicyNo)).getText().toString());
		FamilyRegisterActivity.setSelectedCode(activity,((EditText)activity.findViewById(R.id.edAgency)).getText().toString());
		(new FamilySearchTask(activity, (byte)0)).execute(new Void[0]);
	}
}
