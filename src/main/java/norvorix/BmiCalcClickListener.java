/*
 * Computes body mass index from the weight and height fields when clicked and reports it in a
 * dialog, or prompts for whichever value is missing. Height is taken in centimetres and divided by
 * 100 before squaring, and one dialog builder is reused for every click, each click setting a new
 * title and message before showing it.
 */
package norvorix;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.fenviro.bimadeep.BMI_Calculater;
import com.ixtalix.tab_bimadeep.R;

public final class BmiCalcClickListener implements View.OnClickListener {
  
	
    final BMI_Calculater calculator;

    /**
     * Shared across clicks, so the title, message and OK button are overwritten each time before
     * show.
     */
    private final AlertDialog.Builder dialogBuilder;

	public BmiCalcClickListener(final BMI_Calculater calculator, final AlertDialog.Builder dialogBuilder) {
        this.calculator = calculator;
		this.dialogBuilder = dialogBuilder;
    }
	 /**
	  * An empty field reads as 0, which onClick treats as missing. Non-numeric text also
	  * reads as 0.
	  */
	 private Double readNumber(final int ids) {
			try {
			return  (((EditText) calculator.findViewById(ids)).getText().length() != 0) ? new Double(
					((EditText) calculator.findViewById(ids)).getText().toString()) : 0;
			} catch (NumberFormatException e) {
				return 0.0;
			}
		}
    
    @Override
    public final void onClick(View view) {
        calculator.weight = readNumber(R.id.weight);
		calculator.height = readNumber(R.id.height);
		// Height is checked first, so when both fields are empty only the height prompt appears.
		if (calculator.weight == 0 || calculator.height == 0) {
			dialogBuilder.setTitle("Warning");
			if(calculator.height==0){
				dialogBuilder.setMessage("Enter   height");
			}
			else{
				dialogBuilder.setMessage("Enter  weight");
			}
		} 
		else{		
			// Weight 70 and height 175 give 70 / 1.75², about 22.857.
			calculator.bmi = calculator.weight/Math.pow(calculator.height/100, 2);
			System.out.println(calculator.bmi);
				dialogBuilder.setTitle("Information");
				// Rounds to two decimals: 22.857 times 100 is 2285.7, which rounds to 2286 and
				// divides back to 22.86.
				double roundedBmi=Math.round(calculator.bmi*100)/100.0;
				dialogBuilder.setMessage("Your General BMI is:" +roundedBmi);
		}
		dialogBuilder.setCancelable(true);
    	dialogBuilder.setNegativeButton("OK", new DismissDialogListener(this));
    	dialogBuilder.show();	
    }
}
