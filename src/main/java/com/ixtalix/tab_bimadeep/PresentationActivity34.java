/*
 * Shows a finished insurance quote. onCreate reads the launching Intent's extras, writes each
 * value into its TextView, and derives a commission and net figures from the sum and the static
 * MB34.optionValue. All display work sits in one try block, so the first exception stops filling
 * the remaining views, logs it and shows a toast. The back, commission, SMS and call buttons are
 * still wired afterward. String copies of several values stay in public fields after onCreate.
 */
package com.ixtalix.tab_bimadeep;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.fenviro.bimadeep.MB34;

import norvorix.PresentationActivity34CommissionListener;
import norvorix.PresentationActivity34EmailListener;
import norvorix.PresentationActivity34FinishListener;
import norvorix.PresentationActivity34SmsListener;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class PresentationActivity34 extends Activity 
{

	/**
	 * Five commission cells, one per row labelled 20 to 24 years; all five receive the same
	 * amount.
	 */
	TextView amountTv11;
	TextView amountTv22;
	TextView amountTv33;
	TextView amountTv44;
	TextView amountTv55;
	TextView year20Label;
	TextView year21Label;
	TextView year22Label;
	TextView year23Label;
	TextView year24Label;
	TextView nameView;
	TextView planView;
	TextView ageView;
	TextView termView;
	TextView pptView;
	TextView singleView;
	TextView sumView;
	TextView dabView;
	TextView termRiderView;
	TextView cirView;
	TextView pwbCirView;
	TextView pwbView;
	TextView yearlyView;
	TextView halfYearlyView;
	TextView quarterlyView;
	TextView monthlyView;
	TextView sessView;
	TextView dailyView;
	TextView bonusView;
	TextView fabView;
	TextView returnView;
	TextView medicalView;
	Button smsButton;
	Button callButton;
	Button comButton;


	int currentYear;

	/**
	 * String forms of the extras, set in onCreate; the premium fields monthly, yearly, halfYearly,
	 * quarterly and sess hold "N/A" instead of "0" when their extra is 0.
	 */
	String monthly;
	public String name;
	public String plan;
	public String age;
	public String term; 
	public String ppt;
	public String sess;
	public String single;
	public String yearly;
	public String halfYearly;
	public String quarterly;
	public String sum;
	public String totalReturn;

	public Bundle extras;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_presentation_activity34);



		// getExtras can return null when the Intent carries no extras; the first extras.getString
		// below then throws and control lands in the catch.
		extras = getIntent().getExtras();

		//Calendar instance to find out current year from system date/time.
		Calendar cal = GregorianCalendar.getInstance();
		currentYear = cal.get(Calendar.YEAR);

		//Back button to finish activity.
		Button btnBack = (Button) findViewById(R.id.btnBack);
		// Wired before the try so the back button works even if filling the quote fails.
		btnBack.setOnClickListener( new PresentationActivity34FinishListener(this));

		try {
			planView = (TextView) findViewById(R.id.plan_txtV);
			plan = extras.getString("plan");
			planView.setText(plan);

			nameView = (TextView) findViewById(R.id.name_txtV);
			name = extras.getString("name");
			nameView.setText(name);

			ageView = (TextView) findViewById(R.id.age_txtV);
			// Bundle.getInt returns 0 for a missing key, so an absent age shows as "0 years"
			// rather than failing.
			age =String.valueOf(extras.getInt("age"));

			ageView.setText(age+" years");

			termView = (TextView) findViewById(R.id.term_txtV);
			term =String.valueOf(extras.getInt("term"));
			termView.setText(term);

			pptView = (TextView) findViewById(R.id.ppt_txtV);
			ppt =String.valueOf(extras.getInt("ppt"));
			pptView.setText(ppt);

			sumView = (TextView) findViewById(R.id.sum_txtV);
			sum=String.valueOf(extras.getInt("sum"));

			// setting the value of sum
			int temp = extras.getInt("sum");
			sumView.setText("Rs."+sum);


			year20Label = (TextView) findViewById(R.id.tv1);
			year21Label=(TextView)findViewById(R.id.tv2);
			year22Label=(TextView)findViewById(R.id.tv3);
			year23Label=(TextView)findViewById(R.id.tv4);
			year24Label=(TextView)findViewById(R.id.tv5);
			year20Label.setText(" 20 Years");
			year21Label.setText(" 21 Years");
			year22Label.setText(" 22 Years");
			year23Label.setText(" 23 Years");
			year24Label.setText(" 24 Years");

			//Calculating the commission and setting its value.
			int com;
			amountTv11=(TextView)findViewById(R.id.tv11);
			amountTv22=(TextView)findViewById(R.id.tv22);
			amountTv33=(TextView)findViewById(R.id.tv33);
			amountTv44=(TextView)findViewById(R.id.tv44);
			amountTv55=(TextView)findViewById(R.id.tv55);

			double comValue = 0;

			// Maps the option to a rate: "1" gives 0, "2" gives 0.05, "3" gives 0.10 and "4" gives
			// 0.15. Any other value keeps 0, and a null optionValue throws into the catch.
			if (MB34.optionValue.equals("1"))
				comValue = 0;

			if (MB34.optionValue.equals("2"))
				comValue = 0.05;

			if (MB34.optionValue.equals("3"))
				comValue = 0.10;

			if (MB34.optionValue.equals("4"))
				comValue = 0.15;

			// Commission is the rate times the sum, rounded to a whole amount. For example, sum
			// 100000 with option "3" gives 10000.0, so each of the five rows shows Rs.10000.
			double com1=(comValue)*temp; 
			com=(int)Math.round(com1);
			amountTv11.setText(String.valueOf("Rs."+com));
			amountTv22.setText(String.valueOf("Rs."+com));
			amountTv33.setText(String.valueOf("Rs."+com));
			amountTv44.setText(String.valueOf("Rs."+com));
			amountTv55.setText(String.valueOf("Rs."+com));

			//Displaying the sum excluding five years of commission.
			int t = extras.getInt("sum") - com*5;
			// The net sum subtracts five years of the same commission: 100000 − 5×10000 = 50000,
			// shown as Rs.50000.
			String t1 = String.valueOf(t);
			TextView a = (TextView)findViewById(R.id.sumAsd_txtV);
			a.setText("Rs."+t1);

			dabView = (TextView) findViewById(R.id.dab_txtV);
			dabView.setText(String.valueOf(extras.getInt("dab")));

			termRiderView = (TextView) findViewById(R.id.tr_txtV);
			termRiderView.setText(String.valueOf(extras.getInt("term_rider")));

			cirView = (TextView) findViewById(R.id.cir_txtV);
			cirView.setText(String.valueOf(extras.getInt("cir")));

			pwbCirView = (TextView) findViewById(R.id.pwb_cir_txtV);
			// pwb and pwb_cir are read as strings, unlike the integer rider extras above.
			pwbCirView.setText(extras.getString("pwb_cir"));

			pwbView = (TextView) findViewById(R.id.pwb_txtV);
			pwbView.setText(extras.getString("pwb"));

			yearlyView = (TextView) findViewById(R.id.yearly_txtV);
			yearly=String.valueOf(extras.getInt("yearly"));
			// A 0 from getInt means the extra was 0 or absent; in that case both the view and the
			// field become "N/A". Otherwise the total is followed by its pre-tax and tax parts, so
			// 10450, 10000 and 450 give "Rs.10450 [ 10000 + 450(ST) ]".
			if(yearly.equals("0"))
			{
				yearlyView.setText("N/A");
				yearly = "N/A";
			}
			else{
				yearlyView.setText("Rs." 
						+ yearly 
						+ " [ " + String.valueOf(extras.getInt("yearly_noTax")) 
						+ " + " +String.valueOf(extras.getInt("yearly_tax")) + "(ST) ]"
						);
			}

			halfYearlyView = (TextView) findViewById(R.id.hy_txtV);
			halfYearly = String.valueOf(extras.getInt("half_yearly"));
			// Same zero-to-N/A rule and format as the yearly premium, using the half_yearly keys.
			if(halfYearly.equals("0"))
			{
				halfYearlyView.setText("N/A");
				halfYearly ="N/A";
			}
			else{
				halfYearlyView.setText("Rs."+halfYearly + " [ " + String.valueOf(extras.getInt("half_yearly_noTax")) + " + " +String.valueOf(extras.getInt("half_yearly_tax")) + "(ST) ]");
			}

			quarterlyView = (TextView) findViewById(R.id.quarterly_txtV);
			quarterly = String.valueOf(extras.getInt("quarterly"));
			if(quarterly.equals("0"))
			{
				quarterly ="N/A";
				quarterlyView.setText("N/A");
			}
			else{
				quarterlyView.setText("Rs."+quarterly + " [ " + String.valueOf(extras.getInt("quarterly_noTax")) + " + " +String.valueOf(extras.getInt("quarterly_tax")) + "(ST) ]");
			}

			// sess is read here but formatted after monthly, with the same zero-to-N/A rule.
			sess = String.valueOf(extras.getInt("sess"));
			monthlyView = (TextView) findViewById(R.id.monthly_txtV);
			monthly = String.valueOf(extras.getInt("monthly"));
			if (monthly.equals("0"))
			{
				monthlyView.setText("N/A");
				monthly="N/A";
			}
			else
			{
				monthlyView.setText("Rs."+monthly + " [ " + String.valueOf(extras.getInt("monthly_noTax")) + " + " +String.valueOf(extras.getInt("monthly_tax")) + "(ST) ]");
			}

			sessView = (TextView) findViewById(R.id.sss_txtV);

			if (sess.equals("0"))
			{
				sessView.setText("N/A");
				sess="N/A";
			}
			else
			{
				sessView.setText("Rs."+sess + " [ " + String.valueOf(extras.getInt("sess_noTax")) + " + " +String.valueOf(extras.getInt("sess_tax")) + "(ST) ]");
			}

			dailyView = (TextView) findViewById(R.id.daily_txtV);
			// The daily figure is shown with no tax split and no zero check.
			dailyView.setText("Rs." + String.valueOf(extras.getInt("daily")) + "Approx");

			singleView = (TextView) findViewById(R.id.single_txtV);
			try{
				single = String.valueOf(extras.getInt("single_pre"));
			} catch(Exception e)
			{
				single = "";
			}
			// Only values of two or more characters are shown. A one-digit value, including 0 from
			// a missing extra, hides the whole single-premium row.
			if(single.length() > 1)
			{
				singleView.setText("Rs." + single);
			}
			else
			{
				TableRow tblrowSingle = (TableRow)findViewById(R.id.single_tableRow);
				tblrowSingle.setVisibility(View.GONE);
			}

			if(single.equals("0"))
				singleView.setText("N/A");

			//to show bonus

			bonusView = (TextView) findViewById(R.id.bonus_txtV);
			bonusView.setText("Rs." + String.valueOf(extras.getInt("bonus")));

			//to show fab

			fabView=(TextView) findViewById(R.id.fab_txtV);
			fabView.setText("Rs."+ String.valueOf(extras.getInt("fab")));

			//to show return

			returnView =(TextView) findViewById(R.id.return_txtV);
			totalReturn =extras.getString("totalreturn");
			// The total return recomputes the net sum and adds bonus and fab; for example, 50000 +
			// 20000 + 10000 gives Rs.80000.
			int s = extras.getInt("sum")- com*5;
			int b = extras.getInt("bonus");
			int g = extras.getInt("fab");
			int totR =s +b +g;
			String totR1 = String.valueOf(totR);
			returnView.setText("Rs." + totR1);

			//to show medical required

			medicalView = (TextView)findViewById(R.id.medical_txtV);
			medicalView.setText(extras.getString("medical"));
			// Keeps a long medical note on one line, scrolling sideways instead of wrapping.
			medicalView.setHorizontallyScrolling(true);

		} 
		catch(Exception exception1)
		{
			// Any failure above, such as null extras or a null option, is logged with its stack
			// trace and the user sees a toast. Views not reached keep their layout text.
			Log.e("PresentationActivity34", "Could not show the quote", exception1);
			Toast.makeText(this, "Could not show the full quote", Toast.LENGTH_LONG).show();
		}

		//On click from commission button
		comButton = (Button) findViewById(R.id.com_button);
		// The listeners receive the activity itself. They are attached after the try, so they work
		// even when the quote fails part way.
		comButton.setOnClickListener(new PresentationActivity34CommissionListener(this));

		//On click from sms button
		smsButton = (Button)findViewById(R.id.sms_button);
		smsButton.setOnClickListener(new PresentationActivity34SmsListener(this));

		//On click from call button
		callButton = (Button) findViewById(R.id.call_button);
		callButton.setOnClickListener(new PresentationActivity34EmailListener(this));

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

}
