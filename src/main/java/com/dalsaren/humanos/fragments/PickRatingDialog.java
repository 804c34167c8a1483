/*
 * Builds a five-star picker in which each star's click handler holds a fixed score. A tap has an
 * effect only after the caller registers a listener through setOnDialogResultListener, because
 * each handler reports its score and dismisses the dialog only when a listener is set.
 */
package com.dalsaren.humanos.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.dalsaren.humanos.R;

/**
 * Asks for a score of one to five stars for a finished job. Tapping a star reports its score
 * through OnDialogResultListener and closes the dialog.
 */
public class PickRatingDialog extends DialogFragment {
    /**
     * The position in this array sets each star's score, so index 0 gives 1 and index 4 gives 5.
     * Reordering the ids changes which star reports which score.
     */
    private static final int[] RATE_IDS = {R.id.ivRateScore1, R.id.ivRateScore2, R.id.ivRateScore3, R.id.ivRateScore4, R.id.ivRateScore5};
    private OnDialogResultListener onDialogResultListener;

    public interface OnDialogResultListener {
        void onPositiveResult(int rating);
    }

    public void setOnDialogResultListener(OnDialogResultListener onDialogResultListener) {
        this.onDialogResultListener = onDialogResultListener;
    }

    public static PickRatingDialog newInstance() {
        return new PickRatingDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_pick_rating, container);
        for (int i = 0; i < RATE_IDS.length; i++) {
            // Each pass makes a fresh final copy so that each anonymous listener keeps its own
            // score; the loop counter i cannot be captured because it changes.
            final int rating = i + 1;
            rootView.findViewById(RATE_IDS[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, a tap does nothing and the dialog stays open.
                    if (onDialogResultListener != null) {
                        onDialogResultListener.onPositiveResult(rating);
                        dismiss();
                    }
                }
            });
        }
        return rootView;
    }
}
