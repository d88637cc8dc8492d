/*
 * Runs when the main-menu button's fade-out ends, opening MainMenuActivity from the button
 * listener's Start_app activity with a slide-left transition. The start and repeat callbacks do
 * nothing.
 */
package norvorix;

import android.content.Intent;
import android.view.animation.Animation;

import com.fenviro.bimadeep.MainMenuActivity;
import com.ixtalix.tab_bimadeep.R;

final class MainMenuAnimationListener implements Animation.AnimationListener {
	/**
	 * Source of the activity that launches the main menu.
	 */
	final MainMenuButtonListener am;

	 MainMenuAnimationListener(MainMenuButtonListener me) {
		am=me;
		
	}

		public final void onAnimationEnd(Animation animation) 
		{
		    Intent mainIntent = new Intent(am.activity, MainMenuActivity.class);
		    am.activity.startActivity(mainIntent);
		    // Called after startActivity so this launch uses the slide animations instead of the
		    // default transition.
		    am.activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
		}

		public final void onAnimationRepeat(Animation animation) {
		}

		public final void onAnimationStart(Animation animation) {
		}

	}
