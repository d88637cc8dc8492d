/*
 * Loads a License from the file on external storage by Java deserialization, creating the parent
 * folder first if it is absent. Only the License and byte[] classes may be resolved from the
 * stream; anything else aborts the read.
 */
package welsarel;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

public class LicenseReader 
{
	/**
	 * Never assigned before the read, so a missing file yields null.
	 */
	private License license;

	public License readLicense() {
		ObjectInputStream ois = null;
		FileInputStream fis = null;
		try {
            final File extStorageDirectory = Environment.getExternalStorageDirectory();
            final File inFile = new File(extStorageDirectory, "Android/data/data/tbd.tbd");
            final File folder= new File(extStorageDirectory, "Android/data/data");
            if(!folder.exists())
            {
                folder.mkdirs();
            }
            if(!inFile.exists())
                return license;
            fis = new FileInputStream(inFile);
            ois = new ObjectInputStream(fis) {
                @Override
                protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                    String className = desc.getName();
                    // A License graph holds only byte arrays and a primitive, so these two class
                    // names cover a valid file.
                    if (!License.class.getName().equals(className) && !byte[].class.getName().equals(className)) {
                        throw new InvalidClassException(className, "Unexpected class in license file");
                    }
                    return super.resolveClass(desc);
                }
            };

            license = (License) ois.readObject();
		} catch (Exception e) {
			Log.e("Exception",e.getMessage());
			return null;
		}
		finally
		{
			if(ois!=null)
			{
				try {
					ois.close();
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return license;
	}
}
