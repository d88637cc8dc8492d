/*
 * Runs when the contact button's fade-out ends, opening ContactUsActivity from the button
 * listener's Start_app activity with a slide-left transition. The start and repeat callbacks are
 * empty.
 */
package norvorix;

import android.content.Intent;
import android.view.animation.Animation;

import com.fenviro.bimadeep.ContactUsActivity;
import com.ixtalix.tab_bimadeep.R;

final class ContactAnimationListener implements Animation.AnimationListener {
	/**
	 * Provides the activity used to launch the contact screen.
	 */
	final ContactButtonListener buttonListener;
	ContactAnimationListener(ContactButtonListener listener)
	{
		buttonListener=listener;
	}
	
	
	 public final void onAnimationEnd(final Animation animation) {
	        // HERE WE WANT TO MOVE TO THE NEXT WINDOW        
		 	  buttonListener.activity.startActivity(new Intent(buttonListener.activity, ContactUsActivity.class));
		 	  // Must come after startActivity to swap the default transition for this launch with
		 	  // the slide animations.
		 	  buttonListener.activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
	    }


	    public final void onAnimationRepeat(final Animation animation) {
	    }


	    public final void onAnimationStart(final Animation animation) {
	    }
}
