// Stand-in for com.lzy.okgo.request.GetRequest (OkGo), which Maven Central does not serve.
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

public class GetRequest<T> extends Request<T, GetRequest<T>> {

    public GetRequest(String url) {
        super(url);
    }
}
