/*
 * Builds a plain-text email summarising the annuity figures on a Pres828 screen and offers it
 * through the system chooser when the bound view is clicked. Every value is read from the screen's
 * public fields at click time, so the message shows what the screen holds then, not at
 * construction.
 */
package norvorix;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.fenviro.bimadeep.Pres828;

public final class AnnuityEmailListener  implements View.OnClickListener {

	/**
	 * The screen that supplies the message fields and also serves as the Context for starting the
	 * chooser and showing the toast.
	 */
	final Pres828 presentation;
	
	public AnnuityEmailListener(Pres828 pres)
	{
		this.presentation = pres;
	}
	
	@Override
	public void onClick(View v) 
	{
		Intent intent = new Intent(android.content.Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] {""});
		intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "LIC PREMIUM");
		intent.putExtra(android.content.Intent.EXTRA_TEXT, 
				"Mr/Mrs. " + 
				presentation.name + " ,your Annuity under\n" +
				"Plan :" + presentation.plan + " , Age : " + presentation.age +
				"\nAnnuity Option :" + 
				presentation.option + ", Premium Budget :" + presentation.preBudget
				+ "\n>>> Annuity <<<\n" + 
				"yearly=" + presentation.yearly + "\nhalf yearly=" + presentation.returnHalfYearly
				+ "\nquarterly=" + presentation.returnQuarterly + "\nmonthly=" + presentation.returnMonthly + "\n");

		try {
			// If no installed app accepts ACTION_SEND, the ActivityNotFoundException is turned
			// into a short toast instead of ending the app.
			presentation.startActivity(Intent.createChooser(intent, "Send mail..."));
		} catch (ActivityNotFoundException ex) {
		    Toast.makeText(presentation, 
		    		"There are no email clients installed.", 
		    		Toast.LENGTH_SHORT).show();
		}
	}

}
