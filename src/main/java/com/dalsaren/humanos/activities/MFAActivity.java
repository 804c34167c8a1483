/*
 * Hosts an MFAFragment in a simple layout and passes it the user ID from the USER_ID extra, which
 * is 0 when the extra is absent.
 */
package com.dalsaren.humanos.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.fragments.MFAFragment;
import com.dalsaren.humanos.managers.LocaleUtils;
import com.dalsaren.humanos.managers.Utils;

public class MFAActivity extends AppCompatActivity {
    public static final String USER_ID = "USER_ID";
    private int mUserID;

    public MFAActivity() {
        super();
        LocaleUtils.updateConfig(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple);

        final Intent intent = getIntent();
        mUserID = intent.getIntExtra(USER_ID, 0);
        // The fragment is added only on first creation; after the activity is recreated, the
        // fragment manager restores the existing one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.contentContainer, MFAFragment.newInstance(mUserID))
                    .commit();
        }

        initInstances();
        Utils.systemBarLolipop(this);
    }

    private void initInstances() {

    }
}
