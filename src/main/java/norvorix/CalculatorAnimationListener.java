package norvorix;

import android.content.Intent;
import android.view.animation.Animation;

import com.fenviro.bimadeep.Inscalculator;
import com.ixtalix.tab_bimadeep.R;

final class CalculatorAnimationListener implements Animation.AnimationListener {
	final CalculatorButtonListener p;
	CalculatorAnimationListener(CalculatorButtonListener pp)
	{
		p=pp;
	}
	
	 public final void onAnimationEnd(Animation animation) {
	        // HERE WE WANT TO MOVE TO THE NEXT WINDOW        
		 Intent mainIntent = new Intent(p.activity, Inscalculator.class);
		 	  p.activity.startActivity(mainIntent);
		 	  p.activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
	    }

	    public final void onAnimationRepeat(Animation animation) {
	    }

	    public final void onAnimationStart(Animation animation) {
	    }
}
