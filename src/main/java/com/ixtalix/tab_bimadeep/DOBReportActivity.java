/*
 * Shows a report as a table of selectable rows and sends SMS messages for the selected ones.
 * onCreate reads the report title from the intent, shows a static progress dialog and posts
 * DobReportLoader to run one second later, then picks a message template and flags from the title.
 * The loader and the listener classes use the static accessors and addRow to fill dataRows and the
 * table. sendSelected walks dataRows, fills the template for each checked row and builds two
 * parallel strings of numbers and messages; sendSms splits them and sends the messages pair by
 * pair, or DobReportSmsTask takes over when useAsyncSend is set.
 */
package com.ixtalix.tab_bimadeep;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import norvorix.DobReportLoader;
import norvorix.DobReportCheckAllListener;
import norvorix.DobReportSmsListener;
import norvorix.SmsSentReceiver;
import norvorix.SmsDeliveredReceiver;
import norvorix.DobReportCancelListener;
import norvorix.ReportCheckBox;
import norvorix.DobReportSmsTask;

import java.util.ArrayList;

public class DOBReportActivity extends Activity {

	private String [] headers ;
	private ArrayList selectedRows,dataRows ;
	/**
	 * Counts the rows added by addRow and numbers the check boxes shown in the first column.
	 */
	private int rowCounter ;
	private boolean selectAll ,isLapsedReport ;
	
	private TableRow.LayoutParams cellParams,rowParams ;
	private static ProgressDialog progressDialog ;
	private Button selectAllButton ,sendSmsButton ;
	private TableLayout table ;
	
	static View spacerView =null;
	private ArrayList records ;
	private String reportTitle ;
	/**
	 * sendSelected builds phoneNumbers and messageBody together, with numbers joined by commas and
	 * messages joined by "#@#" in the same order, so entry i of each split belongs together.
	 */
	private String phoneNumbers ,messageTemplate ;
	private boolean isPremiumDue ,useAsyncSend,isBirthday;
	private String blankText ="";
	/**
	 * Placeholders: "#####" takes the policy value, "####" the date (or the name in the birthday
	 * template) and "###" the amount, replaced in that longest-first order.
	 */
	private String premiumDueTemplate ="Dear Sir/Madam, Your premium for policy ##### is due on ####, Total Amt Payable is ###. Kindly Ignore If Already Paid.";
	private String outstandingTemplate ="Dear, Your premium for policy ##### is  due on ####, which is over due.Kindly pay premium to avoid lapsation.Ignore if already paid.";
	private String lapsedTemplate = "Dear Sir/Madam, Your premium for policy ##### is due on ####, Amt Payable is ### late fee extra.Kindly pay premium to avoid lapsation.Ignore if already paid.";
	private String birthdayTemplate = "Dear #### wish you a VERY HAPPY BIRTHDAY.";
	private String messageBody = "";
	
	public static String[] getHeaders(DOBReportActivity instance){
		
		return instance.headers;
		
	}
	
	public static void setHeaders(DOBReportActivity instance, String[] headers) {
		
		instance.headers =headers ;
		
	}
	
	public static ProgressDialog getProgressDialog(){
		
		return progressDialog;
		
		}
	
	public static void setProgressDialog(ProgressDialog dialog){
		
		progressDialog=dialog ;
		
		}

	public static Button getSelectAllButton(DOBReportActivity instance) {
		
		return instance.selectAllButton ;
	}

	public static String getReportTitle(DOBReportActivity instance) {
		
		return instance.reportTitle ;
	}
	
	public static ArrayList getRecords(DOBReportActivity instance){
		
		return instance.records ;
	}

	public static boolean isSelectAll(DOBReportActivity instance) {
		
		return instance.selectAll ;
	}


	public static void setSelectAll(DOBReportActivity instance,boolean selectAll) {
		
		instance.selectAll = selectAll ;
	}
    
	public static void showMessage(DOBReportActivity instance,String message,Activity activity) {
		
		instance.showMessageDialog(message, activity);
	}
	
