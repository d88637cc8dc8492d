/*
 * Dialog button listener with an empty onClick; it takes the settlement screen in its constructor
 * but performs nothing when pressed.
 */
package norvorix;

import android.content.DialogInterface;

import com.fenviro.bimadeep.Marturity_settlement;

public final class MaturitySettlementNoOpListener implements android.content.DialogInterface.OnClickListener {
    public MaturitySettlementNoOpListener(Marturity_settlement marturity_settlement)
    {
        settlement = marturity_settlement;
    }

    final Marturity_settlement settlement;

    public void onClick(DialogInterface dialoginterface, int i) {
    }
}
