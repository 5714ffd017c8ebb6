// Stand-in for com.zhihu.matisse.SelectionCreator (Matisse), which Maven Central does not serve:
// keeps the options as set and starts ACTION_GET_CONTENT for the chosen MIME types.
package com.zhihu.matisse;

import android.content.Intent;

import com.zhihu.matisse.engine.ImageEngine;

import java.util.Set;

public final class SelectionCreator {

    private final Matisse matisse;
    private final Set<MimeType> mimeTypes;
    private int maxSelectable;
    private boolean countable;
    private int gridExpectedSize;
    private int orientation;
    private float thumbnailScale;
    private boolean capture;
    private ImageEngine imageEngine;
    private int themeId;
    private boolean showSingleMediaType;

    SelectionCreator(Matisse matisse, Set<MimeType> mimeTypes) {
        this.matisse = matisse;
        this.mimeTypes = mimeTypes;
    }

    public SelectionCreator maxSelectable(int maxSelectable) {
        this.maxSelectable = maxSelectable;
        return this;
    }

    public SelectionCreator countable(boolean countable) {
        this.countable = countable;
        return this;
    }

    public SelectionCreator gridExpectedSize(int size) {
        this.gridExpectedSize = size;
        return this;
    }

    public SelectionCreator restrictOrientation(int orientation) {
        this.orientation = orientation;
        return this;
    }

    public SelectionCreator thumbnailScale(float scale) {
        this.thumbnailScale = scale;
        return this;
    }

    public SelectionCreator capture(boolean enable) {
        this.capture = enable;
        return this;
    }

    public SelectionCreator imageEngine(ImageEngine imageEngine) {
        this.imageEngine = imageEngine;
        return this;
    }

    public SelectionCreator theme(int themeId) {
        this.themeId = themeId;
        return this;
    }

    public SelectionCreator showSingleMediaType(boolean showSingleMediaType) {
        this.showSingleMediaType = showSingleMediaType;
        return this;
    }

    /**
     * Unlike Matisse, which opens its own gallery and applies maxSelectable, countable, capture,
     * the image engine and the theme, this stub ignores every stored option and hands the choice
     * to the system picker, so obtainPathResult yields at most one path.
     */
    public void forResult(int requestCode) {
        String[] mimes = new String[mimeTypes.size()];
        String type = null;
        int i = 0;
        for (MimeType mimeType : mimeTypes) {
            String mime = mimeType.toString();
            mimes[i++] = mime;
            String group = mime.substring(0, mime.indexOf('/') + 1);
            if (type == null) {
                type = mime;
            } else if (!type.equals(mime)) {
                // several types: "image/*" when they share the group, otherwise anything
                type = type.startsWith(group) ? group + "*" : "*/*";
            }
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(type);
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimes);
        matisse.activity.startActivityForResult(intent, requestCode);
    }
}
