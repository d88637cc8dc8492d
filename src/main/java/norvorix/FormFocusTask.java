/*
 * Runnable that moves input focus to the form's sum-assured edit text when run.
 */
package norvorix;

import com.ixtalix.tab_bimadeep.Pe_189;

public final class FormFocusTask implements Runnable {
	final Pe_189 form;

	public FormFocusTask(Pe_189 form) {
		this.form = form;
	}

	@Override
	public void run() {
		Pe_189.getSumAssuredEditText(form).requestFocus();

	}
}
