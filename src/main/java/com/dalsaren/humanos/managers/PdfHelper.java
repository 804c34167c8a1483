/*
 * Keeps one open PDF as a read-only file descriptor with a PdfRenderer over it. open creates both,
 * getPageCount and renderPage read them, and close releases them. open must come before
 * renderPage; getPageCount simply answers 0 while nothing is open.
 */
package com.dalsaren.humanos.managers;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.IOException;

/**
 * Keeps one PDF file open and renders its pages to bitmaps.
 */
public class PdfHelper {
    private ParcelFileDescriptor descriptor;
    private PdfRenderer renderer;

    public void open(File file) throws IOException {
        // Any earlier file is released first, so reopening does not leave the previous descriptor
        // open.
        close();
        descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        renderer = new PdfRenderer(descriptor);
    }

    public int getPageCount() {
        return renderer == null ? 0 : renderer.getPageCount();
    }

    /**
     * Draws the page on white at the given width, keeping the page's proportions.
     */
    public synchronized Bitmap renderPage(int index, int width) {
        // PdfRenderer allows only one open page at a time, which is why this method is
        // synchronized and the page is closed in finally.
        PdfRenderer.Page page = renderer.openPage(index);
        try {
            // The height is scaled in integer math: width 1080 on a 612 by 792 page gives
            // 1080*792/612 = 1397. The floor of 1 keeps a very flat page at a valid bitmap height.
            int height = Math.max(1, width * page.getHeight() / page.getWidth());
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // The page is drawn over the bitmap, so areas the PDF leaves transparent show as
            // white.
            bitmap.eraseColor(Color.WHITE);
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            return bitmap;
        } finally {
            page.close();
        }
    }

    public void close() {
        try {
            if (renderer != null) renderer.close();
            if (descriptor != null) descriptor.close();
        } catch (IOException ignored) {
        }
        // The fields are cleared even when a close call throws, so close can run again and
        // getPageCount falls back to 0.
        renderer = null;
        descriptor = null;
    }
}
