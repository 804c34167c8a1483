/*
 * Shows the detail of one payslip. It reads an installment id, a payslip type, a sequence number
 * and a month-year label from the launching Intent. The label becomes the toolbar title, and the
 * three numbers build the PayslipDetailFragment added on first creation. The Up button goes
 * through back handling, and results are forwarded to every attached fragment.
 */
package com.dalsaren.humanos.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.MotionEvent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.fragments.PayslipDetailFragment;
import com.dalsaren.humanos.managers.LocaleUtils;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.item.ContactDataItem;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class PaySlipDetailActivity extends AppCompatActivity
{
    public static final String EXTRA_OBJ_KEY = "EXTRA_OBJ_KEY";
    public static final String EXTRA_OBJ_PAYSLIP_TYPE = "EXTRA_OBJ_PAYSLIP_TYPE";
    public static final String EXTRA_OBJ_PND3_SEQ_NO = "EXTRA_OBJ_PND3_SEQ_NO";
    public static final String EXTRA_OBJ_MONTH = "EXTRA_OBJ_MONTH";
    public static final String EXTRA_OBJ = "PAYSLIP";

    private int InstallmentID;
    private int mPaySlipType;
    private int pnd3SeqNo;
    private String mMonthAndYear;
    private Calendar mReqDay = Calendar.getInstance(TimeZone.getDefault(), Locale.US);

    public PaySlipDetailActivity() {
        LocaleUtils.updateConfig(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_simple_toolbar);

        // Each numeric extra defaults to 0 when absent and is passed unchanged to the fragment.
        InstallmentID = getIntent().getIntExtra(EXTRA_OBJ_KEY, 0);
        mPaySlipType = getIntent().getIntExtra(EXTRA_OBJ_PAYSLIP_TYPE, 0);
        pnd3SeqNo = getIntent().getIntExtra(EXTRA_OBJ_PND3_SEQ_NO, 0);
        // Null when the extra is absent. It is then used as-is for the toolbar title.
        mMonthAndYear = getIntent().getStringExtra(EXTRA_OBJ_MONTH);

        // Gives the root content view the transition name PAYSLIP, so a shared-element transition
        // started with the same name can match it.
        ViewCompat.setTransitionName(findViewById(android.R.id.content), EXTRA_OBJ);

        initInstances();

        // As in other screens, the fragment is added only on a fresh start, because a recreated
        // activity gets it back from the FragmentManager.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.contentContainer, PayslipDetailFragment.newInstance(InstallmentID, mPaySlipType, pnd3SeqNo))
                    .commit();
        }
    }

    private void initInstances() {
        initToolbar();
        Utils.systemBarLolipop(this);
    }

    public void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_previous);
        getSupportActionBar().setTitle(mMonthAndYear);

    }

    /**
     * Hands the item back to the caller under EXTRA_OBJ with RESULT_OK and closes the screen. The
     * caller reads it in its own onActivityResult.
     */
    public void onItemSaved(ContactDataItem item) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_OBJ, item);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event)  {
        try {
            return super.dispatchTouchEvent( event );
        } catch( NullPointerException ex ) {
            return false;
        }
    }

    /**
     * Routes the toolbar Up button through onBackPressed, so Up and Back behave the same.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Every result is passed to every non-null fragment, leaving each fragment to filter by its
     * own request codes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragmentList) {
            if(fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
