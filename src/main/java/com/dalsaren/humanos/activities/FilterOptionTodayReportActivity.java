package com.dalsaren.humanos.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.fragments.FilterOptionTodayReportFragment;
import com.dalsaren.humanos.managers.LocaleUtils;
import com.dalsaren.humanos.managers.Utils;

import java.util.ArrayList;
import java.util.List;

public class FilterOptionTodayReportActivity extends AppCompatActivity implements FilterOptionTodayReportFragment.FragmentListener {

    public static final String FROM_OT_PAGE = "FROM_OT_PAGE";
    public static final String FILTER_SORT_BY = "FILTER_SORT_BY";
    public static final String FILTER_INORDER = "FILTER_INORDER";
    public static final String BRANCH_LIST = "BRANCH_LIST";
    public static final String DEPARTMENT_LIST = "DEPARTMENT_LIST";
    public static final String WORK_POSITION_LIST = "WORK_POSITION_LIST";
    public static final String IS_CHECK_ALL = "IS_CHECK_ALL";
    public static final String IS_BRANCH_ALL = "IS_BRANCH_ALL";
    public static final String IS_DEPARTMENT_ALL = "IS_DEPARTMENT_ALL";
    public static final String IS_WORK_POSITION_ALL = "IS_WORK_POSITION_ALL";
    public static final String EXTRA_DATE = "EXTRA_DATE";
    public static final String EXTRA_PROJECT = "EXTRA_PROJECT";

    public FilterOptionTodayReportActivity() {
        LocaleUtils.updateConfig(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_toolbar);

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.contentContainer, FilterOptionTodayReportFragment.newInstance(getIntent().getBooleanExtra(FROM_OT_PAGE, false),
                            getIntent().getIntExtra(FILTER_SORT_BY, 0), getIntent().getIntExtra(FILTER_INORDER, 0),
                            listOrEmpty(BRANCH_LIST), listOrEmpty(DEPARTMENT_LIST), listOrEmpty(WORK_POSITION_LIST),
                            getIntent().getStringExtra(IS_CHECK_ALL), getIntent().getStringExtra(IS_BRANCH_ALL),
                            getIntent().getStringExtra(IS_DEPARTMENT_ALL), getIntent().getStringExtra(IS_WORK_POSITION_ALL),
                            getIntent().getLongExtra(EXTRA_DATE, System.currentTimeMillis())))
                    .commit();
        }

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.label_options);
        Utils.systemBarLolipop(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private List<Integer> listOrEmpty(String key) {
        List<Integer> list = getIntent().getIntegerArrayListExtra(key);
        return list != null ? list : new ArrayList<>();
    }

    @Override
    public void onFilterOptionTodayReportItem(Boolean fromOTPage, Integer filterSortBy, Integer filterInOrder,
                                              List<Integer> branchList, List<Integer> departmentList, List<Integer> workPositionList,
                                              String isCheckAll, String isBranchAll, String isDepartmentAll, String isWorkPositionAll, Long selectedDate,
                                              long selectedProject) {
        Intent intent = new Intent();
        intent.putExtra(FROM_OT_PAGE, fromOTPage);
        intent.putExtra(FILTER_SORT_BY, filterSortBy);
        intent.putExtra(FILTER_INORDER, filterInOrder);
        intent.putIntegerArrayListExtra(BRANCH_LIST, new ArrayList<>(branchList));
        intent.putIntegerArrayListExtra(DEPARTMENT_LIST, new ArrayList<>(departmentList));
        intent.putIntegerArrayListExtra(WORK_POSITION_LIST, new ArrayList<>(workPositionList));
        intent.putExtra(IS_CHECK_ALL, isCheckAll);
        intent.putExtra(IS_BRANCH_ALL, isBranchAll);
        intent.putExtra(IS_DEPARTMENT_ALL, isDepartmentAll);
        intent.putExtra(IS_WORK_POSITION_ALL, isWorkPositionAll);
        intent.putExtra(EXTRA_DATE, selectedDate);
        intent.putExtra(EXTRA_PROJECT, selectedProject);
        setResult(RESULT_OK, intent);
        finish();
    }
}
