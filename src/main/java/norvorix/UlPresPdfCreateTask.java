/*
 * Runs PDF export off the UI thread through the owner activity. onPreExecute shows a progress
 * dialog stored statically on ULPresActivity, doInBackground calls owner.saveAsPdf with the path
 * and name set earlier, and onPostExecute dismisses that same dialog, marks the owner ready on
 * success and shows a toast. setActivity, setFilePath and setFileName are meant to be called
 * before execute.
 */
package norvorix;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.ContextThemeWrapper;
import android.widget.Toast;

import com.ixtalix.tab_bimadeep.ULPresActivity;

public final class UlPresPdfCreateTask extends AsyncTask {
  private ULPresActivity dialogContext;
  final ULPresActivity owner;
  private String filePath;
  private String fileName;
  
  public UlPresPdfCreateTask(ULPresActivity activity) {
    this.dialogContext = null;
    this.owner = activity;
  }
  
  public final void setActivity(ULPresActivity activity) {
    this.dialogContext = activity;
  }
  
  public final void setFilePath(String path) {
    this.filePath = path;
  }
  
  public final void setFileName(String name) {
    this.fileName = name;
  }
  
  @Override
  protected final Object doInBackground(Object... params) {
    // Runs on a worker thread; onPostExecute casts this result to Boolean, so saveAsPdf must
    // return a non-null Boolean.
    return this.owner.saveAsPdf(this.filePath, this.fileName);
  }
  
  @Override
  protected final void onPostExecute(Object result) {
    super.onPostExecute(result);
    // Reads back the dialog stored statically in onPreExecute.
    ULPresActivity.getProgressDialog().dismiss();
    if ((Boolean) result)
      ULPresActivity.markReady(this.owner);
    Toast.makeText(this.owner.getApplicationContext(), (Boolean) result ? "Pdf Created Sucessfully" : "Pdf could not be created", Toast.LENGTH_LONG).show();
  }
  
  @Override
  protected final void onPreExecute() {
    super.onPreExecute();
    // Builds the dialog on dialogContext, set by setActivity, wrapped in the device default dialog
    // theme.
    ULPresActivity.setProgressDialog(new ProgressDialog(new ContextThemeWrapper(this.dialogContext, android.R.style.Theme_DeviceDefault_Dialog)));
    ULPresActivity.getProgressDialog().setTitle("Please wait");
    ULPresActivity.getProgressDialog().setMessage("Generating PDF please wait...");
    ULPresActivity.getProgressDialog().setIcon(com.ixtalix.tab_bimadeep.R.drawable.logodlg);
    ULPresActivity.getProgressDialog().show();
    // Lets Back dismiss the dialog; nothing here cancels the background work.
    ULPresActivity.getProgressDialog().setCancelable(true);
    ULPresActivity.getProgressDialog().setInverseBackgroundForced(true);
  }
}
