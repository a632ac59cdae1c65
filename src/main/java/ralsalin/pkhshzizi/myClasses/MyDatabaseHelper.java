package ralsalin.pkhshzizi.myClasses;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The signed-in customer's registration: one row of customer id and mobile in its own database.
 * Signing out writes "0","0" into it; with no row, GetId and GetMobile answer "0".
 */
public class MyDatabaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "register.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE = "register";

    public MyDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (id TEXT, mobile TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    public boolean HaveRegister() {
        try (Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"id"}, null, null, null, null, null, "1")) {
            return cursor.moveToFirst();
        }
    }

    public String GetId() {
        return getColumn("id");
    }

    public String GetMobile() {
        return getColumn("mobile");
    }

    public boolean InsertRegisterData(String id, String mobile) {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("mobile", mobile);
        return getWritableDatabase().insert(TABLE, null, values) != -1;
    }

    public boolean UpdateRegisterData(String id, String mobile) {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("mobile", mobile);
        return getWritableDatabase().update(TABLE, values, null, null) > 0;
    }

    private String getColumn(String column) {
        try (Cursor cursor = getReadableDatabase().query(TABLE, new String[]{column}, null, null, null, null, null, "1")) {
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                return cursor.getString(0);
            }
            return "0";
        }
    }
}
