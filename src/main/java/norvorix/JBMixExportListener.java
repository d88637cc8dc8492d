package norvorix;

import android.os.Environment;
import android.view.View;

import com.ixtalix.tab_bimadeep.JB_MixActivity;

public final class JBMixExportListener implements View.OnClickListener
{

	final JB_MixActivity activity;
	
	public JBMixExportListener(JB_MixActivity jb_mixactivity)
	{
		 super();
		 activity = jb_mixactivity;
	}

	/**
	 * Builds the PDF only when none is marked created, passing the storage path and customer name.
	 * Sharing by email then waits in the background until the task has written the file; once
	 * created it runs at once.
	 */
	@Override
	public final void onClick(View view)
	{
		if(!JB_MixActivity.isPdfCreated(activity))
		{
			activity.saveLayoutAsImage();
			JB_MixActivity.setFilePath(activity, Environment.getExternalStorageDirectory().toString());
			JB_MixActivity.setFileName(activity, JB_MixActivity.getCustomerName());
			JB_MixActivity.setPdfTask(activity, new PdfCreationTask(activity));
			JB_MixActivity.getPdfTask(activity).setDialogContext(activity);
			JB_MixActivity.getPdfTask(activity).setFilePath(JB_MixActivity.getFilePath(activity));
			JB_MixActivity.getPdfTask(activity).setFileName(JB_MixActivity.getFileName(activity));
			JB_MixActivity.getPdfTask(activity).execute(new Void[0]);
			new MailAfterPdfTask(JB_MixActivity.getPdfTask(activity), () -> activity.shareByEmail()).execute();
		}
		else
			activity.shareByEmail();
	}
}
