// Stand-in for com.lzy.okgo.OkGo (OkGo), which Maven Central does not serve: entry point for GET requests
// and the cancelling of running ones by their tag.
package com.lzy.okgo;

import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.base.Request;

import java.util.ArrayList;
import java.util.List;

public class OkGo {

    private static final OkGo INSTANCE = new OkGo();
    private final List<Request> running = new ArrayList<>();

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    public static OkGo getInstance() {
        return INSTANCE;
    }

    public synchronized void add(Request request) {
        running.add(request);
    }

    public synchronized void remove(Request request) {
        running.remove(request);
    }

    /** Cancels the running requests with this tag: none of their callbacks runs after this. */
    public synchronized void cancelTag(Object tag) {
        // A null tag throws here, while OkGo returns without cancelling anything.
        for (Request request : running) {
            if (tag.equals(request.getTag())) {
                request.cancel();
            }
        }
    }
}
