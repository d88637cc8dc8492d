/*
 * Screen that collects a user name, password, date range and captcha answer for a data import, and
 * keeps the imported results in the static records list and dataMap. onCreate restores records,
 * dataMap, a Calendar, user name and password from the serialized file FUP_DATA.dll in the app's
 * files directory. It then fills the fields, obtains PolicyDataSource and attaches listener
 * objects to the buttons, the date fields and the checkbox. Nearly all state is private and
 * reached through static getter/setter pairs that take the activity, which is how those listeners
 * read and write it. saveData writes the same five objects in the same order onCreate reads them,
 * so the two must change together.
 */
package data_import;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.ixtalix.tab_bimadeep.R;
import com.ixtalix.tab_bimadeep.SplashActivity_Tracker;

import norvorix.PolicyDataSource;
import norvorix.SearchClickListener;
import norvorix.CaptchaOkListener;
import norvorix.DataImportStartDatePickerListener;
import norvorix.EndDatePickerListener2;
import norvorix.CloseClickListener;
import norvorix.ViewDataClickListener;
import norvorix.PasswordVisibilityListener;
import norvorix.DataImportCancelDialogListener;
import norvorix.RetryClickListener;
import norvorix.DismissClickListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;

public class DUActivity extends Activity {

	private EditText edUserName;
	private EditText edPassword;
	private EditText etStartDate;
	private EditText etEndDate;
	private Bitmap captchaImage;
	private ImageView ivCaptcha;
	/**
	 * The date field that the next picker result goes into. It must be set through
	 * setTargetDateField before refreshTargetDateField runs, or that call throws
	 * NullPointerException.
	 */
	private EditText targetDateField;
	private DatePickerDialog datePickerDialog = null;
	/**
	 * year, month and day hold today's date as captured in onCreate. month is 1-based, so January
	 * is 1, unlike Calendar.MONTH.
	 */
	private int year;
	private int month;
	private int day;
	/**
	 * Filled in from outside through setStartMillis/setEndMillis; values from parseDateToMillis
	 * are local midnight of the chosen day.
	 */
	private long startMillis;
	private long endMillis;

	public static int getYear(DUActivity dUActivity) {
		return dUActivity.year;
	}

	public static long getEndMillis(DUActivity dUActivity) {
		return dUActivity.endMillis;
	}

	public static long toMillis(String dt) {
		return parseDateToMillis(dt);
	}

	public static DatePickerDialog getDatePickerDialog(DUActivity dUActivity) {

		return dUActivity.datePickerDialog;

	}

	/**
	 * Static, so a single dialog reference is shared by every instance and outlives any one
	 * activity.
	 */
	private static ProgressDialog progressDialog = null;
	private String userName = "";
	private String password = "";
	private Calendar calendar;
	private String dbPath;
	private String responseText;
	private String pickedDate;
	private String captchaInput;
	private String message;
	private PolicyDataSource databaseHelper;
	private static String trackingCode = "";
	private String startDate;
	private String endDate;
	private static String supportContact = "Alex 09100000000";
	/**
	 * Static raw collections, replaced each time onCreate runs. saveData sorts records, so its
	 * elements must be mutually Comparable.
	 */
	public static ArrayList records;
	public static HashMap dataMap;
	/**
	 * Set only when the saved file loads successfully; otherwise it keeps whatever value the
	 * static field already had.
	 */
	public static String formattedDate;

	public static ProgressDialog getProgressDialog() {
		return progressDialog;
	}

	public static EditText getStartDateField(DUActivity dUActivity) {
		return dUActivity.etStartDate;
	}

	public static String getTrackingCode() {
		return trackingCode;
	}

	public static String getStartDate(DUActivity dUActivity) {
		return dUActivity.startDate;
	}

	public static String padNumber(String m) {
		return padTwoDigits(m);
	}

	public static void setProgressDialog(ProgressDialog dialog) {
		progressDialog = dialog;
	}

	/**
	 * Copies pickedDate into whichever field setTargetDateField chose, so both setters must have
	 * been called first.
	 */
	public static void refreshTargetDateField(DUActivity dUActivity) {
		dUActivity.targetDateField.setText(dUActivity.pickedDate);

	}

	public static void setStartMillis(DUActivity dUActivity, long startMillis) {
		dUActivity.startMillis = startMillis;

	}

