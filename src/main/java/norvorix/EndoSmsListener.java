/*
 * Opens the messaging app prefilled with the same premium summary text that EndoEmailListener
 * sends, and reports any failure with a toast.
 */
package norvorix;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.fenviro.bimadeep.Presentation_Endo;

public final class EndoSmsListener implements View.OnClickListener {
    final Presentation_Endo endoActivity;

    public EndoSmsListener(Presentation_Endo endo) {
        this.endoActivity = endo;
    }

    @Override
    public final void onClick(View view) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The body must stay in step with EndoEmailListener's text, since the two are built
            // from the same fields in the same order.
            intent.putExtra("sms_body", "Mr/Mrs. " + endoActivity.nameText + " ,Your Premium under\nPlan :" + endoActivity.planText + " ,Age :" + endoActivity.ageText + "\nSA :" + endoActivity.sumText + " Term :" + endoActivity.termText + " PPT :" + endoActivity.pptText + "\n<<<PREMIUM>>>\nyearly=" + endoActivity.yearlyText + "\nhalf yearly=" + endoActivity.halfYearlyText + "\nquarterly=" + endoActivity.quarterlyText + "\nSSS (Monthly-ECS)=" + endoActivity.sessText + "\nSingle=" + endoActivity.singleText + "\n\n<< Approx Return >>\nMaturity Ammount : Rs." + endoActivity.totalReturnText);
            // ACTION_VIEW with the vnd.android-dir/mms-sms type and an sms_body extra opens a
            // compose screen with the body filled in; no recipient is set.
            intent.setType("vnd.android-dir/mms-sms");
            endoActivity.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(endoActivity.getApplicationContext(), "SMS faild, please try again later!", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }
}
