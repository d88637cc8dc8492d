/*
 * Loads the saved License from a fixed file on external storage, the same path LicenseWriter uses,
 * and writes it back after each successful read. Deserialization goes through a stream that
 * rejects any class descriptor other than License. readLicense returns the stored licence, the
 * reader's current field when no file is found, or null after any exception.
 */
package util;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;

public class LicenseReader {
	/**
	 * Stays null until a read succeeds; writeLicense serializes whatever this field holds.
	 */
	private License license;

	/**
	 * resolveClass is called for each class descriptor in the stream, so a file naming any other
	 * class stops with InvalidClassException, which readLicense turns into null.
	 */
	private static ObjectInputStream openLicenseStream(FileInputStream fis)
			throws IOException {
		return new ObjectInputStream(fis) {
			@Override
			protected Class<?> resolveClass(ObjectStreamClass desc)
					throws IOException, ClassNotFoundException {
				if (!License.class.getName().equals(desc.getName())) {
					throw new InvalidClassException(desc.getName(),
							"Unexpected class in license file");
				}
				return super.resolveClass(desc);
			}
		};
	}

	public License readLicense() {
		ObjectInputStream is = null;
		FileInputStream fis = null;
		try {
			File sdCard = Environment.getExternalStorageDirectory();

			// A leftover file named vibrant is removed before every read.
			File srcFile1 = new File(sdCard, "Android/data/data/vibrant");
			if (srcFile1.exists()) 
				srcFile1.delete();
			
			
			// Both branches below look up the same licence path; the second branch, reached when
			// the file is absent, normally finds it still absent and returns the current field.
			File licFile2 = new File(sdCard, "Android/data/data/impact/BimaDeepTab_License.ictp");
			File insDir2 = new File(sdCard, "Android/data/data/impact");
			if (!insDir2.exists()) 
				insDir2.mkdirs();
			
			if (licFile2.exists()) {
				File bktFile2 = new File(sdCard,
						"Android/data/data/impact/BimaDeepTab_License.ictp");
				File insDir3 = new File(sdCard, "Android/data/data/impact");
				if (!insDir3.exists()) 
					insDir3.mkdirs();
				
				if (bktFile2.exists()) {
					fis = new FileInputStream(bktFile2);
					is = openLicenseStream(fis);
					// Saving right after the read rewrites the file with the object just loaded.
					license = (License) is.readObject();
					writeLicense();
				} else {
					return license;
				}
			} else {
				File bktFile3 = new File(sdCard,
						"Android/data/data/impact/BimaDeepTab_License.ictp");
				File insDir = new File(sdCard, "Android/data/impact");
				if (!insDir.exists()) 
					insDir.mkdirs();

				if (bktFile3.exists()) {
					fis = new FileInputStream(bktFile3);
					is = openLicenseStream(fis);
					license = (License) is.readObject();
					writeLicense();
				} else {
					return license;
				}
			}

		} catch (Exception e) {
			// Any failure, including an unexpected class or a corrupt file, yields null.
			Log.e("Exception", e.getMessage());
			return null;
		} finally {
			// is is set only after fis has opened, so a non-null is means both streams need
			// closing.
			if (is != null) {
				try {
					is.close();
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return license;
	}

	/**
	 * Returns "TRUE" on success or the exception's message on failure; the directory is created
	 * first because FileOutputStream does not create parent directories.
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
			
			// createNewFile does nothing if the file already exists.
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
