/*
 * Opens the single instony.db file through SQLiteOpenHelper and hands the same helper to every
 * store in the package. get makes or reuses the helper, and onCreate builds all six tables when
 * the file is first opened. firstRow and count are small query helpers that the stores call with a
 * cursor or a clause. Each store asks for getWritableDatabase or getReadableDatabase on every
 * call, so the open connection lives in this helper, not in the stores.
 */
package nornezo.android.entities;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lidroid.xutils.db.table.DbModel;

/**
 * The app's one local database. Every store in this package opens it through get, so all threads
 * share one connection. The tables are made the first time the file is opened.
 */
class InstonyDatabase extends SQLiteOpenHelper {

    private static final String NAME = "instony.db";
    private static final int VERSION = 1;

    /**
     * Read and replaced only inside the synchronized get, so two threads never build two helpers
     * at once.
     */
    private static InstonyDatabase instance;

    private final Context application;

    /**
     * Keyed by the application context, so the Context passed in is not kept alive, and a new
     * application instance (a new process, or each test) gets a helper of its own.
     */
    static synchronized InstonyDatabase get(Context context) {
        Context application = context.getApplicationContext();
        // Compared by identity: the same application object reuses the helper, and any other one
        // replaces it.
        if (instance == null || instance.application != application) {
            instance = new InstonyDatabase(application);
        }
        return instance;
    }

    private InstonyDatabase(Context application) {
        super(application, NAME, null, VERSION);
        this.application = application;
    }

    /**
     * SQLiteOpenHelper runs this once, when it finds no database file. A table added later would
     * also need VERSION raised and onUpgrade to create it, because onCreate does not run again.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE friend (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " myid TEXT, memberid TEXT, nickname TEXT, gender TEXT, mobile TEXT,"
                + " pictureflag TEXT, alphabet TEXT, remark1 TEXT)");
        // The UNIQUE constraint on memberid is what lets FriendImageDB replace a row on insert.
        db.execSQL("CREATE TABLE friendimage (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " memberid TEXT UNIQUE, headimage TEXT, bigheadimage TEXT, pictureflag TEXT)");
        db.execSQL("CREATE TABLE linkfriend (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " myid TEXT, memberid TEXT, nickname TEXT, pictureflag TEXT, alphabet TEXT)");
        db.execSQL("CREATE TABLE message (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " myid TEXT, boxtype TEXT, messageid INTEGER, memberid TEXT,"
                + " messagetype TEXT, pictureflag TEXT, mobile TEXT, nickname TEXT,"
                + " content TEXT, createdate TEXT, readstatus INTEGER, contentdetail TEXT,"
                + " messageoperate TEXT)");
        db.execSQL("CREATE TABLE cashcard (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " myid TEXT, memberid TEXT, user TEXT, card TEXT, bank TEXT,"
                + " province TEXT, city TEXT, bankaddress TEXT)");
        db.execSQL("CREATE TABLE notificationalert (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " plancode TEXT, productname TEXT, alertdate INTEGER, createdate INTEGER)");
    }

    /**
     * There is only version 1, so nothing is ever upgraded.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * The first row of the query as a DbModel keyed by column name, or null when there is no row.
     */
    static DbModel firstRow(Cursor cursor) {
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            DbModel model = new DbModel();
            for (int i = 0; i < cursor.getColumnCount(); i++) {
                // getString returns a number as its text, so an id comes back as, for example,
                // "42".
                model.add(cursor.getColumnName(i), cursor.getString(i));
            }
            return model;
        } finally {
            cursor.close();
        }
    }

    static long count(SQLiteDatabase db, String table, String where, String... args) {
        // table and where are joined into the SQL text, and only args are bound. Every caller in
        // this package passes fixed strings for both.
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM " + table + " WHERE " + where, args);
        try {
            // COUNT(*) always yields one row, even when nothing matches, so moveToFirst needs no
            // check.
            cursor.moveToFirst();
            return cursor.getLong(0);
        } finally {
            cursor.close();
        }
    }
}
