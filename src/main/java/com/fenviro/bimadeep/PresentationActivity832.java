/*
 * Fills a premium presentation screen from the Intent extras, with a fixed three-row benefit table
 * and a total return worked out on the spot. onCreate first attaches the back button listener. It
 * then fills every view inside a single try block, and finally attaches the commission, SMS and
 * mail listeners, each given this activity. Amounts derived here are doubles, so they print with a
 * decimal part, as in 40000.0. Public String fields keep the values read, with "N/A" for zero
 * premiums.
 */
package com.fenviro.bimadeep;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.TableRow;
import android.widget.TextView;

import com.ixtalix.tab_bimadeep.R;

import norvorix.PresentationActivity832CloseClickListener;
import norvorix.PresentationActivity832CommissionClickListener;
import norvorix.PresentationActivity832SmsClickListener;
import norvorix.PresentationActivity832MailClickListener;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class PresentationActivity832 extends Activity {
	
	
	public String customerName;
	public String ageText;
	public String termText;
	String pptText;
	public String sumText;
	/**
	 * Set in onCreate. The premium texts become "N/A" when their extra is 0 or missing.
	 */
	public String yearlyText;
	public String halfYearlyText;
	public String quarterlyText;
	String monthlyText;
	public String sessText;
	public String totalReturnText;
	public String singlePremiumText;
	
	TextView planView;
	public String planName;
	
	TextView nameView;
	TextView ageView;
	TextView termView;
	 TextView pptView;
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
	 TextView singlePremiumView;
	TextView bonusView;
	 TextView totalReturnView;
	 TextView fabView;
	TextView medicalView;
	
	Button comButton;
	Button smsButton;
	Button callButton;
	
	TextView yearLabel1View;
	TextView yearLabel2View;
	TextView yearLabel3View;
	
	TextView rowValue1View;
	TextView rowValue2View;
	TextView rowValue3View;
	
	public Bundle extras;
	
	/**
	 * Set in onCreate but not used, since the year labels below are fixed texts.
	 */
	int currentYear;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.presentation832);
		
		
		
		
		 // With null extras the first getString in the try throws, and the views stay unfilled.
		 extras = getIntent().getExtras();
		 

	    //===============Years Calculation	        
	    //get current year	        
	   currentYear = GregorianCalendar.getInstance().get(Calendar.YEAR);
	    
	   //Back Button
	   Button back=(Button) this.findViewById(R.id.btnBack);
	   // Attached before the try, so the back button works even when filling the views fails.
	   back.setOnClickListener(new PresentationActivity832CloseClickListener(this));
		    
		    // Any exception ends the filling at that point, and the catch at the end swallows it.
		    try{
		    	
		    	
			   //find all TextViews *
				planView=(TextView) findViewById(R.id.plan_txtV);
				 planName=extras.getString("plan");
				planView.setText(planName);
		   	    
			    nameView=(TextView) findViewById(R.id.name_txtV);
			    customerName =extras.getString("name");
			    nameView.setText(customerName);
			    
			    ageView=(TextView) findViewById(R.id.age_txtV);
			    ageText =String.valueOf(extras.getInt("age"));
			    ageView.setText(ageText+" years");
			    
			    termView=(TextView) findViewById(R.id.term_txtV);
			    termText =String.valueOf(extras.getInt("term"));
			    termView.setText(termText);
			    
			    
			    pptView=(TextView) findViewById(R.id.ppt_txtV);
			    pptText =String.valueOf(extras.getInt("ppt"));
			    pptView.setText(termText);
			    
			    
			    
			    sumView=(TextView) findViewById(R.id.sum_txtV);
			    sumText =String.valueOf(extras.getInt("sum"));
			    int sumofP=extras.getInt("sum");
			    sumView.setText("Rs."+sumText);
			    
			    
			    //=============SET 40% Of Sum Assured==============//
			    
			    //multiple 40% to sum assured
			    String SumPercent40=String.valueOf(sumofP*0.4);			    
			    //show 40% of sum assured			    
			    TextView sum40ascTextview=(TextView) findViewById(R.id.sumAsd_txtV);
			    // The double sum*0.4 is printed as is: a sum of 100000 gives Rs.40000.0.
			    sum40ascTextview.setText("Rs."+SumPercent40);
			    
			    //=============SET 40% Of Sum Assured==============//
			    
			    
			    //============================Years Calculation==========//
			    yearLabel1View=(TextView) findViewById(R.id.tv1);
			    yearLabel2View=(TextView) findViewById(R.id.tv2);
			    yearLabel3View=(TextView) findViewById(R.id.tv3);
			   
			    // The labels are fixed policy years, not calendar years, so currentYear plays no
			    // part.
			    yearLabel1View.setText(" 18 Years");
			    yearLabel2View.setText(" 20 Years");
			    yearLabel3View.setText(" 22 Years");
			    
			    
			    
			    rowValue1View=(TextView) findViewById(R.id.tv11);
			    rowValue2View=(TextView) findViewById(R.id.tv22);
			    rowValue3View=(TextView) findViewById(R.id.tv33);
			    
			    //multiple sum assure by 20 % (0.2)
			    String sum20percent=String.valueOf("Rs."+sumofP*0.2);
			    
			    
			    // All three rows show 20% of the sum. The Rs. prefix is already in the string,
			    // because the multiplication binds before the concatenation: 100000 gives
			    // Rs.20000.0.
			    rowValue1View.setText(sum20percent);
			    rowValue2View.setText(sum20percent);
			    rowValue3View.setText(sum20percent);
			    
			    //============================Years Calculation==========//	    
			    			    
			    dabView=(TextView) findViewById(R.id.dab_txtV);
			    dabView.setText(String.valueOf(extras.getInt("dab")));
			    
			    termRiderView=(TextView) findViewById(R.id.tr_txtV);
			    termRiderView.setText(String.valueOf(extras.getInt("term_rider")));
			    
			    cirView=(TextView) findViewById(R.id.cir_txtV);
			    cirView.setText(String.valueOf(extras.getInt("cir")));
			    
			    pwbCirView=(TextView) findViewById(R.id.pwb_cir_txtV);
			    pwbCirView.setText(extras.getString("pwb_cir"));
			    
			    pwbView=(TextView) findViewById(R.id.pwb_txtV);
			    pwbView.setText(extras.getString("pwb"));
			    
			    yearlyView=(TextView) findViewById(R.id.yearly_txtV);
			    yearlyText =String.valueOf(extras.getInt("yearly"));
			    // Every premium mode follows one rule. A value of 0, also what getInt returns for
			    // a missing key, is shown and stored as "N/A". Otherwise the total is followed by
			    // the untaxed part plus the tax marked (ST).
			    if(yearlyText.equals("0")){
			    	yearlyView.setText("N/A");
			    	yearlyText="N/A";
			    }else{
			    yearlyView.setText("Rs."+yearlyText+" [ "+String.valueOf(extras.getInt("yearly_noTax"))+" + "+String.valueOf(extras.getInt("yearly_tax"))+"(ST) ]");	
			    }
			    
			    halfYearlyView=(TextView) findViewById(R.id.hy_txtV);
			    halfYearlyText =String.valueOf(extras.getInt("half_yearly"));
			    
			    
			    if(halfYearlyText.equals("0")){
			    	halfYearlyView.setText("N/A");
 	    	
			    	halfYearlyText="N/A";
 			    }else{
			    	halfYearlyView.setText("Rs."+halfYearlyText+" [ "+String.valueOf(extras.getInt("half_yearly_noTax"))+" + "+String.valueOf(extras.getInt("half_yearly_tax"))+"(ST) ]");
			    }
			    
			    quarterlyView=(TextView) findViewById(R.id.quarterly_txtV);
			    quarterlyText =String.valueOf(extras.getInt("quarterly"));
			    
			    if(quarterlyText.equals("0")){
			    	quarterlyText="N/A";
			    	quarterlyView.setText("N/A");
			    
			    }else{
			    	quarterlyView.setText("Rs."+quarterlyText+" [ "+String.valueOf(extras.getInt("quarterly_noTax"))+" + "+String.valueOf(extras.getInt("quarterly_tax"))+"(ST) ]");
			    }
			    
			    
			    // sess is read before monthly but formatted after it.
			    sessText =String.valueOf(extras.getInt("sess"));
			    
			    monthlyView=(TextView) findViewById(R.id.monthly_txtV);
			    monthlyText =String.valueOf(extras.getInt("monthly"));
			    
			    if(monthlyText.equals("0")){
			    	
			    	monthlyView.setText("N/A");
 			    	monthlyText="N/A";
			    }else{
			    monthlyView.setText("Rs."+monthlyText+" [ "+String.valueOf(extras.getInt("monthly_noTax"))+" + "+String.valueOf(extras.getInt("monthly_tax"))+"(ST) ]");
			    }
			    
			    
			    sessView=(TextView) findViewById(R.id.sss_txtV);
			    
			    if(sessText.equals("0")){
			    	 
			    	sessView.setText("N/A");
			    	sessText="N/A";
				    }else{
				    	sessView.setText("Rs."+sessText+" [ "+String.valueOf(extras.getInt("sess_noTax"))+" + "+String.valueOf(extras.getInt("sess_tax"))+"(ST) ]");
				    	
				    }
			    
			    		    
			    dailyView=(TextView) findViewById(R.id.daily_txtV);
			    // There is no zero check, so a missing daily value shows as Rs.0Approx.
			    dailyView.setText("Rs."+String.valueOf(extras.getInt("daily"))+"Approx");
			    
			    singlePremiumView=(TextView) findViewById(R.id.single_txtV);
			    
			    
			    
			    
			    try{
				   
				    // String.valueOf of an int is never empty, so "" only comes from the catch.
				    singlePremiumText=String.valueOf(extras.getInt("single_pre"));
				    }
				    catch(Exception e){
				    	singlePremiumText="";
				    }
				    
				    // A one-character value, 0 to 9, hides the whole single-premium row. Longer
				    // values are shown with Rs.
				    if(singlePremiumText.length()>1){
				     singlePremiumView.setText("Rs."+singlePremiumText);
				     }else{
				    	 TableRow singleRow=(TableRow) findViewById(R.id.single_tableRow);
				    	 singleRow.setVisibility(View.GONE);
				     }
				    
				    if(singlePremiumText.equals("0"))
			    		singlePremiumView.setText("N/A");
			    
			    
			    
			    bonusView=(TextView) findViewById(R.id.bonus_txtV);
			    bonusView.setText("Rs."+String.valueOf(extras.getInt("bonus")));
			    
			    fabView=(TextView) findViewById(R.id.fab_txtV);
			    // The fab row here reads the "fab" extra key.
			    fabView.setText("Rs."+String.valueOf(extras.getInt("fab")));
			    
			    
			    //set return 
			    
			    totalReturnView=(TextView) findViewById(R.id.return_txtV);
			    // The supplied totalreturn string is kept in its field but not displayed. The view
			    // shows 40% of the sum plus bonus plus fab instead. For example, sum 100000, bonus
			    // 5000 and fab 2000 give Rs.47000.0.
			    totalReturnText =extras.getString("totalreturn");
			    double returnsSum=sumofP*0.4+extras.getInt("bonus")+extras.getInt("fab");
			    totalReturnView.setText("Rs."+String.valueOf(returnsSum));
			    
			    
			    medicalView=(TextView) findViewById(R.id.medical_txtV);
			    medicalView.setText(extras.getString("medical"));
			    // Keeps the medical text on one line that scrolls sideways instead of wrapping.
			    medicalView.setHorizontallyScrolling(true);
			 
		    	
		    }catch(Exception e){
		    	// The message is fetched and dropped, so onCreate goes on to attach the listeners.
		    	e.getMessage(); 	
		    }

		    
	  //Add Listeners 
		    
		    
		    comButton=(Button) findViewById(R.id.com_button);
			// Each listener is constructed with this activity as its argument.
			comButton.setOnClickListener(new PresentationActivity832CommissionClickListener(this));
			
			
			smsButton=(Button) findViewById(R.id.sms_button);
			smsButton.setOnClickListener(new PresentationActivity832SmsClickListener(this));
			
			
			callButton=(Button) findViewById(R.id.call_button);
			
			callButton.setOnClickListener(new PresentationActivity832MailClickListener(this));
		    
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without adding any items, so the options menu has no entries from here.
		return true;
	}

}
