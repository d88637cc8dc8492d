/*
 * Prefills the messaging app with the Plan Three premium summary from a Presentation16_Activity,
 * using the same text as its email counterpart. The whole launch sits in one try block, so any
 * exception ends in a long toast and a stack trace.
 */
package norvorix;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.fenviro.bimadeep.Presentation16_Activity;

public final class PlanThreePremiumSmsListener implements View.OnClickListener
{
    final Presentation16_Activity activity;

    public PlanThreePremiumSmsListener(Presentation16_Activity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {

        try {

            Intent sms = new Intent(Intent.ACTION_VIEW);
            // Values are read at click time and concatenated, so a null field appears as "null" in
            // the draft.
            sms.putExtra("sms_body","Mr/Mrs. " +
                    activity.name + " ,Your Premium under\n" +
                    "Plan :" + activity.plan + " ,Age :" + activity.age +
                    "\nSA :" + activity.sum + " Term :" +
                    activity.term + " PPT :" +
                    activity.ppt + "\n<<<PREMIUM>>>\nyearly=" +
                    activity.dab + "\nhalf yearly="+
                    activity.termRider + "\nquarterly=" + activity
                    .cir + "\nSSS (Monthly-ECS)=" + activity
                    .pwbCir + "\nSingle=" +
                    activity.single +
                    "\n\n<< Approx Return >>\nMaturity Ammount : Rs." +
                    activity.totalReturn
            );
            // With no data URI, the vnd.android-dir/mms-sms type picks the messaging app, and that
            // app reads sms_body as the draft text.
            sms.setType("vnd.android-dir/mms-sms");
            activity.startActivity(sms);

        } catch(Exception e) {
            Toast.makeText(activity.getApplicationContext(), "SMS faild, please try again later!",
                    Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }


}
