/*
 * Ends the BMI screen's activity when its view is clicked, by calling finish on the activity it
 * was given.
 */
package norvorix;

import android.view.View;

import com.fenviro.bimadeep.BMI_Calculater;

public final class BmiFinishListener implements View.OnClickListener {
  
  
    final BMI_Calculater activity;
    
    public BmiFinishListener(BMI_Calculater activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View view) {
       activity.finish();
    }
    
}
