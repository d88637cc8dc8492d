/*
 * Click handler for the contact button on Start_app. The click fades the button out, and
 * ContactAnimationListener moves to the contact screen only once the fade ends.
 */
package norvorix;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;

import com.fenviro.bimadeep.Start_app;
import com.ixtalix.tab_bimadeep.R;

public final class ContactButtonListener  implements View.OnClickListener {
	/**
	 * Package-private so ContactAnimationListener can reach the activity that starts the next
	 * screen.
	 */
	final Start_app activity;
	private final Button button;

	
	public ContactButtonListener(Start_app  activity, Button contactButton) {
		this.activity=activity;
		this.button=contactButton;
	}


	public final void onClick(final View v) {
		final Animation anim = AnimationUtils.loadAnimation(activity, R.anim.fade_out);
        // The end listener is attached before the animation starts so it is in place for the end
        // callback.
        anim.setAnimationListener(new ContactAnimationListener(this));
        button.startAnimation(anim);
    }

}
