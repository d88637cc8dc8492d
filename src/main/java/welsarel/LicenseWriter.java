/*
 * Serializes one License to the fixed file on external storage and reports the outcome as a
 * string.
 */
package welsarel;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;

public class LicenseWriter 
{

	private License license;

	/**
	 * Keeps the reference, so changes made before writeLicense are the ones written.
	 */
	public LicenseWriter(License license) {
		this.license = license;
	}

	public String writeLicense() {
		String flag;
		ObjectOutputStream oos = null;
		FileOutputStream fos = null;
		try {

		    final File extStorageDirectory = Environment.getExternalStorageDirectory();
            final File outFile = new File(extStorageDirectory,"Android/data/data/tbd.tbd");
            final File folder= new File(extStorageDirectory, "Android/data/data");
            if(!folder.exists())
            {
                folder.mkdirs();
            }
            // createNewFile leaves an existing file in place rather than failing.
            outFile.createNewFile();
            outFile.setReadOnly();
			
			fos = new FileOutputStream(outFile);
			oos = new ObjectOutputStream(fos);
			oos.writeObject(license);
			// Callers get the literal "TRUE" on success, otherwise the exception message, which
			// may be null.
			flag = "TRUE";
		} catch (Exception e) {
			Log.e("Exception",e.getMessage());
			flag = e.getMessage();
		}
		finally
		{
			if(oos!=null)
			try {
				oos.close();
				fos.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return flag;
	}
}
