// Stand-in for com.lzy.okgo.callback.FileCallback (OkGo), which Maven Central does not serve:
// streams the body into destFileDir/destFileName, reporting downloadProgress on the main thread until the request is cancelled.
package com.lzy.okgo.callback;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.base.Request;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

public abstract class FileCallback extends AbsCallback<File> {

    private final String destFileDir;
    private final String destFileName;
    private volatile Request<File, ? extends Request> request;

    /**
     * This stub uses both arguments exactly as given, whereas OkGo's own FileCallback falls back
     * to a default download folder and to a file name taken from the response when either is
     * empty.
     */
    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public void onStart(Request<File, ? extends Request> request) {
        this.request = request;
    }

    @Override
    public File convertResponse(HttpURLConnection connection) throws Throwable {
        File dir = new File(destFileDir);
        dir.mkdirs();
        File file = new File(dir, destFileName);
        Handler mainHandler = new Handler(Looper.getMainLooper());
        long totalSize = connection.getContentLength();
        long currentSize = 0;
        try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
                currentSize += count;
                final Progress progress = new Progress();
                progress.totalSize = totalSize;
                progress.currentSize = currentSize;
                progress.fraction = totalSize > 0 ? (float) currentSize / totalSize : 0;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (request == null || !request.isCanceled()) {
                            downloadProgress(progress);
                        }
                    }
                });
            }
        }
        return file;
    }
}
