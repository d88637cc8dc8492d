/*
 * Click listener for a close control that ends the MyNotification screen by calling its finish
 * method.
 */
package norvorix;

import android.view.View;

import com.ixtalix.tab_bimadeep.MyNotification;

public final class NotificationCloseListener implements View.OnClickListener {
    final MyNotification notification;

    public NotificationCloseListener(MyNotification notification) {
        this.notification = notification;
    }

    @Override
    public final void onClick(View view) {
        this.notification.finish();
    }
}
