package norvorix;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.ixtalix.tab_bimadeep.Si_837;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.joda.time.DateTime;
import org.joda.time.Period;
import org.joda.time.PeriodType;

public final class Si837ProposalDateSetListener implements
        DatePickerDialog.OnDateSetListener {

    final Si_837 form;
    private Si837ProposalDateSetListener(Si_837 form) {
        this.form = form;
    }

    /**
     * The byte argument is ignored; this simply forwards to the private constructor.
     */
    Si837ProposalDateSetListener(Si_837 f, byte b) {
        this(f);
    }

    @Override
    public final void onDateSet(DatePicker view, int yearSelected,
                                int monthOfYear, int dayOfMonth) {
        view.updateDate(yearSelected, monthOfYear, dayOfMonth);
        String day = Si_837.padTwoDigits(String.valueOf(dayOfMonth));
        String monthText = Si_837.padTwoDigits(String.valueOf(monthOfYear + 1));
        Calendar cal = GregorianCalendar.getInstance();
        cal.set(yearSelected, monthOfYear, dayOfMonth);

        Si_837.setDobMillis(form, cal.getTimeInMillis());
        Si_837.getNowMillis(form);

        Si_837.getDobMillis(form);
        DateTime pickedDate = new DateTime(Si_837.getDobMillis(form));

        DateTime today = new DateTime();

        // elapsed time from the start date up to today
        Period period = new Period(pickedDate, today, PeriodType.yearMonthDay());
        System.out.println(" user is " + period.getYears() + " years "
                + period.getMonths() + " months " + period.getDays());
        long tnum_yr = period.getYears();
        long tnum_mnth = period.getMonths();
        // Days are passed one higher than the period, e.g. 2 years 3 months 10 days reaches
        // selectAge as 2, 3, 11. A start date after today gives negative fields.
        long tnum_days = period.getDays() + 1;
        Si_837.setCurrentYear(form, yearSelected);

        // DatePicker months count from 0, so March arrives as 2 and is stored as 3.
        Si_837.setCurrentMonth(form, monthOfYear + 1);

        Si_837.setCurrentDay(form, dayOfMonth);

        Si_837.setDobText(form, day + " - " + monthText + " - "
                + yearSelected);
        Si_837.selectAge(form, tnum_yr, tnum_mnth, tnum_days);
        Si_837.getDobPicker(form).hide();
    }
}
