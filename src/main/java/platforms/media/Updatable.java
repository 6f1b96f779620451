package platforms.media;

/** Object with an update step. */
public interface Updatable {
    /** Updates the object's state. */
    public abstract void update();
}
