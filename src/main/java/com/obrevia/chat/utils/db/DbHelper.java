/*
 * Stores robot greeting replies in a one-table SQLite database and reads them back.
 * insertHiMessage adds one row per MessageHiBean, and queryAll returns every row as beans in
 * insertion order. Both methods open the database through SQLiteOpenHelper, which runs onCreate to
 * build the table on first use.
 */
package com.obrevia.chat.utils.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The hi-message table: greetings the robot answered, per anchor. Its chat shows them as read.
 */
public class DbHelper extends SQLiteOpenHelper {
    private static final String TABLE = "hi_message";

    public DbHelper(Context context) {
        super(context, "hi_message.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // _id only orders the rows, so nothing stops the same anchor and content from being stored
        // twice.
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, zhubo_id TEXT, content TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void insertHiMessage(MessageHiBean bean) {
        ContentValues values = new ContentValues();
        values.put("zhubo_id", bean.getZhubo_id());
        values.put("content", bean.getContent());
        getWritableDatabase().insert(TABLE, null, values);
    }

    public List<MessageHiBean> queryAll() {
        List<MessageHiBean> list = new ArrayList<>();
        // Ordering by the autoincrement _id returns rows oldest first, and try-with-resources
        // closes the cursor even when reading a row throws.
        try (Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"zhubo_id", "content"}, null, null, null, null, "_id")) {
            while (cursor.moveToNext()) {
                MessageHiBean bean = new MessageHiBean();
                bean.setZhubo_id(cursor.getString(0));
                bean.setContent(cursor.getString(1));
                list.add(bean);
            }
        }
        return list;
    }
}
