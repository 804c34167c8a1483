package com.dalsaren.humanos.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.constants.enumApprovalType;
import com.dalsaren.humanos.fragments.OverTimeDetailFragment;
import com.dalsaren.humanos.fragments.RICOH_ConsiderationListFragment;
import com.dalsaren.humanos.managers.LocaleUtils;
import com.dalsaren.humanos.managers.Utils;

public class OverTimeDetailActivity extends AppCompatActivity {

    public static final String EXTRA_REQ_ID = "EXTRA_REQ_ID";
    public static final String EXTRA_REQ_INIT_DATE_MILLIS = "EXTRA_REQ_INIT_DATE_MILLIS";
    public static final String EXTRA_MODE = "EXTRA_MODE";

    public FloatingActionButton fab;
    private LinearLayout lytFabMenuAddSignature;
    private long mReqID;

    public OverTimeDetailActivity() {
        LocaleUtils.updateConfig(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toolbar_consideration_ot);

        mReqID = getIntent().getLongExtra(EXTRA_REQ_ID, 0);

        // A new request (id 0) has no consideration list yet.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                    .add(R.id.contentContainer, OverTimeDetailFragment.newInstance(mReqID, getIntent().getLongExtra(EXTRA_REQ_INIT_DATE_MILLIS, 0), getIntent().getIntExtra(EXTRA_MODE, 0)));
            if (mReqID > 0) {
                transaction.add(R.id.contentConsideration, RICOH_ConsiderationListFragment.newInstance(enumApprovalType.OT, mReqID, false));
            }
            transaction.commit();
        }

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.title_overtime);

        fab = findViewById(R.id.fab);
        lytFabMenuAddSignature = findViewById(R.id.lytFabMenuAddSignature);
        fab.setOnClickListener(v -> lytFabMenuAddSignature.setVisibility(
                lytFabMenuAddSignature.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
        lytFabMenuAddSignature.setOnClickListener(v -> {
            lytFabMenuAddSignature.setVisibility(View.GONE);
            startActivityForResult(new Intent(this, SignatureActivity.class), 4);
        });
        Utils.systemBarLolipop(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
