/*
 * Handles the keyboard's Done action on a text field: it hides the soft keyboard and moves the
 * cursor to the end of the activity's policy holder field.
 */
package norvorix;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.ixtalix.tab_bimadeep.FamilyRegisterActivity;

public final class FamilyEditorActionListener implements TextView.OnEditorActionListener
{
	final FamilyRegisterActivity activity;
	
	public FamilyEditorActionListener(FamilyRegisterActivity familyregisteractivity)
	{
		super();
		activity = familyregisteractivity;
		
	}

	@Override
	public final boolean onEditorAction(TextView textview, int i, KeyEvent keyevent)
	{
		boolean handled=false;
		// Only IME_ACTION_DONE is consumed. Any other action returns false, so the default
		// handling still runs.
		if(i==EditorInfo.IME_ACTION_DONE)
		{
			InputMethodManager inputmethodmanager = (InputMethodManager)textview.getContext().getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
			inputmethodmanager.hideSoftInputFromWindow(textview.getWindowToken(), 0);
			// Passing the text length as both start and end collapses the selection after the last
			// character; for text of length 5, the cursor goes after the fifth character.
			FamilyRegisterActivity.getPolicyHolderField(activity).setSelection(FamilyRegisterActivity.getPolicyHolderField(activity).getText().length(), FamilyRegisterActivity.getPolicyHolderField(activity).getText().length());
			handled = true;
		}
		return handled;
	}
}
