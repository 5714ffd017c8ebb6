/*
 * A TextView that reports the size offered by its measure specs instead of wrapping its text, so
 * as the eye-care overlay in CreateWindows its background fills the window.
 */
package com.example.zhou.livewallpaper.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class FullScreenTextView extends TextView {
    public FullScreenTextView(Context context) {
        super(context);
    }

    public FullScreenTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullScreenTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 直接占满父布局给出的尺寸
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }
}
