package norvorix;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fenviro.bimadeep.Commission;
import com.fenviro.bimadeep.Single_presentation;

/**
 * Opens the commission screen with this presentation's plan details.
 */
public final class CommissionClickListener implements View.OnClickListener {
    final Single_presentation presentation;

    public CommissionClickListener(Single_presentation singlePresentation) {
        this.presentation = singlePresentation;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        Intent obj = new Intent(this.presentation.getBaseContext(), Commission.class);
        Bundle b = new Bundle();
        b.putString("plan", this.presentation.extras.getString("plan"));
        b.putString("plan_no", this.presentation.extras.getString("plan_no"));
        b.putString("mode", this.presentation.extras.getString("mode"));
        b.putInt("term", this.presentation.extras.getInt("term"));
        b.putInt("ppt", this.presentation.extras.getInt("ppt"));
        b.putInt("sum", this.presentation.extras.getInt("sum"));
        // The premium is read from "single_noTax" and passed on as "premium". Bundle.getInt
        // returns 0 when a key is absent.
        b.putInt("premium", this.presentation.extras.getInt("single_noTax"));
        obj.putExtras(b);
        this.presentation.startActivity(obj);
    }
}
