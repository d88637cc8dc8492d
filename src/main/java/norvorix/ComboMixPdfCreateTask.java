/*
 * Background task that builds a PDF with the activity's createPdf under a progress dialog held
 * statically on ComboMixActivity. The context, directory and file name must be set before execute.
 * onPreExecute builds the dialog from the context, and doInBackground passes the directory and
 * file name on. A true result marks the activity as loaded, so later export clicks go straight to
 * mail. A toast reports success or failure.
 */
package norvorix;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.ContextThemeWrapper;
import android.widget.Toast;

import com.ixtalix.tab_bimadeep.ComboMixActivity;
import com.ixtalix.tab_bimadeep.R;

public final class ComboMixPdfCreateTask extends AsyncTask{
	final ComboMixActivity activity;
	private String directory;
	private String fileName;
	/**
	 * Themes the progress dialog only. It is null until setContext runs and is kept separate from
	 * the activity that builds the PDF.
	 */
	private ComboMixActivity context=null;
	
	
	 public ComboMixPdfCreateTask(ComboMixActivity activity) {
		this.activity=activity;
	}



	 public final void setContext(ComboMixActivity activity) {
		 context=activity;
			
		}
	 public final void setDirectory(String filePath) {
		 this.directory=filePath;
		 	
		}
	  public final void setFileName(String clientName) {
		  this.fileName=clientName;
		}
	 
	
	 
	 protected final Object doInBackground(Object... params) 
		{	
			return activity.createPdf(directory,fileName);
		}
	 
	 
	 protected final void onPostExecute(Object result) {
			  super.onPostExecute(result);
		  // Whatever the outcome, the dialog shown in onPreExecute is closed first.
		  ComboMixActivity.getProgressDialog().dismiss();
			  // The result is unboxed as a Boolean, so createPdf must hand back a non-null
			  // Boolean.
			  if((Boolean)result)
				  ComboMixActivity.markDataLoaded(activity);
		 
			 Toast.makeText(activity.getApplicationContext(), (Boolean)result ? "Pdf Created Sucessfully" : "Pdf could not be created",Toast.LENGTH_LONG).show();
			 
		}  
	 
	 protected final void onPreExecute() {
			  super.onPreExecute();
			  ComboMixActivity.setProgressDialog(new ProgressDialog(new ContextThemeWrapper(context, android.R.style.Theme_DeviceDefault_Dialog)));
		  ComboMixActivity.getProgressDialog().setTitle("Please wait");
		  ComboMixActivity.getProgressDialog().setMessage("Generating PDF please wait...");
		  ComboMixActivity.getProgressDialog().setIcon(R.drawable.logodlg);
		  ComboMixActivity.getProgressDialog().show();
		  // The dialog can be cancelled once it is shown. No cancel listener is set, so cancelling
		  // only closes it and the task keeps running.
		  ComboMixActivity.getProgressDialog().setCancelable(true);
		  ComboMixActivity.getProgressDialog().setInverseBackgroundForced(true);
		}

}