	private void showMessageDialog(String message,Activity activity) {
		
		AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(activity,android.R.style.Theme_DeviceDefault_Dialog));
		builder.setIcon(R.drawable.logodlg) ;
		builder.setMessage(message)
			   .setCancelable(false)
			   .setPositiveButton("Ok", new DobReportCancelListener(this));
				AlertDialog alert =builder.create();
				alert.setTitle(activity.getResources().getString(R.string.title_activity_web));
				alert.show();
				
		
	}

	public static ArrayList getDataRows(DOBReportActivity instance) {
		
		return instance.dataRows ;
		
	}

	
	public static void setDataRows(DOBReportActivity instance, ArrayList dataRows) {
		
		instance.dataRows =dataRows ;
		
	}
	
	/**
	 * Appends one table row for dataRow: a numbered ReportCheckBox, then the values at indexes 1,
	 * 3 and 2. An even rowIndex gets the gradient background and an odd one gets white.
	 */
	public static void addRow(DOBReportActivity instance,String []dataRow ,int rowIndex){

		TableRow row = new TableRow(instance);
		 row.setLayoutParams(instance.rowParams);
		
		 // The check box receives rowCounter before it is incremented, a 0-based position, while
		 // its text shows the 1-based count: the first row is built with 0 and shows "1".
		 ReportCheckBox label_indx=new ReportCheckBox(instance,instance,instance.rowCounter,row);
		TextView label_dob = new TextView(instance);
		TextView label_mobile_num = new TextView(instance);  
		TextView label_name = new TextView(instance);  
		
		label_dob.setTextSize(18);
		label_mobile_num.setTextSize(18);
		label_name.setTextSize(18);
		
		 label_dob.setGravity(Gravity.LEFT);
		label_mobile_num.setGravity(Gravity.CENTER);
		  label_name.setGravity(Gravity.CENTER);
		 
		 if (rowIndex % 2 == 0){
			 label_indx.setBackgroundResource(R.drawable.gradient);
			 label_name.setBackgroundResource(R.drawable.gradient);
			 label_mobile_num.setBackgroundResource(R.drawable.gradient);
			 label_dob.setBackgroundResource(R.drawable.gradient);
		 }
			else{
				label_indx.setBackgroundColor(Color.WHITE);
				label_name.setBackgroundColor(Color.WHITE);
				label_dob.setBackgroundColor(Color.WHITE);
				label_mobile_num.setBackgroundColor(Color.WHITE);
			}
		 ++instance.rowCounter ;
		 label_indx.setText(String.valueOf(instance.rowCounter));
		 label_indx.setGravity(Gravity.CENTER);
		 label_indx.setLines(1);
		 label_indx.setTextSize(22);
		 
		 TableRow.LayoutParams cBox_LParams=new TableRow.LayoutParams(0,TableRow.LayoutParams.WRAP_CONTENT,1);
		 label_indx.setLayoutParams(cBox_LParams);
		 label_dob.setText(dataRow[1]);
			label_mobile_num.setText(dataRow[3]);
	        label_name.setText(dataRow[2]);
	        
	        // All three text cells share one fixed height, the line height plus 5 pixels, so each
	        // holds a single line.
	        int lineHeight=label_dob.getLineHeight()+5 ;
	        
	        label_dob.setHeight(lineHeight);
	        label_mobile_num.setHeight(lineHeight);
	        label_name.setHeight(lineHeight);
			 row.addView(label_indx,instance.cellParams);
			
			row.addView(label_dob,instance.cellParams);

			
			row.addView(label_mobile_num,instance.cellParams);

			
			 row.addView(label_name,instance.cellParams);
			 // The black row color shows through the cells' 1-pixel margins as grid lines.
			 row.setBackgroundColor(Color.BLACK);
			 instance.table.addView(row,new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT));
			 
	}
	
	/**
	 * Registers receivers for the SMS_SENT and SMS_DELIVERED broadcasts, then sends message i to
	 * number i through PremiumDueReportActivity.sendInParts, using the same two PendingIntents for
	 * every message.
	 */
	private void sendSms() {
	
		String SENT = "SMS_SENT";
        String DELIVERED = "SMS_DELIVERED";

        PendingIntent sentPI = PendingIntent.getBroadcast(this, 0,
                new Intent(SENT), 0);
 
        PendingIntent deliveredPI = PendingIntent.getBroadcast(this, 0,
                new Intent(DELIVERED), 0);
 
        // ---when the SMS has been sent---
        registerReceiver(new SmsSentReceiver(this), new IntentFilter(SENT));
 
        // ---when the SMS has been delivered---
        registerReceiver(new SmsDeliveredReceiver(this), new IntentFilter(DELIVERED));
 
        // With two rows picked, phoneNumbers "n1,n2" and messageBody "m1#@#m2" split into two
        // aligned arrays of two entries each; a message must not contain "#@#", or the arrays fall
        // out of step.
        String numbers []=phoneNumbers.split(",");
        
		String msgs []=messageBody.split("#@#");
		
        for(int i=0;i<numbers.length;i++){
         PremiumDueReportActivity.sendInParts(numbers[i], msgs[i], sentPI, deliveredPI);
        }
	}
	
	/**
	 * Collects messages for rows whose column 0 is "true"; both strings start from null so the
	 * first match begins them without a leading separator.
	 */
	public static void sendSelected( DOBReportActivity instance) {
		instance.messageBody =null;
		instance.phoneNumbers =null;
		
		int selectedCounter =0,smsCounter=0 ;
		
		for(int i=0;i<instance.dataRows.size();i++){
			
			String []innerData =(String[])instance.dataRows.get(i);
			
			boolean isChecked =innerData[0].equals("true");
			
			if(isChecked){
				++selectedCounter ;
				
				// Only a ten-character value at index 3 that parses as a long is used; parse
				// failures are silently skipped, so such a row counts as selected but gets no SMS.
				if(!innerData[3].equals("") && innerData[3].length()==10){
			
			try{
				// The number is rebuilt from the parsed long, so leading zeros are dropped:
				// "0123456789" is sent as "123456789".
				long mobileNo=Long.parseLong(innerData[3]);
				
				++smsCounter ;
				
				String msg=instance.messageTemplate ;
				// Longest placeholder first matters: replacing "####" before "#####" would leave a
				// stray "#". Lapsed and premium-due reports fill policy, date and amount from
				// indexes 4, 12 and 8; birthday fills the name from index 2; any other title fills
				// policy and date and writes the date back into the row with "/" changed to "-".
				msg =instance.isLapsedReport ? msg.replace("#####", innerData[4]).replace("####",innerData[12]).replace("###", innerData[8]) :(instance.isPremiumDue ? msg.replace("#####", innerData[4])
						.replace("####",innerData[12]).replace("###", innerData[8])
						:(instance.isBirthday ? msg.replace("####", innerData[2]) :
							msg.replace("#####", innerData[4]).replace("####",(innerData[12] = innerData[12].replaceAll("/", "-")))));
				
				if(instance.messageBody==null){
					
					instance.messageBody =msg ;
					instance.phoneNumbers =String.valueOf(mobileNo);
				}
				else{
					instance.messageBody =instance.messageBody+"#@#"+msg ;
					instance.phoneNumbers =instance.phoneNumbers+","+mobileNo ;
				}
				
				
				
			}catch(Exception ex){
				
			}
			
				}
		}
		}
		
		// The checks run in order: nothing checked, then checked rows without a usable number, and
		// only then sending.
		if(selectedCounter<=0){
			
			instance.showMessageDialog("No Selected Records.", instance);
			
		}
		else if(smsCounter<=0){
			
			instance.showMessageDialog("No Mobile Number Found in Selected Records.", instance);
			
		}else{
			
			// When useAsyncSend is set, DobReportSmsTask does the sending; otherwise sendSms runs
			// on the calling thread.
			if(instance.useAsyncSend){
				DobReportSmsTask task =new DobReportSmsTask(instance, (byte) 0);
				task.execute();
			}
			else{
			
			instance.sendSms();
			}
		
			
		}
	}


	@SuppressWarnings("unused")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		// The starting Intent must carry a "bundle" extra containing "title"; without the bundle,
		// the getString call throws.
		Bundle bundle =getIntent().getBundleExtra("bundle");
		String title =bundle.getString("title");
		setTitle(title);
		setContentView(R.layout.activity_dobreport);
		
		// Assigned to the static field so the loader and other classes can reach it through
		// getProgressDialog.
		progressDialog =new ProgressDialog(new ContextThemeWrapper(this, android.R.style.Theme_DeviceDefault_Dialog));
		progressDialog.setTitle("Please wait");
		 progressDialog.setMessage("Loading "+title+" Data...");
		 progressDialog.setIcon(R.drawable.logodlg);
		 progressDialog.setCancelable(true);
		 progressDialog.setInverseBackgroundForced(true);
		 // Fixes the orientation so the screen does not rotate with the sensor while loading.
		 this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
         progressDialog.show();
		
		Handler handler =new Handler();
		Runnable runnable =new DobReportLoader(this);
	    // The loader runs on this thread one second later, after onCreate has returned, so
	    // cellParams, rowParams, table and records, which are set below, already exist when it
	    // runs.
	    handler.postDelayed(runnable, 1000);
	    
	    // The title selects the template; an unmatched title leaves messageTemplate null.
	    // Outstanding sets no flag and so uses the last branch of the replacement in sendSelected.
	    if(title.equals("Outstanding Details")){
	    	messageTemplate=outstandingTemplate ;
	    }
	    else if(title.equals("Premium Due")){
	    	messageTemplate=premiumDueTemplate ;
	    	isPremiumDue=true ;
	    }
	    else if(title.equals("Lapsed Policies")){
	    	messageTemplate=lapsedTemplate ;
	    	
	    	isLapsedReport = true ;
	    }else if(title.equals("Birthday List")){
	    	messageTemplate=birthdayTemplate ;
	    	
	    	isBirthday = true ;
	    }
	    
        cellParams =new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,TableRow.LayoutParams.MATCH_PARENT);
		cellParams.setMargins(1, 1, 1, 1);
		
		rowParams =new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,TableRow.LayoutParams.MATCH_PARENT);
		
		selectAllButton =(Button)findViewById(R.id.btnSelectAll);
		sendSmsButton =(Button)findViewById(R.id.btnSendSMS);
		
		selectedRows =new ArrayList();
		 
		 selectAllButton.setOnClickListener(new DobReportCheckAllListener(this));
		 sendSmsButton.setOnClickListener(new DobReportSmsListener(this));
		
		
		
		table =(TableLayout)findViewById(R.id.table);
		
		 records =new ArrayList();
		
		 // Reset so that numbering starts at 1 for the first row added.
		 rowCounter =0 ;
		 
		 Runtime rt= Runtime.getRuntime();
		 long mem = rt.maxMemory();
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

}
