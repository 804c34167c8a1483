/*
 * Shows a small popover that breaks one kind of leave into approved, waiting, subtracted and
 * expired amounts. newInstance stores a LeaveSummaryItem and an int bar type in the arguments;
 * onCreate turns them into mItem and mLeaveSummaryBarType, and onCreateView finds the rows, then
 * bindData colours their icons and fills them for that type. The window is stretched to full width
 * on each resume. show and dismiss add and remove the fragment with plain fragment transactions
 * instead of the DialogFragment defaults.
 */
package com.dalsaren.humanos.fragments;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.constants.enumLeaveSummaryBarType;
import com.dalsaren.humanos.models.result.item.LeaveSummaryItem;

public class LeaveSummaryPopoverDialog extends DialogFragment {
    public static final String LEAVE_SUMMARY_ITEM = "LEAVE_SUMMARY_ITEM";
    public static final String LEAVE_SUMMARY_BAR_TYPE = "LEAVE_SUMMARY_BAR_TYPE";

    private FrameLayout mPopupRoot;
    /**
     * Row containers whose visibility bindData sets per bar type; the icon views and text views
     * below give each row its coloured background and its text.
     */
    private LinearLayout lyt_ApprovedLeaveSummary, lyt_WaitLeaveSummary, lyt_SubtractLeaveSummary, lyt_ExpireLeaveSummary;
    private View vApprovedLeaveSummaryIcon, vWaitLeaveSummaryIcon, vSubtractLeaveSummaryIcon, vExpireLeaveSummaryIcon;
    private TextView tvApprovedLeaveSummary, tvWaitLeaveSummary, tvSubtractLeaveSummary, tvExpireLeaveSummary;

    private OnDialogResultListener onDialogResultListener;
    private LeaveSummaryItem mItem;
    private enumLeaveSummaryBarType mLeaveSummaryBarType;
    /**
     * Offsets applied to the popup root in initInstances after binding; as float fields they start
     * at 0.
     */
    private float mPOS_X, mPOS_Y;

    public interface OnDialogResultListener {
        void onPositiveResult();
    }

    public void setOnDialogResultListener(OnDialogResultListener onDialogResultListener) {
        this.onDialogResultListener = onDialogResultListener;
    }

    public static LeaveSummaryPopoverDialog newInstance (LeaveSummaryItem model, int leaveSummaryBarType) {
        LeaveSummaryPopoverDialog infoDialog = new LeaveSummaryPopoverDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable(LEAVE_SUMMARY_ITEM, model);
        bundle.putInt(LEAVE_SUMMARY_BAR_TYPE, leaveSummaryBarType);
        infoDialog.setArguments(bundle);
        return infoDialog;
    }

