/*
 * One material of an advert: a type string plus three list slots, img, multi_img and feeds, each
 * of which stays null unless set; the class itself does not tie type to which list is filled.
 */
package com.evvenix.advert.bean;

import java.util.List;

public class MaterialsDetailBean {
    private String type;
    private List<ImageDetailBean> img;
    /**
     * Nested one level deeper: each entry holds its own imgs list.
     */
    private List<MultiImageDetailBean> multi_img;
    private List<FeedsDetailBean> feeds;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<ImageDetailBean> getImg() {
        return img;
    }

    public void setImg(List<ImageDetailBean> img) {
        this.img = img;
    }

    public List<MultiImageDetailBean> getMulti_img() {
        return multi_img;
    }

    public void setMulti_img(List<MultiImageDetailBean> multi_img) {
        this.multi_img = multi_img;
    }

    public List<FeedsDetailBean> getFeeds() {
        return feeds;
    }

    public void setFeeds(List<FeedsDetailBean> feeds) {
        this.feeds = feeds;
    }
}
