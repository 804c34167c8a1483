/*
 * Displays a QR code built from the text in EXTRA_QR_CODE_TEXT, under a toolbar titled with
 * EXTRA_ALIAS_NAME and an up arrow that acts as back. The bitmap is encoded once in onCreate, and
 * an encoding error shows an error dialog instead.
 */
package com.dalsaren.humanos.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.managers.LocaleUtils;
import com.dalsaren.humanos.managers.Utils;
import com.google.zxing.WriterException;

import androidmads.library.qrgenearator.QRGEncoder;

/**
 * Shows the QR code of one QR-code location, titled with its alias name.
 */
public class QRCodePreviewActivity extends AppCompatActivity {

    public static final String EXTRA_ALIAS_NAME = "EXTRA_ALIAS_NAME";
    public static final String EXTRA_QR_CODE_TEXT = "EXTRA_QR_CODE_TEXT";
    public static final String EXTRA_LOCATION_ID = "EXTRA_LOCATION_ID";

    /**
     * LocaleUtils.updateConfig runs in the constructor, so it happens before onCreate and before
     * any view is inflated.
     */
    public QRCodePreviewActivity() {
        LocaleUtils.updateConfig(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_code_preview);

        // The toolbar has to be installed as the action bar first, because getSupportActionBar()
        // returns null until then.
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra(EXTRA_ALIAS_NAME));
        // QRGEncoder.getBitmap() throws the checked WriterException when encoding fails, and then
        // no bitmap is set on the image view.
        try {
            ((ImageView) findViewById(R.id.ivQRCodePreview)).setImageBitmap(
                    new QRGEncoder(getIntent().getStringExtra(EXTRA_QR_CODE_TEXT), 800).getBitmap());
        } catch (WriterException e) {
            Utils.showDialogError(this, e.getMessage());
        }
        Utils.systemBarLolipop(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow arrives as android.R.id.home, and returning true marks the tap as
        // handled.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
