package unnamed;

public final class ProgressionUtilsKt {
    public static final int differenceModulo(int a, int b, int modulus) {
        return positiveMod(positiveMod(a, modulus) - positiveMod(b, modulus), modulus);
    }

    /**
     * For a positive modulus the result lies in [0, modulus). For example, positiveMod(-7, 3) is 2, while -7
     * % 3 is -1.
     */
    public static final int positiveMod(int value, int modulus) {
        int remainder = value % modulus;
        return remainder >= 0 ? remainder : remainder + modulus;
    }

    /**
     * Returns the last value reached stepping from start toward end by step. (1, 9, 3) gives 7 and (10,
     * 2, -3) gives 4. A zero step throws.
     */
    public static final int getProgressionLastElement(int start, int end, int step) {
        if (step > 0) {
            if (start < end) {
                end -= differenceModulo(end, start, step);
            }
            return end;
        } else if (step < 0) {
            return start > end ? end + differenceModulo(start, end, -step) : end;
        } else {
            throw new IllegalArgumentException("Step is zero.");
        }
    }
}
