/*
 * Starts the Commission screen from a pension presentation, passing along the plan details the
 * presentation was opened with.
 */
package norvorix;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fenviro.bimadeep.Commission;
import com.fenviro.bimadeep.Pension_present;

public final class SendCommissionClickListener
  implements View.OnClickListener
{
  final Pension_present pensionPresent;

  public SendCommissionClickListener(Pension_present pension_present)
  {
    pensionPresent = pension_present;
  }

  /**
   * starts new Activity Commission
   * @param view the clicked view
   */
  public final void onClick(View view) {
    Intent intent = new Intent(pensionPresent.getBaseContext(), Commission.class);

    Bundle extras = new Bundle();
    // plan, plan_no, mode and sum are copied from the presentation's own extras. term and ppt are
    // fixed at 0, and premium is filled from the same "sum" value.
    extras.putString("plan", pensionPresent.extras.getString("plan"));
    extras.putString("plan_no", pensionPresent.extras.getString("plan_no"));
    extras.putString("mode", pensionPresent.extras.getString("mode"));
    extras.putInt("term", 0);
    extras.putInt("ppt", 0);
    extras.putInt("sum", pensionPresent.extras.getInt("sum"));
    extras.putInt("premium", pensionPresent.extras.getInt("sum"));

    intent.putExtras(extras);
    pensionPresent.startActivity(intent);
  }
}
