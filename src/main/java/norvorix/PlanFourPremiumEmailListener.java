/*
 * Composes a plain-text premium quotation email from a Presentation20Activity's public fields and
 * offers it through the system chooser. The text lists name, plan, age, sum assured, term and
 * payment term. Then it gives the yearly, half-yearly, quarterly, monthly and single premiums, and
 * an approximate maturity amount. All fields are read when the click happens.
 */
package norvorix;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.fenviro.bimadeep.Presentation20Activity;

public final class PlanFourPremiumEmailListener implements View.OnClickListener
{

    final Presentation20Activity activity;

    public PlanFourPremiumEmailListener(Presentation20Activity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("text/plain");
        i.putExtra(Intent.EXTRA_EMAIL, new String[] {""});
        i.putExtra(Intent.EXTRA_SUBJECT, "LIC PREMIUM");
        // The fields are joined by string concatenation, so a null field shows up as the text
        // "null" and does not throw.
        i.putExtra(Intent.EXTRA_TEXT,
                "Mr/Mrs. " +
                        activity.name + " ,Your Premium under\n" +
                        "Plan :" + activity.plan + " ,Age :" + activity.age +
                        "\nSA :" + activity.sum + " Term :" +
                        activity.term + " PPT :" +
                        activity.ppt + "\n<<<PREMIUM>>>\n" +
                        "yearly=" + activity.yearly + "\nhalf yearly=" +
                        activity.halfYearly + "\nquarterly=" + activity.quarterly +
                        "\nSSS (Monthly-ECS)=" + activity.monthly +
                        "\nSingle=" +
                        activity.singlePre +
                        "\n\n<< Approx Return >>\nMaturity Amount : Rs." +
                        activity.totalReturn
        );
        try {
            // When no app can take ACTION_SEND, the exception is caught and shown as a short
            // toast.
            activity.startActivity(Intent.createChooser(i, "Send mail..."));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(activity,
                    "There are no email clients installed.",
                    Toast.LENGTH_SHORT).show();
        }
    }


}
