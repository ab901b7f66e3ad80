/*
 * A lazily created singleton for the app's works folder under the public Pictures directory.
 * getFileDirectory builds the folder's path without creating it, deleteFile removes one file, and
 * deleteFileFromMediaStore drops the media-store row whose DATA equals the file's absolute path.
 */
package com.BeldeRa.SweetSelfieCamera.utility;

import android.content.ContentResolver;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

/**
 * Where the app's saved works live, and their removal from disk and from the media store.
 */
public class ImageUtility {
    private static final String FOLDER_NAME = "MyWorks";
    private static ImageUtility imageUtility;

    private ImageUtility() {
    }

    public static ImageUtility getInstance() {
        if (imageUtility == null) {
            imageUtility = new ImageUtility();
        }
        return imageUtility;
    }

    public File getFileDirectory() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), FOLDER_NAME);
    }

    public boolean deleteFile(String path) {
        // Returns false if the file is missing or can't be removed; the media-store row has to be
        // removed as a separate step.
        return new File(path).delete();
    }

    public void deleteFileFromMediaStore(ContentResolver contentResolver, File file) {
        contentResolver.delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                MediaStore.Images.Media.DATA + "=?", new String[]{file.getAbsolutePath()});
    }
}
