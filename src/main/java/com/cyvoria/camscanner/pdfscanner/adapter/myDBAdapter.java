/*
 * Stores images as byte blobs in a local SQLite table and reads them back as drawables.
 * insertData1 adds one row, getData1 reads every row and decodes each blob into a BitmapDrawable
 * inside a SignatureData with the row id as text, and delete removes a row by id. DatabaseHelper
 * creates the table the first time the database is opened, and on a version change it drops and
 * recreates the table, which loses every row.
 */
package com.cyvoria.camscanner.pdfscanner.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;

import com.cyvoria.camscanner.pdfscanner.modal.SignatureData;

import java.util.ArrayList;

public class myDBAdapter {
    public final DatabaseHelper helper;
    public myDBAdapter(Context context) {
        this.helper=new DatabaseHelper(context);
    }

    public long insertData1(byte[] icon) {
        SQLiteDatabase db=helper.getWritableDatabase();
        ContentValues contentValues=new ContentValues();
        contentValues.put("Image",icon);
        // db.insert returns the new row id, or -1 on failure, instead of throwing.
        return db.insert("myTable1",null,contentValues);
    }

    public ArrayList<SignatureData> getData1() {
        // The first getWritableDatabase call creates the database file and runs onCreate; the
        // helper then keeps that connection for later calls.
        SQLiteDatabase db=helper.getWritableDatabase();
        ArrayList<SignatureData> data=new ArrayList<>();
        String[] columns={"_id1","Image"};
        Cursor cursor=db.query("myTable1",columns,null,null,null,null,null);
        while (cursor.moveToNext())
        {
            // The column indexes are looked up again on each row, though they never change between
            // rows.
            int index0=cursor.getColumnIndex("_id1");
            String id=cursor.getString(index0);
            int index1=cursor.getColumnIndex("Image");
            byte[] image=cursor.getBlob(index1);
            // If the bytes do not decode as an image, decodeByteArray returns null and the
            // drawable holds no bitmap.
            BitmapDrawable drawable=new BitmapDrawable(BitmapFactory.decodeByteArray(image,0,image.length));
            SignatureData row=new SignatureData();
            row.icon=drawable;
            row.id=id;
            data.add(row);
        }
        cursor.close();
        return data;
    }

    public int delete(String id) {
        SQLiteDatabase db=helper.getWritableDatabase();
        // The id is bound as a parameter, and the return value is the number of rows removed, 0
        // when no row has that id.
        int deleted=db.delete("myTable1", "_id1 = ?", new String[]{id});
        Log.d("ayushiii", "deleteEntry: sjdhjhgh");
        return deleted;
    }

    public static class DatabaseHelper extends SQLiteOpenHelper {

        public DatabaseHelper(Context context) {
            // Version 1; raising this number makes onUpgrade run on the next open.
            super(context, "myDatabase", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            try {
                // SQLite's type affinity lets the Image column hold blobs even though it is
                // declared VARCHAR.
                db.execSQL("CREATE TABLE myTable1 (_id1 INTEGER PRIMARY KEY AUTOINCREMENT, Image VARCHAR(225));");

            }catch (Exception e){

            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
            try {
                // Dropping before recreating throws away every saved image on any version change.
                sqLiteDatabase.execSQL("DROP TABLE IF EXISTS myTable1");
                onCreate(sqLiteDatabase);
            }catch (Exception e){
                Log.d("sakdskjf", "onUpgrade: jdshfg");
            }
        }
    }
}
