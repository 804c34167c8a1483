/*
 * Hosts a job editing screen: it reads a Job and a Task from the launching Intent, hands both to a
 * JobFragment placed in the content container, and sets the toolbar title from which of them were
 * passed. A floating action button opens a one-item menu whose entry launches JobSignActivity for
 * a result. Every activity result is forwarded to the attached fragments so the fragment can act
 * on it. The menu's open state lives in mIsFabOpen, which the show path, the close path and the
 * close animation's end callback all read or write.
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
import com.dalsaren.humanos.databases.Job;
import com.dalsaren.humanos.databases.Task;
import com.dalsaren.humanos.fragments.JobFragment;
import com.dalsaren.humanos.managers.ImagePicker;
import com.dalsaren.humanos.managers.LocaleUtils;
import com.dalsaren.humanos.managers.Utils;

import java.util.ArrayList;
import java.util.List;

public class JobActivity extends AppCompatActivity {
    /**
     * Extra keys under which callers put the Parcelable Job and Task; onCreate reads both, and
     * either may be missing, which leaves the matching field null.
     */
    public static final String EXTRA_JOB_OBJ = "JOB";
    public static final String EXTRA_TASK_OBJ = "TASK";

    private Job mJob;
    private Task mTask;
    private JobFragment select_job_image;

    /**
     * The locale update runs in the constructor so it happens before any lifecycle callback,
     * onCreate included.
     */
    public JobActivity() {
        LocaleUtils.updateConfig(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job);

        // Both extras must be read before initInstances, because initToolbar picks the title from
        // them.
        mJob = (Job) getIntent().getParcelableExtra(EXTRA_JOB_OBJ);
        mTask = (Task) getIntent().getParcelableExtra(EXTRA_TASK_OBJ);

        // A null bundle means first creation; on recreation the fragment manager restores the
        // existing JobFragment, and adding another would put two fragments in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.contentContainer, JobFragment.newInstance(mTask, mJob))
                    .commit();
        }

        // initInstances also looks up and wires the FAB views, so it must run after setContentView
        // has inflated the layout.
        initInstances();

        Utils.systemBarLolipop(this);
    }

    private void initInstances() {
        initToolbar();

        fab = (FloatingActionButton) findViewById(R.id.fab);
        lytFabDisableBg = (LinearLayout) findViewById(R.id.lytFabDisableBg);
        lytFabMenuAddSignature = (LinearLayout) findViewById(R.id.lytFabMenuAddSignature);

        fab.setOnClickListener(clickListener);
        lytFabDisableBg.setOnClickListener(clickListener);
        lytFabMenuAddSignature.setOnClickListener(clickListener);
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_clear_white);
        getSupportActionBar().setTitle(R.string.add_job);

        // With a task, the title is add_job when a job was passed and edit_job when none was;
        // without a task, a job whose guid is null or empty counts as new and gets add_job, and
        // any other guid gets edit_job.
        if (mTask != null) {
            getSupportActionBar().setTitle(mJob != null ? getString(R.string.add_job) : getString(R.string.edit_job));
        } else {
            getSupportActionBar().setTitle(Utils.isStringNullOrEmpty(mJob.getJobGuid()) ? getString(R.string.add_job) : getString(R.string.edit_job));

        }
    }

    // Ignore NullPointerExceptions thrown while dispatching touch events
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            return super.dispatchTouchEvent(ev);
        } catch (NullPointerException e) {
            // Returning false reports the event as not consumed, so the gesture carries on as
            // though nothing handled it.
            return false;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    // Forward the result to every attached fragment
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list includes the JobFragment added in onCreate, so results for the request codes 4,
        // 8 and 16 started in this activity reach it.
        List<Fragment> frags = getSupportFragmentManager().getFragments();
        for (Fragment fragment : frags) {
            if (fragment != null)
                fragment.onActivityResult(requestCode, resultCode, data);
        }
    }


    //region [ Floating Action Button ]
    public FloatingActionButton fab;
    public LinearLayout lytFabDisableBg;
    public LinearLayout lytFabMenuAddSignature;

    /**
     * True while the signature menu is shown; the close animation's end callback checks it so that
     * a menu reopened mid-close is not hidden.
     */
    boolean mIsFabOpen = false;
    List<String> PathImage = new ArrayList<>();


    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Tapping either the FAB or the dimmed background toggles the menu, so the background
            // doubles as a tap-outside-to-close area.
            if (v == fab || v == lytFabDisableBg) {
                if (!mIsFabOpen)
                    showFabMenu();
                else
                    closeFabMenu();
            } else if (v == lytFabMenuAddSignature) {
                // The menu is collapsed before launch so it is already closed when the user
                // returns; the result arrives under request code 4 and is forwarded to the
                // fragments.
                closeFabMenu();
                Intent intent = new Intent(JobActivity.this, JobSignActivity.class);
                startActivityForResult(intent, 4);
            }
        }
    };

    private void showFabMenu() {
        mIsFabOpen = true;
        lytFabDisableBg.setVisibility(View.VISIBLE);
        fab.setImageResource(R.drawable.ic_clear_white);
        lytFabMenuAddSignature.setVisibility(View.VISIBLE);
        // A negative translation slides the item up by the standard_50 dimension in pixels;
        // closeFabMenu animates it back to 0.
        lytFabMenuAddSignature.animate().translationY(-getResources().getDimension(R.dimen.standard_50));
    }

    private void closeFabMenu() {
        mIsFabOpen = false;
        fab.setImageResource(R.drawable.ic_add);
        // A listener set on the view's ViewPropertyAnimator stays attached for later animate()
        // calls, so it also fires when showFabMenu's slide ends; the mIsFabOpen check keeps that
        // call from hiding a menu that is open.
        lytFabMenuAddSignature.animate().translationY(0).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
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
    //endregion

    //region [ Bottom Sheet Dialog ]
    private void openBottomSheetDialog() {
        // Inflated with no parent because the dialog supplies the container through
        // setContentView.
        View view = getLayoutInflater().inflate(R.layout.buttom_sheet_custom_image, null);
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(view);

        TextView camera = view.findViewById(R.id.menu_bottom_sheet_camera);
        TextView gallery = view.findViewById(R.id.menu_bottom_sheet_gallery);
        TextView cancel = view.findViewById(R.id.menu_bottom_sheet_cancel);


        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The camera result comes back under request code 8 and the gallery result under
                // 16; onActivityResult passes both on to the fragments.
                ImagePicker.pickImageCameraOnly(JobActivity.this, 8);
                bottomSheetDialog.dismiss();

            }
        });

        gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setType("image/*");
                // EXTRA_ALLOW_MULTIPLE lets the picker return several images in one result, and
                // the chooser wrapper lets the user pick which app handles the request.
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intent, "Select Picture"), 16);

                bottomSheetDialog.dismiss();

            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.dismiss();
            }
        });

        bottomSheetDialog.show();
    }
    //endregion
}
