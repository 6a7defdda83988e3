/*
 * Serializable holder of twenty-one fields: four ints and seventeen strings. Three constructors
 * set nothing, the id, or the id and inputNo. Every other field is filled through setters and read
 * back unchanged.
 */
package com.xy103.edu.bean;

import java.io.Serializable;

public class CouponInfo implements Serializable{
    private int id;
    private int memberId;
    /**
     * price is an int while discount is a String. This class does no arithmetic between them, so
     * any combination of the two is left to callers.
     */
    private int price;
    private int usageTimes;
    private String cls;
    private String college;
    private String createName;
    private String createTime;
    private String discount;
    /**
     * expireTime, like createTime, is an unparsed string. Nothing here compares it with the
     * current time.
     */
    private String expireTime;
    private String name;
    private String no;
    private String orderNo;
    private String privilege;
    private String specialty;
    /**
     * status and type are free-form strings; no allowed values are defined or checked here.
     */
    private String status;
    private String type;
    private String usageCondition;
    private String usageScope;
    private String usageScopeId;
    /**
     * inputNo is separate from no. Each has its own setter and getter, and setting one never
     * updates the other.
     */
    private String inputNo;

    public void setInputNo(String inputNo) {
        this.inputNo = inputNo;
    }

    public String getInputNo() {
        return inputNo;
    }

    /**
     * Sets only id; inputNo and every other field stay null or 0.
     */
    public CouponInfo(int id){
        this.id = id;
    }
    /**
     * Sets id and inputNo together. Passing a null inputNo gives the same state as the
     * one-argument form.
     */
    public CouponInfo(int id,String inputNo){
        this.id = id;
        this.inputNo = inputNo;
    }
    /**
     * Declaring the other constructors removes Java's implicit no-argument one. This explicit
     * empty constructor keeps new CouponInfo() available, with id 0 and all strings null.
     */
    public CouponInfo(){

    }
    public void setId(int id) {
        this.id = id;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setUsageTimes(int usageTimes) {
        this.usageTimes = usageTimes;
    }

    public void setCls(String cls) {
        this.cls = cls;
    }

    public void setCollege(String college) {
        this.college = college;
    }

    public void setCreateName(String createName) {
        this.createName = createName;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setPrivilege(String privilege) {
        this.privilege = privilege;
    }

    public void setSpecialty(String specialty) {
        this.specialty = specialty;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUsageCondition(String usageCondition) {
        this.usageCondition = usageCondition;
    }

    public void setUsageScope(String usageScope) {
        this.usageScope = usageScope;
    }

    public void setUsageScopeId(String usageScopeId) {
        this.usageScopeId = usageScopeId;
    }

    /**
     * Getters return the stored values. Int getters give 0 when the field was never set.
     */
    public int getId() {
        return id;
    }

    public int getMemberId() {
        return memberId;
    }

    public int getPrice() {
        return price;
    }

    public int getUsageTimes() {
        return usageTimes;
    }

    public String getCls() {
        return cls;
    }

    public String getCollege() {
        return college;
    }

    public String getCreateName() {
        return createName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDiscount() {
        return discount;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public String getName() {
        return name;
    }

    public String getNo() {
        return no;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getPrivilege() {
        return privilege;
    }

    public String getSpecialty() {
        return specialty;
    }

    public String getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public String getUsageCondition() {
        return usageCondition;
    }

    public String getUsageScope() {
        return usageScope;
    }

    public String getUsageScopeId() {
        return usageScopeId;
    }
}
