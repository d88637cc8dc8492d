/*
 * Watches one input on ULActivity and, after each edit, clears the matching validation flag on the
 * plan model so that value must be checked again. Any other watched view is ignored.
 */
package norvorix;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.ixtalix.tab_bimadeep.ULActivity;

public final class UlFieldValidationWatcher implements TextWatcher {
  final ULActivity activity;
  private View watchedView;


  public UlFieldValidationWatcher(ULActivity activity, View watchedView) {
    this.activity = activity;
    this.watchedView = watchedView;
  }

  @Override
  public final void afterTextChanged(Editable s) {
    // Editing the sum field clears its SA validation, resets the cached sum assured and sets
    // riderValid back to true.
    if (this.watchedView.getId() == ULActivity.getSumEditText(this.activity).getId()) {
      ULActivity.getPlanModel(this.activity).setSAValidated(false);
      ULActivity.resetCachedSumAssured(this.activity);
      this.activity.riderValid = true;
    } else if ((this.watchedView.getId() == ULActivity.getDabEditText(this.activity).getId()) && (!ULActivity.getDabEditText(this.activity).getText().toString().equals("0"))) {
      ULActivity.getPlanModel(this.activity).setDABValidated(false);
    }
  }

  @Override
  public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public final void onTextChanged(CharSequence s, int start, int before, int count) {
  }
}
