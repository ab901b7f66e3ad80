package com.BeldeRa.SweetSelfieCamera.adapter;

import android.content.Context;

import java.util.ArrayList;

/**
 * Promo tiles of the home screen's top chart, shown like the exit panel's.
 */
public class CustomAdapter1 extends CustomAdapter {

    public CustomAdapter1(Context context, ArrayList<String> names, ArrayList<Integer> images) {
        super(context, names, images);
    }
}
