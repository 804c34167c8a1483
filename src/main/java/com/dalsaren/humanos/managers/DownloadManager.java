/*
 * Copies one URL into the app's external Downloads folder on a background thread, then, on the
 * main thread, reports the result and offers apps to view the file. doInBackground hands over a
 * File on success or null after any failure, and onPostExecute branches on that alone. The Context
 * is kept for the whole task, because onPostExecute needs it for the toasts, the provider URI and
 * starting the chooser.
 */
package com.dalsaren.humanos.managers;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.dalsaren.humanos.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Downloads one file from the web service into the app's Downloads folder under the given name,
 * then offers the apps that can open it.
 */
public class DownloadManager extends AsyncTask<String, Void, File> {
    private final Context ctx;
    private final String fileName;

    public DownloadManager(Context context, String fileName) {
        this.ctx = context;
        // Only the last path element is kept, so "docs/report.pdf" is saved as "report.pdf"
        // directly in the Downloads folder.
        this.fileName = new File(fileName).getName();
    }

    @Override
    protected File doInBackground(String... urls) {
        File file = new File(ctx.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileName);
        try (InputStream in = new URL(urls[0]).openStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) out.write(buffer, 0, read);
            return file;
        } catch (Exception e) {
            // A partly written file is removed, and the null result makes onPostExecute show the
            // failure toast.
            file.delete();
            return null;
        }
    }

    @Override
    protected void onPostExecute(File file) {
        if (file == null) {
            Toast.makeText(ctx, R.string.file_not_found_on_server, Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(ctx, ctx.getString(R.string.file_saved_to) + ": " + file.getPath(), Toast.LENGTH_LONG).show();
        // The authority, which is the package name plus ".provider", must match a FileProvider
        // declared for the app, or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(ctx, ctx.getPackageName() + ".provider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, Utils.getMimeTypeFromFile(file.getPath()));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        ctx.startActivity(Intent.createChooser(intent, ctx.getString(R.string.open_with)));
    }
}
