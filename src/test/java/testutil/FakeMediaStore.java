/*
 * Answers content calls on the "media" authority from an in-memory SQLite database. Each call
 * first goes through table(), which names the table after the URI path and adds any column not yet
 * there, and only then runs the real SQLite operation. Because of this, a query on a path never
 * written to gives an empty cursor rather than an error.
 */
package testutil;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The device's MediaStore for tests: a provider for the "media" authority backed by SQLite. Each URI path is a table,
 * whose columns are made from the values inserted or asked for.
 */
public class FakeMediaStore extends ContentProvider {
    /**
     * Words dropped, compared in upper case, when column names are pulled from a selection or sort
     * order; any other identifier becomes a column.
     */
    private static final List<String> SQL_WORDS = Arrays.asList("AND", "OR", "NOT", "NULL", "IS", "IN", "LIKE", "ASC",
            "DESC", "COLLATE", "NOCASE", "BETWEEN", "LIMIT", "GLOB", "ESCAPE");
    private SQLiteDatabase db;

    public static FakeMediaStore install() {
        return Robolectric.setupContentProvider(FakeMediaStore.class, "media");
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        return true;
    }

    private String table(Uri uri, List<String> columns, ContentValues values) {
        // Drops the leading slash and turns the others into underscores: "/video/media" becomes
        // "video_media".
        String table = uri.getPath().substring(1).replace('/', '_');
        // Each table starts with _id INTEGER PRIMARY KEY, so inserted rows get rising ids that
        // insert() appends to the URI.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (_id INTEGER PRIMARY KEY)");
        List<String> existing = new ArrayList<>();
        try (Cursor c = db.rawQuery("PRAGMA table_info(" + table + ")", null)) {
            while (c.moveToNext()) {
                existing.add(c.getString(1));
            }
        }
        for (String column : columns) {
            // Only plain word names are added, so an expression such as count(*) in a projection
            // is left to SQLite.
            if (!existing.contains(column) && column.matches("\\w+")) {
                // Numbers get a numeric column, as MediaStore's are, so they compare as numbers.
                boolean numeric = values != null && values.get(column) instanceof Number;
                db.execSQL("ALTER TABLE " + table + " ADD COLUMN " + column + (numeric ? " INTEGER" : ""));
                existing.add(column);
            }
        }
        return table;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Copied because Arrays.asList is fixed-size and words are added below.
        List<String> columns = new ArrayList<>(projection == null ? new ArrayList<>() : Arrays.asList(projection));
        // Columns that only the selection or the order names exist too, empty.
        for (String word : ((selection == null ? "" : selection) + " " + (sortOrder == null ? "" : sortOrder)).split("[^\\w]+")) {
            // Example: "duration > ? AND title LIKE ?" yields duration and title; "?", numbers and
            // the listed SQL words are skipped.
            if (word.matches("[A-Za-z_]\\w*") && !SQL_WORDS.contains(word.toUpperCase())) {
                columns.add(word);
            }
        }
        String table = table(uri, columns, null);
        return db.query(table, projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // db.insert gives -1 on failure, which then becomes the appended id.
        long id = db.insert(table(uri, new ArrayList<>(values.keySet()), values), null, values);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // The table is made first, so deleting from an unseen path returns 0 instead of failing.
        return db.delete(table(uri, new ArrayList<>(), null), selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update(table(uri, new ArrayList<>(values.keySet()), values), values, selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
