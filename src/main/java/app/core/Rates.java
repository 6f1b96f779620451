/*
 * Passes volume values straight through, with no state of its own. Each setter writes the percent
 * into Settings and applies it at once to the matching GameResources channel. The getters read
 * back through Settings.soundLevel and Settings.musicLevel.
 */
package app.core;

import app.level.Settings;
import platforms.media.GameResources;

/**
 * The effects and music volumes in percent. They are kept in Settings, from where
 * TimerDispatcher copies them into the saved progress values sfx_vol and mus_vol (and sfx_on and
 * music_on); channel 0 of GameResources plays effects and channel 1 music.
 */
public class Rates {
    public static int getEffectsVolume() {
        return Settings.soundLevel();
    }

    public static int getMusicVolume() {
        return Settings.musicLevel();
    }

    public static void setSoundVolume(int percent) {
        Settings.effectsVolume = percent;
        GameResources.setChannelVolume(0, percent);
    }

    public static void setMusicVolume(int percent) {
        Settings.musicVolume = percent;
        GameResources.setChannelVolume(1, percent);
    }
}
