/*
 * Downloads a file from a URL into the app cache on a background thread, then tries to open it
 * with another app. doInBackground streams the response into a cache file named after the URL's
 * last path segment and returns it, or null on any failure. onPostExecute runs on the main thread:
 * it turns the file into a FileProvider URI, picks a MIME type from the extension and starts a
 * viewer. When no app can take the file, a confirm dialog offers to copy it into the public
 * Downloads folder through saveFileToDownloads.
 */
package com.dalsaren.humanos.fragments;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.managers.CustomDialog;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class DownloadAndOpenFileTask extends AsyncTask<Void, Void, File> {

        private Context context;
        private String url;
        private Intent openIntent;
        private FragmentManager fragmentManager;
        private View view;

        /**
         * context is used both on the worker thread (cache dir) and on the main thread (URI,
         * dialogs, starting activities), so it must stay usable until onPostExecute.
         */
        public DownloadAndOpenFileTask(Context context, FragmentManager fragmentManager, Intent openIntent,String url, View view) {
            this.context = context;
            this.fragmentManager = fragmentManager;
            this.openIntent  = openIntent;
            this.url = url;
            this.view = view;
        }

        @Override
        protected File doInBackground(Void... voids) {
            HttpURLConnection connection = null;
            try {
                URL downloadUrl = new URL(url);
                connection = (HttpURLConnection) downloadUrl.openConnection();
                // HttpURLConnection's getInputStream throws for an error status. The catch below
                // turns that into a null result.
                connection.connect();

                File cacheDir = context.getCacheDir();
                File file = new File(cacheDir, Uri.parse(url).getLastPathSegment());
                // The canonical path must lie strictly inside the cache dir. A segment such as
                // ".." resolves to the cache dir's parent and is rejected, and the added separator
                // also rejects a path equal to the cache dir itself.
                if (!file.getCanonicalPath().startsWith(cacheDir.getCanonicalPath() + File.separator)) {
                    throw new IOException("Invalid file name");
                }
                try (InputStream inputStream = new BufferedInputStream(connection.getInputStream());
                     FileOutputStream fileOutputStream = new FileOutputStream(file)) {

                byte[] buffer = new byte[1024];
                int len;
                // read returns -1 only at end of stream. Each round writes exactly len bytes, and
                // an existing cache file with the same name is overwritten because
                // FileOutputStream truncates it.
                while ((len = inputStream.read(buffer)) != -1) {
                    fileOutputStream.write(buffer, 0, len);
                }

                fileOutputStream.flush();
                fileOutputStream.close();
                inputStream.close();
                }

                // The file is returned only after the whole body has been copied.
                return file;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (connection != null) connection.disconnect();
            }

            // A null result tells onPostExecute to show the failure toast.
            return null;
        }

        private String getMimeTypeFromExtension(String fileName) {
            String extension = MimeTypeMap.getFileExtensionFromUrl(fileName);

            if (extension != null) {
                switch (extension.toLowerCase()) {
                    case "pdf":
                        return "application/pdf";
                    case "doc":
                        return "application/msword";
                    case "docx":
                        return "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
                    case "xls":
                        return "application/vnd.ms-excel";
                    case "xlsx":
                        return "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
                    case "ppt":
                        return "application/vnd.ms-powerpoint";
                    case "pptx":
                        return "application/vnd.openxmlformats-officedocument.presentationml.presentation";
                    case "txt":
                        return "text/plain";
                    case "jpg":
                    case "jpeg":
                    case "png":
                        return "image/*";
                    default:
                        return "*/*";
                }
            }

            return "*/*"; // Nếu không xác định được loại file
        }

        private void saveFileToDownloads(Context context, File sourceFile) {
            // Dialogs appear only when context is a FragmentActivity. With any other context every
            // outcome of this method is silent.
            if (sourceFile == null || !sourceFile.exists()) {
                if (context instanceof FragmentActivity)
                    CustomDialog.show(context , CustomDialog.DialogType.ERROR , builder -> builder.message(context.getString(R.string.file_not_found)));
                return;
            }

            // The copy keeps the cached file's name, so a file with the same name already in
            // Downloads is overwritten.
            File downloadsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            if (!downloadsDir.exists()) downloadsDir.mkdirs();

            File destFile = new File(downloadsDir, sourceFile.getName());

            try (InputStream in = new FileInputStream(sourceFile);
                 OutputStream out = new FileOutputStream(destFile)) {

                byte[] buffer = new byte[1024];
                int len;
                // With a 1024-byte buffer, read returns either at least 1 or -1, so "> 0" ends the
                // loop at the same point as "!= -1".
                while ((len = in.read(buffer)) > 0) {
                    out.write(buffer, 0, len);
                }

                // The success dialog shows the absolute path of the copy.
                if (context instanceof FragmentActivity)
                    CustomDialog.show(context , CustomDialog.DialogType.SUCCESS , builder -> builder.message(context.getString(R.string.file_saved_to_downloads) + ": " + destFile.getAbsolutePath()));

            } catch (IOException e) {
                e.printStackTrace();
                if (context instanceof FragmentActivity)
                    CustomDialog.show(context , CustomDialog.DialogType.ERROR , builder -> builder.message(context.getString(R.string.file_save_failed)));
            }
        }


        @Override
        protected void onPostExecute(File file) {
            if (file != null && file.exists()) {
                // The authority is the package name plus ".provider", and it must match a provider
                // the app declares whose paths cover the cache dir, or getUriForFile throws
                // IllegalArgumentException.
                Uri uri = FileProvider.getUriForFile(context,
                        context.getApplicationContext().getPackageName() + ".provider",
                        file);
                String mimeType = getMimeTypeFromExtension(file.getName());
                if (mimeType == null || mimeType.trim().isEmpty()) {
                    mimeType = "*/*";
                }

                // This local intent, not the field of the same name, is the one that gets started.
                Intent openIntent = new Intent(Intent.ACTION_VIEW);
                openIntent.setDataAndType(uri, mimeType);
                // The read grant lets the receiving app open the content URI without storage
                // permission.
                openIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {

                    Intent chooser = Intent.createChooser(openIntent, context.getString(R.string.open_with));
                    // NEW_TASK lets the start work when context is not an Activity.
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The chooser itself always resolves, so a file that no app seen here opens is
                    // started bare: with no app at all that throws, and the fallback below is offered.
                    context.startActivity(openIntent.resolveActivity(context.getPackageManager()) != null ? chooser : openIntent);
                } catch (ActivityNotFoundException e) {

                    // Reached when no installed app can open the file. OK copies the cached
                    // file into Downloads.
                    if (context instanceof FragmentActivity)
                        CustomDialog.show(context, CustomDialog.DialogType.CONFIRM, builder -> {
                            builder.message(context.getString(R.string.confirm_download_file));
                            builder.okText(context.getString(R.string.download));
                            builder.listener(new CustomDialog.DialogListener() {
                                @Override
                                public void onOkClick() {
                                    // Copies the same cached file that failed to open. The click
                                    // runs on the main thread.
                                    saveFileToDownloads(context, file);
                                }
                            });
                        });
                }

            } else {
                // A null or missing file from doInBackground ends here, with fixed English text
                // rather than a string resource.
                Toast.makeText(context, "Failed to download file", Toast.LENGTH_SHORT).show();
            }
        }
    }
