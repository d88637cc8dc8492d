/*
 * Shows a table of policy or birthday records and sends one SMS to each selected record that has a
 * mobile number, using a message template chosen from the screen title. onCreate shows a progress
 * dialog, sets up the layout parameters and buttons, and posts PremiumDueReportLoadRunnable to run
 * one second later. Other classes fill the screen through the static accessors: setRows supplies
 * the String[] records and addRow draws each one. prepareAndSend reads the selected records and
 * builds two parallel joined strings of messages and numbers. sendSms splits those strings and
 * sends each message to its number, so rows and the template must be set before sending.
 */
package com.ixtalix.tab_bimadeep;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.SmsManager;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import norvorix.PremiumDueReportLoadRunnable;
import norvorix.PremiumDueCheckAllListener;
import norvorix.PremiumDueDeleteClickListener;
import norvorix.PremiumDueReportSmsSentReceiver;
import norvorix.SmsDeliveryReceiver;
import norvorix.PremiumDueReportCancelDialogListener;
import norvorix.PremiumDueCheckBox;
import norvorix.SmsSendTask;

import java.util.ArrayList;

@SuppressWarnings("unused")
public class PremiumDueReportActivity extends Activity  {

	/**
	 * Static, so other classes reach it through getProgressDialog and setProgressDialog; onCreate
	 * replaces it with a new dialog each time the activity is created.
	 */
	private static ProgressDialog progressDialog; 
	private Button selectAllButton;
	private Button sendSmsButton;
	private TableLayout table;
	private TableRow.LayoutParams rowParams;
	private TableRow.LayoutParams cellParams;
	private ArrayList selectedRecords;
	/**
	 * Each element is a String[]: index 0 is compared with "true" to mark selection, index 3 is
	 * read as the mobile number, and indexes 1 to 12 fill the table cells.
	 */
	private ArrayList rows;
	private String[] currentRow;
	/**
	 * onCreate sets at most one of the three mode flags from the title; when none is set,
	 * prepareAndSend takes its final branch, the one used for the "Outstanding Details" template.
	 */
	private boolean selectAllChecked, lapsedMode, premiumDueMode, birthdayMode;
	/**
	 * addRow increments this before labelling, so the first row drawn is labelled 1.
	 */
	private int rowCounter;
	private String lastStatus;
	private ArrayList recipients; 
	/**
	 * While false, prepareAndSend calls sendSms directly instead of starting SmsSendTask.
	 */
	private boolean useTask = false;
	static View placeholderView = null; 
	public static ProgressDialog getProgressDialog(){
		return progressDialog;
	}
	public static Button getSelectAllButton(PremiumDueReportActivity predrac)
	{
		return predrac.selectAllButton;
	}
	public static String getLastStatus(PremiumDueReportActivity predrac)
	{
		return predrac.lastStatus;
	}
	public static ArrayList getSelectedRecords(PremiumDueReportActivity predrac)
	{
		return predrac.selectedRecords;
	}
	public static void setProgressDialog(ProgressDialog dialog)
	{
		progressDialog = dialog;
	}
	private String template, pendingText = "";
	/**
	 * "#####" must be replaced before "####", and "####" before "###", because each shorter marker
	 * is a prefix of the longer one; replacing "###" first would turn "#####" into the value
	 * followed by "##".
	 */
	private String premiumDueTemplate = "Dear Sir/Madam, Your premium for policy ##### is due on ####, Total Amt Payable is ###. Kindly Ignore If Already Paid."; 
	private String overdueTemplate= "Dear, Your premium for policy ##### is  due on ####, which is over due.Kindly pay premium to avoid lapsation.Ignore if already paid.";	
	private String lapsedTemplate= "Dear Sir/Madam, Your premium for policy ##### is due on ####, Amt Payable is ### late fee extra.Kindly pay premium to avoid lapsation.Ignore if already paid.";	
	private String birthdayTemplate= "Dear #### wish you a VERY HAPPY BIRTHDAY.";
	/**
	 * messages and phoneNumbers are parallel lists: messages are joined with "#@#" and numbers
	 * with ",", so the i-th number receives the i-th message; prepareAndSend resets both to null
	 * on every call.
	 */
	private String messages = "";
	private String phoneNumbers;
	
