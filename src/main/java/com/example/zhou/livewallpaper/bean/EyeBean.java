/*
 * Immutable alpha and colour pair, sent as a Serializable extra to WindowService, which passes it
 * to updateEyeView for type 3.
 */
package com.example.zhou.livewallpaper.bean;

import java.io.Serializable;

public class EyeBean implements Serializable {
    private int alpha;
    private int color;

    public EyeBean(int alpha, int color) {
        this.alpha = alpha;
        this.color = color;
    }

    public int getAlpha() {
        return alpha;
    }

    public int getColor() {
        return color;
    }
}
