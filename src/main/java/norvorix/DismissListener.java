/*
 * Click handler for the Ok button of DataImporter's message dialogs; clicking it cancels the
 * dialog.
 */
package norvorix;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnClickListener {
    final DataImporter owner;

    DismissListener(DataImporter owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
