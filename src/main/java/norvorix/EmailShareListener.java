/*
 * Shares a premium summary by email when clicked. It builds a plain-text ACTION_SEND intent with a
 * fixed subject and a body taken from the activity's getBimData fields and its "tp" and "tpH"
 * extras. The intent is sent through a chooser.
 */
package norvorix;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.fenviro.bimadeep.HealthPresentationActivity;

public final class EmailShareListener implements View.OnClickListener {
    final HealthPresentationActivity activity;

    public EmailShareListener(HealthPresentationActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{""});
        intent.putExtra(Intent.EXTRA_SUBJECT, "LIC PREMIUM");

        // The SA figure is getHCB() multiplied by 100, so an HCB of 2000 appears as 200000.
        intent.putExtra(Intent.EXTRA_TEXT, "Mr/Mrs. " + HealthPresentationActivity.getBimData(this.activity).getName() + " ,Your Premium under\n" + "Plan :Jeevan Arogya-904 " + ",Age :" + HealthPresentationActivity.getBimData(this.activity).getAge() + "\nSA :" + HealthPresentationActivity.getBimData(this.activity).getHCB() * 100 + " Term :" + HealthPresentationActivity.getBimData(this.activity).getTerm() + " PPT :" + HealthPresentationActivity.getBimData(this.activity).getPpt() + "\n<<<PREMIUM>>>\nyearly=" + HealthPresentationActivity.getExtras(this.activity).getString("tp") + "\nhalf yearly=" + HealthPresentationActivity.getExtras(this.activity).getString("tpH"));
        // If no app can take the chooser's intent, startActivity throws ActivityNotFoundException
        // and a short toast is shown instead of a crash.
        try {
            this.activity.startActivity(Intent.createChooser(intent, "Send mail..."));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this.activity, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
        }
    }
}
