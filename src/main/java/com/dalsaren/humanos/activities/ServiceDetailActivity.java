/*
 * Shows one employee service record in ServiceDetailFragment under a toolbar titled with the
 * service menu label. onCreate turns the id, the service model and the mode index from the
 * launching intent into fragment arguments, and adds the fragment only on first creation. Back and
 * the Up arrow simply finish, with no result set.
 */
package com.dalsaren.humanos.activities;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.constants.enumFragmentMode;
import com.dalsaren.humanos.fragments.ServiceDetailFragment;
import com.dalsaren.humanos.managers.LocaleUtils;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.item.EmployeeServiceModel;

public class ServiceDetailActivity extends AppCompatActivity {

    public static final String EXTRA_OBJ_ID = "EXTRA_OBJ_ID";
    public static final String EXTRA_MODE = "EXTRA_MODE"; // int
    public static final String EXTRA_OBJ = "EXTRA_OBJ";

    private long mServiceID = 0;
    private enumFragmentMode mFragmentMode;
    private EmployeeServiceModel mReqServiceItem;

    public ServiceDetailActivity() {
        LocaleUtils.updateConfig(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_simple_toolbar);

        // A missing id reads as 0 and a missing model as null, and both are passed to the fragment
        // unchanged.
        mServiceID = getIntent().getLongExtra(EXTRA_OBJ_ID, 0);
        mReqServiceItem = (EmployeeServiceModel) getIntent().getSerializableExtra(EXTRA_OBJ);
        // EXTRA_MODE holds the ordinal of an enumFragmentMode constant. If it is absent, the first
        // constant is used, and an index outside the constant range throws
        // ArrayIndexOutOfBoundsException. The fragment receives the constant's getValue(), not the
        // ordinal.
        mFragmentMode = enumFragmentMode.values()[getIntent().getIntExtra(EXTRA_MODE, 0)];

        // This is skipped after recreation, because the fragment manager restores the fragment
        // already in contentContainer.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.contentContainer, ServiceDetailFragment.newInstance(mServiceID, mReqServiceItem, mFragmentMode.getValue()))
                    .commit();
        }

        initInstances();
    }

    private void initInstances() {
        initToolbar();
        Utils.systemBarLolipop(this);
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.menu_service));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home: {
                onBackPressed();
                return true;
            }
        }

        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
