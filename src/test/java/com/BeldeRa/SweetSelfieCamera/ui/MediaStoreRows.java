package com.BeldeRa.SweetSelfieCamera.ui;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stands in for the device's media store in tests: a provider for its authority whose image rows
 * point at files the test made.
 */
public class MediaStoreRows extends ContentProvider {
    private SQLiteDatabase db;

    /** Registers the provider with one row for each image, changed when its file was. */
    static MediaStoreRows register(File... images) {
        MediaStoreRows provider = Robolectric.buildContentProvider(MediaStoreRows.class).create(MediaStore.AUTHORITY).get();
        for (File image : images) {
            ContentValues row = new ContentValues();
            row.put(MediaStore.Images.Media.DATA, image.getPath());
            row.put(MediaStore.Images.Media.DATE_MODIFIED, image.lastModified() / 1000);
            provider.db.insert("images", null, row);
        }
        return provider;
    }

    /** Writes a small PNG of width 10 + index pixels into dir, changed index minutes after 2020 began. */
    static File image(File dir, int index) throws IOException {
        dir.mkdirs();
        File file = new File(dir, "photo" + index + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(10 + index, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        file.setLastModified(1577836800000L + index * 60000L);
        return file;
    }

    long count() {
        return android.database.DatabaseUtils.queryNumEntries(db, "images");
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _data TEXT, date_modified INTEGER)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        return db.query("images", projection, selection, args, null, null, sortOrder);
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return db.delete("images", selection, args);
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
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
