/*
 * Shows a report filter screen where the user picks a sort field, a sort order and which branches,
 * departments and work positions to include, then hands the choice to the hosting activity.
 * newInstance packs the previous choice into arguments, onCreate unpacks them into fields, and
 * onCreateView builds the views, the adapter and an asynchronous request for the option rows. When
 * the rows arrive they are appended to one shared list, and getDefault either selects everything
 * for a fresh filter or restores the earlier selection through setIsCheckedUI. Clicks keep the
 * "Y"/"N" flags and the row selections in step, and the apply menu item rebuilds the id lists in
 * getChecked and passes everything to the activity's FragmentListener. When opened from the OT
 * page it loads OT approval options, hides the date and clock sort choices and shows a project
 * picker.
 */
package com.dalsaren.humanos.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.constants.Constant;
import com.dalsaren.humanos.constants.enumApprovalType;
import com.dalsaren.humanos.constants.enumFilterOptions;
import com.dalsaren.humanos.constants.enumSortFormat;
import com.dalsaren.humanos.constants.enumSortType;
import com.dalsaren.humanos.constants.enumSyncErrorCode;
import com.dalsaren.humanos.managers.Contextor;
import com.dalsaren.humanos.managers.HttpManager;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.ResultListWrapper;
import com.dalsaren.humanos.models.result.data.FilterOptionDataDao;
import com.dalsaren.humanos.models.result.item.FilterOptionDataItem;
import com.dalsaren.humanos.models.result.item.ProjectModel;
import com.dalsaren.humanos.models.result.result.ResultOptionFilterDao;
import com.dalsaren.humanos.views.adapters.CheckedItemListAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fragment that holds the filter state in plain fields; the listeners and network callbacks all
 * read and write the same fields on the main thread.
 */
public class FilterOptionTodayReportFragment extends Fragment {

    /**
     * Argument keys written by both newInstance overloads and read back in onCreate; only the
     * second overload writes EXTRA_PROJECT, so the first leaves the project at 0.
     */
    public static final String FROM_OT_PAGE = "FROM_OT_PAGE";
    public static final String OBJ_FILTER_SORT_BY = "FILTER_SORT_BY";
    public static final String OBJ_FILTER_INORDER = "FILTER_INORDER";
    public static final String BRANCH_LIST = "BRANCH_LIST";
    public static final String DEPARTMENT_LIST = "DEPARTMENT_LIST";
    public static final String WORK_POSITION_LIST = "WORK_POSITION_LIST";
    public static final String IS_CHECK_ALL = "IS_CHECK_ALL";
    public static final String IS_BRANCH_ALL = "IS_BRANCH_ALL";
    public static final String IS_DEPARTMENT_ALL = "IS_DEPARTMENT_ALL";
    public static final String IS_WORK_POSITION_ALL = "IS_WORK_POSITION_ALL";
    public static final String EXTRA_DATE = "EXTRA_DATE";
    public static final String EXTRA_PROJECT = "EXTRA_PROJECT";

    private TextView tvDate;
    private View viewTitleHorizontalHeaderLine;

    private RadioButton rdoClockIn, rdoClockOut, rdoName, rdoBranches, rdoDepartments, rdoPositions, rdoAsc, rdoDesc;
    private CheckBox chkAll;

    private RecyclerView recyclerView;
    private CheckedItemListAdapter mAdapter;

    /**
     * One flat list holding the branch rows, then the department rows, then the position rows, in
     * that order; the adapter draws from it, and each row's getCriteria() tells which group it
     * belongs to.
     */
    private List<FilterOptionDataItem> listFilterOption = new ArrayList<>();
    /**
     * A filterSortBy of 0 means no earlier choice, which makes initInstances and getDefault apply
     * the page's default sort instead of restoring one.
     */
    private Integer filterSortBy = 0, filterInOrder;
    /**
     * Flags hold "Y" or "N"; onCreate falls back to "0" for a missing key, which matches neither
     * value, so those branches of the code are skipped.
     */
    private String isCheckAll = "N",isBranchAll = "N", isDepartmentAll = "N", isWorkPositionAll = "N";
    /**
     * Number of selectable rows per group, excluding its all entry; set after loading and compared
     * against a running count to decide when every row of a group is checked.
     */
    private Integer countBranch = 0, countDepartment = 0, countPosition = 0;
    /**
     * Millisecond time of the report day, or -1 when the argument is absent.
     */
    private Long mSelectedDate;
    /**
     * Project id sent back to the host; read from an int argument and changed by the project
     * picker.
     */
    private long mSelectedProject = 0;
    private List<ProjectModel> mProjectList;

