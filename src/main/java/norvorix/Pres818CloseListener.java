/*
 * Click handler that closes the Pres818Activity screen it was built for by calling finish on it.
 */
package norvorix;

import android.view.View;

import com.fenviro.bimadeep.Pres818Activity;

public final class Pres818CloseListener implements View.OnClickListener {
    final Pres818Activity activity;

    public Pres818CloseListener(Pres818Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
