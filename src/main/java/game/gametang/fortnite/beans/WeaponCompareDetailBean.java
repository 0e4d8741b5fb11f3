/*
 * Wraps a list of weapon entries: the outer class extends BaseBean and carries data, and each
 * DataBean holds a name, an image URL, five numeric stats, a nested MeshData and a damage_map.
 * With no @SerializedName, the field names themselves, underscores included, are what a name-based
 * JSON mapper matches, so renaming any field changes which key is read. MeshData repeats the five
 * stat names of DataBean as its own separate values.
 */
package game.gametang.fortnite.beans;

import com.evvenix.bean.BaseBean;

import java.util.List;

public class WeaponCompareDetailBean extends BaseBean{

    /**
     * Null until set or filled from the response; getData returns this list itself, not a copy.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String avatar_url;
        private String name;
        private float stability;
        private float range;
        private float ammo_count;
        private float fire_rate;
        private MeshData mesh;

        public MeshData getMesh() {
            return mesh;
        }

        public void setMesh(MeshData mesh) {
            this.mesh = mesh;
        }

        public float getAmmo_count() {
            return ammo_count;
        }

        public void setAmmo_count(float ammo_count) {
            this.ammo_count = ammo_count;
        }

        public float getFire_rate() {
            return fire_rate;
        }

        public void setFire_rate(float fire_rate) {
            this.fire_rate = fire_rate;
        }

        /**
         * hit_damage is declared further down, after these accessors; where a field is declared in
         * the class does not affect access to it.
         */
        public float getHit_damage() {
            return hit_damage;
        }

        public void setHit_damage(float hit_damage) {
            this.hit_damage = hit_damage;
        }

        public float getRange() {
            return range;
        }

        public void setRange(float range) {
            this.range = range;
        }

        public float getStability() {
            return stability;
        }

        public void setStability(float stability) {
            this.stability = stability;
        }

        private float hit_damage;

        public String getAvatar_url() {
            return avatar_url;
        }

        public void setAvatar_url(String avatar_url) {
            this.avatar_url = avatar_url;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Overloads the float setter: an int argument such as setStability(3) selects this version
         * and is widened to 3.0f, while a float argument uses the other, and both store into the
         * same field.
         */
        public void setStability(int stability) {
            this.stability = stability;
        }

        public HeadshotTableBean getDamage_map() {
            return damage_map;
        }

        public void setDamage_map(HeadshotTableBean damage_map) {
            this.damage_map = damage_map;
        }

        /**
         * Holds a HeadshotTableBean, left null when the response carries no damage_map.
         */
        private HeadshotTableBean damage_map;
    }

    public static class MeshData {
        private float fire_rate;
        private float hit_damage;
        private float range;
        private float stability;
        private float ammo_count;

        public float getFire_rate() {
            return fire_rate;
        }

        public void setFire_rate(float fire_rate) {
            this.fire_rate = fire_rate;
        }

        public float getHit_damage() {
            return hit_damage;
        }

        public void setHit_damage(float hit_damage) {
            this.hit_damage = hit_damage;
        }

        public float getRange() {
            return range;
        }

        public void setRange(float range) {
            this.range = range;
        }

        public float getStability() {
            return stability;
        }

        public void setStability(float stability) {
            this.stability = stability;
        }

        public float getAmmo_count() {
            return ammo_count;
        }

        public void setAmmo_count(float ammo_count) {
            this.ammo_count = ammo_count;
        }
    }
}
