/*
 * Stores a picked date on the Revival activity as year, month and day. Once all three are set, it
 * refreshes the activity's risk date label.
 */
package norvorix;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.fenviro.bimadeep.Revival;

public final class RevivalDateSetListener implements DatePickerDialog.OnDateSetListener {
   final Revival owner;

   public RevivalDateSetListener(Revival revival) {
      this.owner = revival;
   }

   @Override
   public final void onDateSet(DatePicker picker, int year, int month, int day) {
      Revival.setRiskYear(this.owner, year);
      // The month is the picker's zero-based value, stored unchanged.
      Revival.setRiskMonth(this.owner, month);
      Revival.setRiskDay(this.owner, day);
      Revival.refreshRiskDateLabel(this.owner);
   }
}
