/*
 * Builds a single-premium summary email from a Pres831 screen and offers it through the system
 * chooser. The summary holds customer and plan details, the single premium, the approximate
 * maturity amount and the total return.
 */
package norvorix;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.fenviro.bimadeep.Pres831;

public final class PlanTwoPremiumEmailListener implements View.OnClickListener
{

	final Pres831 presentation;

	public PlanTwoPremiumEmailListener(Pres831 pres)
	{
		this.presentation = pres;
	}

	@Override
	public void onClick(View v)
	{
		Intent i = new Intent(Intent.ACTION_SEND);
		i.setType("text/plain");
		i.putExtra(Intent.EXTRA_EMAIL, new String[] {""});
		i.putExtra(Intent.EXTRA_SUBJECT, "LIC PREMIUM");
		// The text matches the Pres826 email and the Pres831 SMS bodies word for word, so a
		// wording change has to be made in each.
		i.putExtra(Intent.EXTRA_TEXT,
				"Mr/Mrs. " +
				presentation.name + " ,Your Premium under\n" +
				"Plan :" + presentation.plan + " ,Age :" + presentation.age +
				"\nSA :" + presentation.sum + " Term :" +
				presentation.term + " PPT :" +
				presentation.ppt + "\n<<<PREMIUM>>>\n" +
				"Single Premium : Rs." +
				presentation.single +
				"\n\n<< Approx Return >>\nMaturity Ammount : Rs." +
				presentation.returnAmount +
				"\nTotal Return : Rs. " +
				presentation.treturnAmount
		);
		try {
			// A missing handler for ACTION_SEND gives a short toast instead of an uncaught
			// exception.
			presentation.startActivity(Intent.createChooser(i, "Send mail..."));
		} catch (ActivityNotFoundException ex) {
			Toast.makeText(presentation,
					"There are no email clients installed.",
					Toast.LENGTH_SHORT).show();
		}
	}

}
