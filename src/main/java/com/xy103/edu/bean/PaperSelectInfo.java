/*
 * Pairs an id with a flag telling whether it refers to a paper; the only constructor requires both
 * values, and setters can change them afterwards.
 */
package com.xy103.edu.bean;

import java.io.Serializable;

public class PaperSelectInfo implements Serializable {
    private int id;
    private boolean isPaper;

    public PaperSelectInfo(int id, boolean isPaper) {
        this.id = id;
        this.isPaper = isPaper;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPaper(boolean paper) {
        isPaper = paper;
    }

    public int getId() {
        return id;
    }

    public boolean isPaper() {
        return isPaper;
    }
}
