/*
 * Robolectric tests of MainActivity's home screen: its buttons and banner, the top-chart grid, the
 * privacy link, the exit panel that the back key toggles, and the runtime permissions each button
 * asks for before it opens its screen. The static helpers launch, resolve and tap are shared with
 * MyWorksTest and PhotoPickerTest, which reach their screens through these home buttons. An
 * implicit intent here is only started once some app resolves it, and resolve supplies that app
 * through Robolectric's shadow package manager.
 */
package com.BeldeRa.SweetSelfieCamera.ui;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.BeldeRa.SweetSelfieCamera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    /**
     * setup drives the activity through create, start, resume and visible, so its views exist and
     * are laid out when this returns.
     */
    static MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Makes another app answer the intent, as a browser or camera app would. */
    static void resolve(Intent intent) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        // The package and class names only need to be non-empty, so that the package manager has a
        // target to report for the intent.
        info.activityInfo.packageName = "other.app";
        info.activityInfo.name = "other.app.Main";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    /** A user's tap; the main looper then runs, as it does between a person's taps. */
    static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling the main looper runs anything the click posted, such as permission callbacks or
        // adapter updates, before the test checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View root, int id) {
        // The view with this id must be a TextView or the cast throws.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void homeShowsButtonsTopChartPrivacyLinkAndExitPanel() {
        MainActivity activity = launch();
        View home = activity.findViewById(R.id.content_main);
        assertFalse(activity.getSupportActionBar().isShowing());
        assertEquals(View.VISIBLE, home.findViewById(R.id.adView).getVisibility());
        // Checks the parent's third child by index, so reordering the layout's children changes
        // which view this asserts on.
        assertEquals(View.GONE, ((ViewGroup) home.getParent()).getChildAt(2).getVisibility());
        assertEquals("Selfie Edit My Works Collage", text(home, R.id.btnSelfie) + " " + text(home, R.id.btnEdit)
                + " " + text(home, R.id.btnFolder) + " " + text(home, R.id.btnCollage));

        RecyclerView topChart = (RecyclerView) home.findViewById(R.id.recyclerView1);
        assertEquals(6, topChart.getAdapter().getItemCount());
        assertEquals(3, ((GridLayoutManager) topChart.getLayoutManager()).getSpanCount());
        // The first chart label keeps a trailing space.
        assertEquals("Timestamp ", text(topChart.getChildAt(0), R.id.name));

        ShadowActivity shadow = shadowOf(activity);
        View privacy = home.findViewById(R.id.privacy);
        assertEquals("Privacy Policy", ((TextView) privacy).getText().toString());
        // With no app able to open the link, the click starts nothing rather than failing.
        privacy.performClick();
        assertNull(shadow.getNextStartedActivity());
        Intent browser = new Intent(Intent.ACTION_VIEW, Uri.parse("https://policy.example/privacy/"));
        resolve(browser);
        privacy.performClick();
        // Once a browser resolves the intent, the click starts it with the same URI.
        assertEquals(browser.getData(), shadow.getNextStartedActivity().getData());

        View exitPanel = home.findViewById(R.id.exitadlayout);
        assertEquals(View.GONE, exitPanel.getVisibility());
        // Back toggles the exit panel: the first press shows it with its six-item list, the second
        // hides it, and the third shows it again for the button checks.
        activity.onBackPressed();
        assertEquals(View.VISIBLE, exitPanel.getVisibility());
        assertEquals(6, ((RecyclerView) exitPanel.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        activity.onBackPressed();
        assertEquals(View.GONE, exitPanel.getVisibility());
        activity.onBackPressed();
        // Cancel only hides the panel, while Exit finishes the activity.
        exitPanel.findViewById(R.id.cancel).performClick();
        assertEquals(View.GONE, exitPanel.getVisibility());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        exitPanel.findViewById(R.id.exit).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bannerIsHiddenWithoutNetwork() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The mobile network is reported as disconnected before launch, since the banner's
        // visibility is decided while the activity starts.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
        MainActivity activity = launch();
        assertEquals(View.GONE, activity.findViewById(R.id.content_main).findViewById(R.id.adView).getVisibility());
    }

    /** Answers the permission dialog that the activity opened last, as the system does. */
    static void answerPermissions(MainActivity activity, int... grants) {
        // Robolectric records a permission request as a started-for-result dialog intent.
        ShadowActivity shadow = shadowOf(activity);
        Intent dialog = shadow.getNextStartedActivityForResult().intent;
        // Clearing the queue leaves only activities the app itself starts for the next
        // getNextStartedActivity call.
        shadow.clearNextStartedActivities();
        // The grant array is matched to the requested names by position, in the order the activity
        // asked for them.
        shadow.receiveResult(dialog, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, shadow.getLastRequestedPermission().requestedPermissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, grants));
    }

    @Test
    public void buttonsOpenTheirScreensOnlyOnceGranted() {
        MainActivity activity = launch();
        ShadowActivity shadow = shadowOf(activity);

        // My Works asks for read and write storage. With one of them denied nothing opens, and
        // with both granted SubActivity opens hosting GalleryFragment.
        tap(activity, R.id.btnFolder);
        assertArrayEquals(new String[]{READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE},
                shadow.getLastRequestedPermission().requestedPermissions);
        answerPermissions(activity, PERMISSION_GRANTED, PERMISSION_DENIED);
        assertNull(shadow.getNextStartedActivity());
        tap(activity, R.id.btnFolder);
        answerPermissions(activity, PERMISSION_GRANTED, PERMISSION_GRANTED);
        Intent myWorks = shadow.getNextStartedActivity();
        assertEquals(SubActivity.class.getName(), myWorks.getComponent().getClassName());
        assertEquals(GalleryFragment.class.getName(), myWorks.getStringExtra(SubActivity.FRAGMENT_NAME));

        tap(activity, R.id.btnSelfie);
        assertArrayEquals(new String[]{CAMERA, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE},
                shadow.getLastRequestedPermission().requestedPermissions);
        answerPermissions(activity, PERMISSION_DENIED, PERMISSION_GRANTED, PERMISSION_GRANTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        tap(activity, R.id.btnSelfie);
        assertNull(shadow.getNextStartedActivity());
        resolve(new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA));
        tap(activity, R.id.btnSelfie);
        assertEquals(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA, shadow.getNextStartedActivity().getAction());

        // Storage is already granted at this point, so Edit goes straight to the picker for a
        // single photo, with no multi-select extra.
        tap(activity, R.id.btnEdit);
        ShadowActivity.IntentForResult edit = shadow.getNextStartedActivityForResult();
        assertEquals(GalleryActivity.MULTI_IMAGE_SELECT, edit.requestCode);
        assertEquals(GalleryActivity.class.getName(), edit.intent.getComponent().getClassName());
        assertFalse(edit.intent.hasExtra(GalleryActivity.IS_MULTI_SELECT));

        // Collage opens the same picker under the same request code, with multi-select on and a
        // limit of four photos.
        tap(activity, R.id.btnCollage);
        ShadowActivity.IntentForResult collage = shadow.getNextStartedActivityForResult();
        assertEquals(GalleryActivity.MULTI_IMAGE_SELECT, collage.requestCode);
        assertTrue(collage.intent.getBooleanExtra(GalleryActivity.IS_MULTI_SELECT, false));
        assertEquals(4, collage.intent.getIntExtra(GalleryActivity.MAX_SELECTION_PHOTOS, 0));
    }
}
