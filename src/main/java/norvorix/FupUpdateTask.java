/*
 * Runs the import step after FupDataTask and reports whether it succeeded. It then restores
 * rotation and closes the shared progress dialog.
 */
package norvorix;

import android.content.pm.ActivityInfo;
import android.os.AsyncTask;

import data_import.DUActivity;

/**
 * Imports the AgentFupData reply through DataImporter.updateNextPremiums, reusing the progress
 * dialog FupDataTask created.
 */
public final class FupUpdateTask extends AsyncTask<Void, Void, Void> {

	final DUActivity activity;
	/**
	 * This is set only from updateNextPremiums. Any exception leaves it false, so the failure
	 * message is shown.
	 */
	boolean updated;
	
	FupUpdateTask(DUActivity activity) {
		this.activity = activity;
		this.updated = false;
	}
	
	private Void fupUpdate() {
		
		try {
    		// parse FUP data and import to database
    		String[] arrData = DUActivity.getMessage(activity).split("#@#");
    		// split drops trailing empty parts, so a reply made only of separators gives an empty
    		// array and skips the import.
    		if(arrData.length > 0) {
    			DataImporter dt = new DataImporter(activity.getApplicationContext(), DUActivity.getDbPath(activity), activity);
    			updated = dt.updateNextPremiums(arrData);
    		}
        	
        } catch(Exception ex) {
        	// The reply is replaced with the exception text, which onPostExecute does not show.
        	DUActivity.setMessage(activity, ex.getMessage());
        }
		
		return null;
	}
	
	@Override
	protected Void doInBackground(Void... params) {
		return this.fupUpdate();
	}

	@Override
	protected void onPostExecute(Void result) {

		super.onPostExecute(result);
		
		// saveData runs only when updateNextPremiums returned true.
		if(updated) {
			DUActivity.saveData(activity);
			DUActivity.showMessageDialog(activity, "FUP Updated Successfuly.", activity);
		} else {
			DUActivity.showMessageDialog(activity, "FUP Not Updated, Please try Again.", activity);
		}
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
		DUActivity.getProgressDialog().dismiss();

	}

	@Override
	protected void onPreExecute() {

		super.onPreExecute();
		
		DUActivity.getProgressDialog().setMessage("Updating FUP Data, It Will Take Some Time...");

	}
	

}
