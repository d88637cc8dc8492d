/*
 * Gives the adapter its database: the bundled premium_db asset is copied to DBAdapter.DB_PATH and
 * opened there, and the handle is published in DBAdapter.mDb for the lookups.
 */
package welsarel;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

class DatabaseHelper extends SQLiteOpenHelper {

	Context helperContext;

	DatabaseHelper(Context mContext) {
		super(mContext, "premium_db", null, 3);
		helperContext = mContext;

	}

	/**
	 * True when the file at that path opens read-only; the handle is closed again at once.
	 */
	private boolean checkDataBase() {

		SQLiteDatabase checkDB = null;

		try {
			checkDB = SQLiteDatabase.openDatabase(DBAdapter.DB_PATH
					+ "premium_db", null, SQLiteDatabase.OPEN_READONLY);
		} catch (SQLiteException e) {
			e.printStackTrace();

		}
		if (checkDB != null) {
			checkDB.close();
		}
		return checkDB != null ? true : false;
	}

	/**
	 * Streams the asset over the database file in 1 KB chunks.
	 */
	private void copyDataBase() throws IOException {

		InputStream myInput = helperContext.getAssets().open("premium_db");
		try {

		String outFileName = DBAdapter.DB_PATH + "premium_db";

		OutputStream myOutput = new FileOutputStream(outFileName);
		try {

		byte[] buffer = new byte[1024];
		int length;
		while ((length = myInput.read(buffer)) > 0) {
			myOutput.write(buffer, 0, length);
		}

		myOutput.flush();
		} finally {
		myOutput.close();
		}
		} finally {
		myInput.close();
		}

	}

	/**
	 * Closes the shared handle before the helper's own.
	 */
	@Override
	public synchronized void close() {
		if (DBAdapter.mDb != null)
			DBAdapter.mDb.close();
		super.close();
	}

	/**
	 * Both branches copy the asset, so each call overwrites the file; when it does not open,
	 * getReadableDatabase first creates it.
	 */
	public void createDataBase() {
		boolean dbExist = checkDataBase();

		if (dbExist) {
			try {
				copyDataBase();
			} catch (IOException e) {
				throw new Error("Error copying database");
			}
		} else {
			this.getReadableDatabase();
			try {
				copyDataBase();
			} catch (IOException e) {
				throw new Error("Error copying database");
			}
		}
	}

	/**
	 * Tables come from the copied asset, so nothing is created here.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		this.onCreate(db);
	}

	public void openDataBase() {
		DBAdapter.mDb = this.getReadableDatabase();
	}
}
