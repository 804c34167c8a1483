/*
 * Starts the app's activities under Robolectric and checks each one hosts the right fragment,
 * returns results under the keys its caller reads, or shows some content. The big test builds an
 * intent per activity from a table of class plus key/value rows, routes each value through put to
 * the matching Intent extra, and starts the activity. It then idles the main looper until shows
 * finds a fragment or content, or 15 seconds pass. Failures are gathered, with appFrame naming the
 * first app stack frame, into one message, so a single run reports every broken screen.
 */
package com.dalsaren.humanos.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaren.humanos.AppTestSupport;
import com.dalsaren.humanos.R;
import com.dalsaren.humanos.constants.Constant;
import com.dalsaren.humanos.constants.EventBusMessage;
import com.dalsaren.humanos.constants.enumIssueType;
import com.dalsaren.humanos.databases.MasLocation;
import com.dalsaren.humanos.databases.Notification;
import com.dalsaren.humanos.fragments.ChangeShiftListFragment;
import com.dalsaren.humanos.fragments.PreviewSubstituteShiftFragment;
import com.dalsaren.humanos.fragments.SubstituteShiftApproveFragment;
import com.dalsaren.humanos.fragments.WarningLettersListFragment;
import com.dalsaren.humanos.jobs.DocumentSignJobsTest;
import com.dalsaren.humanos.managers.Contextor;
import com.dalsaren.humanos.models.result.ApprovalTaskItem;
import com.dalsaren.humanos.models.result.ExpenseModel;
import com.dalsaren.humanos.models.result.ExpenseTypeModel;
import com.dalsaren.humanos.models.result.RequestChangeShiftDetail;
import com.dalsaren.humanos.models.result.RequestVaccineRecordItem;
import com.dalsaren.humanos.models.result.TimeTableModel;
import com.dalsaren.humanos.models.result.item.ContactModel;
import com.dalsaren.humanos.models.result.item.CountryItem;
import com.dalsaren.humanos.models.result.item.ExpenseDetailModel;
import com.dalsaren.humanos.models.result.item.JobModel;
import com.dalsaren.humanos.models.result.item.MasAutoLocationDistanceModel;
import com.dalsaren.humanos.models.result.item.MasServiceTypes;
import com.dalsaren.humanos.models.result.item.ResignModel;
import com.dalsaren.humanos.models.result.item.TaskModel;
import com.dalsaren.humanos.models.result.item.TimeAttendanceDataItem;
import com.dalsaren.humanos.models.result.result.ContractRequestDataModel;
import com.google.gson.GsonBuilder;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ActivitiesStartTest {

    /**
     * Every test starts from AppTestSupport.resetApp, so one test's stored user or settings cannot
     * change another's result.
     */
    @Before
    public void setUp() throws Exception {
        AppTestSupport.resetApp();
    }

    /**
     * Explicit intent aimed at the given activity class, built on the test application context;
     * callers add extras to it.
     */
    private static Intent intent(Class<?> activity) {
        return new Intent(RuntimeEnvironment.getApplication(), activity);
    }

    /**
     * Reads whichever fragment sits in R.id.contentContainer; null when none is attached, which
     * makes the instanceof checks fail.
     */
    private static Fragment shownFragment(AppCompatActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.contentContainer);
    }

    /**
     * Host activities choose their fragment from the extras their starter sets.
     */
    @Test
    public void hostsShowTheFragmentTheirStarterAsksFor() {
        AppCompatActivity warnings = Robolectric.buildActivity(WarningLettersListActivity.class, intent(WarningLettersListActivity.class)).setup().get();
        assertTrue(shownFragment(warnings) instanceof WarningLettersListFragment);

        // The approver flag set on the intent must reach the fragment's own arguments, not just
        // the activity.
        Intent approver = intent(ChangeShiftListActivity.class).putExtra("EXTRA_IS_APPROVER_PAGE", true);
        Fragment changeShift = shownFragment(Robolectric.buildActivity(ChangeShiftListActivity.class, approver).setup().get());
        assertTrue(changeShift instanceof ChangeShiftListFragment);
        assertTrue(changeShift.getArguments().getBoolean("EXTRA_IS_APPROVER_PAGE"));

        // Same object id both times: EXTRA_IS_APPROVED true picks SubstituteShiftApproveFragment,
        // and leaving it out picks PreviewSubstituteShiftFragment.
        Intent toApprove = intent(PreviewSubstituteShiftActivity.class).putExtra("EXTRA_OBJ_ID", 7L).putExtra("EXTRA_IS_APPROVED", true);
        assertTrue(shownFragment(Robolectric.buildActivity(PreviewSubstituteShiftActivity.class, toApprove).setup().get()) instanceof SubstituteShiftApproveFragment);
        Intent own = intent(PreviewSubstituteShiftActivity.class).putExtra("EXTRA_OBJ_ID", 7L);
        assertTrue(shownFragment(Robolectric.buildActivity(PreviewSubstituteShiftActivity.class, own).setup().get()) instanceof PreviewSubstituteShiftFragment);
    }

    /**
     * Pickers are only created, not fully set up, and their callbacks are invoked directly; the
     * result intent is then read from the Robolectric shadow.
     */
    @Test
    public void pickersReturnTheChoiceUnderTheKeyTheCallerReads() {
        SelectCountryActivity country = Robolectric.buildActivity(SelectCountryActivity.class, intent(SelectCountryActivity.class)).create().get();
        CountryItem chosen = new CountryItem();
        country.onItemClicked(chosen);
        ShadowActivity shadow = shadowOf(country);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertTrue(shadow.getResultIntent().getSerializableExtra("OBJ_COUNTRY") instanceof CountryItem);

        // Index 3 goes in as EXTRA_ITEM_INDEX and must come back as RESULT_ITEM_INDEX 3; the -1
        // default makes a missing key fail the assertion.
        Intent period = intent(ChangeShiftPeriodDetailActivity.class).putExtra("EXTRA_ITEM_INDEX", 3);
        ChangeShiftPeriodDetailActivity detail = Robolectric.buildActivity(ChangeShiftPeriodDetailActivity.class, period).create().get();
        detail.onConfirmChangeShift(new RequestChangeShiftDetail());
        assertEquals(3, shadowOf(detail).getResultIntent().getIntExtra("RESULT_ITEM_INDEX", -1));

        JobSignActivity sign = Robolectric.buildActivity(JobSignActivity.class, intent(JobSignActivity.class)).create().get();
        // A 4x4 ARGB bitmap is enough to check that the signature comes back as a non-empty byte
        // array.
        sign.onSaveSignature(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        assertTrue(shadowOf(sign).getResultIntent().getByteArrayExtra("JOB_SIGN_BITMAP").length > 0);
    }

    @Test
    public void issueTypePickerListsTheTypesAndReturnsTheTappedOrdinal() {
        ChooseIssueTypeActivity activity = Robolectric.buildActivity(ChooseIssueTypeActivity.class, intent(ChooseIssueTypeActivity.class)).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The list shows one item fewer than enumIssueType has values.
        assertEquals(enumIssueType.values().length - 1, list.getAdapter().getItemCount());

        // Without a measure and layout pass the RecyclerView binds no view holders, and
        // findViewHolderForAdapterPosition would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // Clicking the first row's label must return Safety's ordinal under EXTRA_OBJ_ISSUE_TYPE.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvLeaveType).performClick();
        assertEquals(enumIssueType.Safety.ordinal(), shadowOf(activity).getResultIntent().getIntExtra("EXTRA_OBJ_ISSUE_TYPE", -1));
    }

    @Test
    public void webPagesLoadTheirPageOfTheSite() {
        // Contextor is initialised with the application before any Constant URL is read, the same
        // set-up ConstantUrlTest uses.
        Contextor.getInstance().init(RuntimeEnvironment.getApplication());
        // The menu id extra ends up in the query string: 229 gives Dispatcher.aspx?MenuID=229 on
        // the base website URL.
        Intent evaluation = intent(DispatcherWebViewActivity.class).putExtra("EXTRA_MENU_ID", 229);
        WebView dispatcher = Robolectric.buildActivity(DispatcherWebViewActivity.class, evaluation).setup().get().findViewById(R.id.webView);
        assertEquals(Constant.getBaseWebsiteUrl() + "/Dispatcher.aspx?MenuID=229", shadowOf(dispatcher).getLastLoadedUrl());

        WebView regulation = Robolectric.buildActivity(RegulationActivity.class, intent(RegulationActivity.class)).setup().get().findViewById(R.id.webView);
        assertEquals(Constant.getBaseWebsiteUrl() + "/Regulation.aspx", shadowOf(regulation).getLastLoadedUrl());
    }

    /**
     * Installs the PDF renderer and page shadows from DocumentSignJobsTest for this test only. The
     * test signs in once and then starts every activity in the table.
     */
    @Test
    @Config(shadows = {DocumentSignJobsTest.ShadowPdfRenderer.class, DocumentSignJobsTest.ShadowPdfPage.class})
    public void everyActivityShowsItsFragmentOrListWhenStartedAsItsStarterStartsIt() throws Exception {
        // try-with-resources closes the stub even when the final assertion throws.
        try (AutoCloseable stub = AppTestSupport.startStub()) {
            // Signing in first means every activity starts with a signed-in user, as it would when
            // reached from the main screen.
            AppTestSupport.signIn(AppTestSupport.USER, AppTestSupport.PASSWORD);
            Notification message = new Notification();
            message.setTitle("Holiday");
            message.setMessage("The office is closed on Friday.");
            // One time table with id 1, shared by the two rows that take a time-table list.
            ArrayList<TimeTableModel> timeTables = new ArrayList<>(List.of(json(TimeTableModel.class, "{TimeTableID: 1}")));
            // One expense object, reused by the expense detail and allowance detail rows.
            ExpenseModel expense = json(ExpenseModel.class, "{ExpenseID: 6001, UserID: 101, ExpenseTypeID: 1, ExpenseStatus: 1}");
            // Empty integer list, reused for the three filter lists; put sends empty lists to
            // putIntegerArrayListExtra.
            ArrayList<Integer> none = new ArrayList<>();
            // Each row is an activity class followed by extra key/value pairs, read two at a time
            // by the loop below. A row with an odd number of entries after the class would index
            // past its end.
            Object[][] starts = {
                    {AboutActivity.class},
                    {AddressExpenseDetailsActivity.class, "EXTRA_ENABLE_ADDRESS_EXPENSE_DETAIL", true, "EXTRA_EXPENSE_DETAIL", new ExpenseDetailModel(), "EXTRA_IS_CREATE_ADDRESS", true},
                    {ApproveFirstAidSelectItemActivity.class, "EXTRA_EXCLUDE_USERID", 1, "SELECT_TYPE", 3},
                    {ApproveRequestJobActivity.class, "JOB", json(JobModel.class, "{RequestJobStatus: 1}"), "EXTRA_IS_APPROVED", true},
                    {ApproveRequestJobListActivity.class, "EXTRA_IS_APPROVED", true},
                    {ApproveRequestLeaveRejectListActivity.class},
                    {ApprovedUnusualClockCheckActivity.class, "EXTRA_OBJ_ID", "1", "EXTRA_IS_APPROVED", true},
                    {AttendanceNotificationActivity.class, "EXTRA_OBJ_ID", "1"},
                    {AttendanceReportsActivity.class},
                    {AutoLocationDistanceActivity.class, "EXTRA_MAS_LOCATION_DISTANCE", new MasAutoLocationDistanceModel()},
                    {BeaconInfoActivity.class},
                    {BulkExpenseDetailActivity.class, "EXTRA_EXPENSE_STATUS", 0, "EXTRA_IS_ADD_OR_EDIT_MULTI_EXPENSE", true, "EXTRA_IS_APPROVED", false},
                    {BulkExpenseListActivity.class, "EXTRA_IS_APPROVED", false},
                    {ChangeAccountInfoActivity.class, "EXTRA_CHANGE_TYPE", 1},
                    {ChangeApproverActivity.class, "APP_TASK_ID", new ApprovalTaskItem(), "APPROVAL_TYPE", 1, "OBJ_ID", 1L},
                    {ChangeApproverSelectItemActivity.class, "SELECT_TYPE", 2},
                    {ChangePasswordActivity.class, "EXTRA_IS_FORCE_CHANGE", true, "EXTRA_USERNAME", AppTestSupport.USER, "EXTRA_PASSWORD", AppTestSupport.PASSWORD},
                    {ChangeShiftDetailActivity.class, "EXTRA_CHANGE_SHIFT_ID", 1L, "EXTRA_IS_APPROVE_VIEW", false},
                    {ChangeShiftListActivity.class, "EXTRA_IS_APPROVER_PAGE", false},
                    {ChangeShiftPeriodActivity.class, "EXTRA_CHANGE_SHIFT_ID", 1L, "EXTRA_CHANGE_SHIFT_STATUS", 1, "EXTRA_IS_APPROVE_VIEW", true},
                    {ChangeShiftPeriodDetailActivity.class, "EXTRA_CHANGE_SHIFT_PERIOD_DETAIL", json(RequestChangeShiftDetail.class, "{OnDate: '2026-12-01T00:00:00', FromTimeTableID: 1, ToTimeTableID: 1, IsDayOff: 'N'}"), "EXTRA_IS_CAN_EDIT", true, "EXTRA_ITEM_INDEX", 0, "EXTRA_TIME_TABLE_DEFAULT", 1L, "EXTRA_TIME_TABLE", timeTables},
                    {ChangeShiftPeriodListActivity.class, "EXTRA_IS_APPROVE", false},
                    {ChoiceReasonResignationActivity.class, "EXTRA_INDEX_RESIGNATION_REASON", 0},
                    {ChooseAvailableEmployeeActivity.class, "EXTRA_TIMEATTENDANCE_ID", 1L},
                    {ChooseDepartmentActivity.class},
                    {ChooseIssueLocationActivity.class, "EXTRA_ISSUE_TYPE_ID", 1},
                    {ChooseIssueTypeActivity.class},
                    {ChooseOtReasonActivity.class},
                    {ChooseProjectActivity.class},
                    {ChooseProjectTimeSheetActivity.class, "EXTRA_PROJECT_ID", 1L, "OBJ_CALLER_TYPE", 2},
                    {ChooseServiceSubTypeActivity.class, "SERVICE_SUB_TYPE_ID", 1L},
                    {ChooseServiceTypeActivity.class, "SERVICE_TYPE", new MasServiceTypes()},
                    {ChooseWorkReplaceActivity.class, "EXTRA_CHECK_WORK_REPLACES", "N", "EXTRA_USERID_REPLACEMENT_WORKER", 0L},
                    {CompanyMessageActivity.class, "EXTRA_OBJ", message},
                    {CompanyRuleActivity.class},
                    {ContactDetailActivity.class, "CONTACT", json(ContactModel.class, "{}")},
                    {ContactsActivity.class},
                    {ContractAcceptTermActivity.class, "EXTRA_OBJ_CONTRACT_ACCEPT_TERMS", new ContractRequestDataModel()},
                    {ContractDetailActivity.class, "EXTRA_REQUEST_CONTRACT_ID", 1},
                    {ContractListActivity.class},
                    {DiagnosticsActivity.class},
                    {DispatcherWebViewActivity.class, "EXTRA_MENU_ID", 229},
                    {EditMasterLocationActivity.class, "LOCATION", new MasLocation()},
                    {ExpenseDetailActivity.class, "EXTRA_OBJ", expense, "EXTRA_IS_APPROVED", false, "EXTRA_EXPENSE_STATUS", 0},
                    {ExpenseListActivity.class, "EXTRA_IS_APPROVED", false},
                    {ExpenseTypeActivity.class, "EXTRA_OBJ_ONLINE_ITEM_LIST", new ArrayList<>(List.of(new ExpenseTypeModel()))},
                    {ExternalLinkActivity.class},
                    {FaceRecognitionActivityKt.class},
                    {FilterOptionTodayReportActivity.class, "FROM_OT_PAGE", true, "FILTER_INORDER", 0, "FILTER_SORT_BY", 0, "IS_CHECK_ALL", "Y", "BRANCH_LIST", none, "DEPARTMENT_LIST", none, "WORK_POSITION_LIST", none},
                    {FirstAidDetailActivity.class, "EXTRA_FIRST_AID_ID", 0, "EXTRA_IS_APPROVED", false, "EXTRA_MODE", 0},
                    {FirstAidListActivity.class, "EXTRA_IS_APPROVED", false},
                    {HMOS_NewWelfareListActivity.class, "EXTRA_IS_APPROVED", false},
                    {HTMLMessageActivity.class, "EXTRA_OBJ", message},
                    {IncomeAcknowledgmentDetailActivity.class, "EXTRA_INSTALLMENTID", 1L},
                    {IncomeAcknowledgmentListActivity.class, "NEED_IDENTITY_VERIFY", false},
                    {InnerMessageActivity.class, "EXTRA_OBJ", message},
                    {IssueReportMenuActivity.class},
                    {JobListActivity.class, "EXTRA_IS_APPROVED", false},
                    {JobSignActivity.class},
                    {KCAR_NewWelfareListActivity.class, "EXTRA_IS_APPROVED", false},
                    {KCAR_RequestResignationDetailActivity.class, "EXTRA_REQUEST_RESIGNATION_ID", 1, "EXTRA_OBJ_REQUEST_RESIGNATION", new ResignModel(), "EXTRA_IS_APPROVE_RESIGNATION", false},
                    {LanguageListActivity.class},
                    {LeaveApproveActivity.class, "EXTRA_LEAVE_ID", 1L},
                    {LeaveDetailActivity.class, "LEAVE_ID", 0, "LEAVE_INIT_DATE_MILLIS", System.currentTimeMillis()},
                    {LeaveListApproveActivity.class, "EXTRA_IS_APPROVED", true},
                    {LoginActivity.class},
                    {MFASettingAuthAppActivity.class},
                    {ManualActivity.class},
                    {MapActivity.class},
                    {MasterDataActivity.class},
                    {MasterLocationActivity.class},
                    {MasterProjectActivity.class},
                    {NewServiceListActivity.class, "EXTRA_IS_APPROVED", false},
                    {NewServiceMenuActivity.class},
                    {NotificationListActivity.class},
                    {OverTimeDetailActivity.class, "EXTRA_MODE", 1, "EXTRA_REQ_ID", 0, "EXTRA_REQ_INIT_DATE_MILLIS", System.currentTimeMillis()},
                    {OverTimeListActivity.class, "EXTRA_IS_APPROVED", false},
                    {PassCodeActivity.class, "PASS_CODE_ACTION", 2},
                    {PaySlipActivity.class},
                    {PersonalInfoActivity.class},
                    {PreviewJobActivity.class, "TASK", json(TaskModel.class, "{ProjectId: 11}")},
                    {PreviewLeaveActivity.class, "EXTRA_LEAVE_ID", 1L},
                    {PreviewSubstituteShiftActivity.class, "EXTRA_OBJ_ID", 1L, "EXTRA_IS_APPROVED", false},
                    {QRCodeMasterLocationActivity.class},
                    {QRCodePreviewActivity.class, "EXTRA_ALIAS_NAME", "Gate", "EXTRA_QR_CODE_TEXT", "LOC-1", "EXTRA_LOCATION_ID", 1L},
                    {RegulationActivity.class},
                    {RequestAllowanceDetailActivity.class, "EXTRA_OBJ", expense, "EXTRA_IS_APPROVED", false},
                    {RequestAttendanceListActivity.class, "EXTRA_IS_APPROVED", false, "EXTRA_IS_MY_REQUEST_ATTENDANCE", true},
                    {RequestDocumentListActivity.class, "EXTRA_FRAGMENT_MODE", 3},
                    {RequestLoginActivity.class, "EXTRA_USERID", 1, "EXTRA_FILENAME", "face.jpg", "EXTRA_IS_AUTO_APPROVE", false},
                    {RequestResignationDetailActivity.class, "EXTRA_REQUEST_RESIGNATION_ID", 1},
                    {RequestResignationListActivity.class},
                    {RequestTimeSheetActivity.class},
                    {RequestTimeSheetDetailActivity.class, "EXTRA_TIMESHEET_ID", 1L, "EXTRA_TIMESHEET_DETAIL_ID", 1L, "EXTRA_TIMESHEET_DETAIL_MONTH", System.currentTimeMillis(), "EXTRA_TIMESHEET_APPROVE", false, "EXTRA_TIMESHEET_STATUS", 0},
                    {SYNTEC_OverTimeDetailActivity.class, "EXTRA_MODE", 2, "EXTRA_REQ_ID", 1L},
                    {SelectCountryActivity.class},
                    {SelectLocationActivity.class, "OBJ_CALLER_TYPE", 2},
                    {SelectLocationNewUIActivity.class, SelectLocationNewUIActivity.OBJ_CALLER_TYPE, SelectLocationNewUIActivity.CALL_FROM_MAIN_CLOCKCHECK},
                    {SelectLocationDistanceActivity.class, "EXTRA_REQUEST_TYPE", 1},
                    {SelectTimeTableActivity.class, "EXTRA_OBJ", 1L, "EXTRA_OBJ_LIST", timeTables},
                    {SettingActivity.class},
                    {SubstituteShiftDetailActivity.class, "EXTRA_REQ_ID", 1L},
                    {SubstituteShiftListActivity.class, "EXTRA_IS_APPROVED", false},
                    {SummariesOTApproveActivity.class},
                    {TimeSheetListActivity.class, "EXTRA_TIMESHEET_APPROVAL", true},
                    {TodayReportActivity.class},
                    {TrackNewServiceListActivity.class, "EXTRA_IS_APPROVED", false},
                    {UnusualClockTimeActivity.class, "TIME_ATTENDANCE", json(TimeAttendanceDataItem.class, "{OnDate: '2026-12-01T00:00:00', ValidClockInTime: '2026-12-01T08:30:00', ValidClockOutTime: '2026-12-01T17:30:00'}"), "SUBMIT_TYPE", 1, "OPTION_TYPE", 1},
                    {UserLocationActivity.class, "EXTRA_TIME_ATTENDANCE_ID", 1},
                    {VaccineRecordDetailActivity.class, "EXTRA_OBJ_ID", 0L, "EXTRA_OBJ", new RequestVaccineRecordItem()},
                    {VaccineRecordListActivity.class, "EXTRA_IS_APPROVED", false},
                    {ViewProfileActivity.class},
                    {WarningLettersDetailActivity.class, "EXTRA_WARNING_ID", 1},
                    {WarningLettersListActivity.class},
                    {WorkPositionHierarchyListActivity.class},
                    {WorkTimeAuditReportActivity.class},
            };
            // Collects one line per failing activity instead of stopping at the first, so one run
            // lists them all.
            StringBuilder failures = new StringBuilder();
            for (Object[] start : starts) {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> type = (Class<? extends Activity>) start[0];
                Intent intent = intent(type);
                for (int i = 1; i < start.length; i += 2) {
                    // put runs outside the try, so a value that is neither a list, Parcelable nor
                    // Serializable aborts the whole test instead of being recorded.
                    put(intent, (String) start[i], start[i + 1]);
                }
                try {
                    // setup() runs create, start, resume and visible, so any content shown on
                    // first display is already requested.
                    Activity activity = Robolectric.buildActivity(type, intent).setup().get();
                    // BeaconInfoActivity is the one row that gets an extra step: after setup a
                    // DidRangeBeaconsInRegion message is posted on the default EventBus before the
                    // content check.
                    if (type == BeaconInfoActivity.class) {
                        EventBus.getDefault().post(new EventBusMessage(EventBusMessage.enumTopic.DidRangeBeaconsInRegion, null, "100", "1"));
                    }
                    // Polls for up to 15 seconds, idling the paused main looper and sleeping 20 ms
                    // each round, so posted main-thread work and results arriving from other
                    // threads can land.
                    long end = System.currentTimeMillis() + 15000;
                    while (!shows(activity) && System.currentTimeMillis() < end) {
                        shadowOf(Looper.getMainLooper()).idle();
                        Thread.sleep(20);
                    }
                    // Timing out without a fragment or content counts as a failure, not an
                    // exception.
                    if (!shows(activity)) {
                        failures.append(type.getSimpleName()).append(": shows nothing\n");
                    }
                } catch (Throwable e) {
                    // Any Throwable, errors included, is recorded with the first app frame, so one
                    // crashing screen does not hide the rest.
                    failures.append(type.getSimpleName()).append(": ").append(e).append(appFrame(e)).append('\n');
                }
            }
            // Passes only when no activity failed; otherwise the message lists each failing class
            // with its reason.
            assertEquals("", failures.toString());
        }
    }

    /**
     * Gson set to the app's JsonDateTimeFormat, so date strings in the table parse into date
     * fields. Gson's fromJson also accepts the unquoted keys and single quotes used here.
     */
    private static <T> T json(Class<T> type, String json) {
        return new GsonBuilder().setDateFormat(Constant.JsonDateTimeFormat).create().fromJson(json, type);
    }

    @SuppressWarnings("unchecked")
    private static void put(Intent intent, String key, Object value) {
        // Routing order matters: a non-empty list whose first element is Parcelable goes as a
        // Parcelable list. Any other list, including an empty one, goes as an Integer list.
        if (value instanceof ArrayList && !((ArrayList<?>) value).isEmpty() && ((ArrayList<?>) value).get(0) instanceof Parcelable) {
            intent.putParcelableArrayListExtra(key, (ArrayList<Parcelable>) value);
        } else if (value instanceof ArrayList) {
            intent.putIntegerArrayListExtra(key, (ArrayList<Integer>) value);
        } else if (value instanceof Parcelable) {
            // Parcelable is checked before Serializable, so an object that is both goes as
            // Parcelable.
            intent.putExtra(key, (Parcelable) value);
        } else {
            // Everything else, including boxed ints, longs, booleans and Strings, is stored
            // through the Serializable overload; any other type throws ClassCastException.
            intent.putExtra(key, (Serializable) value);
        }
    }

    private static boolean shows(Activity activity) {
        // Any attached fragment counts as showing something, even before its views fill.
        if (activity instanceof FragmentActivity && !((FragmentActivity) activity).getSupportFragmentManager().getFragments().isEmpty()) {
            return true;
        }
        // Otherwise the whole view tree under the window's decor view is searched.
        return hasContent(activity.getWindow().getDecorView());
    }

    private static boolean hasContent(View view) {
        // A RecyclerView counts only with a non-null adapter holding at least one item; its
        // children are not searched.
        if (view instanceof RecyclerView) {
            RecyclerView.Adapter<?> adapter = ((RecyclerView) view).getAdapter();
            return adapter != null && adapter.getItemCount() > 0;
        }
        // A WebView counts once it has loaded any URL, read through the Robolectric shadow.
        if (view instanceof WebView) {
            return shadowOf((WebView) view).getLastLoadedUrl() != null;
        }
        // By operator precedence, any view with id previewView counts, while ivQRCodePreview
        // counts only once it has a drawable.
        if (view.getId() == R.id.previewView || view.getId() == R.id.ivQRCodePreview && ((ImageView) view).getDrawable() != null) {
            return true;
        }
        // Depth-first search of children that stops at the first view with content.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasContent(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    private static String appFrame(Throwable e) {
        // Walks the cause chain from the outer throwable inward and returns the first stack frame
        // in the app's own package. When that frame comes from a cause, the cause is named too;
        // with no app frame, the result is "".
        for (Throwable t = e; t != null; t = t.getCause()) {
            for (StackTraceElement frame : t.getStackTrace()) {
                if (frame.getClassName().startsWith("com.dalsaren.humanos")) {
                    return " at " + frame + (t == e ? "" : " (cause " + t + ")");
                }
            }
        }
        return "";
    }
}
