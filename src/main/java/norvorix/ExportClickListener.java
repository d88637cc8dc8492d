/*
 * Export button handler for ComboActivityHR. Until the export is marked done, a click saves the
 * layout image, names the file after the customer in the external storage root, runs a new
 * PdfCreateTask and queues a MailAfterPdfTask that calls shareByEmail; afterwards clicks go
 * straight to shareByEmail.
 */
package norvorix;

import android.os.Environment;
import android.view.View;

import com.ixtalix.tab_bimadeep.ComboActivityHR;

// //////////////////////////////
// for Pdf Export Layout button
public final class ExportClickListener implements View.OnClickListener {
	final ComboActivityHR activity;
	
	public ExportClickListener(ComboActivityHR activity) {
		this.activity = activity;
	}

	
	
	@Override
	public final void onClick(View v) {
		

		if (!ComboActivityHR.isExportDone(this.activity)) {
			this.activity.saveLayoutAsImage();
			ComboActivityHR.setFilePath(this.activity, Environment.getExternalStorageDirectory().toString());
	        ComboActivityHR.setFileName(this.activity, ComboActivityHR.getCustomerName());

			ComboActivityHR.setPdfTask(this.activity, new PdfCreateTask(this.activity));
			// setActivity gives the task the context its onPreExecute uses for the progress
			// dialog, so it must come before execute.
			ComboActivityHR.getPdfTask(this.activity).setActivity(this.activity);
			ComboActivityHR.getPdfTask(this.activity).setDirPath(ComboActivityHR.getFilePath(this.activity));
			ComboActivityHR.getPdfTask(this.activity).setFileName(ComboActivityHR.getFileName(this.activity));

			// execute runs only after directory and file name are set, since doInBackground passes
			// them to savePdf.
			ComboActivityHR.getPdfTask(this.activity).execute();
			
			// Sharing waits in the background until the PDF task has written the file.
			new MailAfterPdfTask(ComboActivityHR.getPdfTask(this.activity), () -> activity.shareByEmail()).execute();

		} else
			activity.shareByEmail();

	}

} // end of Export button
