/*
 * Click handler for MDUActivity's submit button that branches on the selected option. Option 1
 * needs both date fields filled and then starts a PolicySearchTask. Option 0 needs a policy holder
 * and then starts an OfflinePolicyTask. A failed check shows a message instead, and any other
 * option does nothing.
 */
package norvorix;

import android.view.View;

import com.ixtalix.tab_bimadeep.MDUActivity;

public final class SubmitButtonListener implements View.OnClickListener {
   final MDUActivity activity;

   public SubmitButtonListener(MDUActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      String startDate = MDUActivity.getStartDateInput(this.activity).getText().toString();
      String endDate = MDUActivity.getEndDateInput(this.activity).getText().toString();
      if(MDUActivity.getSelectedOption(this.activity) == 1) {
         // The start date is checked first, so when both fields are empty only the start date
         // message appears.
         if(startDate.equals("")) {
            MDUActivity.showMessage(this.activity, "Start Date Can Not Be Empty.", this.activity);
         } else if(endDate.equals("")) {
            MDUActivity.showMessage(this.activity, "End Date Can Not Be Empty.", this.activity);
         } else {
            // Each date text goes through toMillis and is stored on the activity before the search
            // task is created.
            MDUActivity.setStartMillis(this.activity, MDUActivity.toMillis(startDate));
            MDUActivity.setEndMillis(this.activity, MDUActivity.toMillis(endDate));
            new PolicySearchTask(this.activity, (byte)0).execute(new Void[0]);
         }
      } else if(MDUActivity.getSelectedOption(this.activity) == 0) {
         // A null policy holder and an empty one are both rejected with the same message.
         if(MDUActivity.getPolicyHolder(this.activity) != null && !MDUActivity.getPolicyHolder(this.activity).equals("")) {
            new OfflinePolicyTask(this.activity, (byte)0).execute(new Void[0]);
         } else {
            MDUActivity.showMessage(this.activity, "Please Select Policy.", this.activity);
         }
      }
   }
}
