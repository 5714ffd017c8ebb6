// Stand-in for com.kongzue.titlebar.interfaces.OnRightButtonPressed (Kongzue TitleBar), which Maven Central does not serve.
package com.kongzue.titlebar.interfaces;

import android.view.View;

public interface OnRightButtonPressed {
    void onRightButtonPressed(View v);
}
