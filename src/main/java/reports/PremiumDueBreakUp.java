/*
 * Shows the breakdown of one policy record (name, mobile, policy number, mode, dates, plan, term,
 * sum assured, basic premium, tax and total) and builds a customer message for it. onCreate reads
 * the record and a report title from the launching intent, fills the views through populateFields,
 * attaches listener classes, and picks one of four message templates from the title. buildMessage
 * fills the chosen template's placeholders from the record and appends a signature from the stored
 * license. Static helpers let listeners get that message, send it by email or SMS, and read the
 * record and position. An edit result replaces the record, redisplays it and makes the back key
 * report RESULT_OK.
 */
package reports;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtalix.tab_bimadeep.MainActivity;
import com.ixtalix.tab_bimadeep.PremiumDueReportActivity;
import com.ixtalix.tab_bimadeep.R;

import norvorix.BackButtonClickListener;
import norvorix.ReportActionClickListener;
import norvorix.EditLaunchClickListener;
import norvorix.DialNumberClickListener;
import norvorix.PremiumDueBreakUpSmsClickListener;
import norvorix.SmsSentReceiver3;
import norvorix.SmsDeliveredReceiver2;

import java.util.Calendar;
import java.util.GregorianCalendar;

import util.License;
import util.LicenseReader;

public class PremiumDueBreakUp extends Activity {

	/**
	 * buildMessage replaces the longest run first: ##### gets the policy number, #### the FUP date
	 * and ### the amount. Replacing a shorter run earlier would also match inside the longer ones.
	 */
	private String premiumDueTemplate = "Dear Sir/Madam, Your premium for policy ##### is due on ####, Total Amt Payable is ###. Kindly Ignore If Already Paid.";
	private String outstandingTemplate = "Dear, Your premium for policy ##### is  due on ####, which is over due.Kindly pay premium to avoid lapsation.Ignore if already paid.";
	private String lapsedTemplate = "Dear Sir/Madam, Your premium for policy ##### is lapsed due to non payment of due premium on ####, Amt Payable is ### late fee extra.Ignore if already paid.";
	/**
	 * Filled from seven # down to one, then @@@@ before @@@, so each shorter run is replaced only
	 * after every longer run containing it is gone.
	 */
	private String policyRegisterTemplate = "Dear Sir/Madam, Your policy detail are as follows :\nPolicy no. : #######\nDOC : ######\nSum Assured : #####\nBasic Premium : ####\nService Tax : ###\nTerm : ##\nPpt : #\nMode : @@@@\nFUP : @@@";
	private String[] policyData;
	private boolean isOutstanding;
	private boolean isPremiumDue;
	private boolean isLapsed;
	private boolean isPolicyRegister;
	/**
	 * Set once an edit comes back with RESULT_OK; onBackPressed then returns RESULT_OK instead of
	 * RESULT_CANCELED.
	 */
	private boolean hasResult;
	/**
	 * Assigned alongside the flags in onCreate; buildMessage chooses its branch from the flags,
	 * not from this field.
	 */
	private String selectedTemplate;

	/**
	 * Shared scratch calendar; populateFields and the lapsed and register branches create a new
	 * one, and the premium-due branch reuses whichever is there.
	 */
	private Calendar calendar;
	private TextView nameText;
	private TextView mobileText;
	private TextView policyNoText;
	private TextView modeText;
	private TextView commDateText;
	private TextView fupDateText;
	private TextView premiumText;
	private TextView sumAssuredText;
	private TextView planNoText;
	private TextView termText;
	private TextView shareText;
	private TextView closeText;
	private TextView basicPremiumText;
	private TextView taxText;
	private String position;

