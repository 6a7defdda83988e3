/*
 * Represents one order in an order list: id, order number, payment order number, payment channel,
 * trade status, creation time, chapter name, paid amount, item count and the courses bought. Each
 * OrderCourse in items carries only a course name and cover path. All values are stored and
 * returned as given, with no checks between them.
 */
package com.xy103.edu.bean;

import java.io.Serializable;
import java.util.List;

public class OrderListInfo implements Serializable {
    private String createTime;
    //课程所在的章节
    private String chaperName;
    private int id;
    //有多少个课程组成
    private int itemTotal;
    private String orderNo;
    //付款平台
    private String payChannel;
    private String payOrderNo;
    //实际付款金额
    private int realAmount;
    /**
     * A String; no fixed set of status values is defined here.
     */
    private String tradeStatus;
    /**
     * Null until setItems is called, and getItems then returns the same list object that was
     * passed in.
     */
    private List<OrderCourse> items;

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setChaperName(String chaperName) {
        this.chaperName = chaperName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setItemTotal(int itemTotal) {
        this.itemTotal = itemTotal;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setPayChannel(String payChannel) {
        this.payChannel = payChannel;
    }

    public void setPayOrderNo(String payOrderNo) {
        this.payOrderNo = payOrderNo;
    }

    public void setRealAmount(int realAmount) {
        this.realAmount = realAmount;
    }

    public void setTradeStatus(String tradeStatus) {
        this.tradeStatus = tradeStatus;
    }

    public void setItems(List<OrderCourse> items) {
        this.items = items;
    }

    public List<OrderCourse> getItems() {
        return items;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getChaperName() {
        return chaperName;
    }

    public int getId() {
        return id;
    }

    public int getItemTotal() {
        return itemTotal;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getPayChannel() {
        return payChannel;
    }

    public String getPayOrderNo() {
        return payOrderNo;
    }

    public int getRealAmount() {
        return realAmount;
    }

    public String getTradeStatus() {
        return tradeStatus;
    }

    /**
     * Static nested and Serializable, so list elements serialize without an outer OrderListInfo.
     */
    public static class OrderCourse implements Serializable {
        private String coverPath;
        private String name;

        public void setCoverPath(String coverPath) {
            this.coverPath = coverPath;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCoverPath() {
            return coverPath;
        }

        public String getName() {
            return name;
        }
    }
}
