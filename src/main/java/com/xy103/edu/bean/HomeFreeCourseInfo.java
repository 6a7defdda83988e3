/*
 * Serializable holder of six fields, each stored and returned as given, with a toString that
 * prints them all.
 */
package com.xy103.edu.bean;

import java.io.Serializable;

public class HomeFreeCourseInfo implements Serializable{

    /**
     * Kept as an unparsed string, so its format is set entirely by whoever fills it.
     */
    private String breakpointTime;
    /**
     * Spelled chaperName, as in HistoryListInfo; code that addresses the property by name must
     * match this spelling.
     */
    private String chaperName;
    /**
     * Stored without checks and null until setCoverPath runs.
     */
    private String coverPath;
    private int id;
    private String name;
    /**
     * learnNumber and id start at 0, which looks the same as a real zero.
     */
    private int learnNumber;

    @Override
    public String toString() {
        return "HomeFreeCourseInfo{" +
                "breakpointTime='" + breakpointTime + '\'' +
                ", chaperName='" + chaperName + '\'' +
                ", coverPath='" + coverPath + '\'' +
                ", id=" + id +
                ", name='" + name + '\'' +
                ", learnNumber=" + learnNumber +
                '}';
    }

    public void setBreakpointTime(String breakpointTime) {
        this.breakpointTime = breakpointTime;
    }

    public void setChaperName(String chaperName) {
        this.chaperName = chaperName;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLearnNumber(int learnNumber) {
        this.learnNumber = learnNumber;
    }

    public String getBreakpointTime() {
        return breakpointTime;
    }

    public String getChaperName() {
        return chaperName;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getLearnNumber() {
        return learnNumber;
    }
}
