/*
 * Serializes the License given at construction into the fixed licence file on external storage,
 * the same file that LicenseReader reads.
 */
package util;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;

public class LicenseWriter {

	private License license;

	public LicenseWriter(License license) {
		this.license = license;
	}

	/**
	 * Creates the directory first because FileOutputStream does not create parent directories;
	 * returns "TRUE" on success, otherwise the exception's message.
	 */
	public String writeLicense() {
		String success;
		ObjectOutputStream os = null;
		FileOutputStream fos = null;
		try {
			File sdCard = Environment.getExternalStorageDirectory();
			File licFile = new File(sdCard,
					"Android/data/data/impact/BimaDeepTab_License.ictp");
			File insDir = new File(sdCard, "Android/data/data/impact");
			if (!insDir.exists()) 
				insDir.mkdirs();
			
			licFile.createNewFile();
			licFile.setReadOnly();

			fos = new FileOutputStream(licFile);
			os = new ObjectOutputStream(fos);
			os.writeObject(license);
			success = "TRUE";
		} catch (Exception e) {
			Log.e("Exception", e.getMessage());
			success = e.getMessage();
		} finally {
			// os is non-null only once fos has opened, so both are closed together.
			if (os != null) {
				try {
					os.close();
					fos.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return success;
	}
}
