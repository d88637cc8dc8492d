/*
 * Validates the advance premium form on submit and computes the discounted payable premium. The
 * end date must come strictly after the start date, the premium text must have at least three
 * characters, and calculateDuration runs before the rates are looked up. A discount rate chosen by
 * pay mode and number of premiums and a second rate looked up with "T" by months both multiply the
 * premium, and results are shown only when the number of premiums is non-zero.
 */
package norvorix;

import android.view.View;

import com.fenviro.bimadeep.Advance_prem_calc;

import java.util.Calendar;

public final class PremiumSubmitListener implements View.OnClickListener {
  
  
    final Advance_prem_calc calc;
    
    public PremiumSubmitListener(final Advance_prem_calc calc) {
        this.calc = calc;
    }
    @Override
    public final void onClick(View view) {
        // Reset so an empty count field leaves 0, which the last check rejects.
        calc.noOfPremiums = 0;
        
        Calendar calFupDate = Calendar.getInstance();
       
        calFupDate.set(calc.startYear,calc.startMonth,calc.startDay );
        Calendar calDob = Calendar.getInstance();
       
        calDob.set(calc.endYear,calc.endMonth,calc.endDay);
        
        // An end date equal to or before the start date is rejected; only a strictly later one
        // goes on.
        if (calDob.before(calFupDate) || calDob.equals(calFupDate))
        {
					
          calc.showMessage("FUP Date must be greater than Payment date ");			
        }
        else
        {
    
          calc.premiumText = calc.premiumField.getText().toString();
        	if (calc.noOfPremiumField.getText().toString().length() > 0) {
  			calc.noOfPremiums = Integer
  					.parseInt(calc.noOfPremiumField.getText().toString());
  			
        	}
         
          if (calc.premiumText.equals("")) {
              calc.showMessage("Enter Valid Premium Amount");
              calc.premiumField.requestFocus();
          }
          else if (calc.premiumText.length() < 3) {
              calc.showMessage("Enter Valid Premium Amount");
              calc.premiumField.requestFocus();
          }
          else {
              // Runs before the rate lookups below, which read calc.months.
              Advance_prem_calc.calculateDuration(calc);
              if (calc.payMode == 0) {
                  // Mode 0 allows at most five premiums.
                  if (calc.noOfPremiums > 5) {
                      calc.showMessage("Max No of premium is 5.");
                      calc.noOfPremiumField.requestFocus();
                  } else {
                      calc.discount = calc.getDiscountRate("Y", calc.noOfPremiums);
                      calc.bonus = calc.getDiscountRate("T", calc.months);
                  }
              }
              else if (calc.payMode == 1) {
                  calc.discount = calc.getDiscountRate("H", calc.noOfPremiums);
                  calc.bonus = calc.getDiscountRate("T", calc.months);
              }
              else if (calc.payMode == 2) {
                  calc.discount = calc.getDiscountRate("Q", calc.noOfPremiums);
                  calc.bonus = calc.getDiscountRate("T", calc.months);
              }
              else if (calc.payMode == 3) {
                  calc.discount = calc.getDiscountRate("M", calc.noOfPremiums);
                  calc.bonus = calc.getDiscountRate("T", calc.months);
              }
              // Integer.parseInt accepts whole numbers only, so text such as 1000.50 throws
              // NumberFormatException.
              calc.premium = Integer.parseInt(calc.premiumText);
              // Premium 1000 with rates 0.98 and 0.99 gives 970.2, rounded to 970; three premiums
              // total 3000, so benefit is 2030.
              calc.payablePremium = Math.round(calc.premium * calc.discount * calc.bonus);
              calc.totalPremium = calc.premium * calc.noOfPremiums;
              
              calc.benefit =(int) (calc.totalPremium - calc.payablePremium);
              
              // The database is closed before either the results or the count message is shown.
              Advance_prem_calc.getDatabase().close();
              if (calc.noOfPremiums != 0){
              Advance_prem_calc.showPremiumInfo(calc);
              }else{
            	  calc.showMessage("Enter Valid No Of Premium ");
              	calc.noOfPremiumField.requestFocus();
              }
          }
		   
		    }
    }
    
}
