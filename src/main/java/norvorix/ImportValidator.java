package norvorix;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Gates the Family.txt import (SqlFupFileReader.load): the lines are read only into an open
 * database.
 */
final class ImportValidator {
    private static SQLiteDatabase database;

    private ImportValidator() {
    }

    static void init(Context context, String dataPath, SQLiteDatabase db) {
        database = db;
    }

    static boolean isValid() {
        return database != null && database.isOpen();
    }
}
