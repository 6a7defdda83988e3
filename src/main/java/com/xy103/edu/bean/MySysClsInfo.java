/*
 * Serializable value object for one purchased class, holding its id, name, cover path and
 * progress, each with a plain getter and setter.
 */
package com.xy103.edu.bean;

import java.io.Serializable;

/**
 * One system class the member has bought. percent is the learning progress, 0 to 100.
 */
public class MySysClsInfo implements Serializable {
    /**
     * An id that is never set stays 0.
     */
    private int id;
    private String name;
    private String coverPath;
    private int percent;

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    /**
     * No clamping is done, so any int is stored as given.
     */
    public void setPercent(int percent) {
        this.percent = percent;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public int getPercent() {
        return percent;
    }
}
