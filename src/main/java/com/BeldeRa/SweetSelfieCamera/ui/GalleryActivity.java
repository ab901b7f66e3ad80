/*
 * Hosts the photo picker: onCreate reads the selection options from the launching intent and then
 * shows PhotosFragment. Up, Done and back presses are sent to that fragment while it is found and
 * visible. The option fields are public so other code can read them. The Done menu item appears
 * only when multi-select is on and the limit is above one.
 */
package com.BeldeRa.SweetSelfieCamera.ui;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.BeldeRa.SweetSelfieCamera.R;
import com.BeldeRa.SweetSelfieCamera.baseclass.BaseActivity;

public class GalleryActivity extends BaseActivity {

    /**
     * Intent extra keys read in onCreate; the activity keeps its own default for any key the
     * intent lacks.
     */
    public static final String IS_MULTI_SELECT = "is_multi_select";
    public static final String MAX_SELECTION_PHOTOS = "max_select_images";
    public static final String EXACT_SELECTION_PHOTOS = "exact_select_images";
    public static final String SELECTED_IMAGES = "selected_images";

    public static final int MULTI_IMAGE_SELECT = 501;
    public boolean isMultiSelect;
    /**
     * Defaults to one, so without the extra the Done item stays hidden even when multi-select is
     * on.
     */
    public int maxSelectionPhotos = 1;
    public int exactSelectionPhotos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle(R.string.gallery);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Each extra is read only when present, so the field initializers above stay the defaults
        // rather than the getters' fallback values.
        if (getIntent() != null && getIntent().hasExtra(IS_MULTI_SELECT)) {
            isMultiSelect = getIntent().getBooleanExtra(IS_MULTI_SELECT, false);
        }
        if (getIntent() != null && getIntent().hasExtra(MAX_SELECTION_PHOTOS)) {
            maxSelectionPhotos = getIntent().getIntExtra(MAX_SELECTION_PHOTOS, 1);
        }
        if (getIntent() != null && getIntent().hasExtra(EXACT_SELECTION_PHOTOS)) {
            exactSelectionPhotos = getIntent().getIntExtra(EXACT_SELECTION_PHOTOS, 0);
        }
        // The lookups in onOptionsItemSelected and onBackPressed use this same class name as the
        // fragment tag.
        replaceFragment(PhotosFragment.class.getName(), null, null);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow acts as back, so it also reaches the fragment first.
                onBackPressed();
                break;
            case R.id.action_done:
                PhotosFragment photosFragment = (PhotosFragment) getSupportFragmentManager().findFragmentByTag(PhotosFragment.class.getName());
                // Done is forwarded only when the fragment exists and is visible; otherwise the
                // item is still consumed but does nothing.
                if (photosFragment != null && photosFragment.isVisible()) {
                    photosFragment.onDoneClick();
                }
                break;
            default:
                return super.onOptionsItemSelected(item);
        }

        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Example: isMultiSelect true with maxSelectionPhotos 3 shows Done, while a limit of 1
        // hides it.
        showMenuDone(isMultiSelect && maxSelectionPhotos > 1);
        return true;
    }

    @Override
    public void onBackPressed() {
        PhotosFragment photoViewFragment =
                (PhotosFragment) getSupportFragmentManager().
                        findFragmentByTag(PhotosFragment.class.getName());
        // A visible fragment handles back itself; the activity's default back runs only when the
        // fragment is absent or hidden.
        if (photoViewFragment != null && photoViewFragment.isVisible()) {
            photoViewFragment.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }
}
