/*
 * Lists the files in ImageUtility's directory as a three-column grid, newest first, and lets the
 * user open one or delete a long-press selection. onViewCreated starts a thread that runs
 * fetchFiles, which rebuilds galleryList and posts updateUi to the UI thread. updateUi calls
 * setAdapter, which creates or refreshes the adapter or shows the empty text. galleryList is
 * shared by that thread, the adapter, the click callback and the delete dialog. The selection
 * lives in adapter.selectedPaths; onBackPressed and the delete dialog clear it and then call
 * onLongClick to sync the Delete menu item.
 */
package com.BeldeRa.SweetSelfieCamera.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.BeldeRa.SweetSelfieCamera.R;
import com.BeldeRa.SweetSelfieCamera.adapter.GalleryAdapter;
import com.BeldeRa.SweetSelfieCamera.baseclass.BaseActivity;
import com.BeldeRa.SweetSelfieCamera.model.Gallery;
import com.BeldeRa.SweetSelfieCamera.utility.ICallBackClick;
import com.BeldeRa.SweetSelfieCamera.utility.ImageUtility;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class GalleryFragment extends Fragment {
    /**
     * Each onCreateView replaces it with a newly loaded ad.
     */
    InterstitialAd interstitial;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.txtEmpty)
    TextView txtEmpty;
    /**
     * Runs off the UI thread. listFiles returns null when the directory is missing or cannot be
     * read, which leaves an empty list and so the empty text.
     */
    private Runnable fetchFiles = new Runnable() {
        @Override
        public void run() {
            File[] files = ImageUtility.getInstance().getFileDirectory().listFiles();

            // Reuses the existing list when present, so an adapter already built on it sees the
            // new contents after notifyDataSetChanged.
            if (galleryList == null)
                galleryList = new ArrayList<>();
            else
                galleryList.clear();

            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    String path = files[i].toString();
                    long lastModified = files[i].lastModified();

                    // The id is the index in listFiles order, not the position after sorting.
                    galleryList.add(new Gallery(i, lastModified, path));

                    // DateComparator puts the newest first; sorting after each add leaves the list
                    // fully sorted when the loop ends.
                    Collections.sort(galleryList, new DateComparator());

                }
            }
            // Results are handed to the UI thread unless the fragment detached while files were
            // listed. updateUi checks getActivity() again, as it may still detach before that runs.
            FragmentActivity activity = getActivity();
            if (activity != null)
                activity.runOnUiThread(updateUi);
        }
    };
    private ArrayList<Gallery> galleryList;
    private Runnable updateUi = new Runnable() {
        @Override
        public void run() {
            if (getActivity() == null)
                return;
            setAdapter();
        }
    };
    private GalleryAdapter adapter;
    private File[] files;
    private ICallBackClick itemClick = new ICallBackClick() {
        @Override
        public void onClick(Object object) {
            Gallery fileImage = (Gallery) object;
            Bundle bundle = new Bundle();
            String imagePath = galleryList.get(getPos(fileImage)).getImgPath();

            bundle.putParcelableArrayList("list", galleryList);
            if (imagePath != null) {
                ((BaseActivity) getActivity()).launchSubActivity(DoneFragment.class.getName(),
                        DoneFragment.getBundle(imagePath));
                // The interstitial appears only if it has finished loading by this click;
                // otherwise no ad is shown.
                if (interstitial.isLoaded()) {
                    interstitial.show();
                }

            }

        }

        @Override
        public void onLongClick(Object object) {
            // Ignores its argument and only syncs the Delete item with adapter.selectedPaths,
            // which is why the callers in this class pass null.
            if (adapter.selectedPaths != null && adapter.selectedPaths.size() != 0) {
                ((SubActivity) getActivity()).showMenuDelete(true);
            } else
                ((SubActivity) getActivity()).showMenuDelete(false);
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_gallery, container, false);

        ButterKnife.bind(this, view);

        ((BaseActivity) getActivity()).getSupportActionBar().show();
        ((BaseActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((BaseActivity) getActivity()).getSupportActionBar().setTitle(R.string.myworks);

        ((BaseActivity) getActivity()).showMenuDone(false);
        ((BaseActivity) getActivity()).showMenuDelete(false);
        ((SubActivity) getActivity()).showAdView();
        // Loading is asynchronous; itemClick checks isLoaded before showing the ad.
        interstitial = new InterstitialAd(getActivity());

        // Insert the Ad Unit ID
        interstitial.setAdUnitId((getResources().getString(R.string.add_idntra)));
        AdRequest adRequest = new AdRequest.Builder().build();

        // Load ads into Interstitial Ads
        interstitial.loadAd(adRequest);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Three columns; the file listing starts only after the layout manager is set.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        new Thread(fetchFiles).start();
    }

    public void onBackPressed() {

        // With a selection active, back clears it instead of leaving: flags reset, grid redrawn,
        // Delete hidden through onLongClick(null). The activity finishes only when nothing is
        // selected or no adapter exists yet.
        if (adapter != null && adapter.selectedPaths != null && adapter.selectedPaths.size() != 0) {
            for (Gallery gallery : adapter.selectedPaths) {
                gallery.isSelected = false;
            }
            adapter.selectedPaths.clear();
            adapter.notifyDataSetChanged();
            itemClick.onLongClick(null);
        } else
            getActivity().supportFinishAfterTransition();
    }

    private void setAdapter() {

        // The adapter is created once and holds this same galleryList instance, so later reloads
        // only need to notify it.
        if (galleryList != null && galleryList.size() > 0) {
            txtEmpty.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            if (adapter == null)
                adapter = new GalleryAdapter(getActivity(), galleryList, itemClick);

            // The adapter is attached to the RecyclerView only once; later calls notify the one
            // already attached.
            if (recyclerView.getAdapter() == null)
                recyclerView.setAdapter(adapter);
            else
                adapter.notifyDataSetChanged();

        } else {
            txtEmpty.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }


    /**
     * Linear search by path that returns the first matching index, or 0 when nothing matches.
     */
    private int getPos(Gallery fileImage) {
        int pos = 0;
        for (int i = 0; i < galleryList.size(); i++) {
            if ((galleryList.get(i).getImgPath()).equals(fileImage.getImgPath())) {
                pos = i;
                break;
            }
        }
        return pos;
    }

    /**
     * Files are deleted only after the user confirms in the dialog.
     */
    public void deleteSelectedImages() {

        showDialog();
    }


    private void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.do_you_want_to_delete));
        builder.setMessage(getString(R.string.this_photo_will_deleted_permanently));
        // A null listener just dismisses the dialog and leaves the selection as it is.
        builder.setNegativeButton(getString(R.string.cancel), null);
        builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // For each selected item, deletes the file, removes it from galleryList (matched
                // by Gallery's equals), and removes its media store entry.
                for (Gallery gallery : adapter.selectedPaths) {
                    ImageUtility.getInstance().deleteFile(gallery.getImgPath());
                    galleryList.remove(gallery);
                    adapter.notifyDataSetChanged();
                    ImageUtility.getInstance().deleteFileFromMediaStore(getActivity().getContentResolver(), new File(gallery.getImgPath()));

                }
                // Clearing the selection before onLongClick(null) makes that call hide the Delete
                // item.
                adapter.selectedPaths.clear();
                itemClick.onLongClick(null);

            }
        });
        builder.show();
    }

    private class DateComparator implements Comparator<Gallery> {
        @Override
        public int compare(Gallery l, Gallery r) {

            // Example: l at 2000 and r at 1000 gives diff 1000, so -1 puts l first. Mapping the
            // sign, rather than returning diff, avoids casting a long to an int.
            long diff = l.getLastModified() - r.getLastModified();
            return diff > 0 ? -1 : (diff < 0 ? 1 : 0);
        }
    }
}
