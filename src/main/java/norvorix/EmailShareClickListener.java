/*
 * Shares the presentation's single-premium quote by email. It builds a plain-text send intent
 * whose body joins the client name, plan, age, sum, term, premium-paying term, premium and
 * maturity amount, and opens it through an app chooser.
 */
package norvorix;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.fenviro.bimadeep.Single_presentation;

public final class EmailShareClickListener implements View.OnClickListener {
    final Single_presentation presentation;

    public EmailShareClickListener(Single_presentation singlePresentation) {
        this.presentation = singlePresentation;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{""});
        intent.putExtra(Intent.EXTRA_SUBJECT, "LIC PREMIUM");
        intent.putExtra(Intent.EXTRA_TEXT, "Mr/Mrs." + this.presentation.name + " ,Your Single Premium under\nPlan :" + this.presentation.plan + " ,Age :" + this.presentation.age + "\nSA :" + this.presentation.sum + " ,Term :" + this.presentation.term + " ,PPT :" + this.presentation.ppt + "\n<<< PREMIUM >>>\nRs." + this.presentation.singleValue + "\n\n<<Approx Return>>\nMaturity Amount :Rs." + this.presentation.totalReturn);
        try {
            // The chooser lets the user pick the mail app; if no activity can take the intent, the
            // toast below appears instead of a crash.
            this.presentation.startActivity(Intent.createChooser(intent, "Send mail..."));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this.presentation, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
        }
    }
}
