/*
 * Serializable id and name pair for one subject, with plain accessors and no logic.
 */
package com.xy103.edu.bean;

import java.io.Serializable;

/**
 * One question-bank subject of a profession.
 */
public class SubjectInfo implements Serializable {
    /**
     * An id that is never set stays 0.
     */
    private int id;
    private String name;

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
