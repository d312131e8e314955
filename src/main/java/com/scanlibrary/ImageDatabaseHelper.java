/*
 * Keeps a list of text values in a single SQLite table: addData inserts one row, fetchData returns
 * a cursor over the stored values and removeAll deletes every row. The database opens lazily on
 * the first of these calls.
 */
package com.scanlibrary;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class ImageDatabaseHelper extends SQLiteOpenHelper {

    private static final String TAG = "DatabaseHelper";
    public static final String TABLE_NAME = "people_table";
    public static final String COL2 = "name";
    public ImageDatabaseHelper(Context context) {
        // The database file is named after the table, at schema version 1.
        super(context, TABLE_NAME, null, 1);
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        String createTable = "CREATE TABLE "+ TABLE_NAME +" (ID INTEGER PRIMARY KEY AUTOINCREMENT, " + COL2 + " TEXT)";
        db.execSQL(createTable);
    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        onCreate(db);
    }

    public boolean addData(String item) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(COL2, item);
        Log.d(TAG, "addData: Adding " + item + " to " + TABLE_NAME);
        long result = db.insert(TABLE_NAME, null, contentValues);

        //insert returns -1 when the row could not be inserted
        if (result == -1) {
            return false;
        } else {
            return true;
        }
    }

    public Cursor fetchData(){
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        // The caller owns the returned cursor and must close it; with no order given, the rows
        // come back in no set order.
        return sqLiteDatabase.query(TABLE_NAME,
                new String[]{COL2}, null, null, null, null, null);
    }

    public void removeAll() {
        SQLiteDatabase db = this.getWritableDatabase();
        // A null where clause deletes every row but keeps the table.
        db.delete(TABLE_NAME, null, null);

    }


}
