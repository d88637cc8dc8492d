/*
 * Works out an advance-premium quote from two dates, a pay mode and premium figures entered on one
 * screen. The activity hands itself to listener objects, which can read and write its public
 * fields. calculateDuration turns the start and end date fields into a month count.
 * getDiscountRate looks up a discount factor for a mode and installment count in the SQLite
 * database. showPremiumInfo reports the values held in the fields. The date fields are state
 * shared between the date pickers and calculateDuration, and the static database handle is
 * reopened and closed on each rate lookup.
 */
package com.fenviro.bimadeep;

import android.app.Activity;
import welsarel.BimadeepDatabaseHelper;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.ixtalix.tab_bimadeep.R;

import norvorix.PremCalcStartDateListener;
import norvorix.SendSmsClickListener;
import norvorix.CancelClickListener;
import norvorix.PremCalcEndDateListener;
import norvorix.PremCalcItemSelectedListener;
import norvorix.CloseButtonListener;
import norvorix.BackButtonListener;
import norvorix.PremiumSubmitListener;
import norvorix.DialogZeroClickListener;
import norvorix.DialogOneClickListener;
import norvorix.NoOpPremiumDialogListener;

import java.util.Calendar;

public class Advance_prem_calc extends Activity 
{
	private static SQLiteDatabase database;
	int years;
	int days;
	public int months;
	int currentYear;
	int currentMonth;
	int currentDay;
	public int startYear, endYear;
	public int startMonth, endMonth;
	public int startDay, endDay;
	public int premium, benefit, noOfPremiums, totalPremium;
	public float bonus, discount, payablePremium;
	public String message;
	/**
	 * Index into payModes (0 Yearly, 1 Half-Yearly, 2 Quarterly, 3 Monthly); showPremiumInfo picks
	 * its message text by this value.
	 */
	public int payMode = 0;
	public int defaultMode = 0;
	public EditText premiumField;
	public EditText noOfPremiumField;
	Calendar calendar;
	Button backButton, calculateButton;
	public Button paymentDateButton, fduDateButton;
	public String premiumText;
	public Spinner payModeSpinner;
	String[] payModes = { "Yearly", "Half-Yearly", "Quarterly", "Monthly" };
	public static String databaseDir = "/data/data/com.eclatsol.bimadeep/databases/";
	private static String databaseName = "Bimadeep.sqlite";
	/**
	 * Starting path only; onCreate replaces it with the helper's DB_PATH plus the same file name.
	 */
	String databasePath = databaseDir + databaseName;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.advance_primium_calc);
		// Runs before databasePath is set and before any rate lookup opens the file.
		new BimadeepDatabaseHelper(this).createDataBase();
		databasePath = BimadeepDatabaseHelper.DB_PATH + databaseName;
		calculateButton = (Button) findViewById(R.id.advance_calculate);
		backButton = (Button) findViewById(R.id.advance_back);
		paymentDateButton = (Button) findViewById(R.id.ad_payment_date);
		fduDateButton = (Button) findViewById(R.id.ad_fdu_date);
		premiumField=(EditText)findViewById(R.id.ad_premium);
		noOfPremiumField=(EditText)findViewById(R.id.ad_no_premium);
		payModeSpinner = (Spinner) findViewById(R.id.pay_mode);
		calendar = Calendar.getInstance();
		currentYear = calendar.get(Calendar.YEAR);
		// Calendar.MONTH counts from zero, so one is added for display; March comes back as 2 and
		// is shown as 03.
		currentMonth = calendar.get(Calendar.MONTH) + 1;
		currentDay = calendar.get(Calendar.DAY_OF_MONTH);
		// Pads day and month to two digits, so day 5 of month 3 shows as 05-03- followed by the
		// year.
		String  day=currentDay+"";
		if(day.length()==1)
			day="0"+day;
		String  month=currentMonth+"";
		if(month.length()==1)
			month="0"+month;
		paymentDateButton.setText(day+"-"+month+"-"+currentYear);
		fduDateButton.setText(day+"-"+month+"-"+currentYear);
		// Both dates start as today, so a duration computed before any date is picked comes out as
		// zero months.
		startYear = endYear = currentYear;
		startMonth = endMonth = currentMonth;
		startDay = endDay = currentDay;
		ArrayAdapter<String> aa = new ArrayAdapter<String>(
				this,
				android.R.layout.simple_spinner_item, payModes);
		aa
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		payModeSpinner.setAdapter(aa);
		payModeSpinner.setOnItemSelectedListener(new PremCalcItemSelectedListener(this));
		backButton.setOnClickListener(new CloseButtonListener(this));
		Button resetButton=(Button)findViewById(R.id.advance_primium_back);
		resetButton.setOnClickListener(new BackButtonListener(this));
		calculateButton.setOnClickListener(new PremiumSubmitListener(this));
		// The ids 0 and 1 passed through these listeners match the cases in onCreateDialog.
		paymentDateButton.setOnClickListener(new DialogZeroClickListener(this));
		fduDateButton.setOnClickListener(new DialogOneClickListener(this));
	}

	@Override
	protected Dialog onCreateDialog(int id) 
	{
		// Each picker opens at the calendar's date and first resets its matching fields to it; the
		// month stored here is Calendar's zero-based value.
		switch (id) 
		{
		case 0:
			startYear = calendar.get(Calendar.YEAR);
			startMonth = calendar.get(Calendar.MONTH);
			startDay = calendar.get(Calendar.DAY_OF_MONTH);
			return new DatePickerDialog(this, startDateListener, startYear, startMonth,
					startDay);
		case 1:
			endYear = calendar.get(Calendar.YEAR);
			endMonth = calendar.get(Calendar.MONTH);
			endDay = calendar.get(Calendar.DAY_OF_MONTH);
			return new DatePickerDialog(this, endDateListener, endYear, endMonth,
					endDay);
		default:
			return null;
		}
	}

	/**
	 * Picker callbacks receive the activity so they can write the start or end fields used by
	 * calculateDuration.
	 */
	private DatePickerDialog.OnDateSetListener startDateListener = new PremCalcStartDateListener(this);
	private DatePickerDialog.OnDateSetListener endDateListener = new PremCalcEndDateListener(this);

	/**
	 * Sets years, days and months from the start and end fields, with months as the rounded total.
	 * For example, start day 10 month 3 and end day 5 month 6 two years later give years 2 and
	 * months 3. The earlier end day lowers months to 2, and days is -5 + 30 = 25. That rounds up
	 * to 3 months, for 27 in total.
	 */
	public static void calculateDuration(Advance_prem_calc activity) 
	{
		activity.years = activity.endYear - activity.startYear;
		if (activity.startMonth > activity.endMonth)
			activity.years = activity.years - 1;
		else if (activity.endMonth == activity.startMonth) 
		{
			if (activity.startDay > activity.endDay)
				activity.years = activity.years - 1;
		}
		activity.months = activity.endMonth - activity.startMonth;
		if (activity.startMonth > activity.endMonth
				|| (activity.startMonth == activity.endMonth && activity.startDay > activity.endDay))
			activity.months = activity.months + 12;
		if (activity.startDay > activity.endDay)
			activity.months = activity.months - 1;
		activity.days = activity.endDay - activity.startDay;
		if (activity.startDay > activity.endDay)
			activity.days = activity.days + 30;
		// A leftover of 15 days or more counts as a whole month; when the end day is earlier, days
		// is taken against a 30-day month.
		if (activity.days >= 15)
			activity.months = activity.months + 1;
		activity.months = activity.months + activity.years * 12;
	}

	public final float getDiscountRate(String mode, int num) 
	{
		float discount = 0.00f;
		int count;
		int years;
		try 
		{
			// An open failure is only printed; the query below then uses whatever handle database
			// already holds.
			database = SQLiteDatabase.openDatabase(databasePath, null,
					SQLiteDatabase.OPEN_READONLY);
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		// Up to 12 installments are looked up as they are; larger counts split into whole years
		// and a remainder, so 30 becomes years 2 with num 6, and 24 becomes years 2 with num 0.
		if (num <= 12) 
		{
			years = 0;
		} 
		else 
		{
			years = num / 12;
			num = num % 12;
		}
		// The 12-installment row gives the yearly factor from the fourth column; the loop never
		// moves the cursor, so the first matching row is used, and with no row discount stays 0.
		String query = "SELECT * FROM Discounting WHERE 	mode=? AND installments=12";
		Cursor cursor = database.rawQuery(query, new String[] { mode });
		count = cursor.getCount();
		if (count <= 0) 
		{
		} 
		else 
		{
			cursor.moveToFirst();
			for (int i = 0; i < count; i++) 
			{
				discount = cursor.getFloat(3);
			}
		}
		cursor.close();
		database.close();
		try 
		{
			database = SQLiteDatabase.openDatabase(databasePath,null,SQLiteDatabase.OPEN_READONLY);
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		query = "SELECT * FROM Discounting WHERE mode=? AND installments=?";
		// Second lookup for the remainder count, reading its factor from the same fourth column.
		cursor = database.rawQuery(query, new String[] { mode, String.valueOf(num) });
		count = cursor.getCount();
		float percent = 0.00f;
		if (count <= 0) 
		{
		} 
		else 
		{
			cursor.moveToNext();
			for (int i = 0; i < count; i++) 
			{
				percent = cursor.getFloat(3);
			}
			// For 30 installments this is the 6-installment factor times the 12-installment factor
			// squared.
			percent = (float) (percent * (Math.pow(discount, years)));
		}
		// When the remainder has no row but whole years exist, such as remainder 0 from 24, the
		// result is the yearly factor to the power of years; with no row and no years it stays 0.
		if (years > 0 && count <= 0) 
		{
			percent = (float) Math.pow(discount, years);
		}
		cursor.close();
		database.close();
		return percent;
	}

	public static void showPremiumInfo(Advance_prem_calc activity) 
	{
		AlertDialog dialog = new AlertDialog.Builder(activity).create();
		dialog.setTitle("Information:");
		if (activity.payMode == 0) 
		{
			// The text is also kept in message, where listeners given the activity can reach it.
			activity.message = "Premium: " + activity.premiumText
					+ "\n Premium Mode: Yearly\n No.of Premium: "
					+ activity.noOfPremiums + "\n Total Premium: " + activity.totalPremium
					+ "\n ---------------------- \n You Have to pay premium: "
					+ activity.payablePremium + "\n your Benefit will be: " + activity.benefit;
			dialog.setMessage(activity.message);
		} 
		else if (activity.payMode == 1) 
		{
			activity.message = "Premium: " + activity.premiumText
					+ "\nPremium Mode:Half-Yearly\nNo.of Premium:"
					+ activity.noOfPremiums + "\n Total Premium:" + activity.totalPremium
					+ "\n ----------------------\n You Have to pay premium:"
					+ activity.payablePremium + "\n your Benefit will be:" + activity.benefit;
			dialog.setMessage(activity.message);
		} 
		else if (activity.payMode == 2)
				{
			activity.message = "Premium:" + activity.premiumText
					+ "\n  Premium Mode:Quartely\nNo.of Premium:"
					+ activity.noOfPremiums + "\n Total Premium:" + activity.totalPremium
					+ "  \n ----------------------    \n You Have to pay premium:"
					+ activity.payablePremium + "\n your Benefit will be: " + activity.benefit;
			dialog.setMessage(activity.message);
		} 
		else if (activity.payMode == 3)
				{
			activity.message = "Premium:" + activity.premiumText
					+ "\nPremium Mode:Monthly\nNo.of Premium:"
					+ activity.noOfPremiums + "\nTotal Premium:" + activity.totalPremium
					+ "\n----------------------    \nYou Have to pay premium:"
					+ activity.payablePremium + "\nyour Benefit will be:" + activity.benefit;
			dialog.setMessage(activity.message);
		} 
		else 
		{
			dialog.setMessage("Invalid Input");
		}
		// setButton3 adds the neutral button and setButton2 the negative one; both listeners
		// receive the activity.
		dialog.setButton3("Send SMS", new SendSmsClickListener(activity));
		dialog.setButton2("Ok", new CancelClickListener(activity));
		dialog.show();
	}

	public final void showMessage(String msg) 
	{
		AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.setMessage(msg);
		dialog.setButton2("Ok", new NoOpPremiumDialogListener(this));
		dialog.show();
	}

	/**
	 * Returns the handle most recently opened by getDiscountRate, which closes it before
	 * returning; it is null before the first lookup.
	 */
	public static SQLiteDatabase getDatabase() {
		return database;
	}

}
