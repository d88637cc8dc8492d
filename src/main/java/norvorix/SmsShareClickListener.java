/*
 * Shares the same single-premium quote text as the email share, through an SMS view intent that
 * carries the text as sms_body.
 */
package norvorix;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.fenviro.bimadeep.Single_presentation;

public final class SmsShareClickListener implements View.OnClickListener {
    final Single_presentation presentation;

    public SmsShareClickListener(Single_presentation singlePresentation) {
        this.presentation = singlePresentation;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        try {
            Intent sendIntent = new Intent(Intent.ACTION_VIEW);
            sendIntent.putExtra("sms_body", "Mr/Mrs." + this.presentation.name + " ,Your Single Premium under\nPlan :" + this.presentation.plan + " ,Age :" + this.presentation.age + "\nSA :" + this.presentation.sum + " ,Term :" + this.presentation.term + " ,PPT :" + this.presentation.ppt + "\n<<< PREMIUM >>>\nRs." + this.presentation.singleValue + "\n\n<<Approx Return>>\nMaturity Amount :Rs." + this.presentation.totalReturn);
            // The intent has no data URI, so this MIME type alone selects the messaging app.
            sendIntent.setType("vnd.android-dir/mms-sms");
            this.presentation.startActivity(sendIntent);
        } catch (Exception e) {
            Toast.makeText(this.presentation.getApplicationContext(), "SMS faild, please try again later!", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }
}
