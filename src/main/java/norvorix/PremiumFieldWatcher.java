/*
 * Watches one input view on an Si_816 screen. After its text changes, it clears the validation
 * flag in the screen's plan model that belongs to that field. Only afterTextChanged does any work.
 */
package norvorix;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.fenviro.bimadeep.Si_816;

public final class PremiumFieldWatcher implements TextWatcher {
	
	private View watchedView;
	
	public PremiumFieldWatcher(Si_816 si_,View view)
	{
		this.screen = si_;
		this.watchedView = view;
	}
 
	final Si_816 screen;
	
	@Override
	public void afterTextChanged(Editable s) 
	{
		
		// The view is matched by id against the sum assured, DAB, TR and CIR fields in that order,
		// and the first match wins. A view matching none of them changes nothing.
		if(watchedView.getId() == Si_816.getSumAssuredField(this.screen).getId())
		{
			Si_816.getPlanModel(screen).setSAValidated(false);
			Si_816.resetSumAssuredCache(screen);
			screen.validFlag = true;
			// The FAB column is set from the peeked sum assured, and refreshFab runs only when the
			// term is 15 or more. A term of 12 skips the refresh.
			Si_816.getPlanModel(screen).setFABColumn(Si_816.peekSumAssured(screen));			
			if (Si_816.getTerm(screen) >= 15) {
				Si_816.refreshFab(screen);
			}			
		}
		else if(watchedView.getId() == Si_816.getDabField(screen).getId())
		{
			// Only the exact text "0" keeps the rider validated. "00" or an empty field do not
			// equal "0", so they clear the flag.
			if(!Si_816.getDabField(screen).getText().toString().equals("0"))
			{
				Si_816.getPlanModel(screen).setDABValidated(false);
			}
		}
		else if (watchedView.getId() == Si_816.getTrField(screen).getId())
		{
			
			if(!Si_816.getTrField(screen).getText().toString().equals("0"))
			{
				Si_816.getPlanModel(screen).setTRValidated(false);
			}
		}
		else if (watchedView.getId() == Si_816.getCirField(screen).getId())
		{
			if(!Si_816.getCirField(screen).getText().toString().equals("0"))
			{
				Si_816.getPlanModel(screen).setCIRValidated(false);
			}
		}
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) 
	{
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) 
	{
		
		
	}

}
