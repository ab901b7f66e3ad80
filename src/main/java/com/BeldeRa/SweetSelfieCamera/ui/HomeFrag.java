/*
 * Builds the home screen: hides the host's action bar and shared ad view, loads this fragment's
 * own banner, links a privacy policy, and fills two three-column grids of app promotions. Each of
 * the four main buttons calls MainActivity.checkPermission with its own mode string. onBackPressed
 * toggles an exit panel that holds one grid plus Cancel and Exit buttons. exitAd assigns
 * exitadlayout, so onBackPressed depends on onCreateView having run.
 */
package com.BeldeRa.SweetSelfieCamera.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.BeldeRa.SweetSelfieCamera.R;
import com.BeldeRa.SweetSelfieCamera.adapter.CustomAdapter;
import com.BeldeRa.SweetSelfieCamera.adapter.CustomAdapter1;
import com.BeldeRa.SweetSelfieCamera.baseclass.BaseActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Arrays;

public class HomeFrag extends Fragment {


    @BindView(R.id.adView)
    AdView adView;
    /**
     * Set in onCreateView; exitAd and topchart find their views through it, so they must run after
     * inflation.
     */
    View view;
    /**
     * Null until exitAd assigns it.
     */
    RelativeLayout exitadlayout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ((MainActivity) getActivity()).showAdView(false);
        ((MainActivity) getActivity()).getSupportActionBar().hide();
        view = inflater.inflate(R.layout.frag_home, container, false);

        ButterKnife.bind(this, view);
        // Emulators are registered as test devices, so they receive test ads.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)        // All emulators
                .addTestDevice("INSERT_YOUR_TEST_DEVICE_ID_HERE")    // Test device
                .build();
        adView.loadAd(adRequest);
        // The banner is requested either way but shown only when the host reports internet access.
        showAdView();

        TextView tv = view.findViewById(R.id.privacy);
        String htmlString = "Privacy Policy";
        tv.setText(Html.fromHtml(htmlString));
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri webpage = Uri.parse("https://policy.example/privacy/");
                Intent webIntent = new Intent(Intent.ACTION_VIEW, webpage);
                // resolveActivity returns null when no app can open the link, so the tap then does
                // nothing instead of throwing ActivityNotFoundException.
                if (webIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                    startActivity(webIntent);
                }
            }
        });

        exitAd();
        topchart();
        return view;
    }
    public void showAdView() {
        if (((BaseActivity) getActivity()).checkInternet()) {
            adView.setVisibility(View.VISIBLE);
        } else {
            adView.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.btnSelfie, R.id.btnEdit, R.id.btnFolder, R.id.btnCollage})
    void onClick(View view) {
        // Each button sends its own mode string to checkPermission; nothing else happens here.
        switch (view.getId()) {
            case R.id.btnEdit:
                ((MainActivity) getActivity()).checkPermission("EDIT");
                break;
            case R.id.btnCollage:
                ((MainActivity) getActivity()).checkPermission("COLLAGE");
                break;
            case R.id.btnFolder:
                ((MainActivity) getActivity()).checkPermission("FOLDER");
                break;
            case R.id.btnSelfie:
                ((MainActivity) getActivity()).checkPermission("CAMERA");
                break;
        }
    }

    public void onBackPressed() {
        // One back press shows the exit panel and the next hides it; the panel's Exit button is
        // what finishes the activity.
        if (exitadlayout.getVisibility() == View.VISIBLE) {

            exitadlayout.setVisibility(View.GONE);

        } else {
            exitadlayout.setVisibility(View.VISIBLE);
        }
    }

    void exitAd() {
        exitadlayout = view.findViewById(R.id.exitadlayout);
        // Names and drawables are listed in the same order, six of each.
        ArrayList<String> appNames = new ArrayList<>(Arrays.asList("Hair Color ", "Text on Photo", " Overlay", "Screen Record", "BeautyPlus", "Tiltshift"));
        ArrayList<Integer> appImages = new ArrayList<>(Arrays.asList(R.drawable.ad13_haircolor, R.drawable.ad2_textphoto, R.drawable.ad3_sweetbestie, R.drawable.ad4_screenrecord, R.drawable.ad5_beautyplus, R.drawable.ad6_tiltshift));
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        CustomAdapter customAdapter = new CustomAdapter(getActivity(), appNames, appImages);
        recyclerView.setAdapter(customAdapter);


        Button btcancel = view.findViewById(R.id.cancel);
        btcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                exitadlayout.setVisibility(View.GONE);
            }
        });

        Button btexit = view.findViewById(R.id.exit);
        btexit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes the host activity, running its shared-element return transition if one
                // is set.
                getActivity().supportFinishAfterTransition();
            }
        });
    }


    /**
     * Same setup as the exit panel's grid, filling the second grid with its own six names and
     * drawables.
     */
    void topchart() {
        ArrayList<String> chartNames = new ArrayList<>(Arrays.asList("Timestamp ", "Beauty Makup", "Glammy", "Video Editor", "ArtFilter", "Flash Alert"));
        ArrayList<Integer> chartImages = new ArrayList<>(Arrays.asList(R.drawable.ad7_timestamp, R.drawable.ad8_beautymakup, R.drawable.ad9_glammy, R.drawable.ad10_videoeditor, R.drawable.ad11_artfilter, R.drawable.ad12_flash));
        RecyclerView recyclerView1 = view.findViewById(R.id.recyclerView1);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerView1.setLayoutManager(gridLayoutManager);
        CustomAdapter1 customAdapter = new CustomAdapter1(getActivity(), chartNames, chartImages);
        recyclerView1.setAdapter(customAdapter);
    }
}
