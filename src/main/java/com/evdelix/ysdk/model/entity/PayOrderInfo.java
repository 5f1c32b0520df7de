/*
 * Plain data holder for a union order serial number and its notify URL, exposed through getters
 * and setters whose names mirror the snake_case fields.
 */
package com.evdelix.ysdk.model.entity;

public class PayOrderInfo {
    private String union_order_sn;
    private String union_notify_url;

    public String getUnion_order_sn() {
        return union_order_sn;
    }

    public void setUnion_order_sn(String union_order_sn) {
        this.union_order_sn = union_order_sn;
    }

    public String getUnion_notify_url() {
        return union_notify_url;
    }

    public void setUnion_notify_url(String union_notify_url) {
        this.union_notify_url = union_notify_url;
    }
}
