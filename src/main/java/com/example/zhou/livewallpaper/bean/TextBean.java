/*
 * Settings of a floating text label (alpha, position, text size, string and colour), sent as a
 * Serializable extra to WindowService under type 2 and applied by updateTextView.
 */
package com.example.zhou.livewallpaper.bean;

import java.io.Serializable;

public class TextBean implements Serializable {
    private int alpha;
    private int left;
    private int top;
    private int size;
    private String text;
    private int color;

    /**
     * Argument order is alpha, left, top, size, text, color; nothing is checked.
     */
    public TextBean(int alpha, int left, int top, int size, String text, int color) {
        this.alpha = alpha;
        this.left = left;
        this.top = top;
        this.size = size;
        this.text = text;
        this.color = color;
    }

    public int getAlpha() {
        return alpha;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public int getLeft() {
        return left;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Colour has a getter but no setter, so it stays fixed after construction while the other
     * fields can change.
     */
    public int getColor() {
        return color;
    }
}
