/*
 * Click listener that opens the Start_app screen from Inscalculator with startActivityForResult
 * and request code 0, so a result comes back there.
 */
package norvorix;

import android.content.Intent;
import android.view.View;

import com.fenviro.bimadeep.Inscalculator;
import com.fenviro.bimadeep.Start_app;

public final class OpenStartAppListener implements View.OnClickListener {
    final Inscalculator activity;

    public OpenStartAppListener(Inscalculator activity) {
        this.activity=activity;
    }

    public final void onClick(View view) {
        this.activity.startActivityForResult(new Intent(this.activity, Start_app.class), 0);
    }
}
