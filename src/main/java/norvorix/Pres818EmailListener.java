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
        Intent localIntent = new Intent("android.intent.action.SEND");
        localIntent.setType("text/plain");
        localIntent.putExtra("android.intent.extra.EMAIL", new String[]{""});
        localIntent.putExtra("android.intent.extra.SUBJECT", "LIC PREMIUM");
        localIntent.putExtra("android.intent.extra.TEXT", "Mr/Mrs. " + activity.name + " ,Your Premium under\nPlan :" + activity.plan + " ,Age :" + activity.age + "\nSA :" + activity.sum + " Term :" + activity.term + " PPT :" + activity.ppt + "\n<<<PREMIUM>>>\nyearly=" + activity.yearlyPremium + "\nhalf yearly=" + activity.halfYearlyPremium + "\nquarterly=" + activity.quarterlyPremium + "\nmonthly =" + activity.monthlyPremium + "\nSSS (Monthly-ECS)=" + activity.monthlyEmi + "\nSingle=" + activity.singlePremium + "\n\n<< Approx Return >>\nCommutation Ammount : Rs." + activity.bundle.getString("commutationAmount") + "\n" + "Pension Amount :\n" + "Yearly      :" + activity.bundle.getString("py") + "\n" + "Half Yearly :" + activity.bundle.getString("pf") + "\n" + "Quaterly    :" + activity.bundle.getString("pq") + "\n" + "Monthly     :" + activity.bundle.getString("pm"));
        try {
            activity.startActivity(Intent.createChooser(localIntent, "Send mail..."));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
        }
    }
}
