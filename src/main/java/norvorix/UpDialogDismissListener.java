/*
 * Button handler for a dialog that closes the dialog it came from, whichever button was pressed.
 */
package norvorix;

import android.content.DialogInterface;

import com.ixtalix.tab_bimadeep.UpActivity;

public final class UpDialogDismissListener implements DialogInterface.OnClickListener {
  final UpActivity activity;


  public UpDialogDismissListener(UpActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int which) {
    dialogInterface.dismiss();
  }
}
