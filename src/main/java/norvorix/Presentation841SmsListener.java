/*
 * Button handler that opens a messaging composer pre-filled with the same premium summary text
 * that Presentation841EmailListener builds. The text is passed in the sms_body extra.
 */
package norvorix;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.ixtalix.tab_bimadeep.Presentation841;

public final class Presentation841SmsListener implements
		View.OnClickListener {

	final Presentation841 presentation;

	public Presentation841SmsListener(
			Presentation841 presentation) {
		this.presentation = presentation;
	}

	public final void onClick(View v) {

		try
		{
		Intent sendIntent = new Intent(Intent.ACTION_VIEW);
		sendIntent.putExtra(
				"sms_body",
				"Mr/Mrs. "
						+ presentation.name
						+ " ,Your Premium under\n" + "Plan :"
						+ presentation.plan
						+ " ,Age :" + presentation.age
						+ "\nSA :" + presentation.sum
						+ " Term :"
						+ presentation.term + " PPT :"
						+ presentation.ppt
						+ "\n<<<PREMIUM>>>"
						+ "\nyearly="
						+ presentation.yearly
						+ "\nhalf yearly="
						+ presentation.halfYearly
						+ "\nquarterly="
						+ presentation.quarterly
						+ "\nSSS (Monthly-ECS)="
						+ presentation.sess
						+ "\nSingle="
						+ presentation.singlePremium
						+ "\n\n<< Approx Return >>\nMaturity Amount : Rs."
						+ presentation.totalReturn);
		// ACTION_VIEW with the vnd.android-dir/mms-sms type asks for an SMS composer. The message
		// is not sent until the user sends it there.
		sendIntent.setType("vnd.android-dir/mms-sms");
		presentation.startActivity(sendIntent);
		}
		catch(Exception e)
		{
			// Any exception raised while starting the composer, such as no app handling the
			// intent, shows a long toast and prints the stack trace instead of crashing the
			// screen.
			Toast.makeText(presentation.getApplicationContext(), "SMS faild, please try again later!",
					Toast.LENGTH_LONG).show();
			e.printStackTrace();
		}

	}
}
