package norvorix;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ixtalix.tab_bimadeep.MyNotification;

import util.CompanyInfo;

/**
 * Update button of MyNotification: opens the download link of the newer version.
 */
public final class UpdateClickListener implements View.OnClickListener {
    final MyNotification notification;
    public UpdateClickListener(MyNotification notification) {
        this.notification = notification;
    }
    @Override
    public final void onClick(View view) {
        // The stored context is the application's, so the browser starts in a task of its own.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(CompanyInfo.updateProductURL));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MyNotification.getContext(this.notification).startActivity(intent);
    }
}
