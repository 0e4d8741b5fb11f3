/*
 * Receives the current pair of compare weapon IDs; either may be null or empty.
 */
package game.gametang.fortnite.weapon;

public interface CompareObserverListener {
    void observerUpdate(String firstId,String secondId);

}
