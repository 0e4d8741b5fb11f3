/*
 * One advert: an int id, a title, its list of materials and a long advertStartTime; plain storage
 * with no checks, so materials may be null when never set.
 */
package com.evvenix.advert.bean;

import java.util.List;

public class AdvertDetailBean {
    private int id;
    private String title;
    private List<MaterialsDetailBean> materials;
    /**
     * A long with no unit fixed by this class; it reads as 0 when never set.
     */
    private long advertStartTime;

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

    public List<MaterialsDetailBean> getMaterials() {
        return materials;
    }

    public void setMaterials(List<MaterialsDetailBean> materials) {
        this.materials = materials;
    }

    public long getAdvertStartTime() {
        return advertStartTime;
    }

    public void setAdvertStartTime(long advertStartTime) {
        this.advertStartTime = advertStartTime;
    }
}
