/*
 * Button handler that opens a messaging composer pre-filled with PresentationActivity34's premium
 * summary in the sms_body extra. The text matches the body that
 * PresentationActivity34EmailListener builds.
 */
package norvorix;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.ixtalix.tab_bimadeep.PresentationActivity34;

public final class PresentationActivity34SmsListener implements View.OnClickListener {

	final PresentationActivity34 activity;

	public PresentationActivity34SmsListener(PresentationActivity34 activity) {	
		this.activity = activity;
	}

	public final void onClick(View v) {
	try {
	Intent sendIntent = new Intent(Intent.ACTION_VIEW);  
	sendIntent.putExtra("sms_body", "Mr/Mrs. "+activity.name+" ,Your Premium under\n"
	+"Plan :"+activity.plan+" ,Age :"+activity.age+"\nSA :"+
	activity.sum+" Term :"+activity.term+" PPT :"+activity.ppt+"\n<<<PREMIUM>>>"+
	"\nyearly="+activity.yearly+"\nhalf yearly="+
	activity.halfYearly+"\nquarterly="+activity.quarterly+
	"\nSSS (Monthly-ECS)="+activity.sess+"\nSingle="+activity.single+
	"\n\n<< Approx Return >>\nMaturity Ammount : Rs."+
	activity.totalReturn); 
		sendIntent.setType("vnd.android-dir/mms-sms");  
		activity.startActivity(sendIntent);  
	}catch (Exception e) {
		 // Any exception while starting the composer shows a long toast and prints the stack
		 // trace, and the screen stays open.
		 Toast.makeText(activity.getApplicationContext(),  
			"SMS faild, please try again later!", Toast.LENGTH_LONG).show();
		 e.printStackTrace();
	}
	}
}
