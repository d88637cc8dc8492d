package norvorix;

import android.content.DialogInterface;

public final class DialogCancelListener2 implements DialogInterface.OnClickListener  {

public DialogCancelListener2()
{
}
public final void onClick(DialogInterface dialog, int which) {
	dialog.cancel();
}

}
