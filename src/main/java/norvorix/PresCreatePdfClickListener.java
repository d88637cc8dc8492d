/*
 * Handles the PDF/share button. When the activity reports no PDF ready, it captures the layout,
 * sets up and starts a PDF task that writes to external storage under the customer's name, and
 * sends the email only after that task finishes. Otherwise it emails straight away.
 */
package norvorix;

import android.os.Environment;
import android.view.View;

import com.ixtalix.tab_bimadeep.ULPresActivity;

public final class PresCreatePdfClickListener implements View.OnClickListener {
  final ULPresActivity activity;


  public PresCreatePdfClickListener(ULPresActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    if (!ULPresActivity.isReady(this.activity)) {
      this.activity.saveLayoutAsImage();
      // The path and file name are stored on the activity first and then copied into the task, so
      // both must be set before execute is called.
      ULPresActivity.setFilePath(this.activity, Environment.getExternalStorageDirectory().toString());
      ULPresActivity.setFileName(this.activity, ULPresActivity.getCustomerName());
      ULPresActivity.setPdfTask(this.activity, new UlPresPdfCreateTask(this.activity));
      ULPresActivity.getPdfTask(this.activity).setActivity(this.activity);
      ULPresActivity.getPdfTask(this.activity).setFilePath(ULPresActivity.getFilePath(this.activity));
      ULPresActivity.getPdfTask(this.activity).setFileName(ULPresActivity.getFileName(this.activity));
      ULPresActivity.getPdfTask(this.activity).execute(new Void[0]);
      // Sharing waits in the background until the PDF task has written the file.
      new MailAfterPdfTask(ULPresActivity.getPdfTask(this.activity), () -> activity.sendEmail()).execute();
    } else
      this.activity.sendEmail();
  }
}
