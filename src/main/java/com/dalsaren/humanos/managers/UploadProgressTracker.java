/*
 * Shows a progress dialog during an upload. The constructor opens the dialog, wrap adds a
 * per-write callback that turns a running byte total into a percentage, and dismiss closes the
 * dialog.
 */
package com.dalsaren.humanos.managers;

import android.content.Context;

import com.dalsaren.humanos.views.widgets.ProgressBarDialog;

import java.util.concurrent.atomic.AtomicLong;

import okhttp3.RequestBody;

public class UploadProgressTracker
{
    private final ProgressBarDialog dialog;
    private final AtomicLong bytesWritten = new AtomicLong(0);
    private final long totalBytes;

    public UploadProgressTracker(Context context, String message, long totalBytes)
    {
        this.totalBytes = totalBytes;
        this.dialog = new ProgressBarDialog(context, message);
        this.dialog.show();
        if (totalBytes == 0) this.dialog.setIndeterminate(true);
    }

    public RequestBody wrap(RequestBody originalBody)
    {
        // A zero total leaves the dialog indeterminate and the body unwrapped, which also avoids
        // dividing by zero below.
        if (totalBytes == 0) return originalBody;
        return new ProgressRequestBody(originalBody, written ->
        {
            long progress = bytesWritten.addAndGet(written);
            // For example, 500 of 2000 bytes gives 25, and min caps the result at 100.
            int pct = (int) Math.min(100, progress * 100 / totalBytes);
            dialog.setProgress(pct);
        });
    }

    public void dismiss()
    {
        dialog.safeDismiss();
    }
}
