/*
 * Fills a read-only premium presentation screen from the extras of the launching Intent, and works
 * out a repeating benefit table from the sum and the term. onCreate does all the work in one pass.
 * It reads each extra, writes it into a TextView from the presentation841 layout, and keeps
 * several results in public String fields. Among these are three composed texts that no view in
 * this class displays. The field values are only meaningful after onCreate has run. Each of the
 * three buttons gets a listener that is handed this activity.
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

import norvorix.Presentation841CommissionClickListener;
import norvorix.Presentation841SmsClickListener;
import norvorix.Presentation841MailClickListener;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class Presentation841 extends Activity {
	
	
	public String customerName;
	public String ageText;
	public String termText;
	public String pptText;
	public String sumText;
	/**
	 * The premium texts hold the number as read from the extras, or "N/A" when that extra was 0 or
	 * absent.
	 */
	public String yearlyText;
	public String halfYearlyText;
	public String quarterlyText;
	String monthlyText;
	public String sessText;
	public String totalReturnText;
	public String singlePremiumText;
	
	// years benefits *
	
	 public String yearBenefitText = "";
	 /**
	  * basicSumAssuredText and riskCoverageText, like yearBenefitText above, stay "" if onCreate
	  * throws before reaching them.
	  */
	 public String basicSumAssuredText = "";
	 public String riskCoverageText = "";
	 
	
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
	
	/**
	 * Year labels and amounts of the benefit table. Slots 4 and 5 are only looked up for terms 20
	 * and 24, so otherwise they stay null.
	 */
	TextView yearLabel1View;
	TextView yearLabel2View;
	TextView yearLabel3View;
	TextView yearLabel4View;
	TextView yearLabel5View;
	
	TextView rowValue1View;
	TextView rowValue2View;
	TextView rowValue3View;
	TextView rowValue4View;
	TextView rowValue5View;
	
	public Bundle extras;
	
	/**
	 * Calendar year from the device clock, used as the base for the benefit year labels.
	 */
	int currentYear;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.presentation841);
		
		
		
		
		 // Null if the Intent carried no extras. The first extras call inside the try then throws,
		 // and the rest of the screen stays unfilled.
		 extras = getIntent().getExtras();
		 

		
