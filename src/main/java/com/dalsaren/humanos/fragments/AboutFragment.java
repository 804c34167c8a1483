/*
 * Shows a static about screen with the app name, logo, support phone number, a fixed version text
 * and the base website address. The app name and logo depend on the project site stored in
 * preferences. Three views share one id-based click handler that opens a chat deep link, the
 * website, or the phone dialer. No state is saved or restored, because those lifecycle hooks have
 * empty bodies.
 */
package com.dalsaren.humanos.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.constants.Constant;
import com.dalsaren.humanos.constants.enumAppProjectSite;
import com.dalsaren.humanos.managers.PreferenceManager;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link AboutFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class AboutFragment extends Fragment {

    private TextView tvSupportPhone, tvVersionName, tvHostName, tvLine, tvAppName;
    private LinearLayout lyt_support_phone;
    private ImageView imgLogo;

    public AboutFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment AboutFragment.
     */
    public static Fragment newInstance() {
        // An empty arguments bundle is attached, so getArguments returns a bundle rather than
        // null.
        AboutFragment fragment = new AboutFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init runs on every creation, and restore runs only when saved state exists; both helpers
        // have empty bodies.
        init(savedInstanceState);
        if (savedInstanceState != null) {
            onRestoreInstanceState(savedInstanceState);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Defines the xml file for the fragment
        View view = inflater.inflate(R.layout.fragment_about, container, false);
        // Initialize views
        initInstances(view, savedInstanceState);
        return view;
    }

    private void initInstances(View view, Bundle savedInstanceState) {
        // Init Fragment level's variable(s) here

        lyt_support_phone = (LinearLayout) view.findViewById(R.id.lyt_support_phone);

        tvSupportPhone = (TextView)view.findViewById(R.id.tvSupportPhone);
        tvVersionName = (TextView)view.findViewById(R.id.tvVersionName);
        tvHostName = (TextView)view.findViewById(R.id.tvHostName);
        tvLine = (TextView)view.findViewById(R.id.tvLine);
        tvAppName= (TextView)view.findViewById(R.id.tvAppName);
        imgLogo= (ImageView) view.findViewById(R.id.imgLogo);

        // The site is read from the preference singleton each time the view is built, so the
        // branding follows whatever site is stored at that moment.
        enumAppProjectSite projectSite = PreferenceManager.getInstance().getAppProjectSite();


        // Only one site case replaces the name and logo; any other site keeps the layout's default
        // text and image.
        switch (projectSite){
            case KCAR:
                tvAppName.setText(R.string.app_name_kcar);
                imgLogo.setImageResource(R.drawable.ic_logo_kcar);
                break;
            default:
                break;
        }

        // The same number is hard-coded again in the dial handler, so changing only one of them
        // makes the shown and dialled numbers differ.
        tvSupportPhone.setText(getString(R.string.support_phone) + " 000-555-0100");
        String version = "3.78 (DB 1033)";

        // The text is the localized label, a space, then the fixed text, so a label L shows as "L
        // 3.78 (DB 1033)".
        tvVersionName.setText(getString(R.string.version) + " " + version);
        tvHostName.setText(Constant.getBaseWebsiteUrl());

        lyt_support_phone.setOnClickListener(onClickedListeners());
        tvHostName.setOnClickListener(onClickedListeners());
        tvLine.setOnClickListener(onClickedListeners());
    }

    private View.OnClickListener onClickedListeners(){
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                // The app-scheme link is tried first. If starting it throws, for example
                // ActivityNotFoundException when no app handles that scheme, the same profile is
                // opened through its https address instead.
                if (id == R.id.tvLine) {
                    try {
                        Uri uri = Uri.parse("line://ti/p/@support-account");
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    }catch (Exception e){
                        Uri uri = Uri.parse("https://line.me/ti/p/@support-account");
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                        e.printStackTrace();
                    }
                } else if (id == R.id.tvHostName) {
                    // Opens the same address that tvHostName displays, since both come from
                    // Constant.getBaseWebsiteUrl.
                    Uri uri = Uri.parse(Constant.getBaseWebsiteUrl());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } else if (id == R.id.lyt_support_phone) {
                    // ACTION_DIAL only puts the number in the dialer and waits for the user to
                    // press call, so no call permission is needed.
                    Intent callTo = new Intent(Intent.ACTION_DIAL);
                    callTo.setData(Uri.parse("tel:000-555-0100"));
                    startActivity(callTo);
                }
            }
        };

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    private void init(Bundle savedInstanceState) {
        // Init Fragment level's variable(s) here
    }

    private void onRestoreInstanceState(Bundle savedInstanceState) {

    }

}
