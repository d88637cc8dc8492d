/*
 * Click handler that runs the main menu activity's back behaviour, as if the back key were
 * pressed.
 */
package norvorix;

import android.view.View;

import com.fenviro.bimadeep.MainMenuActivity;

public final class MainMenuBackListener implements View.OnClickListener {
	 final MainMenuActivity activity;
	 
	 public MainMenuBackListener(MainMenuActivity mm){
	  activity = mm;
	 }
	 @Override
	 public void onClick(View v) {
	  activity.onBackPressed();
	 }

}
