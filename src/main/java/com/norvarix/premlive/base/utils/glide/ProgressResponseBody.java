/*
 * Wraps an OkHttp response body so that reading it reports download progress to the
 * ProgressListener registered for its URL in ProgressInterceptor.LISTENER_MAP. The content type
 * and length come straight from the wrapped body. source() puts a counting source in front of the
 * wrapped one and caches the buffered result, so every reader shares one byte count.
 */
package com.norvarix.premlive.base.utils.glide;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.lang.ref.SoftReference;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public class ProgressResponseBody extends ResponseBody {

    private ResponseBody delegate;
    private BufferedSource bufferedSource;
    /**
     * Held softly so the listener can be reclaimed under memory pressure, and each use checks
     * get() for null.
     */
    private SoftReference<ProgressListener> listener;

    public ProgressResponseBody(String url, ResponseBody body) {
        this.delegate = body;
        this.listener = new SoftReference<>(ProgressInterceptor.LISTENER_MAP.get(url));
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public long contentLength() {
        return delegate.contentLength();
    }

    @Override
    public BufferedSource source() {
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(new ProgressForwardingSource(delegate.source()));
        }
        return bufferedSource;
    }

    private class ProgressForwardingSource extends ForwardingSource {

        long totalRead = 0;
        int lastProgress;

        ProgressForwardingSource(Source delegate) {
            super(delegate);
        }

        @Override
        public long read(@NonNull Buffer sink, long byteCount) throws IOException {
            long read = super.read(sink, byteCount);
            // Here delegate is the outer ResponseBody field, so size is the declared content
            // length of the response.
            long size = delegate.contentLength();
            if (read == -1) {
                totalRead = size;
            } else {
                totalRead += read;
            }
            // For example, 250 of 1000 bytes gives 25; at end of stream totalRead is set to size,
            // so the last report is 100.
            int progress = (int) ((100f * totalRead) / size);
            // The listener is called only when the percentage changes from the last read.
            if (listener != null && listener.get() != null && progress != lastProgress) {
                listener.get().onProgress(progress);
            }
            if (listener != null && totalRead == size) {
                // Clearing once the whole body has been read stops any further reports.
                listener.clear();
            }
            lastProgress = progress;
            return read;
        }
    }
}
