/*
 * Shows an editable form for one report record. onCreate takes a string array and a position from
 * the launching intent's "bundle" extra and copies entries 2 to 13 into twelve EditText fields.
 * Saving and the two date fields are handled by separate listener classes, each handed this
 * activity. The static accessors give outside code read and write access to the fields, the record
 * and the day, month and year parts, and the static date helpers parse dd/MM/yyyy strings and
 * zero-pad numbers.
 */
package reports;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.ixtalix.tab_bimadeep.R;

import norvorix.DataEditSaveListener;
import norvorix.DataEditDatePickerClickListener;
import norvorix.DateButtonClickListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class ActivityDataEdit extends Activity {

	private EditText planNoField;
	private EditText policyNoField;
	private EditText agcField;
	private EditText premiumModeField;
	private EditText pptField;
	private EditText termField;
	private EditText premiumField;
	private EditText sumAssuredField;
	private EditText fupField;
	private EditText phoneNoField;
	private EditText mobileField;
	private EditText textField;
	/**
	 * Text that showValueText copies into textField; it stays null until setValueText is called.
	 */
	private String valueText;

	private EditText docField;
	private Button updateButton;

	private int day;
	private int month;
	private int year;
	private String label = null;

	/**
	 * Record from the launching intent; onCreate reads indexes 2 to 13, so it needs at least 14
	 * entries or an ArrayIndexOutOfBoundsException is thrown.
	 */
	private String[] recordValues;
	private String position;

	/**
	 * Only stored and handed back through setDataValues and getDataValues; nothing in this class
	 * reads it.
	 */
	private String[] dataValues;

	/**
	 * Never assigned in this class, so it stays null unless other code sets it.
	 */
	public DatePickerDialog datePickerDialog;

	public static long parseDate(String date) {
		return parseDateTime(date);
	}

	/**
	 * Adds a leading zero to values below 10 and otherwise returns the input unchanged, e.g. "7"
	 * gives "07", "07" stays "07" and "12" stays "12". Non-numeric input throws
	 * NumberFormatException from parseInt.
	 */
	public static String padZero(String numStr) {

		String retValue = numStr;
		int number = Integer.parseInt(retValue);
		if (number < 10)
			retValue = "0" + retValue;

		return retValue;
	}

	public static EditText getPhoneNoField(ActivityDataEdit activity) {
		return activity.phoneNoField;
	}

	public static String getPosition(ActivityDataEdit activity) {
		return activity.position;
	}

	public static void showValueText(ActivityDataEdit activity) {
		// textField is not set in onCreate, so setTextField must be called first or this throws a
		// NullPointerException.
		activity.textField.setText(activity.valueText);
	}

	public static int getYear(ActivityDataEdit activity) {
		return activity.year;
	}


	public static void setYear(ActivityDataEdit activity , int value) {
		activity.year = value;
	}

	public static void setTextField(ActivityDataEdit activity , EditText value) {
		activity.textField = value;
	}

	public static void setValueText(ActivityDataEdit activity , String value) {
		activity.valueText = value;
	}


	public static void setDataValues(ActivityDataEdit activity, String []value) {
		activity.dataValues = value;
	}

	public static String[] getDataValues(ActivityDataEdit activity) {
		return activity.dataValues;
	}

	/**
	 * month, day and year are never assigned in this class, so they read 0 until a setter is
	 * called.
	 */
	public static int getMonth(ActivityDataEdit activity) {
		return activity.month;
	}

	// Parses a dd/MM/yyyy date as midnight of that day
	private static long parseDateTime(String date) {

		// Left at 0, the epoch, when parsing fails, so callers get 0 instead of an exception.
		long millis = 0;
		// Appending a midnight time lets one pattern read a date-only string, e.g. "05/03/2020"
		// becomes "05/03/2020 00:00".
		String dateTime = date + " 00:00";
		// The formatter uses the device's default time zone, so the result is local midnight.
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm");
		try {
			millis = sdf.parse(dateTime).getTime();

		} catch (ParseException e) {

			e.printStackTrace();
		}
		return millis;
	}


	public static EditText getMobileField(ActivityDataEdit activity) {
		return activity.mobileField;
	}


	public static void setMonth(ActivityDataEdit activity, int month) {
		activity.month = month;
	}


	public static String[] getRecordValues(ActivityDataEdit activity) {
		return activity.recordValues;
	}


	public static int getDay(ActivityDataEdit activity) {
		return activity.day;
	}


	public static EditText getPolicyNoField(ActivityDataEdit activity) {
		return activity.policyNoField;
	}


	public static void setDay(ActivityDataEdit activity, int day) {
		activity.day = day;
	}


	public static EditText getPlanNoField(ActivityDataEdit activity) {
		return activity.planNoField;
	}


	public static EditText getSumAssuredField(ActivityDataEdit activity) {
		return activity.sumAssuredField;
	}


	public static EditText getFupField(ActivityDataEdit activity) {
		return activity.fupField;
	}


	public static EditText getPremiumModeField(ActivityDataEdit activity) {
		return activity.premiumModeField;
	}


	public static EditText getTermField(ActivityDataEdit activity) {
		return activity.termField;
	}


	public static EditText getPptField(ActivityDataEdit activity) {
		return activity.pptField;
	}


	public static EditText getPremiumField(ActivityDataEdit activity) {
		return activity.premiumField;
	}


	public static EditText getAgcField(ActivityDataEdit activity) {
		return activity.agcField;
	}


	public static EditText getDocField(ActivityDataEdit activity) {
		return activity.docField;
	}


	public static EditText getTextField(ActivityDataEdit activity) {
		return activity.textField;
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.report_data_update);

		// The intent must carry a "bundle" extra holding a "value" array and a "pos" string;
		// without the bundle this line throws.
		Bundle bundle = getIntent().getBundleExtra("bundle");
		recordValues = bundle.getStringArray("value");
		position = bundle.getString("pos");

		phoneNoField = (EditText) findViewById(R.id.etPHN);
		mobileField = (EditText) findViewById(R.id.etPHM);
		policyNoField = (EditText) findViewById(R.id.etPNO);
		premiumModeField = (EditText) findViewById(R.id.etPPM);
		pptField = (EditText) findViewById(R.id.etPPT);
		premiumField = (EditText) findViewById(R.id.etPremium);
		termField = (EditText) findViewById(R.id.etTerm);
		sumAssuredField = (EditText) findViewById(R.id.etSA);
		agcField = (EditText) findViewById(R.id.etAGC);
		fupField = (EditText) findViewById(R.id.etFUP);
		docField = (EditText) findViewById(R.id.etDOC);
		planNoField = (EditText) findViewById(R.id.etPlanNO);

		// Set The Values For Fields

		agcField.setText(recordValues[2]);
		// Record indexes map as 2 AGC, 3 phone, 4 mobile, 5 policy number, 6 DOC, 7 premium mode,
		// 8 plan number, 9 premium, 10 sum assured, 11 term, 12 PPT and 13 FUP; indexes 0 and 1
		// are not shown.
		phoneNoField.setText(recordValues[3]);
		mobileField.setText(recordValues[4]);
		policyNoField.setText(recordValues[5]);

		premiumModeField.setText(recordValues[7]);
		planNoField.setText(recordValues[8]);
		premiumField.setText(recordValues[9]);
		sumAssuredField.setText(recordValues[10]);
		termField.setText(recordValues[11]);
		pptField.setText(recordValues[12]);
		fupField.setText(recordValues[13]);

		docField.setText(recordValues[6]);

		updateButton = (Button) findViewById(R.id.btnUpdate);
		// Saving, the FUP field and the DOC field each get their own listener class, and each is
		// handed this activity rather than the field values.
		updateButton.setOnClickListener(new DataEditSaveListener(this));
		fupField.setOnClickListener(new DataEditDatePickerClickListener(this));
		docField.setOnClickListener(new DateButtonClickListener(this));
	}
}
