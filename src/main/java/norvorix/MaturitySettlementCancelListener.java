/*
 * Dialog button listener whose onClick is empty, so pressing it runs no code of its own; the
 * settlement reference is only stored.
 */
package norvorix;

import android.content.DialogInterface;

import com.fenviro.bimadeep.Marturity_settlement;

public final class MaturitySettlementCancelListener implements android.content.DialogInterface.OnClickListener {

    final Marturity_settlement settlement;

    public MaturitySettlementCancelListener(Marturity_settlement settlement) {
        this.settlement = settlement;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
    }
}
