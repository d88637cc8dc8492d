/*
 * Sends the same summary text as the PresentationActivity832 mail action through a VIEW intent
 * that carries an sms_body extra.
 */
package norvorix;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.fenviro.bimadeep.PresentationActivity832;

public final class PresentationActivity832SmsClickListener implements View.OnClickListener {
	final PresentationActivity832 activity;
	public PresentationActivity832SmsClickListener(PresentationActivity832 activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		try {
			Intent smsIntent = new Intent(Intent.ACTION_VIEW);

			// The body is assembled at click time from the activity's fields, so it reflects their
			// current values.
			smsIntent.putExtra("sms_body", "Mr/Mrs. " + activity.customerName + " ,Your Premium under\nPlan :"
					+ activity.planName + " ," + "Age :" + activity.ageText + "\nSA :" + activity.sumText
					+ " Term :" + activity.termText + " PPT :" + activity.termText + "\n<<<PREMIUM>>>"
					+ "\nyearly=" + activity.yearlyText + "\nhalf yearly=" + activity.halfYearlyText
					+ "\nquarterly=" + activity.quarterlyText + "\nSSS (Monthly-ECS)=" + activity.sessText
					+ "\nSingle=" + activity.singlePremiumText + "\n\n<< Approx Return >>" + "\nMaturity Ammount : Rs."
					+ activity.totalReturnText);

			// The type vnd.android-dir/mms-sms directs the intent to a messaging app; no recipient
			// number is set.
			smsIntent.setType("vnd.android-dir/mms-sms");
			activity.startActivity(smsIntent);
		} catch (Exception e) {
			Toast.makeText(activity.getApplicationContext(), "SMS faild, please try again later!", Toast.LENGTH_LONG).show();
			e.printStackTrace();
		}
	}
}
