/*
 * Runs the family or policy search off the UI thread and opens the result list. onPreExecute shows
 * a progress dialog that is held statically on FamilyRegisterActivity and locks the screen
 * rotation. doInBackground chooses a search from the policy number, agency code and search text
 * stored on the activity, and sets errorMessage when input is missing or nothing matches.
 * onPostExecute then either shows that message or hands the list to PolicyRegisterActivity; in
 * every case it restores rotation and dismisses the dialog.
 */
package norvorix;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.ContextThemeWrapper;

import com.ixtalix.tab_bimadeep.FamilyRegisterActivity;
import com.ixtalix.tab_bimadeep.PolicyRegisterActivity;
import com.ixtalix.tab_bimadeep.R;

import java.util.ArrayList;

public final class FamilySearchTask extends AsyncTask<Void, Void, Void>
{
	final FamilyRegisterActivity activity;
	
	private FamilySearchTask(FamilyRegisterActivity review)
	{
		super();
		this.activity=review;
		
	}

	/**
	 * The byte parameter is not read; this constructor only gives package code access to the
	 * private one.
	 */
	FamilySearchTask(FamilyRegisterActivity review, byte marker)
	{
		this(review);
	}
	

	/**
	 * An empty string means the search found rows. onPostExecute tests it to choose between
	 * showing the message and opening the results.
	 */
	String errorMessage="";
    /**
     * Stays null when validation sets an error. onPostExecute reads its size only when
     * errorMessage is empty.
     */
    ArrayList families;

    
	@Override
	protected final Void doInBackground(Void avoid[])
	{
		
		// A policy number searches even without a name. Failing that, an agency code also needs a
		// holder name. Failing both, a name alone is searched. For example, a code with an empty
		// name gives "Please Enter Policy Holder Name."
		if(!FamilyRegisterActivity.getSelectedPolicy(activity).equals(""))
		{
			FamilyRegisterActivity.getDatabase(activity);
			families = PolicyDataSource.getPoliciesByNameOrFamily(FamilyRegisterActivity.getSearchText(activity), FamilyRegisterActivity.getSelectedPolicy(activity), FamilyRegisterActivity.getSelectedCode(activity));
			if(families.size() <= 0)
				errorMessage = "No Record Found For Given Policy Number.";
		} else
		if(!FamilyRegisterActivity.getSelectedCode(activity).equals(""))
		{
			if(!FamilyRegisterActivity.getSearchText(activity).equals(""))
			{
				FamilyRegisterActivity.getDatabase(activity);
				families = PolicyDataSource.getPoliciesByNameOrFamily(FamilyRegisterActivity.getSearchText(activity), FamilyRegisterActivity.getSelectedPolicy(activity), FamilyRegisterActivity.getSelectedCode(activity));
				if(families.size() <= 0)
					errorMessage = "No Record Found For Given Family Code.";
			} else
			{
				errorMessage = "Please Enter Policy Holder Name.";
			}
		} else
		if(!FamilyRegisterActivity.getSearchText(activity).equals(""))
		{
			FamilyRegisterActivity.getDatabase(activity);
			families = PolicyDataSource.getPoliciesByNameOrFamily(FamilyRegisterActivity.getSearchText(activity), FamilyRegisterActivity.getSelectedPolicy(activity), FamilyRegisterActivity.getSelectedCode(activity));
			if(families.size() <= 0)
				errorMessage = "No Record Found For Given Family Code.";
		} else
		{
			errorMessage = "Please Enter Policy Holder Name.";
		}
		return null;
	}

	@Override
	protected final void onPostExecute(Void void1)
	{
		super.onPostExecute(void1);
		if(!errorMessage.equals(""))
		{
			FamilyRegisterActivity.showMessage(activity, errorMessage, activity);
			activity.setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
			FamilyRegisterActivity.getProgressDialog().dismiss();
		} else
		{
			if(families.size() > 0)
			{
				// The list is put into a Bundle as a Serializable under "list", with the title
				// "Family Register", and the bundle is nested in the intent extra "bundle". The
				// receiving activity has to unpack it in that same shape.
				Bundle bundle = new Bundle();
				bundle.putSerializable("list", families);
				bundle.putString("title", "Family Register");
				Intent intent = new Intent(activity, PolicyRegisterActivity.class);
				intent.putExtra("bundle", bundle);
				activity.startActivity(intent);
			} else
			{
				FamilyRegisterActivity.showMessage(activity, "No Record Found.", activity);
			}
			// SCREEN_ORIENTATION_FULL_SENSOR releases the lock set in onPreExecute.
			activity.setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
			FamilyRegisterActivity.getProgressDialog().dismiss();
		}
	}

	@Override
	protected final void onPreExecute()
	{
		super.onPreExecute();
		// The dialog is stored statically so onPostExecute can dismiss the same instance. The
		// theme wrapper gives it the device default dialog look.
		FamilyRegisterActivity.setProgressDialog(new ProgressDialog(new ContextThemeWrapper(activity, android.R.style.Theme_DeviceDefault_Dialog)));
		FamilyRegisterActivity.getProgressDialog().setTitle("Please wait");
		((ProgressDialog)FamilyRegisterActivity.getProgressDialog()).setMessage("Retrieving Data...");
		(FamilyRegisterActivity.getProgressDialog()).setIcon(R.drawable.logodlg);
		(FamilyRegisterActivity.getProgressDialog()).setCancelable(true);
		(FamilyRegisterActivity.getProgressDialog()).setInverseBackgroundForced(true);
		// SCREEN_ORIENTATION_LOCKED keeps the current rotation, so the device's rotation does not
		// turn the screen while the search runs.
		activity.setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LOCKED);
		(FamilyRegisterActivity.getProgressDialog()).show();
	}
	
}
