/*
 * Fields are filled by Gson by name from the maps response; none has a setter.
 */
package game.gametang.fortnite.beans;

/**
 * One map of the map list.
 */
public class MapDetailBean {
    private String map_id;
    private String name;
    private String image;

    public String getMap_id() {
        return map_id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }
}
