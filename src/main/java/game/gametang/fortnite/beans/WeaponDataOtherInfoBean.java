/*
 * Response holder whose data is one WeaponDetailBean; data stays null until set.
 */
package game.gametang.fortnite.beans;

import com.evvenix.bean.BaseBean;

public class WeaponDataOtherInfoBean extends BaseBean {
    private WeaponDetailBean data;

    public WeaponDetailBean getData() {
        return data;
    }

    public void setData(WeaponDetailBean data) {
        this.data = data;
    }
}
