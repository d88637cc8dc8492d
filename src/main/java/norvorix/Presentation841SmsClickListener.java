/*
 * Sends the same summary text as the Presentation841 mail action through a VIEW intent that
 * carries an sms_body extra.
 */
package norvorix;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.fenviro.bimadeep.Presentation841;

public final class Presentation841SmsClickListener implements View.OnClickListener {
	final Presentation841 activity;
	public Presentation841SmsClickListener(Presentation841 activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View _view) {
		try {
			Intent smsIntent = new Intent(Intent.ACTION_VIEW);

			// The loyality figure is taken from extras with getInt, which gives 0 when the key is
			// missing; the rest are the activity's text fields.
			smsIntent.putExtra("sms_body", "Mr/Mrs. " + activity.customerName + " ," + "\nBasic details" + "\nPlan :" + activity.planName + " ," + "\nAge :"
					+ activity.ageText + "\nSA :" + activity.sumText + "\nTerm :" + activity.termText + "\nPPT :" + activity.pptText
					+ "\n<<<PREMIUM>>>" + "\nYearly=" + activity.yearlyText
							+ "\nHalf Yearly=" + activity.halfYearlyText + "\nQuarterly=" + activity.quarterlyText + "\nSSS (Monthly-ECS)="
							+ activity.sessText + "\nSingle=" + activity.singlePremiumText + "\n\n<< Approx Return >>"
							+ "\n" + activity.yearBenefitText + "\nLoyality Amount : " + activity.extras.getInt("loyality") + "\n" + activity.basicSumAssuredText
							+ "\nGrand Total Maturity : Rs." + activity.totalReturnText + "\n" + activity.riskCoverageText);

			// The type vnd.android-dir/mms-sms directs the intent to a messaging app; no recipient
			// is set.
			smsIntent.setType("vnd.android-dir/mms-sms");
			activity.startActivity(smsIntent);
		} catch (Exception e) {
			Toast.makeText(activity.getApplicationContext(), "SMS faild, please try again later!", Toast.LENGTH_LONG).show();
			e.printStackTrace();
		}
	}
}
