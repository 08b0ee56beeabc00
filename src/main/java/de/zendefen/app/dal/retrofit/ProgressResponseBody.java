package de.zendefen.app.dal.retrofit;

import g.f0;
import g.y;

import h.e_2;
import h.g_2;
import h.j;
import h.o;

import java.io.IOException;

public class ProgressResponseBody extends f0 {
    private final f0 responseBody;

    private ProgressListener listener;

    private g_2 bufferedSource;

    public ProgressResponseBody(f0 responseBody, ProgressListener listener) {
        this.responseBody = responseBody;
        this.listener = listener;
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public y contentType() {
        return responseBody.contentType();
    }

    @Override
    public g_2 source() {
        if (bufferedSource == null) {
            // Wrapped once and cached, so repeated source() calls share one stream and one running
            // byte count.
            bufferedSource = o.b(source(responseBody.source()));
        }

        return bufferedSource;
    }

    private h.y source(h.y source) {
        return new j(source) {
            long totalBytesRead = 0;

            @Override
            public long read(e_2 sink, long byteCount) throws IOException {
                long bytesRead = super.read(sink, byteCount);
                // A read of -1 marks end of stream and must not lower the total.
                totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                // Called on every read, including the last one where completed is true; total may
                // be -1 when the length is unknown.
                listener.updateRetrofitProgress(totalBytesRead, responseBody.contentLength(), bytesRead == -1);
                return bytesRead;
            }
        };
    }

    public interface ProgressListener {
        void updateRetrofitProgress(long process, long total, boolean completed);
    }
}
