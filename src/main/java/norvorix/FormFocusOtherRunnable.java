/*
 * When run, moves input focus to the field returned by M814.getCirEditText, for example after
 * being posted to a view.
 */
package norvorix;

import com.ixtalix.tab_bimadeep.M814;

public final class FormFocusOtherRunnable implements Runnable
{

	final M814 owner;
	
    public FormFocusOtherRunnable(M814 plan814activity)
	{
		super();
		owner = plan814activity;
		
	}

    
	

	@Override
	public final void run()
	{
		M814.getCirEditText(owner).requestFocus();
	}
}
