/*
 * Serializable pair of a section name and its ChapterInfo list, with plain accessors and no logic.
 */
package com.xy103.edu.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One catalogue section: a chapter name and its lessons.
 */
public class LessonCatalogueInfo implements Serializable {
    private String name;
    /**
     * Not initialised here, so it is null until setLessons runs.
     */
    private List<ChapterInfo> lessons;

    public void setName(String name) {
        this.name = name;
    }

    public void setLessons(List<ChapterInfo> lessons) {
        this.lessons = lessons;
    }

    public String getName() {
        return name;
    }

    public List<ChapterInfo> getLessons() {
        return lessons;
    }
}
