package norvorix;

import android.view.View;

import com.ixtalix.tab_bimadeep.UpActivity;

final class PolicyButtonClickListener implements View.OnClickListener {
	final PolicyButton button;
	PolicyButtonClickListener(PolicyButton button) {
		super();
		this.button = button;
	}
	public final void onClick(View view) {
		UpActivity.clearBusy(button.activity);
		UpActivity.clearLoading(button.activity);
		// The label picks the task: out of range goes to UpFupDataTask, in range to AgentDataTask.
		// Both get the label and this button.
		boolean flag = UpActivity.isYearInRange(this.button.activity, button.label);
		if(!flag){
			UpFupDataTask fupdata = new UpFupDataTask(button.activity, (byte) 0);
	   	 	fupdata.setDateRange(button.label);
	   	 	fupdata.setButton(button);
	   	 	fupdata.execute(new Void[0]);
		}else{
			AgentDataTask adata = new AgentDataTask(button.activity, (byte) 0);
	   	 	adata.setDateRange(button.label);
	   	 	adata.setButton(button);
	   	 	adata.execute(new Void[0]);
		}
	}
}
