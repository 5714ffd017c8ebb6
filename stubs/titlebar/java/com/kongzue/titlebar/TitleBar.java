// Stand-in for com.kongzue.titlebar.TitleBar (Kongzue TitleBar), which Maven Central does not serve:
// a bar with a centred title (app:title) and, when app:rightText is set, a clickable right button.
package com.kongzue.titlebar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kongzue.titlebar.interfaces.OnRightButtonPressed;

public class TitleBar extends RelativeLayout {

    private OnRightButtonPressed onRightButtonPressed;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        String title = a.getString(R.styleable.TitleBar_title);
        String rightText = a.getString(R.styleable.TitleBar_rightText);
        a.recycle();

        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextSize(18);
        titleView.setPadding(padding, padding, padding, padding);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(CENTER_IN_PARENT);
        addView(titleView, titleParams);

        if (rightText != null) {
            TextView rightView = new TextView(context);
            rightView.setText(rightText);
            rightView.setTextSize(15);
            rightView.setGravity(Gravity.CENTER);
            rightView.setPadding(padding, padding, padding, padding);
            rightView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onRightButtonPressed != null) {
                        onRightButtonPressed.onRightButtonPressed(v);
                    }
                }
            });
            LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            rightParams.addRule(ALIGN_PARENT_RIGHT);
            rightParams.addRule(CENTER_VERTICAL);
            addView(rightView, rightParams);
        }
    }

    public void setOnRightButtonPressed(OnRightButtonPressed onRightButtonPressed) {
        this.onRightButtonPressed = onRightButtonPressed;
    }
}
