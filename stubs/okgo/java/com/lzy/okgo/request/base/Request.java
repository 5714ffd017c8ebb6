// Stand-in for com.lzy.okgo.request.base.Request (OkGo), which Maven Central does not serve:
// runs the GET with HttpURLConnection on a background thread and calls the callback on the main thread, unless cancelled.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public abstract class Request<T, R extends Request> {

    private final String url;
    private Object tag;
    private volatile boolean canceled;
    private volatile HttpURLConnection connection;

    public Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public Object getTag() {
        return tag;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public void cancel() {
        canceled = true;
        HttpURLConnection current = connection;
        if (current != null) {
            current.disconnect();
        }
    }

    public void execute(final AbsCallback<T> callback) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        OkGo.getInstance().add(this);
        callback.onStart(this);
        // Each execute starts its own new thread and makes a plain HttpURLConnection with its
        // default settings. OkGo itself sends requests through an OkHttp client and its
        // dispatcher.
        new Thread(new Runnable() {
            @Override
            public void run() {
                T body = null;
                Throwable exception = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    int code = connection.getResponseCode();
                    if (code >= 400) {
                        throw new IOException("HTTP " + code + " for " + url);
                    }
                    body = callback.convertResponse(connection);
                } catch (Throwable e) {
                    exception = e;
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
                final Response<T> response = new Response<>(body, exception);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        OkGo.getInstance().remove(Request.this);
                        if (canceled) {
                            return;
                        }
                        if (response.getException() == null) {
                            callback.onSuccess(response);
                        } else {
                            callback.onError(response);
                        }
                        callback.onFinish();
                    }
                });
            }
        }).start();
    }
}
