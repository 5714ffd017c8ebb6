/*
 * Serializable holder for one data string, null until setData is called.
 */
package com.example.zhou.livewallpaper.bean;

import java.io.Serializable;

public class WallPaperBean implements Serializable {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
