/*
 * Immutable holder for one animation definition. The constructor packs seven info columns into one
 * array and keeps the frame rows, parts and frame times as the references passed, without copying
 * them.
 */
package platforms.media;

/**
 * Animation definition built by GameResources from one row of the animation info table, with its
 * frames, parts and frame times.
 */
public class Animation {
    /** Columns 0 to 3 and 5 to 7 of the info row; column 4 is the part count. */
    public final int[] info;
    /** Frame rows, one per frame. */
    public final int[][] frames;
    public final AnimationPart[] parts;
    /** Time of each frame in milliseconds. */
    public final int[] times;

    public Animation(int info0, int info1, int info2, int info3, int[][] frames, AnimationPart[] parts, int[] times, int info5, int info6, int info7) {
        // Column 4 is left out, so info[4] to info[6] hold columns 5 to 7: each index past 3 is
        // one below its column number.
        this.info = new int[] {info0, info1, info2, info3, info5, info6, info7};
        this.frames = frames;
        this.parts = parts;
        this.times = times;
    }
}
