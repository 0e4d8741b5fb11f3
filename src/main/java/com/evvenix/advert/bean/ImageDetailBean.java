/*
 * One image of a material, kept as its url string.
 */
package com.evvenix.advert.bean;

public class ImageDetailBean {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
