/*
 * Non-cancellable dialog that shows a titled progress bar with a percentage label. Every update
 * and the dismiss are posted to the main looper, so they can be called from any thread. The views
 * are found in onCreate, and updates that run before then are skipped by the null checks.
 */
package com.dalsaren.humanos.views.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalsaren.humanos.R;

public class ProgressBarDialog extends Dialog {
    private ProgressBar progressBar;
    private TextView tvPercent;
    private TextView tvTitle;
    private String title;

    public ProgressBarDialog(Context context, String title) {
        super(context);
        this.title = title;
    }

    /**
     * Bound to the main looper, whatever thread constructs the dialog.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window features requested after
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.dialog_progress_bar);
        // With both turned off, neither a touch outside nor the back key closes the dialog; only
        // code can dismiss it.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        if (getWindow() != null) {
            // A transparent window lets the layout's own background shape show.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        progressBar = findViewById(R.id.progress_bar);
        tvPercent = findViewById(R.id.tv_progress_percent);
        tvTitle = findViewById(R.id.tv_progress_title);

        // Without a title, the layout's own text stays.
        if(this.title != null){
            tvTitle.setText(this.title);
        }
    }

    /**
     * Leaves indeterminate mode and shows the value as a percentage, for example 42 becomes "42%";
     * the value is not clamped here.
     */
    public void setProgress(int progress) {
        mainHandler.post(() -> {
            if (progressBar != null) {
                progressBar.setIndeterminate(false);
                progressBar.setProgress(progress);
            }
            if (tvPercent != null) {
                tvPercent.setText(progress + "%");
            }
        });
    }

    /**
     * Turning indeterminate on blanks the percentage; turning it off shows "0%" until the next
     * setProgress.
     */
    public void setIndeterminate(boolean indeterminate) {
        mainHandler.post(() -> {
            if (progressBar != null) {
                progressBar.setIndeterminate(indeterminate);
            }
            if (tvPercent != null) {
                tvPercent.setText(indeterminate ? "" : "0%");
            }
        });
    }

    /**
     * isShowing is checked when the posted task runs, so a dialog that is already closed or was
     * never shown is left alone.
     */
    public void safeDismiss() {
        mainHandler.post(() -> {
            if (isShowing()) {
                dismiss();
            }
        });
    }
}
