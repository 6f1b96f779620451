/*
 * Holds display and volume figures that other classes read as public static fields, plus a reader
 * that turns length-prefixed, big-endian tables from a DataInputStream into nested short or int
 * arrays. readArray takes its element type from the destination array's class, and read recurses
 * once per array level until it reaches short or int values.
 */
package app.level;

import java.io.DataInputStream;
import java.io.IOException;
import java.lang.reflect.Array;

/**
 * Display figures and the reader of the bundled data tables. The start sets the fields before
 * anything else reads them; the values here are the resource size, the only one with tables.
 */
public class Settings {
    /** Resource resolution; GameResources.loadTables only loads tables for 800x480. */
    public static int screenWidth = 800;
    public static int screenHeight = 480;
    /** Dots per inch of the display; ScreenState divides by it, so never 0. */
    public static int densityDpi = 160;
    /** Screen width in pixels; Font.drawLines divides by it. */
    public static int timeScale = 800;
    /** Dots per inch that ViewportManager sizes the touch box by; never 0. */
    public static int referenceDim = 160;

    /**
     * Effects and music volume in percent, set through Rates. TimerDispatcher copies them into the
     * saved progress values every 200 ms.
     */
    public static int effectsVolume = 100;
    public static int musicVolume = 100;

    /**
     * Returns the field as stored; nothing here holds it to 0..100.
     */
    public static int soundLevel() {
        return effectsVolume;
    }

    public static int musicLevel() {
        return musicVolume;
    }

    /**
     * Reads one element of dest's component type. Every (sub)array is a signed 16-bit length and
     * then its elements; a short is 2 bytes and an int 4, big-endian, as DataInputStream reads.
     * A stream that ends inside the element throws EOFException.
     */
    @SuppressWarnings("unchecked")
    public static <T> T readArray(DataInputStream in, T[] dest) throws IOException {
        // dest is used only for its class and is left unchanged. For a short[][] dest, the
        // component type short[] is read, so the call returns one short[].
        return (T) read(in, dest.getClass().getComponentType());
    }

    private static Object read(DataInputStream in, Class<?> type) throws IOException {
        // type must be an array class. For anything else getComponentType returns null and
        // Array.newInstance throws NullPointerException, which also happens once recursion reaches
        // an element that is neither short, int nor an array.
        Class<?> element = type.getComponentType();
        // Example: the bytes 00 02 00 05 FF FF, read as short[], give a length of 2 and the
        // elements 5 and -1. A negative length makes newInstance throw NegativeArraySizeException,
        // so one array holds at most 32767 entries.
        Object array = Array.newInstance(element, in.readShort());
        for (int i = 0; i < Array.getLength(array); i++) {
            if (element == short.class)
                Array.setShort(array, i, in.readShort());
            else if (element == int.class)
                Array.setInt(array, i, in.readInt());
            else
                Array.set(array, i, read(in, element));
        }
        return array;
    }
}
