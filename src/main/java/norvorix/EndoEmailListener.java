/*
 * Builds a plain-text summary of the customer's premium quote from Presentation_Endo's text fields
 * and hands it to a send chooser, so the user can pick an email or sharing app.
 */
package norvorix;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.fenviro.bimadeep.Presentation_Endo;

public final class EndoEmailListener implements View.OnClickListener {
    final Presentation_Endo endoActivity;

    public EndoEmailListener(Presentation_Endo endo) {
        this.endoActivity = endo;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{""});
        intent.putExtra(Intent.EXTRA_SUBJECT, "LIC PREMIUM");
        // The body is concatenated from the activity's text fields, and a null field prints as the
        // word null. The only monthly figure is the SSS (Monthly-ECS) line, which comes from
        // sessText.
        intent.putExtra(Intent.EXTRA_TEXT, "Mr/Mrs. " + endoActivity.nameText + " ,Your Premium under\nPlan :" + endoActivity.planText + " ,Age :" + endoActivity.ageText + "\nSA :" + endoActivity.sumText + " Term :" + endoActivity.termText + " PPT :" + endoActivity.pptText + "\n<<<PREMIUM>>>\nyearly=" + endoActivity.yearlyText + "\nhalf yearly=" + endoActivity.halfYearlyText + "\nquarterly=" + endoActivity.quarterlyText + "\nSSS (Monthly-ECS)=" + endoActivity.sessText + "\nSingle=" + endoActivity.singleText + "\n\n<< Approx Return >>\nMaturity Ammount : Rs." + endoActivity.totalReturnText);
        try {
            endoActivity.startActivity(Intent.createChooser(intent, "Send mail..."));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(endoActivity, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
        }
    }
}
