package norvorix;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;

import com.fenviro.bimadeep.Start_app;
import com.ixtalix.tab_bimadeep.R;

public final class ContactButtonListener  implements View.OnClickListener {
	final Start_app pr;
	private final Button button;

	
	public ContactButtonListener(Start_app  it, Button cb) {
		this.pr=it;
		this.button=cb;
	}


	public final void onClick(final View v) {
		final Animation anim = AnimationUtils.loadAnimation(pr, R.anim.fade_out);
        anim.setAnimationListener(new ContactAnimationListener(this));
        button.startAnimation(anim);
    }

}
