// Stand-in for com.kongzue.dialog.util.DialogSettings (Kongzue DialogV3), which Maven Central does not serve:
// only holds the style and theme the app sets.
package com.kongzue.dialog.util;

public class DialogSettings {

    public enum STYLE {STYLE_MATERIAL, STYLE_IOS}

    public enum THEME {LIGHT, DARK}

    public static STYLE style = STYLE.STYLE_MATERIAL;
    public static THEME theme = THEME.LIGHT;
}
