/*
 * Writes the IdeaMix PDF in the background while a progress dialog is shown. The caller sets the
 * dialog context, file path and file name before execute. onPreExecute builds the dialog from that
 * context and stores it statically on IdeaMixActivity, and doInBackground passes the path and name
 * to savePdf. onPostExecute dismisses that same dialog, marks the activity ready when writing
 * succeeded, and shows a toast with the outcome.
 */
package norvorix;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.ContextThemeWrapper;
import android.widget.Toast;

import com.ixtalix.tab_bimadeep.IdeaMixActivity;
import com.ixtalix.tab_bimadeep.R;

public final class IdeaMixPdfCreateTask extends AsyncTask<Void, Void, Boolean>
{
	final IdeaMixActivity activity;
	private String filePath;
	private String fileName;
	/**
	 * Must be set before execute, because onPreExecute wraps it to build the progress dialog.
	 */
	private IdeaMixActivity dialogContext=null;
	
	public IdeaMixPdfCreateTask(IdeaMixActivity idea_mixactivity)
	{
		super();
		activity = idea_mixactivity;
		
	}

	
	public final void setDialogContext(IdeaMixActivity idea_mixactivity)
	{
		dialogContext=idea_mixactivity;
	}

	public final void setFilePath(String s)
	{
		filePath=s;
	}

	public final void setFileName(String s)
	{
		fileName=s;
	}

	/**
	 * savePdf runs off the UI thread. The activity is marked ready only when it wrote the file.
	 */
	@Override
	protected final Boolean doInBackground(Void avoid[])
	{
		return activity.savePdf(filePath, fileName);
	}

	@Override
	protected final void onPostExecute(Boolean written)
	{
		super.onPostExecute(written);
		IdeaMixActivity.getProgressDialog().dismiss();
		if (written)
			IdeaMixActivity.setReady(activity);
		Toast.makeText(activity.getApplicationContext(), written ? "Pdf Created Sucessfully" : "Pdf could not be created", Toast.LENGTH_LONG).show();
	}

	@Override
	protected final void onPreExecute()
	{
		super.onPreExecute();
		// The dialog is kept statically on the activity, so onPostExecute reaches the instance
		// created here without holding its own reference.
		IdeaMixActivity.setProgressDialog(new ProgressDialog(new ContextThemeWrapper(dialogContext,
                android.R.style.Theme_DeviceDefault_Dialog)));
		IdeaMixActivity.getProgressDialog().setTitle("Please wait");
		IdeaMixActivity.getProgressDialog().setMessage("Generating PDF please wait...");
		IdeaMixActivity.getProgressDialog().setIcon(R.drawable.logodlg);
		IdeaMixActivity.getProgressDialog().show();
		IdeaMixActivity.getProgressDialog().setCancelable(true);
		IdeaMixActivity.getProgressDialog().setInverseBackgroundForced(true);
	}
}
