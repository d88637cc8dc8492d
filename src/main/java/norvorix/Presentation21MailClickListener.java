/*
 * Builds a plain-text premium summary from the activity's fields and offers it through a chooser
 * to apps that handle ACTION_SEND.
 */
package norvorix;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.fenviro.bimadeep.Presentation21_Activity;

public final class Presentation21MailClickListener implements View.OnClickListener {
	final Presentation21_Activity activity;
	
	public Presentation21MailClickListener(Presentation21_Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		//Sending Message Intent
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("text/plain");
        // The recipient array holds one empty string, so no address is filled in.
        i.putExtra(Intent.EXTRA_EMAIL  , new String[]{""});
        i.putExtra(Intent.EXTRA_SUBJECT, "LIC PREMIUM");
        // Field values are concatenated as they are, so a null field appears as the text null.
        i.putExtra(Intent.EXTRA_TEXT   , "Mr/Mrs. "+ activity.name +" ,Your Premium under\nPlan :"+ activity.plan +
        		 " ,Age :"+ activity.age +"\nSA :"+ activity.sum +
				 " Term :"+ activity.term +" PPT :"+ activity.ppt +
				 "\n<<<PREMIUM>>>\nyearly="+ activity.yearly +"\nhalf yearly="+ activity.halfYearly +"\nquarterly="+ activity.quarterly +
				 "\nSSS (Monthly-ECS)="+ activity.sess +"\nSingle="+ activity.singlePre +
				 "\n\n<< Approx Return >>"+
				 "\nMaturity Ammount : Rs."+ activity.totalReturn);
        // The chooser lets the user pick the sending app; if no activity can take it,
        // ActivityNotFoundException is caught and a short toast is shown.
        try {
            activity.startActivity(Intent.createChooser(i, "Send mail..."));
        } catch (android.content.ActivityNotFoundException ex) {
            Toast.makeText(activity,
            "There are no email clients installed.", Toast.LENGTH_SHORT).show();
        }
	}
}