	/**
	 * Exactly one flag set in onCreate picks the branch; if the title matched none, the text stays
	 * empty and only the signature, if any, is returned.
	 */
	private String buildMessage() {

		String rValue = "";

		if (isPremiumDue) {

			String message = premiumDueTemplate;

			String commDateStr = policyData[6];
			String fupDateStr = policyData[13];

			String arr[] = commDateStr.split("/");
			String parr[] = fupDateStr.split("/");

			long firstYearEnd = 0;
			long fupDate = 0;
			int amtPayable = 0;
			double premium;

			// This branch reuses the calendar left by populateFields instead of creating one, so
			// onCreate's call to populateFields must come first. The month is zero-based, hence
			// the minus one, and set keeps the calendar's time of day, so both dates share it and
			// compare by date alone.
			calendar.set(Integer.parseInt(arr[2]), Integer.parseInt(arr[1]) - 1,
					Integer.parseInt(arr[0]));
			// Commencement plus one year ends the first policy year, e.g. 10/04/2020 gives
			// 10/04/2021, so an FUP of 10/01/2021 makes firstYearEnd > fupDate true below.
			calendar.add(Calendar.YEAR, 1);
			firstYearEnd = calendar.getTimeInMillis();

			calendar.set(Integer.parseInt(parr[2]), Integer.parseInt(parr[1]) - 1,
					Integer.parseInt(parr[0]));
			fupDate = calendar.getTimeInMillis();

			// Conditional Part - Restricted Plans and Plan Normal
			String amtStr = policyData[9];
			// Thousands separators are stripped and the int cast drops any fraction, e.g.
			// "1,234.60" becomes 1234; text that does not parse gives 0.
			amtStr = amtStr.replace(",", "");
			try {
				amtPayable = (int) Float.parseFloat(amtStr);
			} catch (Exception e) {

				amtPayable = 0;
			}

			// Plans in pc_array add 3.75 percent in the first year and 1.875 percent after it,
			// plans in sc_array add 15 percent, and any other plan keeps the parsed amount. For
			// 10000 in the first year: 10000 * 3.75 / 100 = 375, total 10375.
			if (MainActivity.pc_array.contains(policyData[8])) {

				if (firstYearEnd > fupDate) {

					premium = (amtPayable * 3.75) / 100;
					premium += amtPayable;
					amtPayable = (int) Math.round(premium);

				} else {

					premium = (amtPayable * 1.875) / 100;
					premium += amtPayable;
					amtPayable = (int) Math.round(premium);
				}

			} else if (MainActivity.sc_array.contains(policyData[8])) {

				premium = (amtPayable * 15.0) / 100;
				premium += amtPayable;
				amtPayable = (int) Math.round(premium);
			}

			message = message.replace("#####", policyData[5]);
			message = message.replace("####", policyData[13]);
			// ### receives the rounded total including tax, not the basic premium.
			message = message.replace("###", amtPayable+"");
			rValue = message;

		} else if (isLapsed) {

			String message = lapsedTemplate;

			String commDateStr = policyData[6];
			String fupDateStr = policyData[13];

			String arr[] = commDateStr.split("/");
			String parr[] = fupDateStr.split("/");

			long firstYearEnd = 0;
			long fupDate = 0;
			int amtPayable = 0;
			double premium;
			double premiumPayable;
			double gst = 0.0;

			// A fresh calendar here means this branch does not depend on populateFields having
			// run.
			calendar = GregorianCalendar.getInstance();
			calendar.set(Integer.parseInt(arr[2]), Integer.parseInt(arr[1]) - 1,
					Integer.parseInt(arr[0]));
			calendar.add(Calendar.YEAR, 1);
			firstYearEnd = calendar.getTimeInMillis();

			calendar.set(Integer.parseInt(parr[2]), Integer.parseInt(parr[1]) - 1,
					Integer.parseInt(parr[0]));
			fupDate = calendar.getTimeInMillis();

			// Conditional Part - Restricted Plans and Plan Normal
			String amtStr = policyData[9];
			amtStr = amtStr.replace(",", "");

			try {
				amtPayable = (int) Float.parseFloat(amtStr);
			} catch (Exception e) {

				amtPayable = 0;
			}

			// Holds the untaxed amount, since amtPayable is overwritten with the taxed total
			// below.
			premiumPayable = amtPayable;

			if (MainActivity.pc_array.contains(policyData[8])) {

				if (firstYearEnd > fupDate) {
					gst = 3.75;
					premium = (amtPayable * gst) / 100;
					premium += amtPayable;
					amtPayable = (int) Math.round(premium);

				} else {
					gst = 1.875;
					premium = (amtPayable * gst) / 100;
					premium += amtPayable;
					amtPayable = (int) Math.round(premium);
				}

			} else if (MainActivity.sc_array.contains(policyData[8])) {

				gst = 15;
				premium = (amtPayable * gst) / 100;
				premium += amtPayable;
				amtPayable = (int) Math.round(premium);
			}

			premium = premiumPayable * gst / 100;
			premium = Math.round(premium);

			message = message.replace("#####", policyData[5]);
			message = message.replace("####", policyData[13]);
			message = message.replace("###", amtPayable+"");
			rValue = message;


		} else if (isOutstanding) {

			String message = outstandingTemplate;
			message = message.replace("#####", policyData[5]);
			// Shows policyData[13] in dashed form, leaving the shared array in its slashed form.
			message = message.replace("####", policyData[13].replaceAll("/", "-"));
			rValue = message;

		} else if (isPolicyRegister) {

			String message = policyRegisterTemplate;

			String amtStr = policyData[9];
			amtStr = amtStr.replace(",", "");
			int basicPremium = 0;
			try {
				// Same parsing as the other branches: commas stripped, fraction dropped, 0 on
				// failure.
				basicPremium = (int) Float.parseFloat(amtStr);
			} catch (Exception e) {

				basicPremium = 0;
			}

			double gst = 0;

			String commDateStr = policyData[6];
			String fupDateStr = policyData[13];

			String arr[] = commDateStr.split("/");
			String parr[] = fupDateStr.split("/");

			long firstYearEnd = 0;
			long fupDate = 0;
			int amtPayable = 0;
			double premium;

			calendar = GregorianCalendar.getInstance();
			calendar.set(Integer.parseInt(arr[2]), Integer.parseInt(arr[1]) - 1,
					Integer.parseInt(arr[0]));
			calendar.add(Calendar.YEAR, 1);
			firstYearEnd = calendar.getTimeInMillis();

			calendar.set(Integer.parseInt(parr[2]), Integer.parseInt(parr[1]) - 1,
					Integer.parseInt(parr[0]));
			fupDate = calendar.getTimeInMillis();

			// Conditional Part - Restricted Plans and Plan Normal
			if (MainActivity.pc_array.contains(policyData[8])) {

				if (firstYearEnd > fupDate) {
					gst = 3.75;
					premium = (basicPremium * gst) / 100;
					premium += basicPremium;
					amtPayable = (int) Math.round(premium);

				} else {
					gst = 1.875;
					premium = (basicPremium * gst) / 100;
					premium += basicPremium;
					amtPayable = (int) Math.round(premium);
				}

			} else if (MainActivity.sc_array.contains(policyData[8])) {

				// Both arms use 15 percent for sc_array plans, so the first-year test does not
				// change the result for them.
				if (firstYearEnd > fupDate) {
					gst = 15;
					premium = (basicPremium * gst) / 100;
					premium += basicPremium;
					amtPayable = (int) Math.round(premium);

				} else {
					gst = 15;
					premium = (basicPremium * gst) / 100;
					premium += basicPremium;
					amtPayable = (int) Math.round(premium);
				}
			}

			// Tax alone on the basic premium, rounded, e.g. 10000 at 1.875 percent gives 187.5,
			// rounded to 188. With no matching plan gst stays 0, so tax is 0.
			premium = basicPremium * gst / 100;
			int tax = (int) Math.round(premium);
			String mode = policyData[7];

			// Only the first letter decides, e.g. "Yearly" becomes "YLY"; a mode starting with
			// none of Y, H, Q, M or S is shown unchanged.
			if (mode.equals("Y") || mode.startsWith("Y")) {

				mode = "YLY";
			} else if (mode.equals("H") || mode.startsWith("H")) {

				mode = "HLY";
			} else if (mode.equals("Q") || mode.startsWith("Q")) {

				mode = "QLY";

			} else if (mode.equals("M") || mode.startsWith("M")) {

				mode = "MLY";
			} else if (mode.equals("S") || mode.startsWith("S")) {

				mode = "SGL";
			}

			message = message.replace("#######", policyData[5]);

			// Shows policyData[6] in dashed form, leaving the shared array in its slashed form.
			message = message.replace("######", policyData[6].replaceAll("/", "-"));
			message = message.replace("#####", policyData[10]);
			message = message.replace("####", basicPremium + "");
			message = message.replace("###", tax + "");
			message = message.replace("##", policyData[11]);
			message = message.replace("#", policyData[12]);
			message = message.replace("@@@@", mode);
			message = message.replace("@@@", policyData[13]);
			// Single premium policies have no next due date line
			if(mode.equals("SGL"))
			{
				// The FUP line is the template's last line, so cutting at the final newline drops
				// just that line; the signature is appended after this.
				message = message.substring(0, message.lastIndexOf("\n"));
			}
			rValue = message;
		}

		// Runs for every branch; without a stored license the message ends with the template text.
		LicenseReader r = new LicenseReader();
		License license = r.readLicense();
		if (license != null) {
			rValue += "\n\nRegards :\n" + license.getName() + "\n"
					+ license.getMobile();

		}

		return rValue;
	}

