package norvorix;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import data_import.MainActivity_Tracker;

import util.CompanyInfo;

/**
 * OK of the tracker's update dialog (showConfirmDialog): opens the download link of the newer
 * version.
 */
public final class OkDialogListener implements DialogInterface.OnClickListener {
    final MainActivity_Tracker tracker;

    public OkDialogListener(MainActivity_Tracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        tracker.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(CompanyInfo.updateProductURL)));
    }
}
