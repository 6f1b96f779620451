/*
 * Lets sprite-style objects serve as Updatables. The default methods map update, setPaused and
 * isPaused onto advance, setHidden and isHidden, so an implementer writes only those three.
 */
package app.core;

/** Updatable under a sprite's names: a tick is advance(), and a hidden sprite counts as paused. */
public interface Animatable extends Updatable {
    void advance(long time);

    void setHidden(boolean hidden);

    boolean isHidden();

    default void update(long delta) {
        advance(delta);
    }

    default void setPaused(boolean paused) {
        setHidden(paused);
    }

    default boolean isPaused() {
        return isHidden();
    }
}
