/*
 * Cancels the dialog passed to onClick when its button is pressed, which also fires any cancel
 * listener registered on that dialog.
 */
package norvorix;

import android.content.DialogInterface;

import com.fenviro.bimadeep.P904_Activity;

public final class CancelDialogClickListener
  implements DialogInterface.OnClickListener
{
  final P904_Activity activity;

  public CancelDialogClickListener(P904_Activity p904_Activity)
  {
    activity = p904_Activity;
  }

  public final void onClick(DialogInterface dialogInterface, int which)
  {
    dialogInterface.cancel();
  }
}