	public static void setDatePickerDialog(DUActivity dUActivity,
			DatePickerDialog datePickerDialog) {
		dUActivity.datePickerDialog = datePickerDialog;

	}

	public static void setCaptchaImage(DUActivity dUActivity, Bitmap image) {
		dUActivity.captchaImage = image;

	}

	public static void setTargetDateField(DUActivity dUActivity, EditText targetDateField) {
		dUActivity.targetDateField = targetDateField;
	}

	public static void setPickedDate(DUActivity dUActivity, String pickedDate) {
		dUActivity.pickedDate = pickedDate;

	}

	/**
	 * dUActivity is handed to the Ok listener while context supplies the theme and title, so the
	 * two arguments may be different activities.
	 */
	public static void showMessageDialog(final DUActivity dUActivity, String msg,
			Activity context) {

		

		AlertDialog.Builder dialogBuilder =  new AlertDialog.Builder(new android.view.ContextThemeWrapper(context,android.R.style.Theme_DeviceDefault_Dialog));
		dialogBuilder.setIcon(R.drawable.logodlg);
		
		dialogBuilder
				.setMessage(msg)
				.setCancelable(false)
				.setPositiveButton("Ok", new DataImportCancelDialogListener(dUActivity));

		final AlertDialog alert = dialogBuilder.create();
		alert.setTitle(context.getResources().getString(R.string.title_activity_web));
		alert.show();

	}

	public static int getMonth(DUActivity dUActivity) {
		return dUActivity.month;
	}

	// Start Date in Millisec
	public static long getStartMillis(DUActivity dUActivity) {
		return dUActivity.startMillis;

	}

	/**
	 * Appends " 00:00" so the result is midnight local time. On a parse failure the exception is
	 * printed and 0 is returned, so callers see 0 for an unreadable date.
	 */
	private static long parseDateToMillis(String dt) {
		String date_ = dt + " 00:00";
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm");
		long timeInMilliseconds = 0;

		try {

			Date mDate = sdf.parse(date_);
			timeInMilliseconds = mDate.getTime();

		} catch (ParseException e) {
			e.printStackTrace();
		}

		return timeInMilliseconds;
	}

	public static EditText getEndDateField(DUActivity dUActivity) {
		return dUActivity.etEndDate;
	}

	public static String getEndDate(DUActivity dUActivity) {
		return dUActivity.endDate;
	}

	/**
	 * Prefixes a zero to values below 10, so "7" becomes "07" and "12" is unchanged. Text that is
	 * not an integer throws NumberFormatException.
	 */
	private static String padTwoDigits(String m) {

		if (Integer.parseInt(m) < 10)
			m = "0" + m;
		return m;
	}

	/**
	 * Serializes records, dataMap, the calendar field, userName and password in that order;
	 * onCreate casts them back in the same order. Exceptions are logged and not rethrown.
	 */
	public static void saveData(DUActivity dUActivity) {
	
		File file = null;
		File outputFile=null;
		FileOutputStream fileOutStream = null;
		ObjectOutputStream oos = null;

		try {
			File filesDir = null;
			filesDir = dUActivity.getFilesDir();
			 file = new File(filesDir,"FUP_DATA.dll");
			 outputFile = filesDir;
			// Creates the files directory if it is missing, so createNewFile below has a parent.
			if (!outputFile.exists()) 
			{
				outputFile.mkdirs();
			}
			
			file.createNewFile();
			
			// Sorting happens before the output stream opens, so a sort failure such as
			// ClassCastException leaves any existing file untouched.
			Collections.sort(records);
			fileOutStream = new FileOutputStream(file);
			oos = new ObjectOutputStream(fileOutStream);
			oos.writeObject(records);
			oos.writeObject(dataMap);			
			oos.writeObject(dUActivity.calendar);
			oos.writeObject(dUActivity.userName);
			oos.writeObject(dUActivity.password);

		} catch (Exception e) {
			Log.e("Exception", String.valueOf(e.getMessage()), e);
		} finally {
			// fileOutStream is closed only when oos was created; if oos failed to construct, the
			// file stream is not closed here.
			if (oos != null) {
				try {
					oos.close();
					fileOutStream.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}

			}

		}

	}

	public static void setEndMillis(DUActivity dUActivity, long timeInMilliseconds) {
		dUActivity.endMillis = timeInMilliseconds;

	}

