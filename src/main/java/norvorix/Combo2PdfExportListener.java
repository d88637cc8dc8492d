package norvorix;

import android.os.Environment;
import android.view.View;

import com.ixtalix.tab_bimadeep.ComboMixActivity2;

public final class Combo2PdfExportListener implements View.OnClickListener {
	final ComboMixActivity2 activity;
	
	public Combo2PdfExportListener(ComboMixActivity2 combo_Mix)
	{
		this.activity=combo_Mix;
	}
	
	

	public final void onClick(View v)
	{
			
							
			if(!ComboMixActivity2.isPdfReady(activity)) {
				
				activity.saveScreenshot();
				
				
				ComboMixActivity2.setFilePath(activity, Environment.getExternalStorageDirectory().toString());
				ComboMixActivity2.setFileName(activity, ComboMixActivity2.getClientName());
				
				
				ComboMixActivity2.setPdfTask(activity, new Combo2PdfCreateTask(activity));
				
				ComboMixActivity2.getPdfTask(activity).setContext(activity);
				ComboMixActivity2.getPdfTask(activity).setDirectory(ComboMixActivity2.getFilePath(activity));
				ComboMixActivity2.getPdfTask(activity).setFileName(ComboMixActivity2.getFileName(activity));
				ComboMixActivity2.getPdfTask(activity).execute();
				
			}
		activity.sendMail();
		
	}
		
	}
