/*
 * Carries the weapon list reply: whatever BaseBean holds, plus data, a list of WeaponDetailBean
 * that stays null until set.
 */
package game.gametang.fortnite.beans;

import com.evvenix.bean.BaseBean;
import java.util.List;

public class WeaponListBean extends BaseBean {
    private List<WeaponDetailBean> data;

    public List<WeaponDetailBean> getData() {
        return data;
    }

    public void setData(List<WeaponDetailBean> data) {
        this.data = data;
    }
}
