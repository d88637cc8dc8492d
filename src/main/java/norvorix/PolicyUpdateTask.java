/*
 * Imports the policies the user selected into the local database on a worker thread through
 * DataImporter, then reports the outcome. The success flag is written in doInBackground and read
 * in onPostExecute, which AsyncTask runs after the background work is done. When the import fails,
 * DataImporter's static sessionFailed flag decides between a refresh prompt and a plain retry
 * message.
 */
package norvorix;

import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.view.ContextThemeWrapper;

import com.ixtalix.tab_bimadeep.R;
import com.ixtalix.tab_bimadeep.UpActivity;

public final class PolicyUpdateTask extends AsyncTask{
	
	final UpActivity activity;
	boolean success=false;
	
	private PolicyUpdateTask(UpActivity activity){
		this.activity=activity;
	}

	PolicyUpdateTask(UpActivity activity, byte ignored){
		this(activity);
	}
	
	
	private Void updatePolicies(){
		
		try {	
		
			// With no selected policies nothing is imported and success stays false, so one of the
			// failure messages is shown.
			if(UpActivity.getSelectedPolicies(activity).size()>0){
				DataImporter importer = new DataImporter(activity.getApplicationContext(),UpActivity.getDatabasePath(activity),activity);
				
				success=importer.importRecords(UpActivity.getSelectedPolicies(activity));
				
			}
			
		} catch (Exception e) {
			// Any exception during the import counts as failure.
			success=false;
		}
		
		return null;
	}
	
	
	@Override
	protected final void onPreExecute(){
		
        super.onPreExecute();        
        UpActivity.setProgressDialog(new ProgressDialog(new ContextThemeWrapper(activity, android.R.style.Theme_DeviceDefault_Dialog))); 
        UpActivity.getProgressDialog().setTitle("Please wait");
        UpActivity.getProgressDialog().setMessage("Updating Database, It Will Take Some Time...");
        UpActivity.getProgressDialog().setIcon(R.drawable.logodlg);
        UpActivity.getProgressDialog().setCancelable(true);
        UpActivity.getProgressDialog().setCanceledOnTouchOutside(false);
        UpActivity.getProgressDialog().setInverseBackgroundForced(true);
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        UpActivity.getProgressDialog().show();
        
    }
	
	@Override
	protected final Object doInBackground(final Object... arg0) {
		
		
		return updatePolicies();
			
	}
	
	@Override
	protected final void onPostExecute(final Object result) {
		
		super.onPostExecute((Void) result);
       
		if (success) {
			
			UpActivity.showMessageDialog(activity,"New Policies Updated Successfuly.",activity);
            
		}
		else if(DataImporter.sessionFailed){
			UpActivity.showRefreshDialog(activity,"New Policies Not Updated, Please Refresh Database.",activity);
		}
		else{
			
			UpActivity.showMessageDialog(activity,"New Policies Not Updated, Please try Again.",activity);
		}


		// Restores the orientation that onPreExecute locked, whichever message was shown.
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
		
		UpActivity.getProgressDialog().dismiss();
		
   }

}