	/**
	 * Each call registers new receivers and then sends every queued message. With numbers "A,B"
	 * and messages "m1#@#m2", A gets m1 and B gets m2, and all sends share the same two pending
	 * intents.
	 */
	private void sendSms() {
		 PendingIntent sentPI = PendingIntent.getBroadcast(this, 0,new Intent("SMS_SENT"), 0);  
		 PendingIntent deliveredPI = PendingIntent.getBroadcast(this, 0, new Intent("SMS_DELIVERED"), 0);  
		 
		 BroadcastReceiver smsSent = new PremiumDueReportSmsSentReceiver(this);
		 BroadcastReceiver smsDelivered = new SmsDeliveryReceiver(this);
		 // The receivers are registered before any message is sent, so no sent or delivered
		 // broadcast arrives before a receiver is listening.
		 registerReceiver(smsSent, new IntentFilter("SMS_SENT")); //get intent on sms sent
		 registerReceiver(smsDelivered, new IntentFilter("SMS_DELIVERED")); // got intent on sms delivered
		 String[] phoneNumbers = this.phoneNumbers.split(",");
		 String[] messages = this.messages.split("#@#");
		 for (int i = 0; i < phoneNumbers.length; i++) {
			 sendInParts(phoneNumbers[i], messages[i], sentPI, deliveredPI);
		 }
	}

