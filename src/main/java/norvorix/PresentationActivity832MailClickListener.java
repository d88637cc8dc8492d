/*
 * Builds a plain-text premium and maturity summary from PresentationActivity832's text fields and
 * offers it through a chooser to apps that handle ACTION_SEND.
 */
package norvorix;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.fenviro.bimadeep.PresentationActivity832;

public final class PresentationActivity832MailClickListener implements View.OnClickListener {
	final PresentationActivity832 activity;
	public PresentationActivity832MailClickListener(PresentationActivity832 activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Sending Message Intent
		Intent i = new Intent(Intent.ACTION_SEND);
		i.setType("text/plain");
		// The single empty recipient string leaves the address blank.
		i.putExtra(Intent.EXTRA_EMAIL, new String[] { "" });
		i.putExtra(Intent.EXTRA_SUBJECT, "LIC PREMIUM");
		// Values are concatenated as they are, so a null field appears as the text null in the
		// message.
		i.putExtra(
				Intent.EXTRA_TEXT,
				"Mr/Mrs. " + activity.customerName + " ,Your Premium under\nPlan :" + activity.planName + " ," + "Age :"
						+ activity.ageText + "\nSA :" + activity.sumText + " Term :" + activity.termText + " PPT :"
						+ activity.termText + "\n<<<PREMIUM>>>" + "\nyearly=" + activity.yearlyText
						+ "\nhalf yearly=" + activity.halfYearlyText + "\nquarterly=" + activity.quarterlyText
						+ "\nSSS (Monthly-ECS)=" + activity.sessText + "\nSingle=" + activity.singlePremiumText
						+ "\n\n<< Approx Return >>" + "\nMaturity Ammount : Rs." + activity.totalReturnText);
		// If no activity can handle the chooser, ActivityNotFoundException is caught and a short
		// toast is shown.
		try {
			activity.startActivity(Intent.createChooser(i, "Send mail..."));
		} catch (android.content.ActivityNotFoundException ex) {
			Toast.makeText(activity, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
		}
	}
}
