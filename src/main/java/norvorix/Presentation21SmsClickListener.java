/*
 * Sends the same premium summary as the mail action through a VIEW intent that carries an sms_body
 * extra.
 */
package norvorix;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.fenviro.bimadeep.Presentation21_Activity;

public final class Presentation21SmsClickListener implements View.OnClickListener {
	final Presentation21_Activity activity;
	
	public Presentation21SmsClickListener(Presentation21_Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		try {
			Intent smsIntent = new Intent(Intent.ACTION_VIEW);
			  
			  // The body is built from the activity's fields at click time, so it shows their
			  // current values.
			  smsIntent.putExtra("sms_body", "Mr/Mrs. "+ activity.name +" ,Your Premium under\nPlan :"+ activity.plan +
					  " ,Age :"+ activity.age +"\nSA :"+ activity.sum +
					  " Term :"+ activity.term +" PPT :"+ activity.ppt +
					  "\n<<<PREMIUM>>>\nyearly="+ activity.yearly +"\nhalf yearly="+ activity.halfYearly +"\nquarterly="+ activity.quarterly +
					  "\nSSS (Monthly-ECS)="+ activity.sess +"\nSingle="+ activity.singlePre +
					  "\n\n<< Approx Return >>"+
					  "\nMaturity Ammount : Rs."+ activity.totalReturn);
			  
			  // The type vnd.android-dir/mms-sms directs the intent to a messaging app; no
			  // recipient is set.
			  smsIntent.setType("vnd.android-dir/mms-sms");
			  activity.startActivity(smsIntent);
		} catch (Exception e) {
			Toast.makeText(activity.getApplicationContext(),
					"SMS faild, please try again later!", Toast.LENGTH_LONG)
					.show();
			e.printStackTrace();
		}
	  }
}
