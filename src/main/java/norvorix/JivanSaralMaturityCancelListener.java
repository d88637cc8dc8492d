/*
 * Dialog button listener whose onClick is empty, so pressing that button runs no code of its own
 * beyond the dialog's own handling.
 */
package norvorix;

import android.content.DialogInterface;

import com.fenviro.bimadeep.Jivan_saral_maturity;

public final class JivanSaralMaturityCancelListener implements android.content.DialogInterface.OnClickListener {

    final Jivan_saral_maturity screen;

    public JivanSaralMaturityCancelListener(Jivan_saral_maturity jivan_saral_maturity) {
        this.screen = jivan_saral_maturity;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
    }
}
