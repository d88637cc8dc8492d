/*
 * Click listener that finishes the MoneyBackActivity it was built with, which closes the money
 * back screen.
 */
package norvorix;

import android.view.View;

import com.fenviro.bimadeep.MoneyBackActivity;

/**
 * Closes the money back screen.
 */
public final class MoneyBackCloseListener implements View.OnClickListener {
    final MoneyBackActivity activity;

    public MoneyBackCloseListener(MoneyBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