//===============Years Calculation*
		 
		// get current year *
		    
		    
		    currentYear = GregorianCalendar.getInstance().get(Calendar.YEAR);
		    
		    
		    // One catch guards all view filling. Any failure, such as a missing view id or null
		    // extras, skips every later step in this block, but the listeners below are still
		    // attached.
		    try{
		    	
		    	 double oneYearBenefitValue;
			   //find all TextViews *
				planView=(TextView) findViewById(R.id.plan_txtV);
				 planName=extras.getString("plan");
				planView.setText(planName);
		   	    
			    nameView=(TextView) findViewById(R.id.name_txtV);
			    customerName =extras.getString("name");
			    nameView.setText(customerName);
			    
			    
			    
			    ageView=(TextView) findViewById(R.id.age_txtV);
			    // getInt gives 0 for a missing key, so an absent age shows as "0 years".
			    ageText =String.valueOf(extras.getInt("age"));
			    ageView.setText(ageText+" years");
			    
			   
			    
			    
			    
			    termView=(TextView) findViewById(R.id.term_txtV);
			    termText =String.valueOf(extras.getInt("term"));
			    termView.setText(termText);
			    
			    
			    pptView=(TextView) findViewById(R.id.ppt_txtV);
			    pptText =String.valueOf(extras.getInt("ppt"));
			    pptView.setText(pptText);
			    
			    
			    
			    sumView=(TextView) findViewById(R.id.sum_txtV);
			    sumText =String.valueOf(extras.getInt("sum"));
			    // Sum and term are kept as ints for the benefit arithmetic below.
			    int sumofP=extras.getInt("sum");
			    sumView.setText(sumText);
			    
			 
			    
			    int termofP=extras.getInt("term");
			    
			    
			    
			 //one year benefit calculation*
			   
			    	 oneYearBenefitValue = sumofP*0.15;
			    	 
			    	 String oneYearBenValue=String.valueOf((int)oneYearBenefitValue);
			    	 
			   
			    	 
// Benefit per listed year is 12% of the sum for a 24-year term and 15% otherwise, truncated to an
// int. A sum of 100000 gives 15000, or 12000 when the term is 24. Either branch overwrites the
// value set just above.
if(termofP==24){
	
	oneYearBenefitValue = sumofP*0.12;
			    	 
			    	 String oneYearBenValueTx=String.valueOf((int)oneYearBenefitValue);
	
	
	
			   
	oneYearBenValue=oneYearBenValueTx;
	
}else{
	
	oneYearBenefitValue = sumofP*0.15;
	 
	 String oneYearBenValueS=String.valueOf((int)oneYearBenefitValue);			    	 
	 
	 oneYearBenValue=oneYearBenValueS;

	
}


			    
			    
			    // set the basic sum Assured value *
			    TextView sumAVw=(TextView) findViewById(R.id.sumA_txtV);
			    sumAVw.setText("Rs."+sumofP);
			    
			    
			    yearLabel1View=(TextView) findViewById(R.id.tv1);
			    yearLabel2View=(TextView) findViewById(R.id.tv2);
			    yearLabel3View=(TextView) findViewById(R.id.tv3);
			   
			    // Labels are calendar years in 4-year steps: with a current year of Y they read
			    // Y+4, Y+8 and Y+12.
			    yearLabel1View.setText(String.valueOf(currentYear+4));
			    yearLabel2View.setText(String.valueOf(currentYear+8));
			    yearLabel3View.setText(String.valueOf(currentYear+12));
			    
			    
			    rowValue1View=(TextView) findViewById(R.id.tv11);
			    rowValue2View=(TextView) findViewById(R.id.tv22);
			    rowValue3View=(TextView) findViewById(R.id.tv33);
			    
			    rowValue1View.setText(String.valueOf(oneYearBenValue));
			    rowValue2View.setText(String.valueOf(oneYearBenValue));
			    rowValue3View.setText(String.valueOf(oneYearBenValue));
			    
			   // The same amount repeats for every listed year; terms 20 and 24 append more lines
			   // below.
			   yearBenefitText ="4th Year  : "+oneYearBenValue;
			   yearBenefitText +="\n8th Year  : "+oneYearBenValue;
			   yearBenefitText +="\n12th Year : "+oneYearBenValue;
			   
			  //calculate 40% of basic sum assured *
			   
			   int forthPercent=sumofP*40/100;
			   // forthPercent uses int math. sum*40 overflows for sums above about 53.6 million
			   // (Integer.MAX_VALUE/40), and /100 truncates, so 12345 gives 4938.
			   basicSumAssuredText="40 % of Basic Sum Assured : "+forthPercent;
			    
			    
			   
			    // A 16-year term replaces the 40% text with 55%, using the same truncating int
			    // math: 12345 gives 6789.
			    if(termofP==16){
			    	
				   int fiftyPercent=sumofP*55/100;
				   basicSumAssuredText="55 % of Basic Sum Assured : "+fiftyPercent;
			    }
			    
			 
			    
			    // Half the sum, truncated by int division: 12345 gives 6172.
			    int riskCovFactor=sumofP/2;
			    
			    riskCoverageText="Risk Coverage after the maturity : "+riskCovFactor;
			    
			    
			    
			    
			    // Longer terms extend the table. A term of 20 adds a fourth row at Y+16, and 24
			    // adds rows at Y+16 and Y+20. Any other term leaves rows 4 and 5 as the layout
			    // defines them.
			    if(termofP==20){
			    
			    yearLabel4View=(TextView) findViewById(R.id.tv4);
			    yearLabel4View.setText(String.valueOf(currentYear+16));
			    rowValue4View=(TextView) findViewById(R.id.tv44);
			    
			    rowValue4View.setText(String.valueOf(oneYearBenValue));
			    
			    yearBenefitText +="\n16th Year : "+oneYearBenValue;
			    
			    
			 
			    }else if(termofP==24){
			    	
			    	  yearLabel4View=(TextView) findViewById(R.id.tv4);
						 String ysASy=String.valueOf(currentYear+16);
						 yearLabel4View.setText(ysASy);
						 
						 yearLabel5View=(TextView) findViewById(R.id.tv5);
						 String ysASz=String.valueOf(currentYear+20);
						 yearLabel5View.setText(ysASz);
					 
						    
						 rowValue4View=(TextView) findViewById(R.id.tv44);
						 rowValue5View=(TextView) findViewById(R.id.tv55); 
			    	
						 	String oneYbSz=String.valueOf(oneYearBenValue);
						    
			   rowValue5View.setText(oneYbSz);
			   rowValue4View.setText(oneYbSz);
			    	
				    yearBenefitText +="\n16th Year : "+oneYbSz;	
				    yearBenefitText +="\n20th Year : "+oneYbSz;	    	
			    }
			    
			    
			    dabView=(TextView) findViewById(R.id.dab_txtV);
			    // Rider amounts are shown as bare numbers, without the Rs. prefix.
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
			    // Every premium mode follows one rule. A value of 0, which getInt also returns for
			    // a missing key, is both shown and stored as "N/A". Otherwise the view shows the
			    // total, then the untaxed part plus the tax marked (ST).
			    yearlyText =String.valueOf(extras.getInt("yearly"));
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
			    
			    
			    monthlyView=(TextView) findViewById(R.id.monthly_txtV);
			    monthlyText =String.valueOf(extras.getInt("monthly"));
			    // sess is read here but only formatted after the monthly row.
			    sessText =String.valueOf(extras.getInt("sess"));
			    
			    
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
			    // There is no zero check here, so a missing daily value shows as Rs.0Approx.
			    dailyView.setText("Rs."+String.valueOf(extras.getInt("daily"))+"Approx");
			    
			    singlePremiumView=(TextView) findViewById(R.id.single_txtV);	   
			    
			    // String.valueOf of an int is never empty, so "" can only come from the catch.
			    try{
			   
				    singlePremiumText=String.valueOf(extras.getInt("single_pre"));
				    }
				    catch(Exception e){
				    	singlePremiumText="";
				    }
				    
				    // Any one-character value, that is 0 to 9, hides the whole single-premium row.
				    // Two or more characters show it with the Rs. prefix.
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
			    // The fab row is filled from the "loyality" extra key.
			    fabView.setText("Rs."+String.valueOf(extras.getInt("loyality")));
			    
			    
			    
			    totalReturnView=(TextView) findViewById(R.id.return_txtV);
			    // The total return arrives as a ready string; a null would show as Rs.null.
			    totalReturnText =extras.getString("totalreturn");
			    totalReturnView.setText("Rs."+totalReturnText);
			    
			    
			    
			    
			    
			    medicalView=(TextView) findViewById(R.id.medical_txtV);
			    medicalView.setText(extras.getString("medical"));
			    // Keeps the medical text on one line that scrolls sideways instead of wrapping.
			    medicalView.setHorizontallyScrolling(true);
			 
		    	
		    }catch(Exception e){
		    	// The message is fetched and dropped, so a failure leaves no trace and onCreate
		    	// goes on to attach the listeners.
		    	e.getMessage(); 	
		    }

		    
	  //Add Listeners 
		    
		    
		    comButton=(Button) findViewById(R.id.com_button);
			// Each listener is constructed with this activity as its argument.
			comButton.setOnClickListener(new Presentation841CommissionClickListener(this));
			
			
			smsButton=(Button) findViewById(R.id.sms_button);
			smsButton.setOnClickListener(new Presentation841SmsClickListener(this));
			
			
			callButton=(Button) findViewById(R.id.call_button);
			
			callButton.setOnClickListener(new Presentation841MailClickListener(this));
		    
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without adding any items, so the options menu has no entries from here.
		return true;
	}
	
	
	
	

}
