/*
 * Hosts the screen where a warning letter is signed, under a toolbar with an up arrow. The request
 * ID comes from the launch intent and is handed to the signing fragment. When the fragment reports
 * a saved signature through FragmentListener, the activity returns the file name, warning ID and
 * in-system flag to its caller as an OK result and finishes, so callers should start it for a
 * result and read the EXTRA_ keys.
 */
package com.dalsaren.humanos.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.fragments.SignWarningLettersFragment;
import com.dalsaren.humanos.managers.LocaleUtils;
import com.dalsaren.humanos.managers.Utils;

public class SignWarningLettersActivity extends AppCompatActivity implements SignWarningLettersFragment.FragmentListener {

    /**
     * The first three keys are written onto the result intent in onSaveSignature, while
     * EXTRA_REQ_WARNING_ID is only read from the launch intent.
     */
    public static final String EXTRA_SIGNATURE_IN_SYSTEM = "EXTRA_SIGNATURE_IN_SYSTEM";
    public static final String EXTRA_SIGNATURE_FILE_NAME = "EXTRA_SIGNATURE_FILE_NAME";
    public static final String EXTRA_WARNING_ID = "EXTRA_WARNING_ID";
    public static final String EXTRA_REQ_WARNING_ID = "EXTRA_REQ_WARNING_ID";

    private int reqWarningID;

    /**
     * Applies the stored locale at construction, before onCreate inflates any layout or reads any
     * string.
     */
    public SignWarningLettersActivity() {
        LocaleUtils.updateConfig(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_toolbar);

        // A missing extra yields 0, which is passed on to the fragment unchanged.
        reqWarningID = getIntent().getIntExtra(EXTRA_REQ_WARNING_ID, 0);

        // Only on first creation; after a recreation the fragment manager restores the fragment it
        // already holds, and adding here would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.contentContainer, SignWarningLettersFragment.newInstance(reqWarningID)).commit();
        }
        initInstances();

        Utils.systemBarLolipop(this);

    }

    private void initInstances() {
        initToolbar();
    }

    private void initToolbar() {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.title_warning_signature);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            // The up arrow acts like the back key, so the activity closes without setting a result
            // and the caller sees RESULT_CANCELED.
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Called by the fragment once the signature is saved; packs its three values into the OK
     * result and closes this screen.
     */
    @Override
    public void onSaveSignature(String fileName, int warningID, boolean isSignatureInSystem) {
        Intent intent = new Intent();

        intent.putExtra(EXTRA_SIGNATURE_FILE_NAME, fileName);
        intent.putExtra(EXTRA_WARNING_ID, warningID);
        intent.putExtra(EXTRA_SIGNATURE_IN_SYSTEM, isSignatureInSystem);
        setResult(RESULT_OK, intent);
        finish();
    }


}
