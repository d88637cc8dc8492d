/*
 * List item handler for DMActivity. The name at the clicked position, read from the activity's
 * adapter, becomes the current action, which is then performed.
 */
package norvorix;

import android.view.View;
import android.widget.AdapterView;

import com.ixtalix.tab_bimadeep.DMActivity;

public final class DMItemClickListener  implements AdapterView.OnItemClickListener {
	
	
	final DMActivity dmActivity;
	
	 public DMItemClickListener(DMActivity  dmActivity) {
		this.dmActivity=dmActivity;
	}

		public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{
				 // performAction takes no argument, so the action has to be stored on the activity
				 // before it is called.
				 DMActivity.setAction(dmActivity,DMActivity.getAdapter(dmActivity).getNameAt(position));
				
				DMActivity.performAction(dmActivity);
		    } 
			
	}
