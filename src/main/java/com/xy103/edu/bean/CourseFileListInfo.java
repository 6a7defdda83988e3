/*
 * Serializable value object with no logic. It holds four data fields and a boolean flag, each with
 * a plain getter and setter.
 */
package com.xy103.edu.bean;

import java.io.Serializable;

/**
 * One course material file. fileSize is in bytes. select is local only: the row's tick in
 * selection mode.
 */
public class CourseFileListInfo implements Serializable {
    private String name;
    /**
     * A long holds sizes past 2147483647 bytes. For example, 1048576 bytes is 1 MB.
     */
    private long fileSize;
    private String coverPath;
    private String filePath;
    /**
     * False on every new instance, so no row is ticked until setSelect(true) runs. Being a normal
     * field, it is serialized along with the rest.
     */
    private boolean select;

    public void setName(String name) {
        this.name = name;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getName() {
        return name;
    }

    public long getFileSize() {
        return fileSize;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public String getFilePath() {
        return filePath;
    }

    public boolean isSelect() {
        return select;
    }
}
