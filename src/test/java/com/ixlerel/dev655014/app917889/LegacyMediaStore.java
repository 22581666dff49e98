/*
 * Fakes the MediaStore provider for tests: inserted _data paths go into one static list, and a
 * query looks up its first selection argument there. A row's id is its list index plus one, so a
 * query returns the same id that insert put in its Uri.
 */
package com.ixlerel.dev655014.app917889;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

/**
 * The MediaStore as a device gives it to an app that targets SDK 28: rows are found and added by
 * their file path (_data). Robolectric's own MediaStore refuses _data, as for newer apps.
 */
public class LegacyMediaStore extends ContentProvider {

    /**
     * Static and shared by all instances; onCreate empties it, so each registration starts with no
     * rows.
     */
    static final List<String> paths = new ArrayList<String>();

    @Override
    public boolean onCreate() {
        paths.clear();
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Only selectionArgs[0] is used, and an unknown path gives null rather than an empty
        // cursor.
        int id = paths.indexOf(selectionArgs[0]);
        if (id < 0) {
            return null;
        }
        MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media._ID});
        cursor.addRow(new Object[]{id + 1});
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        paths.add(values.getAsString(MediaStore.Images.Media.DATA));
        // The id is the list size after the add: the first insert gives uri/1, which matches index
        // 0 plus one in query.
        return ContentUris.withAppendedId(uri, paths.size());
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
