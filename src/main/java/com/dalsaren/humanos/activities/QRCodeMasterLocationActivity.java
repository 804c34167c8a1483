package com.dalsaren.humanos.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.constants.enumLocationType;
import com.dalsaren.humanos.constants.enumSyncErrorCode;
import com.dalsaren.humanos.fragments.QRCodeGeneratorFragment;
import com.dalsaren.humanos.managers.HttpManager;
import com.dalsaren.humanos.managers.LocaleUtils;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.result.ResultQrcodeLocationDao;
import com.dalsaren.humanos.views.adapters.QRCodeLocationListAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the QR-code locations. Started with EXTRA_OBJ_ID it hosts the editor of that location
 * instead; a tap on the list opens it that way.
 */
public class QRCodeMasterLocationActivity extends AppCompatActivity {

    public static final String EXTRA_OBJ_ID = "EXTRA_OBJ_ID";

    private RecyclerView recyclerView;

    public QRCodeMasterLocationActivity() {
        LocaleUtils.updateConfig(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean isEditor = getIntent().hasExtra(EXTRA_OBJ_ID);
        setContentView(isEditor ? R.layout.activity_simple_toolbar : R.layout.activity_toolbar_list);

        if (isEditor && savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.contentContainer, QRCodeGeneratorFragment.newInstance(getIntent().getLongExtra(EXTRA_OBJ_ID, 0)))
                    .commit();
        }

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.label_generate_qr_code);
        if (!isEditor) {
            recyclerView = findViewById(R.id.recyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
        }
        Utils.systemBarLolipop(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (recyclerView == null) {
            return;
        }
        HttpManager.getInstance().getService().getQRCodeLocationList(enumLocationType.NA.getValue()).enqueue(new Callback<ResultQrcodeLocationDao>() {
            @Override
            public void onResponse(Call<ResultQrcodeLocationDao> call, Response<ResultQrcodeLocationDao> response) {
                if (response.isSuccessful() && response.body() != null
                        && response.body().getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                    QRCodeLocationListAdapter adapter = new QRCodeLocationListAdapter(QRCodeMasterLocationActivity.this,
                            response.body().getData().getQrcodeLocationModelList(), null);
                    adapter.setOnItemClickListener((view, obj, position) -> startActivity(
                            new Intent(QRCodeMasterLocationActivity.this, QRCodeMasterLocationActivity.class)
                                    .putExtra(EXTRA_OBJ_ID, (long) obj.getQrCodeID())));
                    recyclerView.setAdapter(adapter);
                } else {
                    Utils.showCallServiceError(QRCodeMasterLocationActivity.this, response.message());
                }
            }

            @Override
            public void onFailure(Call<ResultQrcodeLocationDao> call, Throwable t) {
                Utils.showCallServiceError(QRCodeMasterLocationActivity.this, t.getMessage());
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
