/*
 * Hosts one fragment chosen at run time. onCreate reads the class name and arguments from the
 * launching intent and passes them to replaceFragment with no back-stack entry. Up and Back go to
 * GalleryFragment when it is visible, and the delete item is also sent to it.
 */
package com.BeldeRa.SweetSelfieCamera.ui;

import android.os.Bundle;
import android.view.MenuItem;

import com.BeldeRa.SweetSelfieCamera.R;
import com.BeldeRa.SweetSelfieCamera.baseclass.BaseActivity;

/**
 * Shows the fragment that BaseActivity.launchSubActivity names, with its arguments.
 */
public class SubActivity extends BaseActivity {
    public static final String FRAGMENT_NAME = "fragment_name";
    public static final String FRAGMENT_ARGS = "fragment_args";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is non-null because BaseActivity.onCreate has already set the toolbar as the action
        // bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        replaceFragment(getIntent().getStringExtra(FRAGMENT_NAME), null, getIntent().getBundleExtra(FRAGMENT_ARGS));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.action_delete:
                // Only GalleryFragment shows the delete item.
                galleryFragment().deleteSelectedImages();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        GalleryFragment galleryFragment = galleryFragment();
        if (galleryFragment != null && galleryFragment.isVisible()) {
            galleryFragment.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    private GalleryFragment galleryFragment() {
        // replaceFragment tags each fragment with its class name, so this returns null when
        // another fragment is shown.
        return (GalleryFragment) getSupportFragmentManager().findFragmentByTag(GalleryFragment.class.getName());
    }
}
