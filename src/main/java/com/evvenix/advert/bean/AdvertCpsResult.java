/*
 * Response holder wrapping one AdvertCpsBean, a title, url and image triple, in data; every field
 * is a plain string and any of them may be null when never set.
 */
package com.evvenix.advert.bean;

import com.evvenix.bean.BaseBean;

public class AdvertCpsResult extends BaseBean {
    private AdvertCpsBean data;

    public AdvertCpsBean getData() {
        return data;
    }

    public void setData(AdvertCpsBean data) {
        this.data = data;
    }

    public static class AdvertCpsBean {
        private String title;
        /**
         * Stored exactly as given; nothing here checks that url or image is a well-formed address.
         */
        private String url;
        private String image;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }
}
