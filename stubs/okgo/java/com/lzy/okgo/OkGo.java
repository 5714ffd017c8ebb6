// Stand-in for com.lzy.okgo.OkGo (OkGo), which Maven Central does not serve: entry point for GET requests.
package com.lzy.okgo;

import com.lzy.okgo.request.GetRequest;

public class OkGo {

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }
}
