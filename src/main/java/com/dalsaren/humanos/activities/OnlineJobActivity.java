/*
 * Shows a job screen built from fragments and adds a floating action button menu around them.
 * onCreate reads the job identifiers and the mode ordinal from the launching Intent. On first
 * creation it adds the job fragment, plus an approval-list fragment when a job primary key is
 * present, then sets the toolbar title and the button menu. The menu's open state lives in
 * mIsFabOpen, which showFabMenu and closeFabMenu keep in step with the views. Activity results,
 * including the one from the signature screen started with request code 4, are passed on to every
 * attached fragment.
 */
package com.dalsaren.humanos.activities;

import android.animation.Animator;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dalsaren.humanos.R;
import com.dalsaren.humanos.constants.enumApprovalType;
import com.dalsaren.humanos.constants.enumFragmentMode;
import com.dalsaren.humanos.fragments.OnlineJobFragment;
import com.dalsaren.humanos.fragments.RICOH_ConsiderationListFragment;
import com.dalsaren.humanos.managers.DBUtils;
import com.dalsaren.humanos.managers.ImagePicker;
import com.dalsaren.humanos.managers.LocaleUtils;
import com.dalsaren.humanos.managers.Utils;

import java.util.List;

public class OnlineJobActivity extends AppCompatActivity
{
    public static final String EXTRA_JOB_GUID = "JOB_GUID";
    public static final String EXTRA_JOB_PK_ID = "JOB_PK_ID";
    public static final String EXTRA_TASK_ID = "TASK_ID";
    public static final String EXTRA_REQ_INIT_DATE_MILLIS = "EXTRA_REQ_INIT_DATE_MILLIS";
    public static final String EXTRA_MODE_JOB = "EXTRA_MODE_JOB";
    public static final String EXTRA_SHOW_ONLYTIME = "EXTRA_SHOW_ONLYTIME";
    public static final String EXTRA_FROM_NOTI = "EXTRA_FROM_NOTI";
    private enumFragmentMode mFragmentMode;

    private String  mJobGuid;
    private long  mJobPkID;
    private long  mTaskID;
    boolean mIsFabOpen = false;
    public FloatingActionButton fab;
    public LinearLayout lytFabDisableBg;
    public LinearLayout lytFabMenuAddSignature;

    /**
     * Runs LocaleUtils.updateConfig on the new instance at construction, before onCreate inflates
     * any layout.
     */
    public OnlineJobActivity() {
        LocaleUtils.updateConfig(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_job_toolbar_consideration);

        mJobGuid = getIntent().getStringExtra(EXTRA_JOB_GUID);
        // The primary key and task id both default to 0 when absent. A primary key of 0 skips the
        // approval fragment, and a task id above 0 switches the title logic in initToolbar.
        mJobPkID = getIntent().getLongExtra(EXTRA_JOB_PK_ID, 0);
        mTaskID  = getIntent().getLongExtra(EXTRA_TASK_ID, 0);

        // -1 marks a missing request date and is passed unchanged to OnlineJobFragment.
        long  reqInitDate = getIntent().getLongExtra(EXTRA_REQ_INIT_DATE_MILLIS, -1);

        // The int extra is an ordinal into enumFragmentMode. A missing extra gives ordinal 0, the
        // first constant, and a value outside the enum's range throws
        // ArrayIndexOutOfBoundsException.
        mFragmentMode = enumFragmentMode.values()[getIntent().getIntExtra(EXTRA_MODE_JOB, 0)];

        // Fragments are added only on a fresh start, because on recreation the FragmentManager
        // restores the ones already added and adding them again would duplicate them.
        if (savedInstanceState == null) {

            boolean showOnlyTime = getIntent().getBooleanExtra("IsShowOnlyTime", false);
            boolean isFromNoti = getIntent().getBooleanExtra("FromNoti", false);

            // Both fragments go into one transaction, so they are attached together.
            if (mJobPkID != 0) {
                getSupportFragmentManager()
                        .beginTransaction()
                        .add(R.id.contentContainer, OnlineJobFragment.newInstance(mTaskID, mJobGuid, reqInitDate, showOnlyTime, isFromNoti))
                        .add(R.id.contentConsideration, RICOH_ConsiderationListFragment.newInstance(enumApprovalType.RequestJob, mJobPkID, false))
                        .commit();
            } else {
                getSupportFragmentManager()
                        .beginTransaction()
                        .add(R.id.contentContainer, OnlineJobFragment.newInstance(mTaskID, mJobGuid, reqInitDate, showOnlyTime, isFromNoti))
                        .commit();
            }
        }


        initInstances();

        Utils.systemBarLolipop(this);
    }

    /**
     * The toolbar is set up first. All three views share clickListener, which tells them apart by
     * identity, and setShowFabMenu must run after fab has been assigned.
     */
    private void initInstances() {
        initToolbar();

        fab = (FloatingActionButton) findViewById(R.id.fab);
        lytFabDisableBg = (LinearLayout) findViewById(R.id.lytFabDisableBg);
        lytFabMenuAddSignature = (LinearLayout) findViewById(R.id.lytFabMenuAddSignature);

        fab.setOnClickListener(clickListener);
        lytFabDisableBg.setOnClickListener(clickListener);
        lytFabMenuAddSignature.setOnClickListener(clickListener);

        setShowFabMenu();
    }

