package platforms.Android.sound;

/**
 * Hears the {@link SampleMixer}'s voices.
 */
public interface PlaybackListener {

    /** The voice in slot ended by itself (it was not looping). Called on the mixer thread. */
    void onStopped(int slot);

    /** The voice in slot has its samples loaded. */
    void onPrepared(int slot);
}
