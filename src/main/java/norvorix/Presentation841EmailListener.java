/*
 * Button handler that shares a plain-text premium summary from Presentation841 through an
 * ACTION_SEND chooser. The body is built from the presentation's public fields: name, plan, age,
 * sum, term and ppt. It then adds the premium for each payment mode and the approximate maturity
 * amount.
 */
package norvorix;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.ixtalix.tab_bimadeep.Presentation841;

public final class Presentation841EmailListener implements
		View.OnClickListener {

	final Presentation841 presentation;

	public Presentation841EmailListener(
			Presentation841 presentation) {
		this.presentation = presentation;
	}

	public final void onClick(View v) {
		Intent i = new Intent(
				android.content.Intent.ACTION_SEND);
		i.setType("text/plain");
		i.putExtra(android.content.Intent.EXTRA_EMAIL,
				new String[] {
				""});
		i.putExtra(
				android.content.Intent.EXTRA_SUBJECT,
				"LIC PREMIUM");
		// Fields are concatenated as they are, so a null field shows up as the text "null" in the
		// message.
		i.putExtra(
				android.content.Intent.EXTRA_TEXT,
				"Mr/Mrs. "
						+ presentation.name
						+ " ,Your Premium under\n" + "Plan :"
						+ presentation.plan
						+ " ,Age :" + presentation.age
						+ "\nSA :" + presentation.sum
						+ " Term :"
						+ presentation.term + " PPT :"
						+ presentation.ppt
						+ "\n<<<PREMIUM>>>"
						+ "\nyearly="
						+ presentation.yearly
						+ "\nhalf yearly="
						+ presentation.halfYearly
						+ "\nquarterly="
						+ presentation.quarterly
						+ "\nSSS (Monthly-ECS)="
						+ presentation.sess
						+ "\nSingle="
						+ presentation.singlePremium
						+ "\n\n<< Approx Return >>\nMaturity Amount : Rs."
						+ presentation.totalReturn);
		// The chooser lists every app that handles text/plain. If there is none, startActivity
		// throws ActivityNotFoundException and a toast is shown in its place.
		try {
			presentation.startActivity(Intent
					.createChooser(i,
							"Send Premium Details..."));
		} catch (ActivityNotFoundException ex) {
			Toast.makeText(presentation,
					"There are no email clients installed.",
					Toast.LENGTH_SHORT).show();
		}
	}
}