    /**
     * Preview mode hides the button entirely, so the menu cannot be opened there. Other modes keep
     * the visibility set in the layout.
     */
    private void setShowFabMenu(){
        if(mFragmentMode == enumFragmentMode.Preview){
            fab.setVisibility(View.GONE);
        }
    }

    /**
     * The title starts as add_job and is then refined. With mTaskID above 0, a non-null guid gives
     * add_job and a null guid gives edit_job. Otherwise Preview mode with the UseRequestJobFeature
     * flag on shows menu_request_job. Every remaining case shows add_job for a null or empty guid
     * and edit_job for any other guid. Example: task id 0, non-Preview mode and guid "" gives
     * add_job.
     */
    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_clear_white);
        getSupportActionBar().setTitle(R.string.add_job);

        if (mTaskID > 0)
            getSupportActionBar().setTitle(mJobGuid != null ? getString(R.string.add_job) : getString(R.string.edit_job));
        else {
            if(mFragmentMode == enumFragmentMode.Preview){
                // Reads the flag through DBUtils and falls back to false when it is not set.
                Boolean isEnableRequestJob = DBUtils.getBoolEnvironment("UseRequestJobFeature", false);
                if(isEnableRequestJob)
                    getSupportActionBar().setTitle(getString(R.string.menu_request_job));
                else
                    getSupportActionBar().setTitle(Utils.isStringNullOrEmpty(mJobGuid) ? getString(R.string.add_job) : getString(R.string.edit_job));
            } else
                getSupportActionBar().setTitle(Utils.isStringNullOrEmpty(mJobGuid) ? getString(R.string.add_job) : getString(R.string.edit_job));
        }
    }

    /**
     * A NullPointerException thrown anywhere during touch dispatch is caught, and the event is
     * reported as not consumed.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event)  {
        try {
            return super.dispatchTouchEvent( event );
        } catch( NullPointerException ex ) {
            return false;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Each fragment receives every result whatever its requestCode, so each fragment must ignore
     * codes it did not start. Null entries in the list are skipped.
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

    /**
     * Tapping the button or the dimmed background toggles the menu. The signature item closes the
     * menu before starting JobSignActivity with request code 4, whose result comes back through
     * onActivityResult.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (v == fab || v == lytFabDisableBg) {
                if (!mIsFabOpen) showFabMenu();
                else closeFabMenu();

            } else if (v == lytFabMenuAddSignature) {
                closeFabMenu();

                Intent intent = new Intent(OnlineJobActivity.this, JobSignActivity.class);
                startActivityForResult(intent, 4);
            }
        }
    };

    /**
     * The flag is set first so that a pending close animation ending now will not hide the views.
     * The signature item then slides up by the standard_50 dimension.
     */
    private void showFabMenu() {
        mIsFabOpen = true;

        lytFabDisableBg.setVisibility(View.VISIBLE);
        fab.setImageResource(R.drawable.ic_clear_white);
        lytFabMenuAddSignature.setVisibility(View.VISIBLE);
        lytFabMenuAddSignature.animate().translationY(-getResources().getDimension(R.dimen.standard_50));

    }

    /**
     * The flag is cleared at once, but the views are hidden only when the slide-back ends and only
     * if the menu was not reopened meanwhile. The listener stays on the view's animator, so the
     * ending of later open animations also reaches this check.
     */
    private void closeFabMenu() {
        mIsFabOpen = false;

        fab.setImageResource(R.drawable.ic_add);

        lytFabMenuAddSignature.animate().translationY(0).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // COLLAPSE
                if (!mIsFabOpen) {
                    lytFabMenuAddSignature.setVisibility(View.GONE);

                    lytFabDisableBg.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

    }

    /**
     * Offers camera or gallery in a bottom sheet. The camera option goes through ImagePicker with
     * request code 8 and the gallery option through a chooser with code 16. Both results come back
     * through onActivityResult to the fragments, and each option dismisses the sheet after
     * launching.
     */
    private void openBottomSheetDialog() {
        View view = getLayoutInflater().inflate(R.layout.buttom_sheet_custom_image, null);

        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setContentView(view);

        TextView cameraOption = view.findViewById(R.id.menu_bottom_sheet_camera);
        TextView galleryOption = view.findViewById(R.id.menu_bottom_sheet_gallery);
        TextView cancelOption = view.findViewById(R.id.menu_bottom_sheet_cancel);

        cameraOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImagePicker.pickImageCameraOnly(OnlineJobActivity.this, 8);

                dialog.dismiss();
            }
        });

        galleryOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setType("image/*");
                // Lets the picker return several images in one result instead of a single one.
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intent,"Select Picture"), 16);

                dialog.dismiss();
            }
        });

        cancelOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }


}
