/*
 * One feeds entry of a material, holding its list of ImageDetailBean images.
 */
package com.evvenix.advert.bean;

import java.util.List;

public class FeedsDetailBean {
    private List<ImageDetailBean> imgs;

    public List<ImageDetailBean> getImgs() {
        return imgs;
    }

    public void setImgs(List<ImageDetailBean> imgs) {
        this.imgs = imgs;
    }
}
