/*
 * Opens the messaging app prefilled with the same premium summary that PremiumShareListener
 * shares, taken from Presentation_Activity's fields.
 */
package norvorix;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.fenviro.bimadeep.Presentation_Activity;

public final class PremiumSmsListener implements View.OnClickListener {
    final Presentation_Activity activity;

    public PremiumSmsListener(Presentation_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // sms_body is the extra that the messaging compose screen reads as its prefilled text.
            // The string matches PremiumShareListener's body line for line, so an edit to one
            // should be copied to the other.
            intent.putExtra("sms_body", "Mr/Mrs. " + activity.customerName + " ,Your Premium under\nPlan :" + activity.planName + " ,Age :" + activity.ageText + "\nSA :" + activity.sumText + " Term :" + activity.termText + " PPT :" + activity.pptText + "\n<<<PREMIUM>>>\n" + "yearly=" + activity.yearlyText + "\n" + "half yearly=" + activity.halfYearlyText + "\n" + "quarterly=" + activity.quarterlyText + "\n" + "monthly =" + activity.monthlyText + "\n"
                    + "sessionly=" + activity.sessText + "\n" + "Single=" +
                    activity.singlePremiumText + "\n\n<< Approx Return >>\nMaturity Ammount : Rs." + activity.totalReturnText);
            intent.setType("vnd.android-dir/mms-sms");
            activity.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(activity.getApplicationContext(), "SMS faild, please try again later!", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }
}
