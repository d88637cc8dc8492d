/*
 * Watches one of En_836's input fields, and after each edit clears the plan model's validated flag
 * for that field, so it has to be validated again. The watched view is matched by id against the
 * sum assured, getDabField, getTrField and getCirField fields. Only afterTextChanged acts.
 */
package norvorix;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.ixtalix.tab_bimadeep.En_836;

public final class TabletPlan836ValidationWatcher implements TextWatcher {
	final En_836 host;

	private View view;

	public TabletPlan836ValidationWatcher(En_836 host, View theView) {
		this.host = host;
		this.view = theView;
	}

	@Override
	public final void afterTextChanged(Editable s) {

		// A view whose id matches none of the four fields changes nothing.
		if (this.view.getId() == En_836.getSumAssuredField(this.host).getId()) {
			En_836.getPlanModel(this.host).setSAValidated(false);
			En_836.resetCachedSumAssured(this.host);
			// A sum assured edit also drops the cached sum assured and sets isReady.
			this.host.isReady = true;
		}

		else if (this.view.getId() == En_836.getDabField(this.host).getId()) {
			// Only the exact text "0" keeps the flag; "00" or an empty field still clears it.
			if (!En_836.getDabField(this.host).getText().toString()
					.equals("0"))
				En_836.getPlanModel(this.host).setDABValidated(false);
		}

		else if (this.view.getId() == En_836.getTrField(this.host).getId()) {
			if (!En_836.getTrField(this.host).getText().toString()
					.equals("0"))
				En_836.getPlanModel(this.host).setTRValidated(false);
		}

		else if (this.view.getId() == En_836.getCirField(this.host).getId()) {
			if (!En_836.getCirField(this.host).getText().toString()
					.equals("0")) {
				En_836.getPlanModel(this.host).setCIRValidated(false);

			}
		}

	} // end of after text

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {

	}

}
