/*
 * Opens the messaging app with the single-premium summary from a Pres826 screen, using the same
 * text as PremiumEmailListener. Any exception during the launch ends in a long toast and a stack
 * trace.
 */
package norvorix;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.fenviro.bimadeep.Pres826;

public final class Pres826SmsListener implements View.OnClickListener 
{
	final Pres826 presentation;
	
	public Pres826SmsListener(Pres826 pres)
	{
		presentation = pres;
	}

	@Override
	public final void onClick(View v) 
	{
		
		try {
			
			Intent sms = new Intent(Intent.ACTION_VIEW);
			sms.putExtra("sms_body","Mr/Mrs. " + 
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
			// On an intent with no data URI, this type picks the messaging app, and that app reads
			// sms_body as the draft.
			sms.setType("vnd.android-dir/mms-sms");
			presentation.startActivity(sms);
		
		} catch(Exception e) {
			Toast.makeText(presentation.getApplicationContext(), "SMS faild, please try again later!",
	                Toast.LENGTH_LONG).show();
			e.printStackTrace();
		}
	}

}
