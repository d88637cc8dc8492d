/*
 * Keeps one status string in the app-private "USER_PREFS" shared preferences: setAppStatus writes
 * it and commits at once, and getAppStatus reads it back, falling back to "unkown" when nothing is
 * stored.
 */
package register;

import android.content.Context;
import android.content.SharedPreferences;

public class AppStatus {
	private SharedPreferences appSharedPrefs;
	private SharedPreferences.Editor prefsEditor;
	private final String USER_PREFS = "USER_PREFS";
	private String app_status;

	public AppStatus(Context context) {
		
		this.appSharedPrefs = context.getSharedPreferences(USER_PREFS,
				Context.MODE_PRIVATE);
		this.prefsEditor = appSharedPrefs.edit();
	}

	public String getAppStatus() {

		return appSharedPrefs.getString(app_status , "unkown");
	}
	 
	
	public void setAppStatus(String status) {
		
		prefsEditor.putString(app_status,status).commit();
	}

}
