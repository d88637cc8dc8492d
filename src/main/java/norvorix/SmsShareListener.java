/*
 * Shares the same premium summary as the email listener as an SMS draft. It uses an ACTION_VIEW
 * intent with an "sms_body" extra and the mms-sms type, and starts it directly without a chooser.
 */
package norvorix;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.fenviro.bimadeep.HealthPresentationActivity;

public final class SmsShareListener implements View.OnClickListener {
    final HealthPresentationActivity activity;

    public SmsShareListener(HealthPresentationActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        // Building the body is inside the try, so any exception from reading the data, as well as
        // from starting the activity, ends in a long toast and a printed stack trace.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // SA is shown as getHCB() times 100, so an HCB of 500 reads 50000.
            intent.putExtra("sms_body", "Mr/Mrs. " + HealthPresentationActivity.getBimData(activity).getName() + " ,Your Premium under\n" + "Plan :Jeevan Arogya-904 " + ",Age :" + HealthPresentationActivity.getBimData(this.activity).getAge() + "\nSA :" + HealthPresentationActivity.getBimData(this.activity).getHCB() * 100 + " Term :" + HealthPresentationActivity.getBimData(this.activity).getTerm() + " PPT :" + HealthPresentationActivity.getBimData(this.activity).getPpt() + "\n<<<PREMIUM>>>\nyearly=" + HealthPresentationActivity.getExtras(this.activity).getString("tp") + "\nhalf yearly=" + HealthPresentationActivity.getExtras(this.activity).getString("tpH"));
            intent.setType("vnd.android-dir/mms-sms");
            this.activity.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(this.activity.getApplicationContext(), "SMS faild, please try again later!", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }
}
