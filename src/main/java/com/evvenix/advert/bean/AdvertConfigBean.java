/*
 * Response holder whose data carries a version string, splash_time and show; the getters and
 * setters only store and return values, with no checks on units or ranges.
 */
package com.evvenix.advert.bean;

import com.evvenix.bean.BaseBean;

public class AdvertConfigBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String version;
        /**
         * Being primitive ints, splash_time and show read as 0 when never set, so absent and zero
         * look alike.
         */
        private int splash_time;
        private int show;

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public int getSplash_time() {
            return splash_time;
        }

        public void setSplash_time(int splash_time) {
            this.splash_time = splash_time;
        }

        public int getShow() {
            return show;
        }

        public void setShow(int show) {
            this.show = show;
        }
    }
}
