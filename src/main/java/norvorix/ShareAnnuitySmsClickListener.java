/*
 * Builds a text message that summarises a pension presentation and opens the messaging app with it
 * prefilled. onClick reads the customer name, plan, age, annuity option, premium budget and the
 * four annuity amounts from Pension_present's public fields.
 */
package norvorix;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.fenviro.bimadeep.Pension_present;

public final class ShareAnnuitySmsClickListener
  implements View.OnClickListener
{
  final Pension_present pensionPresent;

  public ShareAnnuitySmsClickListener(Pension_present pension_present)
  {
    this.pensionPresent = pension_present;
  }

  /**
   * sends an sms with presentation details
   * @param view the clicked view
   */
  public final void onClick(View view)
  {
    try
    {
      // preBudget must parse as an integer. If parsing fails, or the messaging activity cannot be
      // started, control reaches the catch and a toast is shown instead.
      int budget = Integer.parseInt(this.pensionPresent.preBudget);
      // The displayed budget is 2.5 times the stored one, rounded. A stored 1000 gives 1000 + 1500
      // = 2500.
      int round = Math.round(budget + budget * 1.5F);
      Intent intent = new Intent(Intent.ACTION_VIEW);
      StringBuilder builder = new StringBuilder("Mr/Mrs. ").append(this.pensionPresent.name).append(" ,your Annuity under\n").append("Plan :").append(this.pensionPresent.plan).append(" , ").append("Age : ").append(this.pensionPresent.age).append("\n").append("Annuity Option :").append(this.pensionPresent.option).append(", ").append("Premium Budget :").append(round).append("\n").append(">>> Annuity <<<\n").append("yearly=").append(this.pensionPresent.yearly).append("\n").append("half yearly=").append(this.pensionPresent.returnHalfYearly).append("\n").append("quarterly=").append(this.pensionPresent.returnQuarterly).append("\n").append("monthly=").append(this.pensionPresent.returnMonthly).append("\n");
      intent.putExtra("sms_body", builder.toString());
      // ACTION_VIEW with the vnd.android-dir/mms-sms type and an sms_body extra opens the
      // messaging app with the text prefilled.
      intent.setType("vnd.android-dir/mms-sms");
      this.pensionPresent.startActivity(intent);
      return;
    }
    catch (Exception e)
    {
      Toast.makeText(this.pensionPresent.getApplicationContext(), "SMS faild, please try again later!", Toast.LENGTH_LONG).show();
      e.printStackTrace();
    }
  }
}
