/*
 * Supplies a prebuilt SQLite database by copying a bundled asset into the app's database
 * directory, then opens it read-only. createDataBase first probes the target file with
 * checkDataBase. Only if that probe fails does it create an empty database through the helper and
 * overwrite it with copyDataBase. openDataBase then stores a read-only handle in myDataBase, which
 * close releases together with the helper's own database.
 */
package welsarel;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.widget.Toast;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class BimadeepDatabaseHelper extends SQLiteOpenHelper
{
    //The Android's default system path of your application database.

    public static String DB_PATH = "/data/data/com.fenviro.bimadeep/databases/";
    private static String DB_NAME = "Bimadeep.sqlite";
    private static String DB_NAME_MY = "Bimadeep.jpeg";
 
    private SQLiteDatabase myDataBase; 
 
    private final Context myContext;
    private SQLiteDatabase db;
     
    public BimadeepDatabaseHelper(Context context) {
       
        super(context,DB_NAME, null, 1);
        this.myContext = context;
        // DB_PATH is static and is reset from the context in each constructor call, so the literal
        // above applies only until the first helper is built.
        DB_PATH = context.getDatabasePath(DB_NAME).getParent() + "/";
       
    }	
    public void createDataBase() {

        boolean dbExist = checkDataBase(DB_NAME);
 
        if(!dbExist){
 
            //By calling this method and empty database will be created into the default system path
           //of your application so we are gonna be able to overwrite that database with our database.

        	this.getReadableDatabase();
        	try {
    			copyDataBase(DB_NAME_MY,DB_NAME);

    		} catch (Exception e) {

    			// Any failure during the copy is rethrown as an Error, so a missing or unreadable
    			// asset stops the caller instead of leaving setup half done without notice.
    			throw new Error("Error copying database");

    		}
        
        }  
 
    }
	/**
	 * Existence is tested by opening the file read-only. An SQLiteException, such as for a missing
	 * file, leaves checkDB null and returns false. A successful open is closed at once.
	 */
	private boolean checkDataBase(String fname){

    	SQLiteDatabase checkDB = null;

    	try{

    		checkDB = SQLiteDatabase.openDatabase(DB_PATH + fname, null,SQLiteDatabase.OPEN_READONLY);

    	}catch(SQLiteException e){


    	}

    	if(checkDB != null){

    		checkDB.close();

    	}

    	return checkDB != null ? true : false;
    }
    public void copyDataBase(String path, String name) {

        InputStream myInput = null;
        OutputStream myOutput = null;
		try {

			//Open your local db as the input stream

			myInput = myContext.getAssets().open(path);
		

			String outFileName = DB_PATH + name;

			//Open the empty db as the output stream

			myOutput = new FileOutputStream(outFileName);
            
			//transfer bytes from the inputfile to the outputfile

			byte[] buffer = new byte[1024];

			int length;

			// read returns -1 at end of stream, which ends the loop. Each pass writes only the
			// bytes read, e.g. 1024, 1024, then 300 for a 2348-byte asset.
			while((length = myInput.read(buffer))>0){

			myOutput.write(buffer, 0, length);

			}

			System.out.println("***************************************");
			System.out.println("####### Data base copied ##############");
			System.out.println("***************************************");
			
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		} catch (IOException ioe) {
			ioe.printStackTrace();
			throw new RuntimeException(ioe);
		} finally {
			try {
				//Close the streams

				if (myOutput != null) {
					myOutput.flush();

					myOutput.close();
				}

				if (myInput != null) myInput.close();

				if(myDataBase !=null) myDataBase.close();
			} catch (IOException e) {
				e.printStackTrace();
			}

		}

    }
    
    public void openDataBase() {
         
    	//Open the database

    try {
	
    		String myPath = DB_PATH + DB_NAME;

    		// Failures are only printed, so on a failed open myDataBase keeps its earlier value,
    		// which is null on first use.
    		myDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
           
			    } catch (Exception e) {
    	
    				e.printStackTrace();
    	
    			}


  }
 
    @Override

    public synchronized void close() {
       
            // myDataBase comes from openDataBase, not from the superclass, so it is closed here
            // before super.close releases the helper's own handle.
            if(myDataBase != null)
            
            myDataBase.close();
           
            super.close();
	
    }
 
	@Override
	public void onCreate(SQLiteDatabase db) {
	
	}
 
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Toast.makeText(myContext, oldVersion+": :"+newVersion, 500).show();
		

	}
	public Cursor getData()
	{
		return null;
	
	}
	
 
}