	/**
	 * Builds a new message on each call, so it reflects the record as replaced by the latest edit.
	 */
	public static String getMessage(PremiumDueBreakUp activity) {
		return activity.buildMessage();
	}

	/**
	 * The recipient list holds a single empty address, so the address is left to the chosen mail
	 * app. A missing mail app shows a toast instead of propagating the error.
	 */
	public static void sendEmail(PremiumDueBreakUp activity,String message) {

		try {

			Intent emailIntent = new Intent(Intent.ACTION_SEND);
			emailIntent.setType("text/plain");
			emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { "" });
			emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Premium Due");
			emailIntent.putExtra(Intent.EXTRA_TEXT, message);

			try {
				// start the Email chooser
				activity.startActivity(Intent.createChooser(emailIntent, "Send mail..."));
			} catch (ActivityNotFoundException ex) {

				Toast.makeText(activity,
						"There are no email clients installed.",
						Toast.LENGTH_SHORT).show();
			}

		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	/**
	 * Both pending intents use request code 0 and are told apart by their action strings. A new
	 * pair of receivers is registered on each call before the text is passed to
	 * PremiumDueReportActivity.sendInParts.
	 */
	public static void sendSms(PremiumDueBreakUp activity,String mobile,String msg) {


		PendingIntent sentPI = PendingIntent.getBroadcast(activity, 0, new Intent("SMS_SENT"), 0);

		PendingIntent deliveredPI = PendingIntent.getBroadcast(activity, 0, new Intent("SMS_DELIVERED"), 0);

		activity.registerReceiver(new SmsSentReceiver3(activity), new IntentFilter("SMS_SENT"));

		activity.registerReceiver(new SmsDeliveredReceiver2(activity), new IntentFilter("SMS_DELIVERED"));

		PremiumDueReportActivity.sendInParts(mobile, msg, sentPI, deliveredPI);
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only request code 1 with RESULT_OK is handled; the returned bundle must hold "value" and
		// "pos", and pos must be an integer string or parseInt throws.
		if (resultCode == RESULT_OK && requestCode == 1) {

			Bundle bundle = data.getBundleExtra("bundle");
			String pos = bundle.getString("pos");
			String[] values = bundle.getStringArray("value");
			int position = Integer.parseInt(pos);
			// The returned array replaces the record, so later messages and the redisplay use the
			// edited data.
			policyData = values;
			populateFields(policyData);
			hasResult = true;

		}
	}

	/**
	 * Works out the same mode label, tax and total as buildMessage and writes them, with the raw
	 * record fields, into the views. It also replaces the shared calendar that the premium-due
	 * message branch later reuses.
	 */
	private void populateFields(String policyData[]) {

		String modeStr = policyData[7];

		// Finding The Subscription-Premium Mode

		if (modeStr.equals("Y") || modeStr.startsWith("Y")) {

			modeStr = "YLY";
		} else if (modeStr.equals("H") || modeStr.startsWith("H")) {

			modeStr = "HLY";
		} else if (modeStr.equals("Q") || modeStr.startsWith("Q")) {

			modeStr = "QLY";

		} else if (modeStr.equals("M") || modeStr.startsWith("M")) {

			modeStr = "MLY";
		} else if (modeStr.equals("S") || modeStr.startsWith("S")) {

			modeStr = "SGL";
		}

		int basicPremium = 0;
		// On a parse failure the premium is 0 but the basic premium view still shows the
		// comma-stripped text, e.g. "1,2x4" is shown as "12x4".
		String amtStr = "";
		double premium;
		try {
			amtStr = policyData[9];
			amtStr = amtStr.replace(",", "");
			basicPremium = (int) Float.parseFloat(amtStr);
		} catch (Exception e) {

			basicPremium = 0;
		}

		double gst = 0;

		String commDateStr = policyData[6];
		String fupDateStr = policyData[13];

		String arr[] = commDateStr.split("/");
		String parr[] = fupDateStr.split("/");

		long firstYearEnd = 0;
		long fupDate = 0;
		int amtPayable = 0;

		calendar = GregorianCalendar.getInstance();
		calendar.set(Integer.parseInt(arr[2]), Integer.parseInt(arr[1]) - 1,
				Integer.parseInt(arr[0]));
		calendar.add(Calendar.YEAR, 1);
		firstYearEnd = calendar.getTimeInMillis();

		calendar.set(Integer.parseInt(parr[2]), Integer.parseInt(parr[1]) - 1,
				Integer.parseInt(parr[0]));
		fupDate = calendar.getTimeInMillis();

		// Conditional Part - Restricted Plans and Plan Normal
		if (MainActivity.pc_array.contains(policyData[8])) {

			if (firstYearEnd > fupDate) {
				gst = 3.75;
				premium = (basicPremium * gst) / 100;
				premium += basicPremium;
				amtPayable = (int) Math.round(premium);

			} else {
				gst = 1.875;
				premium = (basicPremium * gst) / 100;
				premium += basicPremium;
				amtPayable = (int) Math.round(premium);
			}

		} else if (MainActivity.sc_array.contains(policyData[8])) {

			if (firstYearEnd > fupDate) {
				gst = 15;
				premium = (basicPremium * gst) / 100;
				premium += basicPremium;
				amtPayable = (int) Math.round(premium);

			} else {
				gst = 15;
				premium = (basicPremium * gst) / 100;
				premium += basicPremium;
				amtPayable = (int) Math.round(premium);
			}
		} else {

			// Plans in neither list show the basic premium as the total, with tax 0.
			amtPayable = basicPremium;
		}

		premium = basicPremium * gst / 100;
		int tax = (int) Math.round(premium);

		taxText.setText(new StringBuilder(tax+"").toString());

		// This view shows the stripped text with any fraction, while the total and tax are whole
		// numbers.
		basicPremiumText.setText(amtStr);
		nameText.setText(policyData[3]);
		policyNoText.setText(policyData[5]);
		modeText.setText(modeStr);
		commDateText.setText(policyData[6]);
		fupDateText.setText(policyData[13]);
		premiumText.setText(amtPayable+"");
		planNoText.setText(policyData[8]);
		termText.setText(policyData[11]);
		sumAssuredText.setText(policyData[10]);
		mobileText.setText(policyData[4]);
	}

	public static String[] getPolicyData(PremiumDueBreakUp activity) {
		return activity.policyData;
	}

	public static String getPosition(PremiumDueBreakUp activity) {
		return activity.position;
	}

	@Override
	public void onBackPressed() {

		// The result depends only on whether an edit returned RESULT_OK during this visit; both
		// paths finish the activity.
		if (hasResult) {
			setResult(Activity.RESULT_OK, new Intent());
			finish();

		} else {

			setResult(Activity.RESULT_CANCELED, new Intent());
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.premium_due_breakup);

		Bundle bundle = getIntent().getBundleExtra("bundle");
		// The record arrives under "data" here but comes back from an edit under "value". The
		// title must be present, since title.equals below throws on null.
		policyData = bundle.getStringArray("data");
		position = bundle.getString("pos");
		String title = bundle.getString("title");

		mobileText = (TextView) findViewById(R.id.tvMobile);
		nameText = (TextView) findViewById(R.id.tvName);
		policyNoText = (TextView) findViewById(R.id.tvPno);
		modeText = (TextView) findViewById(R.id.tvMode);
		planNoText = (TextView) findViewById(R.id.tvPlanNumber);
		sumAssuredText = (TextView) findViewById(R.id.tvSA);
		termText = (TextView) findViewById(R.id.tvTerm);
		commDateText = (TextView) findViewById(R.id.tvCommDate);
		fupDateText = (TextView) findViewById(R.id.tvFupDate);
		premiumText = (TextView) findViewById(R.id.tvPremium);
		closeText = (TextView) findViewById(R.id.tvClose);
		shareText = (TextView) findViewById(R.id.tvShare);
		basicPremiumText = (TextView) findViewById(R.id.tvBasicPremium);
		taxText = (TextView) findViewById(R.id.tvTax);

		TextView t = (TextView) findViewById(R.id.tvTopTitle);
		t.setText(title + " Break up");

		// Runs before the template flags are set and also prepares the calendar the premium-due
		// message needs.
		populateFields(policyData);

		closeText.setOnClickListener(new BackButtonClickListener(this));

		shareText.setOnClickListener(new ReportActionClickListener(this));

		Button editButton = (Button) findViewById(R.id.btnEdit);
		editButton.setOnClickListener(new EditLaunchClickListener(this));

		Button callButton = (Button) findViewById(R.id.btnCall);
		Button smsButton = (Button) findViewById(R.id.btnSms);

		callButton.setOnClickListener(new DialNumberClickListener(this));

		smsButton.setOnClickListener(new PremiumDueBreakUpSmsClickListener(this));

		// Titles must match exactly; any other title leaves every flag false, so messages carry
		// only the signature.
		if (title.equals("Outstanding Details")) {

			isOutstanding = true;
			selectedTemplate = outstandingTemplate;
		} else if (title.equals("Premium Due")) {

			selectedTemplate = premiumDueTemplate;
			isPremiumDue = true;
		} else if (title.equals("Lapsed Policies")) {

			selectedTemplate = lapsedTemplate;
			isLapsed = true;

		} else if (title.equals("Policy Register")) {

			selectedTemplate = policyRegisterTemplate;
			isPolicyRegister = true;
		}
	}
}
