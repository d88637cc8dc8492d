/*
 * Switches the screen between two input modes when the radio group's checked button changes. The
 * first radio shows the first layout and the submit button and hides the second layout; the second
 * radio does the reverse. Either choice also resets the download count, replaces the four policy
 * collections with new empty ones and sets the finance year to 0, so nothing fetched in the
 * previous mode carries over.
 */
package norvorix;

import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ixtalix.tab_bimadeep.UpActivity;

import java.util.ArrayList;
import java.util.HashMap;

public final class ModeSelectionListener implements RadioGroup.OnCheckedChangeListener {
	final UpActivity activity;
	private final RadioButton firstRadio;
	private final LinearLayout firstLayout;
	private final LinearLayout secondLayout;
	private final RadioButton secondRadio;
	public ModeSelectionListener(UpActivity activity, RadioButton firstRadio, LinearLayout firstLayout, LinearLayout secondLayout, RadioButton secondRadio) {
		super();
		this.activity = activity;
		this.firstRadio = firstRadio;
		this.firstLayout = firstLayout;
		this.secondLayout = secondLayout;
		this.secondRadio = secondRadio;
	}
	/**
	 * Any other checked id, including -1 when the group is cleared, leaves the screen and state as
	 * they are.
	 */
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		if(checkedId == firstRadio.getId()){
			firstLayout.setVisibility(android.view.View.VISIBLE);
			UpActivity.getSubmitButton(activity).setVisibility(android.view.View.VISIBLE);
			secondLayout.setVisibility(android.view.View.GONE);
			UpActivity.resetDownloadCount(activity);
			UpActivity.setPoliciesByKey(activity, new HashMap());
			UpActivity.setPolicyDetails(activity, new HashMap());
			UpActivity.setPolicyNumbers(activity, new ArrayList());
			UpActivity.setResultMap(activity, new HashMap());
			// A finance year of 0 makes UpFupDataTask end its range on today's day and month of
			// next year.
			UpActivity.setFinYear(activity, 0);
		}
		else if(checkedId == secondRadio.getId()){
			// Same reset as the first branch, done here before the layouts are swapped.
			UpActivity.resetDownloadCount(activity);
			UpActivity.setFinYear(activity, 0);
			UpActivity.setPoliciesByKey(activity, new HashMap());
			UpActivity.setPolicyDetails(activity, new HashMap());
			UpActivity.setPolicyNumbers(activity, new ArrayList());
			UpActivity.setResultMap(activity, new HashMap());
			firstLayout.setVisibility(android.view.View.GONE);
			UpActivity.getSubmitButton(activity).setVisibility(android.view.View.GONE);
			secondLayout.setVisibility(android.view.View.VISIBLE);
		}
	}
}
