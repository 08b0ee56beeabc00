/*
 * Streams an HTTP response body into a file under the app's external files directory and reports
 * success as a boolean. Data is copied in 4 KB chunks with running progress logged, and both
 * streams are closed whether or not the copy failed.
 */
package de.zendefen.app.dal;

import android.content.Context;
import android.util.Log;

import okhttp3.ResponseBody;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ResponseBodyFileWriter {
    private static final String TAG = ResponseBodyFileWriter.class.getSimpleName();
    private Context ctx;

    public ResponseBodyFileWriter(Context ctx) {
        this.ctx = ctx;
    }

    public boolean writeResponseBodyToDisk(ResponseBody body, String fileName) {
        try {
            // fileName is appended after a separator; if it names a folder that does not exist,
            // opening the stream throws and the method returns false.
            File fileHndl = new File(ctx.getExternalFilesDir(null) + File.separator + fileName);
            InputStream inStream = null;
            OutputStream outStream = null;

            try {
                byte[] buffer = new byte[4096];
                // contentLength is -1 when the length is unknown; it is used only in the progress
                // log.
                long fileSize = body.contentLength();
                long bytesDone = 0;

                inStream = body.byteStream();
                outStream = new FileOutputStream(fileHndl);

                while (true) {
                    int read = inStream.read(buffer);

                    // read returns -1 only at end of stream; a partial read writes just the bytes
                    // actually read.
                    if (read == -1) {
                        break;
                    }

                    outStream.write(buffer, 0, read);

                    bytesDone += read;
                    Log.d(TAG, "file download: " + bytesDone + " of " + fileSize);
                }

                outStream.flush();

                return true;
            } catch (IOException e) {
                return false;
            } finally {
                if (inStream != null) {
                    inStream.close();
                }

                if (outStream != null) {
                    outStream.close();
                }
            }
        } catch (IOException e) {
            return false;
        }
    }
}
