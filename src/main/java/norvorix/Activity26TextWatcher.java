/*
 * Watches one of four amount fields. After each edit it clears the matching validated flag on the
 * activity's plan model, marking the new value as not validated. The branch is chosen by comparing
 * the watched view's id with each field's id.
 */
package norvorix;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.ixtalix.tab_bimadeep.Activity26;

public final class Activity26TextWatcher implements TextWatcher {
   final Activity26 owner;
   private View view;

   public Activity26TextWatcher(Activity26 activity, View view) {
      this.owner = activity;
      this.view = view;
   }

   @Override
   public final void afterTextChanged(Editable editable) {
      // An edit to the sum field always resets the cached sum assured and sets pendingFlag,
      // whatever the new text is.
      if(this.view.getId() == Activity26.getSumField(this.owner).getId()) {
         Activity26.getPlanModel(this.owner).setSAValidated(false);
         Activity26.resetCachedSumAssured(this.owner);
         Activity26 activity = this.owner;
         activity.pendingFlag = true;
      } else if(this.view.getId() == Activity26.getDabField(this.owner).getId()) {
         String dabText = Activity26.getDabField(this.owner).getText().toString();
         // Text that is exactly "0" leaves the flag as it was. Any other text, such as "05" or an
         // empty field, clears it. The TR and CIR fields follow the same rule.
         if(!dabText.equals("0")) {
            Activity26.getPlanModel(this.owner).setDABValidated(false);
         }
      } else if(this.view.getId() == Activity26.getTrField(this.owner).getId()) {
         String trText = Activity26.getTrField(this.owner).getText().toString();
         if(!trText.equals("0")) {
            Activity26.getPlanModel(this.owner).setTRValidated(false);
         }
      } else if(this.view.getId() == Activity26.getCirField(this.owner).getId()) {
         String cirText = Activity26.getCirField(this.owner).getText().toString();
         if(!cirText.equals("0")) {
            Activity26.getPlanModel(this.owner).setCIRValidated(false);
         }
      }

   }

   @Override
   public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
   }

   @Override
   public final void onTextChanged(CharSequence text, int start, int before, int count) {
   }
}
