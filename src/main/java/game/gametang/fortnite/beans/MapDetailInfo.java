/*
 * Gson fills detail_image and points by field name from the map response. PinchImageView draws a
 * pin at each point after mapping point_x and point_y through its image matrix, and on a tap it
 * copies a point into a fresh PointsBean whose coordinates are replaced by window pixels;
 * PinchImageView uses the setters for that copy.
 */
package game.gametang.fortnite.beans;

import java.util.List;

/**
 * A map's detail image and its resource points, placed in pixels of that image.
 */
public class MapDetailInfo {
    private String detail_image;
    private List<PointsBean> points;

    public String getDetail_image() {
        return detail_image;
    }

    public List<PointsBean> getPoints() {
        return points;
    }

    public static class PointsBean {
        /**
         * popular, res_num, res_value and special_resource stay as text; this class parses none of
         * them.
         */
        private String popular;
        private String res_num;
        private String res_value;
        private String special_resource;
        /**
         * As ints they read 0 when absent, which maps to the image's top-left corner.
         */
        private int point_x;
        private int point_y;

        public String getPopular() {
            return popular;
        }

        public void setPopular(String popular) {
            this.popular = popular;
        }

        public String getRes_num() {
            return res_num;
        }

        public void setRes_num(String res_num) {
            this.res_num = res_num;
        }

        public String getRes_value() {
            return res_value;
        }

        public void setRes_value(String res_value) {
            this.res_value = res_value;
        }

        public String getSpecial_resource() {
            return special_resource;
        }

        public void setSpecial_resource(String special_resource) {
            this.special_resource = special_resource;
        }

        public int getPoint_x() {
            return point_x;
        }

        public void setPoint_x(int point_x) {
            this.point_x = point_x;
        }

        public int getPoint_y() {
            return point_y;
        }

        public void setPoint_y(int point_y) {
            this.point_y = point_y;
        }
    }
}
