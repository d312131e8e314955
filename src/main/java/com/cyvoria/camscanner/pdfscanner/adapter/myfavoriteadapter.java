/*
 * Keeps a list of favourite file paths in its own SQLite database, with the same table layout as
 * the image store but plain path text in the Image column. insertData1 stores a path, getData1
 * returns every row as a favoritemodal holding a File and the id as text, and delete removes a row
 * by id. Nothing stops the same path from being inserted twice; each copy gets its own id.
 */
package com.cyvoria.camscanner.pdfscanner.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.cyvoria.camscanner.pdfscanner.modal.favoritemodal;

import java.io.File;
import java.util.ArrayList;

public class myfavoriteadapter {
    public final FavoriteDatabaseHelper helper;
    public myfavoriteadapter(Context context) {
        this.helper=new FavoriteDatabaseHelper(context);
    }
    public long insertData1(String path) {
        SQLiteDatabase db=helper.getWritableDatabase();
        ContentValues contentValues=new ContentValues();
        contentValues.put("Image",path);
        // Returns the new row id, or -1 when the insert fails.
        return db.insert("myTable1",null,contentValues);
    }
    public ArrayList<favoritemodal> getData1() {
        SQLiteDatabase db=helper.getWritableDatabase();
        ArrayList<favoritemodal> data=new ArrayList<>();
        String[] columns={"_id1","Image"};
        Cursor cursor=db.query("myTable1",columns,null,null,null,null,null);
        while (cursor.moveToNext())
        {
            int index0=cursor.getColumnIndex("_id1");
            String id=cursor.getString(index0);
            int index1=cursor.getColumnIndex("Image");
            String path=cursor.getString(index1);
            favoritemodal row=new favoritemodal();
            // The File only wraps the stored path, so an entry whose file has since been deleted
            // is still returned.
            row.path=new File(path);
            row.id=id;
            data.add(row);
        }
        cursor.close();
        return data;
    }
    public int delete(String id) {
        SQLiteDatabase db=helper.getWritableDatabase();
        // Returns the number of rows removed, 0 when no row has that id.
        int deleted=db.delete("myTable1", "_id1 = ?", new String[]{id});
        Log.d("ayushiii", "deleteEntry: sjdhjhgh");
        return deleted;
    }
    public static class FavoriteDatabaseHelper extends SQLiteOpenHelper {

        public FavoriteDatabaseHelper(Context context) {
            // A separate database name keeps these rows apart from myDBAdapter's table, even
            // though both tables are named myTable1.
            super(context, "myfavoriteDatabase", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            try {
                db.execSQL("CREATE TABLE myTable1 (_id1 INTEGER PRIMARY KEY AUTOINCREMENT, Image VARCHAR(225));");

            }catch (Exception e){

            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
            try {
                // Every stored favourite is lost on any version change, because the table is
                // dropped before onCreate rebuilds it.
                sqLiteDatabase.execSQL("DROP TABLE IF EXISTS myTable1");
                onCreate(sqLiteDatabase);
            }catch (Exception e){
                Log.d("sakdskjf", "onUpgrade: jdshfg");
            }
        }
    }
}
