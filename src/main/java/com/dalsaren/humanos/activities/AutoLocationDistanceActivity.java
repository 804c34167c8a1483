/*
 * Edits a location-distance record in AutoLocationDistanceFragment and hands the saved record back
 * to the caller as an activity result. The record arrives as a Serializable extra. The fragment's
 * onItemSave callback puts the record under EXTRA_OBJ with RESULT_OK and closes the screen.
 */
package com.dalsaren.humanos.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.fragments.AutoLocationDistanceFragment;
import com.dalsaren.humanos.managers.LocaleUtils;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.item.MasAutoLocationDistanceModel;

public class AutoLocationDistanceActivity extends AppCompatActivity implements AutoLocationDistanceFragment.FragmentListener {

    /**
     * EXTRA_MAS_LOCATION_DISTANCE is the input record. EXTRA_OBJ is the key the caller reads the
     * saved record from.
     */
    public static final String EXTRA_MAS_LOCATION_DISTANCE = "EXTRA_MAS_LOCATION_DISTANCE";
    public static final String EXTRA_OBJ = "EXTRA_OBJ";

    public AutoLocationDistanceActivity() {
        LocaleUtils.updateConfig(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_toolbar);

        // The fragment is added only on first creation so a restored copy is not doubled. A
        // missing input extra gives a null record to the fragment.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.contentContainer, AutoLocationDistanceFragment.newInstance((MasAutoLocationDistanceModel) getIntent().getSerializableExtra(EXTRA_MAS_LOCATION_DISTANCE)))
                    .commit();
        }

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.title_expense);
        Utils.systemBarLolipop(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Leaving through Up sets no result, so the caller sees RESULT_CANCELED.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemSave(MasAutoLocationDistanceModel item) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_OBJ, item);
        setResult(RESULT_OK, intent);
        finish();
    }
}
