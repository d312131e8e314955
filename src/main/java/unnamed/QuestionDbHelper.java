/*
 * Wraps a SQLite database named questionDatabase at schema version 1, in which onCreate makes the
 * questions table and insertData appends a row. getQuestions and getAnswers each run a separate
 * one-column query ordered by _id, so item n of both lists comes from the same row unless an
 * insert lands between the two calls.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The security question store: one table of question and answer pairs, read back as two lists in
 * the same row order.
 */
public class QuestionDbHelper extends SQLiteOpenHelper {

    public QuestionDbHelper(Context context) {
        super(context, "questionDatabase", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE questions (_id INTEGER PRIMARY KEY AUTOINCREMENT, question TEXT, answer TEXT);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade drops every stored pair before recreating the empty table.
        db.execSQL("DROP TABLE IF EXISTS questions");
        onCreate(db);
    }

    /** Returns the new row id, or -1 if the insert fails. */
    public long insertData(String question, String answer) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("question", question);
        contentValues.put("answer", answer);
        return getWritableDatabase().insert("questions", null, contentValues);
    }

    public List<String> getQuestions() {
        return getColumn("question");
    }

    public List<String> getAnswers() {
        return getColumn("answer");
    }

    private List<String> getColumn(String column) {
        List<String> values = new ArrayList<>();
        // The projection has one column, so index 0 is always it; try-with-resources closes the
        // cursor, and an empty table yields an empty list.
        try (Cursor cursor = getReadableDatabase().query("questions", new String[]{column},
                null, null, null, null, "_id")) {
            while (cursor.moveToNext()) {
                values.add(cursor.getString(0));
            }
        }
        return values;
    }
}
