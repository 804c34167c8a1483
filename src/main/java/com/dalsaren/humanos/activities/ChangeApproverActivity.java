/*
 * Hosts ChangeApproverFragment for a single approval task. It takes the task object, an approval
 * type and an object id from the intent, and the Up arrow behaves like the back key.
 */
package com.dalsaren.humanos.activities;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.fragments.ChangeApproverFragment;
import com.dalsaren.humanos.managers.LocaleUtils;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.ApprovalTaskItem;

public class ChangeApproverActivity extends AppCompatActivity {

    /**
     * Despite the key's wording, EXTRA_APP_TASK_ID carries a Serializable ApprovalTaskItem.
     * EXTRA_APPROVAL_TYPE is an int and EXTRA_OBJ_ID is a long.
     */
    public static final String EXTRA_APP_TASK_ID = "APP_TASK_ID";
    public static final String EXTRA_APPROVAL_TYPE = "APPROVAL_TYPE";
    public static final String EXTRA_OBJ_ID = "OBJ_ID";

    public ChangeApproverActivity() {
        LocaleUtils.updateConfig(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_toolbar);

        // An absent task gives null, an absent type gives 0, and an absent id gives 0L. The
        // fragment is built only on first creation, so rotation reuses the restored one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.contentContainer, ChangeApproverFragment.newInstance((ApprovalTaskItem) getIntent().getSerializableExtra(EXTRA_APP_TASK_ID), getIntent().getIntExtra(EXTRA_APPROVAL_TYPE, 0), getIntent().getLongExtra(EXTRA_OBJ_ID, 0)))
                    .commit();
        }

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.title_change_approver);
        Utils.systemBarLolipop(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up behaves like back, and returning true consumes the toolbar item.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
