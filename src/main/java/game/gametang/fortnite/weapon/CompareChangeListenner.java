/*
 * Operations for choosing up to two weapons to compare and for registering observers of that
 * choice.
 */
package game.gametang.fortnite.weapon;

public interface CompareChangeListenner {

    void selectFirst(String weaponId);
    void unselectFirst();
    void selectBottom(String weaponId);
    void unselectBottom();
    void add(CompareObserverListener listener);
    void removeAll();
}
