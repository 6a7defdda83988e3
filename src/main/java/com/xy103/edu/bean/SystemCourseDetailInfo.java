/*
 * Serializable holder for one course's details: buy and learn counts, cover and intro image paths,
 * a bought flag, name, price, id and teachers text, each set and read through plain accessors with
 * no checks or derived values.
 */
package com.xy103.edu.bean;

import java.io.Serializable;

public class SystemCourseDetailInfo implements Serializable {
    private int buyNumber;
    private String coverPath;
    /**
     * A boolean field defaults to false, so isHasBought reports false until setHasBought(true) is
     * called.
     */
    private boolean hasBought;
    private String imgIntroduce;
    private String name;
    /**
     * Price is kept as text with no format check, so any numeric use must parse it first.
     */
    private String price;
    private int id;
    private int learnNumber;
    /**
     * All teachers are held in one String, not as separate entries.
     */
    private String teachers;

    public void setBuyNumber(int buyNumber) {
        this.buyNumber = buyNumber;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public void setHasBought(boolean hasBought) {
        this.hasBought = hasBought;
    }

    public void setImgIntroduce(String imgIntroduce) {
        this.imgIntroduce = imgIntroduce;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getBuyNumber() {
        return buyNumber;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public boolean isHasBought() {
        return hasBought;
    }

    public String getImgIntroduce() {
        return imgIntroduce;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLearnNumber(int learnNumber) {
        this.learnNumber = learnNumber;
    }

    public void setTeachers(String teachers) {
        this.teachers = teachers;
    }

    public int getId() {

        return id;
    }

    public int getLearnNumber() {
        return learnNumber;
    }

    public String getTeachers() {
        return teachers;
    }
}
