/*
 * Runs a calculator screen that reads an amount and an instalment count, tracks a yearly or
 * half-yearly mode from two radio buttons, and shows the outcome in a dialog. The calculate button
 * is handed to MaturitySettlementCalcListener along with the activity. The public fields are
 * shared state between that listener and showResult, which only formats values already stored
 * there. lookupRate fills ratePerThousand from a fixed table keyed by mode and duration.
 * showMessage shows a one-button notice dialog.
 */
package com.fenviro.bimadeep;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;

import com.ixtalix.tab_bimadeep.R;

import norvorix.MaturitySettlementCloseListener;
import norvorix.MaturitySettlementBackListener;
import norvorix.MaturitySettlementCalcListener;
import norvorix.MaturitySettlementNoOpListener;
import norvorix.MaturitySettlementSmsListener;
import norvorix.MaturitySettlementCancelListener;

public class Marturity_settlement extends  Activity implements View.OnClickListener {
	
	/**
	 * paymentMode starts as "Y", so yearly applies until the half-yearly radio is clicked;
	 * lookupRate and showResult both branch on this value.
	 */
	public String resultText,maturityAmount,paymentMode="Y",totalInstalment;	
	public float instalmentAmount,totalAmount,totalPaid,premiumRate,ratePerThousand;
	public int installmentCount;
	public EditText maturityAmountInput,installmentInput;
	Button backButton,calculateButton;
	RadioButton halfYearlyRadio,advanceRadio,yearlyRadio;
	/**
	 * This is a boxed Boolean that starts as false rather than null.
	 */
	public Boolean smsSent=false;
	
		
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.maturity_sttlement_calc);
		
		//get references for the widgets on the maturity settlement calculator
		maturityAmountInput=(EditText) findViewById(R.id.maturity_amount);
		installmentInput=(EditText) findViewById(R.id.no_installation);
		advanceRadio=(RadioButton) findViewById(R.id.advance);
		yearlyRadio=(RadioButton) findViewById(R.id.yearly);
		halfYearlyRadio=(RadioButton) findViewById(R.id.half_yearly);		
		calculateButton=(Button) findViewById(R.id.maturity_calculate);
		backButton=(Button) findViewById(R.id.maturity_back);


		
		
		
		// Only these two radios report to onClick; advanceRadio gets no listener in this class, so
		// clicking it does not change paymentMode here.
		halfYearlyRadio.setOnClickListener(this);
		yearlyRadio.setOnClickListener(this);
		
		// There are two separate back-style buttons: maturity_back gets the close listener, and
		// maturity_sttlement_back gets the back listener below.
		backButton.setOnClickListener(new MaturitySettlementCloseListener(Marturity_settlement.this));
		
		
		Button btn_backmature= (Button) findViewById(R.id.maturity_sttlement_back);			  	
		btn_backmature.setOnClickListener(new MaturitySettlementBackListener(Marturity_settlement.this));

		calculateButton.setOnClickListener(new MaturitySettlementCalcListener(Marturity_settlement.this));
	}

		/**
		 * Any other view id falls through the switch and leaves paymentMode unchanged.
		 */
		public void onClick(View v) {
			
			switch(v.getId())
			{
			case R.id.yearly:paymentMode="Y";break;
			case R.id.half_yearly:paymentMode="H";break;
			
			}
			
		}
		
		/**
		 * Sets ratePerThousand from the table for durations 2 to 10. Any other duration, or a mode
		 * other than "Y" or "H", assigns nothing and the field keeps its previous value, which is
		 * 0.0 before any matching lookup. For example, lookupRate(5, "Y") gives 219.98 and
		 * lookupRate(5, "H") gives 111.33. payment must not be null, because equals is called on
		 * it.
		 */
		public final void lookupRate(int duration, String payment)
	 	{
			if(payment.equals("Y"))
			{
				switch(duration)
			{
			case 2:ratePerThousand=512.2f;;System.out.println("case2 selected");break;
			case 3:ratePerThousand=349.72f;break;
			case 4:ratePerThousand=268.58f;break;
			case 5:ratePerThousand=219.98f;break;
			case 6:ratePerThousand=187.64f;break;
			case 7:ratePerThousand=164.59f;break;
			case 8:ratePerThousand=147.35f;break;
			case 9:ratePerThousand=133.99f;break;
			case 10:ratePerThousand=123.34f;break;
			}
			}
			else if(payment.equals("H"))
			{
				switch(duration)
				{
				case 2:ratePerThousand=259.22f;System.out.println("case2");break;
				case 3:ratePerThousand=176.99f;break;
				case 4:ratePerThousand=135.93f;break;
				case 5:ratePerThousand=111.33f;break;
				case 6:ratePerThousand=94.96f;break;
				case 7:ratePerThousand=83.30f;break;
				case 8:ratePerThousand=74.58f;break;
				case 9:ratePerThousand=67.81f;break;
				case 10:ratePerThousand=62.42f;break;
				}
			}
			
	 	}
		/**
		 * The method is static so a listener can trigger it with the activity. maturityAmount,
		 * instalmentAmount, totalAmount, totalPaid and the instalment fields must be filled in
		 * before it is called.
		 */
		public static void showResult(Marturity_settlement instance)
		{
			AlertDialog builder = new AlertDialog.Builder(instance).create();
			builder.setTitle("Information:");
			
			// The int casts drop the fraction, so 1234.9 becomes 1234 and the dialog shows whole
			// numbers.
			int a=(int) instance.instalmentAmount;
			int b=(int) instance.totalAmount; 
			// Any mode other than "Y" takes the half-yearly branch. That branch shows
			// installmentCount, while the yearly branch shows the totalInstalment string.
			if(instance.paymentMode.equals("Y"))
			{
			 instance.resultText="Maturity Amount:" + instance.maturityAmount + "\nMode:Yearly\n" + "Total Instalment:" + instance.totalInstalment + "\n-------------------------\n" + "Yearly Instalment Amount:" + a + "\nYou Will Get Total Amount:" + b;
			
			int benefit;
					
	       // The benefit is the difference cut to an int: totalAmount 105000.7 minus totalPaid
	       // 100000.0 gives 5000.
	       benefit=(int) (instance.totalAmount- instance.totalPaid);
			
			instance.resultText +="\n Your Benefit will be:"+benefit;
			
			builder.setMessage(instance.resultText);
			
			
			}
			else
			{
				instance.resultText="Maturity Amount:" + instance.maturityAmount + "\nMode:Half-Yearly" + "\nTotal Instalment: " + instance.installmentCount + "\n\n-------------------------\n" + "Half-Yearly Instalment Amount:  " + a + "\nYou Will Get Total Amount:" + b;
							
				int benefit;
						
		       benefit=(int) (instance.totalAmount- instance.totalPaid);
				
				instance.resultText +="\nYour Benefit will be:"+benefit;
				
				builder.setMessage(instance.resultText);
			}
			
			// In the older AlertDialog API, setButton2 is the negative button and setButton3 is
			// the neutral one.
			builder.setButton2("Ok", new MaturitySettlementNoOpListener(instance));
			builder.setButton3("Send SMS",new MaturitySettlementSmsListener(instance));
			builder.show();
			
			}
		
		/**
		 * Unlike showResult, this is an instance method; its single Ok button is wired to
		 * MaturitySettlementCancelListener.
		 */
		public final void showMessage(String message)
		{
			AlertDialog builder = new AlertDialog.Builder(this).create();
			builder.setMessage(message);
			builder.setButton2("Ok",new MaturitySettlementCancelListener(this));
			builder.show();
		}
	}
