/*
 * Click handler for the PDF export button. If the activity has not yet produced its PDF, it saves
 * the layout image and records external storage plus the client name as the file location. It then
 * creates, configures and starts a ComboMixPdfCreateTask. Otherwise it sends the mail straight
 * away.
 */
package norvorix;

import android.os.Environment;
import android.view.View;

import com.ixtalix.tab_bimadeep.ComboMixActivity;

public final class Combo2PdfExportListener implements View.OnClickListener {
	final ComboMixActivity activity;
	
	public Combo2PdfExportListener(ComboMixActivity activity)
	{
		this.activity=activity;
	}
	
	

	public final void onClick(View v)
	{
			
							
			if(!ComboMixActivity.isDataLoaded(activity)) {
				
				activity.saveLayoutImage();
				
				
				ComboMixActivity.setFilePath(activity, Environment.getExternalStorageDirectory().toString());
				ComboMixActivity.setFileName(activity, ComboMixActivity.getClientName());
				
				
				// A fresh task is stored on the activity each time, because an AsyncTask can be
				// executed only once.
				ComboMixActivity.setExportTask(activity, new ComboMixPdfCreateTask(activity));
				
				// All three setters must run before execute, since the task reads these values in
				// onPreExecute and doInBackground.
				ComboMixActivity.getExportTask(activity).setContext(activity);
				ComboMixActivity.getExportTask(activity).setDirectory(ComboMixActivity.getFilePath(activity));
				ComboMixActivity.getExportTask(activity).setFileName(ComboMixActivity.getFileName(activity));
				ComboMixActivity.getExportTask(activity).execute();
				
				// Sharing waits in the background until the PDF task has written the file.
				new MailAfterPdfTask(ComboMixActivity.getExportTask(activity), () -> activity.sendMail()).execute();
			} else
				activity.sendMail();
		
	}
		
	}
