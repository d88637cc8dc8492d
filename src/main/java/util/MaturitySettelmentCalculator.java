/*
 * Computes a per-installment settlement amount from a maturity amount and an installment count.
 * getSettelmentAmount validates the inputs and shows an alert dialog on bad input. Otherwise it
 * calls calculation, which picks a factor per 1000 from a table keyed by mode ("Y" or "H") and
 * count (2 to 10). The factor, the rounded installment, their total and the excess over the
 * maturity amount are all kept in fields, so each call overwrites the previous call's results.
 */
package util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class MaturitySettelmentCalculator {
	
	String maturity_amount_string;
	String no_of_installment_string;  
	int no_of_installment_INT;  
	float maturityAmount;  
	/**
	 * sfactor starts at 0 and keeps its previous value whenever calculation matches no table
	 * entry.
	 */
	float sfactor,sfactor_int;  
	String install_mode="Y";
	float FINAL_CALCULATION,LAST_VALUE,DIFFERENCE_VALUE; 
	private Context context;
	
	Boolean SFlag=false;
	public MaturitySettelmentCalculator(Context context)
	{
		this.context=context;
	}
	
	
	/**
	 * A count outside 2 to 10, or a mode other than "Y" or "H", matches no case and leaves sfactor
	 * as it was.
	 */
	public void calculation(int nInstall,String txtMode,Boolean sFlag)
	{
		if (txtMode.equals("Y")) {

				switch (nInstall) {
			case 2:
				sfactor = 514.56f;
				System.out.println("case2 selected");
				break;

			case 3:
				sfactor = 352.93f;
				break;
			case 4:
				sfactor = 272.26f;
				break;
			case 5:
				sfactor = 223.96f;
				break;
			case 6:
				sfactor = 191.85f;
				break;
			case 7:
				sfactor = 169.00f;
				break;
			case 8:
				sfactor = 151.92f;
				break;
			case 9:
				sfactor = 138.70f;
				break;
			case 10:
				sfactor = 128.18f;
				break;
	  }
			
		} else if (txtMode.equals("H")) {
			
				switch (nInstall) {
			case 2:
				sfactor = 261.03f;
				System.out.println("case2");
				break;
			case 3:
				sfactor = 179.04f;
				break;
			case 4:
				sfactor = 138.11f;
				break;
			case 5:
				sfactor = 113.61f;
				break;
			case 6:
				sfactor = 97.32f;
				break;
			case 7:
				sfactor = 85.73f;
				break;
			case 8:
				sfactor = 77.07f;
				break;
			case 9:
				sfactor = 70.36f;
				break;
			case 10:
				sfactor = 65.02f;
				break;
			}
				 
		}

	}

	/**
	 * When a check fails, an alert is shown and the method still returns. It gives
	 * FINAL_CALCULATION from the last successful call, or 0 before there has been one, and the
	 * dialog does not hold back this return.
	 */
	public float getSettelmentAmount(int maturity_amt,int no_install)
	{ 
		 maturity_amount_string=String.valueOf(maturity_amt);
		 no_of_installment_string=String.valueOf(no_install);
		 if(maturity_amount_string.equals(""))
		 {
			 showalert("Enter Valid Maturity Amount"); 
		 }
		 else if(maturity_amount_string.length()<3)
		 {
			 showalert("Enter Valid Maturity Amount"); 
		 }
		 else if(no_of_installment_string.equals(""))
		 {
			 showalert("Enter No of Installment"); 
		 }
		 else
		 {
			 no_of_installment_INT=(int)Float.parseFloat(no_of_installment_string);
			 if(no_of_installment_INT<2 ||no_of_installment_INT>10)
			 {
				 showalert("Enter No of Installment Between 2 to 10"); 
			 }
			 else
			 {
				 calculation(no_of_installment_INT, install_mode, SFlag);
				 maturityAmount=(int)Float.parseFloat(maturity_amount_string);
				 if(install_mode.equals("Y")){
					 // Example: 100000 over 5 yearly installments uses 223.96, so
					 // 100000*223.96/1000 rounds to 22396, LAST_VALUE becomes 111980 and
					 // DIFFERENCE_VALUE becomes 11980.
					 FINAL_CALCULATION=Math.round(maturityAmount*sfactor/1000.0f);
					 LAST_VALUE= (FINAL_CALCULATION*no_of_installment_INT);
					 DIFFERENCE_VALUE= (LAST_VALUE-maturityAmount);
				 }
				 else {
					 // Example: 100000 and 5 in "H" mode uses 113.61, giving 11361 per
					 // installment; the count then becomes 10, so LAST_VALUE is 113610.
					 FINAL_CALCULATION=Math.round(maturityAmount*sfactor/1000.0f);
					 // half-yearly mode: two installments per year
					 no_of_installment_INT=no_of_installment_INT*2;
					 LAST_VALUE= (FINAL_CALCULATION*no_of_installment_INT);
					 DIFFERENCE_VALUE= (LAST_VALUE-maturityAmount);
				 }
			}
			 
		 }
		return FINAL_CALCULATION; 
	}
	
	
	
	public void showalert(String text)
	 { 
		// The context passed to the constructor must be able to host a dialog, because the builder
		// is created from it.
		final AlertDialog alert=new AlertDialog.Builder(context).create(); 
			alert.setMessage(text);
			alert.setButton2("Ok", new DialogInterface.OnClickListener() {
	           public void onClick(DialogInterface dialog, int whichButton) { 
	        	   alert.dismiss();
	          }
	 });
     alert.show();  
	 }
	
}
