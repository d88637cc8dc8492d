/*
 * Captures the current layout as an image, then opens the SaveAs screen in "Save" mode and expects
 * a result under request code 1.
 */
package norvorix;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixtalix.tab_bimadeep.SaveAs;
import com.ixtalix.tab_bimadeep.ULPresActivity;

public final class PresSaveAsClickListener implements View.OnClickListener {
  final ULPresActivity activity;

  public PresSaveAsClickListener(ULPresActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    this.activity.saveLayoutAsImage();
    // If SaveAs cannot be started, the exception is only printed, and the layout image has already
    // been captured.
    try {
      Intent intent = new Intent(this.activity, SaveAs.class);
      Bundle b = new Bundle();
      b.putString("type", "Save");
      intent.putExtras(b);
      this.activity.startActivityForResult(intent, 1);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
