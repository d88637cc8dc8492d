package norvorix;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Serves a prebuilt database from the assets, copied over the helper's own file "premium_db",
 * which on the device is RateDatabase.dbName + "premium_db".
 */
final class PremiumDbHelper extends SQLiteOpenHelper {
	Context context;

	/** The database version. */
	private static final int DATABASE_VERSION = 3;

	/** The database name. */
	private static final String DATABASE_NAME = "premium_db";

	/**
	 * Constructor.
	 * 
	 * @param context
	 *            The caller context.
	 */
	PremiumDbHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.context = context;
	}

	/**
	 * Left empty: the tables come from the asset file that prepare() copies in.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Do nothing.
	}

	/**
	 * True only if the file opens read-only. The handle is closed at once, so this only probes.
	 */
	private boolean databaseExists() {
		boolean exists = true;
		SQLiteDatabase db = null;
		try {
			db = SQLiteDatabase.openDatabase(
					context.getDatabasePath(DATABASE_NAME).getPath(), null,
					SQLiteDatabase.OPEN_READONLY);
		} catch (SQLiteException e) {
			// Database doesn't exist yet.
			e.printStackTrace();
		}

		if (db != null) {
			db.close();
		}

		exists = (db == null) ? false : true;

		return exists;
	}

	/**
	 * Overwrites the target file with the asset of the same name, in 1 KB chunks.
	 */
	private void copyDatabase() throws IOException {
		InputStream database = context.getAssets().open(DATABASE_NAME);
		try {

		// Path to the just created empty DB.
		String outfilename = context.getDatabasePath(DATABASE_NAME).getPath();

		// Open the empty DB as the output stream.
		OutputStream output = new FileOutputStream(outfilename);
		try {

		// Transfer bytes from the input file to the output file.
		byte[] buffer = new byte[1024];
		int length;
		while ((length = database.read(buffer)) > 0) {
			output.write(buffer, 0, length);
		}

		// Close the streams.
		output.flush();
		} finally {
		output.close();
		}
		} finally {
		database.close();
		}
	}

	/** Prepares the database. */
	public void prepare() throws IOException {
		// Both branches copy, so the asset always replaces any existing file. The else branch
		// first calls getReadableDatabase so the helper creates the file and its directory before
		// the copy.
		if (databaseExists()) {
			try {
				copyDatabase();
			} catch (IOException e) {
				// The IOException is turned into an unchecked Error.
				throw new Error("Error copying database");
			}
		} else {
			// By calling this method and empty database will be created into
			// the default system path
			// of your application so we are gonna be able to overwrite that
			// database with our database.
			this.getReadableDatabase();
			try {
				copyDatabase();
			} catch (IOException e) {
				throw new Error("Error copying database");
			}
		}
	}

	/** Opens the database. */
	public void openDatabase() {
		RateDatabase.database = this.getReadableDatabase();
	}

	/**
	 * Closes the database.
	 */
	@Override
	public synchronized void close() {
		// The shared RateDatabase.database handle is closed before the helper's own.
		if (RateDatabase.database != null) {
			RateDatabase.database.close();
		}

		super.close();
	}
}
