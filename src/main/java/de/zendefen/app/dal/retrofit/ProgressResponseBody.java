/*
 * Wraps an OkHttp response body so that every read from its stream reports the running byte count
 * to a ProgressListener. Length and media type come straight from the wrapped body, and reads pass
 * through a ForwardingSource that keeps the total.
 */
package de.zendefen.app.dal.retrofit;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

import java.io.IOException;

public class ProgressResponseBody extends ResponseBody {
    private final ResponseBody responseBody;

    private ProgressListener listener;

    private BufferedSource bufferedSource;

    public ProgressResponseBody(ResponseBody responseBody, ProgressListener listener) {
        this.responseBody = responseBody;
        this.listener = listener;
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public BufferedSource source() {
        // Built once and then reused, so every caller reads through the same counting source and
        // the running total is never reset.
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(source(responseBody.source()));
        }

        return bufferedSource;
    }

    private okio.Source source(okio.Source source) {
        return new ForwardingSource(source) {
            long totalBytesRead = 0;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long bytesRead = super.read(sink, byteCount);
                // The end-of-stream -1 is not added to the total, and the final callback is the
                // only one with completed set to true.
                totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                listener.updateRetrofitProgress(totalBytesRead, responseBody.contentLength(), bytesRead == -1);
                return bytesRead;
            }
        };
    }

    public interface ProgressListener {
        void updateRetrofitProgress(long process, long total, boolean completed);
    }
}
