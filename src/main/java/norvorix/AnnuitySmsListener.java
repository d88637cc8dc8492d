/*
 * Opens the device's messaging app with an annuity summary prefilled from a Pres828 screen. The
 * text is the same as the annuity email listener's. Any exception during the launch is reported
 * with a long toast and a stack trace instead of being passed on.
 */
package norvorix;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.fenviro.bimadeep.Pres828;

public final class AnnuitySmsListener implements View.OnClickListener 
{
	final Pres828 presentation;
	
	public AnnuitySmsListener(Pres828 pres)
	{
		presentation = pres;
	}

	@Override
	public final void onClick(View v) 
	{
		try 
		{
			Intent sms = new Intent(Intent.ACTION_VIEW);
			sms.putExtra("sms_body","Mr/Mrs. " + 
					presentation.name + " ,your Annuity under\n" +
					"Plan :" + presentation.plan + " , Age : " + presentation.age +
					"\nAnnuity Option :" + 
					presentation.option + ", Premium Budget :" + presentation.preBudget
					+ "\n>>> Annuity <<<\n" + 
					"yearly=" + presentation.yearly + "\nhalf yearly=" + presentation.returnHalfYearly
					+ "\nquarterly=" + presentation.returnQuarterly + "\nmonthly=" + presentation.returnMonthly + "\n"); 
			
			// On an intent with no data URI, the vnd.android-dir/mms-sms type picks the messaging
			// app as handler, and that app reads the sms_body extra as the draft.
			sms.setType("vnd.android-dir/mms-sms");
			presentation.startActivity(sms);
		
		} 
		catch(Exception e) 
		{
			// Every Exception is caught here, not only a missing handler, so errors while building
			// the body also end in this toast.
			Toast.makeText(presentation.getApplicationContext(), "SMS faild, please try again later!",
	                Toast.LENGTH_LONG).show();
			
			e.printStackTrace();
		}	
	}

}
