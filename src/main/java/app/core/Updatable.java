/*
 * Per-frame object taking the elapsed delta. notifyPause goes to setPaused, and isFrozen and
 * isFinished both answer with isPaused.
 */
package app.core;

/** Object ticked once per frame. The pause members are no-ops unless an implementer overrides them. */
public interface Updatable {
    void update(long delta);

    default void setPaused(boolean paused) {
    }

    default boolean isPaused() {
        return false;
    }

    default void notifyPause(boolean paused) {
        setPaused(paused);
    }

    default boolean isFrozen() {
        return isPaused();
    }

    default boolean isFinished() {
        return isPaused();
    }
}
