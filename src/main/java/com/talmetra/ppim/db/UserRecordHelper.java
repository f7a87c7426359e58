/*
 * Stores rows of phone, content and remark in one SQLite table; BaseActivity builds a helper for
 * each screen, and each addRecord call inserts one row.
 */
package com.talmetra.ppim.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Keeps a record of what each user did, in the table user_record.
 */
public class UserRecordHelper extends SQLiteOpenHelper {

    public UserRecordHelper(Context context) {
        super(context, "user_record.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // A phone is not unique here, so one phone can gather many rows, each with its own
        // autoincremented _id.
        db.execSQL("CREATE TABLE user_record (_id INTEGER PRIMARY KEY AUTOINCREMENT, phone TEXT, content TEXT, remark TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void addRecord(String phone, String content, String remark) {
        ContentValues values = new ContentValues();
        values.put("phone", phone);
        values.put("content", content);
        values.put("remark", remark);
        // getWritableDatabase creates the file and the table on first use, through onCreate.
        getWritableDatabase().insert("user_record", null, values);
    }
}
