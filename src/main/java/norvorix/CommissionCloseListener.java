/*
 * Click handler that calls finish() on the Commission instance passed to its constructor,
 * whichever view was clicked.
 */
package norvorix;

import android.view.View;

import com.fenviro.bimadeep.Commission;

public final class CommissionCloseListener implements View.OnClickListener {
    final Commission owner;

    public CommissionCloseListener(Commission commission) {
        this.owner = commission;
    }

    @Override
    public final void onClick(View view) {
        this.owner.finish();
    }
}
