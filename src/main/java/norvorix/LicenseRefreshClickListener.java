/*
 * Refresh-button handler: it overwrites the helper's database file with the bundled asset copy,
 * then clears all tables through the PolicyDataSource. If the copy throws an IOException, the
 * table clearing is skipped and the exception is printed. The dialog is cancelled in either case.
 */
package norvorix;

import android.content.DialogInterface;

import java.io.IOException;

final class LicenseRefreshClickListener implements DialogInterface.OnClickListener{
    final LicenseErrorDialogTask parent;
    LicenseRefreshClickListener(LicenseErrorDialogTask parent){
        this.parent=parent;
    }
    @Override
    public final void onClick(DialogInterface dialog, int id) {

        try {
            parent.holder.dbHelper.copyDatabaseFromAssets(true);
            parent.holder.clearAllTables();
        } catch (IOException e) {
            e.printStackTrace();
        }
        dialog.cancel();
    }
}