	public static void setMessage(DUActivity dUActivity, String msg) {
		dUActivity.message = msg;

	}

	public static int getDay(DUActivity dUActivity) {
		return dUActivity.day;
	}

	public static void setResponseText(DUActivity dUActivity, String responseText) {
		dUActivity.responseText = responseText;

	}

	public static EditText getUserNameField(DUActivity dUActivity) {
		return dUActivity.edUserName;
	}

	public static EditText getPasswordField(DUActivity dUActivity) {
		return dUActivity.edPassword;
	}

	public static String getCaptchaInput(DUActivity dUActivity) {

		return dUActivity.captchaInput;
	}

	/**
	 * Builds a non-cancelable dialog showing the message field, inflates nb_captcha into it, and
	 * wires the reload, cancel and submit buttons to listeners that receive both the activity and
	 * this dialog. The image shown is whatever setCaptchaImage stored last; with null, the
	 * ImageView stays empty.
	 */
	public static void showCaptchaDialog(final DUActivity dUActivity) {
		final View captchaView;
		final AlertDialog captchaDialog;
		AlertDialog.Builder builder = new AlertDialog.Builder(
				 new android.view.ContextThemeWrapper(dUActivity,android.R.style.Theme_DeviceDefault_Dialog));
		builder.setIcon(R.drawable.logodlg);
		builder.setMessage(dUActivity.message).setCancelable(false);
		captchaDialog = builder.create();
		LayoutInflater inflater = dUActivity.getLayoutInflater();
		captchaView = inflater.inflate(R.layout.nb_captcha, null);
		// A transparent window background lets the inflated layout's own background show through.
		captchaDialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));
		// Zero spacing lets the captcha view fill the dialog.
		captchaDialog.setView(captchaView, 0, 0, 0, 0);

		captchaDialog.setTitle(dUActivity.getResources().getString(
				R.string.title_activity_web));

		dUActivity.ivCaptcha = (ImageView) captchaView
				.findViewById(R.id.ivCaptcha);
		Button btnReload = (Button) captchaView.findViewById(R.id.btnReload);

		btnReload.setOnClickListener(new RetryClickListener(dUActivity,
				captchaDialog));

		Button btnCancel = (Button) captchaView.findViewById(R.id.btnCancel);

		btnCancel.setOnClickListener(new DismissClickListener(dUActivity,
				captchaDialog));

		Button btnSubmit = (Button) captchaView.findViewById(R.id.btnSubmit);

		btnSubmit.setOnClickListener(new CaptchaOkListener(dUActivity,
				captchaDialog));

		dUActivity.ivCaptcha.setImageBitmap(dUActivity.captchaImage);

		captchaDialog.show();
	}

	public static void setUserName(DUActivity dUActivity, String userName) {
		
		dUActivity.userName = userName;

	}

	public static String getResponseText(DUActivity dUActivity) {
		return dUActivity.responseText;

	}

	public static String getMessage(DUActivity dUActivity) {
		return dUActivity.message;
	}

	public static void setPassword(DUActivity dUActivity, String password) {
		dUActivity.password = password;

	}

	public static String getDbPath(DUActivity dUActivity) {
		return dUActivity.dbPath;
	}

	public static void setStartDate(DUActivity dUActivity, String startDate) {
		dUActivity.startDate = startDate;
	}

	public static String getUserName(DUActivity dUActivity) {
		return dUActivity.userName;
	}

	public static void setEndDate(DUActivity dUActivity, String endDate) {
		dUActivity.endDate = endDate;

	}

	public static String getPassword(DUActivity dUActivity) {
		return dUActivity.password;
	}

	public static void setCaptchaInput(DUActivity dUActivity, String captchaInput) {
		
		dUActivity.captchaInput = captchaInput;

	}

	public static String getPickedDate(DUActivity dUActivity) {
		return dUActivity.pickedDate;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_du);
		// The database directory is built from the package name and later passed to
		// PolicyDataSource.
		dbPath = "/data/data/" + this.getPackageName() + "/databases/";
		FileInputStream fin = null;
		ObjectInputStream iois = null;
		// Set to empty before the try, so they are valid even when no saved file exists.
		dataMap = new HashMap();
		records = new ArrayList();
		File filesDir = null;
		File file=null;
		try 
		{
			filesDir = getFilesDir();
			file = new File(filesDir,"FUP_DATA.dll");
			File outputFile = filesDir;
			// Restores data only when both the directory and the file exist; otherwise the empty
			// defaults remain.
			if (outputFile.exists() &&  file.exists()) 
			{
				fin = new FileInputStream(file);
				iois = new ObjectInputStream(fin);
				records = (ArrayList) iois.readObject();
				dataMap = (HashMap) iois.readObject();
				Calendar calendar = (Calendar) iois.readObject();
				userName = (String) iois.readObject();
				password = (String) iois.readObject();
				// Day and month are not padded, so day 5 with Calendar.MONTH 2 gives "5/3/"
				// followed by the year; the extra unary plus has no effect.
				formattedDate = calendar.get(Calendar.DATE) + "/"
						+ (calendar.get(Calendar.MONTH) + 1) + "/" + +calendar.get(Calendar.YEAR);

			} else
				fin = null;
			
		} catch (Exception ex) {
			// On any load failure, data and credentials are reset to empty and a toast is shown.
			// The finally block below closes the streams again after this catch.
			records = new ArrayList();
			dataMap = new HashMap();
			userName = "";
			password = "";
			Log.e("Exception", "Saved data could not be loaded", ex);
			Toast.makeText(this, "Saved data could not be loaded", Toast.LENGTH_LONG).show();
			if (iois != null) {
				try {
					iois.close();
					fin.close();
				} catch (Exception ex1) {
					ex1.printStackTrace();
				}

			}
		}

		finally {
			if (iois != null) {
				try {
					iois.close();
					fin.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}

			} else if (fin != null) {
				try {
					fin.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
		edUserName = (EditText) findViewById(R.id.edUserName);
		edPassword = (EditText) findViewById(R.id.edPwd);
		
		// Pre-fills the login fields with the restored values, or with empty text when nothing was
		// loaded.
		edUserName.setText(userName);
		edPassword.setText(password);
		Button btnDU = (Button) findViewById(R.id.btnUD);
		
		dbPath = "/data/data/" + this.getPackageName() + "/databases/";
		
		databaseHelper = PolicyDataSource.getInstance(this.getApplicationContext(),dbPath,this);
		
		// Copies the static field's value as it is when onCreate runs; later changes to
		// premiumKeyB are not reflected here.
		trackingCode=SplashActivity_Tracker.premiumKeyB;	
		
		
		
		// Captures the time the screen opened; saveData stores this calendar, and a later onCreate
		// rebuilds formattedDate from it.
		calendar = GregorianCalendar.getInstance();

		// Day and month go through padTwoDigits, so day 4 with Calendar.MONTH 0 gives "04/01/";
		// the year term is far above 10 and passes through unchanged.
		String today = padTwoDigits(calendar.get(Calendar.DATE) + "") + "/"
				+ padTwoDigits((calendar.get(Calendar.MONTH) + 1) + "") + "/"
				+ padTwoDigits((calendar.get(Calendar.YEAR) + 1) + "");

		etStartDate = (EditText) findViewById(R.id.edStartDate);
		etEndDate = (EditText) findViewById(R.id.edEndDate);
		etEndDate.setText(today);
		
		Calendar cal = Calendar.getInstance();
		// Uses a separate Calendar; the date fields are set from it, with the month shifted to
		// 1-based.
		year = cal.get(Calendar.YEAR);
		month = cal.get(Calendar.MONTH) + 1;
		day = cal.get(Calendar.DAY_OF_MONTH);

		// Each listener receives this activity and works through the static accessors above.
		btnDU.setOnClickListener(new SearchClickListener(this));

		etStartDate.setOnClickListener(new DataImportStartDatePickerListener(this));

		etEndDate.setOnClickListener(new EndDatePickerListener2(this));
		
		Button btClose=(Button)findViewById(R.id.btnCancel);
		btClose.setOnClickListener(new CloseClickListener(this));
		
		Button btView=(Button)findViewById(R.id.btnView);
		btView.setOnClickListener(new ViewDataClickListener(this));
		CheckBox chkShow=(CheckBox)findViewById(R.id.chkShowPwd);
		// The listener receives this activity and reacts to the show-password checkbox changing
		// state.
		chkShow.setOnCheckedChangeListener(new PasswordVisibilityListener(this));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning true without inflating anything gives an empty options menu.
		return true;
	}

}
