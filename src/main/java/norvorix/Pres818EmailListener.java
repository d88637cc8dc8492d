/*
 * Emails the Pres818Activity premium quote as plain text through a chooser. After the premium
 * lines it adds a commutation amount and a four-line pension breakdown, both read from the
 * activity's bundle.
 */
package norvorix;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.fenviro.bimadeep.Pres818Activity;

public final class Pres818EmailListener implements View.OnClickListener {
    final Pres818Activity activity;

    public Pres818EmailListener(Pres818Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{""});
        intent.putExtra(Intent.EXTRA_SUBJECT, "LIC PREMIUM");
        // Premium lines come from the activity's fields, while the commutation and pension values
        // come from string keys of activity.bundle. A missing key gives null, which prints as the
        // word null. Separate monthly and SSS (Monthly-ECS) lines are both sent, from
        // monthlyPremium and monthlyEmi.
        intent.putExtra(Intent.EXTRA_TEXT, "Mr/Mrs. " + activity.name + " ,Your Premium under\nPlan :" + activity.plan + " ,Age :" + activity.age + "\nSA :" + activity.sum + " Term :" + activity.term + " PPT :" + activity.ppt + "\n<<<PREMIUM>>>\nyearly=" + activity.yearlyPremium + "\nhalf yearly=" + activity.halfYearlyPremium + "\nquarterly=" + activity.quarterlyPremium + "\nmonthly =" + activity.monthlyPremium + "\nSSS (Monthly-ECS)=" + activity.monthlyEmi + "\nSingle=" + activity.singlePremium + "\n\n<< Approx Return >>\nCommutation Ammount : Rs." + activity.bundle.getString("commutationAmount") + "\n" + "Pension Amount :\n" + "Yearly      :" + activity.bundle.getString("py") + "\n" + "Half Yearly :" + activity.bundle.getString("pf") + "\n" + "Quaterly    :" + activity.bundle.getString("pq") + "\n" + "Monthly     :" + activity.bundle.getString("pm"));
        try {
            activity.startActivity(Intent.createChooser(intent, "Send mail..."));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
        }
    }
}
