/*
 * Click handler that only dismisses the dialog passed to its constructor. The stored P904_Activity
 * reference is never read here, and no other state changes.
 */
package norvorix;

import android.app.Dialog;
import android.view.View;

import com.ixtalix.tab_bimadeep.P904_Activity;

public final class DialogCancelClickListener implements View.OnClickListener {
    final P904_Activity activity;
    private final Dialog dialog;

    public DialogCancelClickListener(P904_Activity activity, Dialog dialog) {
        super();
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
