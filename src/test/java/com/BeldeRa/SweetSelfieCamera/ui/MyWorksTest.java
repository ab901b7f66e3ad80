/*
 * Robolectric tests of the My Works screen, a SubActivity hosting GalleryFragment that lists
 * images in the app's output folder, fed through a MediaStoreRows provider. The tests open it from
 * the home screen's button, then open an image, select one with a long press, delete through the
 * confirm dialog, check the empty state, and let a listing finish after the fragment is gone.
 * Native graphics mode decodes the PNGs to their real size, which the width checks depend on.
 */
package com.BeldeRa.SweetSelfieCamera.ui;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import com.BeldeRa.SweetSelfieCamera.R;
import com.BeldeRa.SweetSelfieCamera.utility.ImageUtility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyWorksTest {

    /** Opens My works as a user does: the home screen's My Works button, storage granted. */
    private static SubActivity openMyWorks() throws InterruptedException {
        // With storage granted in advance, the tap on the folder button opens the screen with no
        // permission dialog in between.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        MainActivity main = HomeScreenTest.launch();
        HomeScreenTest.tap(main, R.id.btnFolder);
        // The screen is built from the intent the home screen started, so it receives the same
        // fragment extra.
        SubActivity activity = Robolectric.buildActivity(SubActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // the files are listed on a thread of their own
        for (int i = 0; i < 500 && ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter() == null
                && activity.findViewById(R.id.txtEmpty).getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One more idle after the loop runs any layout the final post queued, and also covers a
        // loop that ran out after 500 tries of 10 ms, about five seconds.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static boolean deleteShown(SubActivity activity) {
        // The delete action is visible only while a selection is active, which makes it a probe
        // for selection mode.
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_delete).isVisible();
    }

    private static void answerDelete(SubActivity activity, int button) {
        // Picks delete as the toolbar would, then answers the confirm dialog. The idle lets the
        // deletion's updates reach the grid.
        activity.onOptionsItemSelected(((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_delete));
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void myWorksListsOpensSelectsAndDeletes() throws Exception {
        File folder = ImageUtility.getInstance().getFileDirectory();
        // Photos 1, 3 and 2 are 11, 13 and 12 pixels wide and were modified later the higher their
        // index; they are written and registered out of order.
        File older = MediaStoreRows.image(folder, 1);
        File newest = MediaStoreRows.image(folder, 3);
        File middle = MediaStoreRows.image(folder, 2);
        MediaStoreRows mediaStore = MediaStoreRows.register(older, newest, middle);
        SubActivity activity = openMyWorks();
        assertEquals("My Works", activity.getSupportActionBar().getTitle().toString());
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.recycler_view);
        assertEquals(3, grid.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.txtEmpty).getVisibility());

        grid.getChildAt(0).performClick();
        Intent done = shadowOf(activity).getNextStartedActivity();
        assertEquals(DoneFragment.class.getName(), done.getStringExtra(SubActivity.FRAGMENT_NAME));
        SubActivity doneScreen = Robolectric.buildActivity(SubActivity.class, done).setup().get();
        ImageView shown = (ImageView) doneScreen.findViewById(R.id.image);
        // The first cell opens the 13-pixel image, photo 3, which shows that the grid lists newest
        // first.
        assertEquals(13, ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth());

        View middleCell = grid.getChildAt(1);
        // A long press on the middle cell, photo 2, selects it: its check mark shows and delete
        // appears.
        middleCell.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, grid.getChildAt(1).findViewById(R.id.check).getVisibility());
        assertTrue(deleteShown(activity));
        // Back first clears the selection and keeps the screen open.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, grid.getChildAt(1).findViewById(R.id.check).getVisibility());
        assertFalse(deleteShown(activity));
        assertFalse(activity.isFinishing());

        grid.getChildAt(1).performLongClick();
        // Cancelling keeps the file. Confirming deletes only the selected file, removes it from
        // the grid and its media store row, and ends selection mode.
        answerDelete(activity, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(middle.exists());
        answerDelete(activity, DialogInterface.BUTTON_POSITIVE);
        assertFalse(middle.exists());
        assertTrue(older.exists() && newest.exists());
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals(2, mediaStore.count());
        assertFalse(deleteShown(activity));

        // With nothing selected, back closes the screen.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void myWorksWithoutImagesShowsTheEmptyText() throws Exception {
        // No media store rows are registered here, so the empty text shows in place of the grid.
        SubActivity activity = openMyWorks();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txtEmpty).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.recycler_view).getVisibility());
    }

    @Test
    public void listingThatEndsAfterTheGalleryIsLeftDoesNotCrash() throws Exception {
        SubActivity activity = openMyWorks();
        GalleryFragment gallery = (GalleryFragment) activity.getSupportFragmentManager().findFragmentByTag(GalleryFragment.class.getName());
        // commitNow detaches the fragment at once, before the listing's work runs.
        activity.getSupportFragmentManager().beginTransaction().remove(gallery).commitNow();
        // the listing thread's work, finishing only now that the fragment has detached
        Field fetchFiles = GalleryFragment.class.getDeclaredField("fetchFiles");
        fetchFiles.setAccessible(true);
        ((Runnable) fetchFiles.get(gallery)).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(gallery.getActivity());
    }
}
