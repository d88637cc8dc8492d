/*
 * Full-width button that keeps its label and, on click, hands itself to a
 * PolicyButtonClickListener, which starts a data task for that label.
 */
package norvorix;

import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ixtalix.tab_bimadeep.UpActivity;

public final class PolicyButton extends Button {
	final UpActivity activity;
	/**
	 * The click listener reads this field rather than the button's shown text.
	 */
	String label;
	public PolicyButton(UpActivity activity, Context context, String buttonText){
		super(context);
		this.activity = activity;
		label = buttonText;
		LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 50);
		lparams.setMargins(5, 15, 5, 5);
		setLayoutParams(lparams);
		setText(buttonText);
		setWidth(400);
		setHeight(80);
		setOnClickListener(new PolicyButtonClickListener(this));
	}
}
