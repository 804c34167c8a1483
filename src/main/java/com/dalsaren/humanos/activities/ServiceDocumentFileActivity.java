/*
 * Lets the user pick a document for a service type through ServiceDocumentFileFragment and returns
 * it as an activity result. onCreate copies the optional service type, sub type and service kind
 * from the launching intent into the fragment on first creation. When the fragment reports a
 * choice through onDocumentItemClicked, the document and its type id are put in a new intent with
 * RESULT_OK, and the activity finishes. Back or the Up arrow finish with no result.
 */
package com.dalsaren.humanos.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.fragments.ServiceDocumentFileFragment;
import com.dalsaren.humanos.managers.LocaleUtils;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.item.GeneralFileModel;
import com.dalsaren.humanos.models.result.item.MasServiceSubTypes;
import com.dalsaren.humanos.models.result.item.MasServiceTypes;

public class ServiceDocumentFileActivity extends AppCompatActivity implements ServiceDocumentFileFragment.FragmentListener {

    /**
     * EXTRA_OBJ_ITEM and EXTRA_TYPE_ID are result keys: onDocumentItemClicked writes them, and
     * they are never read from the launching intent.
     */
    public static final String EXTRA_OBJ_ITEM = "EXTRA_OBJ_ITEM";

    public static final String EXTRA_OBJ_SERVICE_TYPE_ITEM = "EXTRA_OBJ_SERVICE_TYPE_ITEM";
    public static final String EXTRA_OBJ_SERVICE_SUB_TYPE_ITEM = "EXTRA_OBJ_SERVICE_SUB_TYPE_ITEM";
    public static final String EXTRA_TYPE_ID = "EXTRA_TYPE_ID";
    public static final String EXTRA_TYPE_SERVICE = "EXTRA_TYPE_SERVICE";

    private MasServiceTypes mServiceType;
    private MasServiceSubTypes mServiceSubType;
    private int mISType;

    public ServiceDocumentFileActivity() {
        LocaleUtils.updateConfig(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_simple_toolbar);

        // Each extra is optional. When one is absent, the type and sub type stay null and mISType
        // stays 0, and those defaults go to the fragment as they are.
        if(getIntent().hasExtra(EXTRA_OBJ_SERVICE_TYPE_ITEM))
            mServiceType = (MasServiceTypes) getIntent().getParcelableExtra(EXTRA_OBJ_SERVICE_TYPE_ITEM);

        if(getIntent().hasExtra(EXTRA_OBJ_SERVICE_SUB_TYPE_ITEM))
            mServiceSubType = (MasServiceSubTypes) getIntent().getParcelableExtra(EXTRA_OBJ_SERVICE_SUB_TYPE_ITEM);

        if(getIntent().hasExtra(EXTRA_TYPE_SERVICE))
            mISType = getIntent().getIntExtra(EXTRA_TYPE_SERVICE, 0);

        // This is guarded so that a recreated activity keeps the fragment restored by the fragment
        // manager instead of adding another.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.contentContainer, ServiceDocumentFileFragment.newInstance(mServiceType, mServiceSubType, mISType))
                    .commit();
        }

        initInstances();
        Utils.systemBarLolipop(this);
    }

    private void initInstances() {
        initToolbar();
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.label_service_document_form);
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

    @Override
    public void onDocumentItemClicked(GeneralFileModel selectedDocument, long typeId) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_OBJ_ITEM, selectedDocument);
        // typeId comes from the fragment along with the document, and both reach the caller only
        // on this path.
        intent.putExtra(EXTRA_TYPE_ID, typeId);
        setResult(RESULT_OK, intent);
        finish();
    }
}
