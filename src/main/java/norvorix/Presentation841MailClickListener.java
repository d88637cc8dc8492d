/*
 * Builds a plain-text summary of the plan's details, premiums and approximate returns from
 * Presentation841's text fields, and offers it through a chooser to apps that handle ACTION_SEND.
 */
package norvorix;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.fenviro.bimadeep.Presentation841;

public final class Presentation841MailClickListener implements View.OnClickListener {
	final Presentation841 activity;
	public Presentation841MailClickListener(Presentation841 activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Sending Message Intent
		Intent i = new Intent(Intent.ACTION_SEND);
		i.setType("text/plain");
		// One empty string as the recipient leaves the address blank.
		i.putExtra(Intent.EXTRA_EMAIL, new String[] { "" });
		i.putExtra(Intent.EXTRA_SUBJECT, "LIC PREMIUM");
		// The loyality value is read straight from extras with getInt, so a missing key prints 0;
		// every other value comes from the activity's fields and appears as null when a field is
		// null.
		i.putExtra(
				Intent.EXTRA_TEXT,
				"Mr/Mrs. " + activity.customerName + " ," 
						+ "\nBasic details" + "\nPlan :" + activity.planName
						+ " ," + "\nAge :" + activity.ageText + "\nSA :" + activity.sumText
						+ "\nTerm :" + activity.termText + "\nPPT :" + activity.pptText 
						+ "\n<<<PREMIUM>>>" + "\nYearly=" + activity.yearlyText
						+ "\nHalf Yearly=" + activity.halfYearlyText + "\nQuarterly=" + activity.quarterlyText + "\nSSS (Monthly-ECS)=" + activity.sessText
						+ "\nSingle=" + activity.singlePremiumText + "\n\n<< Approx Return >>" 
						+ "\n" + activity.yearBenefitText + "\nLoyality Amount : " + activity.extras.getInt("loyality") + "\n" + activity.basicSumAssuredText
						+ "\nGrand Total Maturity : Rs." + activity.totalReturnText + "\n" + activity.riskCoverageText);
		// If no app can handle the chooser, ActivityNotFoundException is caught and a short toast
		// is shown instead.
		try {
			activity.startActivity(Intent.createChooser(i, "Send Premium Details..."));
		} catch (android.content.ActivityNotFoundException ex) {
			Toast.makeText(activity, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
		}
	}
}
