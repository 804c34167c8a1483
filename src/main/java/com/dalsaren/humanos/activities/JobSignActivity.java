package com.dalsaren.humanos.activities;

import android.content.Intent;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * The signature pad of a job. It returns the PNG bytes under JOB_SIGN_BITMAP.
 */
public class JobSignActivity extends SignatureActivity {

    public static final String EXTRA_OBJ = "JOB_SIGN_BITMAP";

    @Override
    public void onSaveSignature(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_OBJ, stream.toByteArray()));
        finish();
    }
}
