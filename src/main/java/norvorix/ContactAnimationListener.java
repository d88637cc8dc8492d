package norvorix;

import android.content.Intent;
import android.view.animation.Animation;

import com.fenviro.bimadeep.ContactUsActivity;
import com.ixtalix.tab_bimadeep.R;

final class ContactAnimationListener implements Animation.AnimationListener {
	final ContactButtonListener p;
	ContactAnimationListener(ContactButtonListener l)
	{
		p=l;
	}
	
	
	 public final void onAnimationEnd(final Animation animation) {
	        // HERE WE WANT TO MOVE TO THE NEXT WINDOW        
	        final Intent mainIntent = new Intent(p.pr, ContactUsActivity.class);
		 	  p.pr.startActivity(mainIntent);
		 	  p.pr.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
	    }


	    public final void onAnimationRepeat(final Animation animation) {
	    }


	    public final void onAnimationStart(final Animation animation) {
	    }
}
