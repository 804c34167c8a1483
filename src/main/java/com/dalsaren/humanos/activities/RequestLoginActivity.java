/*
 * Hosts RequestLoginFragment with a user id, a file name and an auto-approve flag taken from the
 * intent, using a layout with no toolbar and no up navigation.
 */
package com.dalsaren.humanos.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.fragments.RequestLoginFragment;
import com.dalsaren.humanos.managers.LocaleUtils;
import com.dalsaren.humanos.managers.Utils;

public class RequestLoginActivity extends AppCompatActivity {

    public static final String EXTRA_USERID = "EXTRA_USERID";
    public static final String EXTRA_FILENAME = "EXTRA_FILENAME";
    public static final String EXTRA_IS_AUTO_APPROVE = "EXTRA_IS_AUTO_APPROVE";

    public RequestLoginActivity() {
        LocaleUtils.updateConfig(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple);

        // The fragment is added only on first creation, because a recreated activity gets its
        // fragment back from the FragmentManager.
        if (savedInstanceState == null) {
            // When extras are missing, the defaults are user id 0, file name null and auto-approve
            // false.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.contentContainer, RequestLoginFragment.newInstance(getIntent().getIntExtra(EXTRA_USERID, 0), getIntent().getStringExtra(EXTRA_FILENAME), getIntent().getBooleanExtra(EXTRA_IS_AUTO_APPROVE, false)))
                    .commit();
        }

        Utils.systemBarLolipop(this);
    }
}
