/*
 * Composes a premium summary email from a Presentation16_Activity and offers it through the system
 * chooser. The yearly, half-yearly, quarterly, monthly and single lines are filled, in that order,
 * from the activity's dab, termRider, cir, pwbCir and single fields. The approximate maturity
 * amount follows.
 */
package norvorix;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.fenviro.bimadeep.Presentation16_Activity;

public final class PlanThreePremiumEmailListener implements View.OnClickListener
{

    final Presentation16_Activity activity;

    public PlanThreePremiumEmailListener(Presentation16_Activity activity)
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
        // The SMS listener for the same activity repeats this pairing of labels and fields. Both
        // must change together, or the two messages will differ.
        i.putExtra(Intent.EXTRA_TEXT,
                "Mr/Mrs. " +
                        activity.name + " ,Your Premium under\n" +
                        "Plan :" + activity.plan + " ,Age :" + activity.age +
                        "\nSA :" + activity.sum + " Term :" +
                        activity.term + " PPT :" +
                        activity.ppt + "\n<<<PREMIUM>>>\nyearly=" +
                        activity.dab + "\nhalf yearly=" +
                        activity.termRider +
                        "\nquarterly=" + activity
                        .cir + "\nSSS (Monthly-ECS)="
                        + activity.pwbCir +
                        "\nSingle=" +
                        activity.single +
                        "\n\n<< Approx Return >>\nMaturity Ammount : Rs." +
                        activity.totalReturn
        );
        try {
            // If no app can take ACTION_SEND, the ActivityNotFoundException becomes a short toast.
            activity.startActivity(Intent.createChooser(i, "Send mail..."));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(activity,
                    "There are no email clients installed.",
                    Toast.LENGTH_SHORT).show();
        }
    }

}
