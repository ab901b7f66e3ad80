/*
 * Robolectric tests of GalleryActivity as a photo picker, opened from the home screen's Edit
 * button (one photo per tap) or Collage button (several photos confirmed with Done). Five photos
 * are written to DCIM and registered with MediaStoreRows out of order. The grid lists them newest
 * first, so positions 0 to 4 hold photos 5 down to 1, and paths lets assertions name a photo by
 * its number. Results come back as a list of paths in the order they were picked.
 */
package com.BeldeRa.SweetSelfieCamera.ui;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.BeldeRa.SweetSelfieCamera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoPickerTest {
    /**
     * Sized 6 so photos 1 to 5 sit at their own index; slot 0 stays unused.
     */
    private final String[] paths = new String[6];

    /** The device holds photos 1 to 5, photo 5 the newest, listed to the media store out of order. */
    private void photosOnDevice() throws Exception {
        File camera = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        ArrayList<File> files = new ArrayList<>();
        // Registration order differs from age, so the grid's order has to come from modification
        // time, which grows with the index.
        for (int index : new int[]{3, 1, 5, 2, 4}) {
            File photo = MediaStoreRows.image(camera, index);
            paths[index] = photo.getPath();
            files.add(photo);
        }
        MediaStoreRows.register(files.toArray(new File[0]));
    }

    /** Opens the picker as the home screen's button does, storage granted. */
    private static GalleryActivity openPicker(int button, int exact) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        MainActivity main = HomeScreenTest.launch();
        HomeScreenTest.tap(main, button);
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        // The home buttons never set an exact count; a positive value is added to the intent
        // before the picker is built, and 0 leaves it out.
        if (exact > 0)
            intent.putExtra(GalleryActivity.EXACT_SELECTION_PHOTOS, exact);
        GalleryActivity picker = Robolectric.buildActivity(GalleryActivity.class, intent).setup().get();
        // Idling runs the picker's posted work so the grid is filled before the test reads it.
        shadowOf(Looper.getMainLooper()).idle();
        return picker;
    }

    private static View cell(GalleryActivity picker, int position) {
        return ((RecyclerView) picker.findViewById(R.id.recycler_view)).getChildAt(position);
    }

    private static void tap(GalleryActivity picker, int... positions) {
        for (int position : positions) {
            cell(picker, position).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static boolean checked(GalleryActivity picker, int position) {
        return cell(picker, position).findViewById(R.id.check).getVisibility() == View.VISIBLE;
    }

    private static boolean doneShown(GalleryActivity picker) {
        return ((Toolbar) picker.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_done).isVisible();
    }

    private static ArrayList<String> picked(GalleryActivity picker) {
        // A pick counts only if the picker finished with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertTrue(picker.isFinishing());
        return shadowOf(picker).getResultIntent().getStringArrayListExtra(GalleryActivity.SELECTED_IMAGES);
    }

    @Test
    public void editPicksOnePhotoWithATap() throws Exception {
        photosOnDevice();
        GalleryActivity picker = openPicker(R.id.btnEdit, 0);
        assertEquals("Gallery", picker.getSupportActionBar().getTitle().toString());
        assertFalse(doneShown(picker));
        assertEquals(5, ((RecyclerView) picker.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        // Position 1 is photo 4, and a single tap in this mode returns at once with no Done action
        // shown.
        tap(picker, 1);
        assertEquals(Arrays.asList(paths[4]), picked(picker));
    }

    @Test
    public void collagePicksUpToFourPhotosWithDone() throws Exception {
        photosOnDevice();
        GalleryActivity picker = openPicker(R.id.btnCollage, 0);
        assertTrue(doneShown(picker));
        // The second tap on position 2 deselects it, leaving photos 5 and 2 picked.
        tap(picker, 0, 2, 2, 3);
        assertTrue(checked(picker, 0) && checked(picker, 3));
        assertFalse(checked(picker, 2));
        // Positions 1 and 4 add photos 4 and 1 for a total of four; the fifth pick is refused with
        // a toast and left unchecked.
        tap(picker, 1, 4, 2);
        assertFalse(checked(picker, 2));
        assertEquals("You can select up to 4 photos", ShadowToast.getTextOfLatestToast());
        shadowOf(picker).clickMenuItem(R.id.action_done);
        // Paths come back in the order they were picked, not grid order.
        assertEquals(Arrays.asList(paths[5], paths[2], paths[4], paths[1]), picked(picker));
    }

    @Test
    public void doneStaysWithoutTheExactCountOrAnySelection() throws Exception {
        photosOnDevice();
        // With an exact count of 3, Done with no picks and Done with two picks each show a toast
        // and keep the picker open; the third pick lets it return photos 5, 4 and 3.
        GalleryActivity picker = openPicker(R.id.btnCollage, 3);
        shadowOf(picker).clickMenuItem(R.id.action_done);
        assertEquals("Select photos first", ShadowToast.getTextOfLatestToast());
        tap(picker, 0, 1);
        shadowOf(picker).clickMenuItem(R.id.action_done);
        assertEquals("Select exactly 3 photos", ShadowToast.getTextOfLatestToast());
        assertFalse(picker.isFinishing());
        tap(picker, 2);
        shadowOf(picker).clickMenuItem(R.id.action_done);
        assertEquals(Arrays.asList(paths[5], paths[4], paths[3]), picked(picker));
    }

    @Test
    public void backClearsTheSelectionThenClosesWithoutResult() throws Exception {
        photosOnDevice();
        GalleryActivity picker = openPicker(R.id.btnCollage, 0);
        tap(picker, 0);
        // The first back clears the selection; the second closes with RESULT_CANCELED.
        picker.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(checked(picker, 0));
        assertFalse(picker.isFinishing());
        picker.onBackPressed();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
    }

    @Test
    public void pickerWithoutPhotosShowsTheEmptyText() {
        // A provider with no rows, so the picker shows its empty text.
        MediaStoreRows.register();
        GalleryActivity picker = openPicker(R.id.btnEdit, 0);
        assertEquals(View.VISIBLE, picker.findViewById(R.id.txtEmpty).getVisibility());
    }
}
