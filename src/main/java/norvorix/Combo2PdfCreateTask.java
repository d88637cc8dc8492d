package norvorix;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.ContextThemeWrapper;
import android.widget.Toast;

import com.ixtalix.tab_bimadeep.ComboMixActivity2;
import com.ixtalix.tab_bimadeep.R;

public final class Combo2PdfCreateTask extends AsyncTask{
	final ComboMixActivity2 activity;
	private String directory;
	private String fileName;
	private ComboMixActivity2 context=null;
	
	
	 public Combo2PdfCreateTask(ComboMixActivity2 activity2) {
		this.activity=activity2;
	}



	 public final void setContext(ComboMixActivity2 combo_Mix) {
		 context=combo_Mix;
			
		}
	 public final void setDirectory(String filePath) {
		 this.directory=filePath;
		 	
		}
	  public final void setFileName(String clientName) {
		  this.fileName=clientName;
		}
	 
	
	 
	 protected final Object doInBackground(Object... params) 
		{	
			  activity.savePdf(directory,fileName);
			
			return null;
		}
	 
	 
	 protected final void onPostExecute(Object result) {
			  super.onPostExecute((Void)result);
		  ComboMixActivity2.getProgressDialog().dismiss();
			  ComboMixActivity2.setPdfReady(activity);
		 
			 Toast.makeText(activity.getApplicationContext(), "Pdf Created Sucessfully",3000).show();
			 
		}  
	 
	 protected final void onPreExecute() {
			  super.onPreExecute();
			  ComboMixActivity2.setProgressDialog(new ProgressDialog(new ContextThemeWrapper(context, android.R.style.Theme_DeviceDefault_Dialog)));
		  ComboMixActivity2.getProgressDialog().setTitle("Please wait");
		  ComboMixActivity2.getProgressDialog().setMessage("Generating PDF please wait...");
		  ComboMixActivity2.getProgressDialog().setIcon(R.drawable.logodlg);
		  ComboMixActivity2.getProgressDialog().show();
		  ComboMixActivity2.getProgressDialog().setCancelable(true);
		  ComboMixActivity2.getProgressDialog().setInverseBackgroundForced(true);
		}

}
