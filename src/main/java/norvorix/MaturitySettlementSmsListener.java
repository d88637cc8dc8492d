/*
 * Starts the Sendsms activity through an Intent addressed by explicit package and class name, with
 * the settlement screen's resultText under the "Sms" extra. resultText is read at click time, so
 * the Intent carries whatever the screen holds then.
 */
package norvorix;

import android.content.DialogInterface;
import android.content.Intent;

import com.fenviro.bimadeep.Marturity_settlement;

public final class MaturitySettlementSmsListener implements android.content.DialogInterface.OnClickListener {

    final Marturity_settlement settlement;

    public MaturitySettlementSmsListener(Marturity_settlement settlement) {
        this.settlement = settlement;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        Intent intent = new Intent();
        intent.setClassName("com.eclatsol.bimadeep", "com.eclatsol.bimadeep.Sendsms");
        intent.putExtra("Sms", settlement.resultText);
        settlement.startActivity(intent);
    }
}
