/*
 * Keeps favorite videos in a local SQLite table. The constructor only builds the helper, and
 * open() takes the writable database from it. Every insert, delete or query goes through that
 * handle, and close() releases it. insertData and DeleteData also show a toast through the stored
 * context. The nested helper creates the table on first open and rebuilds it, empty, whenever the
 * version rises.
 */
package com.DalnoVan.SongsofGovinda;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import android.widget.Toast;

/**
 * Favorites stored in SQLite database "favdb", table "fav", with every column TEXT. No primary key
 * or unique constraint is declared, so the same id can be inserted more than once.
 */
public class FavoritesDatabase {

    public static final String DATABASE_NAME = "favdb";
    public static final String TABLE_NAME = "fav";

    /**
     * The value stored here is the caller's own id string, such as "201", not a row id made by
     * SQLite, and DeleteData matches on it.
     */
    public static final String ID = "id";
    /**
     * The column in the schema is named "video_tite". Changing this constant without raising
     * DATABASE_VERSION leaves existing tables with the old column name.
     */
    public static final String VIDEO_TITLE = "video_tite";
    public static final String VIDEO_ARTISTS = "video_artists";
    public static final String VIDEO_DESCRIPTION = "video_description";
    public static final String VIDEO_ID = "video_id";
    public static final String CATEGORY_NAME = "category_name";

    /**
     * Raising this makes the helper call onUpgrade on an existing database, which drops the table
     * and every saved favorite with it.
     */
    public static final int DATABASE_VERSION = 1;

    public static final String TABLE_CREATE = "create table " + TABLE_NAME + "(" +
            ID + " TEXT," +
            VIDEO_TITLE + " TEXT," +
            VIDEO_ARTISTS + " TEXT," +
            VIDEO_DESCRIPTION + " TEXT," +
            VIDEO_ID + " TEXT," +
            CATEGORY_NAME + " TEXT" +
            ");";

    /**
     * db stays null until open() sets it, and ctx is kept only for the toasts.
     */
    DatabaseHelper dbhelper;
    Context ctx;
    SQLiteDatabase db;

    public FavoritesDatabase(Context ctx) {
        this.ctx = ctx;
        dbhelper = new DatabaseHelper(ctx);
    }

    /**
     * Must be called before insertData, DeleteData, getAllData or getID, because db is null until
     * then.
     */
    public FavoritesDatabase open() {
        // The first call creates favdb and runs onCreate. Returning this lets callers write new
        // FavoritesDatabase(ctx).open().
        db = dbhelper.getWritableDatabase();
        return this;
    }

    public void close() {
        dbhelper.close();
    }

    /**
     * Returns the new row id, or -1 if SQLiteDatabase.insert fails. The toast is shown before the
     * insert runs, whatever the result.
     */
    public long insertData(String id, String video_title, String video_artists, String video_description, String video_id, String category_name) {

        // A null argument is stored as SQL NULL in its column.
        ContentValues intialvalues = new ContentValues();
        intialvalues.put(ID, id);
        intialvalues.put(VIDEO_TITLE, video_title);
        intialvalues.put(VIDEO_ARTISTS, video_artists);
        intialvalues.put(VIDEO_DESCRIPTION, video_description);
        intialvalues.put(VIDEO_ID, video_id);
        intialvalues.put(CATEGORY_NAME, category_name);
        Log.d("value==", "added");
        Toast.makeText(ctx, "Added to favorites ", Toast.LENGTH_SHORT).show();
        return db.insert(TABLE_NAME, null, intialvalues);
    }

    /**
     * Removes every row with this id, including any duplicates.
     */
    public void DeleteData(String id) {

        // The id is bound as the ? argument rather than spliced into the SQL, so quotes in it need
        // no escaping. The count of deleted rows is not read, so the toast shows even when nothing
        // matched.
        db.delete(TABLE_NAME, ID + "=?", new String[]{id});
        Log.d("values", "deleted");
        Toast.makeText(ctx, "Remove from favorites", Toast.LENGTH_SHORT).show();
    }

    /**
     * The caller must close the cursor. Column order follows TABLE_CREATE: 0 id, 1 title, 2
     * artists, 3 description, 4 video_id, 5 category_name.
     */
    public Cursor getAllData() {
        String query = "select * from " + TABLE_NAME;
        Log.d("query=", query);
        return db.rawQuery(query, null);
    }

    public Cursor getID() {
        // Only the id column is selected, so each row's column 0 is an id. A favorite saved twice
        // appears as two rows, and the caller closes the cursor.
        String query = "select id from " + TABLE_NAME;
        Log.d("query=", query);
        return db.rawQuery(query, null);
    }

    class DatabaseHelper extends SQLiteOpenHelper {

        public DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(TABLE_CREATE);
            Log.d("table created", "successfully...");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // IF EXISTS keeps the drop from failing when the table is missing, and onCreate then
            // rebuilds it from TABLE_CREATE with no rows.
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
            onCreate(db);
        }
    }
}
