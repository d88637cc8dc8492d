/*
 * Closes the Pres826 screen it was created for by finishing that activity when the view is
 * clicked.
 */
package norvorix;

import android.view.View;

import com.fenviro.bimadeep.Pres826;

public final class Pres826CloseListener implements View.OnClickListener {
    final Pres826 pres;

    public Pres826CloseListener(Pres826 pres) {
        this.pres = pres;
    }

    @Override
    public final void onClick(View view) {
        pres.finish();
    }
}
