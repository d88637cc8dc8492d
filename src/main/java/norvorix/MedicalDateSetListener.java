/*
 * Copies the year, month and day picked in a date dialog onto the Medical_reprot activity, then
 * asks the activity to refresh its birth date from them.
 */
package norvorix;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.fenviro.bimadeep.Medical_reprot;

/**
 * Stores the date chosen in the medical report date picker.
 */
public final class MedicalDateSetListener implements DatePickerDialog.OnDateSetListener {

    final Medical_reprot activity;

    public MedicalDateSetListener(Medical_reprot activity) {
        this.activity = activity;
    }

    @Override
    public final void onDateSet(DatePicker view, int yearInput, int monthInput,
                                int dayInput) {
        Medical_reprot.setYear(activity, yearInput);
        // The month goes in as the picker gives it, counting from 0, so March arrives as 2.
        Medical_reprot.setMonth(activity, monthInput);
        Medical_reprot.setDay(activity, dayInput);
        Medical_reprot.updateBirthdate(activity);
    }
}
