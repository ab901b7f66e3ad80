package com.BeldeRa.SweetSelfieCamera.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.BeldeRa.SweetSelfieCamera.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.lang.reflect.Field;

/**
 * Gallery host screen that reads its selection limits from the launch intent and always shows
 * PhotosFragment, which it looks up by its class-name tag.
 */
public class GalleryActivity extends AppCompatActivity {

    public static final String IS_MULTI_SELECT = "is_multi_select";
    public static final String MAX_SELECTION_PHOTOS = "max_select_images";
    public static final String EXACT_SELECTION_PHOTOS = "exact_select_images";
    public static final String SELECTED_IMAGES = "selected_images";

    public static final int MULTI_IMAGE_SELECT = 501;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.adView)
    AdView adView;
    public boolean isMultiSelect;
    public int maxSelectionPhotos = 1;
    public int exactSelectionPhotos;
    protected MenuItem menuDone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.gallery);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        setActionBarStyle();

        adView=(AdView)findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)		// All emulators
                .addTestDevice("INSERT_YOUR_TEST_DEVICE_ID_HERE")	// Test device
                .build();
        adView.loadAd(adRequest);
        // Visibility is decided once, from connectivity at creation time. The ad load is requested
        // either way.
        showAdView();

        // Missing extras keep the defaults: single select, max 1, exact 0.
        if (getIntent() != null && getIntent().hasExtra(IS_MULTI_SELECT)) {
            isMultiSelect = getIntent().getBooleanExtra(IS_MULTI_SELECT, false);
        }
        if (getIntent() != null && getIntent().hasExtra(MAX_SELECTION_PHOTOS)) {
            maxSelectionPhotos = getIntent().getIntExtra(MAX_SELECTION_PHOTOS, 1);
        }
        if (getIntent() != null && getIntent().hasExtra(EXACT_SELECTION_PHOTOS)) {
            exactSelectionPhotos = getIntent().getIntExtra(EXACT_SELECTION_PHOTOS, 0);
        }
        // The tag is the class name, which is the same key that onOptionsItemSelected and
        // onBackPressed use to find this fragment.
        replaceFragment(PhotosFragment.class.getName(), null, null);
    }
    public void showAdView() {
        if (checkInternet()) {
            adView.setVisibility(View.VISIBLE);
        } else {
            adView.setVisibility(View.GONE);
        }
    }

    public boolean checkInternet() {
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        // either network type may be missing on the device
        NetworkInfo mobileInfo = conMgr.getNetworkInfo(0);
        NetworkInfo wifiInfo = conMgr.getNetworkInfo(1);

        if ((mobileInfo != null && mobileInfo.getState() == NetworkInfo.State.CONNECTED)
                || (wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED)) {
            return true;
        } else {
            return false;
        }

    }

    protected TextView setActionBarStyle() {

        TextView titleTextView = null;

        try {
            // Reads the Toolbar's private title field by reflection. If the field is missing or
            // the read fails, the exception is caught and null is returned, so callers must handle
            // a null title view.
            Field f = toolbar.getClass().getDeclaredField("mTitleTextView");
            f.setAccessible(true);
            titleTextView = (TextView) f.get(toolbar);

            Typeface myTypeface = Typeface.DEFAULT;
            titleTextView.setTypeface(myTypeface);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return titleTextView;
    }

    public void replaceFragment(String fragmentTag, String backStackTag, Bundle bundle) {
        // Any fragment already under this tag is removed first, so every call builds a fresh
        // instance. The removal uses commit(), while the replace uses commitAllowingStateLoss().
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(fragmentTag);

        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().remove(fragment).commit();
        }

        fragment = Fragment.instantiate(this, fragmentTag, bundle);

        // With a null backStackTag no back-stack entry is added, so back does not return to the
        // previous fragment.
        if (backStackTag != null)
            getSupportFragmentManager().beginTransaction().replace(R.id.content_main, fragment, fragmentTag)
                    .addToBackStack(backStackTag).commitAllowingStateLoss();
        else
            getSupportFragmentManager().beginTransaction().replace(R.id.content_main, fragment, fragmentTag)
                    .commitAllowingStateLoss();
    }

    public void showMenuDone(boolean show) {
        // menuDone stays null until onCreateOptionsMenu runs, so earlier calls do nothing.
        if (menuDone != null) {
            menuDone.setVisible(show);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        menuDone = menu.findItem(R.id.action_done);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.action_done:
                PhotosFragment photosFragment = (PhotosFragment) getSupportFragmentManager().findFragmentByTag(PhotosFragment.class.getName());
                // Done is forwarded only while the photos fragment is visible.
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
        // Done is shown only for multi-select with more than one photo allowed. For example, max 1
        // hides it even in multi-select.
        showMenuDone(isMultiSelect && maxSelectionPhotos > 1);
        return true;
    }

    @Override
    public void onBackPressed() {
        PhotosFragment photoViewFragment =
                (PhotosFragment) getSupportFragmentManager().
                        findFragmentByTag(PhotosFragment.class.getName());
        if (photoViewFragment != null && photoViewFragment.isVisible()) {
            photoViewFragment.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }
}
