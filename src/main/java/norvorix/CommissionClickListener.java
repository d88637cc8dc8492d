/*
 * Opens the Commission screen from a single-premium presentation. It copies the plan, plan number,
 * mode, term, premium-paying term and sum from the presentation's extras into a new bundle for
 * that screen.
 */
package norvorix;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fenviro.bimadeep.Commission;
import com.fenviro.bimadeep.Single_presentation;

public final class CommissionClickListener implements View.OnClickListener {
    final Single_presentation presentation;

    public CommissionClickListener(Single_presentation singlePresentation) {
        this.presentation = singlePresentation;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        // The base context only builds the Intent; the presentation activity itself launches it
        // below.
        Intent intent = new Intent(this.presentation.getBaseContext(), Commission.class);
        Bundle extras = new Bundle();
        extras.putString("plan", this.presentation.extras.getString("plan"));
        extras.putString("plan_no", this.presentation.extras.getString("plan_no"));
        extras.putString("mode", this.presentation.extras.getString("mode"));
        extras.putInt("term", this.presentation.extras.getInt("term"));
        extras.putInt("ppt", this.presentation.extras.getInt("ppt"));
        extras.putInt("sum", this.presentation.extras.getInt("sum"));
        // The premium handed on is the presentation's single_noTax value, stored under the key
        // premium.
        extras.putInt("premium", this.presentation.extras.getInt("single_noTax"));
        intent.putExtras(extras);
        this.presentation.startActivity(intent);
    }
}
