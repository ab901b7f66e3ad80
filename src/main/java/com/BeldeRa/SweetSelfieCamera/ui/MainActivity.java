package com.BeldeRa.SweetSelfieCamera.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.BeldeRa.SweetSelfieCamera.baseclass.BaseActivity;
import com.BeldeRa.SweetSelfieCamera.model.SaveSerializableFile;

import java.util.ArrayList;

/**
 * The launcher: shows HomeFrag and opens what its buttons ask for once the needed runtime
 * permissions are granted.
 */
public class MainActivity extends BaseActivity {
    private static final int PERMISSION_REQUEST = 1;
    /**
     * The mode that waits for the permissions asked for last.
     */
    private String pendingMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        replaceFragment(HomeFrag.class.getName(), null, null);
    }

    public void showAdView(boolean show) {
        adView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * mode is CAMERA (camera and storage), or EDIT, COLLAGE or FOLDER (storage). What is not
     * granted yet is asked for; the mode opens once everything is granted.
     */
    public void checkPermission(String mode) {
        String[] permissions = "CAMERA".equals(mode)
                ? new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}
                : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED)
                missing.add(permission);
        }
        if (missing.isEmpty()) {
            open(mode);
        } else {
            pendingMode = mode;
            ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), PERMISSION_REQUEST);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result means the request was cancelled.
        if (requestCode != PERMISSION_REQUEST || grantResults.length == 0)
            return;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED)
                return;
        }
        open(pendingMode);
    }

    private void open(String mode) {
        switch (mode) {
            case "CAMERA":
                Intent cameraIntent = new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
                if (cameraIntent.resolveActivity(getPackageManager()) != null) {
                    startActivity(cameraIntent);
                }
                break;
            case "EDIT":
                startActivityForResult(new Intent(this, GalleryActivity.class), GalleryActivity.MULTI_IMAGE_SELECT);
                break;
            case "COLLAGE":
                Intent collageIntent = new Intent(this, GalleryActivity.class);
                collageIntent.putExtra(GalleryActivity.IS_MULTI_SELECT, true);
                collageIntent.putExtra(GalleryActivity.MAX_SELECTION_PHOTOS, SaveSerializableFile.maxSelectionPhotos);
                startActivityForResult(collageIntent, GalleryActivity.MULTI_IMAGE_SELECT);
                break;
            case "FOLDER":
                launchSubActivity(GalleryFragment.class.getName(), null);
                break;
        }
    }

    /**
     * Back toggles HomeFrag's exit panel; its Exit button closes the app.
     */
    @Override
    public void onBackPressed() {
        ((HomeFrag) getSupportFragmentManager().findFragmentByTag(HomeFrag.class.getName())).onBackPressed();
    }
}
