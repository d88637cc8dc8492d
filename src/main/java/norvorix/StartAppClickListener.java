/*
 * Click handler that passes the Start_app screen to its static promptExit method.
 */
package norvorix;

import android.view.View;

import com.fenviro.bimadeep.Start_app;

public final class StartAppClickListener  implements View.OnClickListener {
	final Start_app activity;
	 public StartAppClickListener(final Start_app activity) {
		this.activity=activity;
		
	}

	public final void onClick(final View v) {
		Start_app.promptExit(this.activity);
	}
}
