/*
 * Wraps a prebuilt SQLite file shipped in the app's assets. The constructor copies the file into
 * the app's databases folder when it is missing, or when the version saved in shared preferences
 * differs from DB_VERSION; the query methods then read the quotes and category tables through
 * SQLiteOpenHelper. Each query opens a readable database, maps cursor rows to Quote objects, and
 * closes the cursor and the database before returning. Because the copy replaces the whole file,
 * liked flags stored in the old copy do not survive a version change.
 */
package data.quotes;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class QuoteDatabase  extends SQLiteOpenHelper {
    private static final String DB_NAME ="quotes.sqlite";

    /**
     * Compared with the saved db_ver, so raising it makes the next construction copy the asset
     * again; SQLiteOpenHelper also compares it with the opened file's own version and calls
     * onUpgrade when the file's version is lower.
     */
    private static final int DB_VERSION = 2;
    public String databasePath;
    public Context context;

    public QuoteDatabase(Context context){
        super(context,DB_NAME,null,DB_VERSION);
        this.context=context;
        // From API 17 the data directory comes from ApplicationInfo; older releases build the path
        // from the package name instead.
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1){
            databasePath = context.getApplicationInfo().dataDir + "/databases/";
        }
        else
        {
            databasePath = "/data/data/" + context.getPackageName() + "/databases/";
        }
        Log.d("TAG", databasePath);

        /**Check if db loaded or not
         *if the saved db_ver differs from DB_VERSION, copy the database again
         * */
        {
            if (context.getDatabasePath(DB_NAME).exists())
            {
                // "db_ver" is saved after each copy; an unsaved one reads 1, so a file of an
                // older version is copied again.
                int dbVersion=context.getSharedPreferences("PREF", Context.MODE_PRIVATE).getInt("db_ver", 1);
                if (dbVersion == DB_VERSION)
                {
                }
                else
                {
                    copyDatabaseFromAssets();
                }
            }
        }

        // Runs after the version check, so a first install with no file gets its copy here, while
        // a file that was just copied above already exists and is not copied twice.
        if(!context.getDatabasePath(DB_NAME).exists()){
            copyDatabaseFromAssets();
        }
    }

    /**
     * Left empty because the tables arrive with the copied asset file rather than being created by
     * SQL.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    /**
     * Drops only the quotes table and leaves category; after this, queries against quotes fail
     * until the asset is copied again.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        updateDB(db);
    }

    private void updateDB(SQLiteDatabase db){
        db.execSQL("DROP TABLE IF EXISTS " + "quotes");
    }

    /**
     * Returns every quote whose liked is 1, largest utp first; the inner join leaves out quotes
     * whose category_id matches no category row. Only id, text and liked are set on each Quote.
     */
    public ArrayList<Quote> getLikedQuotes(){
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<Quote> list = new ArrayList<>();
        String selectQuery = "SELECT quotes.*, category.name as category_name FROM quotes JOIN category ON category._id = quotes.category_id WHERE liked=1 ORDER BY utp DESC" ;
        Cursor cursor = db.rawQuery(selectQuery, null);
        // moveToFirst is false on an empty result, so the do-while never runs and an empty list is
        // returned.
        if ( cursor.moveToFirst() ) {
            do {
                Quote quote=new Quote();
                quote.id = cursor.getInt(cursor.getColumnIndex("_id"));
                String cat_id = cursor.getString(cursor.getColumnIndex("category_id"));
                String category_name=cursor.getString(cursor.getColumnIndex("category_name"));
                quote.text = cursor.getString(cursor.getColumnIndex("quote"));
                quote.liked = cursor.getInt(cursor.getColumnIndex("liked"));
                String utp = cursor.getString(cursor.getColumnIndex("utp"));
                list.add(quote);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return list;
    }

    /**
     * Looks up one quote by _id. When no row matches, the returned Quote keeps its defaults (id 0,
     * null text, liked 0) rather than being null.
     */
    public Quote getQuote(int id){
        SQLiteDatabase db = this.getReadableDatabase();
        Quote quote=new Quote();
        String selectQuery = "SELECT quotes.*, category.name as category_name FROM quotes JOIN category ON category._id = quotes.category_id WHERE quotes._id='"+id+"'";
        Cursor cursor = db.rawQuery(selectQuery, null);
        if ( cursor.moveToFirst() ) {
            do {
                quote.id = cursor.getInt(cursor.getColumnIndex("_id"));
                String cat_id = cursor.getString(cursor.getColumnIndex("category_id"));
                String category_name=cursor.getString(cursor.getColumnIndex("category_name"));
                quote.text = cursor.getString(cursor.getColumnIndex("quote"));
                quote.liked = cursor.getInt(cursor.getColumnIndex("liked"));
                String utp = cursor.getString(cursor.getColumnIndex("utp"));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return quote;
    }

    /**
     * Overwrites the file at databasePath with the asset's bytes, creating the folder on a first
     * install; an IOException is only printed, and the streams are closed either way.
     */
    public final void copyDatabaseFromAssets()
    {
        new File(databasePath).mkdirs();
        // open the destination database
        String outFileName = databasePath + DB_NAME;
        try (InputStream assetsDB = context.getAssets().open(DB_NAME);
             OutputStream myOutput = new FileOutputStream(outFileName)) {

            // transfer bytes from the inputfile to the outputfile
            byte[] buffer = new byte[1024];
            int length;
            // read returns -1 at end of stream, and the loop stops only on that value.
            while ((length = assetsDB.read(buffer)) >= 0) {
                myOutput.write(buffer, 0, length);
            }

            myOutput.flush();
            // the copied version is kept, so later constructions keep this file and its likes
            context.getSharedPreferences("PREF", Context.MODE_PRIVATE).edit().putInt("db_ver", DB_VERSION).apply();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

}
