/*
 * Watches one of four amount fields on Si_813. After each edit it clears the matching validated
 * flag on the plan model, marking the new value as not validated. The branch is chosen by
 * comparing the watched view's id with each field's id.
 */
package norvorix;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.fenviro.bimadeep.Si_813;

public final class FormOneTextWatcher implements TextWatcher {
   final Si_813 owner;
   private View view;

   public FormOneTextWatcher(Si_813 activity, View view) {
      this.owner = activity;
      this.view = view;
   }

   @Override
   public final void afterTextChanged(Editable editable) {
      // Any edit to the sum field resets the cached sum assured and sets the owner's enabled field
      // to true.
      if(this.view.getId() == Si_813.getSumEditText(this.owner).getId()) {
         Si_813.getPlanModel(this.owner).setSAValidated(false);
         Si_813.resetCachedSumAssured(this.owner);
         this.owner.enabled = true;
      } else if(this.view.getId() == Si_813.getDabEditText(this.owner).getId()) {
         String dabText = Si_813.getDabEditText(this.owner).getText().toString();
         // Text that is exactly "0" leaves the flag untouched, while "05" or an empty field clears
         // it. The TR and CIR fields follow the same rule.
         if(!dabText.equals("0")) {
            Si_813.getPlanModel(this.owner).setDABValidated(false);
         }
      } else if(this.view.getId() == Si_813.getTrEditText(this.owner).getId()) {
         String trText = Si_813.getTrEditText(this.owner).getText().toString();
         if(!trText.equals("0")) {
            Si_813.getPlanModel(this.owner).setTRValidated(false);
         }
      } else if(this.view.getId() == Si_813.getCirEditText(this.owner).getId()) {
         String cirText = Si_813.getCirEditText(this.owner).getText().toString();
         if(!cirText.equals("0")) {
            Si_813.getPlanModel(this.owner).setCIRValidated(false);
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
