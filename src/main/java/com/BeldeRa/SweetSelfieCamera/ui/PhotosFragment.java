/*
 * Loads every image row from the media store into Gallery items and gives them to a
 * GalleryAdapter, whose clicks come back through itemClick. The selection lives in the adapter's
 * selectedPaths and in each item's isSelected. The click handler, onDoneClick and onBackPressed
 * all read or change it, so GalleryActivity must forward Done and Back here. The activity's
 * isMultiSelect, maxSelectionPhotos and exactSelectionPhotos steer each decision, and returnPhotos
 * ends the activity with the chosen paths.
 */
package com.BeldeRa.SweetSelfieCamera.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.BeldeRa.SweetSelfieCamera.R;
import com.BeldeRa.SweetSelfieCamera.adapter.GalleryAdapter;
import com.BeldeRa.SweetSelfieCamera.model.Gallery;
import com.BeldeRa.SweetSelfieCamera.utility.ICallBackClick;

import java.util.ArrayList;

/**
 * The picker of GalleryActivity: the device's photos, newest first, in a 3-column grid. Single
 * select returns the tapped photo; multi select toggles photos up to the activity's limit and
 * returns them on Done.
 */
public class PhotosFragment extends Fragment {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.txtEmpty)
    TextView txtEmpty;
    private GalleryAdapter adapter;
    private ICallBackClick itemClick = new ICallBackClick() {
        @Override
        public void onClick(Object object) {
            Gallery photo = (Gallery) object;
            GalleryActivity activity = (GalleryActivity) getActivity();
            if (!activity.isMultiSelect) {
                ArrayList<Gallery> picked = new ArrayList<>();
                picked.add(photo);
                returnPhotos(picked);
            } else if (!photo.isSelected && adapter.selectedPaths.size() >= activity.maxSelectionPhotos) {
                showMessage(getString(R.string.max_photos, activity.maxSelectionPhotos));
            } else {
                adapter.toggleSelection(photo);
            }
        }

        @Override
        public void onLongClick(Object object) {
            // A long press counts as a tap: the adapter's own toggle is undone first.
            adapter.toggleSelection((Gallery) object);
            onClick(object);
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_gallery, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ArrayList<Gallery> photos = new ArrayList<>();
        String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATE_MODIFIED, MediaStore.Images.Media.DATA};
        // Sorting by DATE_MODIFIED DESC puts the newest first; the query runs on the main thread
        // while the view is created.
        Cursor cursor = getActivity().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        // A null cursor leaves the list empty, which shows txtEmpty.
        if (cursor != null) {
            // Columns 0, 1 and 2 follow the projection order: id, date and file path; the date is
            // converted to milliseconds.
            while (cursor.moveToNext()) {
                // DATE_MODIFIED is in seconds.
                photos.add(new Gallery(cursor.getInt(0), cursor.getLong(1) * 1000, cursor.getString(2)));
            }
            cursor.close();
        }
        adapter = new GalleryAdapter(getActivity(), photos, itemClick);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        recyclerView.setAdapter(adapter);
        txtEmpty.setVisibility(photos.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Returns the selection, unless it is empty or misses the activity's exact count.
     */
    public void onDoneClick() {
        int exact = ((GalleryActivity) getActivity()).exactSelectionPhotos;
        // Empty is checked first, so the exact-count message appears only once something is
        // selected. Example: with exact 4 and 3 selected, exact_photos is shown. An exact value of
        // 0 or less accepts any nonempty count.
        if (adapter.selectedPaths.isEmpty()) {
            showMessage(getString(R.string.select_photos));
        } else if (exact > 0 && adapter.selectedPaths.size() != exact) {
            showMessage(getString(R.string.exact_photos, exact));
        } else {
            returnPhotos(adapter.selectedPaths);
        }
    }

    /**
     * The first back clears any selection. Back with nothing selected closes the picker without
     * a result.
     */
    public void onBackPressed() {
        if (!adapter.selectedPaths.isEmpty()) {
            // Items are unflagged before the list is cleared, so isSelected and selectedPaths
            // agree. notifyDataSetChanged then redraws every check mark, since the changed
            // positions are not tracked.
            for (Gallery photo : adapter.selectedPaths) {
                photo.isSelected = false;
            }
            adapter.selectedPaths.clear();
            adapter.notifyDataSetChanged();
        } else
            getActivity().supportFinishAfterTransition();
    }

    /**
     * Paths come back in selection order for multi select, or as the single tapped photo. finish()
     * then lets the starting activity read them under SELECTED_IMAGES in onActivityResult.
     */
    private void returnPhotos(ArrayList<Gallery> picked) {
        ArrayList<String> paths = new ArrayList<>();
        for (Gallery photo : picked) {
            paths.add(photo.getImgPath());
        }
        Intent data = new Intent();
        data.putStringArrayListExtra(GalleryActivity.SELECTED_IMAGES, paths);
        getActivity().setResult(Activity.RESULT_OK, data);
        getActivity().finish();
    }

    private void showMessage(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }
}
