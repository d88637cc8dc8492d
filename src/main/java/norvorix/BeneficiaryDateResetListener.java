/*
 * Click handler that marks the form's date of birth valid through Mb841 and then puts the
 * placeholder text back into the given field.
 */
package norvorix;

import android.view.View;
import android.widget.EditText;

import com.ixtalix.tab_bimadeep.Mb841;

public final class BeneficiaryDateResetListener implements View.OnClickListener {
   final Mb841 form;
   private final EditText text;

   public BeneficiaryDateResetListener(Mb841 form, EditText edittext) {
      this.form = form;
      this.text = edittext;
   }

   @Override
   public final void onClick(View view) {
      Mb841.markDobValid(this.form);
      this.text.setText("dd/mm/yyyy");
   }
}
