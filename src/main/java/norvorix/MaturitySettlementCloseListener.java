/*
 * Click listener that calls finish() on the settlement activity, closing it; its body matches
 * MaturitySettlementBackListener.
 */
package norvorix;

import android.view.View;

import com.fenviro.bimadeep.Marturity_settlement;

public final class MaturitySettlementCloseListener implements android.view.View.OnClickListener {

    final Marturity_settlement settlement;

    public MaturitySettlementCloseListener(Marturity_settlement settlement) {
        this.settlement = settlement;
    }

    public void onClick(View view) {
        settlement.finish();
    }
}
