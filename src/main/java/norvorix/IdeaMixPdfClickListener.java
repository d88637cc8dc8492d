package norvorix;

import android.os.Environment;
import android.view.View;

import com.ixtalix.tab_bimadeep.IdeaMixActivity;

public final class IdeaMixPdfClickListener implements View.OnClickListener
{

	final IdeaMixActivity activity;
	
	public IdeaMixPdfClickListener(IdeaMixActivity idea_mixactivity)
	{
		 super();
		 activity = idea_mixactivity;
		
	}

	/**
	 * Builds the PDF only when the activity is not marked ready, named after the customer in
	 * external storage. sendMail then waits in the background until the task has written the file;
	 * once ready it runs at once.
	 */
	@Override
	public final void onClick(View view)
	{
		if(!IdeaMixActivity.isReady(activity))
		{
			activity.saveLayoutImage();
			IdeaMixActivity.setFilePath(activity, Environment.getExternalStorageDirectory().toString());
			IdeaMixActivity.setFileName(activity, IdeaMixActivity.getCustomerName());
			IdeaMixActivity.setPdfTask(activity, new IdeaMixPdfCreateTask(activity));
			IdeaMixActivity.getPdfTask(activity).setDialogContext(activity);
			IdeaMixActivity.getPdfTask(activity).setFilePath(IdeaMixActivity.getFilePath(activity));
			IdeaMixActivity.getPdfTask(activity).setFileName(IdeaMixActivity.getFileName(activity));
			IdeaMixActivity.getPdfTask(activity).execute(new Void[0]);
			new MailAfterPdfTask(IdeaMixActivity.getPdfTask(activity), () -> activity.sendMail()).execute();
		}
		else
			activity.sendMail();
	}
}
