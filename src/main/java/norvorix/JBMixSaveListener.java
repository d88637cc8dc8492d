/*
 * On click, saves the layout as an image, then opens the SaveAs screen in "Save" mode and expects
 * the result under request code 1.
 */
package norvorix;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixtalix.tab_bimadeep.JB_MixActivity;
import com.ixtalix.tab_bimadeep.SaveAs;

public final class JBMixSaveListener implements View.OnClickListener
{

	final JB_MixActivity activity;
	
	public JBMixSaveListener(JB_MixActivity jb_mixactivity)
	{
		 super();
		 activity = jb_mixactivity;
		 
		
	}
	@Override
	public final void onClick(View view)
	{
		// The image is saved first, and it stays saved even if launching SaveAs then throws.
		activity.saveLayoutAsImage();
		try
		{
			Intent intent = new Intent(activity, SaveAs.class);
			Bundle bundle = new Bundle();
			bundle.putString("type", "Save");
			intent.putExtras(bundle);
			activity.startActivityForResult(intent, 1);
		}
		catch(Exception exception)
		{
			exception.printStackTrace();
		}
	}
}
