/*
 * Requests input focus on the field from Si_831.getTrField each time it runs.
 */
package norvorix;

import com.ixtalix.tab_bimadeep.Si_831;

public final class Si831TrFocusRunnable implements Runnable
{
	final Si_831 screen;

	public Si831TrFocusRunnable(final Si_831 screen)
	{
		this.screen = screen;
	}

	@Override
	public final void run()
	{
		Si_831.getTrField(screen).requestFocus();
	}
}
