/*
 * Integer math over fixed-point values: hashing, square root, sine and cosine indexed by whole
 * degrees, and rotation and rounding of products scaled by 1000. The trigonometry and inverseScale
 * read lookup tables taken from GameProgress arrays when the class loads.
 */
package app.core;

public final class FixedMath {

    public static long max(long a, long b) {
        return a > b ? a : b;
    }

    public static final int fnvHash(int value) {
        // -2128831035 is the 32-bit FNV offset basis written as a signed int. fnvHashStep can be
        // chained to hash several ints.
        return fnvHashStep(-2128831035, value);
    }

    // FNV-1a over the four bytes of value, lowest byte first.
    public static final int fnvHashStep(int hash, int value) {
        hash = (value & 255) ^ hash;
        hash *= 16777619;
        hash = (value >> 8 & 255) ^ hash;
        hash *= 16777619;
        hash = (value >> 16 & 255) ^ hash;
        hash *= 16777619;
        hash = (value >> 24 & 255) ^ hash;
        return hash * 16777619;
    }

    /**
     * Newton iteration from 1 stops once successive guesses differ by at most 1, then steps down
     * until x*x <= n. For example, n=10 gives guesses 5, 3, 3 and returns 3, and n=0 returns 0.
     */
    public static final long sqrt(long n) {
        if (n < 0) {
            throw new ArithmeticException("cannot lsqrt " + n);
        }
        long xOld = 1;
        long x = newtonStep(xOld, n);
        while (Math.abs(x - xOld) > 1) {
            xOld = x;
            x = newtonStep(x, n);
        }
        while (x * x > n) {
            --x;
        }
        return x;
    }

    private static final long newtonStep(long x, long n) {
        return n / x + x >> 1;
    }

    /**
     * Java's remainder keeps the sign, so the index is shifted into 0..359; -30 maps to 330.
     */
    public static final long sin(long angle) {
        long index = angle % 360;
        if (index < 0) {
            index += 360;
        }
        return sinTable[(int) index];
    }

    public static final long cos(long angle) {
        long index = (90 + angle) % 360;
        if (index < 0) {
            index += 360;
        }
        return sinTable[(int) index];
    }

    /**
     * The product is in thousandths. Positive values round half up, but a negative remainder is
     * never >= 500, so negatives truncate toward zero: 2500 gives 3 and -2500 gives -2.
     */
    public static final long rotateX(long x, long y, long alpha) {
        long value = cos(alpha) * x - sin(alpha) * y;
        return value % 1000 >= 500 ? (int) (value / 1000 + 1) : (int) (value / 1000);
    }

    public static final long rotateY(long x, long y, long alpha) {
        long value = sin(alpha) * x + cos(alpha) * y;
        return value % 1000 >= 500 ? (int) (value / 1000 + 1) : (int) (value / 1000);
    }

    public static final long roundKilo(long n) {
        return Math.abs(n) % 1000 >= 500 ? n / 1000 + (n > 0 ? 1 : -1) : n / 1000;
    }

    /**
     * Below 2880 the table index grows linearly with |t|. At or above 2880 the index uses 2880/|t|
     * and the entry is subtracted from 90000. The sign of t is applied at the end.
     */
    public static final long inverseScale(long t) {
        long abs = Math.abs(t);
        int value;
        if (abs < 2880) {
            value = scaleTable[(int) (abs * (scaleTable.length - 1) / 2880)];
        } else {
            value = 90000 - scaleTable[(int) ((scaleTable.length - 1) * 2880 / abs)];
        }
        return t < 0 ? -value : value;
    }

    public static long square(long n) {
        return n * n;
    }

    public static long min(long a, long b) {
        return a >= b ? b : a;
    }

    private static final short[] sinTable = GameProgress.tileData[586];
    private static final int[] scaleTable = GameProgress.spriteData[68];
    private static final int[] heightTable = GameProgress.spriteData[69];
}
