/*
 * For a plain view click, dismisses the AlertDialog passed in at construction rather than anything
 * tied to the clicked view.
 */
package norvorix;

import android.app.AlertDialog;
import android.view.View;

import com.ixtalix.tab_bimadeep.UpActivity;

public final class UpDismissDialogClickListener implements View.OnClickListener {
  final UpActivity activity;
  
  private final AlertDialog dialog;
  
  public UpDismissDialogClickListener(UpActivity activity, AlertDialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }
  
  @Override
  public final void onClick(View v) {
    this.dialog.dismiss();
  }
}
