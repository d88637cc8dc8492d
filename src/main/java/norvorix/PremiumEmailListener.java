/*
 * Builds a single-premium summary email from a Pres826 screen: name, plan, age, sum assured, term,
 * payment term, single premium, approximate maturity amount and total return. It then offers the
 * email through the system chooser.
 */
package norvorix;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.fenviro.bimadeep.Pres826;

public final class PremiumEmailListener implements View.OnClickListener {

	final Pres826 presentation;
	
	public PremiumEmailListener(Pres826 pres)
	{
		this.presentation = pres;
	}
	
	@Override
	public void onClick(View v) 
	{
		Intent i = new Intent(android.content.Intent.ACTION_SEND);
		i.setType("text/plain");
		i.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] {""});
		i.putExtra(android.content.Intent.EXTRA_SUBJECT, "LIC PREMIUM");
		// Fields are read at click time and concatenated, so the email shows the screen's current
		// values and prints a null field as "null".
		i.putExtra(android.content.Intent.EXTRA_TEXT, 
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
			// If no app accepts ACTION_SEND, the exception is shown as a short toast instead of
			// propagating.
			presentation.startActivity(Intent.createChooser(i, "Send mail..."));
		} catch (ActivityNotFoundException ex) {
		    Toast.makeText(presentation, 
		    		"There are no email clients installed.", 
		    		Toast.LENGTH_SHORT).show();
		}
	}

}
