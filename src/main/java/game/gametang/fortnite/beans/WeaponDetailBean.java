/*
 * Gson fills every field by name from the weapons and weapon responses of ForniteModel, so field
 * names are the JSON keys. Serializable lets a whole weapon be serialised as one object; with no
 * serialVersionUID declared, the stream id is computed from the class shape, so adding or removing
 * a member changes it.
 */
package game.gametang.fortnite.beans;

import java.io.Serializable;

/**
 * One weapon. Stats are text as sent; rarityLevel (1 to 5) is set by the list from the rarity text.
 */
public class WeaponDetailBean implements Serializable {
    private String id;
    private String name;
    private String category;
    private String img;
    private String bullet_type;
    private String rarity;
    /**
     * dps, dph, shot_speed, capacity and reload are strings, so sorting or comparing them
     * numerically needs parsing that copes with null or non-numeric text.
     */
    private String dps;
    private String dph;
    private String shot_speed;
    private String capacity;
    private String reload;
    private String effect;
    /**
     * Primitive int, so it reads 0 until setRarityLevel runs, a value outside the 1 to 5 range
     * that a reader can take as not yet set.
     */
    private int rarityLevel;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCategory() {
        return category;
    }

    public String getImg() {
        return img;
    }

    public String getBullet_type() {
        return bullet_type;
    }

    public String getRarity() {
        return rarity;
    }

    public String getDps() {
        return dps;
    }

    public String getDph() {
        return dph;
    }

    public String getShot_speed() {
        return shot_speed;
    }

    public String getCapacity() {
        return capacity;
    }

    public String getReload() {
        return reload;
    }

    public String getEffect() {
        return effect;
    }

    public int getRarityLevel() {
        return rarityLevel;
    }

    public void setRarityLevel(int rarityLevel) {
        this.rarityLevel = rarityLevel;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setBullet_type(String bullet_type) {
        this.bullet_type = bullet_type;
    }

    public void setRarity(String rarity) {
        this.rarity = rarity;
    }

    public void setDps(String dps) {
        this.dps = dps;
    }

    public void setDph(String dph) {
        this.dph = dph;
    }

    public void setShot_speed(String shot_speed) {
        this.shot_speed = shot_speed;
    }

    public void setCapacity(String capacity) {
        this.capacity = capacity;
    }

    public void setReload(String reload) {
        this.reload = reload;
    }

    public void setEffect(String effect) {
        this.effect = effect;
    }
}
