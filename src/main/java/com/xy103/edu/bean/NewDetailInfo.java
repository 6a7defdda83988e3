/*
 * Serializable value object for one article's detail page. It holds title, source, creation time
 * and body, all strings with plain accessors.
 */
package com.xy103.edu.bean;

import java.io.Serializable;

/**
 * One news article. content is HTML.
 */
public class NewDetailInfo implements Serializable {
    private String title;
    private String source;
    /**
     * Kept as received. Nothing here parses or formats it.
     */
    private String createTime;
    /**
     * Stored as raw markup. Nothing here strips, escapes or renders the tags.
     */
    private String content;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setContent(String content) {
        this.content = content;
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

    public String getContent() {
        return content;
    }
}
