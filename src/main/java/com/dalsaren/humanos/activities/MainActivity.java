/*
 * The main home screen: it applies the project-site theme, builds the tab pager and navigation
 * drawer, and routes the user to other screens. The pager holds clock-check, calendar and leave
 * tabs for a user flagged active for the resign check; any other user gets a single untitled
 * pay-slip page with the tab strip hidden. Drawer item visibility comes from environment flags
 * read through DBUtils, and the item selected picks the screen to start. Between onStart and
 * onStop the activity listens on EventBus for sticky messages: an HTTP 401 opens a session-expired
 * dialog, and a data update refreshes the drawer profile, menu and counters. Both logout paths
 * drop and recreate every database table, clear preferences, rebuild the HTTP service and restart
 * the login screen in a fresh task.
 */
package com.dalsaren.humanos.activities;

import android.Manifest;
import android.animation.Animator;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.dalsaren.humanos.MainApplication;
import com.dalsaren.humanos.R;
import com.dalsaren.humanos.constants.Constant;
import com.dalsaren.humanos.constants.EventBusMessage;
import com.dalsaren.humanos.constants.enumAppProjectSite;
import com.dalsaren.humanos.constants.enumChangeShiftPeriodStatus;
import com.dalsaren.humanos.constants.enumFragmentMode;
import com.dalsaren.humanos.constants.enumMobileLogType;
import com.dalsaren.humanos.constants.enumNotificationSubType;
import com.dalsaren.humanos.constants.enumNotificationType;
import com.dalsaren.humanos.constants.enumSyncErrorCode;
import com.dalsaren.humanos.databases.DaoMaster;
import com.dalsaren.humanos.databases.DaoSession;
import com.dalsaren.humanos.databases.Notification;
import com.dalsaren.humanos.fragments.CalendarFragment;
import com.dalsaren.humanos.fragments.ClockCheckFragment;
import com.dalsaren.humanos.fragments.LeaveListFragment;
import com.dalsaren.humanos.fragments.PaySlipFragment;
import com.dalsaren.humanos.managers.Contextor;
import com.dalsaren.humanos.managers.CustomDialog;
import com.dalsaren.humanos.managers.DBUtils;
import com.dalsaren.humanos.managers.HttpManager;
import com.dalsaren.humanos.managers.LocaleUtils;
import com.dalsaren.humanos.managers.PreferenceManager;
import com.dalsaren.humanos.managers.SyncManager;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.ResultDataDao;
import com.dalsaren.humanos.models.result.ResultWaitForApproveCounter;
import com.dalsaren.humanos.models.result.item.ContactDataItem;
import com.dalsaren.humanos.views.adapters.PageTitleFragmentAdapter;
import com.dalsaren.humanos.views.widgets.CircleTransform;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends AppCompatActivity {

    /**
     * Intent extra key for a parcelable Notification. onCreate handles it only on first creation,
     * which is when savedInstanceState is null.
     */
    public static final String EXTRA_NOTIFICATION_ITEM = "EXTRA_NOTIFICATION_ITEM";

    /**
     * Pager positions. They match the order setupViewPager adds fragments for an active user. When
     * the user is not active, the pay-slip page sits at index 0, so PAGE_CLOCKCHECK also names
     * that page and setVisibleMainFabButton checks the same flag to tell them apart.
     */
    public static final int PAGE_CLOCKCHECK = 0;
    public static final int PAGE_CALENDAR = 1;
    public static final int PAGE_LEAVE = 2;

    /**
     * Floating-menu rows. They are positioned by showFabMenuFragmentCalendar and hidden by
     * dismissFabMenuFragmentCalendar. lytFabDisableBg is an overlay shown while the menu is open;
     * clicking it closes the menu through clickListener.
     */
    public LinearLayout lytFabDisableBg;
    public LinearLayout lytFabMenuJob;
    public LinearLayout lytFabMenuLeave;
    public LinearLayout lytFabMenuOt;
    private LinearLayout lyt_nav_header_background;
    private ImageView image;
    private TextView tvNickName;
    private TextView tvName;

    /**
     * The main floating button. setVisibleMainFabButton controls its visibility per page, and
     * clickListener lets it toggle the calendar menu only on PAGE_CALENDAR.
     */
    public FloatingActionButton mainFabButton;
    // fab click states
    boolean mIsFabOpen = false;

    private Toolbar toolbar;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private ActionBarDrawerToggle mDrawerToggle;
    private DrawerLayout drawerLayout;
    private NavigationView navView;

    private static final String TAG = "Beacon";
    /**
     * Filled only inside allPermissionsGranted, and only on Android 12 (API S) or newer.
     * requestPermissions in onCreate runs only after allPermissionsGranted has returned false,
     * which can only happen once this array is set.
     */
    private String[] REQUIRED_PERMISSIONS;
    /**
     * Request code that onRequestPermissionsResult matches to recognise the answer to the request
     * made in onCreate.
     */
    private final int REQUEST_CODE_PERMISSIONS = 1001;

    private final boolean isSearch = false;

    /**
     * Guards against stacking session-expired dialogs when several 401 errors arrive. It is set
     * when the dialog opens and cleared only in that dialog's OK handler.
     */
    private boolean isShowHighPriorityDialog = false;

    /**
     * Static overtime flag, rewritten on every onCreate. enableMenu reads it to show the overtime
     * entries, and showFabMenuFragmentCalendar reads it to decide whether the overtime row
     * appears.
     */
    public static boolean UseOverTime;

    /**
     * Built only when the UseAdmob environment flag is on. Each call to initBannerAdmob replaces
     * it with a new instance.
     */
    public AdView adView;
    public LinearLayout lytAdmobBanner;

    public MainActivity() {
        // Runs at construction, before onCreate, so the locale handling in LocaleUtils is applied
        // before any resources are loaded for this screen.
        LocaleUtils.updateConfig(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before initInstances because enableMenu, called from setupDrawerLayout, and the
        // floating menu both read the static field.
        UseOverTime = DBUtils.getBoolEnvironment("UseOvertime", true);

        // The site decides the theme overlay here, and later the title, the tab colour, the drawer
        // header background and several drawer routes.
        enumAppProjectSite appProjectSite = PreferenceManager.getInstance().getAppProjectSite();

        // Theme styles must be applied before super.onCreate and setContentView so the inflated
        // layout picks them up. Site values without a case keep the theme the activity already
        // has.
        switch (appProjectSite) {
            case HumanOS:
                Resources.Theme theme = getTheme();
                theme.applyStyle(R.style.BaseTheme_HumanOS_Rebrand, true);
                break;
            case KCAR:
                Resources.Theme theme_kcar = getTheme();
                theme_kcar.applyStyle(R.style.BaseTheme_KCAR, true);
                break;
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Only the first creation dispatches the notification. When the activity is recreated
        // after a configuration change, savedInstanceState is non-null, which prevents opening the
        // target screen a second time.
        if (savedInstanceState == null && getIntent().hasExtra(EXTRA_NOTIFICATION_ITEM)) {
            // handleOpenNotificationItem runs on a new background thread rather than the main
            // thread.
            new Thread(new Runnable() {
                public void run() {
                    handleOpenNotificationItem();
                }
            }).start();
        }

        // Must follow setContentView because initInstances looks up views in the inflated layout.
        initInstances();

        // Only a user active for the resign check is asked for permissions. allPermissionsGranted
        // fills REQUIRED_PERMISSIONS before requestPermissions reads it.
        if (PreferenceManager.getInstance().getIsActiveForCheckResign()) {
            if (!allPermissionsGranted()) {
                ActivityCompat.requestPermissions(this, REQUIRED_PERMISSIONS, REQUEST_CODE_PERMISSIONS);
            }
        }

    }

    /**
     * Wires views and listeners in a fixed order. The drawer is set up before prepareActionBar
     * because settingDrawer hands drawerLayout and the toolbar to the toggle. The pager gets its
     * adapter before the tabs are attached to it.
     */
    private void initInstances() throws NullPointerException {
        // >- Find toolbar view
        toolbar = findViewById(R.id.toolbar_viewpager);
        // Lookups by id throw NullPointerException at the setOnClickListener calls below if the
        // layout lacks these views.
        mainFabButton = findViewById(R.id.fab);
        lytFabDisableBg = findViewById(R.id.lytFabDisableBg);
        lytFabMenuJob = findViewById(R.id.lytFabMenuAddJob);
        lytFabMenuLeave = findViewById(R.id.lytFabMenuAddLeave);
        lytFabMenuOt = findViewById(R.id.lytFabMenuRequestOT);
        lytAdmobBanner = findViewById(R.id.lyt_Admob_banner);

        // Both views share clickListener, which branches on view identity.
        mainFabButton.setOnClickListener(clickListener);
        lytFabDisableBg.setOnClickListener(clickListener);

        // Loads the drawer header profile and sets menu visibility before the action bar and
        // toggle are created.
        setupDrawerLayout();
        prepareActionBar(toolbar);

        // >- Init viewpager
        viewPager = findViewById(R.id.viewpager);
        // A limit of 3 keeps the neighbouring fragments alive. With at most three pages, switching
        // tabs never destroys a tab's fragment.
        viewPager.setOffscreenPageLimit(3);
        // Adds either three tab fragments or the single pay-slip fragment, depending on the
        // resign-check flag.
        setupViewPager(viewPager);

        // >- Init tab
        tabLayout = findViewById(R.id.tabs);

        // Tabs are linked to the pager and shown only for an active user. Otherwise the tab strip
        // is gone and the single page is reached without tabs.
        if (PreferenceManager.getInstance().getIsActiveForCheckResign()) {
            tabLayout.setupWithViewPager(viewPager);
            tabLayout.setVisibility(View.VISIBLE);
        } else {
            tabLayout.setVisibility(View.GONE);
        }

        // Installs the listener that closes the floating menu and tells the chosen tab to load
        // when the user switches tabs.
        setupTabClick(); // add tab clicks

        // Reads UseAdmob and either shows a freshly loaded banner or empties and hides the banner
        // container.
        initBannerAdmob();

        Utils.systemBarLolipop(this);

        // getSupportActionBar is non-null here because prepareActionBar has already installed the
        // toolbar. Title and tab colour follow the same site value used for the theme in onCreate.
        enumAppProjectSite appProjectSite = PreferenceManager.getInstance().getAppProjectSite();
        switch (appProjectSite) {
            case HumanOS:
                getSupportActionBar().setTitle(R.string.app_name);
                tabLayout.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                break;
            case KCAR:
                getSupportActionBar().setTitle(R.string.app_name_kcar);
                tabLayout.setBackgroundColor(getResources().getColor(R.color.navColorPrimary));
                break;
        }
    }

    /**
     * Public, so it can be called again later. removeAllViews runs on both branches so repeated
     * calls never stack old banners in lytAdmobBanner.
     */
    public void initBannerAdmob() {

        // Off unless the environment sets UseAdmob to true.
        boolean useAdmob = DBUtils.getBoolEnvironment("UseAdmob", false);

        if (useAdmob) {
            adView = new AdView(getApplicationContext());
            adView.setAdUnitId("YOUR_ADMOB_BANNER_AD_UNIT_ID");
            // SMART_BANNER lets the ad size adapt to the screen width.
            adView.setAdSize(AdSize.SMART_BANNER);
            AdRequest adRequest = new AdRequest.Builder().build();
            lytAdmobBanner.removeAllViews();
            adView.loadAd(adRequest);
            lytAdmobBanner.addView(adView);
            lytAdmobBanner.setVisibility(View.VISIBLE);
        } else {
            lytAdmobBanner.removeAllViews();
            lytAdmobBanner.setVisibility(View.GONE);
        }
    }

    private void handleOpenNotificationItem() {
        // Reads the notification passed by whoever started this activity. The read time is
        // reported through Utils before any screen is opened.
        final Notification item = getIntent().getParcelableExtra(EXTRA_NOTIFICATION_ITEM);
        Utils.remoteUpdateReadTime(item);

        // Enum.valueOf throws IllegalArgumentException if the stored type string matches no
        // constant. A type with no case below opens nothing.
        enumNotificationType notificationType = enumNotificationType.valueOf(item.getNotificationType());

        switch (notificationType) {
            case NormalMessage:
            case UrgentMessage:
            case Pin:
                // Message-style notifications all open the company message screen with the whole
                // item attached.
                Intent intent = new Intent(this, CompanyMessageActivity.class);
                intent.putExtra(CompanyMessageActivity.EXTRA_OBJ, item);
                startActivity(intent);
                break;
            case InnerMessage:
            case Evaluation:
                // An inner message or evaluation with the PayrollAcknowledgment subtype opens the
                // acknowledgment list without the item. Every other subtype opens the inner
                // message screen with the item.
                if (item.getNotificationSubType() == enumNotificationSubType.PayrollAcknowledgment.getValue()) {
                    startActivity(new Intent(this, IncomeAcknowledgmentListActivity.class));
                } else {
                    Intent intent1 = new Intent(this, InnerMessageActivity.class);
                    intent1.putExtra(InnerMessageActivity.EXTRA_OBJ, item);
                    startActivity(intent1);
                }
                break;
            case LeaveRequest:
            case LeaveApprove:
            case LeaveApprovedAlert:
                // Leave, expense, overtime, shift, document, job and service notifications are
                // handed to Utils helpers, which receive this activity and the item.
                Utils.openLeaveApprove(this, item);
                break;
            case ExpenseRequest:
            case ExpenseApprove:
                Utils.openExpense(this, item);
                break;
            case OTRequest:
            case OTApprove:
                Utils.openRequestOvertime(this, item);
                break;
            case ChangeShiftPeriodRequested:
            case ChangeShiftPeriodApproved:
                // Requested and approved cases open the same screen. The content key is converted
                // with Long.valueOf, the status is fixed to Waiting, and the approve-view flag is
                // always true. A non-numeric key throws NumberFormatException.
                Intent changeShiftPeriodIntent = new Intent(this, ChangeShiftPeriodActivity.class);
                changeShiftPeriodIntent.putExtra("EXTRA_CHANGE_SHIFT_ID", Long.valueOf(item.getContentPrimaryKey()));
                changeShiftPeriodIntent.putExtra("EXTRA_CHANGE_SHIFT_STATUS", enumChangeShiftPeriodStatus.Waiting.getValue());
                changeShiftPeriodIntent.putExtra("EXTRA_IS_APPROVE_VIEW", true);
                startActivity(changeShiftPeriodIntent);
                break;
            case ChangeShiftRequest:
            case ChangeShiftApprove:
                Utils.openRequestChangeShift(this, item);
                break;
            case RequestLeaveReject:
            case ApproveRequestLeaveReject:
                Utils.openRequestLeaveReject(this, item);
                break;
            case RequestDocument:
            case ApproveDocument:
                Utils.openRequestDocument(this, item);
                break;
            case RequestSubstituteShift:
            case ApproveSubstituteShift:
            case NotifySubstituteShift:
                Utils.openRequestSubstituteShift(this, item);
                break;
            case JobRequested:
            case JobApproved:
                Utils.openRequestJob(this, item);
                break;
            case ServiceRequested:
            case ServiceApproved:
                Utils.openRequestNewService(this, item);
                break;
            case StampAttendanceClockIn:
            case StampAttendanceClockOut:
            case StampAttendanceNA:
                Intent intent1 = new Intent(this, AttendanceNotificationActivity.class);
                // The attendance screen receives the content key as the raw string, not parsed.
                intent1.putExtra("EXTRA_OBJ_ID", item.getContentPrimaryKey());
                startActivity(intent1);
                break;
            case RequestUnusualClockCheck:
            case ApproveUnusualClockCheck:
                // The unusual clock-check screen opens in approve mode for both the request and
                // approve types.
                Intent intent2 = new Intent(this, ApprovedUnusualClockCheckActivity.class);
                intent2.putExtra("EXTRA_OBJ_ID", item.getContentPrimaryKey());
                intent2.putExtra("EXTRA_IS_APPROVED", true);
                startActivity(intent2);
                break;
            case HTMLMessage:
                // The HTML message screen receives the item under InnerMessageActivity.EXTRA_OBJ,
                // so it must read that same key.
                Intent intent3 = new Intent(this, HTMLMessageActivity.class);
                intent3.putExtra(InnerMessageActivity.EXTRA_OBJ, item);
                startActivity(intent3);
                break;
            case RequestAbnormalityReport:
            case ApproveAbnormalityReport:
                Utils.openRequestAbnormalityReport(this, item);
                break;
            case RequestContract:
                Intent intent4 = new Intent(this, ContractDetailActivity.class);
                // Integer.parseInt means the content key must be a decimal int. For example, "42"
                // passes 42, while an empty or non-numeric key throws NumberFormatException. The
                // resignation and warning cases parse the key the same way.
                intent4.putExtra("EXTRA_REQUEST_CONTRACT_ID", Integer.parseInt(item.getContentPrimaryKey()));
                startActivity(intent4);
                break;
            case RequestResignation:
                // The site is read fresh here. KCAR goes through the Utils helper; every other
                // site opens the resignation detail screen with the parsed id.
                enumAppProjectSite appProjectSite = PreferenceManager.getInstance().getAppProjectSite();
                if (appProjectSite == enumAppProjectSite.KCAR) {
                    Utils.openRequestResignation(this, item);
                } else {
                    Intent intent5 = new Intent(this, RequestResignationDetailActivity.class);
                    intent5.putExtra("EXTRA_REQUEST_RESIGNATION_ID", Integer.parseInt(item.getContentPrimaryKey()));
                    startActivity(intent5);
                }
                break;
            case Warning:
                Intent intent6 = new Intent(this, WarningLettersDetailActivity.class);
                intent6.putExtra("EXTRA_WARNING_ID", Integer.parseInt(item.getContentPrimaryKey()));
                startActivity(intent6);
                break;
        }

        // Writes the item's string form to standard output after dispatch.
        System.out.println("Notification Data: " + item);

    }

    private void settingDrawer() {
        // The toggle ties the toolbar's hamburger icon to the drawer. Each time the drawer
        // finishes opening, the wait-for-approve counters are refreshed from the server.
        mDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);

                // The cached counts are shown at once and shown again when the server reply
                // arrives.
                getWaitForApproveCounter();
            }
        };
        // Registers the toggle as the drawer listener. Its icon state is synced later in
        // onPostCreate.
        drawerLayout.setDrawerListener(mDrawerToggle);
    }

    /**
     * Binds the drawer header views, sets the header background per site, loads the profile,
     * applies menu visibility, and installs the item-selection router.
     */
    private void setupDrawerLayout() {
        //_DrawerLayout
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        navView = findViewById(R.id.nav_view);
        // Index 0 is the first header view of the navigation view; the header views are looked up
        // inside it.
        View hView = navView.getHeaderView(0);
        image = (ImageView) hView.findViewById(R.id.image);
        tvNickName = (TextView) hView.findViewById(R.id.tvTitle);
        tvName = (TextView) hView.findViewById(R.id.tvName);
        lyt_nav_header_background = (LinearLayout) hView.findViewById(R.id.lytNavHeaderBackground);

        // This local is captured by the selection listener below. The resignation cases therefore
        // use the site read here, when the drawer was built, not a value read at click time.
        enumAppProjectSite appProjectSite = PreferenceManager.getInstance().getAppProjectSite();

        switch (appProjectSite) {
            case HumanOS:
                lyt_nav_header_background.setBackgroundResource(R.drawable.background_drawer_humanos);
                break;
            case KCAR:
                lyt_nav_header_background.setBackgroundResource(R.drawable.background_drawer_kcar);
                break;
        }

        // Both calls run again on a DATA_UPDATED event so the header and menu follow refreshed
        // data.
        loadProfileOnDrawer();
        enableMenu();

        // Header taps go to clickListener, which opens the profile only for an active user.
        image.setOnClickListener(clickListener);
        tvNickName.setOnClickListener(clickListener);
        tvName.setOnClickListener(clickListener);

        image.setOnClickListener(clickListener);
        tvNickName.setOnClickListener(clickListener);
        tvName.setOnClickListener(clickListener);

        // Closes the drawer first, then starts the screen for the selected id and returns true so
        // the item counts as handled. Ids with no case fall through to return false.
        navView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                drawerLayout.closeDrawers();

                Intent i;

                switch (menuItem.getItemId()) {
                    case R.id.nav_profile:
                        //navigate - view profile
                        i = new Intent(MainActivity.this, ViewProfileActivity.class);
                        startActivity(i);
                        return true;
                    case R.id.nav_contact:
                        //navigate - contact
                        i = new Intent(MainActivity.this, ContactsActivity.class);
                        startActivity(i);
                        return true;
                    case R.id.nav_notification:
                        //navigate - notification
                        i = new Intent(MainActivity.this, NotificationListActivity.class);
                        startActivity(i);
                        return true;
                    case R.id.nav_request_attendance:
                        //navigate - Attendance
                        i = new Intent(MainActivity.this, RequestAttendanceListActivity.class);
                        // One list screen serves both the user's own requests and the approver
                        // queue. The two boolean extras select the mode, and
                        // nav_approval_attendance passes them inverted.
                        i.putExtra("EXTRA_IS_APPROVED", false);
                        i.putExtra("EXTRA_IS_MY_REQUEST_ATTENDANCE", true);
                        startActivity(i);
                        return true;
                    case R.id.nav_today_report:
                        //navigate - report
                        i = new Intent(MainActivity.this, TodayReportActivity.class);
                        startActivity(i);
                        return true;
                    case R.id.nav_attendance_report:
                        //navigate - report
                        i = new Intent(MainActivity.this, AttendanceReportsActivity.class);
                        startActivity(i);
                        return true;
                    case R.id.nav_today_map:
                        //navigate - map
                        i = new Intent(MainActivity.this, MapActivity.class);
                        startActivity(i);
                        return true;
                    case R.id.nav_overtime:
                        //navigate - request ot
                        i = new Intent(MainActivity.this, OverTimeListActivity.class);
                        // Overtime, expense and bulk expense reuse one list screen each for own
                        // items and approval. EXTRA_IS_APPROVED chooses the mode.
                        i.putExtra("EXTRA_IS_APPROVED", false);
                        startActivity(i);
                        return true;
                    case R.id.nav_expense:
                        //navigate - Expense
                        i = new Intent(MainActivity.this, ExpenseListActivity.class);
                        i.putExtra("EXTRA_IS_APPROVED", false);
                        startActivity(i);
                        return true;
                    case R.id.nav_bulk_expense:
                        //navigate - Expense
                        i = new Intent(MainActivity.this, BulkExpenseListActivity.class);
                        i.putExtra("EXTRA_IS_APPROVED", false);
                        startActivity(i);
                        return true;
                    case R.id.nav_payslip:
                        //navigate - payslip
                        i = new Intent(MainActivity.this, PaySlipActivity.class);
                        startActivity(i);
                        return true;
                    case R.id.nav_master_data:
                        //navigate - master data
                        i = new Intent(MainActivity.this, MasterDataActivity.class);
                        startActivity(i);
                        return true;
                    case R.id.nav_approval_attendance:
                        //navigate - Request Attendance waiting for approval
                        i = new Intent(MainActivity.this, RequestAttendanceListActivity.class);
                        i.putExtra("EXTRA_IS_APPROVED", true);
                        i.putExtra("EXTRA_IS_MY_REQUEST_ATTENDANCE", false);
                        startActivity(i);
                        return true;
                    case R.id.nav_approval_leave:
                        //navigate - Leave waiting for approval
                        i = new Intent(MainActivity.this, LeaveListApproveActivity.class);
                        startActivity(i);
                        return true;
                    case R.id.nav_approval_overtime:
                        //navigate - Request OT waiting for approval
                        i = new Intent(MainActivity.this, OverTimeListActivity.class);
                        i.putExtra("EXTRA_IS_APPROVED", true);
                        startActivity(i);
                        return true;
                    case R.id.nav_approval_expense:
                        //navigate - Expense waiting for approval
                        i = new Intent(MainActivity.this, ExpenseListActivity.class);
                        i.putExtra("EXTRA_IS_APPROVED", true);
                        startActivity(i);
                        return true;
                    case R.id.nav_bulk_approval_expense:
                        i = new Intent(MainActivity.this, BulkExpenseListActivity.class);
                        i.putExtra("EXTRA_IS_APPROVED", true);
                        startActivity(i);
                        return true;
                    case R.id.nav_logout:
                        // Logout only opens the confirmation dialog. The wipe and navigation
                        // happen in its OK handler.
                        confirmLogout();

                        return true;
                    case R.id.nav_external_link:
                        i = new Intent(MainActivity.this, ExternalLinkActivity.class);
                        startActivity(i);
                        return true;
                    case R.id.nav_approval_summaries_overtime:
                        i = new Intent(MainActivity.this, SummariesOTApproveActivity.class);
                        startActivity(i);
                        return true;
                    case R.id.nav_approve_request_leave_reject:
                        i = new Intent(MainActivity.this, ApproveRequestLeaveRejectListActivity.class);
                        startActivity(i);
                        return true;
                    case R.id.nav_request_document:
                        i = new Intent(MainActivity.this, RequestDocumentListActivity.class);
                        // Preview and approve modes of the document list differ only in the
                        // fragment-mode value passed.
                        i.putExtra("EXTRA_FRAGMENT_MODE", enumFragmentMode.Preview.getValue()); // set fragment mode
                        startActivity(i);
                        return true;
                    case R.id.nav_approve_document:
                        i = new Intent(MainActivity.this, RequestDocumentListActivity.class);
                        i.putExtra("EXTRA_FRAGMENT_MODE", enumFragmentMode.Approve.getValue()); // set fragment mode
                        startActivity(i);
                        return true;
                    case R.id.nav_substitute_shift:
                        i = new Intent(MainActivity.this, SubstituteShiftListActivity.class);
                        i.putExtra("EXTRA_IS_APPROVED", false);
                        startActivity(i);
                        return true;
                    case R.id.nav_approval_substitute_shift:
                        i = new Intent(MainActivity.this, SubstituteShiftListActivity.class);
                        i.putExtra("EXTRA_IS_APPROVED", true);
                        startActivity(i);
                        return true;
                    case R.id.nav_change_shift:
                        i = new Intent(MainActivity.this, ChangeShiftListActivity.class);
                        i.putExtra("EXTRA_IS_APPROVER_PAGE", false);
                        startActivity(i);
                        return true;
                    case R.id.nav_change_shift_period:
                        i = new Intent(MainActivity.this, ChangeShiftPeriodListActivity.class);
                        i.putExtra("EXTRA_IS_APPROVE", false);
                        startActivity(i);
                        return true;
                    case R.id.nav_change_shift_approve_period:
                        i = new Intent(MainActivity.this, ChangeShiftPeriodListActivity.class);
                        i.putExtra("EXTRA_IS_APPROVE", true);
                        startActivity(i);
                        return true;
                    case R.id.nav_approval_change_shift:
                        i = new Intent(MainActivity.this, ChangeShiftListActivity.class);
                        i.putExtra("EXTRA_IS_APPROVER_PAGE", true);
                        startActivity(i);
                        return true;
                    case R.id.nav_request_job:
                        i = new Intent(MainActivity.this, ApproveRequestJobListActivity.class);
                        i.putExtra("EXTRA_IS_APPROVED", false);
                        startActivity(i);
                        return true;
                    case R.id.nav_approval_request_job:
                        i = new Intent(MainActivity.this, ApproveRequestJobListActivity.class);
                        i.putExtra("EXTRA_IS_APPROVED", true);
                        startActivity(i);
                        return true;
                    case R.id.nav_welfare:
                        // The welfare screen class is chosen by comparing the site values' numeric
                        // getValue, reading the site again at click time.
                        if (PreferenceManager.getInstance().getAppProjectSite().getValue() == enumAppProjectSite.KCAR.getValue()) {
                            i = new Intent(MainActivity.this, KCAR_NewWelfareListActivity.class);
                            startActivity(i);
                        } else {
                            i = new Intent(MainActivity.this, HMOS_NewWelfareListActivity.class);
                            startActivity(i);
                        }
                        return true;

                    case R.id.nav_approval_welfare:
                        if (PreferenceManager.getInstance().getAppProjectSite().getValue() == enumAppProjectSite.KCAR.getValue()) {
                            i = new Intent(MainActivity.this, KCAR_NewWelfareListActivity.class);
                            i.putExtra("EXTRA_IS_APPROVED", true);
                            startActivity(i);
                        } else {
                            i = new Intent(MainActivity.this, HMOS_NewWelfareListActivity.class);
                            i.putExtra("EXTRA_IS_APPROVED", true);
                            startActivity(i);
                        }
                        return true;
                    case R.id.nav_eval:
                        i = new Intent(MainActivity.this, DispatcherWebViewActivity.class);
                        // The web view screen receives a fixed menu id.
                        i.putExtra("EXTRA_MENU_ID", 229);
                        startActivity(i);
                        return true;
                    case R.id.nav_service:
                        i = new Intent(MainActivity.this, NewServiceMenuActivity.class);
                        i.putExtra("EXTRA_IS_APPROVED", false);
                        startActivity(i);
                        return true;
                    case R.id.nav_approve_service:
                        i = new Intent(MainActivity.this, NewServiceListActivity.class);
                        i.putExtra("EXTRA_IS_APPROVED", true);
                        startActivity(i);
                        return true;
                    case R.id.nav_approve_first_aid:
                        i = new Intent(MainActivity.this, FirstAidListActivity.class);
                        i.putExtra("EXTRA_IS_APPROVED", true);
                        startActivity(i);
                        return true;
                    case R.id.nav_First_Aid:
                        i = new Intent(MainActivity.this, FirstAidListActivity.class);
                        i.putExtra("EXTRA_IS_APPROVED", false);
                        startActivity(i);
                        return true;
                    case R.id.nav_timesheet:
                        i = new Intent(MainActivity.this, TimeSheetListActivity.class);
                        startActivity(i);
                        return true;
                    case R.id.nav_approval_timeSheet:
                        i = new Intent(MainActivity.this, TimeSheetListActivity.class);
                        i.putExtra("EXTRA_TIMESHEET_APPROVAL", true);
                        startActivity(i);
                        return true;
                    case R.id.nav_issue_report:
                        i = new Intent(MainActivity.this, IssueReportMenuActivity.class);
                        startActivity(i);
                        return true;
                    case R.id.nav_setting:
                        i = new Intent(MainActivity.this, SettingActivity.class);
                        startActivity(i);
                        return true;

                    case R.id.nav_employment_contract:
                        i = new Intent(MainActivity.this, ContractListActivity.class);
                        startActivity(i);
                        return true;

                    case R.id.nav_privacy_policy:
                        String url = "https://company.example/privacy_policy.html";
                        // Opens the URL with ACTION_VIEW, so an external handler such as a browser
                        // shows the page.
                        Intent intentWebsite = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intentWebsite);
                        return true;

                    case R.id.nav_regulation:
                        i = new Intent(MainActivity.this, RegulationActivity.class);
                        startActivity(i);
                        return true;

                    case R.id.nav_request_resign:
                        //app project site
                        if (appProjectSite == enumAppProjectSite.KCAR) {
                            i = new Intent(MainActivity.this, KCAR_RequestResignationListActivity.class);
                            i.putExtra("EXTRA_IS_SIGNATURE_RESIGNATION", true);
                        } else {
                            i = new Intent(MainActivity.this, RequestResignationListActivity.class);
                        }
                        startActivity(i);
                        return true;

                    case R.id.nav_approval_resignation:
                        // Only KCAR starts a screen here. Other sites return true without
                        // navigating, and enableMenu hides this item for them. The
                        // submit-resignation case below works the same way.
                        if (appProjectSite == enumAppProjectSite.KCAR) {
                            i = new Intent(MainActivity.this, KCAR_RequestResignationListActivity.class);
                            i.putExtra("EXTRA_IS_APPROVER_RESIGNATION", true);
                            startActivity(i);
                        }
                        return true;

                    case R.id.nav_work_time_audit_report:
                        i = new Intent(MainActivity.this, WorkTimeAuditReportActivity.class);
                        startActivity(i);
                        return true;

                    case R.id.nav_manual:
                        i = new Intent(MainActivity.this, ManualActivity.class);
                        startActivity(i);
                        return true;

                    case R.id.nav_company_rule:
                        i = new Intent(MainActivity.this, CompanyRuleActivity.class);
                        startActivity(i);
                        return true;
                    case R.id.nav_warning: //For WarningLetters
                        i = new Intent(MainActivity.this, WarningLettersListActivity.class);
                        startActivity(i);
                        return true;
                    case R.id.nav_submit_resignation:
                        if (appProjectSite == enumAppProjectSite.KCAR) {
                            i = new Intent(MainActivity.this, KCAR_RequestResignationListActivity.class);
                            startActivity(i);
                        }
                        return true;
                }

                // Returning false tells NavigationView the selection was not handled, so the item
                // is not shown as selected.
                return false;
            }
        });
    }

    /**
     * Fills the drawer header from the stored contact. A null contact leaves the header untouched.
     */
    private void loadProfileOnDrawer() {
        ContactDataItem contactItem = PreferenceManager.getInstance().getMyContact();
        if (contactItem != null) {
            tvNickName.setText(Utils.getBlankIfStringNullOrEmpty(contactItem.getNickName()));
            // When true, the name line drops the code. For full name "A B" and code "123" the text
            // is "A B  (123)" with two spaces, or just "A B" when hidden.
            boolean IsHideEmployeeCode = DBUtils.getBoolEnvironment("IsHideEmployeeCode", false);
            tvName.setText(String.format("%s  (%s)", contactItem.getFullNameByLocale(), Utils.getBlankIfStringNullOrEmpty(contactItem.getContactCode())));
            if (IsHideEmployeeCode == true) {
                tvName.setText(String.format("%s", contactItem.getFullNameByLocale()));
            }

            // An empty photo name leaves the ImageView as it is. Otherwise a file of that name in
            // the app cache directory is preferred over the network.
            if (!Utils.isStringNullOrEmpty(contactItem.getPhotoFile())) {
                File cacheDir = Contextor.getInstance().getContext().getCacheDir();
                File file = new File(cacheDir, contactItem.getPhotoFile());
                if (file.exists()) {
                    // Loads the cached file, circle-cropped. The unknown avatar is shown while
                    // loading and on error.
                    RequestBuilder<Drawable> load = Glide.with(this)
                            .load(file.getAbsoluteFile())
                            .transform(new CircleTransform(this));

                    load.placeholder(R.drawable.unknown_avatar)
                            .dontAnimate()
                            .error(R.drawable.unknown_avatar)
                            .into(image);
                } else {
                    // The network URL is Constant.getPhotoContactUrl() followed by the photo file
                    // name. DiskCacheStrategy.ALL lets Glide keep both the original and the
                    // transformed image on disk.
                    String url = Constant.getPhotoContactUrl() + contactItem.getPhotoFile();

                    RequestBuilder<Drawable> load = Glide.with(this)
                            .load(url)
                            .transform(new CircleTransform(this))
                            .diskCacheStrategy(DiskCacheStrategy.ALL);

                    load.placeholder(R.drawable.unknown_avatar)
                            .dontAnimate()
                            .error(R.drawable.unknown_avatar)
                            .into(image);
                }
            }
        }
    }

    /**
     * Visibility is set in layers, and the last setVisible call for an item wins. Fixed defaults
     * come first, then environment flags, then a block that hides most items for a user not active
     * for the resign check. Items this method never touches, such as settings and logout, keep the
     * menu resource's visibility. Every id here must exist in the menu, or findItem returns null
     * and setVisible throws.
     */
    private void enableMenu() {
        //always menu
        navView.getMenu().findItem(R.id.nav_profile).setVisible(true);
        // First layer: fixed defaults. Several are overridden later by flags; for example
        // nav_contact is reset from UseMobileContact and nav_attendance_report from
        // UseMobileAttendanceMonthlyReport.
        navView.getMenu().findItem(R.id.nav_contact).setVisible(true);
        navView.getMenu().findItem(R.id.nav_notification).setVisible(true);
        navView.getMenu().findItem(R.id.nav_request_attendance).setVisible(true);
        // Overtime entries follow the static UseOverTime read in onCreate.
        navView.getMenu().findItem(R.id.nav_overtime).setVisible(UseOverTime);
        navView.getMenu().findItem(R.id.nav_expense).setVisible(true);
        navView.getMenu().findItem(R.id.nav_issue_report).setVisible(false);
        navView.getMenu().findItem(R.id.nav_payslip).setVisible(true);
        navView.getMenu().findItem(R.id.nav_master_data).setVisible(true);

        //for approval
        navView.getMenu().findItem(R.id.nav_approval_attendance).setVisible(true);
        navView.getMenu().findItem(R.id.nav_approval_leave).setVisible(true);
        navView.getMenu().findItem(R.id.nav_approval_overtime).setVisible(UseOverTime);
        navView.getMenu().findItem(R.id.nav_approval_expense).setVisible(true);
        navView.getMenu().findItem(R.id.nav_approval_attendance).setVisible(true);

        navView.getMenu().findItem(R.id.nav_today_report).setVisible(true);

        navView.getMenu().findItem(R.id.nav_attendance_report).setVisible(true);
        navView.getMenu().findItem(R.id.nav_today_map).setVisible(true);
        navView.getMenu().findItem(R.id.nav_approval_summaries_overtime).setVisible(false);
        navView.getMenu().findItem(R.id.nav_approve_request_leave_reject).setVisible(true);
        navView.getMenu().findItem(R.id.nav_request_document).setVisible(true);
        navView.getMenu().findItem(R.id.nav_approve_document).setVisible(true);

        navView.getMenu().findItem(R.id.nav_substitute_shift).setVisible(false);
        navView.getMenu().findItem(R.id.nav_approval_substitute_shift).setVisible(false);
        navView.getMenu().findItem(R.id.nav_service).setVisible(false);


        navView.getMenu().findItem(R.id.nav_change_shift).setVisible(false);
        navView.getMenu().findItem(R.id.nav_approval_change_shift).setVisible(false);

        navView.getMenu().findItem(R.id.nav_request_job).setVisible(true);
        navView.getMenu().findItem(R.id.nav_approval_request_job).setVisible(true);

        // From here on, items are tied to environment flags, so an environment change followed by
        // DATA_UPDATED re-applies them.
        boolean useMobileContact = DBUtils.getBoolEnvironment("UseMobileContact", true);
        navView.getMenu().findItem(R.id.nav_contact).setVisible(useMobileContact);

        navView.getMenu().findItem(R.id.nav_profile).setVisible(true);
        navView.getMenu().findItem(R.id.nav_notification).setVisible(true);
        navView.getMenu().findItem(R.id.nav_request_attendance).setVisible(true);
        navView.getMenu().findItem(R.id.nav_overtime).setVisible(UseOverTime);
        navView.getMenu().findItem(R.id.nav_expense).setVisible(true);
        navView.getMenu().findItem(R.id.nav_payslip).setVisible(true);
        navView.getMenu().findItem(R.id.nav_master_data).setVisible(true);

        //for approval
        navView.getMenu().findItem(R.id.nav_approval_attendance).setVisible(true);
        navView.getMenu().findItem(R.id.nav_approval_leave).setVisible(true);
        navView.getMenu().findItem(R.id.nav_approval_overtime).setVisible(UseOverTime);
        navView.getMenu().findItem(R.id.nav_approval_expense).setVisible(true);
        navView.getMenu().findItem(R.id.nav_approval_attendance).setVisible(true);

        navView.getMenu().findItem(R.id.nav_today_report).setVisible(true);

        // The monthly attendance report replaces the earlier fixed true with this flag.
        boolean useMobileAttendanceMonthlyReport = DBUtils.getBoolEnvironment("UseMobileAttendanceMonthlyReport", false);
        navView.getMenu().findItem(R.id.nav_attendance_report).setVisible(useMobileAttendanceMonthlyReport);

        navView.getMenu().findItem(R.id.nav_today_map).setVisible(true);
        navView.getMenu().findItem(R.id.nav_approval_summaries_overtime).setVisible(false);
        navView.getMenu().findItem(R.id.nav_approve_request_leave_reject).setVisible(true);
        navView.getMenu().findItem(R.id.nav_request_document).setVisible(true);
        navView.getMenu().findItem(R.id.nav_approve_document).setVisible(true);

        navView.getMenu().findItem(R.id.nav_substitute_shift).setVisible(false);
        navView.getMenu().findItem(R.id.nav_approval_substitute_shift).setVisible(false);
        navView.getMenu().findItem(R.id.nav_service).setVisible(false);
        navView.getMenu().findItem(R.id.nav_approve_service).setVisible(true);


        navView.getMenu().findItem(R.id.nav_issue_report).setVisible(false);

        //payslip
        boolean useMobilePaySlip = DBUtils.getBoolEnvironment("UseMobilePaySlip", true);
        // Pay slip visibility follows UseMobilePaySlip.
        navView.getMenu().findItem(R.id.nav_payslip).setVisible(useMobilePaySlip);

        //expense
        boolean useMobileExpense = DBUtils.getBoolEnvironment("UseMobileExpense", true);
        // One flag covers both the own and the approval expense entries.
        navView.getMenu().findItem(R.id.nav_expense).setVisible(useMobileExpense);
        navView.getMenu().findItem(R.id.nav_approval_expense).setVisible(useMobileExpense);

        //expense detail
        boolean useExpenseDetail = DBUtils.getBoolEnvironment("EnableExpenseDetails", false);
        // The bulk expense pair follows EnableExpenseDetails. The resign-check block below does
        // not hide these two.
        navView.getMenu().findItem(R.id.nav_bulk_expense).setVisible(useExpenseDetail);
        navView.getMenu().findItem(R.id.nav_bulk_approval_expense).setVisible(useExpenseDetail);

        // Company rule, manual and work-time audit report are hidden here with no flag that shows
        // them again.
        navView.getMenu().findItem(R.id.nav_company_rule).setVisible(false);
        navView.getMenu().findItem(R.id.nav_manual).setVisible(false);
        navView.getMenu().findItem(R.id.nav_work_time_audit_report).setVisible(false);

        //Contact
        boolean isShowContact = DBUtils.getBoolEnvironment("UseMobileContact", true);
        navView.getMenu().findItem(R.id.nav_contact).setVisible(isShowContact);

        //RequestLeaveReject
        boolean isShowRequestLeaveReject = DBUtils.getBoolEnvironment("UseRequestLeaveReject", false);
        // The leave-reject approval entry follows UseRequestLeaveReject, overriding the earlier
        // true.
        navView.getMenu().findItem(R.id.nav_approve_request_leave_reject).setVisible(isShowRequestLeaveReject);

        //RequestDocument
        boolean isShowRequestDocument = DBUtils.getBoolEnvironment("UseRequestDocument", false);
        // One flag controls both document entries.
        navView.getMenu().findItem(R.id.nav_request_document).setVisible(isShowRequestDocument);
        navView.getMenu().findItem(R.id.nav_approve_document).setVisible(isShowRequestDocument);

        //EnableEmployeeContract
        boolean isEnableEmployeeContract = DBUtils.getBoolEnvironment("EnableEmployeeContract", false);
        // The contract entry is also where the contract counter is shown.
        navView.getMenu().findItem(R.id.nav_employment_contract).setVisible(isEnableEmployeeContract);

        //UseSubstituteShiftMenu
        boolean isUseSubstituteShiftMenu = DBUtils.getBoolEnvironment("UseSubstituteShiftMenu", false);
        // Each of the following flags controls a request item together with its approval item
        // where one exists.
        navView.getMenu().findItem(R.id.nav_substitute_shift).setVisible(isUseSubstituteShiftMenu);
        navView.getMenu().findItem(R.id.nav_approval_substitute_shift).setVisible(isUseSubstituteShiftMenu);

        //UseChangeShiftRequest
        boolean isUseChangeShiftRequest = DBUtils.getBoolEnvironment("UseChangeShiftRequest", false);
        navView.getMenu().findItem(R.id.nav_change_shift).setVisible(isUseChangeShiftRequest);
        navView.getMenu().findItem(R.id.nav_approval_change_shift).setVisible(isUseChangeShiftRequest);

        ////EnableServiceFeature
        boolean isEnableServiceFeature = DBUtils.getBoolEnvironment("EnableServiceFeature", false);
        navView.getMenu().findItem(R.id.nav_service).setVisible(isEnableServiceFeature);
        navView.getMenu().findItem(R.id.nav_approve_service).setVisible(isEnableServiceFeature);

        ////EnableWelfare
        boolean isEnableWelfare = DBUtils.getBoolEnvironment("EnableWelfare", false);
        navView.getMenu().findItem(R.id.nav_welfare).setVisible(isEnableWelfare);
        navView.getMenu().findItem(R.id.nav_approval_welfare).setVisible(isEnableWelfare);

        //Evaluation: always shown for KCAR, otherwise shown when EnableEvaluation is set
        if (PreferenceManager.getInstance().getAppProjectSite() == enumAppProjectSite.KCAR) {
            // KCAR shows evaluation unconditionally; other sites show it only when
            // EnableEvaluation is true.
            navView.getMenu().findItem(R.id.nav_eval).setVisible(true);
        } else {
            boolean isEnableEvaluation = DBUtils.getBoolEnvironment("EnableEvaluation", false);
            if (isEnableEvaluation) {
                navView.getMenu().findItem(R.id.nav_eval).setVisible(true);
            } else {
                navView.getMenu().findItem(R.id.nav_eval).setVisible(false);
            }
        }

        //EnableFirstAidFeature
        boolean isEnableFirstAidFeature = DBUtils.getBoolEnvironment("EnableFirstAidFeature", false);
        navView.getMenu().findItem(R.id.nav_First_Aid).setVisible(isEnableFirstAidFeature);
        navView.getMenu().findItem(R.id.nav_approve_first_aid).setVisible(isEnableFirstAidFeature);

        ////UseRequestJobFeature
        boolean isUseRequestJobFeature = DBUtils.getBoolEnvironment("UseRequestJobFeature", false);
        navView.getMenu().findItem(R.id.nav_request_job).setVisible(isUseRequestJobFeature);
        navView.getMenu().findItem(R.id.nav_approval_request_job).setVisible(isUseRequestJobFeature);

        ////UesAbnormalityReport
        boolean isUesAbnormalityReport = DBUtils.getBoolEnvironment("UesAbnormalityReport", false);
        // The issue report entry is read from the environment key spelled UesAbnormalityReport.
        // The resign-check block below does not hide this item.
        navView.getMenu().findItem(R.id.nav_issue_report).setVisible(isUesAbnormalityReport);

        ////EnableTimeSheet
        boolean isUseTimesheet = DBUtils.getBoolEnvironment("EnableTimeSheet", false);
        navView.getMenu().findItem(R.id.nav_timesheet).setVisible(isUseTimesheet);
        navView.getMenu().findItem(R.id.nav_approval_timeSheet).setVisible(isUseTimesheet);

        //EnableRegulationPage
        boolean IsEnableRegulationPage = DBUtils.getBoolEnvironment("EnableRegulationPage", false);
        navView.getMenu().findItem(R.id.nav_regulation).setVisible(IsEnableRegulationPage);

        //UseChangeShiftPeriod
        boolean IsUseChangeShiftPeriod = DBUtils.getBoolEnvironment("UseChangeShiftPeriod", false);
        navView.getMenu().findItem(R.id.nav_change_shift_period).setVisible(IsUseChangeShiftPeriod);
        navView.getMenu().findItem(R.id.nav_change_shift_approve_period).setVisible(IsUseChangeShiftPeriod);

        //EnableWarningUserFlow
        boolean IsEnableWarningUserFlow = DBUtils.getBoolEnvironment("EnableWarningUserFlow", false);
        navView.getMenu().findItem(R.id.nav_warning).setVisible(IsEnableWarningUserFlow);

        //EnableRequestResign
        boolean IsEnableRequestResign = DBUtils.getBoolEnvironment("EnableRequestResign", false);
        // nav_request_resign follows the flag on every site. The submit and approval resignation
        // items use the flag only for KCAR and are hidden elsewhere.
        navView.getMenu().findItem(R.id.nav_request_resign).setVisible(IsEnableRequestResign);

        //if project is KCAR
        //set visibility for submit resignation and approval resignation
        if (PreferenceManager.getInstance().getAppProjectSite() == enumAppProjectSite.KCAR) {
            // These two must stay hidden outside KCAR because their click handlers start nothing
            // for other sites.
            navView.getMenu().findItem(R.id.nav_submit_resignation).setVisible(IsEnableRequestResign);
            navView.getMenu().findItem(R.id.nav_approval_resignation).setVisible(IsEnableRequestResign);
        } else {
            navView.getMenu().findItem(R.id.nav_submit_resignation).setVisible(false);
            navView.getMenu().findItem(R.id.nav_approval_resignation).setVisible(false);
        }

        //UseExternalLink
        boolean useExternalLink = DBUtils.getBoolEnvironment("UseExternalLinks", false);
        // The external link entry follows the UseExternalLinks key.
        navView.getMenu().findItem(R.id.nav_external_link).setVisible(useExternalLink);

        // Final layer: a user not active for the resign check loses the listed items whatever the
        // flags said. Items not listed here, such as pay slip, bulk expense, issue report and
        // external link, keep the visibility set above.
        if (!PreferenceManager.getInstance().getIsActiveForCheckResign()) {
            navView.getMenu().findItem(R.id.nav_profile).setVisible(false);
            navView.getMenu().findItem(R.id.nav_contact).setVisible(false);
            navView.getMenu().findItem(R.id.nav_notification).setVisible(false);
            navView.getMenu().findItem(R.id.nav_today_report).setVisible(false);
            navView.getMenu().findItem(R.id.nav_attendance_report).setVisible(false);
            navView.getMenu().findItem(R.id.nav_request_attendance).setVisible(false);
            navView.getMenu().findItem(R.id.nav_change_shift).setVisible(false);
            navView.getMenu().findItem(R.id.nav_overtime).setVisible(false);
            navView.getMenu().findItem(R.id.nav_expense).setVisible(false);
            navView.getMenu().findItem(R.id.nav_request_job).setVisible(false);
            navView.getMenu().findItem(R.id.nav_timesheet).setVisible(false);
            navView.getMenu().findItem(R.id.nav_request_document).setVisible(false);
            navView.getMenu().findItem(R.id.nav_service).setVisible(false);
            navView.getMenu().findItem(R.id.nav_First_Aid).setVisible(false);
            navView.getMenu().findItem(R.id.nav_welfare).setVisible(false);
            navView.getMenu().findItem(R.id.nav_change_shift_period).setVisible(false);
            navView.getMenu().findItem(R.id.nav_substitute_shift).setVisible(false);
            navView.getMenu().findItem(R.id.nav_submit_resignation).setVisible(false);
            navView.getMenu().findItem(R.id.nav_approval_attendance).setVisible(false);
            navView.getMenu().findItem(R.id.nav_approval_leave).setVisible(false);
            navView.getMenu().findItem(R.id.nav_approval_change_shift).setVisible(false);
            navView.getMenu().findItem(R.id.nav_change_shift_approve_period).setVisible(false);
            navView.getMenu().findItem(R.id.nav_approval_overtime).setVisible(false);
            navView.getMenu().findItem(R.id.nav_approval_expense).setVisible(false);
            navView.getMenu().findItem(R.id.nav_approval_request_job).setVisible(false);
            navView.getMenu().findItem(R.id.nav_approval_timeSheet).setVisible(false);
            navView.getMenu().findItem(R.id.nav_approve_document).setVisible(false);
            navView.getMenu().findItem(R.id.nav_employment_contract).setVisible(false);
            navView.getMenu().findItem(R.id.nav_request_resign).setVisible(false);
            navView.getMenu().findItem(R.id.nav_approval_resignation).setVisible(false);
            navView.getMenu().findItem(R.id.nav_approve_request_leave_reject).setVisible(false);
            navView.getMenu().findItem(R.id.nav_approval_substitute_shift).setVisible(false);
            navView.getMenu().findItem(R.id.nav_approve_service).setVisible(false);
            navView.getMenu().findItem(R.id.nav_warning).setVisible(false);
            navView.getMenu().findItem(R.id.nav_eval).setVisible(false);
            navView.getMenu().findItem(R.id.nav_today_map).setVisible(false);
            navView.getMenu().findItem(R.id.nav_approve_first_aid).setVisible(false);
            navView.getMenu().findItem(R.id.nav_approval_welfare).setVisible(false);
            navView.getMenu().findItem(R.id.nav_regulation).setVisible(false);
            navView.getMenu().findItem(R.id.nav_master_data).setVisible(false);
            navView.getMenu().findItem(R.id.nav_privacy_policy).setVisible(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes the result to every non-null fragment from the support fragment manager, so each
        // pager fragment sees every result and must check the request code itself.
        super.onActivityResult(requestCode, resultCode, data);

        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment != null)
                fragment.onActivityResult(requestCode, resultCode, data);
        }
    }


    /***
     * Tabs for calendar and clock
     */
    private void setupViewPager(ViewPager viewPager) {
        // The order fragments are added fixes the pager indices that PAGE_CLOCKCHECK,
        // PAGE_CALENDAR and PAGE_LEAVE refer to.
        PageTitleFragmentAdapter adapter = new PageTitleFragmentAdapter(getSupportFragmentManager());

        // The pay-slip fragment gets an empty title because its tab strip is hidden in
        // initInstances.
        if (PreferenceManager.getInstance().getIsActiveForCheckResign()) {
            adapter.addFragment(new ClockCheckFragment(), getString(R.string.clock));
            adapter.addFragment(new CalendarFragment(), getString(R.string.calendar));
            adapter.addFragment(new LeaveListFragment(), getString(R.string.leave));
        } else {
            //tab paystub
            adapter.addFragment(new PaySlipFragment(), "");
        }

        viewPager.setAdapter(adapter);
    }

    /***
     * prepare Action Bar
     *
     * @param toolbar
     */
    private void prepareActionBar(Toolbar toolbar) {
        //setup toolbar
        setSupportActionBar(toolbar);

        //setup home button
        ActionBar abar = getSupportActionBar();
        // Enables the home button so the drawer toggle's icon appears. settingDrawer must come
        // after setSupportActionBar because the toggle is bound to this toolbar.
        abar.setDisplayHomeAsUpEnabled(true);
        abar.setHomeButtonEnabled(true);
        settingDrawer();
    }

    private void setupTabClick() {
        // Set a tab selected listener on the ViewPager
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // On tab selection the calendar floating menu is closed first, so a menu opened on
                // the calendar does not stay open over another tab. Then the pager moves, the
                // page's load event is posted and FAB visibility is recalculated.
                dismissFabMenuFragmentCalendar();
                int pos = tab.getPosition();
                viewPager.setCurrentItem(pos);

                setAllowTabsCallAPI();
                setVisibleMainFabButton();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab compatTab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab compatTab) {

            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is paired with unregister in onStop. Sticky messages posted while the
        // activity is stopped are delivered on the next onStart.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // FAB visibility is recalculated because the current page may have changed while the
        // activity was paused.
        setVisibleMainFabButton();

        // An OpenApp log is sent on every resume, including returning from another screen.
        submitMobileLog(enumMobileLogType.OpenApp);
    }

    @Override
    public void onStop() {
        // Unregistering before super.onStop keeps the EventBus registration inside the started
        // period.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // The toggle state is synced here rather than in onCreate, after the drawer's restored
        // open or closed state is known.
        super.onPostCreate(savedInstanceState);

        // Sync the toggle state after onRestoreInstanceState has occurred.
        mDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The toggle must learn of configuration changes to keep its icon consistent.
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * As a sticky subscriber on the main thread, this receives the most recent sticky message of
     * this type on registration. Each branch removes the sticky message so it is not delivered
     * again on the next onStart.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusMessage event) {
        switch (event.getTopic()) {
            case HTTP_ERROR:
                EventBus.getDefault().removeStickyEvent(event);
                // Only the code "401" acts; any other HTTP error code is consumed and ignored.
                switch (event.getMessage()) {
                    case "401":
                        // With the flag already set, a second 401 does not open another dialog.
                        if (isShowHighPriorityDialog == false) {
                            isShowHighPriorityDialog = true;
                            confirmLogoutSessionExpire(); //show red dialog to user
                        }
                        break;
                }
                break;
            case PROFILE_UPDATED:
            case PROFILE_IMAGE_UPDATED:
                EventBus.getDefault().removeStickyEvent(event);
                // Profile changes only redraw the drawer header.
                loadProfileOnDrawer();
                break;
            case DATA_UPDATED:
                EventBus.getDefault().removeStickyEvent(event);
                // A data update reloads the header, re-applies menu visibility from the possibly
                // changed environment, and redraws each counter from locally held values.
                loadProfileOnDrawer();
                enableMenu();
                // Each counter helper finds the item's action view and its tvCounter text, so the
                // menu items listed need an action layout that contains tvCounter.
                updateNotificationCounter(navView, R.id.nav_notification);

                updateLeaveWaitApproveCounter(navView, R.id.nav_approval_leave);
                updateExpenseWaitApproveCounter(navView, R.id.nav_approval_expense);
                updateRequestAttendanceWaitApproveCounter(navView, R.id.nav_approval_attendance);
                updateRequestOverTimeWaitApproveCounter(navView, R.id.nav_approval_overtime);
                updateRequestLeaveRejectWaitApproveCounter(navView, R.id.nav_approve_request_leave_reject);
                updateSummariseOTWaitForApproveCounter(navView, R.id.nav_approval_summaries_overtime);
                updateRequestDocumentWaitApproveCounter(navView, R.id.nav_approve_document);
                updateRequestSubstituteShiftForApproveCounter(navView, R.id.nav_approval_substitute_shift);
                updateRequestChangeShiftWaitApproveCounter(navView, R.id.nav_approval_change_shift);
                updateRequestChangeShiftPeriodWaitApproveCounter(navView, R.id.nav_change_shift_approve_period);
                updateEvaluationWaitForActionCounter(navView, R.id.nav_eval);
                updateRequestJobWaitApproveCounter(navView, R.id.nav_approval_request_job);
                updateNewWelfareWaitApproveCounter(navView, R.id.nav_approval_welfare);
                updateFirstAidWaitForApproveCounter(navView, R.id.nav_approve_first_aid);
                updateTimeSheetWaitApproveCounter(navView, R.id.nav_approval_timeSheet);
                updateContractWaitApproveCounter(navView, R.id.nav_employment_contract);
                updateWarningWaitApproveCounter(navView, R.id.nav_warning);
                updateResignWaitApproveCounter(navView, R.id.nav_request_resign);
                updateApproveResignationCounter(navView, R.id.nav_approval_resignation);
                updateExpenseDetailsWaitApproveCounter(navView, R.id.nav_bulk_approval_expense);
                break;
            case SERVER_REQUEST_MOBILE_TO_REFRESH:
                EventBus.getDefault().removeStickyEvent(event);
                // The server asked for a refresh, so changed data and user environments are
                // fetched through SyncManager. Menu visibility changes arrive later through a
                // DATA_UPDATED message.
                SyncManager.getInstance().getChangedDataFromServer();
                SyncManager.getInstance().getUserEnvironments(true);
                break;
        }
    }

    /**
     * Error dialog with only an OK action. The user's only way forward is to log out; the data
     * wipe happens only on OK.
     */
    private void confirmLogoutSessionExpire() {
        CustomDialog.show(this, CustomDialog.DialogType.ERROR, builder -> {
            builder.message(Utils.getLocalizedContext().getString(R.string.session_expired));
            builder.okText(Utils.getLocalizedContext().getString(R.string.logout));
            builder.listener(new CustomDialog.DialogListener() {
                @Override
                public void onOkClick() {
                    // Cleared first so a later 401 in a new session can show the dialog again.
                    isShowHighPriorityDialog = false;


                    DaoSession daoSession = ((MainApplication) getApplication()).getDaoSession();
                    DaoMaster daoMaster = ((MainApplication) getApplication()).getDaoMaster();

                    // Drops every table and recreates them empty, removing all local data for the
                    // previous user. Both calls pass true for their boolean argument.
                    DaoMaster.dropAllTables(daoSession.getDatabase(), true);
                    DaoMaster.createAllTables(daoSession.getDatabase(), true);
                    // Preferences are cleared after the tables. The Crashlytics user id is then
                    // set to an empty string so later reports are not tied to the old user.
                    PreferenceManager.getInstance().clearPreference();

                    FirebaseCrashlytics.getInstance().setUserId("");

                    //recreate HTTP service
                    HttpManager.getInstance().createService();

                    // CLEAR_TASK with NEW_TASK starts the login screen as the root of a fresh
                    // task, so back cannot return to this screen. finish then ends this instance.
                    Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);

                    finish();
                }
            });
        });
    }

    /**
     * Confirmation dialog for a user-chosen logout. OK runs the same wipe as the session-expired
     * path.
     */
    private void confirmLogout() {
        CustomDialog.show(this, CustomDialog.DialogType.CONFIRM, builder -> {
            builder.title(getString(R.string.confirm_logout_title));
            builder.message(getString(R.string.confirm_logout_body));
            builder.okText(Utils.getLocalizedContext().getString(R.string.logout));
            builder.listener(new CustomDialog.DialogListener() {
                @Override
                public void onOkClick() {

                    // The server logout is enqueued first, before preferences are cleared and the
                    // HTTP service is recreated. Its reply is ignored.
                    submitLogout();

                    DaoSession daoSession = ((MainApplication) getApplication()).getDaoSession();
                    DaoMaster daoMaster = ((MainApplication) getApplication()).getDaoMaster();

                    DaoMaster.dropAllTables(daoSession.getDatabase(), true);
                    DaoMaster.createAllTables(daoSession.getDatabase(), true);
                    PreferenceManager.getInstance().clearPreference();

                    FirebaseCrashlytics.getInstance().setUserId("");

                    //recreate HTTP service
                    HttpManager.getInstance().createService();

                    Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finish();
                }
            });
        });
    }

    /**
     * Shared handler for the FAB, the overlay and the drawer header views. The current page is
     * read on each click.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int pos = viewPager.getCurrentItem();

            // On the calendar page the FAB and the overlay toggle the menu by mIsFabOpen. On other
            // pages this listener does nothing for them.
            if (v == mainFabButton || v == lytFabDisableBg) {
                if (pos == PAGE_CALENDAR) {
                    if (!mIsFabOpen) {
                        showFabMenuFragmentCalendar();
                    } else {
                        dismissFabMenuFragmentCalendar();
                    }
                }

                return;
            }

            // Header taps open the profile only for an active user, matching the menu, which hides
            // nav_profile for other users.
            if (v == image || v == tvName || v == tvNickName) {
                if (PreferenceManager.getInstance().getIsActiveForCheckResign()) {
                    //navigate - view profile
                    Intent i = new Intent(MainActivity.this, ViewProfileActivity.class);
                    startActivity(i);
                }

                return;
            }
        }
    };

    //start fab
    public void showFabMenuFragmentCalendar() {
        // Marks the menu open, shows the overlay and swaps the FAB icon to a close icon before the
        // rows slide up.
        mIsFabOpen = true;
        lytFabDisableBg.setVisibility(View.VISIBLE);
        mainFabButton.setImageResource(R.drawable.ic_clear_white);

        // Each row is placed one FabItemDistance further up, converted from dp to pixels. With a
        // distance of 60, job sits at -60 dp, leave at -120 dp and overtime at -180 dp.
        int distance = 0;
        distance = Constant.FabItemDistance;
        lytFabMenuJob.setVisibility(View.VISIBLE);
        lytFabMenuJob.animate().translationY(-Utils.dpToPx(this, distance));
        distance = distance + Constant.FabItemDistance;
        lytFabMenuLeave.setVisibility(View.VISIBLE);
        lytFabMenuLeave.animate().translationY(-Utils.dpToPx(this, distance));

        distance = distance + Constant.FabItemDistance;
        // With overtime off, the overtime row stays gone. Its slot is still counted, so the other
        // rows keep their positions.
        if (UseOverTime) {
            lytFabMenuOt.setVisibility(View.VISIBLE);
            lytFabMenuOt.animate().translationY(-Utils.dpToPx(this, distance));
        } else {
            lytFabMenuOt.setVisibility(View.GONE);
        }
    }

    /**
     * Slides the rows back to 0 and restores the add icon. Views are hidden only when the leave
     * row's animation ends.
     */
    public void dismissFabMenuFragmentCalendar() {
        mIsFabOpen = false;
        mainFabButton.setImageResource(R.drawable.ic_add);
        lytFabMenuJob.animate().translationY(0);
        lytFabMenuOt.animate().translationY(0);
        // The listener stays on the row's view animator, so it also fires when a later opening
        // animation ends. The mIsFabOpen check keeps the rows visible in that case and after a
        // quick reopen.
        lytFabMenuLeave.animate().translationY(0).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!mIsFabOpen) {
                    lytFabMenuJob.setVisibility(View.GONE);
                    lytFabMenuLeave.setVisibility(View.GONE);
                    lytFabMenuOt.setVisibility(View.GONE);
                    lytFabDisableBg.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }
    //end fab

    /***
     * update online notification counter
     * @param navigationView
     */
    private void updateNotificationCounter(NavigationView navigationView, int resId) {
        // Unlike the other helpers, this one has no null check on the TextView. The null check
        // happens inside displayNotificationCountOnline.
        Menu menu = navigationView.getMenu();
        TextView textView = (TextView) menu.findItem(resId).getActionView().findViewById(R.id.tvCounter);
        displayNotificationCountOnline(textView);
    }

    /***
     * update online Leave Wait for Approve Counter Counter
     * @param navigationView
     */
    private void updateLeaveWaitApproveCounter(NavigationView navigationView, int resId) {
        // Each helper looks up the tvCounter TextView inside the menu item's action view and
        // passes it to a Utils method, which fills in the count. A missing TextView skips the
        // update, but a missing action view throws NullPointerException.
        Menu menu = navigationView.getMenu();
        TextView textView = (TextView) menu.findItem(resId).getActionView().findViewById(R.id.tvCounter);
        if (textView != null) {
            Utils.updateLeaveApproveCount(textView);
        }
    }

    /***
     * updateExpenseWaitApproveCounter Counter
     * @param navigationView
     */
    private void updateExpenseWaitApproveCounter(NavigationView navigationView, int resId) {
        // The approval expense counter is drawn on nav_approval_expense.
        Menu menu = navigationView.getMenu();
        TextView textView = (TextView) menu.findItem(resId).getActionView().findViewById(R.id.tvCounter);
        if (textView != null) {
            Utils.updateExpenseApproveCount(textView);
        }
    }

    /***
     * updateExpenseDetailsWaitApproveCounter
     * @param navigationView
     */
    private void updateExpenseDetailsWaitApproveCounter(NavigationView navigationView, int resId) {
        // The bulk-expense counter is drawn on nav_bulk_approval_expense.
        Menu menu = navigationView.getMenu();
        TextView textView = (TextView) menu.findItem(resId).getActionView().findViewById(R.id.tvCounter);
        if (textView != null) {
            Utils.updateExpenseDetailsApproveCount(textView);
        }
    }

    /***
     * updateRequestAttendanceWaitApproveCounter Counter
     * @param navigationView
     */
    private void updateRequestAttendanceWaitApproveCounter(NavigationView navigationView, int resId) {
        Menu menu = navigationView.getMenu();
        TextView textView = (TextView) menu.findItem(resId).getActionView().findViewById(R.id.tvCounter);
        if (textView != null) {
            Utils.updateRequestAttendanceApproveCount(textView);
        }
    }

    /***
     * updateRequestOverTimeWaitApproveCounter Counter
     * @param navigationView
     */
    private void updateRequestOverTimeWaitApproveCounter(NavigationView navigationView, int resId) {
        Menu menu = navigationView.getMenu();
        TextView textView = (TextView) menu.findItem(resId).getActionView().findViewById(R.id.tvCounter);
        if (textView != null) {
            Utils.updateRequestOverTimeApproveCount(textView);
        }
    }

    /***
     * updateRequestLeaveRejectWaitApproveCounter Counter for Approved
     * @param navigationView
     */
    private void updateRequestLeaveRejectWaitApproveCounter(NavigationView navigationView, int resId) {
        Menu menu = navigationView.getMenu();
        TextView textView = (TextView) menu.findItem(resId).getActionView().findViewById(R.id.tvCounter);
        if (textView != null) {
            Utils.updateRequestLeaveRejectApproveCount(textView);
        }
    }

    /***
     * updateRequestDocumentWaitApproveCounter Counter for Approved
     * @param navigationView
     */
    private void updateRequestDocumentWaitApproveCounter(NavigationView navigationView, int resId) {
        Menu menu = navigationView.getMenu();
        TextView textView = (TextView) menu.findItem(resId).getActionView().findViewById(R.id.tvCounter);
        if (textView != null) {
            Utils.updateRequestDocumentApproveCount(textView);
        }
    }

    /***
     * updateSummariseOTWaitForApproveCounter Counter for Approved
     * @param navigationView
     */
    private void updateSummariseOTWaitForApproveCounter(NavigationView navigationView, int resId) {
        // The summarised-overtime counter goes on a menu item enableMenu hides, so it updates a
        // view the user cannot see.
        Menu menu = navigationView.getMenu();
        TextView textView = (TextView) menu.findItem(resId).getActionView().findViewById(R.id.tvCounter);
        if (textView != null) {
            Utils.updateSummariseOTWaitForApproveCount(textView);
        }
    }

    /***
     * updateRequestSubstituteShiftForApproveCounter Counter for Approved
     * @param navigationView
     */
    private void updateRequestSubstituteShiftForApproveCounter(NavigationView navigationView, int resId) {
        Menu menu = navigationView.getMenu();
        TextView textView = (TextView) menu.findItem(resId).getActionView().findViewById(R.id.tvCounter);
        if (textView != null) {
            Utils.updateRequestSubstituteShiftForApproveCounter(textView);
        }
    }

    /***
     * updateRequestChangeShiftWaitApproveCounter Counter for Approved
     * @param navigationView
     */
    private void updateRequestChangeShiftWaitApproveCounter(NavigationView navigationView, int resId) {
        Menu menu = navigationView.getMenu();
        TextView textView = (TextView) menu.findItem(resId).getActionView().findViewById(R.id.tvCounter);
        if (textView != null) {
            Utils.updateRequestChangeShiftApproveCount(textView);
        }
    }

    /***
     * updateRequestChangeShiftPeriodWaitApproveCounter Counter for Approved
     * @param navigationView
     */
    private void updateRequestChangeShiftPeriodWaitApproveCounter(NavigationView navigationView, int resId) {
        Menu menu = navigationView.getMenu();
        TextView textView = (TextView) menu.findItem(resId).getActionView().findViewById(R.id.tvCounter);
        if (textView != null) {
            Utils.updateRequestChangeShiftPeriodApproveCount(textView);
        }
    }

    /***
     * updateEvaluationWaitForActionCounter Counter for Evaluation
     * @param navigationView
     */
    private void updateEvaluationWaitForActionCounter(NavigationView navigationView, int resId) {
        // The evaluation counter sits on nav_eval, the item that opens the web view screen.
        Menu menu = navigationView.getMenu();
        TextView textView = (TextView) menu.findItem(resId).getActionView().findViewById(R.id.tvCounter);
        if (textView != null) {
            Utils.updateEvaluationWaitForActionCount(textView);
        }
    }

    /***
     * updateRequestJobWaitApproveCounter Counter for Approved
     * @param navigationView
     */
    private void updateRequestJobWaitApproveCounter(NavigationView navigationView, int resId) {
        Menu menu = navigationView.getMenu();
        TextView textView = (TextView) menu.findItem(resId).getActionView().findViewById(R.id.tvCounter);
        if (textView != null) {
            Utils.updateRequestJobForApproveCounter(textView);
        }
    }

    /***
     * updateNewWelfareWaitApproveCounter Counter for Approved
     * @param navigationView
     */
    private void updateNewWelfareWaitApproveCounter(NavigationView navigationView, int resId) {
        Menu menu = navigationView.getMenu();
        TextView textView = (TextView) menu.findItem(resId).getActionView().findViewById(R.id.tvCounter);
        if (textView != null) {
            Utils.updateNewWelfareForApproveCounter(textView);
        }
    }

    /***
     * updateServiceWaitApproveCounter Counter for Approved
     * @param navigationView
     */
    private void updateServiceWaitApproveCounter(NavigationView navigationView, int resId) {
        // Only displayWaitForApproveCounter calls this helper, for nav_approve_service.
        Menu menu = navigationView.getMenu();
        TextView textView = (TextView) menu.findItem(resId).getActionView().findViewById(R.id.tvCounter);
        if (textView != null) {
            Utils.updateServiceForApproveCounter(textView);
        }
    }

    /***
     * updateTimeSheetWaitApproveCounter
     * @param navigationView
     */
    private void updateTimeSheetWaitApproveCounter(NavigationView navigationView, int resId) {
        Menu menu = navigationView.getMenu();
        TextView textView = (TextView) menu.findItem(resId).getActionView().findViewById(R.id.tvCounter);
        if (textView != null) {
            Utils.updateTimeSheetForApproveCounter(textView);
        }
    }

    /***
     * updateFirstAidWaitForApproveCounter
     * @param navigationView
     */
    private void updateFirstAidWaitForApproveCounter(NavigationView navigationView, int resId) {
        Menu menu = navigationView.getMenu();
        TextView textView = (TextView) menu.findItem(resId).getActionView().findViewById(R.id.tvCounter);
        if (textView != null) {
            Utils.updateFirstAidWaitForApproveCounter(textView);
        }
    }

    //For Request Contract
    private void updateContractWaitApproveCounter(NavigationView navigationView, int resId) {
        // The contract counter is drawn on nav_employment_contract, the own-contract item, not an
        // approval item.
        Menu menu = navigationView.getMenu();
        TextView textView = (TextView) menu.findItem(resId).getActionView().findViewById(R.id.tvCounter);
        if (textView != null) {
            Utils.updateRequestContractApproveCounter(textView);
        }
    }

    //For WarningLetters
    private void updateWarningWaitApproveCounter(NavigationView navigationView, int resId) {
        Menu menu = navigationView.getMenu();
        TextView textView = (TextView) menu.findItem(resId).getActionView().findViewById(R.id.tvCounter);
        if (textView != null) {
            Utils.updateWarningApproveCounter(textView);
        }
    }

    //For Request Resignation
    private void updateResignWaitApproveCounter(NavigationView navigationView, int resId) {
        // Resignation has two counters: this one on nav_request_resign and the next on
        // nav_approval_resignation.
        Menu menu = navigationView.getMenu();
        TextView textView = (TextView) menu.findItem(resId).getActionView().findViewById(R.id.tvCounter);
        if (textView != null) {
            Utils.updateRequestResignApproveCounter(textView);
        }
    }

    //For Approve Resignation
    private void updateApproveResignationCounter(NavigationView navigationView, int resId) {
        Menu menu = navigationView.getMenu();
        TextView textView = (TextView) menu.findItem(resId).getActionView().findViewById(R.id.tvCounter);
        if (textView != null) {
            Utils.updateApproveRequestResignationCounter(textView);
        }
    }

    /***
     * display Notification Count
     */
    private void displayNotificationCountOnline(TextView pTvNotificationCount) {
        // Asynchronous server fetch of the notification count. The count is written to the
        // TextView only on HTTP success with a SUCCESS error code.
        if (pTvNotificationCount != null) {
            HttpManager.getInstance().getService().getNotificationCount().enqueue(new Callback<ResultDataDao>() {
                @Override
                public void onResponse(Call<ResultDataDao> call, Response<ResultDataDao> response) {
                    try {
                        if (response.isSuccessful()) {
                            ResultDataDao result = response.body();

                            enumSyncErrorCode errorCode = result.getResultDao().getErrorCode();

                            if (errorCode == enumSyncErrorCode.SUCCESS) {
                                // The count is the "Data" member of the result's data object, read
                                // as an int. A missing member or body throws, and the catch
                                // swallows it, leaving the text unchanged.
                                int totalMessage = result.getData().get("Data").getAsInt();
                                Utils.updateNotificationCountOnline(pTvNotificationCount, totalMessage);
                            }
                        } else {
                            // A non-2xx reply is turned into an HTTP_ERROR message carrying the
                            // status code. onMessageEvent then shows the session-expired dialog
                            // for 401.
                            EventBus.getDefault().post(new EventBusMessage(EventBusMessage.enumTopic.HTTP_ERROR, String.valueOf(response.code())));
                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onFailure(Call<ResultDataDao> call, Throwable t) {
                }
            });
        }
    }

    /***
     * getWaitForApproveCounter
     */
    private void getWaitForApproveCounter() {
        // Draws the cached counts at once, then fetches fresh counts in the background.
        displayWaitForApproveCounter();

        HttpManager.getInstance().getService().getWaitForApproveCounter().enqueue(new Callback<ResultWaitForApproveCounter>() {
            @Override
            public void onResponse(Call<ResultWaitForApproveCounter> call, Response<ResultWaitForApproveCounter> response) {
                try {
                    if (response.isSuccessful()) {
                        ResultWaitForApproveCounter result = response.body();

                        enumSyncErrorCode errorCode = result.getResultDao().getErrorCode();

                        if (errorCode == enumSyncErrorCode.SUCCESS) {
                            // Saves fresh counts through Utils only on a SUCCESS error code. The
                            // counter helpers then read them when the counters are redrawn.
                            Utils.setWaitForApproveCounter(result.getData());
                        }
                    }

                    // Runs even after an unsuccessful HTTP reply, redrawing from whatever counts
                    // are held. A network failure in onFailure redraws nothing.
                    displayWaitForApproveCounter();

                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(Call<ResultWaitForApproveCounter> call, Throwable t) {
            }
        });
    }

    /**
     * Redraws the notification counter, which triggers its own server fetch, and every approval
     * counter on its menu item.
     */
    private void displayWaitForApproveCounter() {
        updateNotificationCounter(navView, R.id.nav_notification);

        updateLeaveWaitApproveCounter(navView, R.id.nav_approval_leave);
        updateExpenseWaitApproveCounter(navView, R.id.nav_approval_expense);
        updateRequestAttendanceWaitApproveCounter(navView, R.id.nav_approval_attendance);
        updateRequestOverTimeWaitApproveCounter(navView, R.id.nav_approval_overtime);
        updateRequestLeaveRejectWaitApproveCounter(navView, R.id.nav_approve_request_leave_reject);
        updateSummariseOTWaitForApproveCounter(navView, R.id.nav_approval_summaries_overtime);
        updateRequestDocumentWaitApproveCounter(navView, R.id.nav_approve_document);
        updateRequestSubstituteShiftForApproveCounter(navView, R.id.nav_approval_substitute_shift);
        updateRequestChangeShiftWaitApproveCounter(navView, R.id.nav_approval_change_shift);
        updateRequestChangeShiftPeriodWaitApproveCounter(navView, R.id.nav_change_shift_approve_period);
        updateEvaluationWaitForActionCounter(navView, R.id.nav_eval);
        updateRequestJobWaitApproveCounter(navView, R.id.nav_approval_request_job);
        updateNewWelfareWaitApproveCounter(navView, R.id.nav_approval_welfare);
        updateFirstAidWaitForApproveCounter(navView, R.id.nav_approve_first_aid);
        updateServiceWaitApproveCounter(navView, R.id.nav_approve_service);
        updateTimeSheetWaitApproveCounter(navView, R.id.nav_approval_timeSheet);
        updateContractWaitApproveCounter(navView, R.id.nav_employment_contract);
        updateWarningWaitApproveCounter(navView, R.id.nav_warning);
        updateResignWaitApproveCounter(navView, R.id.nav_request_resign);
        updateApproveResignationCounter(navView, R.id.nav_approval_resignation);
        updateExpenseDetailsWaitApproveCounter(navView, R.id.nav_bulk_approval_expense);
    }

    /**
     * PAGE_CLOCKCHECK also covers the pay-slip page for a user not active for the resign check, so
     * the FAB is hidden there for that user. Calendar and leave show it.
     */
    private void setVisibleMainFabButton() {
        int pos = viewPager.getCurrentItem();

        switch (pos) {
            case PAGE_CLOCKCHECK:
                if (PreferenceManager.getInstance().getIsActiveForCheckResign()) {
                    mainFabButton.setVisibility(View.VISIBLE);
                } else {
                    mainFabButton.setVisibility(View.GONE);
                }
                break;
            case PAGE_LEAVE:
                mainFabButton.setVisibility(View.VISIBLE);
                break;
            case PAGE_CALENDAR:
                mainFabButton.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Posts a load request to the clock-check or calendar fragment when its tab becomes current.
     * The leave tab gets no message.
     */
    private void setAllowTabsCallAPI() {
        int pos = viewPager.getCurrentItem();
        if (pos == PAGE_CLOCKCHECK) {
            EventBus.getDefault().post(new EventBusMessage(EventBusMessage.enumTopic.LOAD_CLOCK_CHECK));
        }

        if (pos == PAGE_CALENDAR) {
            EventBus.getDefault().post(new EventBusMessage(EventBusMessage.enumTopic.LOAD_CALENDAR));
        }

    }


    /***
     * verify permissions of app before use
     * @return boolean
     */
    private boolean allPermissionsGranted() {
        // Below Android 12 (API S) this returns true without setting REQUIRED_PERMISSIONS. On 12
        // and newer, BLUETOOTH_SCAN is the only permission checked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            REQUIRED_PERMISSIONS = new String[]{
                    Manifest.permission.BLUETOOTH_SCAN
            };

            // Stops at the first permission not granted.
            for (String permission : REQUIRED_PERMISSIONS) {
                if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }

        return true;
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Recheck rather than reading grantResults, so a permission granted by some other route
        // also counts.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // A refusal only shows a short toast. The permission is requested again on the next
        // onCreate.
        if (requestCode == REQUEST_CODE_PERMISSIONS) {
            if (!allPermissionsGranted()) {
                Toast.makeText(this, "Permissions not granted by the user.", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Sends a mobile log entry with the log type's value, a fixed app version string and a device
     * string.
     */
    private void submitMobileLog(enumMobileLogType accessMenuType) {
        String appVersion = "3.78";
        // Manufacturer and model joined by a space, e.g. "Maker ModelX".
        String deviceVersion = Build.MANUFACTURER + " " + Build.MODEL;

        HttpManager.getInstance().getService().submitMobileLog(accessMenuType.getValue(), appVersion, deviceVersion).enqueue(new Callback<ResultDataDao>() {
            @Override
            public void onResponse(Call<ResultDataDao> call, Response<ResultDataDao> response) {
                try {
                    if (response.isSuccessful()) {
                        ResultDataDao result = response.body();
                        enumSyncErrorCode errorCode = result.getResultDao().getErrorCode();
                    } else {
                        // A non-2xx reply is turned into an HTTP_ERROR message, so a 401 here also
                        // reaches the session-expired dialog.
                        EventBus.getDefault().post(new EventBusMessage(EventBusMessage.enumTopic.HTTP_ERROR, String.valueOf(response.code())));
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(Call<ResultDataDao> call, Throwable t) {
            }
        });
    }

    /***
     * submit Logout
     */
    private void submitLogout() {
        // Fire-and-forget server logout. Both callbacks are empty, so the local logout goes ahead
        // whatever the server replies.
        HttpManager.getInstance().getService().logout().enqueue(new Callback<ResultDataDao>() {
            @Override
            public void onResponse(Call<ResultDataDao> call, Response<ResultDataDao> response) {
            }

            @Override
            public void onFailure(Call<ResultDataDao> call, Throwable t) {
            }
        });
    }
}
