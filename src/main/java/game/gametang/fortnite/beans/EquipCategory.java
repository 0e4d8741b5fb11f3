/*
 * An id and name, filled by Gson through its fields, as no setters exist.
 */
package game.gametang.fortnite.beans;

/**
 * An equipment category.
 */
public class EquipCategory {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
