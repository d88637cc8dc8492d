package norvorix;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.ContextThemeWrapper;
import android.widget.Toast;

import com.ixtalix.tab_bimadeep.ComboActivityHR;
import com.ixtalix.tab_bimadeep.R;

// /////////////////////////////////////////////////
// task for generating the PDF file
// ///////////////////////////////////////////////
public final class PdfCreateTask extends AsyncTask {
	private String dirPath;
	private String fileName;

	/**
	 * activity does the work and shows the result. dialogContext, set by setActivity, only themes the
	 * progress dialog and must be set before execute.
	 */
	private ComboActivityHR dialogContext = null;
	final ComboActivityHR activity;
	public PdfCreateTask(ComboActivityHR activity) {
		this.activity = activity;
	}

	public final void setActivity(ComboActivityHR activity) {
		this.dialogContext = activity;
	}

	public final void setDirPath(String dirPath) {

		this.dirPath = dirPath;
	}

	public final void setFileName(String fileName) {

		this.fileName = fileName;

	}

	@Override
	protected final Object doInBackground(Object... params) {
		// dirPath and fileName must be set before execute; savePdf runs off the UI thread and
		// tells whether the file was written.
		return this.activity.savePdf(this.dirPath, this.fileName);
	}

	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute(result);
		ComboActivityHR.getProgressDialog().dismiss();
		// Marks the export done, only when the file was written, so later export clicks skip
		// building the PDF again.
		if ((Boolean) result)
			ComboActivityHR.setExportDone(this.activity);

		Toast.makeText(this.activity.getApplicationContext(),
				(Boolean) result ? "Pdf Created Sucessfully" : "Pdf could not be created", Toast.LENGTH_LONG).show();
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();

		// The dialog is stored statically so onPostExecute can dismiss it.
		ComboActivityHR.setProgressDialog( new ProgressDialog(
				new ContextThemeWrapper(this.dialogContext,
						android.R.style.Theme_DeviceDefault_Dialog)));
		ComboActivityHR.getProgressDialog().setTitle("Please wait");
		ComboActivityHR.getProgressDialog().setMessage("Generating PDF please wait...");
		ComboActivityHR.getProgressDialog().setIcon(R.drawable.logodlg);
		ComboActivityHR.getProgressDialog().show();
		ComboActivityHR.getProgressDialog().setCancelable(true);
		ComboActivityHR.getProgressDialog().setInverseBackgroundForced(true);
	}

}