    Boolean fromOTPage = false;
    /**
     * These start empty but onCreate swaps in the argument lists; getChecked clears and refills
     * them before handing them to the host.
     */
    List<Integer> branchList = new ArrayList<>();
    List<Integer> departmentList = new ArrayList<>();
    List<Integer> workPositionList = new ArrayList<>();
    LinearLayout lyt_project;
    private TextView tvProject;

    public FilterOptionTodayReportFragment() {
        // Required empty public constructor
    }

    /**
     * The hosting activity must implement this, because getChecked casts getActivity() to it and
     * the cast throws ClassCastException otherwise.
     */
    public interface FragmentListener {
        void onFilterOptionTodayReportItem(Boolean fromOTPage, Integer filterSortBy, Integer filterInOrder,
                                           List<Integer> branchList, List<Integer> departmentList, List<Integer> workPositionList,
                                           String isCheckAll, String isBranchAll, String isDepartmentAll, String isWorkPositionAll, Long selectedDate,
                                           long selectedProject);
    }

    /**
     * Builds the fragment without a project; the boxed sort, order and date values are unboxed
     * here, so they must not be null, and the three lists must be non-null to be copied into the
     * ArrayList the Bundle requires.
     */
    public static FilterOptionTodayReportFragment newInstance(Boolean fromOTPage, Integer filterSortBy, Integer filterInOrder,
                                                              List<Integer> branchList, List<Integer> departmentList, List<Integer> workPositionList,
                                                              String isCheckAll, String isBranchAll, String isDepartmentAll, String isWorkPositionAll, Long selectedDate) {
        FilterOptionTodayReportFragment fragment = new FilterOptionTodayReportFragment();
        Bundle args = new Bundle();
        args.putBoolean(FROM_OT_PAGE, fromOTPage);
        args.putInt(OBJ_FILTER_SORT_BY, filterSortBy);
        args.putInt(OBJ_FILTER_INORDER, filterInOrder);
        args.putIntegerArrayList(BRANCH_LIST, new ArrayList<>(branchList));
        args.putIntegerArrayList(DEPARTMENT_LIST, new ArrayList<>(departmentList));
        args.putIntegerArrayList(WORK_POSITION_LIST, new ArrayList<>(workPositionList));
        args.putString(IS_CHECK_ALL, isCheckAll);
        args.putString(IS_BRANCH_ALL, isBranchAll);
        args.putString(IS_DEPARTMENT_ALL, isDepartmentAll);
        args.putString(IS_WORK_POSITION_ALL, isWorkPositionAll);
        args.putLong(EXTRA_DATE, selectedDate);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same as the other overload but also stores the selected project, which onCreate reads back
     * with getInt.
     */
    public static FilterOptionTodayReportFragment newInstance(Boolean fromOTPage, Integer filterSortBy, Integer filterInOrder,
                                                              List<Integer> branchList, List<Integer> departmentList, List<Integer> workPositionList,
                                                              String isCheckAll, String isBranchAll, String isDepartmentAll, String isWorkPositionAll, Long selectedDate,
                                                              int selectedProject) {
        FilterOptionTodayReportFragment fragment = new FilterOptionTodayReportFragment();
        Bundle args = new Bundle();
        args.putBoolean(FROM_OT_PAGE, fromOTPage);
        args.putInt(OBJ_FILTER_SORT_BY, filterSortBy);
        args.putInt(OBJ_FILTER_INORDER, filterInOrder);
        args.putIntegerArrayList(BRANCH_LIST, new ArrayList<>(branchList));
        args.putIntegerArrayList(DEPARTMENT_LIST, new ArrayList<>(departmentList));
        args.putIntegerArrayList(WORK_POSITION_LIST, new ArrayList<>(workPositionList));
        args.putString(IS_CHECK_ALL, isCheckAll);
        args.putString(IS_BRANCH_ALL, isBranchAll);
        args.putString(IS_DEPARTMENT_ALL, isDepartmentAll);
        args.putString(IS_WORK_POSITION_ALL, isWorkPositionAll);
        args.putLong(EXTRA_DATE, selectedDate);
        args.putInt(EXTRA_PROJECT, selectedProject);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * onCreate has already copied the arguments into fields by the time this runs, which
     * initInstances depends on for the date, the page mode and the default radio buttons.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_filter_option_today_report, container, false);
        initInstances(view);
        return view;
    }

