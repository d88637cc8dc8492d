/*
 * Shares the customer's premium quote from Presentation_Activity as plain text through a chooser
 * titled for sending premium details.
 */
package norvorix;

import android.content.Intent;
import android.view.View;

import com.fenviro.bimadeep.Presentation_Activity;

public final class PremiumShareListener implements View.OnClickListener {
    final Presentation_Activity activity;

    public PremiumShareListener(Presentation_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{
                ""});
        intent.putExtra(Intent.EXTRA_SUBJECT, "LIC PREMIUM");
        // Unlike the endo summary, this text has separate monthly and sessionly lines, the latter
        // from sessText, and its Single line comes from singlePremiumText. A null field prints as
        // null.
        intent.putExtra(Intent.EXTRA_TEXT,
                "Mr/Mrs. " + activity.customerName + " ,Your Premium under\nPlan :" + activity.planName + " ,Age :" + activity.ageText + "\nSA :" + activity.sumText + " Term :" + activity.termText + " PPT :" + activity.pptText + "\n<<<PREMIUM>>>\n" + "yearly=" + activity.yearlyText + "\n" + "half yearly=" + activity.halfYearlyText + "\n" + "quarterly=" + activity.quarterlyText + "\n" + "monthly =" + activity.monthlyText + "\n" + "sessionly=" + activity.sessText + "\n" + "Single=" + activity.singlePremiumText + "\n\n<< Approx Return >>\nMaturity Ammount : Rs." + activity.totalReturnText);
        activity.startActivity(Intent.createChooser(intent, "Send Premium Details..."));
    }
}
