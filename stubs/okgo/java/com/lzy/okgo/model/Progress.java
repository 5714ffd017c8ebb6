// Stand-in for com.lzy.okgo.model.Progress (OkGo), which Maven Central does not serve: download progress.
package com.lzy.okgo.model;

/**
 * This holds only three of OkGo's fields.
 */
public class Progress {
    public long totalSize;
    public long currentSize;
    public float fraction;
}
