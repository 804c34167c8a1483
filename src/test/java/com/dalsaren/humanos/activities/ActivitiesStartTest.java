package com.dalsaren.humanos.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.constants.Constant;
import com.dalsaren.humanos.constants.enumIssueType;
import com.dalsaren.humanos.fragments.ChangeShiftListFragment;
import com.dalsaren.humanos.fragments.PreviewSubstituteShiftFragment;
import com.dalsaren.humanos.fragments.SubstituteShiftApproveFragment;
import com.dalsaren.humanos.fragments.WarningLettersListFragment;
import com.dalsaren.humanos.managers.Contextor;
import com.dalsaren.humanos.models.result.RequestChangeShiftDetail;
import com.dalsaren.humanos.models.result.item.CountryItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ActivitiesStartTest {

    private static Intent intent(Class<?> activity) {
        return new Intent(RuntimeEnvironment.getApplication(), activity);
    }

    private static Fragment shownFragment(AppCompatActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.contentContainer);
    }

    @Test
    public void hostsShowTheFragmentTheirStarterAsksFor() {
        AppCompatActivity warnings = Robolectric.buildActivity(WarningLettersListActivity.class, intent(WarningLettersListActivity.class)).setup().get();
        assertTrue(shownFragment(warnings) instanceof WarningLettersListFragment);

        Intent approver = intent(ChangeShiftListActivity.class).putExtra("EXTRA_IS_APPROVER_PAGE", true);
        Fragment changeShift = shownFragment(Robolectric.buildActivity(ChangeShiftListActivity.class, approver).setup().get());
        assertTrue(changeShift instanceof ChangeShiftListFragment);
        assertTrue(changeShift.getArguments().getBoolean("EXTRA_IS_APPROVER_PAGE"));

        Intent toApprove = intent(PreviewSubstituteShiftActivity.class).putExtra("EXTRA_OBJ_ID", 7L).putExtra("EXTRA_IS_APPROVED", true);
        assertTrue(shownFragment(Robolectric.buildActivity(PreviewSubstituteShiftActivity.class, toApprove).setup().get()) instanceof SubstituteShiftApproveFragment);
        Intent own = intent(PreviewSubstituteShiftActivity.class).putExtra("EXTRA_OBJ_ID", 7L);
        assertTrue(shownFragment(Robolectric.buildActivity(PreviewSubstituteShiftActivity.class, own).setup().get()) instanceof PreviewSubstituteShiftFragment);
    }

    @Test
    public void pickersReturnTheChoiceUnderTheKeyTheCallerReads() {
        SelectCountryActivity country = Robolectric.buildActivity(SelectCountryActivity.class, intent(SelectCountryActivity.class)).create().get();
        CountryItem chosen = new CountryItem();
        country.onItemClicked(chosen);
        ShadowActivity shadow = shadowOf(country);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertTrue(shadow.getResultIntent().getSerializableExtra("OBJ_COUNTRY") instanceof CountryItem);

        Intent period = intent(ChangeShiftPeriodDetailActivity.class).putExtra("EXTRA_ITEM_INDEX", 3);
        ChangeShiftPeriodDetailActivity detail = Robolectric.buildActivity(ChangeShiftPeriodDetailActivity.class, period).create().get();
        detail.onConfirmChangeShift(new RequestChangeShiftDetail());
        assertEquals(3, shadowOf(detail).getResultIntent().getIntExtra("RESULT_ITEM_INDEX", -1));

        JobSignActivity sign = Robolectric.buildActivity(JobSignActivity.class, intent(JobSignActivity.class)).create().get();
        sign.onSaveSignature(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        assertTrue(shadowOf(sign).getResultIntent().getByteArrayExtra("JOB_SIGN_BITMAP").length > 0);
    }

    @Test
    public void issueTypePickerListsTheTypesAndReturnsTheTappedOrdinal() {
        ChooseIssueTypeActivity activity = Robolectric.buildActivity(ChooseIssueTypeActivity.class, intent(ChooseIssueTypeActivity.class)).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertEquals(enumIssueType.values().length - 1, list.getAdapter().getItemCount());

        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvLeaveType).performClick();
        assertEquals(enumIssueType.Safety.ordinal(), shadowOf(activity).getResultIntent().getIntExtra("EXTRA_OBJ_ISSUE_TYPE", -1));
    }

    @Test
    public void webPagesLoadTheirPageOfTheSite() {
        Contextor.getInstance().init(RuntimeEnvironment.getApplication());
        Intent evaluation = intent(DispatcherWebViewActivity.class).putExtra("EXTRA_MENU_ID", 229);
        WebView dispatcher = Robolectric.buildActivity(DispatcherWebViewActivity.class, evaluation).setup().get().findViewById(R.id.webView);
        assertEquals(Constant.getBaseWebsiteUrl() + "/Dispatcher.aspx?MenuID=229", shadowOf(dispatcher).getLastLoadedUrl());

        WebView regulation = Robolectric.buildActivity(RegulationActivity.class, intent(RegulationActivity.class)).setup().get().findViewById(R.id.webView);
        assertEquals(Constant.getBaseWebsiteUrl() + "/Regulation.aspx", shadowOf(regulation).getLastLoadedUrl());
    }
}
