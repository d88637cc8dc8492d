/*
 * Opens the messaging app prefilled with the Pres818Activity premium, commutation and pension
 * summary, the same text that Pres818EmailListener sends.
 */
package norvorix;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.fenviro.bimadeep.Pres818Activity;

public final class Pres818SmsListener implements View.OnClickListener {
    final Pres818Activity activity;

    public Pres818SmsListener(Pres818Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The body matches Pres818EmailListener's exactly, including the bundle keys
            // commutationAmount, py, pf, pq and pm, so a change to one message needs the same
            // change in the other.
            intent.putExtra("sms_body", "Mr/Mrs. " + activity.name + " ,Your Premium under\nPlan :" + activity.plan + " ,Age :" + activity.age + "\nSA :" + activity.sum + " Term :" + activity.term + " PPT :" + activity.ppt + "\n<<<PREMIUM>>>\nyearly=" + activity.yearlyPremium + "\nhalf yearly=" + activity.halfYearlyPremium + "\nquarterly=" + activity.quarterlyPremium + "\nmonthly =" + activity.monthlyPremium + "\nSSS (Monthly-ECS)=" + activity.monthlyEmi + "\nSingle=" + activity.singlePremium
                    + "\n\n<< Approx Return >>\nCommutation Ammount : Rs." + activity.bundle.getString("commutationAmount") + "\n" + "Pension Amount :\n" + "Yearly      :" + activity.bundle.getString("py") + "\n" + "Half Yearly :" + activity.bundle.getString("pf")
                    + "\n" + "Quaterly    :" + activity.bundle.getString("pq") + "\n"
                    + "Monthly     :" + activity.bundle.getString("pm"));
            // The mms-sms type plus sms_body makes ACTION_VIEW open a compose screen with the text
            // filled in and no recipient.
            intent.setType("vnd.android-dir/mms-sms");
            activity.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(activity.getApplicationContext(), "SMS faild, please try again later!", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }
}
