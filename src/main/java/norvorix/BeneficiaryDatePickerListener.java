/*
 * Click handler that builds a new themed date picker dialog for the Mb841 form, seeds it with the
 * form's stored day, month and year, stores it on the form and shows it.
 * BeneficiaryDateSetListener receives the chosen date.
 */
package norvorix;

import android.app.DatePickerDialog;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.ixtalix.tab_bimadeep.Mb841;

public final class BeneficiaryDatePickerListener implements View.OnClickListener {
   final Mb841 form;

   public BeneficiaryDatePickerListener(Mb841 form) {
      this.form = form;
   }

   @Override
   public final void onClick(View view) {
      // The form stores months as 1-12 and the dialog expects 0-11, so stored month 3 opens as
      // index 2.
      Mb841.setDatePicker(this.form, new DatePickerDialog(new ContextThemeWrapper(this.form, android.R.style.Theme_DeviceDefault_Dialog), new BeneficiaryDateSetListener(this.form, (byte)0), Mb841.getCurrentYear(this.form), Mb841.getCurrentMonth(this.form) - 1, Mb841.getCurrentDay(this.form)));
      Mb841.getDatePicker(this.form).updateDate(Mb841.getCurrentYear(this.form), Mb841.getCurrentMonth(this.form) - 1, Mb841.getCurrentDay(this.form));
      Mb841.getDatePicker(this.form).show();
   }
}
