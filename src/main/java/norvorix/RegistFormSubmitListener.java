/*
 * Checks the registration form when its button is pressed and, if every field passes, starts a
 * background registration task. Each field's text is first stored in RegistActivity's static
 * slots. The fields are then checked in a fixed order: name, address, customer mobile, branch,
 * dealer mobile. The first failing check shows a message dialog and ends the click, so later
 * fields are not checked.
 */
package norvorix;

import android.view.View;
import android.widget.EditText;

import com.ixtalix.tab_bimadeep.RegistActivity;

public final class RegistFormSubmitListener implements View.OnClickListener {

    final RegistActivity activity;

    public RegistFormSubmitListener(RegistActivity activity) {
    	this.activity = activity;
    }

    public final void onClick(View btn) {
		
    	EditText edName=(EditText)activity.findViewById(com.ixtalix.tab_bimadeep.R.id.ed_name);
    	EditText edAddress=(EditText)activity.findViewById(com.ixtalix.tab_bimadeep.R.id.ed_address);
    	EditText edMobile=(EditText)activity.findViewById(com.ixtalix.tab_bimadeep.R.id.ed_mobile);
    	EditText edBranch=(EditText)activity.findViewById(com.ixtalix.tab_bimadeep.R.id.ed_branch);
    	EditText edDealerNo=(EditText)activity.findViewById(com.ixtalix.tab_bimadeep.R.id.ed_dealerNo);
    	
    	// Values are stored before they are checked, so they stay in RegistActivity even when a
    	// check fails. The mapping is: name to PendingMessage, address to SecondCode, mobile to
    	// FirstCode, dealer number to ThirdCode, branch to FourthCode.
    	RegistActivity.setPendingMessage(edName.getText().toString());
    	RegistActivity.setSecondCode(edAddress.getText().toString());
    	RegistActivity.setThirdCode(edDealerNo.getText().toString());
    	RegistActivity.setFourthCode(edBranch.getText().toString());
    	RegistActivity.setFirstCode(edMobile.getText().toString());
    	  
    	if(RegistActivity.getPendingMessage().equals(""))
    	{
    		RegistActivity.showMessageDialog(activity, "Please Enter Name.", activity);
    	}else if(RegistActivity.getPendingMessage().length() < 3)
    	{
    		// Name, address and branch need at least three characters: "Ab" fails here, while
    		// "Abe" passes.
    		RegistActivity.showMessageDialog(activity, "Please Enter Atleast Three Character of Name.", activity);
    	}else
    	if(RegistActivity.getSecondCode().equals(""))
    	{
    		RegistActivity.showMessageDialog(activity, "Please Enter Address.", activity);
    	}else if(RegistActivity.getSecondCode().length() < 3)
    	{
    		RegistActivity.showMessageDialog(activity, "Please Enter Atleast Three Character of Address.", activity);
    	}else
    	if(RegistActivity.getFirstCode().equals(""))
    	{
    		RegistActivity.showMessageDialog(activity, "Please Enter Customer Mobile Number.", activity);
    	}else if(RegistActivity.getFirstCode().length() < 10)
    	{
    		// Only the length is tested: "98765" has five characters and fails, and any text of
    		// ten or more characters passes.
    		RegistActivity.showMessageDialog(activity, "Please Enter Ten Digit Customer Mobile Number.", activity);
    	}else
    	if(RegistActivity.getFourthCode().equals(""))
    	{
    		RegistActivity.showMessageDialog(activity, "Please Enter Branch.", activity);
    	}else if(RegistActivity.getFourthCode().length() < 3)
    	{
    		RegistActivity.showMessageDialog(activity, "Please Enter Atleast Three Character of Branch.", activity);
    	}else
    	if(RegistActivity.getThirdCode().equals(""))
    	{
    		RegistActivity.showMessageDialog(activity, "Please Enter Dealer Mobile Number.", activity);
    	}else if(RegistActivity.getThirdCode().length() < 10)
    	{
    		RegistActivity.showMessageDialog(activity, "Please Enter Ten Digit Dealer Mobile Number.", activity);
    	}else{
    		
    		// Each valid submit creates a new RegistrationServiceTask and stores it on the
    		// activity. setActivity is called before execute, so the activity is set before the
    		// task starts.
    		RegistActivity.setListener(activity, new RegistrationServiceTask(activity));
    		RegistActivity.getListener(activity).setActivity(activity);
    		RegistActivity.getListener(activity).execute(new Void[] {});

    	}
		  
    	
    }
}
