/*
 * Runs when the calculator button's fade-out ends, opening the Inscalculator screen from the
 * button listener's Start_app activity with a slide-left transition. The start and repeat
 * callbacks do nothing.
 */
package norvorix;

import android.content.Intent;
import android.view.animation.Animation;

import com.fenviro.bimadeep.Inscalculator;
import com.ixtalix.tab_bimadeep.R;

final class CalculatorAnimationListener implements Animation.AnimationListener {
	/**
	 * Gives this listener the activity it uses to launch the next screen.
	 */
	final CalculatorButtonListener buttonListener;
	CalculatorAnimationListener(CalculatorButtonListener listener)
	{
		buttonListener=listener;
	}
	
	 public final void onAnimationEnd(Animation animation) {
	        // HERE WE WANT TO MOVE TO THE NEXT WINDOW        
		 	  buttonListener.activity.startActivity(new Intent(buttonListener.activity, Inscalculator.class));
		 	  // overridePendingTransition has to follow startActivity, where it replaces the
		 	  // default transition for that launch with the two slide animations.
		 	  buttonListener.activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
	    }

	    public final void onAnimationRepeat(Animation animation) {
	    }

	    public final void onAnimationStart(Animation animation) {
	    }
}
