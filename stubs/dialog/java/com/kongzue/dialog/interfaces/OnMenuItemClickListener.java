// Stand-in for com.kongzue.dialog.interfaces.OnMenuItemClickListener (Kongzue DialogV3), which Maven Central does not serve.
package com.kongzue.dialog.interfaces;

public interface OnMenuItemClickListener {
    void onClick(String text, int index);
}
