/*
 * Opens the messaging app with the same premium summary that the Plan Four email listener builds
 * from a Presentation20Activity. Any failure during the launch ends in a long toast and a printed
 * stack trace.
 */
package norvorix;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.fenviro.bimadeep.Presentation20Activity;

public final class PlanFourPremiumSmsListener implements View.OnClickListener
{
    final Presentation20Activity activity;

    public PlanFourPremiumSmsListener(Presentation20Activity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {

        try {

            Intent sms = new Intent(Intent.ACTION_VIEW);
            // This body repeats the email listener's text instead of sharing it, so a change to
            // the wording has to be made in both classes to keep the two messages alike.
            sms.putExtra("sms_body","Mr/Mrs. " +
                    activity.name + " ,Your Premium under\n" +
                    "Plan :" + activity.plan + " ,Age :" + activity.age +
                    "\nSA :" + activity.sum + " Term :" +
                    activity.term + " PPT :" +
                    activity.ppt + "\n<<<PREMIUM>>>\n" +
                    "yearly=" + activity.yearly + "\nhalf yearly=" +
                    activity.halfYearly + "\nquarterly="
                    + activity.quarterly +
                    "\nSSS (Monthly-ECS)="
                    + activity.monthly + "\nSingle=" +
                    activity.singlePre +
                    "\n\n<< Approx Return >>\nMaturity Amount : Rs." +
                    activity.totalReturn
            );
            // On an intent with no data, this type picks the messaging app as handler, and that
            // app reads the draft from sms_body.
            sms.setType("vnd.android-dir/mms-sms");
            activity.startActivity(sms);

        } catch(Exception e) {
            Toast.makeText(activity.getApplicationContext(), "SMS faild, please try again later!",
                    Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }


}
