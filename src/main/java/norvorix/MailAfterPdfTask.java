package norvorix;

import android.os.AsyncTask;

/**
 * Waits in the background until a presentation's PDF task has written its file, then runs the
 * mail step on the UI thread. Nothing is mailed unless the PDF task returned true (the file was
 * written), so a failed or cancelled task sends no mail.
 */
public final class MailAfterPdfTask extends AsyncTask<Void, Void, Boolean> {
	private final AsyncTask pdfTask;
	private final Runnable sendMail;

	public MailAfterPdfTask(AsyncTask pdfTask, Runnable sendMail) {
		this.pdfTask = pdfTask;
		this.sendMail = sendMail;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		try {
			return Boolean.TRUE.equals(pdfTask.get());
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	@Override
	protected void onPostExecute(Boolean written) {
		if (written)
			sendMail.run();
	}
}
