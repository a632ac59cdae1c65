package ralsalin.pkhshzizi.myClasses;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Remembers which one-time hints (by key, e.g. "IMG", "SAVEORDER") have been shown.
 */
public class MyDatabaseHelperHelp extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "help.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE = "help";

    public MyDatabaseHelperHelp(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (hint TEXT PRIMARY KEY)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    public boolean HaveHelp(String key) {
        try (Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"hint"}, "hint = ?", new String[]{key}, null, null, null)) {
            return cursor.moveToFirst();
        }
    }

    /**
     * Storing a key that is already there leaves the table as it is.
     */
    public void InsertHelpData(String key) {
        ContentValues values = new ContentValues();
        values.put("hint", key);
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }
}
