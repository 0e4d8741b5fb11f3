/*
 * Gson fills category_name and resList by field name from the goods response, which arrives as a
 * list of these. Only ResListBean is Serializable, so single items, not whole categories, can be
 * serialised.
 */
package game.gametang.fortnite.beans;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One item category and its items.
 */
public class GoodsDetailBean {
    private String category_name;
    private ArrayList<ResListBean> resList;

    public String getCategory_name() {
        return category_name;
    }

    public ArrayList<ResListBean> getResList() {
        return resList;
    }

    public static class ResListBean implements Serializable {
        private String image;
        private String name;
        private String desc;

        public String getImage() {
            return image;
        }

        public String getName() {
            return name;
        }

        public String getDesc() {
            return desc;
        }
    }
}
