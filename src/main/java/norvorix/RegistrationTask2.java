/*
 * Requests a registration code from a server in the background and updates the registration screen
 * with the reply. sendRegistration posts to the online URL and, if that yields null, to the
 * alternate URL, storing the reply on the Registration screen. onPostExecute reads the reply back
 * and does one of three things: shows an error, shows the raw reply, or extracts the code, fills
 * the code field and swaps the visible tables. Orientation is set to no-sensor before and after.
 */
package norvorix;

import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.ixtalix.tab_bimadeep.Registration;

public final class RegistrationTask2 extends AsyncTask
{
	final Registration registration;

	private RegistrationTask2(final Registration screen)
	{
		this.registration = screen;
	}

	public RegistrationTask2(Registration screen, byte b)
	{
		this(screen);
	}

	private Void sendRegistration()
	{
		// Cleared first so a code stored by an earlier run cannot be taken for this reply.
		Registration.setGeneratedCode(registration, null);
		try
		{
			RegistrationApi api = new RegistrationApi();
			String msg = "{\"URLPOST\":" + "\"" + 
							Registration.getOnlineUrl(registration) + "\"}";
			Registration.setGeneratedCode(registration, 
						RegistrationApi.post(msg, Registration.getOnlineUrl(registration)));
			// The alternate URL is tried only when the first post returned null; an exception from
			// the first post skips it, because the catch wraps both calls.
			if (Registration.getGeneratedCode(registration) == null)
			{
				msg = "{\"URLPOST\":" + "\"" + 
						Registration.getAltUrl(registration) + "\"}";
				Registration.setGeneratedCode(registration, 
							RegistrationApi.post(msg, Registration.getAltUrl(registration)));
			}
		}
		catch (Exception e)
		{
			// Failures are only logged; the code keeps whatever was stored before the throw, and a
			// null is reported by onPostExecute.
			Log.e("Exception", String.valueOf(e.getMessage()), e);
		}
		return null;
	}
	
	@Override
	protected final Object doInBackground(final Object... params)
	{
		return sendRegistration();
	}

	@Override
	protected final void onPostExecute(final Object params)
	{
		super.onPostExecute((Void)params);
		Registration.getProgressDialog(registration).dismiss();
		registration.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
		
		if (Registration.getGeneratedCode(registration) == null)
		{
			Registration.showAlert("Cannot Get Registration Number!", registration);
		}
		else
		{
			if (Registration.getGeneratedCode(registration).contains("License Reg Code"))
			{
				// The full reply is kept to show in the alert after the field has been set to the
				// code alone.
				String message = Registration.getGeneratedCode(registration);
				// Expects both markers in the reply. The start skips the 8 characters of "Code
				// is-" plus one more, so a marker at index 20 starts the code at 29. The code ends
				// before "against User" and is trimmed; a missing "against User" gives indexOf -1,
				// and substring throws.
				Registration.setGeneratedCode(registration, Registration.getGeneratedCode(registration)
						.substring(Registration.getGeneratedCode(registration).indexOf("Code is-") + 9, 
							Registration.getGeneratedCode(registration).indexOf("against User")).trim());
				Registration.getRegisterCodeField(registration).setText(Registration.getGeneratedCode(registration));
				Registration.getRegisterButton(registration).setVisibility(View.GONE);
				Registration.getBackButton(registration).setVisibility(View.GONE);
				Registration.getRegCodeTable(registration).setVisibility(View.VISIBLE);
				Registration.getRegButtonTable(registration).setVisibility(View.VISIBLE);
				Registration.disableRegisterCodeField(registration);
				Registration.getRegisterCodeField(registration).requestFocus();
				Registration.showAlert(message, registration);
			}
			else
			{
				Registration.showAlert(Registration.getGeneratedCode(registration), registration);
			}
		}
	}

	@Override
	protected final void onPreExecute()
	{
		super.onPreExecute();
		// Shown as indeterminate; onPostExecute dismisses this same dialog through the screen's
		// getter.
		Registration.setProgressDialog(registration, ProgressDialog.show(registration, "Please wait", 
									"Registeration is under process...", true));
		Registration.getProgressDialog(registration).setCancelable(true);
		Registration.getProgressDialog(registration).setInverseBackgroundForced(true);
		registration.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
	}
}
