/*
 * Serializable value object for one profession of a college. The two ids identify it and
 * professionName is its text. It has no logic beyond plain accessors and a toString that prints
 * all three fields.
 */
package com.xy103.edu.bean;

import java.io.Serializable;

/**
 * One home tab: a profession of a college. It travels to its page fragment in a Bundle.
 */
public class CategoryInfo implements Serializable {
    /**
     * Both ids are primitives, so an id that is never set stays 0.
     */
    private int professionId;
    private int collegeId;
    private String professionName;

    @Override
    public String toString() {
        return "CategoryInfo{" +
                "professionId=" + professionId +
                ", collegeId=" + collegeId +
                ", professionName='" + professionName + '\'' +
                '}';
    }

    public void setProfessionId(int professionId) {
        this.professionId = professionId;
    }

    public void setCollegeId(int collegeId) {
        this.collegeId = collegeId;
    }

    public void setProfessionName(String professionName) {
        this.professionName = professionName;
    }

    public int getProfessionId() {
        return professionId;
    }

    public int getCollegeId() {
        return collegeId;
    }

    public String getProfessionName() {
        return professionName;
    }
}
