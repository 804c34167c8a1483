/*
 * Hosts ApproveFirstAidSelectItemFragment as a selection screen. The select type and a user id to
 * exclude come from the intent, and the Up arrow behaves like the back key.
 */
package com.dalsaren.humanos.activities;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.fragments.ApproveFirstAidSelectItemFragment;
import com.dalsaren.humanos.managers.LocaleUtils;
import com.dalsaren.humanos.managers.Utils;

public class ApproveFirstAidSelectItemActivity extends AppCompatActivity {

    /**
     * Both extras are read as ints, so either one becomes 0 when the caller leaves it out.
     */
    public static final String EXTRA_SELECT_TYPE = "SELECT_TYPE";
    public static final String EXTRA_EXCLUDE_USERID = "EXTRA_EXCLUDE_USERID";

    public ApproveFirstAidSelectItemActivity() {
        LocaleUtils.updateConfig(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_toolbar);

        // The fragment is added only when there is no saved state, because after recreation the
        // restored instance is reused. Its second and third arguments are fixed at false and 0 on
        // this screen.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.contentContainer, ApproveFirstAidSelectItemFragment.newInstance(getIntent().getIntExtra(EXTRA_SELECT_TYPE, 0), false, 0, getIntent().getIntExtra(EXTRA_EXCLUDE_USERID, 0)))
                    .commit();
        }

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.title_first_aid);
        Utils.systemBarLolipop(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's Up arrow is routed to onBackPressed, and true is returned so the menu
        // system stops handling the item.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
