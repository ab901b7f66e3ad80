/*
 * Displays one image at full size. Callers build the arguments with getBundle, and onCreateView
 * decodes the file at that path into the ImageView, which must be frag_done's root.
 */
package com.BeldeRa.SweetSelfieCamera.ui;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.BeldeRa.SweetSelfieCamera.R;

/**
 * Shows one saved image, whose path getBundle puts in the arguments.
 */
public class DoneFragment extends Fragment {
    private static final String IMAGE_PATH = "image_path";

    public static Bundle getBundle(String imagePath) {
        Bundle bundle = new Bundle();
        bundle.putString(IMAGE_PATH, imagePath);
        return bundle;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ImageView imageView = (ImageView) inflater.inflate(R.layout.frag_done, container, false);
        // The file is decoded at full resolution with no sampling; if it can't be decoded,
        // decodeFile returns null and the view stays empty.
        imageView.setImageBitmap(BitmapFactory.decodeFile(getArguments().getString(IMAGE_PATH)));
        return imageView;
    }
}
