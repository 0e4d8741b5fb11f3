/*
 * Gson fills the private fields by name from the equip response, as no setters exist, so renaming
 * a field breaks its JSON mapping. Every value, cost included, stays text and is null when its key
 * is absent; Serializable lets the whole item be serialised.
 */
package game.gametang.fortnite.beans;

import java.io.Serializable;

/**
 * One equipment item, as listed and as shown in detail.
 */
public class EquipDetailBean implements Serializable {
    private String name;
    private String img;
    private String icon;
    private String rarity;
    private String cost;
    private String category;
    private String group;
    private String source;
    private String desc;

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public String getIcon() {
        return icon;
    }

    public String getRarity() {
        return rarity;
    }

    public String getCost() {
        return cost;
    }

    public String getCategory() {
        return category;
    }

    public String getGroup() {
        return group;
    }

    public String getSource() {
        return source;
    }

    public String getDesc() {
        return desc;
    }
}