	/**
	 * Sends a message that fits one SMS as it is, and a longer one as a multipart message of
	 * which only the last part reports back, so each message yields one callback either way.
	 */
	public static void sendInParts(String number, String message, PendingIntent sentPI, PendingIntent deliveredPI) {
		 SmsManager smsManager = SmsManager.getDefault();
		 ArrayList<String> parts = smsManager.divideMessage(message);
		 // divideMessage splits the text by the SMS length limit; a message that fits one SMS goes
		 // through sendTextMessage.
		 if (parts.size() == 1) {
			 smsManager.sendTextMessage(number, null, message, sentPI, deliveredPI);
			 return;
		 }
		 ArrayList<PendingIntent> sentIntents = new ArrayList<PendingIntent>();
		 ArrayList<PendingIntent> deliveryIntents = new ArrayList<PendingIntent>();
		 for (int k = 0; k < parts.size(); k++) {
			 // For a message divided into three parts the lists become [null, null, sentPI] and
			 // [null, null, deliveredPI].
			 sentIntents.add(k == parts.size() - 1 ? sentPI : null);
			 deliveryIntents.add(k == parts.size() - 1 ? deliveredPI : null);
		 }
		 smsManager.sendMultipartTextMessage(number, null, parts, sentIntents, deliveryIntents);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title comes from the "bundle" extra and both labels the screen and selects the
		// template below; only four exact, case-sensitive titles match.
		String title = getIntent().getBundleExtra("bundle").getString("title");
		setTitle(title);
		this.setContentView(R.layout.activity_premium_due_report);
		// The Handler is created on the main thread, so the load runnable runs on it 1000 ms
		// later, after onCreate has finished; the table and layout parameters assigned below are
		// therefore ready when loading starts.
		progressDialog = new ProgressDialog(new ContextThemeWrapper(this, android.R.style.Theme_DeviceDefault_Dialog));
		progressDialog.setTitle("Please wait");
		progressDialog.setMessage("Loading " + title + " Data...");
		progressDialog.setIcon(R.drawable.logodlg);
		progressDialog.setCancelable(true);
		progressDialog.setInverseBackgroundForced(true);
 		// NOSENSOR keeps the screen from rotating with the device while the report is shown.
 		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
		progressDialog.show();
		Handler phandler = new Handler();
		phandler.postDelayed(new PremiumDueReportLoadRunnable(this), 1000);
		if (title.equals("Outstanding Details")) {
			template = overdueTemplate;
		} else if (title.equals("Premium Due")) {
			template = premiumDueTemplate;
			premiumDueMode = true;
		} else if (title.equals("Lapsed Policies")) {
			template = lapsedTemplate;
			lapsedMode = true;
		} else if (title.equals("Birthday List")) {
			template = birthdayTemplate;
			birthdayMode = true;
		}
		// One cellParams instance with a 1-pixel margin is shared by every cell, so the row's
		// black background shows between cells as grid lines.
		cellParams = new TableRow.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		cellParams.setMargins(1, 1, 1, 1);
		rowParams = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT);
		selectAllButton = (Button)findViewById(R.id.btnSelectAll);
		sendSmsButton = (Button)findViewById(R.id.btnSendSMS);
		recipients = new ArrayList();
		selectAllButton.setOnClickListener(new PremiumDueCheckAllListener(this));
		sendSmsButton.setOnClickListener(new PremiumDueDeleteClickListener(this));
		table = (TableLayout)findViewById(R.id.table);
		selectedRecords = new ArrayList();
		rowCounter = 0;
		Runtime.getRuntime().maxMemory();
	}

	/**
	 * Counts selected rows and, among them, rows whose column 3 is exactly ten characters and
	 * parses as a long. A row marked "true" with "12345" in column 3 is counted as selected but
	 * gets no message; if every selected row is like that, the "No Mobile Number Found" alert is
	 * shown.
	 */
	public static void prepareAndSend(PremiumDueReportActivity predrac) {
		predrac.messages = null;
		predrac.phoneNumbers = null;
		int noSelected = 0, noHavingPhoneNumbers = 0;
		for (int i = 0; i < predrac.rows.size(); i++) {
			String[] nextRow = (String[]) predrac.rows.get(i);
			if (nextRow[0].equals("true")) {
				noSelected++;
				// the fourth column holds the mobile number
				if (!nextRow[3].equals("") && nextRow[3].length() == 10) { // only take 10 digits long mobile number
					try {
						// The number that is queued is the parsed long, not the column text, so a
						// leading zero is dropped: "0123456789" is queued as "123456789".
						long mobile = Long.parseLong(nextRow[3]); // non-numeric numbers are skipped by the catch below
						noHavingPhoneNumbers++;
						String message = predrac.template;
						if (predrac.lapsedMode) {
							// Fills the policy marker from column 4, the date marker from column
							// 12 and the amount marker from column 8, longest marker first.
							message = message.replace("#####", nextRow[4]).replace("####", nextRow[12]).replace("###", nextRow[8]);
						} else if (predrac.premiumDueMode) {
							message = message.replace("#####", nextRow[4]).replace("####", nextRow[12]).replace("###", nextRow[8]);
						} else if (predrac.birthdayMode){
							// The birthday template has only the "####" marker, which takes the
							// name from column 2.
							message = message.replace("####", nextRow[2]);
						} else {
							message = message.replace("#####", nextRow[4]);
							// This writes back into the row array, so the dash form persists in
							// rows: "1/2/3" becomes "1-2-3".
							nextRow[12] = nextRow[12].replaceAll("/", "-");
							message = message.replace("####", nextRow[12]);
						}
						// The first message starts both lists without a separator, and every later
						// one adds a separator to both, which keeps their indexes aligned.
						if (predrac.messages == null) {
							predrac.messages = message;
							predrac.phoneNumbers = String.valueOf(mobile);
						} else {
							predrac.messages += "#@#" + message;
							predrac.phoneNumbers += "," + mobile;
						}
					} catch (Exception e) {
						
					}
				}
			}
		}
		// An empty selection is reported first, then a selection without usable numbers; SMS
		// sending starts only when at least one message was built.
		if (noSelected <= 0) {
			predrac.showAlertDialog("No Selected Records.", predrac);
		} else if (noHavingPhoneNumbers <= 0) {
			predrac.showAlertDialog("No Mobile Number Found in Selected Records.", predrac);
		} else {
			if (predrac.useTask) {
				new SmsSendTask(predrac, (byte) 0).execute();
			} else {
				predrac.sendSms();
			}
		}
			
	}
	public static void showAlert(PremiumDueReportActivity predrac, String message, Activity activity)
	{
		predrac.showAlertDialog(message, activity);
	}
	public static void setRows(PremiumDueReportActivity predrac, ArrayList rows)
	{
		predrac.rows = rows;
	}
	public static void setSelectAllChecked(PremiumDueReportActivity predrac, boolean checked)
	{
		predrac.selectAllChecked = checked;
	}
	public static void setCurrentRow(PremiumDueReportActivity predrac, String[] row)
	{
		predrac.currentRow = row;
	}
	/**
	 * Draws one record as a row: a numbered checkbox followed by twelve text cells from columns 1
	 * to 12. An even j gives the row the gradient background and an odd j gives it white, so
	 * consecutive rows alternate.
	 */
	public static void addRow(PremiumDueReportActivity predrac, String[] nextRow, int j)
	{
		TableRow tableRow = new TableRow(predrac);
		tableRow.setLayoutParams(predrac.rowParams);
		
		// The checkbox receives rowCounter before it is incremented, a zero-based index, while its
		// label shows the incremented value: the first row gets index 0 and the label "1".
		PremiumDueCheckBox checkBox = new PremiumDueCheckBox(predrac, predrac, predrac.rowCounter, tableRow);
		
		TextView tv0 = new TextView(predrac);
		TextView tv1 = new TextView(predrac);
		TextView tv2 = new TextView(predrac);
		TextView tv3 = new TextView(predrac);
		TextView tv4 = new TextView(predrac);
		TextView tv5 = new TextView(predrac);
		TextView tv6 = new TextView(predrac);
		TextView tv7 = new TextView(predrac);
		TextView tv8 = new TextView(predrac);
		TextView tv9 = new TextView(predrac);
		TextView tv10 = new TextView(predrac);
		TextView tv11 = new TextView(predrac);
		
		tv0.setTextSize(18);
		tv1.setTextSize(18);
		tv2.setTextSize(18);
		tv3.setTextSize(18);
		tv4.setTextSize(18);
		tv5.setTextSize(18);
		tv6.setTextSize(18);
		tv7.setTextSize(18);
		tv8.setTextSize(18);
		tv9.setTextSize(18);
		tv10.setTextSize(18);
		tv11.setTextSize(18);
		
		tv0.setGravity(Gravity.CENTER);
		tv1.setGravity(Gravity.LEFT);
		tv2.setGravity(Gravity.CENTER);
		tv3.setGravity(Gravity.CENTER);
		tv4.setGravity(Gravity.CENTER);
		tv5.setGravity(Gravity.CENTER);
		tv6.setGravity(Gravity.CENTER);
		tv7.setGravity(Gravity.CENTER);
		tv8.setGravity(Gravity.CENTER);
		tv9.setGravity(Gravity.CENTER);
		tv10.setGravity(Gravity.CENTER);
		tv11.setGravity(Gravity.CENTER);
		
		if (j % 2 == 0) {
			checkBox.setBackgroundResource(R.drawable.gradient);
			tv0.setBackgroundResource(R.drawable.gradient);
			tv2.setBackgroundResource(R.drawable.gradient);
			tv1.setBackgroundResource(R.drawable.gradient);
			tv3.setBackgroundResource(R.drawable.gradient);
			tv4.setBackgroundResource(R.drawable.gradient);
			tv5.setBackgroundResource(R.drawable.gradient);
			tv6.setBackgroundResource(R.drawable.gradient);
			tv7.setBackgroundResource(R.drawable.gradient);
			tv8.setBackgroundResource(R.drawable.gradient);
			tv9.setBackgroundResource(R.drawable.gradient);
			tv10.setBackgroundResource(R.drawable.gradient);
			tv11.setBackgroundResource(R.drawable.gradient);
			} else {
			checkBox.setBackgroundColor(Color.WHITE);
			tv0.setBackgroundColor(Color.WHITE);
			tv2.setBackgroundColor(Color.WHITE);
			tv1.setBackgroundColor(Color.WHITE);
			tv3.setBackgroundColor(Color.WHITE);
			tv4.setBackgroundColor(Color.WHITE);
			tv5.setBackgroundColor(Color.WHITE);
			tv6.setBackgroundColor(Color.WHITE);
			tv7.setBackgroundColor(Color.WHITE);
			tv8.setBackgroundColor(Color.WHITE);
			tv9.setBackgroundColor(Color.WHITE);
			tv10.setBackgroundColor(Color.WHITE);
			tv11.setBackgroundColor(Color.WHITE);
		}
		final int finCounter = ++predrac.rowCounter;
		checkBox.setText(String.valueOf(finCounter));
		checkBox.setGravity(Gravity.CENTER);
		checkBox.setLines(1);
		checkBox.setTextSize(22);
		// A width of 0 with weight 1 sizes this column from the layout weight rather than from the
		// label width.
		TableRow.LayoutParams linessParams = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1);
		checkBox.setLayoutParams(linessParams);
		tv0.setText(nextRow[1]);
		tv1.setText(nextRow[2]);
		tv2.setText(nextRow[3]);
		tv3.setText(nextRow[4]);
		tv4.setText(nextRow[5]);
		tv5.setText(nextRow[6]);
		tv6.setText(nextRow[7]);
		tv7.setText(nextRow[8]);
		tv8.setText(nextRow[9]);
		tv9.setText(nextRow[10]);
		tv10.setText(nextRow[11]);
		tv11.setText(nextRow[12]);
		// The height is taken from tv0's line height plus 5 pixels and applied to all cells, so
		// every cell in the row is the same height.
		int lineHeight = tv0.getLineHeight();
		lineHeight = lineHeight + 5;
		tv0.setHeight(lineHeight);
		tv1.setHeight(lineHeight);
		tv2.setHeight(lineHeight);
		tv3.setHeight(lineHeight);
		tv4.setHeight(lineHeight);
		tv5.setHeight(lineHeight);
		tv6.setHeight(lineHeight);
		tv7.setHeight(lineHeight);
		tv8.setHeight(lineHeight);
		tv9.setHeight(lineHeight);
		tv10.setHeight(lineHeight);
		tv11.setHeight(lineHeight);
		// The cells are added in the order checkbox, tv1 to tv11, then tv0, so column 1 of the
		// record appears in the last column of the table.
		tableRow.addView(checkBox, predrac.cellParams);
		tableRow.addView(tv1, predrac.cellParams);
		tableRow.addView(tv2, predrac.cellParams);
		tableRow.addView(tv3, predrac.cellParams);
		tableRow.addView(tv4, predrac.cellParams);
		tableRow.addView(tv5, predrac.cellParams);
		tableRow.addView(tv6, predrac.cellParams);
		tableRow.addView(tv7, predrac.cellParams);
		tableRow.addView(tv8, predrac.cellParams);
		tableRow.addView(tv9, predrac.cellParams);
		tableRow.addView(tv10, predrac.cellParams);
		tableRow.addView(tv11, predrac.cellParams);
		tableRow.addView(tv0, predrac.cellParams);
		tableRow.setBackgroundColor(Color.BLACK);
		predrac.table.addView(tableRow, new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT));
	}
	/**
	 * The dialog cannot be cancelled with back or an outside tap; only its Ok button, handled by
	 * PremiumDueReportCancelDialogListener, closes it.
	 */
	private void showAlertDialog(String message, Activity activity)
	{
		ContextThemeWrapper ctw = new ContextThemeWrapper( activity, android.R.style.Theme_DeviceDefault_Dialog);
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(ctw);
		dialogBuilder.setIcon(R.drawable.logodlg);
		dialogBuilder.setMessage(message).setCancelable(false)
		.setPositiveButton("Ok", new PremiumDueReportCancelDialogListener(this));
		AlertDialog dialog = dialogBuilder.create();
		dialog.setTitle(activity.getResources().getString(R.string.title_activity_web));
		dialog.show();
	}
	public static boolean isSelectAllChecked(PremiumDueReportActivity predrac)
	{
		return predrac.selectAllChecked;
	}
	public static String[] getCurrentRow(PremiumDueReportActivity predrac)
	{
		return predrac.currentRow;
	}
	public static ArrayList getRows(PremiumDueReportActivity predrac)
	{
		return predrac.rows;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

}
