/*
 * Wraps an OkHttp RequestBody: the content type and length come from the wrapped body, and writeTo
 * sends its bytes through a counting sink that calls the listener after each write. The listener
 * receives the size of each chunk, not a running total, so it has to add the sizes up itself.
 */
package com.dalsaren.humanos.managers;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * Wraps a request body and reports each chunk of bytes as it is written to the network.
 */
public class ProgressRequestBody extends RequestBody {
    public interface ProgressListener {
        void onProgress(long bytesWritten);
    }

    private final RequestBody body;
    private final ProgressListener listener;

    public ProgressRequestBody(RequestBody body, ProgressListener listener) {
        this.body = body;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return body.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        BufferedSink countingSink = Okio.buffer(new ForwardingSink(sink) {
            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                // The listener is called after the chunk has been passed on, so a failed write is
                // never reported as progress.
                listener.onProgress(byteCount);
            }
        });
        body.writeTo(countingSink);
        // Flushing pushes out the last buffered bytes, and counts them, before writeTo returns.
        countingSink.flush();
    }
}
