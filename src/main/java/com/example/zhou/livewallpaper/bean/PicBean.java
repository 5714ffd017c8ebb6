/*
 * Placement and source of a floating picture (a file path, a drawable resource id and an isFile
 * flag, plus alpha, position and size), carried as a Serializable extra to WindowService under
 * type 1 and on to updatePicView. The bean itself does not enforce which source is set.
 */
package com.example.zhou.livewallpaper.bean;

import java.io.Serializable;

public class PicBean implements Serializable {
    private String file;
    private int alpha;
    private int left;
    private int top;
    private int width;
    private int height;
    private boolean isFile;
    private int imgResource;

    /**
     * All eight values are stored as given, with no range checks; left and top come before width
     * and height.
     */
    public PicBean(String file, int alpha, int left, int top, int width, int height, boolean isFile, int imgResource) {
        this.file = file;
        this.alpha = alpha;
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
        this.isFile = isFile;
        this.imgResource = imgResource;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public boolean isFile() {
        return isFile;
    }

    /**
     * This overload shares the name setFile: a boolean argument sets the isFile flag and a String
     * sets the path, so the argument type decides which field changes.
     */
    public void setFile(boolean isFile) {
        this.isFile = isFile;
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

    public int getImgResource() {
        return imgResource;
    }

    public void setImgResource(int imgResource) {
        this.imgResource = imgResource;
    }
}
