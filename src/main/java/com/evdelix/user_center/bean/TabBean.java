package com.evdelix.user_center.bean;

import java.io.Serializable;

/**
 * 用户中心左侧 tab（getFloatingTabInfo 返回）
 */
public class TabBean implements Serializable {

    private String text;
    private String url;
    private String image_name;
    private String event;
    private int tab_point;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImage_name() {
        return image_name;
    }

    public void setImage_name(String image_name) {
        this.image_name = image_name;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public int getTab_point() {
        return tab_point;
    }

    public void setTab_point(int tab_point) {
        this.tab_point = tab_point;
    }
}
