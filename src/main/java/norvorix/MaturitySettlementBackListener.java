/*
 * Click listener that finishes the settlement activity when the bound view is clicked; its body
 * matches MaturitySettlementCloseListener.
 */
package norvorix;

import android.view.View;

import com.fenviro.bimadeep.Marturity_settlement;

public final class MaturitySettlementBackListener implements android.view.View.OnClickListener {
    final Marturity_settlement settlement;

    public MaturitySettlementBackListener(Marturity_settlement settlement) {
        this.settlement = settlement;
    }

    public void onClick(View view) {
        settlement.finish();
    }
}
