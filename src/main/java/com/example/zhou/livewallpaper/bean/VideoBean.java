/*
 * Settings of a floating video (size, alpha, position, voice level and file path), carried as a
 * Serializable extra to WindowService under type 4 and applied by updateVideoView.
 */
package com.example.zhou.livewallpaper.bean;

import java.io.Serializable;

public class VideoBean implements Serializable {
    private int width;
    private int height;
    private int alpha;
    private int left;
    private int top;
    /**
     * An int level rather than an on/off flag; this class puts no bound on it.
     */
    private int voice;
    private String file;

    /**
     * Order differs from PicBean: width and height first, then alpha, left, top, voice and file;
     * no value is validated.
     */
    public VideoBean(int width, int height, int alpha, int left, int top, int voice, String file) {
        this.width = width;
        this.height = height;
        this.alpha = alpha;
        this.left = left;
        this.top = top;
        this.voice = voice;
        this.file = file;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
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

    public int getVoice() {
        return voice;
    }

    public void setVoice(int voice) {
        this.voice = voice;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }
}
