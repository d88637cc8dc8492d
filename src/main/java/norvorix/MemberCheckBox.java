/*
 * A checkbox for one extra-member row. It registers itself in the activity's extra-members list at
 * its index and links its checked state to the member's deleted flag through
 * MemberCheckedChangeListener.
 */
package norvorix;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.TableRow;

import com.fenviro.bimadeep.P904_Activity;

import sellaren.OtherMembers;

public final class MemberCheckBox
  extends CheckBox
{
  public MemberCheckBox(P904_Activity activity, Context context, int index, TableRow row, OtherMembers member)
  {
    super(context);
    this.activity = activity;
    this.index = index;
    this.row = row;
    // add(index, ...) shifts later entries, and index must lie between 0 and the list's current
    // size or the add throws.
    P904_Activity.getExtraMembers(activity).add(index, this);
    setOnCheckedChangeListener(new MemberCheckedChangeListener(this, member));
  }

  /**
   * index
   */
  private int index;
  /**
   * table row
   */
  private TableRow row;
  final P904_Activity activity;

  public final TableRow getRow()
  {
    return this.row;
  }
}
