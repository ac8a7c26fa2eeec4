/*
 * Serves one SQLite table to other apps through the ContentProvider interface, and a subclass
 * supplies the authority through initProviderName. onCreate must run first, because it builds
 * CONTENT_URI, fills the static uriMatcher and opens the writable database that query and insert
 * share. Both patterns map to code 1, so query and getType accept either form. Insert adds a row
 * and returns its URI.
 */
package com.lormero.sdk.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import com.lormero.sdk.Preserve;

import strings.StringPool;

import java.util.HashMap;

@Preserve
public abstract class GibProvider extends ContentProvider {

    public GibProvider() {
        super();
    }

    public static final String name = null;
    private Uri CONTENT_URI;

    static final String DATABASE_NAME = null;
    static final String TABLE_NAME = null;
    static final int DATABASE_VERSION = 0;
    static final String id = null;
    public static final int URI_CODE = 0;
    static final String CREATE_DB_TABLE = null;
    /**
     * Static, so each onCreate call replaces the matcher shared by every instance of every
     * subclass.
     */
    public static UriMatcher uriMatcher;

    private SQLiteDatabase db = null;

    private static HashMap<String, String> values;

    static {
        StringPool.initStatics(GibProvider.class, 268);
    }


    @Override
    public boolean onCreate() {
        Context context  = getContext();
        String providerName = initProviderName();
        CONTENT_URI = Uri.parse(StringPool.get(13548)+providerName+StringPool.get(13549));

        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI(providerName, StringPool.get(13550), 1);
        uriMatcher.addURI(providerName, StringPool.get(13551), 1);

        DatabaseHelper dbHelper = new DatabaseHelper(context);
        db = dbHelper.getWritableDatabase();
        return (db != null);
    }

    protected abstract String initProviderName();

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        qb.setTables(StringPool.get(13552));
        qb.setStrict(true);

        // A URI matching neither pattern gives NO_MATCH (-1) and is rejected before the database
        // is read.
        switch (uriMatcher.match(uri)) {
            case 1:
                break;
            default:
                throw new IllegalArgumentException(StringPool.get(13553) + uri);
        }
        // The projection, selection and sort arguments are not passed on, so only the builder's
        // table and strict mode shape this query.
        Cursor c = qb.query(db,	null, null, null, null, null, null);
        /**
         * register to watch a content URI for changes
         */
        if(c != null) {
            // Ties the cursor to the requested URI, so observers of it can learn of changes such
            // as those announced by insert.
            c.setNotificationUri(getContext().getContentResolver(), uri);
        }
        return c;
    }

    @Override
    public String getType(Uri uri) {
        switch (uriMatcher.match(uri)){
            case 1:
                return StringPool.get(13543);
            default:
                throw new IllegalArgumentException(StringPool.get(13544) + uri);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The target table comes from the string pool, not from uri, and SQLiteDatabase.insert
        // returns the new row ID, or -1 on error.
        long rowID = db.insert(	StringPool.get(13545), StringPool.get(13546), values);

        // A row ID of 7, for example, yields CONTENT_URI with /7 appended, which is announced and
        // returned, while -1 falls through to the exception.
        if (rowID > 0) {
            Uri _uri = ContentUris.withAppendedId(CONTENT_URI, rowID);
            getContext().getContentResolver().notifyChange(_uri, null);
            return _uri;
        }
        throw new SQLException(StringPool.get(13547) + uri);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        return 0;
    }

    private static class DatabaseHelper extends SQLiteOpenHelper
    {
        DatabaseHelper(Context context){
            super(context, StringPool.get(23991), null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(StringPool.get(23992));
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Runs a stored statement and then repeats onCreate's statement on the same database.
            db.execSQL(StringPool.get(23993));
            onCreate(db);
        }
    }
}
