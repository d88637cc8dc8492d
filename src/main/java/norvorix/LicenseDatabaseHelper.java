package norvorix;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**Helper class that copies the bundled licence database from assets and opens it */
final class LicenseDatabaseHelper extends SQLiteOpenHelper {

    Context context;

    //constructor for the "lic_data" database, version 5
    LicenseDatabaseHelper(Context context) {
        // Version 5: an existing file with a lower stored version runs onUpgrade when opened.
        super(context, "lic_data", null, 5);

        this.context = context;
    }

    //method to copy a database from assets folder
    final void copyDatabaseFromAssets(boolean overwrite) throws IOException {
        InputStream is = context.getAssets().open("lic_data");
        try {
        // The helper's own file, which on the device is PolicyDataSource.dbName + "lic_data".
        String path = context.getDatabasePath("lic_data").getPath();
        File f = new File(path);

        // Without overwrite, an existing file is kept as it is.
        if (!f.exists() || overwrite) {
            OutputStream os = new FileOutputStream(path);
            try {
            byte[] bs = new byte[1024];
            int len;
            // Copies in 1024-byte chunks until read returns 0 or -1.
            while (true) {
                len = is.read(bs);
                if (len > 0) {
                    os.write(bs, 0, len);
                } else
                    break;
            }

            os.flush();
            } finally {
            os.close();
            }
        }
        } finally {
        is.close();
        }
    }

    //method to check for database existence
    private boolean databaseExists() {
        SQLiteDatabase checkDB = null;
        try {
            String myPath = context.getDatabasePath("lic_data").getPath();
            // Opening fails on a missing or unreadable file; that failure is printed and reported
            // as absent.
            checkDB = SQLiteDatabase.openDatabase(myPath, null,
                    SQLiteDatabase.OPEN_READWRITE);
        } catch (SQLiteException e) {
            e.printStackTrace();
        }

        if (checkDB != null) {
            checkDB.close();
        }

        return checkDB != null ? true : false;
    }

    /**Method for copying the database into place when it is missing */
    public final void prepareDatabase() throws IOException {
        // An existing file is never replaced here. A copy failure surfaces as an unchecked Error.
        if (databaseExists())
            try {
                copyDatabaseFromAssets(false);
            } catch (IOException e) {

                throw new Error("Error copying database");
            }

        else {
            // When the check fails, the helper opens its database before the asset copy, which
            // then replaces the empty file it created.
            this.getReadableDatabase().close();
            try {
                copyDatabaseFromAssets(true);
            } catch (IOException e) {

                throw new Error("Error copying database");
            }
        }
    }

    /**Method for opening readable database*/
    public final void openReadableDatabase() {
        PolicyDataSource.database = this.getReadableDatabase();
    }

    @Override
    public final synchronized void close() {

        // Closes the shared handle set by openReadableDatabase before closing the helper itself.
        if (PolicyDataSource.database != null)
            PolicyDataSource.database.close();

        super.close();

    }

    /**
     * No tables are created here; the schema comes from the copied asset.
     */
    @Override
    public final void onCreate(SQLiteDatabase db) {

    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Strips comma separators from both columns, e.g. pre_sum "1,25,000" becomes "125000".
        db.execSQL("UPDATE policies SET pre_sum= REPLACE(pre_sum, ',', ''),premium= REPLACE(premium, ',', '')");

    }
}
