/*
 * Opens chat.db at schema version 1 and creates table chat_info on first open. queryChat reads
 * back one uid's rows through getReadableDatabase.
 */
package database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The chat's store: table chat_info, one row a message. Callers open and close db themselves.
 */
public final class ChatDatabaseHelper extends SQLiteOpenHelper {
    public SQLiteDatabase db;

    public ChatDatabaseHelper(Context context) {
        // Version 1 with a null cursor factory. A higher version would call onUpgrade, whose body
        // is empty.
        super(context, "chat.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        database.execSQL("CREATE TABLE chat_info (chatid INTEGER PRIMARY KEY AUTOINCREMENT, uid TEXT, sender TEXT, isMsg TEXT, msg TEXT, time TEXT, msgstatus TEXT, imagePath TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    }

    /** That user's rows in the order they were stored. */
    public Cursor queryChat(String uid) {
        // The uid is bound through the selection arguments, and the caller must close the returned
        // Cursor.
        return getReadableDatabase().rawQuery("SELECT * FROM chat_info WHERE uid = ? ORDER BY chatid", new String[]{uid});
    }
}
