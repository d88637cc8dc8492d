/*
 * Lets the user pick one of five policy queries from a grid, asks for a policy number in a custom
 * dialog, and sends a text message built from both to a fixed number. setServiceName and
 * setPolicyNumber store what sendSms later reads, so both must be called before it.
 * showPolicyDialog clears the stored number and opens the input dialog, whose submit button is
 * bound to ServicesTextSubmitListener. sendSms maps the label to a keyword and reports the result
 * in a Toast.
 */
package com.ixtalix.tab_bimadeep;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import norvorix.LicServicesDialogCancelListener;
import norvorix.LicServicesItemClickListener;
import norvorix.NameIconAdapter;
import norvorix.ServicesTextSubmitListener;

import java.util.ArrayList;

public class LICServices extends Activity
{

	private GridView gridView;
	private ArrayList names_services;
	private ArrayList icons_services;
	private NameIconAdapter adapter_services;		
	/**
	 * service_name holds the chosen grid label. policy_number is reset to null each time the
	 * dialog opens, and sendSms treats null the same as an empty entry.
	 */
	private String service_name,policy_number;

	public static NameIconAdapter getAdapter(LICServices activity)
	{
		return activity.adapter_services;
	}


	/**
	 * Builds a fresh Dialog from the policy_input layout on each call. Clearing policy_number
	 * first means a number from an earlier query is not reused unless it is set again.
	 */
	public static void showPolicyDialog(LICServices activity)
	{
	 // Creating custom dialog
	       final Dialog dialog = new Dialog(new ContextThemeWrapper(activity, android.R.style.Theme_DeviceDefault_Dialog));

	        // Setting dialogview
	        dialog.setContentView(R.layout.policy_input);

	        dialog.setTitle(activity.getResources().getString(R.string.app_name));

		        final EditText polNum=(EditText)dialog.findViewById(R.id.edPN);
		        
		        activity.policy_number=null;

		        ((Button) dialog.findViewById(R.id.btnSubmit)).setOnClickListener(new ServicesTextSubmitListener(activity, polNum, dialog));
		        	        
	        	// Nothing in this method dismisses the dialog. The submit listener bound above is
	        	// given the dialog object along with the activity and the text field.
	        	dialog.show();

	}

	public static void setServiceName(LICServices activity, String selectedName)
	{
		activity.service_name=selectedName;
	}
	
