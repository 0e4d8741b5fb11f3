/*
 * Lazily created shared holder of two compare slots, firstId and secondId. After each select or
 * unselect it pushes both IDs to every registered observer. selectBottom fills the first slot if
 * it is empty and the second otherwise, and unselectFirst moves the second ID into the first slot.
 * removeAll drops the observers and sets both slots to empty strings without notifying anyone.
 */
package game.gametang.fortnite.weapon;

import com.evvenix.support.component.html.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class CompareDataObserverManager implements CompareChangeListenner {

    private String firstId;
    private String secondId;
    private static CompareDataObserverManager mInstance;
    /**
     * Static, and created only inside getInstance, so it stays null until that first call.
     */
    private static List<CompareObserverListener> mList;

    public static CompareDataObserverManager getInstance() {
        if (mInstance == null) {
            synchronized (CompareDataObserverManager.class) {
                if (mInstance == null) {
                    mInstance = new CompareDataObserverManager();
                    mList = new ArrayList<>();
                }
            }
        }
        return mInstance;
    }

    @Override
    public void selectFirst(String weaponId) {
        firstId = weaponId;
        observerUpdate(firstId, secondId);
    }

    @Override
    public void unselectFirst() {
        // For example, with first A and second B, unselecting gives first B and second null; with
        // no second, both slots end up null.
        if (!TextUtils.isEmpty(secondId)) {
            firstId = secondId;
            secondId = null;
        } else {
            firstId = null;
        }
        observerUpdate(firstId, secondId);
    }

    @Override
    public void selectBottom(String weaponId) {
        if (TextUtils.isEmpty(firstId)) {
            firstId = weaponId;
        } else {
            secondId = weaponId;
        }
        observerUpdate(firstId, secondId);
    }

    /**
     * Null entries are skipped. Observers are called in the order they were added, each receiving
     * the current pair.
     */
    public void observerUpdate(String firstId, String secondId) {
        for (CompareObserverListener listener : mList) {
            if (listener == null) continue;
            listener.observerUpdate(firstId, secondId);
        }
    }

    @Override
    public void unselectBottom() {
        secondId = null;
        observerUpdate(firstId, secondId);
    }

    @Override
    public void add(CompareObserverListener listener) {
        if (listener != null) {
            mList.add(listener);
        }
    }

    @Override
    public void removeAll() {
        mList.clear();
        firstId = "";
        secondId = "";
    }
}
