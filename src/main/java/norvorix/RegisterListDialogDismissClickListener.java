/*
 * Dialog button handler that only cancels its dialog, leaving the Register_list activity as it is;
 * the activity is stored at construction.
 */
package norvorix;

import android.content.DialogInterface;

import com.ixtalix.tab_bimadeep.Register_list;

public final class RegisterListDialogDismissClickListener implements DialogInterface.OnClickListener {
    final com.ixtalix.tab_bimadeep.Register_list registerList;

    public RegisterListDialogDismissClickListener(Register_list registerList) {


        this.registerList = registerList;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.cancel();
    }
}
