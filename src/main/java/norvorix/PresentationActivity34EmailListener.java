/*
 * Button handler that shares PresentationActivity34's premium summary as plain text through an
 * ACTION_SEND chooser titled "Send mail...". The subject is "LIC PREMIUM".
 */
package norvorix;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.ixtalix.tab_bimadeep.PresentationActivity34;

public final class PresentationActivity34EmailListener implements View.OnClickListener {

	final PresentationActivity34 activity;

	public PresentationActivity34EmailListener(PresentationActivity34 activity) {	
		this.activity = activity;
	}

	public final void onClick(View v) {
	Intent i = new Intent(Intent.ACTION_SEND);  
		i.setType("text/plain");
		i.putExtra(android.content.Intent.EXTRA_EMAIL, 
		new String[]{""});  
		i.putExtra(android.content.Intent.EXTRA_SUBJECT, "LIC PREMIUM");   
		// The body lists name, plan, age, sum, term, ppt, the premium for each mode, the single
		// premium taken from the single field, and totalReturn. A null field prints as "null".
		i.putExtra(Intent.EXTRA_TEXT, "Mr/Mrs. "+activity.name+" ,Your Premium under\n"
		+"Plan :"+activity.plan+" ,Age :"+activity.age+"\nSA :"+
		activity.sum+" Term :"+activity.term+" PPT :"+activity.ppt+"\n<<<PREMIUM>>>"+
		"\nyearly="+activity.yearly+"\nhalf yearly="+
		activity.halfYearly+"\nquarterly="+activity.quarterly+
		"\nSSS (Monthly-ECS)="+activity.sess+"\nSingle="+activity.single+
		"\n\n<< Approx Return >>\nMaturity Ammount : Rs."+
		activity.totalReturn);   
		// If no app handles text/plain, ActivityNotFoundException is caught and a short toast
		// replaces the chooser.
		try {   
		activity.startActivity(Intent.createChooser(i, "Send mail..."));   
		} catch (ActivityNotFoundException ex) {   
		Toast.makeText(activity, "There are no email clients installed.", Toast.LENGTH_SHORT).show();   
		}
	}
}
