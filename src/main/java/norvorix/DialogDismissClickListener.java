/*
 * On click, closes the Dialog it was constructed with and does nothing else. Its P904_Activity
 * field is set but not used by this listener.
 */
package norvorix;

import android.app.Dialog;
import android.view.View;

import com.ixtalix.tab_bimadeep.P904_Activity;

public final class DialogDismissClickListener implements View.OnClickListener {
    final P904_Activity activity;
    private final Dialog dialog;

    public DialogDismissClickListener(P904_Activity activity, Dialog dialog) {
        super();
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