    /**
     * The empty handler is still attached to the popup root: setting any click listener makes a
     * view clickable, so taps on the popup body are consumed there.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mItem = (LeaveSummaryItem) getArguments().getSerializable(LEAVE_SUMMARY_ITEM);
        // The bar type travels as an int and is mapped back with the enum's own valueOf(int); a
        // missing key gives 0. The resulting value picks the branch in bindData.
        mLeaveSummaryBarType = enumLeaveSummaryBarType.valueOf(getArguments().getInt(LEAVE_SUMMARY_BAR_TYPE, 0));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.leave_summary_popover_layout, container);
        initInstances(rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        // Width is set before super.onResume so the popover spans the full screen width; the
        // window and its params come from getDialog(), which exists only when the fragment runs as
        // a dialog.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        getDialog().getWindow().setAttributes(params);
        super.onResume();
    }

    private void initInstances(View rootView) {
        // Init 'View' instance(s) with rootView.findViewById here
        mPopupRoot = (FrameLayout) rootView.findViewById(R.id.popup_root);
        lyt_ApprovedLeaveSummary = (LinearLayout)rootView.findViewById(R.id.lyt_ApprovedLeaveSummary);
        lyt_WaitLeaveSummary = (LinearLayout)rootView.findViewById(R.id.lyt_WaitLeaveSummary);
        lyt_SubtractLeaveSummary = (LinearLayout)rootView.findViewById(R.id.lyt_SubtractLeaveSummary);
        lyt_ExpireLeaveSummary = (LinearLayout)rootView.findViewById(R.id.lyt_ExpireLeaveSummary);
        vApprovedLeaveSummaryIcon = rootView.findViewById(R.id.vApprovedLeaveSummaryIcon);
        vWaitLeaveSummaryIcon = rootView.findViewById(R.id.vWaitLeaveSummaryIcon);
        vSubtractLeaveSummaryIcon = rootView.findViewById(R.id.vSubtractLeaveSummaryIcon);
        vExpireLeaveSummaryIcon = rootView.findViewById(R.id.vExpireLeaveSummaryIcon);
        tvApprovedLeaveSummary = (TextView) rootView.findViewById(R.id.tvApprovedLeaveSummary);
        tvWaitLeaveSummary = (TextView) rootView.findViewById(R.id.tvWaitLeaveSummary);
        tvSubtractLeaveSummary = (TextView) rootView.findViewById(R.id.tvSubtractLeaveSummary);
        tvExpireLeaveSummary = (TextView) rootView.findViewById(R.id.tvExpireLeaveSummary);

        // Binding runs only after every view reference above is found, since bindData writes to
        // all of them.
        bindData();

        mPopupRoot.setX(mPOS_X);
        mPopupRoot.setY(mPOS_Y);

        mPopupRoot.setOnClickListener(clickListener);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commit();
    }

    @Override
    public void dismiss() {
        FragmentTransaction ft = getParentFragmentManager().beginTransaction();
        ft.remove(this);
        ft.commit();
    }

    private void bindData() {
        // mutate() so each icon gets its own color instead of sharing one drawable state
        GradientDrawable approvedGradientDrawable = (GradientDrawable)getResources().getDrawable(R.drawable.round).mutate();
        GradientDrawable waitGradientDrawable = (GradientDrawable)getResources().getDrawable(R.drawable.round).mutate();
        GradientDrawable expireGradientDrawable = (GradientDrawable)getResources().getDrawable(R.drawable.round).mutate();
        GradientDrawable subtractGradientDrawable = (GradientDrawable)getResources().getDrawable(R.drawable.round).mutate();
        approvedGradientDrawable.setColor(getResources().getColor(R.color.colorPrimary2));
        vApprovedLeaveSummaryIcon.setBackground(approvedGradientDrawable);
        waitGradientDrawable.setColor(getResources().getColor(R.color.bright_orange));
        vWaitLeaveSummaryIcon.setBackground(waitGradientDrawable);
        expireGradientDrawable.setColor(getResources().getColor(R.color.blue_info));
        vExpireLeaveSummaryIcon.setBackground(expireGradientDrawable);
        subtractGradientDrawable.setColor(getResources().getColor(R.color.soft_red));
        vSubtractLeaveSummaryIcon.setBackground(subtractGradientDrawable);

        // For the first three types the approved and wait rows are always shown, while the
        // subtract and expire rows appear only when their amount is above zero. For example,
        // YearLeave with getSubtract() 0 and getExpire() 3 hides the subtract row and shows the
        // expire row with getExpireText(). Texts are set even on hidden rows. A value not listed
        // here, if any, leaves every row as the layout defines it.
        switch (mLeaveSummaryBarType) {
            case YearLeave:
                lyt_ApprovedLeaveSummary.setVisibility(View.VISIBLE);
                tvApprovedLeaveSummary.setText(mItem.getYearLeave().getUsageText());
                lyt_WaitLeaveSummary.setVisibility(View.VISIBLE);
                tvWaitLeaveSummary.setText(mItem.getYearLeave().getWaitText());
                lyt_SubtractLeaveSummary.setVisibility(mItem.getYearLeave().getSubtract() > 0 ? View.VISIBLE : View.GONE);
                tvSubtractLeaveSummary.setText(mItem.getYearLeave().getSubtractText());
                lyt_ExpireLeaveSummary.setVisibility(mItem.getYearLeave().getExpire() > 0 ? View.VISIBLE : View.GONE);
                tvExpireLeaveSummary.setText(mItem.getYearLeave().getExpireText());
                break;
            case CarryLeave:
                lyt_ApprovedLeaveSummary.setVisibility(View.VISIBLE);
                tvApprovedLeaveSummary.setText(mItem.getCarryLeave().getUsageText());
                lyt_WaitLeaveSummary.setVisibility(View.VISIBLE);
                tvWaitLeaveSummary.setText(mItem.getCarryLeave().getWaitText());
                lyt_SubtractLeaveSummary.setVisibility(mItem.getCarryLeave().getSubtract() > 0 ? View.VISIBLE : View.GONE);
                tvSubtractLeaveSummary.setText(mItem.getCarryLeave().getSubtractText());
                lyt_ExpireLeaveSummary.setVisibility(mItem.getCarryLeave().getExpire() > 0 ? View.VISIBLE : View.GONE);
                tvExpireLeaveSummary.setText(mItem.getCarryLeave().getExpireText());
                break;
            case AdditionLeave:
                lyt_ApprovedLeaveSummary.setVisibility(View.VISIBLE);
                tvApprovedLeaveSummary.setText(mItem.getAdditionLeave().getUsageText());
                lyt_WaitLeaveSummary.setVisibility(View.VISIBLE);
                tvWaitLeaveSummary.setText(mItem.getAdditionLeave().getWaitText());
                lyt_SubtractLeaveSummary.setVisibility(mItem.getAdditionLeave().getSubtract() > 0 ? View.VISIBLE : View.GONE);
                tvSubtractLeaveSummary.setText(mItem.getAdditionLeave().getSubtractText());
                lyt_ExpireLeaveSummary.setVisibility(mItem.getAdditionLeave().getExpire() > 0 ? View.VISIBLE : View.GONE);
                tvExpireLeaveSummary.setText(mItem.getAdditionLeave().getExpireText());
                break;
            // CompensateLeave never shows the expire row and leaves its text unset, whatever the
            // item holds.
            case CompensateLeave:
                lyt_ApprovedLeaveSummary.setVisibility(View.VISIBLE);
                tvApprovedLeaveSummary.setText(mItem.getCompensateLeave().getUsageText());
                lyt_WaitLeaveSummary.setVisibility(View.VISIBLE);
                tvWaitLeaveSummary.setText(mItem.getCompensateLeave().getWaitText());
                lyt_SubtractLeaveSummary.setVisibility(mItem.getCompensateLeave().getSubtract() > 0 ? View.VISIBLE : View.GONE);
                tvSubtractLeaveSummary.setText(mItem.getCompensateLeave().getSubtractText());
                lyt_ExpireLeaveSummary.setVisibility(View.GONE);
                break;
        }
    }
}
