/*
 * Runnable that closes the splash screen and starts MainMenuActivity.
 */
package norvorix;

import android.content.Intent;

import com.fenviro.bimadeep.MainMenuActivity;
import com.fenviro.bimadeep.SplashActivity;

public final class OpenMainMenuRunnable implements Runnable {
    final SplashActivity splash;

    public OpenMainMenuRunnable(SplashActivity splashActivity) {
        this.splash = splashActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // finish() only schedules the close, so startActivity still works after it. The splash is
        // thus gone from the back stack.
        this.splash.finish();
        this.splash.startActivity(new Intent(this.splash, MainMenuActivity.class));
    }
}
