// Stand-in for com.lzy.okgo.callback.AbsCallback (OkGo), which Maven Central does not serve:
// the callback steps (all on the main thread) and the conversion of the body (on the request thread).
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.net.HttpURLConnection;

public abstract class AbsCallback<T> {

    public void onStart(Request<T, ? extends Request> request) {
    }

    public abstract void onSuccess(Response<T> response);

    public void onError(Response<T> response) {
    }

    public void onFinish() {
    }

    public void downloadProgress(Progress progress) {
    }

    /**
     * This gets a connection, not OkGo's okhttp3 Response.
     */
    public abstract T convertResponse(HttpURLConnection connection) throws Throwable;
}
