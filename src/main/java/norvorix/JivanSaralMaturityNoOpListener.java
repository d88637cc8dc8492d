/*
 * Dialog button listener with an empty onClick; it takes the maturity screen in its constructor
 * but does nothing when pressed.
 */
package norvorix;

import android.content.DialogInterface;

import com.fenviro.bimadeep.Jivan_saral_maturity;

public final class JivanSaralMaturityNoOpListener implements android.content.DialogInterface.OnClickListener {

    final Jivan_saral_maturity screen;

    public JivanSaralMaturityNoOpListener(Jivan_saral_maturity jivan_saral_maturity)
    {
        screen = jivan_saral_maturity;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
    }
}
