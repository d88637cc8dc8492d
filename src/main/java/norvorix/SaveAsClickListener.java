/*
 * Save-as button handler. It first saves the activity's layout image, then opens the SaveAs screen
 * with "type" set to "Save" in the extras. The activity waits for that screen's result.
 */
package norvorix;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixtalix.tab_bimadeep.ComboMixActivity;
import com.ixtalix.tab_bimadeep.SaveAs;

public final class SaveAsClickListener implements View.OnClickListener {
	 final ComboMixActivity activity;
	public SaveAsClickListener(ComboMixActivity activity) {
		this.activity=activity;
	}


	public final void onClick(View v) {
		
		 	// The layout image is saved before SaveAs opens, outside the try, so a failure here
		 	// stops the launch.
		 	activity.saveLayoutImage();
			try{
		    	 
				Intent intent = new Intent(activity, SaveAs.class);
		    	 Bundle b = new Bundle();
		    	 b.putString("type", "Save");
		    	 intent.putExtras(b);
		    	
		    	 // Request code 1 identifies this launch when the result returns. Any launch
		    	 // failure is printed and ignored.
		    	 activity.startActivityForResult(intent,1);
		                 
			}catch(Exception e)
			{
				e.printStackTrace();
			}
	}
}
