/*
 * Copies a compound button's new checked state onto a second checkbox and passes the same flag to
 * the activity's show-features setting, so the two boxes and the activity stay in step.
 */
package norvorix;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.ixtalix.tab_bimadeep.ULPresActivity;

public final class PresCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
  final ULPresActivity activity;

  private final CheckBox checkBox;


  public PresCheckedChangeListener(ULPresActivity activity, CheckBox checkBox) {
    this.activity = activity;
    this.checkBox = checkBox;
  }

  @Override
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    this.checkBox.setChecked(isChecked);
    ULPresActivity.setShowFeatures(this.activity, isChecked);
  }
}
