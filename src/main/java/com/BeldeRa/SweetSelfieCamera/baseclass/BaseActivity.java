/*
 * Sets up every screen: it inflates activity_sub, binds its views with ButterKnife, makes the
 * toolbar the action bar with a default-typeface title, and loads a banner that stays visible only
 * while mobile data or Wi-Fi is connected. Subclasses put fragments into content_main with
 * replaceFragment, or open SubActivity with a fragment class name and its arguments. The Done and
 * Delete items are captured when the options menu is built, so showMenuDone and showMenuDelete do
 * nothing before that.
 */
package com.BeldeRa.SweetSelfieCamera.baseclass;

import android.content.Context;
import android.content.Intent;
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
import com.BeldeRa.SweetSelfieCamera.ui.SubActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.lang.reflect.Field;

/**
 * The app's screens: activity_sub with its Toolbar as the action bar, a banner, fragments in
 * content_main, and menu_main's Done and Delete items.
 */
public class BaseActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.adView)
    protected AdView adView;
    protected MenuItem menuDone;
    protected MenuItem menuDelete;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub);
        // Binding has to follow setContentView because it finds toolbar and adView in the inflated
        // layout, and setSupportActionBar below needs toolbar already bound.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);

        setActionBarStyle();

        adView=findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)		// All emulators
                .addTestDevice("INSERT_YOUR_TEST_DEVICE_ID_HERE")	// Test device
                .build();
        adView.loadAd(adRequest);
        // Visibility is decided once, from the connection state at creation; it changes later only
        // if showAdView is called again.
        showAdView();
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
        NetworkInfo mobileInfo = conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiInfo = conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        // Either connection is enough: Wi-Fi connected with mobile data off gives true, while both
        // missing or both disconnected gives false.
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
            // Reads Toolbar's private title view by reflection. If the field is absent,
            // titleTextView stays null; if the title view is not created yet, setTypeface throws.
            // Either exception is caught and logged, so callers may get null back.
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
        // fragmentTag is both the tag and the class name given to Fragment.instantiate, and any
        // fragment already under that tag is removed in its own transaction.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(fragmentTag);

        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().remove(fragment).commit();
        }

        fragment = Fragment.instantiate(this, fragmentTag, bundle);

        // With a backStackTag, Back undoes this replace; with null it cannot be undone.
        // commitAllowingStateLoss lets the commit run after state is saved, but the change can
        // then be lost on restore.
        if (backStackTag != null)
            getSupportFragmentManager().beginTransaction().replace(R.id.content_main, fragment, fragmentTag)
                    .addToBackStack(backStackTag).commitAllowingStateLoss();
        else
            getSupportFragmentManager().beginTransaction().replace(R.id.content_main, fragment, fragmentTag)
                    .commitAllowingStateLoss();
    }

    /**
     * Opens SubActivity showing the fragment of that class, created with those arguments.
     */
    public void launchSubActivity(String fragmentClassName, Bundle args) {
        Intent intent = new Intent(this, SubActivity.class);
        intent.putExtra(SubActivity.FRAGMENT_NAME, fragmentClassName);
        intent.putExtra(SubActivity.FRAGMENT_ARGS, args);
        startActivity(intent);
    }

    public void showMenuDone(boolean show) {
        if (menuDone != null) {
            menuDone.setVisible(show);
        }
    }

    public void showMenuDelete(boolean show) {
        if (menuDelete != null) {
            menuDelete.setVisible(show);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // findItem gives null for an id missing from menu_main, which is why both show methods
        // check for null.
        menuDone = menu.findItem(R.id.action_done);
        menuDelete = menu.findItem(R.id.action_delete);
        return true;
    }
}
