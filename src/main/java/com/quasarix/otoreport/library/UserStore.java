/*
 * Keeps one SQLite database with a table user, whose row with id 1 is the stored member. All
 * access goes through static methods that open the database through one shared helper built on the
 * application context. load reads row 1 into a MemberProfile, store replaces row 1, clear empties
 * the table, and update runs a SET clause on one row.
 */
package com.quasarix.otoreport.library;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The local store: one table user whose row with id 1 is the logged-in member.
 */
public class UserStore extends SQLiteOpenHelper {
    private static final String DB_NAME = "otoreport.db";
    private static final int DB_VERSION = 1;
    private static UserStore helper;
    private final Context appContext;

    private UserStore(Context appContext) {
        super(appContext, DB_NAME, null, DB_VERSION);
        this.appContext = appContext;
    }

    private static synchronized SQLiteDatabase db(Context context) {
        // Using the application context means the static helper never holds an activity that was
        // passed in.
        Context app = context.getApplicationContext();
        // The helper is rebuilt only when the application context changes; otherwise the one open
        // helper is reused. synchronized stops two threads from building two helpers at once.
        if (helper == null || helper.appContext != app) {
            helper = new UserStore(app);
        }
        return helper.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Every column except id is TEXT, to match MemberProfile's string fields. level and
        // flashnews are stored but fromCursor does not read them.
        db.execSQL("CREATE TABLE user (id INTEGER PRIMARY KEY, idmember TEXT, nama TEXT, level TEXT, saldo TEXT, komisi TEXT, poin TEXT, flashnews TEXT, password TEXT, token TEXT, kode TEXT, template TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The member of row 1, or a profile of empty strings when there is none. */
    public static MemberProfile load(Context context) {
        // Selects all columns so fromCursor can find each one by name. The id is passed as a bound
        // argument.
        Cursor cursor = db(context).rawQuery("SELECT * FROM user WHERE id=?", new String[]{"1"});
        try {
            if (cursor.moveToFirst()) {
                return MemberProfile.fromCursor(cursor);
            }
            return new MemberProfile();
        } finally {
            cursor.close();
        }
    }

    /** Replaces row 1 with the given columns. */
    public static void store(Context context, ContentValues values) {
        // The values are copied so that adding id leaves the caller's ContentValues unchanged.
        // replace removes any row with the same id and inserts a new one, so columns not given
        // become NULL and read back as "".
        ContentValues row = new ContentValues(values);
        row.put("id", 1);
        db(context).replace("user", null, row);
    }

    public static void clear(Context context) {
        // Removes every row, so a later load returns a profile of empty strings.
        db(context).delete("user", null, null);
    }

    /** Runs the given SET clause on the row with the given id. */
    public static void update(Context context, String table, String setClause, String id) {
        // The id is passed as a bound argument; the table name and SET clause go into the
        // statement text.
        db(context).execSQL("UPDATE " + table + " SET " + setClause + " WHERE id=?", new Object[]{id});
    }
}
