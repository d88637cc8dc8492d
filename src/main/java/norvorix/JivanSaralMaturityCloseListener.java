/*
 * Click listener that calls finish() on the maturity screen, closing that activity when the bound
 * view is clicked.
 */
package norvorix;

import android.view.View;

import com.fenviro.bimadeep.Jivan_saral_maturity;

public final class JivanSaralMaturityCloseListener implements android.view.View.OnClickListener {

    final Jivan_saral_maturity screen;

    public JivanSaralMaturityCloseListener(Jivan_saral_maturity jivan_saral_maturity) {
        screen = jivan_saral_maturity;
    }

    public void onClick(View view) {
        screen.finish();
    }
}