    /**
     * Restores the filter state passed in by newInstance; without arguments the field initializers
     * stay in effect.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            fromOTPage = getArguments().getBoolean(FROM_OT_PAGE, false);
            filterSortBy = getArguments().getInt(OBJ_FILTER_SORT_BY, 0);
            filterInOrder = getArguments().getInt(OBJ_FILTER_INORDER, 0);
            branchList = getArguments().getIntegerArrayList(BRANCH_LIST);
            departmentList = getArguments().getIntegerArrayList(DEPARTMENT_LIST);
            workPositionList = getArguments().getIntegerArrayList(WORK_POSITION_LIST);
            isCheckAll = getArguments().getString(IS_CHECK_ALL, "0");
            isBranchAll = getArguments().getString(IS_BRANCH_ALL, "0");
            isDepartmentAll = getArguments().getString(IS_DEPARTMENT_ALL, "0");
            isWorkPositionAll = getArguments().getString(IS_WORK_POSITION_ALL, "0");
            // Stored as an int argument and widened to long here; 0 when the first newInstance
            // overload was used.
            mSelectedProject = getArguments().getInt(EXTRA_PROJECT, 0);
            mSelectedDate = getArguments().getLong(EXTRA_DATE, -1);
        }
    }

    /**
     * Binds the views, sets up the date header, the adapter and the data request, then wires the
     * listeners; the request is asynchronous, so option rows appear only after its callback runs.
     */
    private void initInstances(View rootView) {
        // Needed for onCreateOptionsMenu to be called, which adds the apply action that triggers
        // getChecked.
        setHasOptionsMenu(true);
        rdoClockIn = rootView.findViewById(R.id.rdoClockIn);
        rdoClockOut = rootView.findViewById(R.id.rdoClockOut);
        rdoName = rootView.findViewById(R.id.rdoName);
        rdoBranches = rootView.findViewById(R.id.rdoBranches);
        rdoDepartments = rootView.findViewById(R.id.rdoDepartments);
        rdoPositions = rootView.findViewById(R.id.rdoPositions);
        rdoAsc = rootView.findViewById(R.id.rdoAsc);
        rdoDesc = rootView.findViewById(R.id.rdoDesc);
        chkAll = rootView.findViewById(R.id.chkAll);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        tvDate = rootView.findViewById(R.id.textView);
        viewTitleHorizontalHeaderLine = rootView.findViewById(R.id.viewHorizontalHeaderLine);
        Calendar calendar = Calendar.getInstance();

        viewTitleHorizontalHeaderLine.setVisibility(View.INVISIBLE);
        // With the -1 default this yields a moment just before the epoch; the date only appears on
        // the non-OT path.
        calendar.setTimeInMillis(mSelectedDate);

        if (fromOTPage) {
            tvDate.setVisibility(View.GONE);
            rdoClockIn.setVisibility(View.GONE);
            rdoClockOut.setVisibility(View.GONE);
        } else {
            tvDate.setVisibility(View.VISIBLE);
            // Header text is the localized label, the date formatted by
            // Constant.FullDateFormatDMY, then the day name in parentheses.
            String str = getString(R.string.approve_unusual_ondate) + " " +
                    Utils.getDateString(calendar.getTime(), Constant.FullDateFormatDMY)
                    + " (" + Utils.getDateString(calendar.getTime(), Constant.FullDayNameFormat) + ")";
            tvDate.setText(str);
            rdoClockIn.setVisibility(View.VISIBLE);
            rdoClockOut.setVisibility(View.VISIBLE);
        }

        // The adapter must exist before the request is sent, because the response callback calls
        // refreshAdapter on mAdapter.
        setAdapter();
        getFilterOptionData();

        // A fresh filter gets its default radio buttons here at once; getDefault later writes the
        // matching filterSortBy and filterInOrder values once the rows have loaded.
        if (filterSortBy == 0) {
            if (fromOTPage) {
                rdoName.setChecked(true);
            } else {
                rdoClockIn.setChecked(true);
            }
            rdoAsc.setChecked(true);
        }

        // One shared listener handles the check-all box and all eight radio buttons by comparing
        // the clicked view.
        chkAll.setOnClickListener(onClickedView);
        rdoClockIn.setOnClickListener(onClickedView);
        rdoClockOut.setOnClickListener(onClickedView);
        rdoName.setOnClickListener(onClickedView);
        rdoBranches.setOnClickListener(onClickedView);
        rdoDepartments.setOnClickListener(onClickedView);
        rdoPositions.setOnClickListener(onClickedView);
        rdoAsc.setOnClickListener(onClickedView);
        rdoDesc.setOnClickListener(onClickedView);

        lyt_project = rootView.findViewById(R.id.lyt_project);
        tvProject = rootView.findViewById(R.id.tvProject);

        // The project row is only shown and clickable on the OT page; each tap fetches the project
        // list again.
        if (fromOTPage) {

            lyt_project.setVisibility(View.VISIBLE);

            lyt_project.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showActiveProject();
                }
            });
        } else {

            lyt_project.setVisibility(View.GONE);
        }
    }

    /**
     * Restores an earlier selection: the sort and order radio buttons from filterSortBy and
     * filterInOrder, then the row checkboxes from the flags and the id lists.
     */
    private void setIsCheckedUI(List<FilterOptionDataItem> listFilterOption) {
        // filterSortBy is used as a position in enumSortType.values(), so it must fall inside that
        // array; a value with no case below leaves the radio buttons as they are.
        enumSortType sortType = enumSortType.values()[filterSortBy];
        switch (sortType) {
            case ClockIn:
                rdoClockIn.setChecked(true);
                break;
            case ClockOut:
                rdoClockOut.setChecked(true);
                break;
            case Name:
                rdoName.setChecked(true);
                break;
            case Branches:
                rdoBranches.setChecked(true);
                break;
            case Departments:
                rdoDepartments.setChecked(true);
                break;
            case Positions:
                rdoPositions.setChecked(true);
                break;
        }

        if (filterInOrder == enumSortFormat.ASC.getValue()) {
            rdoAsc.setChecked(true);
        } else if (filterInOrder == enumSortFormat.DESC.getValue()) {
            rdoDesc.setChecked(true);
        }

        // With check-all on, every row is selected and chkAll is checked; on an empty list the
        // loop never runs and chkAll keeps its state.
        if (isCheckAll.equals("Y")) {
            for (FilterOptionDataItem item : listFilterOption) {
                chkAll.setChecked(true);
                item.setItemSelected(chkAll.isChecked());
            }
        } else {
            for (FilterOptionDataItem item : listFilterOption) {
                // The criteria value is likewise used as a position in enumFilterOptions.values().
                enumFilterOptions filterOptions = enumFilterOptions.values()[item.getCriteria()];
                switch (filterOptions) {
                    case Branches:
                        // With the group's all flag set, the all entry is selected when it is the
                        // visited row, and every row whose value is in branchList is selected; the
                        // break then leaves the switch for this row.
                        if (isBranchAll.equals("Y")) {
                            if (item.getValue() == -1)
                                item.setItemSelected(true);

                            for (Integer branchId : branchList) {
                                for (FilterOptionDataItem fo : listFilterOption) {
                                    if (fo.getValue() == branchId && fo.getCriteria() == enumFilterOptions.Branches.getValue()) {
                                        fo.setItemSelected(true);
                                    }
                                }
                            }
                            refreshAdapter();
                            break;
                        } else if (isBranchAll.equals("N")) {
                            item.setItemSelected(false);
                        }
                        // Runs for both "N" and the "0" default; with "0" the visited row keeps
                        // its state and only the listed ids are added.
                        if (branchList.size() > 0) {
                            for (Integer branchId : branchList) {
                                for (FilterOptionDataItem fo : listFilterOption) {
                                    if (fo.getValue() == branchId && fo.getCriteria() == enumFilterOptions.Branches.getValue()) {
                                        fo.setItemSelected(true);
                                    }
                                }
                            }
                        }
                        break;
                    case Departments:
                        // Same scheme as branches, matching departmentList against department
                        // rows.
                        if (isDepartmentAll.equals("Y")) {
                            if (item.getValue() == -1)
                                item.setItemSelected(true);

                            for (Integer departmentId : departmentList) {
                                for (FilterOptionDataItem fo : listFilterOption) {
                                    if (fo.getValue() == departmentId && fo.getCriteria() == enumFilterOptions.Departments.getValue()) {
                                        fo.setItemSelected(true);
                                    }
                                }
                            }
                            refreshAdapter();
                            break;
                        } else if (isDepartmentAll.equals("N")) {
                            item.setItemSelected(false);
                        }
                        if (departmentList.size() > 0) {
                            for (Integer departmentId : departmentList) {
                                for (FilterOptionDataItem fo : listFilterOption) {
                                    if (fo.getValue() == departmentId && fo.getCriteria() == enumFilterOptions.Departments.getValue()) {
                                        fo.setItemSelected(true);
                                    }
                                }
                            }
                        }
                        break;
                    case Positions:
                        // Same scheme as branches, matching workPositionList against position
                        // rows.
                        if (isWorkPositionAll.equals("Y")) {
                            if (item.getValue() == -1)
                                item.setItemSelected(true);

                            for (Integer positionId : workPositionList) {
                                for (FilterOptionDataItem fo : listFilterOption) {
                                    if (fo.getValue() == positionId && fo.getCriteria() == enumFilterOptions.Positions.getValue()) {
                                        fo.setItemSelected(true);
                                    }
                                }
                            }
                            refreshAdapter();
                            break;
                        } else if (isWorkPositionAll.equals("N")) {
                            item.setItemSelected(false);
                        }
                        if (workPositionList.size() > 0) {
                            for (Integer positionId : workPositionList) {
                                for (FilterOptionDataItem fo : listFilterOption) {
                                    if (fo.getValue() == positionId && fo.getCriteria() == enumFilterOptions.Positions.getValue()) {
                                        fo.setItemSelected(true);
                                    }
                                }
                            }
                        }
                        break;
                }
            }
        }
    }

    /**
     * The adapter is given the field list itself, so later additions to listFilterOption only need
     * a refresh to show.
     */
    private void setAdapter() {
        mAdapter = new CheckedItemListAdapter(getActivity(), listFilterOption);
        RecyclerView.LayoutManager LayoutMgr = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setLayoutManager(LayoutMgr);
        mAdapter.setOnItemClickListener(onClickedItem);
    }

    /**
     * Passes the same list back to the adapter and redraws every row; called after any change to
     * row selection.
     */
    private void refreshAdapter() {
        mAdapter.swapItem(listFilterOption);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Handles a row checkbox tap; the clicked CheckBox already shows the new state while
     * o.isItemSelected() still holds the old one until it is updated below.
     */
    CheckedItemListAdapter.OnItemClickListener onClickedItem = new CheckedItemListAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, FilterOptionDataItem o, int position) {

            // An item with value -1 is the "all" entry of its criteria
            if (o.getValue() == -1) {
                // The old state decides the flag: a previously unchecked all entry means the user
                // is turning the whole group on ("Y"), a previously checked one means off ("N").
                enumFilterOptions filterOptions = enumFilterOptions.values()[o.getCriteria()];
                switch (filterOptions) {
                    case Branches:
                        if (!o.isItemSelected()) {
                            if (o.getValue() == -1) {
                                isBranchAll = "Y";
                            }
                        } else {
                            isBranchAll = "N";
                        }
                        break;
                    case Departments:
                        if (!o.isItemSelected()) {
                            if (o.getValue() == -1) {
                                isDepartmentAll = "Y";
                            }
                        } else {
                            isDepartmentAll = "N";
                        }
                        break;
                    case Positions:
                        if (!o.isItemSelected()) {
                            if (o.getValue() == -1) {
                                isWorkPositionAll = "Y";
                            }
                        } else {
                            isWorkPositionAll = "N";
                        }
                        break;
                }
                // Copies the checkbox state onto every row of the same group, the all entry
                // included, so checking or unchecking all toggles the whole group.
                for (FilterOptionDataItem item : listFilterOption) {
                    if (item.getCriteria().equals(o.getCriteria())) {
                        item.setItemSelected(((CheckBox) view).isChecked());
                        if (item.isItemSelected()) {
                            item.setItemSelected(true);
                        } else {
                            item.setItemSelected(false);
                        }
                        refreshAdapter();
                    }
                }
                // chkAll follows the three group flags: it is checked only when branches,
                // departments and positions are all fully selected.
                if (isBranchAll.equals("Y") && isDepartmentAll.equals("Y") &&
                        isWorkPositionAll.equals("Y")) {
                    isCheckAll = "Y";
                    chkAll.setChecked(true);
                } else {
                    isCheckAll = "N";
                    chkAll.setChecked(false);
                }
            } else {
                // Tap on an individual row: its selection takes the checkbox state first, and the
                // branches below react to that new state.
                o.setItemSelected(((CheckBox) view).isChecked());
                // Unchecking any single row means neither the group nor everything is fully
                // selected, so check-all and the group's all entry are cleared along with its
                // flag.
                if (!o.isItemSelected()) {
                    isCheckAll = "N";
                    chkAll.setChecked(false);
                    enumFilterOptions filterOptions = enumFilterOptions.values()[o.getCriteria()];
                    switch (filterOptions) {
                        case Branches:
                            for (FilterOptionDataItem item : listFilterOption) {
                                if (item.getCriteria() == enumFilterOptions.Branches.getValue()) {
                                    if (item.getValue() == -1) {
                                        if (filterOptions.getValue() == enumFilterOptions.Branches.getValue()) {
                                            item.setItemSelected(false);
                                            isBranchAll = "N";
                                            refreshAdapter();
                                        }
                                    }
                                }
                            }

                            break;
                        case Departments:
                            for (FilterOptionDataItem item : listFilterOption) {
                                if (item.getCriteria() == enumFilterOptions.Departments.getValue()) {
                                    if (item.getValue() == -1) {
                                        if (filterOptions.getValue() == enumFilterOptions.Departments.getValue()) {
                                            item.setItemSelected(false);
                                            isDepartmentAll = "N";
                                            refreshAdapter();
                                        }
                                    }
                                }
                            }
                            break;
                        case Positions:
                            for (FilterOptionDataItem item : listFilterOption) {
                                if (item.getCriteria() == enumFilterOptions.Positions.getValue()) {
                                    if (item.getValue() == -1) {
                                        if (filterOptions.getValue() == enumFilterOptions.Positions.getValue()) {
                                            item.setItemSelected(false);
                                            isWorkPositionAll = "N";
                                            refreshAdapter();
                                        }
                                    }
                                }
                            }
                            break;
                    }
                } else if (o.isItemSelected()) {
                    // Counts the checked rows of the tapped group while scanning; when the count
                    // reaches the group's size, the all entry is checked too. E.g. four branch
                    // rows give countBranch 4, and checking the fourth makes selectedCount reach
                    // 4, so the all entry is selected and isBranchAll becomes "Y".
                    int selectedCount = 0;
                    enumFilterOptions filterOptions = enumFilterOptions.values()[o.getCriteria()];
                    switch (filterOptions) {
                        case Branches:
                            // The scan remembers the latest row with value -1 met so far, of any
                            // group, so which all entry is selected depends on where the entries
                            // sit in the list.
                            FilterOptionDataItem foBranches = new FilterOptionDataItem();
                            for (FilterOptionDataItem item : listFilterOption) {
                                if (item.getValue() == -1) {
                                    foBranches = item;
                                }
                                if (item.isItemSelected() && item.getCriteria() == enumFilterOptions.Branches.getValue()) {
                                    selectedCount += 1;
                                    if (countBranch == selectedCount) {
                                        foBranches.setItemSelected(true);
                                        isBranchAll = "Y";
                                        refreshAdapter();
                                    }
                                }
                            }
                            break;
                        case Departments:
                            FilterOptionDataItem foDepartments = new FilterOptionDataItem();
                            for (FilterOptionDataItem item : listFilterOption) {
                                if (item.getValue() == -1) {
                                    foDepartments = item;
                                }
                                if (item.isItemSelected() && item.getCriteria() == enumFilterOptions.Departments.getValue()) {
                                    selectedCount += 1;
                                    if (countDepartment == selectedCount) {
                                        foDepartments.setItemSelected(true);
                                        isDepartmentAll = "Y";
                                        refreshAdapter();
                                    }
                                }
                            }
                            break;
                        case Positions:
                            FilterOptionDataItem foPositions = new FilterOptionDataItem();
                            for (FilterOptionDataItem item : listFilterOption) {
                                if (item.getValue() == -1) {
                                    foPositions = item;
                                }
                                if (item.isItemSelected() && item.getCriteria() == enumFilterOptions.Positions.getValue()) {
                                    selectedCount += 1;
                                    if (countPosition == selectedCount) {
                                        foPositions.setItemSelected(true);
                                        isWorkPositionAll = "Y";
                                        refreshAdapter();
                                    }
                                }
                            }
                            break;
                    }
                    // Checking a row can complete the third group; check-all is only turned on
                    // here, never off.
                    if (isBranchAll.equals("Y") && isDepartmentAll.equals("Y") &&
                            isWorkPositionAll.equals("Y")) {
                        isCheckAll = "Y";
                        chkAll.setChecked(true);
                    }
                }
            }
        }
    };

    /**
     * Chooses the OT approval-type endpoint on the OT page and the general filter endpoint
     * otherwise; the callback appends the rows, applies defaults or restores the earlier choice,
     * and shows an error dialog on any failure.
     */
    private void getFilterOptionData() {
        Call<ResultOptionFilterDao> call;
        if (fromOTPage) {
            call = HttpManager.getInstance().getService().getFilterOptionsApprovalType(enumApprovalType.OT.getValue());
        } else {
            call = HttpManager.getInstance().getService().getFilterOptionsV2();
        }
        call.enqueue(new Callback<ResultOptionFilterDao>() {
            @Override
            public void onResponse(Call<ResultOptionFilterDao> call, Response<ResultOptionFilterDao> response) {
                if (response.isSuccessful()) {
                    ResultOptionFilterDao resultOptionFilterDao = response.body();
                    if (resultOptionFilterDao != null) {
                        if (resultOptionFilterDao.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            FilterOptionDataDao filterOptionDataDao = resultOptionFilterDao.getData();
                            if (filterOptionDataDao != null) {
                                // Rows are appended, not replacing earlier content, in the order
                                // branches, departments, positions that the rest of the class
                                // relies on.
                                listFilterOption.addAll(filterOptionDataDao.getBranches());
                                listFilterOption.addAll(filterOptionDataDao.getDepartments());
                                listFilterOption.addAll(filterOptionDataDao.getWorkPositions());
                                refreshAdapter();
                            }
                            // Runs even when the data part is null, in which case it works on
                            // whatever the list already holds.
                            getDefault(listFilterOption);
                            if (filterOptionDataDao != null) {
                                // Subtracts one row per list for its all entry; e.g. a branch list
                                // of 5 rows, one of them the all entry, gives countBranch 4.
                                countBranch = filterOptionDataDao.getBranches().size() - 1;
                                countDepartment = filterOptionDataDao.getDepartments().size() - 1;
                                countPosition = filterOptionDataDao.getWorkPositions().size() - 1;
                            }
                        } else {
                            Utils.showDialogError(getContext(), resultOptionFilterDao.getResultDao().getErrorDetail());
                        }
                    }
                } else {
                    Utils.showDialogError(getContext(), response.message());
                }
            }

            @Override
            public void onFailure(Call<ResultOptionFilterDao> call, Throwable t) {
                Utils.showDialogError(getContext(), t.getMessage());
            }
        });
    }

    /**
     * For a fresh filter it selects every row, sets all four flags to "Y" and stores the page's
     * default sort and ascending order; otherwise it restores the earlier choice.
     */
    private void getDefault(List<FilterOptionDataItem> listCheckboxItem) {
        if (filterSortBy == 0) {
            // The flags are set inside the loop, so on an empty list they keep their previous
            // values and chkAll is left unchanged.
            for (FilterOptionDataItem item : listCheckboxItem) {
                chkAll.setChecked(true);
                item.setItemSelected(chkAll.isChecked());
                isCheckAll = "Y";
                isBranchAll = "Y";
                isDepartmentAll = "Y";
                isWorkPositionAll = "Y";
            }
            if (fromOTPage) {
                // Matches the radio button initInstances checked for this page: Name on the OT
                // page, ClockIn otherwise.
                filterSortBy = enumSortType.Name.getValue();
            } else {
                filterSortBy = enumSortType.ClockIn.getValue();

            }

            filterInOrder = enumSortFormat.ASC.getValue();
        } else if (filterSortBy != 0) {
            setIsCheckedUI(listCheckboxItem);
        }
    }

    /**
     * Resets the per-group flags and empties the id lists but leaves isCheckAll alone; the lists
     * are the same objects that were handed to the host on an earlier apply.
     */
    private void clearData() {
        isBranchAll = "N";
        isDepartmentAll = "N";
        isWorkPositionAll = "N";
        branchList.clear();
        departmentList.clear();
        workPositionList.clear();
    }

    /**
     * Rebuilds the filter from the rows' current selection and sends it to the host; e.g. branch
     * rows 2 and 5 plus the branch all entry selected give isBranchAll "Y" and branchList [2, 5].
     */
    private void getChecked() {
        clearData();
        // isCheckAll is only raised here; when chkAll is off it keeps whatever the click handlers
        // last set.
        if (chkAll.isChecked()) {
            isCheckAll = "Y";
        }
        for (FilterOptionDataItem item : listFilterOption) {
            if (item.isItemSelected()) {
                enumFilterOptions filterOptions = enumFilterOptions.values()[item.getCriteria()];
                switch (filterOptions) {
                    case Branches:
                        if (item.getValue() == -1) {
                            isBranchAll = "Y";
                        } else {
                            branchList.add(item.getValue());
                        }
                        break;
                    case Departments:
                        if (item.getValue() == -1) {
                            isDepartmentAll = "Y";
                        } else {
                            departmentList.add(item.getValue());
                        }
                        break;
                    case Positions:
                        if (item.getValue() == -1) {
                            isWorkPositionAll = "Y";
                        } else {
                            workPositionList.add(item.getValue());
                        }
                        break;
                }
            }
        }
        ((FilterOptionTodayReportFragment.FragmentListener) getActivity()).onFilterOptionTodayReportItem(fromOTPage,
                filterSortBy, filterInOrder, branchList, departmentList, workPositionList, isCheckAll, isBranchAll,
                isDepartmentAll, isWorkPositionAll, mSelectedDate, mSelectedProject);
    }

    /**
     * Check-all toggles every row and the flags; the radio buttons only record the sort field or
     * order, and a view matches at most one branch of each chain.
     */
    private View.OnClickListener onClickedView = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == chkAll) {
                if (chkAll.isChecked()) {
                    for (FilterOptionDataItem item : listFilterOption) {
                        item.setItemSelected(chkAll.isChecked());
                    }
                    refreshAdapter();
                    isCheckAll = "Y";
                    isBranchAll = "Y";
                    isDepartmentAll = "Y";
                    isWorkPositionAll = "Y";
                } else {
                    for (FilterOptionDataItem item : listFilterOption) {
                        item.setItemSelected(chkAll.isChecked());
                    }
                    refreshAdapter();
                    isCheckAll = "N";
                    // Unchecking all also empties the id lists, so an apply right after sends
                    // empty lists.
                    clearData();
                }
            }
            if (v == rdoClockIn) {
                filterSortBy = enumSortType.ClockIn.getValue();
            } else if (v == rdoClockOut) {
                filterSortBy = enumSortType.ClockOut.getValue();
            } else if (v == rdoName) {
                filterSortBy = enumSortType.Name.getValue();
            } else if (v == rdoBranches) {
                filterSortBy = enumSortType.Branches.getValue();
            } else if (v == rdoDepartments) {
                filterSortBy = enumSortType.Departments.getValue();
            } else if (v == rdoPositions) {
                filterSortBy = enumSortType.Positions.getValue();
            }
            if (v == rdoAsc) {
                filterInOrder = enumSortFormat.ASC.getValue();
            } else if (v == rdoDesc) {
                filterInOrder = enumSortFormat.DESC.getValue();
            }
        }
    };

    /**
     * Adds the apply action whose selection is handled in onOptionsItemSelected.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflate the menu; this adds items to the action bar if it is present.
        inflater.inflate(R.menu.menu_apply, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        // Apply is the only point where the selection is sent to the host.
        if (id == R.id.action_apply) {
            getChecked();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Fetches the project list with the "Y" argument and shows it in a SelectionDialog with the
     * current project preselected; a choice updates mSelectedProject and the label but is only
     * sent to the host on apply.
     */
    private void showActiveProject() {
        final Call<ResultListWrapper<List<ProjectModel>>> call = HttpManager.getInstance().getService().getAllProject("Y");
        call.enqueue(new Callback<ResultListWrapper<List<ProjectModel>>>() {
            @Override
            public void onResponse(Call<ResultListWrapper<List<ProjectModel>>> call, Response<ResultListWrapper<List<ProjectModel>>> response) {
                // Any exception in handling the response, such as a null body, is caught and shown
                // only while the fragment is still attached.
                try {
                    if (response.isSuccessful()) {
                        final ResultListWrapper<List<ProjectModel>> body = response.body();

                        if (body.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {

                            mProjectList = body.getData().getData();

                            // The long project id is narrowed to int for the dialog's preselection
                            // argument.
                            SelectionDialog selectionDialog = new SelectionDialog<ProjectModel>().newInstance(getString(R.string.projects), "ProjectID", "ProjectName", mProjectList, (int) mSelectedProject);

                            selectionDialog.setOnDialogResultListener(object -> {
                                ProjectModel selectedProject = (ProjectModel) object;
                                // This id is what getChecked later passes to the host as
                                // selectedProject.
                                mSelectedProject = selectedProject.getProjectID();
                                tvProject.setText(selectedProject.getProjectName());
                            });

                            selectionDialog.show(getParentFragmentManager(), "SelectionDialog");

                        } else {
                            Utils.showCallServiceError(getContext(), body.getResultDao().getErrorDetail());
                        }
                    } else {
                        Utils.showCallServiceError(getContext(), response.message());
                    }
                } catch (Exception e) {
                    if (isAdded()) {
                        Utils.showCallServiceError(getContext(), e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<ResultListWrapper<List<ProjectModel>>> call, Throwable t) {
                // Uses the context held by Contextor for the string and toast, so it works even if
                // the fragment is no longer attached.
                Utils.showToast(Contextor.getInstance().getContext().getResources().getString(R.string.error_network));
                if (getActivity() != null && isAdded()) {

                }
            }
        });
    }

}
