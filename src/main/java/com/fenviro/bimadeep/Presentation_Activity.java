/*
 * Fills the basic premium presentation screen, layout presentation1, from the Intent extras, with
 * no derived amounts. onCreate copies the plan, customer and rider values into views. It shows the
 * yearly and half-yearly premiums with their tax breakdown. It sets the quarterly, monthly, sess
 * and daily rows to "N/A" whatever the extras hold. The values read are kept in public String
 * fields, and then the commission, SMS and share listeners are attached with this activity.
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

import norvorix.PresentationCommissionClickListener;
import norvorix.PremiumSmsListener;
import norvorix.PremiumShareListener;

public class Presentation_Activity extends Activity {
	
	
	public String customerName;
	public String ageText;
	public String termText;
	public String pptText;
	public String sumText;
	public String yearlyText;
	public String halfYearlyText;
	public String quarterlyText;
	public String monthlyText;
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
	
	
	
	public Bundle extras;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.presentation1);
		
		
		
		
		 // With null extras the first getString in the try throws, and the views stay unfilled.
		 extras = getIntent().getExtras();
		 
		 
		 // Any exception ends the filling at that point; the catch swallows it, and the listeners
		 // are still attached.
		 try{
			 
			 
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
			    pptView.setText(pptText);
			    
			    
			    
			    sumView=(TextView) findViewById(R.id.sum_txtV);
			    sumText =String.valueOf(extras.getInt("sum"));
			    // The sum appears twice: bare in the sum row, and with the Rs. prefix in the
			    // sum-assured row.
			    sumView.setText(sumText);
			    ((TextView) findViewById(R.id.sumA_txtV)).setText("Rs."+sumText);
			    
			    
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
			    // There is no zero check here, so a missing yearly extra shows as Rs.0 [ 0 + 0(ST)
			    // ].
			    yearlyView.setText("Rs."+yearlyText+" [ "+String.valueOf(extras.getInt("yearly_noTax"))+" + "+String.valueOf(extras.getInt("yearly_tax"))+"(ST) ]");
			    
			    halfYearlyView=(TextView) findViewById(R.id.hy_txtV);
			    halfYearlyText =String.valueOf(extras.getInt("half_yearly"));
			    halfYearlyView.setText("Rs."+halfYearlyText+" [ "+String.valueOf(extras.getInt("half_yearly_noTax"))+" + "+String.valueOf(extras.getInt("half_yearly_tax"))+"(ST) ]");
			    
			    quarterlyView=(TextView) findViewById(R.id.quarterly_txtV);
			    
			   // quarterlyText is never read from the extras, so this turns its initial null into
			   // "0". The view shows N/A regardless.
			   if(quarterlyText==null)quarterlyText="0";
			   quarterlyView.setText("N/A");
			    
			    sessText =String.valueOf(extras.getInt("sess"));
			    
			    
			    
			    monthlyView=(TextView) findViewById(R.id.monthly_txtV);
			    // monthlyText and sessText keep their extras, but their views, like daily, always
			    // show N/A.
			    monthlyText =String.valueOf(extras.getInt("monthly"));
			    
			    monthlyView.setText("N/A");
			    
			    sessView=(TextView) findViewById(R.id.sss_txtV);
			    sessView.setText("N/A");
			    
			    
			    
			    
			    
			    dailyView=(TextView) findViewById(R.id.daily_txtV);
			    
			    dailyView.setText("N/A");
			    
			    
			    singlePremiumView=(TextView) findViewById(R.id.single_txtV);
			    
			    
			    
			    
			    try{
				   
				    singlePremiumText=String.valueOf(extras.getInt("single_pre"));
				    }
				    catch(Exception e){
				    	singlePremiumText="";
				    }
				    
				    // A one-character value, 0 to 9, hides the single-premium row. No separate N/A
				    // is set for 0 here.
				    if(singlePremiumText.length()>1){
				     singlePremiumView.setText("Rs."+singlePremiumText);
				     }else{
				    	 TableRow singleRow=(TableRow) findViewById(R.id.single_tableRow);
				    	 singleRow.setVisibility(View.GONE);
				     }
				    
			    
			    bonusView=(TextView) findViewById(R.id.bonus_txtV);
			    bonusView.setText("Rs."+String.valueOf(extras.getInt("bonus")));
			    
			    fabView=(TextView) findViewById(R.id.fab_txtV);
			    // The fab row here reads the "fab" extra key.
			    fabView.setText("Rs."+String.valueOf(extras.getInt("fab")));
			    
			    
			    
			    totalReturnView=(TextView) findViewById(R.id.return_txtV);
			    totalReturnText =extras.getString("totalreturn");
			    // The total return arrives as a ready string; a null would show as Rs.null.
			    totalReturnView.setText("Rs."+totalReturnText);
			    
			    
			    
			    
			    
			    medicalView=(TextView) findViewById(R.id.medical_txtV);
			  
			    
			    medicalView.setText(extras.getString("medical"));
			    // Keeps the medical text on one line that scrolls sideways instead of wrapping.
			    medicalView.setHorizontallyScrolling(true);
			 
		 
		 
		 
		 }catch(Exception e){
		    	// The message is fetched and dropped, so onCreate continues to the listener setup.
		    	e.getMessage(); 	
		 }
		 
		 
		 
		 
		 
		
		 
		    //Add Listeners 
		    
		    
		    comButton=(Button) findViewById(R.id.com_button);
			// Each listener is constructed with this activity as its argument.
			comButton.setOnClickListener(new PresentationCommissionClickListener(this));
			
			
			smsButton=(Button) findViewById(R.id.sms_button);
			smsButton.setOnClickListener(new PremiumSmsListener(this));
			
			
			callButton=(Button) findViewById(R.id.call_button);
			
			callButton.setOnClickListener(new PremiumShareListener(this));
		    
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without adding any items, so the options menu has no entries from here.
		return true;
	}
	
	
	
	

}
