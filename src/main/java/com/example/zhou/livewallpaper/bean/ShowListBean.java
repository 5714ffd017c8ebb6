/*
 * Defines the shape fastjson maps the featured-video feed onto: a count plus a list of items. Each
 * item carries an id, a title, a preview image URL and a video URL. Fields are filled through the
 * public setters by property name.
 */
package com.example.zhou.livewallpaper.bean;

import java.io.Serializable;
import java.util.List;

public class ShowListBean implements Serializable {
    /**
     * Read as the "feed has data" gate by ShowListActivity, independently of how many entries list
     * holds.
     */
    private int count;
    private List<ListBean> list;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Static nested class with a public no-argument constructor, so the parser can create
     * instances without an outer ShowListBean.
     */
    public static class ListBean implements Serializable {
        private int id;
        private String title;
        /**
         * Passed on as the "image_url" extra when an item is tapped.
         */
        private String preview;
        /**
         * Passed on as the "video_url" extra when an item is tapped.
         */
        private String video;

        public ListBean() {
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPreview() {
            return preview;
        }

        public void setPreview(String preview) {
            this.preview = preview;
        }

        public String getVideo() {
            return video;
        }

        public void setVideo(String video) {
            this.video = video;
        }
    }
}
