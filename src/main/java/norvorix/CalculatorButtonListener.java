/*
 * Click handler for the calculator button on Start_app. A click fades the button out, and the
 * navigation itself waits for the fade to end in CalculatorAnimationListener.
 */
package norvorix;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;

import com.fenviro.bimadeep.Start_app;
import com.ixtalix.tab_bimadeep.R;

public final class CalculatorButtonListener implements View.OnClickListener {
	/**
	 * Package-private so CalculatorAnimationListener can reach the activity and start the next
	 * screen.
	 */
	final Start_app activity;
	private final Button button;

	
	public CalculatorButtonListener(Start_app  activity, Button calculatorButton) {
		this.activity=activity;
		this.button=calculatorButton;
	}

	public final void onClick(View v) {
		Animation anim = AnimationUtils.loadAnimation(activity, R.anim.fade_out);
        // The listener is attached before startAnimation so the end callback is in place when the
        // fade finishes.
        anim.setAnimationListener(new CalculatorAnimationListener(this));
       button.startAnimation(anim);
    }

}
