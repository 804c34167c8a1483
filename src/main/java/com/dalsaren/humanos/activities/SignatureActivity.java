/*
 * Shows a signature pad fragment full screen, with no toolbar. When the fragment hands back the
 * drawn bitmap through FragmentListener, the activity encodes it as PNG and returns the bytes to
 * its caller as an OK result under EXTRA_OBJ, then finishes.
 */
package com.dalsaren.humanos.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.fragments.SignatureFragment;
import com.dalsaren.humanos.managers.LocaleUtils;
import com.dalsaren.humanos.managers.Utils;

import java.io.ByteArrayOutputStream;

public class SignatureActivity extends AppCompatActivity implements SignatureFragment.FragmentListener {

    /**
     * Key under which the PNG-encoded signature bytes are placed on the result intent.
     */
    public static final String EXTRA_OBJ = "SIGN_BITMAP";

    public SignatureActivity() {
        LocaleUtils.updateConfig(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple);

        // Adds the fragment only on first creation, because after a recreation the fragment
        // manager restores the existing one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.contentContainer, SignatureFragment.newInstance())
                    .commit();


        }
        initInstances();
        Utils.systemBarLolipop(this);

    }


    private void initInstances() {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            // Up behaves like back, so no result is set and the caller receives RESULT_CANCELED.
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
     * Encodes the bitmap into an in-memory stream before it goes into the intent, since the result
     * carries raw bytes rather than the Bitmap. PNG is lossless, so the quality value of 100 has
     * no effect on the output.
     */
    @Override
    public void onSaveSignature(Bitmap bitmap) {
        Intent intent = new Intent();
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        byte[] byteArray = stream.toByteArray();
        intent.putExtra(EXTRA_OBJ, byteArray);
        setResult(RESULT_OK, intent);
        finish();
    }
}
