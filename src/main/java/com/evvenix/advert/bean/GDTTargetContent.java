/*
 * Result holder with an int ret, a msg and a data entry of id, title and url; unlike
 * AdvertListBean it does not extend BaseBean and declares its own ret and msg fields.
 */
package com.evvenix.advert.bean;

public class GDTTargetContent {
    /**
     * Primitive int, so a missing value reads as 0; no value of ret is given any meaning in this
     * class.
     */
    private int ret;
    private String msg;
    private DataBean data;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private int id;
        private String title;
        private String url;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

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
    }
}
