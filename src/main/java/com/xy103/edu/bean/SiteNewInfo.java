package com.xy103.edu.bean;

import java.io.Serializable;

/**
 * One site news row (policy or exam guide). id opens the detail page; the other fields are the
 * row's texts.
 */
public class SiteNewInfo implements Serializable {
    private int id;
    private String title;
    private String source;
    private String createTime;

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSource() {
        return source;
    }

    public String getCreateTime() {
        return createTime;
    }
}
