/*
 * Opens the private USER_PREFS preferences store and reads one string from it under the public
 * prefKey, which callers set before reading.
 */
package norvorix;

import android.content.Context;
import android.content.SharedPreferences;

public final class UserPreferences {

	private final String prefsName = "USER_PREFS";
	private SharedPreferences prefs;
	public SharedPreferences.Editor editor;
	public String prefKey;

	public UserPreferences(Context context) {

		/* load the preferences */
		this.prefs = context.getSharedPreferences(this.prefsName, Context.MODE_PRIVATE);
		this.editor = prefs.edit();
	}

	public final String getStoredValue() {
		// A key with no stored value yields the fallback text "unkown".
		String p = prefs.getString(this.prefKey, "unkown");
		return p;
	}
}
