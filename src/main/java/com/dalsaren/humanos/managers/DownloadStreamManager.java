/*
 * Saves a Retrofit streaming response body to a Downloads directory on a background thread, then
 * offers to open the saved file. While it runs, a horizontal progress dialog on the UI thread
 * tracks the bytes written. The file name comes from the Content-Disposition header. saveToDisk
 * checks that the resolved path stays under the download directory, copies the stream and
 * publishes progress pairs through doProgress. The pair (100, 100) marks completion and (-1, -1)
 * marks failure, and onProgressUpdate turns them into toasts. doInBackground returns the absolute
 * path or null, and onPostExecute opens the file only for a non-null path.
 */
package com.dalsaren.humanos.managers;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.util.Pair;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.dalsaren.humanos.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * Input is the raw response, progress is a pair of scaled bytes written and scaled total (or a
 * sentinel pair), and the result is the saved file's absolute path or null.
 */
public class DownloadStreamManager extends AsyncTask<Response<ResponseBody>, Pair<Integer, Long>, String> {

    private String TAG = "DSM";
    private Context ctx;
    /**
     * Created in onPreExecute and dismissed in onPostExecute; onProgressUpdate relies on it
     * already existing.
     */
    private ProgressDialog progressDialog;

    public DownloadStreamManager(Context context) {
        this.ctx = context;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Runs on the UI thread before doInBackground, so the dialog is showing before the first
        // progress update; it is non-cancelable so it stays up for the whole copy.
        progressDialog = new ProgressDialog(ctx);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMessage(String.format("%s...", ctx.getResources().getString(R.string.label_download)));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    protected String doInBackground(Response<ResponseBody>... responses) {

        // Only the first response is used; without a Content-Disposition header there is no file
        // name, so the task publishes the failure pair and returns null.
        String disposition = responses[0].headers().get("Content-Disposition");
        if (disposition == null) {
            doProgress(new Pair<>(-1, -1L));
            Log.d(TAG, "Failed to save the file!");
            return null;
        }
        // Strips the attachment prefix with or without a space, e.g. "attachment;
        // filename=a%20b.pdf" becomes "a%20b.pdf", which the decode below turns into "a b.pdf".
        String fileName = disposition.replace("attachment; filename=","").replace("attachment;filename=","");
        try
        {
            // A malformed percent escape throws IllegalArgumentException, and the catch then keeps
            // the raw name.
            fileName = URLDecoder.decode(fileName, StandardCharsets.UTF_8.name());
        }
        catch (UnsupportedEncodingException | IllegalArgumentException ex)
        {
            // keep the undecoded name
        }
        return saveToDisk(responses[0].body(), fileName);
    }

    @Override
    protected void onProgressUpdate(Pair<Integer, Long>... progress) {

        // Called on the UI thread once per doProgress call; a first value of 100 shows the success
        // toast.
        if (progress[0].first == 100)
            Toast.makeText(ctx, "File downloaded successfully", Toast.LENGTH_SHORT).show();

        // Percent is written / total * 100, e.g. (4096, 8192) gives 50; a total of zero or below,
        // as with an unknown length of -1 or the failure pair, leaves the bar as it is.
        if (progress[0].second > 0) {
            int currentProgress = (int) ((double) progress[0].first / (double) progress[0].second * 100);
            progressDialog.setProgress(currentProgress);
        }

        if (progress[0].first == -1) {
            Toast.makeText(ctx, "Download failed", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * publishProgress hands the pair to onProgressUpdate on the UI thread.
     */
    public void doProgress(Pair<Integer, Long> progressDetails) {
        publishProgress(progressDetails);
    }

    @Override
    protected void onPostExecute(String path) {

        // The dialog is dismissed whatever the outcome; a null path skips opening the file.
        progressDialog.dismiss();
        if (path != null) {
            Toast.makeText(ctx, "File downloaded successful.", Toast.LENGTH_LONG).show();
            openDownloadedFolder(path);
        }
    }

    private String saveToDisk(ResponseBody body, String filename) {
        try {
            File destinationFile;
            File downloadDir;
            // From Android 10 on, files go to the app-specific external Downloads directory, which
            // needs no storage permission; older versions write to the shared public Downloads
            // folder.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                downloadDir = ctx.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            } else
                downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            destinationFile = new File(downloadDir, filename);

            // A name whose canonical path leaves downloadDir, e.g. "../x.pdf", is reported as a
            // failure, just like a missing header.
            if (!isInsideFolder(downloadDir, destinationFile)) {
                doProgress(new Pair<>(-1, -1L));
                Log.d(TAG, "Failed to save the file!");
                return null;
            }

            InputStream is = null;
            OutputStream os = null;

            try {
                is = body.byteStream();
                os = new FileOutputStream(destinationFile);

                // Copies in 8 KB chunks and publishes progress after each write.
                byte data[] = new byte[8192];
                int count;
                long fileSize = body.contentLength();
                Log.d(TAG, "File Size=" + fileSize);
                // Large sizes are scaled down so the published values stay within int range.
                long scale = fileSize > Integer.MAX_VALUE ? fileSize / Integer.MAX_VALUE + 1 : 1;
                long total = 0;

                // read returns -1 at end of stream; the loop also stops on a zero-byte read.
                while ((count = is.read(data)) > 0) {
                    os.write(data, 0, count);
                    total += count;
                    doProgress(new Pair<>(((int) (total / scale)), fileSize / scale));
                    Log.d(TAG, "Progress: " + total + "/" + fileSize + " >>>> " + (float) total / fileSize);
                }

                os.flush();
                Log.d(TAG, destinationFile.getParent());
                // The completion pair fills the bar and triggers the success toast in
                // onProgressUpdate.
                doProgress(new Pair<>(100, 100L));
                return destinationFile.getAbsolutePath();
            } catch (IOException e) {
                e.printStackTrace();
                doProgress(new Pair<>(-1, -1L));
                Log.d(TAG, "Failed to save the file!");
                return null;
            } finally {
                // An IOException thrown while closing reaches the outer catch, which returns null
                // without publishing the failure pair.
                if (is != null) is.close();
                if (os != null) os.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            Log.d(TAG, "Failed to save the file!");
            return null;
        }
    }

    /**
     * Compares canonical paths, which resolve ".." and symbolic links, so "../x" under the base
     * fails. The added separator keeps a sibling such as "/d/Download2/f" from matching base
     * "/d/Download". A null baseDir falls back to the canonical current directory.
     */
    private static boolean isInsideFolder(File baseDir, File file) throws IOException {
        String base = (baseDir != null ? baseDir : new File("")).getCanonicalPath();
        String target = file.getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return target.startsWith(prefix);
    }

    /**
     * Opens the saved file itself through a chooser. The file is exposed as a FileProvider content
     * URI whose authority must match a provider declared in the manifest, and the receiving app is
     * granted read and write access. The MIME type comes from Utils.getMimeTypeFromFile.
     */
    private void openDownloadedFolder(String path) {
        File pdfFile = new File(path);
        if (!pdfFile.exists()) {
            Toast.makeText(ctx, "Right now there is no directory. Please download some file first.", Toast.LENGTH_SHORT).show();
        } else {
            Log.d("Uri From File: ", Uri.fromFile(pdfFile).toString());
            Log.d("File Storage Path: ", pdfFile.getPath());
            Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
            Uri pdfURI = FileProvider.getUriForFile(ctx, "com.dalsaren.humanos.provider", pdfFile);
            String contentType = Utils.getMimeTypeFromFile(path);
            pdfIntent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            pdfIntent.setDataAndType(pdfURI, contentType);
            ctx.startActivity(Intent.createChooser(pdfIntent, "Open File"));
        }
    }
}