	/**
	 * Sends one SMS only when policy_number is non-empty, with the label choosing the keyword. For
	 * example, label "Loan" with number 123456789 gives "ASKLIC 123456789 LOAN". A label that
	 * matches no branch sends nothing and shows nothing.
	 */
	public static void sendSms(LICServices activity) 
	{
		String message;

		// The device and SIM identifiers are read but not used.
		TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		tm.getDeviceId();
		tm.getSimSerialNumber();

			// null and "" are rejected alike. Whitespace-only input passes this check and is sent
			// as typed.
			if(activity.policy_number!=null && !activity.policy_number.equals(""))
			{
				if(activity.service_name.equals("Premium Due"))
				{	
					message="ASKLIC "+activity.policy_number+" PREM";
						
					    try {
					    	// sendTextMessage is called with null sent and delivery intents, so no
					    	// outcome is reported back. "Message Sent" only means no exception was
					    	// thrown while handing the message to the system.
					    	SmsManager smsManager = SmsManager.getDefault();
					    	smsManager.sendTextMessage("9222492224", null, message, null, null);
					    	Toast.makeText(activity.getApplicationContext(), "Message Sent",
									 Toast.LENGTH_LONG).show();
					    } catch (Exception e) {
					    	// Failures, such as a SecurityException when SMS permission is
					    	// missing, appear as a long Toast with the exception text, and the
					    	// stack trace is printed.
					    	Toast.makeText(activity.getApplicationContext(),
									 e.getMessage().toString(),
									 Toast.LENGTH_LONG).show();
					    	e.printStackTrace();
					    }
	
				}
				else if(activity.service_name.equals("Loan"))
				{
					message="ASKLIC "+activity.policy_number+" LOAN";
						
					    try {
					    	SmsManager smsManager = SmsManager.getDefault();
					    	smsManager.sendTextMessage("9222492224", null, message, null, null);
					    	Toast.makeText(activity.getApplicationContext(), "Message Sent",
									 Toast.LENGTH_LONG).show();
					    } catch (Exception e) {
					    	Toast.makeText(activity.getApplicationContext(),
									 e.getMessage().toString(),
									 Toast.LENGTH_LONG).show();
					    	e.printStackTrace();
					    }
				}
				else if(activity.service_name.equals("Bonus"))
				{
					message="ASKLIC "+activity.policy_number+" BONUS";
						
					    try {
					    	SmsManager smsManager = SmsManager.getDefault();
					    	smsManager.sendTextMessage("9222492224", null, message, null, null);
					    	Toast.makeText(activity.getApplicationContext(), "Message Sent",
									 Toast.LENGTH_LONG).show();
					    } catch (Exception e) {
					    	Toast.makeText(activity.getApplicationContext(),
									 e.getMessage().toString(),
									 Toast.LENGTH_LONG).show();
					    	e.printStackTrace();
					    }
				}
				else if(activity.service_name.equals("Revival Quotation"))
				{	
					message="ASKLIC "+activity.policy_number+" REV";
						
					    try {
					    	SmsManager smsManager = SmsManager.getDefault();
					    	smsManager.sendTextMessage("9222492224", null, message, null, null);
					    	Toast.makeText(activity.getApplicationContext(), "Message Sent",
									 Toast.LENGTH_LONG).show();
					    } catch (Exception e) {
					    	Toast.makeText(activity.getApplicationContext(),
									 e.getMessage().toString(),
									 Toast.LENGTH_LONG).show();
					    	e.printStackTrace();
					    }
	
				}
				else if(activity.service_name.equals("Nomination"))
				{
					message="ASKLIC "+activity.policy_number+" NOM";
						
					    try {
					    	SmsManager smsManager = SmsManager.getDefault();
					    	smsManager.sendTextMessage("9222492224", null, message, null, null);
					    	Toast.makeText(activity.getApplicationContext(), "Message Sent",
									 Toast.LENGTH_LONG).show();
					    } catch (Exception e) {
					    	Toast.makeText(activity.getApplicationContext(),
									 e.getMessage().toString(),
									 Toast.LENGTH_LONG).show();
					    	e.printStackTrace();
					    }
				}
				
			} else {
				// Reached when no policy number was entered. The dialog cannot be cancelled, so
				// only Ok (LicServicesDialogCancelListener) closes it.
				AlertDialog.Builder builder= new AlertDialog.Builder(new ContextThemeWrapper(activity, android.R.style.Theme_DeviceDefault_Dialog));				
				builder.setIcon(R.drawable.logodlg);
				builder.setMessage("Please Enter Policy Number and try again.")
				.setCancelable(false)
				.setPositiveButton("Ok", new LicServicesDialogCancelListener());						

				AlertDialog alert = builder.create();
				alert.setTitle(activity.getResources().getString(R.string.title_activity_web));
				alert.show();
			}
		
	}
	
	
	public static void setPolicyNumber(LICServices activity, String policyNo)
	{
		activity.policy_number=policyNo;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_grid_tracker);
		
		this.setTitle(this.getResources().getString(R.string.Version));
		
		LinearLayout layout=(LinearLayout) findViewById(R.id.layout);
		// Reuses the grid layout from the online screen and only recolours its root LinearLayout.
		layout.setBackgroundColor(getResources().getColor(R.color.golden_light));
				
		
		// These labels must match the strings tested in sendSms exactly. The five icons below
		// follow the same order.
		names_services = new ArrayList();		
		names_services.add("Premium Due");
		names_services.add("Loan");
		names_services.add("Bonus");
		names_services.add("Revival Quotation");
		names_services.add("Nomination");
		
		
		icons_services = new ArrayList();
		icons_services.add(R.drawable.policy_status);
		icons_services.add(R.drawable.loan50x50);
		icons_services.add(R.drawable.bonus50x50);
		icons_services.add(R.drawable.revival);
		icons_services.add(R.drawable.surrender50x50);	
		
		
		adapter_services = new NameIconAdapter(LICServices.this, names_services,icons_services);
	
		gridView = (GridView) findViewById(R.id.gridView1);
		gridView.setAdapter(adapter_services);
		
		gridView.setOnItemClickListener(new LicServicesItemClickListener(this));
		
	}

	/**
	 * Returns true with no items added, so the options menu stays empty.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}


}
