/*
 * Hosts one step of an OTP flow, chosen by an option extra: request, enter or result. Each step is
 * its own fragment. onCreate reads every extra up front, but each fragment gets only the extras it
 * needs, and only on first creation. The toolbar shows an up button and a blank title.
 */
package com.dalsaren.humanos.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.fragments.EnterOTPFragment;
import com.dalsaren.humanos.fragments.RequestOTPFragment;
import com.dalsaren.humanos.fragments.ResultOTPFragment;
import com.dalsaren.humanos.managers.LocaleUtils;
import com.dalsaren.humanos.managers.Utils;

import java.util.List;
import java.util.Objects;

public class OTPLoginActivity extends AppCompatActivity {
    /**
     * The key string differs from the constant's name, so callers must use this constant rather
     * than a matching literal.
     */
    public static final String EXTRA_OTP_OPTION = "EXTRA_REQUEST_OPTION";
    public static final String EXTRA_OTP_REF_CODE = "EXTRA_OTP_REF_CODE";
    public static final int REQUEST_OPTION = 1;
    public static final int ENTER_OPTION = 2;
    public static final int RESULT_OPTION = 3;

    public OTPLoginActivity() {
        super();
        LocaleUtils.updateConfig(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_toolbar);

        final Intent intent = getIntent();
        int option = intent.getIntExtra(EXTRA_OTP_OPTION, REQUEST_OPTION);
        // The list is read by a literal key and used only for the result step; the reference code
        // is used only for the enter step.
        List personalList = (List) intent.getSerializableExtra("EXTRA_PERSONAL_INFO");
        String refCode = intent.getStringExtra(EXTRA_OTP_REF_CODE);
        if (savedInstanceState == null) {
            Fragment fragment = null;
            // An option other than the three constants leaves fragment null, so nothing is added
            // and the container stays empty.
            switch (option){
                case REQUEST_OPTION:
                    fragment =  RequestOTPFragment.newInstance();
                    break;
                case ENTER_OPTION:
                    fragment = EnterOTPFragment.newInstance(refCode);
                    break;
                case RESULT_OPTION:
                    fragment = ResultOTPFragment.newInstance(personalList);
                    break;
            }

            if(fragment!=null){
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.contentContainer, fragment)
                        .commit();
            }
        }

        initInstances();
        Utils.systemBarLolipop(this);
    }

    private void initInstances() {
        initToolbar();
    }

    public void initToolbar() {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        // requireNonNull throws NullPointerException if the layout provides no action bar. The
        // empty title leaves the toolbar blank.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
    }

    //region Options Menu
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    //endregion

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
