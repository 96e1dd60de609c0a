package unnamed;

public final class ProgressionUtilsKt {
    public static final int differenceModulo(int i, int i2, int i3) {
        return positiveMod(positiveMod(i, i3) - positiveMod(i2, i3), i3);
    }

    /**
     * For a positive i2 the result lies in [0, i2). For example, positiveMod(-7, 3) is 2, while -7
     * % 3 is -1.
     */
    public static final int positiveMod(int i, int i2) {
        int i3 = i % i2;
        return i3 >= 0 ? i3 : i3 + i2;
    }

    /**
     * Returns the last value reached stepping from i toward i2 by i3. (1, 9, 3) gives 7 and (10,
     * 2, -3) gives 4. A zero step throws.
     */
    public static final int getProgressionLastElement(int i, int i2, int i3) {
        if (i3 > 0) {
            if (i < i2) {
                i2 -= differenceModulo(i2, i, i3);
            }
            return i2;
        } else if (i3 < 0) {
            return i > i2 ? i2 + differenceModulo(i, i2, -i3) : i2;
        } else {
            throw new IllegalArgumentException("Step is zero.");
        }
    }
}
