/*
 * Builds a plain-text e-mail from the annuity figures held on the Pension_present screen and hands
 * it to the system chooser on each click. Every value is read from the activity's fields at click
 * time, so the message shows whatever the screen last stored. If no app can take the send intent,
 * a short toast appears instead.
 */
package norvorix;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.fenviro.bimadeep.Pension_present;

/**
 * Sends the projected annuity plan summary to the user's e-mail client.
 */
public final class AnnuityMailListener implements View.OnClickListener {

    final Pension_present pension;

    public AnnuityMailListener(Pension_present pension) {
        this.pension = pension;
    }

    @Override
    public final void onClick(View view) {
        // preBudget must hold a plain integer string, because an empty or non-numeric value makes
        // parseInt throw before any intent is built.
        int premium = Integer.parseInt(pension.preBudget);
        // Adds one and a half times the premium to the premium itself, so 1000 gives 2500.
        // Math.round turns the float result into the whole number shown as the premium budget.
        int payLump = Math.round((1.5f * premium) + premium);

        Intent emailIntent;
        emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("text/plain");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{""});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "LIC PREMIUM");

        emailIntent.putExtra(
                Intent.EXTRA_TEXT,
                "Mr/Mrs."
                        + " " + pension.name + " " + "," + "your Annuity under"
                        + "\n"
                        + "Plan :"
                        + pension.plan + " , " + "Age : "
                        + pension.age
                        + "\n"
                        + "Annuity Option :"
                        + pension.option + "," + " " + ""
                        + "Premium Budget :" + String.valueOf(payLump)
                        + "\n" + ">>> Annuity <<<" + "\n" + "yearly=" + pension.yearly
                        + "\n" + "half yearly=" + pension.returnHalfYearly + "\n"
                        + "quarterly=" + pension.returnQuarterly + "\n" + "monthly="
                        + pension.returnMonthly + "\n" + "");
        try {
            // The chooser lists every app that handles text/plain sends. ActivityNotFoundException
            // is caught when there is none.
            pension.startActivity(Intent.createChooser(emailIntent, "Send mail..."));
        } catch (android.content.ActivityNotFoundException ex) {
            Toast.makeText(pension, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
        }
    }
}
