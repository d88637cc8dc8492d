/*
 * Checkbox for one table row that, on construction, registers itself in the activity's
 * parent-member collection at its row index and attaches a listener copying its checked state into
 * the row's MemberEntry.
 */
package norvorix;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.TableRow;

import com.ixtalix.tab_bimadeep.P904_Activity;

public final class P904RowCheckBox extends CheckBox {
	private TableRow row;
	private int position;
	final P904_Activity activity;

	public P904RowCheckBox(P904_Activity activity, Context context, final int position,
			final TableRow row, final MemberEntry state) {
		super(context);

		this.activity = activity;
		this.position = position;
		this.row = row;

		P904_Activity.getParentMembers(activity).add(position, this);

		this.setOnCheckedChangeListener(
				new P904CheckedListener(this, state));
	}


	public TableRow getRow() {
		return row;
	}
}
