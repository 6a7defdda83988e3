/*
 * Holds the full state of one order: amount and paid amount, order and payment numbers, payment
 * channel, trade status, creation time, coupon id and coupon details, and the list of bought
 * items. Coupon describes the coupon applied, with its name, number, price, privilege, type, usage
 * condition, usage times, status and creation and expiry times; Item gives each bought course's
 * name and cover path. All three classes are plain Serializable holders, and no amount is worked
 * out from the coupon here, so amount, realAmount and the coupon values stay consistent only if
 * whoever sets them keeps them so.
 */
package com.xy103.edu.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderStateInfo implements Serializable {
    //价格
    private int amount;
    //优惠券内容
    private Coupon couponDTO;
    /**
     * Set separately from couponDTO, and nothing checks that the id and the Coupon object refer to
     * the same coupon.
     */
    private int couponId;
    private String createTime;
    private int id;
    //购买的哪些课程
    private ArrayList<Item> items;
    private String orderNo;
    //付款平台
    private String payChannel;
    private String payOrderNo;
    private int realAmount;
    private String tradeStatus;

    public void setItems(ArrayList<Item> items) {
        this.items = items;
    }

    public ArrayList<Item> getItems() {
        return items;
    }

    public void setRealAmount(int realAmount) {
        this.realAmount = realAmount;
    }

    public int getRealAmount() {
        return realAmount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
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

    public void setTradeStatus(String tradeStatus) {
        this.tradeStatus = tradeStatus;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setCouponId(int couponId) {
        this.couponId = couponId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCouponDTO(Coupon couponDTO) {
        this.couponDTO = couponDTO;
    }

    public int getAmount() {
        return amount;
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

    public String getTradeStatus() {
        return tradeStatus;
    }

    public int getId() {
        return id;
    }

    public int getCouponId() {
        return couponId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public Coupon getCouponDTO() {
        return couponDTO;
    }

    /**
     * Static nested class, so a Coupon can be serialized without its enclosing order.
     */
    public static class Coupon implements Serializable {
        private String createTime;
        private String expireTime;
        private String name;
        private String no;
        //优惠劵优惠方式:满减
        private int price;

        public void setPrivilege(String privilege) {
            this.privilege = privilege;
        }

        public String getPrivilege() {
            return privilege;
        }

        //优惠方式
        private String privilege;
        private String type;
        //使用条件,‘满x元’
        private String usageCondition;
        //使用次数
        private int usageTimes;
        //期效
        private String status;

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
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

        public void setPrice(int price) {
            this.price = price;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUsageCondition(String usageCondition) {
            this.usageCondition = usageCondition;
        }

        public void setUsageTimes(int usageTimes) {
            this.usageTimes = usageTimes;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getCreateTime() {
            return createTime;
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

        public int getPrice() {
            return price;
        }

        public String getType() {
            return type;
        }

        public String getUsageCondition() {
            return usageCondition;
        }

        public int getUsageTimes() {
            return usageTimes;
        }

        public String getStatus() {
            return status;
        }
    }

    /**
     * Same two fields as OrderListInfo.OrderCourse, but a separate type, so a list of one can't be
     * assigned to a field holding the other.
     */
    public static class Item implements Serializable {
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
