/*
 * Serves the static ROWS list as a content provider, so every query returns all rows in insertion
 * order, whatever selection or sort order was asked for. The cursor takes its columns from the
 * caller's projection, so each row must hold as many values as the projection, in the same order.
 * Writes change nothing and return null or 0.
 */
package com.pritedor.jdt.s4xz;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's audio library for tests: rows of (path, duration, display name) under MediaStore's
 * authority.
 */
public class FakeMediaStore extends ContentProvider {

    /**
     * Static, so tests can fill it before the provider is created; AppTestBase empties it after
     * each test.
     */
    static final List<Object[]> ROWS = new ArrayList<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection);
        for (Object[] row : ROWS) {
            // MatrixCursor.addRow throws IllegalArgumentException when a row's length differs from
            // the projection's length.
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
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
